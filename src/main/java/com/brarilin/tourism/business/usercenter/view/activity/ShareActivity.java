/*
 * Shows the rewards a user gets for sharing the app, starts the share, and reports a completed
 * share to the server. initData parses the reward counts from the app's config JSON and reads
 * optional extras: a red packet and a main_call flag. initView runs right after it in onCreate and
 * fills in the counts and the formatted reward texts. onClick starts the share for a logged-in
 * user; when the share completes, shareSuccess posts it and shows the reply. onBackPressed, also
 * reached from the title ripple, picks the next step from the extras, and finish unregisters the
 * activity from AppManager.
 */
package com.brarilin.tourism.business.usercenter.view.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.adhoc.adhocsdk.AdhocTracker;
import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.account.login.loginview.LoginActivity;
import com.brarilin.tourism.business.redpackage.data.model.RedPacketEntity;
import com.brarilin.tourism.business.redpackage.view.activity.RedPacketActivity;
import com.brarilin.tourism.common.BaseHttpResultBean;
import com.brarilin.tourism.common.bean.ShareAppGiftBean;
import com.brarilin.tourism.common.http.RetrofitUtlis;
import com.test.SchedulerProvider;
import com.test.ShareHelper;
import com.test.AppHelper;
import com.test.ApiUrls;
import com.test.MainThreadScheduler;
import com.test.EventTracker;
import com.test.JsonParser;

import java.util.HashMap;

/**
 * @description APP分享
 */
public class ShareActivity extends BaseActivity implements RippleView.OnRippleCompleteListener {


    public RippleView mCommonTitleRvLeft;
    public TextView mCommonTitleTvTitle;
    public TextView mShareAppTvShareFriend;
    public TextView mShareAppTvFriendRegiter;
    public TextView mShareAppTvFriendCalled;
    public TextView mShareAppTvShareGetBabiTips;
    public TextView mShareAppTvShareFriendContent;
    public TextView mShareAppTvFriendRegistContent;
    public TextView mShareAppTvFriendCalledContent;
    /**
     * Parsed in initData and read throughout initView; its counts are numeric, since initView
     * multiplies them.
     */
    public ShareAppGiftBean mShareAppGiftBean;
    /**
     * Null when the activity was started without extras, and onBackPressed then just finishes.
     */
    public Bundle mBundleExtra;
    /**
     * Red packet handed in by the caller; while its num is above zero, leaving this screen returns
     * to the red packet page with it.
     */
    public RedPacketEntity.RedPacketBean mRedPacketBean;
    public boolean mIsMainCall;


    @Override
    public void initData() {
        //初始化数据
        String shareApp = AppHelper.getTeApplication(getApplicationContext()).getConfigData().getShareApp();
        mShareAppGiftBean = new JsonParser().fromJson(shareApp, ShareAppGiftBean.class);
        // The extras are optional, so mRedPacketBean stays null and mIsMainCall stays false when
        // the bundle is absent.
        mBundleExtra = getIntent().getBundleExtra(BaseActivity.BUNDLE);
        if (mBundleExtra != null) {
            mRedPacketBean = (RedPacketEntity.RedPacketBean) mBundleExtra.getSerializable("red_packet");
            mIsMainCall = mBundleExtra.getBoolean("main_call");
        }
    }

    @Override
    public void initView() {
        // The title's left ripple reports to onComplete below, which routes it into onBackPressed.
        mCommonTitleRvLeft.setOnRippleCompleteListener(this);
        mCommonTitleTvTitle.setText(R.string.share_app_title);
        // Prefixing an empty string makes the argument a String, so setText shows the count as
        // text.
        mShareAppTvShareFriend.setText("" + mShareAppGiftBean.getFirstSharedNum());
        mShareAppTvFriendRegiter.setText("" + mShareAppGiftBean.getRegisteredShareNum());
        mShareAppTvFriendCalled.setText("" + mShareAppGiftBean.getCalledShareNum());
        mShareAppTvShareGetBabiTips.setText(Html.fromHtml(getString(R.string.share_app_share_get_babi_tips)));
        mShareAppTvShareFriendContent.setText(String.format(getString(R.string.share_app_share_friend), mShareAppGiftBean.getFirstSharedNum() + ""));
        // The third format argument is the per-friend reward times the cap; * binds tighter than
        // +, so with registeredShareNum 5 and maxRegisterNum 10 the arguments are "5", "10" and
        // "50".
        mShareAppTvFriendRegistContent.setText(String.format(getString(R.string.share_app_share_friend_and_register), mShareAppGiftBean.getRegisteredShareNum() + "", mShareAppGiftBean.getMaxRegisterNum() + "", mShareAppGiftBean.getRegisteredShareNum() * mShareAppGiftBean.getMaxRegisterNum() + ""));
        // Same pattern for friends who were called, also capped by maxRegisterNum.
        mShareAppTvFriendCalledContent.setText(String.format(getString(R.string.share_app_share_friend_and_call), mShareAppGiftBean.getCalledShareNum() + "", mShareAppGiftBean.getMaxRegisterNum() + "", mShareAppGiftBean.getCalledShareNum() * mShareAppGiftBean.getMaxRegisterNum() + ""));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        // initView reads mShareAppGiftBean and the extras, so initData must run first.
        initData();
        initView();
        initDateToView();
    }

    @Override
    public void onBackPressed() {
        //没有传入参数时直接退出
        if (mBundleExtra == null) {
            finish();
        } else if (mRedPacketBean != null && mRedPacketBean.getNum() > 0) {
            // A red packet with a num left sends the user back to the red packet page, carrying
            // the same packet and main_call flag.
            Bundle bundle = new Bundle();
            bundle.putSerializable("red_packet", mRedPacketBean);
            bundle.putBoolean("main_call", mIsMainCall);
            goActivity(RedPacketActivity.class, bundle, true);
        } else {
            // For a main call, the session start time is set only while it is still zero, so an
            // earlier start time is kept.
            if (mIsMainCall) {
                if (((TeApplication) getApplicationContext()).getSessionTime() == 0)
                    ((TeApplication) getApplicationContext()).setSessionTime(System.currentTimeMillis());
                AdhocTracker.getFlag("main_call", 1).intValue();
            }
            // A hangup event is posted only while translator info is present.
            if (AppHelper.getTeApplication(getApplicationContext()).getTranslatorInfo() != null) {
                AppHelper.postHangupEvent();
            }
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
    }

    public void onClick(View view) {
        // Only the share button is routed here; clicks from any other id do nothing.
        if (view.getId() == R.id.share_app_bt_share) {
            EventTracker.trackEvent(getApplicationContext(),
                    "A_pcenter_sharetcoin_success_notice", "个人中心_分享巴币_分享给好友_确认_告诉他");
            // Guests are sent to login and no share starts; the user id read below needs a
            // logged-in user.
            if (!AppHelper.isLoggedIn(getApplicationContext())) {
                goActivity(LoginActivity.class, false);
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("pageFrom", "newRed");
            params.put("userId",AppHelper.getTeApplication(getApplication()).getUserBean().getUserId());
            // The share link carries pageFrom=newRed and the user's id as query parameters.
            String shareUrl = AppHelper.buildRequestUrl(getApplicationContext(), "static/modelNew/H5_share/redPacket/invitingFriends.html", params, false);
            ShareHelper.showShare(
                    getApplicationContext(),
                    getString(R.string.share_app_share_title),
                    shareUrl,
                    getString(R.string.share_app_share_content),
                    ApiUrls.shareBaseUrl + ApiUrls.shareSuffix, true, null, AppHelper.getTeApplication(getApplicationContext()).getAppLanguage(),
                    new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                            // Only a completed share is reported to the server; an error shows the
                            // install hint and a cancel shows the canceled message.
                            shareSuccess();
                        }

                        @Override
                        public void onError(Platform platform, int action, Throwable throwable) {
                            ToastUtil.showMessage(R.string.please_install_app);
                        }

                        @Override
                        public void onCancel(Platform platform, int action) {
                            ToastUtil.showMessage(R.string.ssdk_oks_share_canceled);
                        }
                    }, "shareApp",0);

        }
    }


    @Override
    public void initDateToView() {

    }

    /**
     * 分享成功
     */
    private void shareSuccess() {
        // The request runs on the network scheduler and its result is observed on the main thread,
        // so the toasts below appear from the main thread.
        RetrofitUtlis.getInstance().getTeServceRetrofit().shareAppSuccess(RetrofitUtlis.getDefaultParam(getApplicationContext()))
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.getIoScheduler())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new FlexObserver<BaseHttpResultBean>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // Any failure of the call is shown as the busy-network message.
                        ToastUtil.showMessage(R.string.common_net_busy);
                    }

                    @Override
                    public void onNext(BaseHttpResultBean hpResultBean) {
                        // A result of 1 means success; any other value shows the server's own
                        // message.
                        if (1 == hpResultBean.getResult()) {
                            ToastUtil.showMessage(R.string.ssdk_oks_share_completed);
                        } else {
                            ToastUtil.showMessage(hpResultBean.getMsg());
                        }
                    }

                    @Override
                    public boolean doInBackground(BaseHttpResultBean baseHttpResultBean) {
                        return false;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Only the title's left ripple is handled, and its completion behaves like pressing back.
        if (rippleView.getId() == R.id.common_title_rv_left)
            onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Every call to finish, including the ones in onBackPressed, also removes this activity's
        // weak reference from AppManager.
        AppManager.getInstance().removeActivity(mActivityWeakReference);
    }
}
