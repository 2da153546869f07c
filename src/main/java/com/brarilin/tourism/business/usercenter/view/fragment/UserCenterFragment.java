/*
 * Shows the user-centre screen: login state, avatar, coin balance, coupon count and rows that lead
 * to other screens. onCreateView inflates the layout, binds widgets through ButterKnife, creates
 * the presenter and fills the views from statistics cached in the application; onResume resets the
 * login-dependent views and, for a logged-in user, asks the presenter for fresh statistics, while
 * initData(UserStaticsInfo) writes a statistics object to the views. Every bound click goes to
 * onViewClicked, which mostly sends logged-out users to LoginActivity and otherwise opens the
 * target screen, records a tracking event and clears red-point flags. A chosen avatar picture is
 * uploaded to Qiniu storage with a token obtained through UserInfoModCase, then written to the
 * user's profile.
 */
package com.brarilin.tourism.business.usercenter.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brarilin.framework.base.BaseSelectPictureFragment;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.bean.PictureFromType;
import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.account.login.bean.UserBean;
import com.brarilin.tourism.business.account.login.loginview.LoginActivity;
import com.brarilin.tourism.business.callrecord.view.activity.RecordListActivity;
import com.brarilin.tourism.business.collection.view.activity.CollectionActivity;
import com.brarilin.tourism.business.commonweb.CommonWebViewActivity;
import com.brarilin.tourism.business.mypackage.view.activity.PackageActivity;
import com.brarilin.tourism.business.usercenter.data.model.UserStaticsEntity;
import com.brarilin.tourism.business.usercenter.domain.UserInfoModCase;
import com.brarilin.tourism.business.usercenter.presentation.UserCenterPresenter;
import com.brarilin.tourism.business.usercenter.presentation.impl.UserCenterPresenterImpl;
import com.brarilin.tourism.business.usercenter.view.activity.FeedbackActivity;
import com.brarilin.tourism.business.usercenter.view.activity.OldShareAppActivity;
import com.brarilin.tourism.business.usercenter.view.activity.SettingsActivity;
import com.brarilin.tourism.common.BaseHttpResultBean;
import com.brarilin.tourism.common.bean.QiNiuToken;
import com.brarilin.tourism.common.logic.RedPointLogic;
import com.brarilin.tourism.common.widget.RedPointTextView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.test.AppHelper;
import com.test.AppContextHolder;
import com.test.ApiUrls;
import com.test.EventTracker;
import com.test.QiniuUploader;
import com.test.PictureInfo;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Widget fields are public because the binder in this package writes and clears them; they are
 * null before onCreateView binds them and after the unbinder runs, so any method that touches them
 * must run between those two points.
 */
public class UserCenterFragment extends BaseSelectPictureFragment implements UserCenterPresenter.View {

    public CircleImageView mImgUserHead;
    public LinearLayout mUserHeadLayout;
    public TextView mTvUserNickname;
    public TextView mTvMoneyTips;
    public RelativeLayout mHeadLayout;
    public TextView mTvLogin;
    public RelativeLayout mUserMoneyLogoutLayout;
    public CircleImageView mImgMoneyIcon;
    public TextView mTvMoneyExtraTitle;
    public TextView mTvMoneyDes;
    public TextView mTvMoneyNum;
    public TextView mTvMoney;
    public TextView mItvMoney2time;
    public RelativeLayout mUserMoneyLoginLayout;
    /**
     * Reassigned from the application only on the logged-in paths of initView and onResume; the
     * logged-out paths leave it as it was.
     */
    public UserBean userBean;
    /**
     * Returned by ButterKnife.bind in onCreateView; calling unbind on it nulls the widget fields
     * and removes the click listeners set up by the binder.
     */
    public Unbinder unbinder;
    public RedPointTextView mUsercenterRptvCollection;
    public LinearLayout mUsercenterLlCollect;
    public RedPointTextView mUsercenterRptvMyPackage;
    public LinearLayout mUsercenterLlMyPackage;
    public RedPointTextView mUsercenterRptvTelephoneRecords;
    public LinearLayout mUsercenterLlTelephoneRecords;
    public RedPointTextView mUsercenterRptvCoupon;
    public LinearLayout mUsercenterLlCoupon;
    public LinearLayout mMainUsercenterShopping;
    public LinearLayout mFeedbackLayout;
    public LinearLayout mShareLayout;

    /**
     * Created in initData() during onCreateView; onResume and the shop click both call it, so
     * onCreateView must have run before either.
     */
    public UserCenterPresenter.Presenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The superclass result is not used; this method inflates and returns its own layout.
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflating with a null parent returns the view unattached, as a fragment's view must be,
        // but layout parameters on the XML root are not resolved against the container.
        View view = inflater.inflate(R.layout.fragment_main_mine, null);
        // Binding must come before the three init calls, since all of them write to the bound
        // widgets.
        unbinder = ButterKnife.bind(this, view);
        // initData also calls initView when cached statistics exist, so in that case initView runs
        // twice during creation: once inside initData and again on the next line.
        initData();
        initView();
        initDateToView();
        return view;
    }


    @Override
    public void initView() {
        // Requires the application to hold a user bean whenever isLoggedIn is true; the logged-in
        // branch shows the coin panel and loads the avatar from userBean.getImage(), passing
        // head_icon as well.
        if (AppHelper.isLoggedIn(getActivity().getApplicationContext())) {
            userBean = AppHelper.getTeApplication(getActivity().getApplicationContext()).getUserBean();
            mUserMoneyLoginLayout.setVisibility(View.VISIBLE);
            mUserMoneyLogoutLayout.setVisibility(View.GONE);
            ImageLoader.withNoInto(getActivity().getApplicationContext(), mImgUserHead, userBean.getImage(), R.drawable.head_icon);
        } else {
            // Here head_icon is set as the background, whereas onResume's logged-out branch sets
            // it as the image.
            mImgUserHead.setBackgroundResource(R.drawable.head_icon);
            mUserMoneyLoginLayout.setVisibility(View.GONE);
            mUserMoneyLogoutLayout.setVisibility(View.VISIBLE);
            mTvUserNickname.setText(getResources().getText(R.string.user_center_login_tip));
            mTvMoneyTips.setText(getResources().getText(R.string.user_center_login_tip2));
        }
        String adInfo;
        // A substring test: any language value containing "zh" selects the Chinese ad config, and
        // every other value selects the English one.
        if (AppHelper.getTeApplication(getActivity().getApplicationContext()).getAppLanguage().contains("zh")) {
            adInfo = "" + ((TeApplication) AppContextHolder.getInstance().getContext()).getConfigData().getAccountCenterAD();
        } else {
            adInfo = "" + ((TeApplication) AppContextHolder.getInstance().getContext()).getConfigData().getEnAccountCenterAD();
        }
        // A config value that is not a JSON object, or lacks an imageUrl key, throws
        // JSONException, which is printed and swallowed, so initView still returns normally.
        try {
            JSONObject jsonObject = new JSONObject(adInfo);
            jsonObject.getString("imageUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    public void initDateToView() {

    }


    /**
     * Uses the statistics already cached in the application, so the coin panel can be filled
     * before any network reply arrives; with nothing cached, the overload below does nothing.
     */
    public void initData() {
        mPresenter = new UserCenterPresenterImpl(this);
        initData(AppHelper.getTeApplication(getActivity().getApplicationContext()).getUserStatics());
    }


    /**
     * Ignores null. Otherwise it re-runs initView to reset the login-dependent views, then writes
     * coin tip, coin count, balance text and coupon label from the given statistics.
     */
    @Override
    public void initData(final UserStaticsEntity.UserStaticsInfo userStaticsInfo) {
        if (userStaticsInfo != null) {
            initView();
            mTvMoneyDes.setText(userStaticsInfo.getCoinTip());
            mTvMoneyNum.setText(userStaticsInfo.getCoin() + "");
            // The time value is turned into a String before formatting, so the placeholder in
            // user_center_money_balance must be one that accepts a string argument.
            mItvMoney2time.setText(String.format(getResources().getString(R.string.user_center_money_balance), userStaticsInfo.getTime() + ""));
            // The count is appended in parentheses only when positive: 3 coupons gives the sale
            // text followed by "(3)", while 0 or a negative value leaves the plain sale text.
            if (userStaticsInfo.getCouponCount() > 0) {
                mUsercenterRptvCoupon.setText(getText(R.string.user_center_sale) + "(" + userStaticsInfo.getCouponCount() + ")");
            } else {
                mUsercenterRptvCoupon.setText(getText(R.string.user_center_sale));
            }

            // The shopping red point is switched on only for users who have not purchased and
            // whose call count is exactly 6; a count of 5 or 7 leaves it alone, and this method
            // never switches it off.
            if (!userStaticsInfo.isPurchased() && userStaticsInfo.getCallTimes() == 6) {
                showShoppingRedPoint(true);
            }
        }
    }

    @Override
    public void loadError() {

    }

    @Override
    public void setPresenter(UserCenterPresenter.Presenter presenter) {

    }


    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so a login or logout done in another screen shows up when the user
        // returns; only the logged-in branch requests fresh statistics, whose arrival can run
        // initData again.
        if (AppHelper.isLoggedIn(getActivity().getApplicationContext())) {
            userBean = AppHelper.getTeApplication(getActivity().getApplicationContext()).getUserBean();
            mUserMoneyLoginLayout.setVisibility(View.VISIBLE);
            mUserMoneyLogoutLayout.setVisibility(View.GONE);
            // Like initView, this needs a non-null user bean from the application while logged in.
            mTvUserNickname.setText(userBean.getNickName());
            mTvMoneyTips.setText(R.string.setting_money_tip);
            mPresenter.getUserStaticsData();
        } else {
            mImgUserHead.setImageResource(R.drawable.head_icon);
            mUserMoneyLoginLayout.setVisibility(View.GONE);
            mUserMoneyLogoutLayout.setVisibility(View.VISIBLE);
            mTvUserNickname.setText(getResources().getText(R.string.user_center_login_tip));
            mTvMoneyTips.setText(getResources().getText(R.string.user_center_login_tip2));
            // Without statistics for a logged-out user, the coupon label is reset to its plain
            // text so a count shown earlier is not left behind.
            mUsercenterRptvCoupon.setText(getText(R.string.user_center_sale));
        }

    }

    /**
     * Receives clicks from every view the binder gave a listener and switches on its id. The
     * collection and package rows clear their red points even when redirecting to login, while the
     * records, shop and coupon cases return early when logged out and leave their red points
     * untouched.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.usercenter_ll_collect: //收藏跳转
                if (!AppHelper.isLoggedIn(getActivity().getApplicationContext())) {
                    goActivity(LoginActivity.class, false);
                    EventTracker.trackEvent(getActivity().getApplicationContext(), "A_pcenter_scj_login", "\u6536\u85cf\u5939\u8fdb\u5165\u767b\u5f55");
                } else {//已经登录，跳转收藏夹界面
                    goActivity(CollectionActivity.class, false);
                    EventTracker.trackEvent(getActivity().getApplicationContext(), "A_pcenter_scj", "\u6536\u85cf\u5939\u70b9\u51fb");
                }
                // A tip visibility of 1 is what triggers clearing; the flag is turned off in three
                // places: the red_point_config preference, the widget itself and RedPointLogic's
                // shared state.
                if (mUsercenterRptvCollection.getTipVisibility() == 1) {//当前是否有新的收藏品
                    PreferenceHelper.write(getActivity().getApplicationContext(), "red_point_config", "usercenter_collect_red_point", false);
                    showCollectRedPoint(false);
                    RedPointLogic.getInstance().changeRedPointData("usercenter_collect_red_point", false);
                }
                break;
            case R.id.usercenter_ll_my_package: //我的套餐
                if (!AppHelper.isLoggedIn(getActivity().getApplicationContext())) {
                    EventTracker.trackEvent(getActivity().getApplicationContext(), "A_pcenter_tc_login", "");
                    goActivity(LoginActivity.class, false);
                } else {
                    goActivity(PackageActivity.class, false);
                    EventTracker.trackEvent(getActivity().getApplicationContext(), "A_pcenter_tc", "\u6211\u7684\u5957\u9910\u6309\u94ae\u70b9\u51fb");
                }
                // Unlike the collection case, no preference is written here; only the widget and
                // RedPointLogic are updated.
                if (mUsercenterRptvMyPackage.getTipVisibility() == 1) {//当前是否有新的套餐
                    showMyPackageRedPoint(false);
                    RedPointLogic.getInstance().changeRedPointData("usercenter_package_red_point", false);
                }
                break;
            case R.id.usercenter_ll_telephone_records:   //通话记录
                if (!AppHelper.isLoggedIn(getActivity().getApplicationContext())) {
                    goActivity(LoginActivity.class, false);
                    EventTracker.trackEvent(getActivity().getApplicationContext(), "A_calllog_login", "\u5305\u62ec\u9996\u9875\u7684\u901a\u8bdd\u8bb0\u5f55\u6570\u636e");
                    // Returning here skips the red-point check and the click event below, so a
                    // logged-out tap records only the login event.
                    return;
                }
                goActivity(RecordListActivity.class, false);
                //判断是否需要隐藏红点
                if (RedPointLogic.getInstance().getValueByKey("main_fg_records_red_point")) {
                    // Clearing the records red point also disables push on the application through
                    // setPushEnabled(false).
                    RedPointLogic.getInstance().changeRedPointData("main_fg_records_red_point", false);
                    AppHelper.getTeApplication(getActivity().getApplicationContext()).setPushEnabled(false);
                    showTelephoneRecordsRedPoint(false);
                }
                EventTracker.trackEvent(getActivity().getApplicationContext(), "calllog", "\u4e2a\u4eba\u4e2d\u5fc3\u901a\u8bdd\u8bb0\u5f55\u6309\u94ae\u70b9\u51fb");
                break;
            case R.id.main_usercenter_shopping:   //套餐商城
                // Tracked before the login check, so the event is recorded for logged-out taps as
                // well.
                EventTracker.trackEvent(getActivity().getApplicationContext(), "A_pcenter_tcshop", "\u5957\u9910\u5546\u57ce\u6309\u94ae\u70b9\u51fb");
                if (!AppHelper.isLoggedIn(getActivity().getApplicationContext())) {//未登录,
                    goActivity(LoginActivity.class, false);
                    return;
                }
                mPresenter.goH5PayPackage();
                break;
            case R.id.usercenter_ll_coupon: {//折扣卷
                if (!AppHelper.isLoggedIn(getActivity().getApplicationContext())) {//未登录,需要登录
                    goActivity(LoginActivity.class, false);
                    return;
                }
                EventTracker.trackEvent(getActivity().getApplicationContext(), "A_pcenter_tc_coupon", "\u70b9\u51fb\u9876\u680f\u6298\u6263\u5238\u5165\u53e3");
                // The coupon page URL is built from ApiUrls.COUPON_URL with no extra parameters
                // and passed to CommonWebViewActivity under the "web_url" key.
                String mHtml = AppHelper.buildRequestUrl(getActivity().getApplicationContext(), ApiUrls.COUPON_URL, null, true);
                Bundle bundle = new Bundle();
                bundle.putString("web_url", mHtml);
                goActivity(CommonWebViewActivity.class, bundle, false);
                UserStaticsEntity.UserStaticsInfo statics = AppHelper.getTeApplication(getActivity().getApplicationContext()).getUserStatics();
                // The red point is cleared only when cached statistics exist and the coupon tip is
                // showing; a null statistics object skips the whole block.
                if (statics != null && mUsercenterRptvCoupon.getTipVisibility() == 1) {
                    // Stores the current coupon count instead of a boolean, probably so a later
                    // count can be compared with it.
                    PreferenceHelper.write(getActivity().getApplicationContext(), "red_point_config", "usercenter_ordercoupon_red_point", statics.getCouponCount());
                    RedPointLogic.getInstance().changeRedPointData("usercenter_ordercoupon_red_point", false);
                    showOrderCouponRedPoint(false);
                }
                return;
            }
            // These three header views share one action: open login when logged out, and do
            // nothing otherwise.
            case R.id.user_money_logout_layout://头部的登录模块,无金币的界面
            case R.id.tv_user_nickname:
            case R.id.tv_money_tips:
                if (!AppHelper.isLoggedIn(getActivity().getApplicationContext())) {
                    goActivity(LoginActivity.class, false);
                }
                break;
            // Opens login with no login check, unlike the header cases above.
            case R.id.tv_login:
                EventTracker.trackEvent(getActivity().getApplicationContext(), "A_pcenter_tcoin_see_login", "");
                goActivity(LoginActivity.class, false);
                break;
            case R.id.head_layout:
                EventTracker.trackEvent(getActivity().getApplicationContext(), "A_pcenter_tbar_login", "\u70b9\u51fb\u9876\u90e8\u4fe1\u606f\u663e\u793a\u4f4d\u7f6e\u767b\u5f55");
                if (!AppHelper.isLoggedIn(getActivity().getApplicationContext())) {
                    goActivity(LoginActivity.class, false);
                }
                break;
            // A logged-in tap starts picture selection from album or camera through
            // BaseSelectPictureFragment instead of opening a screen.
            case R.id.img_user_head:
                EventTracker.trackEvent(getActivity().getApplicationContext(), "A_pcenter_tbar_portrait", "\u70b9\u51fb\u4fe1\u606f\u680f\u5934\u50cf\u66f4\u6539\u5934\u50cf");
                if (!AppHelper.isLoggedIn(getActivity().getApplicationContext())) {
                    goActivity(LoginActivity.class, false);
                } else {
                    selectPictureFromAlumOrCamera();
                }
                break;
            case R.id.img_main_user_setting:
                EventTracker.trackEvent(getActivity().getApplicationContext(), "A_pcenter_set", "\u8bbe\u7f6e\u6309\u94ae\u70b9\u51fb");
                goActivity(SettingsActivity.class, false);
                break;
            case R.id.share_layout:
                EventTracker.trackEvent(getActivity().getApplicationContext(), "A_pcenter_shareapp", "\u4e2a\u4eba\u4e2d\u5fc3\u9996\u9875\u70b9\u51fb\u63a8\u8350\u5e94\u7528\u7ed9\u597d\u53cb");
                goActivity(OldShareAppActivity.class, false);
                break;
            case R.id.feedback_layout:
                EventTracker.trackEvent(getActivity().getApplicationContext(), "A_pcenter_feedback", "\u4e2a\u4eba\u4e2d\u5fc3\u9996\u9875\uff0c\u610f\u89c1\u53cd\u9988\u6309\u94ae\u70b9\u51fb");
                goActivity(FeedbackActivity.class, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void selectPicturesFilePath(List<PictureInfo> files, PictureFromType type) {

    }

    @Override
    public void selectPictureFilePath(final String filePath, PictureFromType type) {
        // Camera and Alum both start the same upload, and any other PictureFromType value is
        // ignored; UserInfoModCase obtains the token and delivers it to the observer.
        switch (type) {
            case Camera:
            case Alum:
                UserInfoModCase.getInstance().uploadImg(new QiuNiuObserver(filePath));
                break;
        }
    }

    @Override
    public void showCollectRedPoint(boolean show) {

    }

    @Override
    public void showOrderCouponRedPoint(boolean show) {

    }

    @Override
    public void showMyPackageRedPoint(boolean show) {

    }

    @Override
    public void showTelephoneRecordsRedPoint(boolean show) {

    }

    @Override
    public void showShoppingRedPoint(boolean show) {

    }

    /**
     * Receives the upload token and carries out the avatar change: upload the file, update the
     * cached user image, show it, then save it on the server; filePath is fixed when the observer
     * is built.
     */
    private class QiuNiuObserver extends FlexObserver<QiNiuToken> {
        public String filePath;

        @Override
        public boolean doInBackground(QiNiuToken qiNiuToken) {
            return false;
        }


        public QiuNiuObserver(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public void onNext(final QiNiuToken qiNiuToken) {
            // The storage key is the MD5 of the current time in milliseconds followed by
            // "androidTE", so uploads made in different milliseconds get different keys.
            String loginUid = Utils.getMD5String(System.currentTimeMillis() + "androidTE");
            QiniuUploader.getInstance().upload(new File(filePath), loginUid, qiNiuToken.getData().getToken(), new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // A failed upload ends here with no message and no change to the user or
                    // profile.
                    if (info.isOK()) {
                        UserBean userBean = AppHelper.getTeApplication(AppContextHolder.getInstance().getContext()).getUserBean();
                        // The local user's image is set to baseUrl + key before the server
                        // confirms the change, so it stays updated even if modUserInfo fails.
                        userBean.setImage(qiNiuToken.getData().getBaseUrl() + key);
                        // The image URL is the token's base URL followed directly by the key, with
                        // no separator added, so the base URL must already end with any separator
                        // it needs.
                        ImageLoader.with(mImgUserHead.getContext(), mImgUserHead, qiNiuToken.getData().getBaseUrl() + key);
                        // Sends the new image URL together with the user's current nickname; only
                        // a successful reply shows the setting_head_tip toast, and errors are
                        // ignored.
                        UserInfoModCase.getInstance().modUserInfo(qiNiuToken.getData().getBaseUrl() + key, userBean.getNickName(), new FlexObserver<BaseHttpResultBean>() {
                            @Override
                            public boolean doInBackground(BaseHttpResultBean baseHttpResultBean) {
                                return false;
                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onNext(BaseHttpResultBean baseHttpResultBean) {
                                ToastUtil.showMessage(R.string.setting_head_tip);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
                    }
                }
            }, null);
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    }
}
