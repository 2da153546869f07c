/*
 * Shows the user's collected articles in a list with pull-down refresh and pull-up loading, and
 * falls back to recommended articles when the collection is short or empty. The presenter, built
 * with this fragment, is asked for data in onStart, from the refresh listener and after a
 * deletion. Results come back through the ArticleView methods below, which fill mArticleInfos and
 * mRecommendArticleBeans and update the adapter that was given both lists. The adapter's recommend
 * flag decides whether recommendations are shown under the articles. Tapping an article or a
 * recommendation opens ArticleWebViewActivity, and a long press offers to remove an article from
 * the collection.
 */
package com.brarilin.tourism.business.collection.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brarilin.framework.base.BaseFragment;
import com.brarilin.framework.dialog.CommonSelectDialog;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.DividerItemDecoration;
import com.brarilin.framework.widget.SlideRecyclerListView;
import com.brarilin.framework.widget.SwipeRefreshView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.collection.data.model.ArticleEntity;
import com.brarilin.tourism.business.collection.presentation.CollectionPresenter;
import com.brarilin.tourism.business.collection.presentation.adapter.ArticleAdapter;
import com.brarilin.tourism.business.collection.presentation.impl.CollectionPresenterImpl;
import com.brarilin.tourism.business.collection.view.activity.CollectionActivity;
import com.brarilin.tourism.business.discovery.data.model.ArticleBean;
import com.brarilin.tourism.business.discovery.view.activity.ArticleWebViewActivity;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.test.RefreshDirection;
import com.test.AppHelper;
import com.test.EventTracker;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class ArticleFragment extends BaseFragment implements CollectionPresenter.ArticleView {

    public Unbinder unbinder;
    public SlideRecyclerListView mArticleRlv;
    public SwipeRefreshView mArticleSrv;
    public LinearLayout mBlankLayout;

    /**
     * True only while a load triggered by a deletion is pending; an empty result then shows
     * neither recommendations nor a no-more-data toast.
     */
    public boolean isPollingMode = false;
    public ArticleAdapter mAdapter;
    //从接口获取的文章数据
    public List<ArticleEntity.ArticleInfo> mArticleInfos = new ArrayList<>();
    //无收藏文章时接口获取的推荐文章
    public List<ArticleBean> mRecommendArticleBeans = new ArrayList<>();
    /**
     * Created in onCreateView with this fragment before initView runs, so it exists when the
     * refresh listener and onStart first use it.
     */
    public CollectionPresenter.Presenter mPresenter;
    public boolean mHasLoadCollectArtical;//收藏文章是否加载过

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_collection_article, null);
        // Binding must come before initView, which dereferences mArticleSrv and mArticleRlv.
        unbinder = ButterKnife.bind(this, view);
        mPresenter = new CollectionPresenterImpl(this);
        initView();
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This registers this fragment, so its onEventMainThread receives posted Integer events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onActivityCreated, so each view lifetime registers and
        // unregisters once.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        mPresenter.destroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }

    //接收EventBus通知
    @Subscribe
    public void onEventMainThread(Integer number) {
        Log.d("XX", "EventBus收到int:" + number);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so returning to the screen reloads the collection with argument 0
        // and fetches recommendations again.
        mPresenter.loadArticles(0);
        mPresenter.loadRecommendArtical();
    }

    @Override
    public void loadError(int failType) {
        // initListView and refreshAll pass 1001 when the collected list is empty; recommendations
        // are switched on only if some have already arrived, otherwise loadRecommendArtical can
        // switch them on when they come.
        if (failType == 1001) {
            if (mRecommendArticleBeans.size() > 0) {//展示推荐
                mAdapter.setLoadRecomendArtical(true);
                mAdapter.notifyDataSetChanged();
            }
        } else if (failType == 1003) {
            ToastUtil.showMessage(R.string.im_passive_hangup_net_error);
            mArticleSrv.setRefreshing(false);
        }
    }

    @Override
    public void initListView(List<ArticleEntity.ArticleInfo> list) {
        // Set before the empty check, so loadRecommendArtical knows the collected list has
        // answered even when it came back empty.
        mHasLoadCollectArtical = true;
        if (list == null || list.size() < 1) {
            loadError(1001);//刷新或上拉加载推荐
            return;
        }
        mArticleInfos.clear();
        mAdapter.notifyDataSetChanged(list);
        //初始化数据
        mBlankLayout.setVisibility(View.GONE);
        mArticleSrv.setVisibility(View.VISIBLE);
        //刷新数据
        mArticleSrv.setRefreshing(false);
        // Example: a first page of 5 articles is fewer than 8, so the recommend flag is set and
        // the list redrawn once; with 8 or more, recommendations stay off.
        if (list.size() < 8) {//当前显示不足一屏，展示推荐数据
            if (!mAdapter.isLoadRecomendArtical()) {//未加载推荐才需加载
                mAdapter.setLoadRecomendArtical(true);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setPresenter(CollectionPresenter.Presenter presenter) {

    }

    @Override
    public void initView() {
        // BOTH enables pull-down refresh and pull-up loading, which onRefresh tells apart by
        // direction.
        mArticleSrv.setDirection(RefreshDirection.BOTH);
        mArticleSrv.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshDirection direction) {
                if (direction == RefreshDirection.TOP) {//启动刷新
                    // Pull-down requests articles with argument 1 and also fetches the
                    // recommendations again.
                    mPresenter.loadArticles(1);
                    mPresenter.loadRecommendArtical();
                } else if (direction == RefreshDirection.BOTTOM) {//上拉加载
                    // Clearing isPollingMode lets an empty pull-up result show recommendations or
                    // the no-more-data toast instead of staying silent.
                    isPollingMode = false;
                    mPresenter.loadArticles(2);
                }
            }
        });
        mAdapter = new ArticleAdapter(getActivity().getApplicationContext(), mArticleInfos,mRecommendArticleBeans);
        mArticleRlv.setAdapter(mAdapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(SystemUtil.dip2qx(getContext(), 1f));
        mArticleRlv.addItemDecoration(itemDecoration);
        mAdapter.setItemClickListener(mtemClickListener);
        mAdapter.setItemLongClickListener(mItemLongClickListener);
        mAdapter.setRecommendArticalItemClickListener(new ArticleAdapter.RecommendArticalItemClickListener() {
            @Override
            public void itemClick(int position) {
                // Ignores a click that comes before any recommendations have been loaded.
                if (mRecommendArticleBeans.size() <= 0) {
                    return;
                }
                ArticleBean articleBean = mRecommendArticleBeans.get(position);
                // Tapping the recommendation whose topType is "9" finishes mFragmentActivity
                // instead of opening an article.
                if ("9".equals(articleBean.getTopType())) {//导航到主页
                    mFragmentActivity.finish();
                } else {
                  EventTracker.trackEvent(getContext(),"A_m_scj_article_tj","我的_收藏夹_文章_推荐文章");
                    // The URL built with true is the one the web view loads; the one built with
                    // false is passed separately as article_url.
                    String articalUrl = AppHelper.buildRequestUrl(getContext(), articleBean.getArticleURL(), null, true);
                    Bundle b = new Bundle();
                    b.putString("web_url", articalUrl);
                    b.putString("article_title", articleBean.getTitle());
                    b.putString("article_url", AppHelper.buildRequestUrl(getContext(), articleBean.getArticleURL(), null, false));
                    b.putString("article_text", articleBean.getTitle());
                    // A recommendation with an empty image list passes no image.
                    b.putString("article_image", articleBean.getImageList().isEmpty() ? null : AppHelper.buildRequestUrl(getContext(), articleBean.getImageList().get(0), null, false));
                    goActivity(ArticleWebViewActivity.class, b, false);
                }
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.blankLayout:
                EventTracker.trackEvent(getContext(), "A_pcenter_scj_find", "收藏文章为空，点击去发现文章");
                // Calling onEvent directly closes the collection screen just as a posted Integer
                // event would; the cast requires the host to be CollectionActivity.
                CollectionActivity collectionActivity = ((CollectionActivity) getActivity());
                collectionActivity.onEvent(1);
                break;
        }
    }

    //文章列表点击事件
    public ArticleAdapter.ItemClickListener mtemClickListener = new ArticleAdapter.ItemClickListener() {
        @Override
        public void itemClick(int position) {
            // position indexes mArticleInfos directly, so it must match the adapter's article
            // rows.
            EventTracker.trackEvent(getContext(), "A_pcenter_scj_article_see", "查看文章");
            EventTracker.trackEventTimed(getContext(), "A_find_article", mArticleInfos.get(position).getTitle(),true);
            String articalUrl = mArticleInfos.get(position).getArticleURL();
            articalUrl = AppHelper.buildRequestUrl(getActivity().getApplicationContext(), articalUrl, null, true);
            Bundle b = new Bundle();
            b.putString("web_url", articalUrl);
            b.putString("src_local", "collect_artical");
            b.putString("article_title", mArticleInfos.get(position).getTitle());
            b.putString("article_url", AppHelper.buildRequestUrl(getContext(), mArticleInfos.get(position).getArticleURL(), null, false));
            b.putString("article_text", mArticleInfos.get(position).getTitle());
            // A collected article with an empty image list passes no image.
            b.putString("article_image", mArticleInfos.get(position).getImageList().isEmpty() ? null : AppHelper.buildRequestUrl(getContext(), mArticleInfos.get(position).getImageList().get(0), null, false));
            goActivity(ArticleWebViewActivity.class, b, false);
        }
    };

    @Override
    public void loadMore(List<ArticleEntity.ArticleInfo> list) {
        // The refresh indicator is stopped and the list made visible before the empty check, so an
        // empty page still leaves the list shown.
        mArticleSrv.setRefreshing(false);
        //初始化页面
        mBlankLayout.setVisibility(View.GONE);
        mArticleSrv.setVisibility(View.VISIBLE);
        if (list == null || list.size() < 1) {
            // Example: the first empty pull-up switches recommendations on, the next empty pull-up
            // finds them on and shows the no-more-data toast, and an empty load after a deletion
            // does neither.
            if (!isPollingMode) {
                if (!mAdapter.isLoadRecomendArtical()) {
                    mAdapter.setLoadRecomendArtical(true);
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showMessage(R.string.common_no_more_data);
                }
            } else {
                //静默模式，什么都不需要做
            }
            return;
        }
        //加载更多文章
        if (mArticleInfos != null) {
            // New items are appended to the current ones, unlike initListView, which clears the
            // list first.
            mArticleInfos.addAll(list);
            mAdapter.notifyDataSetChanged(list);
            if (list.size() < 8) {//当前显示不足一屏，展示推荐数据
                if (!mAdapter.isLoadRecomendArtical()) {//未加载推荐才需加载
                    mAdapter.setLoadRecomendArtical(true);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    @Override
    public void refreshAll(List<ArticleEntity.ArticleInfo> list) {
        // Resetting the flag first lets a short refreshed list switch recommendations on again
        // through the checks below.
        mAdapter.setLoadRecomendArtical(false);
        mArticleSrv.setRefreshing(false);
        if (list == null || list.size() < 1) {//手动关注文章为空
            loadError(1001);//刷新或上拉加载推荐
            return;
        } else {//手动关注文章非空
            mBlankLayout.setVisibility(View.GONE);
            mArticleSrv.setVisibility(View.VISIBLE);
        }
        mAdapter.updateDataAll(list);
        if (list.size() < 8) {//当前显示不足一屏，展示推荐数据
            if (!mAdapter.isLoadRecomendArtical()) {//未加载推荐才需加载，防止重复加载
                mAdapter.setLoadRecomendArtical(true);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    //文章列表长按事件
    public ArticleAdapter.ItemLongClickListener mItemLongClickListener = new ArticleAdapter.ItemLongClickListener() {
        @Override
        public void itemLongClick(final int position) {
            CommonSelectDialog dialog = new CommonSelectDialog(getActivity());
            String articleContent = getString(R.string.collection_cancel_tip);
            String canlcle = getString(R.string.canlcle);
            dialog.setText(articleContent, canlcle);
            dialog.setOnClickListener(new CommonSelectDialog.ClickListener() {
                @Override
                public void onTop() {
                    // The article id is read before removeItem, since position refers to the row
                    // as it was before the removal.
                    mPresenter.updateArticles(mArticleInfos.get(position).getArticleId());
                    //取消收藏
                    mAdapter.removeItem(position);
                    EventTracker.trackEvent(getContext(), "A_pcenter_scj_article_delete", "");
                    // Example: a removal that leaves 5 items starts a silent load with argument 2;
                    // with 1 item, or 10 or more, no load is started.
                    if (mAdapter.getItemCount() < 10 && mAdapter.getItemCount() > 1) {
                        isPollingMode = true;
                        mPresenter.loadArticles(2);
                    }
                    if (mAdapter.getItemCount() < 1) {
                        // 全删光了
                        mBlankLayout.setVisibility(View.VISIBLE);
                        mArticleSrv.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onBottom() {

                }
            });
            dialog.show();
        }
    };

    @Override
    public void loadRecommendArtical(List<ArticleBean> beans) {
        // Cleared first, so a repeated call replaces the recommendations instead of appending to
        // them.
        mRecommendArticleBeans.clear();
        if (beans != null && beans.size() > 0) {
            // Only the first bean carries the header text and color, so the header appears once,
            // above the recommendations.
            beans.get(0).setIsShowTop(true);
            beans.get(0).setTopContent(getString(R.string.collect_artical_you_like));
            beans.get(0).setTopColor(Color.parseColor("#333333"));
            //添加底部提示一条
            ArticleBean bottomBean = new ArticleBean("9", "",
                    getString(R.string.collect_artical_bottom), new ArrayList<String>(), "", "", "", "", "", "");
            // The hint bean is added to the passed list itself, and is built with "9" as its first
            // argument, the value the recommend click listener compares topType with.
            beans.add(bottomBean);
            bottomBean.setTopColor(Color.parseColor("#5abedc"));
            mRecommendArticleBeans.addAll(beans);
        }

        // Articles and recommendations are both requested in onStart and may answer in either
        // order; if the articles have already answered with fewer than 8 items, recommendations
        // are shown now, otherwise the article callbacks decide.
        if (mHasLoadCollectArtical && mArticleInfos.size() < 8) {//前面加载推荐后加载
            mAdapter.setLoadRecomendArtical(true);
            mAdapter.notifyDataSetChanged();
        }

    }

}
