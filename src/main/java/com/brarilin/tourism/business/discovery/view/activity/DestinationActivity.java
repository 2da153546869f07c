/*
 * Shows the articles for one destination in a pull-to-refresh list, with a header holding the
 * destination description and a recommended-translator card. It also lets the user share the
 * destination or move on to the next one. onCreate binds the views, reads the destination data
 * from the intent bundle, builds an ArticlePresenterImpl for that id, and starts it. The presenter
 * answers through the ArticlePresenter.View callbacks, which fill mArticleBeanList and update the
 * DiscoveryAdapter. changeLocal switches to the entry after the current one in
 * mLocationBeanArrayList, wrapping to the start, and replaces the presenter with one for the new
 * id.
 */
package com.brarilin.tourism.business.discovery.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.adhoc.adhocsdk.AdhocTracker;
import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.framework.widget.xrecyclerview.XRecyclerView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.discovery.data.model.ArticleBean;
import com.brarilin.tourism.business.discovery.data.model.ArticleEntity;
import com.brarilin.tourism.business.discovery.data.model.LocationBean;
import com.brarilin.tourism.business.discovery.presentation.ArticlePresenter;
import com.brarilin.tourism.business.discovery.presentation.adapter.DiscoveryAdapter;
import com.brarilin.tourism.business.discovery.presentation.impl.ArticlePresenterImpl;
import com.brarilin.tourism.business.main.widget.DestinationCommendedTranstorView;
import com.brarilin.tourism.common.basecall.bean.OrderType;
import com.brarilin.tourism.common.basecall.view.BaseCallTransltorActivity;
import com.brarilin.tourism.common.bean.CommenedTranslatorInfo;
import com.brarilin.tourism.common.widget.RecycleViewDivider;
import com.test.AppHelper;
import com.test.CallType;
import com.test.EventTracker;
import com.test.ShareHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DestinationActivity extends BaseCallTransltorActivity implements ArticlePresenter.View, RippleView.OnRippleCompleteListener {
    public RippleView mCommonTitleRvLeft;
    public TextView mCommonTitleTvTitle;
    public ImageView mCommonTitleIvRight;
    public RippleView mCommonTitleRvRight;
    public XRecyclerView mDestinationXcrlv;
    public TextView mLocationDes;
    public View topView;
    public DestinationCommendedTranstorView mDestinationCtv;
    /**
     * The adapter shares this list instance, so initListView and changeLocal clear and refill it
     * in place rather than replacing it.
     */
    public List<ArticleBean> mArticleBeanList = new ArrayList<>();
    public ArticlePresenter.Presenter mArticlePresenter;
    /**
     * Index in mLocationBeanArrayList of the destination after mLocationId, or 0 when the current
     * destination is the last entry.
     */
    public int mNextIndex;
    /**
     * Id of the destination now shown. changeLocal replaces it, and the share link sends it as
     * "dest".
     */
    public String mLocationId;
    public String mLocation;
    public String mDesImage;

    /**
     * Destination list from the intent bundle. If it has no entry matching mLocationId, position 0
     * counts as current.
     */
    public ArrayList<LocationBean> mLocationBeanArrayList;
    public String mDes;
    public DiscoveryAdapter mDiscoveryAdapter;
    /**
     * A row whose topType is "9" moves to the next destination. Any other row opens
     * ArticleWebViewActivity with the article's URLs, title and first image.
     */
    public DiscoveryAdapter.ItemClickListener mtemClickListener = new DiscoveryAdapter.ItemClickListener() {
        @Override
        public void itemClick(int position) {
            if ("9".equals(mArticleBeanList.get(position).getTopType())) {
                changeLocal();
            } else {
                String articleURL = mArticleBeanList.get(position).getArticleURL();
                // The web view gets the URL built with the last argument true, while the share
                // extras below are built with false.
                String url = AppHelper.buildRequestUrl(getApplicationContext(), articleURL, null, true);
                Bundle bundle = new Bundle();
                bundle.putString("web_url", url);
                bundle.putString("article_title", mArticleBeanList.get(position).getTitle());
                bundle.putString("article_url", AppHelper.buildRequestUrl(getApplicationContext(), mArticleBeanList.get(position).getArticleURL(), null, false));
                bundle.putString("article_text", mArticleBeanList.get(position).getTitle());
                bundle.putString("article_image", AppHelper.buildRequestUrl(getApplicationContext(), mArticleBeanList.get(position).getImageList().get(0), null, false));
                goActivity(ArticleWebViewActivity.class, bundle, false);
            }
        }
    };

    /**
     * Works out mNextIndex the same way as changeLocal, but switches nothing. It returns early
     * when the last row already has topType "9".
     */
    private void addBottom() {
        if ("9".equals(mArticleBeanList.get(mArticleBeanList.size() - 1).getTopType())) {
            return;
        }
        int currentPosition = 0;
        // The loop does not break, so if an id occurs twice the last match wins.
        for (int i = 0; i < mLocationBeanArrayList.size(); i++) {
            LocationBean locationBean = mLocationBeanArrayList.get(i);
            if (mLocationId.equals(locationBean.getLocationId())) {
                currentPosition = i;
            }
        }
        // Example: with 3 destinations and the current one at index 2, mNextIndex becomes 0; with
        // the current one at index 0, it becomes 1.
        if (currentPosition == mLocationBeanArrayList.size() - 1) {
            mNextIndex = 0;
        } else {
            mNextIndex = ++currentPosition;
        }
    }

    /**
     * Moves to the next destination in the list: it updates the id, name, image and description,
     * rebuilds the presenter, hides the translator card, empties the list, then reloads articles
     * and the translator.
     */
    private void changeLocal() {
        int currentPosition = 0;
        for (int i = 0; i < mLocationBeanArrayList.size(); i++) {
            LocationBean locationBean = mLocationBeanArrayList.get(i);
            if (mLocationId.equals(locationBean.getLocationId())) {
                currentPosition = i;
            }
        }
        if (currentPosition == mLocationBeanArrayList.size() - 1) {
            mNextIndex = 0;
        } else {
            mNextIndex = ++currentPosition;
        }
        // 根据position 获取bean
        LocationBean locationBean = mLocationBeanArrayList.get(mNextIndex);
        mLocationDes.setText(locationBean.getDescription());
        mLocationId = locationBean.getLocationId();
        mLocation = locationBean.getLocation();
        mDesImage = locationBean.getImage();
        mDes = locationBean.getDescription();
        // A new presenter bound to the new id replaces the old one, so later refresh and load-more
        // calls fetch the new destination.
        mArticlePresenter = new ArticlePresenterImpl(this, mLocationId);
        mDestinationCtv.setVisibility(View.GONE);
        mCommonTitleTvTitle.setText(mLocation);
        mLocationDes.setText(mDes);
        // The list is emptied and the adapter notified before start(), so the previous
        // destination's rows disappear while the new ones load.
        mArticleBeanList.clear();
        mDiscoveryAdapter.notifyDataSetChanged();
        mArticlePresenter.start();
        mArticlePresenter.getCommendedTranstor();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destination);
        // Binding must come before initView, which uses the bound title and list fields.
        ButterKnife.bind(this);
        // initData creates mArticlePresenter, and initView creates mDiscoveryAdapter. start() runs
        // after both, because the view callbacks it triggers use the adapter.
        initData();
        initView();
        mArticlePresenter.start();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // bind returns an Unbinder whose unbind sets the bound view fields to null.
        ButterKnife.bind(this).unbind();
    }

    /**
     * The presenter argument is ignored. The presenter is created directly in initData and
     * changeLocal.
     */
    @Override
    public void setPresenter(ArticlePresenter.Presenter presenter) {

    }

    @Override
    public void initData() {
        // Expects the launching intent to carry a bundle under BaseActivity.BUNDLE with the keys
        // dest, name, des, desImage and destination_list.
        Bundle bundle = getIntent().getBundleExtra(BaseActivity.BUNDLE);
        mLocationId = bundle.getString("dest");
        mLocation = bundle.getString("name");
        mDes = bundle.getString("des");
        mDesImage = bundle.getString("desImage");
        mLocationBeanArrayList = bundle.getParcelableArrayList("destination_list");
        mArticlePresenter = new ArticlePresenterImpl(this, mLocationId);
        // The flag "share_icon_bate", with a default of 1, picks the share icon that initView
        // shows.
        mIntegerFlag = AdhocTracker.getFlag("share_icon_bate", 1);
        mArticlePresenter.getCommendedTranstor();
    }

    @Override
    public void initView() {

        mCommonTitleRvLeft.setOnRippleCompleteListener(this);
        mCommonTitleRvRight.setVisibility(View.VISIBLE);
        mCommonTitleRvRight.setOnRippleCompleteListener(this);
        // For values other than 1, 2 or 3 the icon keeps whatever the layout set.
        switch (mIntegerFlag) {
            case 1:
                mCommonTitleIvRight.setImageResource(R.drawable.share_icon_1);
                break;
            case 2:
                mCommonTitleIvRight.setImageResource(R.drawable.share_icon_2);
                break;
            case 3:
                mCommonTitleIvRight.setImageResource(R.drawable.share_icon_3);
                break;
        }

        mCommonTitleTvTitle.setText(mLocation);
        mCommonTitleTvTitle.setTextColor(Color.parseColor("#333333"));
        // The header is inflated with no parent and handed to the adapter as its head view.
        // refreshAll re-adds this same instance.
        topView = LayoutInflater.from(this).inflate(R.layout.destination_top, null);
        mLocationDes = (TextView) topView.findViewById(R.id.destination_des);
        mDestinationCtv = (DestinationCommendedTranstorView) topView.findViewById(R.id.destination_ctv);
        // The card stays hidden until showCommenedTranslator receives a translator with a
        // non-empty id.
        mDestinationCtv.setVisibility(View.GONE);
        mDestinationCtv.setOnItemClickListener(new DestinationCommendedTranstorView.OnItemClickListener() {
            @Override
            public void onItemClick(CommenedTranslatorInfo info) {
                EventTracker.trackEvent(getApplicationContext(), "A_find_mdestination_calling", "\u53d1\u73b0_\u6700\u7f8e\u76ee\u7684\u5730_\u547c\u53eb");
                // Tapping a recommended translator prepares a voice call to that translator,
                // passing the source, target and translator ids from the info object.
                prepareCall(info.getSrcId(), info.getTarId(), OrderType.Voice, CallType.SPECIFIES, info.getTrId(), "", "ARTICLE");

            }
        });
        mLocationDes.setText(mDes);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mDestinationXcrlv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mArticlePresenter.start();
                mDestinationCtv.setVisibility(View.GONE);
                mArticlePresenter.getCommendedTranstor();
            }

            @Override
            public void onLoadMore() {
                // Load-more asks the presenter for the next page, which comes back through
                // loadMore or loadError.
                mArticlePresenter.loadArticles();
            }


        });
        mDestinationXcrlv.setLayoutManager(manager);
        mDestinationXcrlv.setRefreshProgressStyle(23);
        mDestinationXcrlv.setLoadingMoreProgressStyle(23);
        mDestinationXcrlv.addItemDecoration(new RecycleViewDivider(Color.parseColor("#ECECEC")));
        // The adapter is given mArticleBeanList itself, which is why other methods change that
        // list in place and then notify.
        mDiscoveryAdapter = new DiscoveryAdapter(mArticleBeanList, getApplicationContext());
        mDiscoveryAdapter.addHeadView(topView);
        mDestinationXcrlv.setAdapter(mDiscoveryAdapter);
        mDiscoveryAdapter.setItemClickListener(mtemClickListener);
    }

    public int mIntegerFlag;

    @Override
    public void initDateToView() {
    }

    @Override
    public void refreshAll(List<ArticleBean> list) {
        // The header is removed before being added again so the adapter does not hold it twice,
        // and the new rows go through the adapter's list overload of notifyDataSetChanged.
        // refreshComplete runs even when the adapter is not yet built.
        if (mDiscoveryAdapter != null) {
            mDiscoveryAdapter.removeHeadView();
            mDiscoveryAdapter.addHeadView(topView);
            mDiscoveryAdapter.notifyDataSetChanged(list);
        }
        mDestinationXcrlv.refreshComplete();

    }

    @Override
    public void initListView(List<ArticleBean> list) {
        // Replaces the whole contents of the shared list with the first page and stops the refresh
        // indicator.
        mDestinationXcrlv.refreshComplete();
        mArticleBeanList.clear();
        mArticleBeanList.addAll(list);
        mDiscoveryAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadComplete(List<ArticleBean> list) {


    }

    @Override
    public void loadMore(ArticleEntity.ArticleInfo articleInfo) {
        // Only a non-null, non-empty page is passed to the adapter and ends the load-more
        // indicator.
        if (articleInfo.getArticleList() != null && articleInfo.getArticleList().size() > 0) {
            mDiscoveryAdapter.notifyDataSetChanged(articleInfo.getArticleList());
            mDestinationXcrlv.loadMoreComplete();
        }

    }

    @Override
    public void loadError(int i) {
        // Code 1001 ends load-more and moves on to the next destination. Code 1002 shows a toast
        // and ends both indicators. Any other code does nothing.
        if (i == 1001) {
            mDestinationXcrlv.loadMoreComplete();
            changeLocal();
        }
        if (i == 1002) {
            ToastUtil.showMessage(R.string.im_passive_hangup_net_error);
            mDestinationXcrlv.loadMoreComplete();
            mDestinationXcrlv.refreshComplete();
        }

    }

    @Override
    public void showCommenedTranslator(CommenedTranslatorInfo commenedTranslatorInfo) {
        // A null info object or an empty translator id hides the card; otherwise the card is
        // filled and shown.
        if (commenedTranslatorInfo == null || TextUtils.isEmpty(commenedTranslatorInfo.getTrId())) {
            mDestinationCtv.setVisibility(View.GONE);
        } else {
            mDestinationCtv.setTranslatorInfo(commenedTranslatorInfo);
            mDestinationCtv.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onComplete(RippleView rippleView) {
        // Both title ripples register this listener, so the branch is chosen by view id: the left
        // one closes the screen and the right one shares.
        switch (rippleView.getId()) {
            case R.id.common_title_rv_left:
                finish();
                break;
            case R.id.common_title_rv_right:
                EventTracker.trackEvent(this.getApplicationContext(), "A_share_zmarealist_share", "\u53d1\u73b0_\u6700\u7f8e\u76ee\u7684\u5730\u5217\u8868_\u5206\u4eab");
                // Query parameters for the shared list page: the source page, the current
                // destination id, and page 0.
                HashMap<String, String> stringMap = new HashMap<String, String>();
                stringMap.put("pageFrom", "findBtList");
                stringMap.put("dest", mLocationId);
                stringMap.put("page", "0");
                String shareUrl = AppHelper.buildRequestUrl(this.getApplicationContext(), "static/iTakeeasyH5/packageMall.html#/findList", stringMap, false);
                String mImageString = AppHelper.buildRequestUrl(this.getApplicationContext(), mDesImage, null, false);
                // The share title is the destination name plus a string resource, and the image
                // URL is built from mDesImage. The listener shows a toast when sharing completes,
                // fails or is cancelled.
                ShareHelper.share(this.getApplicationContext(), mLocation + this.getString(R.string.destination_share_title), shareUrl, this.getString(R.string.destination_share_content), mImageString, true
                        , null, AppHelper.getTeApplication(this.getApplicationContext()).getAppLanguage(), new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int number, HashMap<String, Object> hashMap) {
                                ToastUtil.showMessage(R.string.ssdk_oks_share_completed);
                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable t) {
                                ToastUtil.showMessage(R.string.please_install_app);
                            }

                            @Override
                            public void onCancel(Platform platform, int i) {
                                ToastUtil.showMessage(R.string.ssdk_oks_share_canceled);
                            }

                        }, "destination", 0);
                break;
        }
    }


}
