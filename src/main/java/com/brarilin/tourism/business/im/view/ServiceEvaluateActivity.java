/*
 * Hosts the order-evaluation web page and decides where the user goes on leaving it. onCreate
 * reads the flow id, the call origin and the evaluation source from the intent bundle. Only when
 * there is a flow id, no evaluation source and a "zh" app language does it enable push and fetch a
 * red packet. Methods annotated for page script mark the evaluation as submitted or closeable, or
 * open sharing. onBackPressed reads those flags to choose between stepping back in the web view,
 * opening the red-packet screen, or finishing with post-call cleanup.
 */
package com.brarilin.tourism.business.im.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.adhoc.adhocsdk.AdhocTracker;
import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.commonweb.CommonWebViewActivity;
import com.brarilin.tourism.business.redpackage.data.model.RedPacketEntity;
import com.brarilin.tourism.business.redpackage.domain.RedPackageUseCase;
import com.brarilin.tourism.business.redpackage.view.activity.RedPacketActivity;
import com.brarilin.tourism.business.usercenter.view.activity.ShareActivity;
import com.test.AppHelper;

import de.greenrobot.event.EventBus;

/**
 * @Desc 订单评价界面 webView容器
 */
public class ServiceEvaluateActivity extends CommonWebViewActivity {

    /**
     * Set once the page reports a submission. It makes the finish path return RESULT_OK to the
     * caller.
     */
    public boolean mEvaluateOrder;
    /**
     * Comes from the bundle's main_call value. It is passed on to the red-packet and share screens
     * and gates the session-time and discovery steps on exit.
     */
    public boolean mIsMainCall;
    /**
     * Filled only when the fetch returns result 1. Until then it is null, which sends back presses
     * down the finish path.
     */
    public RedPacketEntity.RedPacketBean mRedPacketBean;
    public String mEvaluteFrom;
    /**
     * Set by serviceESuccess. When true, a back press leaves without stepping back through web
     * history.
     */
    public boolean mIsClose;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra(BaseActivity.BUNDLE);
        final String flowId = bundle.getString("flow_id");
        mIsMainCall = bundle.getBoolean("main_call");
        mEvaluteFrom = bundle.getString("evalute_from");
        AppHelper.getTeApplication(getApplicationContext()).setUserVerified(AppHelper.isCallTimeMilestone(getApplicationContext()));
        // Skips the fetch when an evaluation source is given, the flow id is empty, or the app
        // language lacks "zh". The close button is hidden on both paths.
        if (!TextUtils.isEmpty(mEvaluteFrom) || TextUtils.isEmpty(flowId) || !AppHelper.getTeApplication(getApplicationContext()).getAppLanguage().contains("zh")) {
            setUnshowClose(true);
            return;
        }
        AppHelper.getTeApplication(getApplicationContext()).setPushEnabled(true);
        // The result arrives asynchronously, so a back press before it lands still sees
        // mRedPacketBean as null. Errors are ignored and leave no red packet.
        RedPackageUseCase.getInstance().getRedPacket(flowId, new FlexObserver<RedPacketEntity>() {

            @Override
            public boolean doInBackground(RedPacketEntity response) {
                return false;
            }

            @Override
            public void onNext(RedPacketEntity response) {
                if (1 == response.getResult()) {
                    mRedPacketBean = response.getData();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
        setUnshowClose(true);
    }

    @Override
    public void finish() {
        super.finish();
        // Also removes this activity's weak reference from the app-wide activity list.
        AppManager.getInstance().removeActivity(mActivityWeakReference);
    }

    @JavascriptInterface
    public void serviceESuccess() {
        mIsClose = true;
    }

    @JavascriptInterface
    public void userSubmitSE(String orderNo) {
        // Turns push back off, undoing the enable in onCreate, and marks the order as evaluated.
        AppHelper.getTeApplication(getApplicationContext()).setPushEnabled(false);
        mEvaluateOrder = true;
    }

    @JavascriptInterface
    public void gotoShareRedNew(String teId) {
        Bundle bundle = new Bundle();
        // Passes the cached red packet, which may still be null if the fetch has not finished,
        // together with main_call.
        bundle.putSerializable("red_packet", mRedPacketBean);
        bundle.putBoolean("main_call", mIsMainCall);
        goActivity(ShareActivity.class, bundle, true);
    }

    @Override
    public void onBackPressed() {
        // Both branches end the same way: a red packet with a count above zero opens its screen,
        // and otherwise the finish path runs. A page that is not closeable first steps back
        // through web history while it can.
        if (mIsClose) {
            if (mRedPacketBean != null && mRedPacketBean.getNum() > 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("red_packet", mRedPacketBean);
                bundle.putBoolean("main_call", mIsMainCall);
                goActivity(RedPacketActivity.class, bundle, true);
            } else {
                if (mIsMainCall) {
                    TeApplication teApplication = (TeApplication) getApplicationContext();
                    long sessionTime = teApplication.getSessionTime();
                    // A stored session time of 0 means unset, so the current time is recorded as
                    // the start.
                    if (sessionTime == 0) {
                        sessionTime = System.currentTimeMillis();
                        teApplication.setSessionTime(sessionTime);
                    }
                    // Posts a goto_discovery event only when the remote main_call flag differs
                    // from its default of 1.
                    if (AdhocTracker.getFlag("main_call", 1) != 1) {
                        EventBus.getDefault().post("goto_discovery");
                    }
                }
                // Posts the hang-up event while translator info is still held.
                if (AppHelper.getTeApplication(getApplicationContext()).getTranslatorInfo() != null) {
                    AppHelper.postHangupEvent();
                }
                if (mEvaluateOrder) {
                    setResult(Activity.RESULT_OK);
                }
                finish();
            }
        } else {
            if (mBasewebWv.canGoBack()) {
                mBasewebWv.goBack();
            } else {
                if (mRedPacketBean != null && mRedPacketBean.getNum() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("red_packet", mRedPacketBean);
                    bundle.putBoolean("main_call", mIsMainCall);
                    goActivity(RedPacketActivity.class, bundle, true);
                } else {
                    if (mIsMainCall) {
                        TeApplication teApplication = (TeApplication) getApplicationContext();
                        long sessionTime = teApplication.getSessionTime();
                        if (sessionTime == 0) {
                            sessionTime = System.currentTimeMillis();
                            teApplication.setSessionTime(sessionTime);
                        }
                        if (AdhocTracker.getFlag("main_call", 1) != 1) {
                            EventBus.getDefault().post("goto_discovery");
                        }
                    }
                    if (AppHelper.getTeApplication(getApplicationContext()).getTranslatorInfo() != null) {
                        AppHelper.postHangupEvent();
                    }
                    if (mEvaluateOrder) {
                        setResult(Activity.RESULT_OK);
                    }
                    finish();
                }
            }
        }
    }
}
