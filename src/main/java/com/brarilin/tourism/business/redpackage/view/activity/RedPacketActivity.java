/*
 * Shows a red packet prompt: onCreate inflates the layout, binds the title, send and close views,
 * and reads the packet bean and a main-call flag from the intent's bundle before it fills the
 * title. A click on the send view logs an event and starts a share with the bean's title, URL,
 * content and image. A click on the close view logs an event, may record the session start when
 * the screen was opened from the main call, and then closes the screen. finish and onDestroy keep
 * the app's activity list and hangup state in step.
 */
package com.brarilin.tourism.business.redpackage.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.adhoc.adhocsdk.AdhocTracker;
import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.redpackage.data.model.RedPacketEntity;
import com.brarilin.tourism.business.redpackage.domain.RedPackageUseCase;
import com.test.AppHelper;
import com.test.EventTracker;

public class RedPacketActivity extends BaseActivity {
    public TextView mRedPacketTitle;
    public TextView mSendPacket;
    public ImageView mIvClose;

    public RedPacketEntity.RedPacketBean mRedPacketBean;
    public boolean mIsMainCall;

    @Override
    public void finish() {
        super.finish();
        AppManager.getInstance().removeActivity(mActivityWeakReference);
    }

    @Override
    public void initView() {
        // getNum is turned into a string and placed in the resource's format pattern, so a packet
        // with num 3 fills the placeholder with "3". mRedPacketBean must already be set, and
        // onCreate sets it before calling this.
        mRedPacketTitle.setText(String.format(getResources().getString(R.string.red_packet_title), "" + mRedPacketBean.getNum()));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redpacket);
        // Binding must come before initView, because initView writes to mRedPacketTitle, which
        // stays null until it is bound.
        ButterKnife.bind(this);
        // The launching intent must carry this bundle; without it, the next line fails on a null
        // reference.
        Bundle bundle = getIntent().getBundleExtra(BaseActivity.BUNDLE);
        mRedPacketBean = (RedPacketEntity.RedPacketBean) bundle.getSerializable("red_packet");
        mIsMainCall = bundle.getBoolean("main_call");

        initView();
        initData();

    }

    @Override
    public void initData() {

    }

    @Override
    public void initDateToView() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AppHelper.getTeApplication(getApplicationContext()).getTranslatorInfo() != null) {
            AppHelper.postHangupEvent();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send_packet:
                EventTracker.trackEvent(getApplicationContext(), "A_called_hb_shared_get", "\u7acb\u5373\u6309\u94ae\u70b9\u51fb\u6b21\u6570");
                if (mRedPacketBean != null) {
                    RedPackageUseCase.getInstance().goToShare(
                            mRedPacketBean.getShareTitle(),
                            AppHelper.buildRequestUrl(getApplicationContext(), mRedPacketBean.getShareUrl(), null, true),
                            mRedPacketBean.getShareContent(),
                            mRedPacketBean.getShareImage());
                }
                break;
            case R.id.iv_close:
                EventTracker.trackEvent(getApplicationContext(), "A_called_hb_close", "\u5173\u95ed\u5206\u4eab\u9875\u9762\u6b21\u6570");
                if (mIsMainCall){
                    TeApplication application = (TeApplication) getApplicationContext();
                    // A session time of 0 means none has been recorded yet, so only the first
                    // close from the main call sets it to the current time.
                    if (application.getSessionTime() == 0) {
                        application.setSessionTime(System.currentTimeMillis());
                    }
                    // The flag is read but its value is not used
                    AdhocTracker.getFlag("main_call", 1).intValue();
                }
                finish();
                break;
        }
    }
}
