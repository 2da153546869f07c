/*
 * Runs the shake-for-a-prize screen. Accelerometer readings arrive through mSensorEventListener,
 * and shakeNew turns them into a speed. A fast enough shake vibrates the phone and asks
 * ShakePresenter for a prize. The presenter is given this activity as its ShakeView, and the show
 * methods open the login, gift, already-received and result dialogs. The isShake flag is shared by
 * these parts: a shake clears it, and only dialog buttons, a share or a failed result set it
 * again, so only one prize flow is open at a time.
 */
package com.brarilin.tourism.business.shake.view;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.ant.liao.GifView;
import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.account.login.loginview.LoginActivity;
import com.brarilin.tourism.business.shake.bean.ShakeGiftBean;
import com.brarilin.tourism.business.shake.presenter.ShakePresenter;
import com.brarilin.tourism.business.shake.presenter.ShakeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.ApiUrls;
import com.test.AppHelper;
import com.test.EventTracker;
import com.test.ShareHelper;

import java.util.HashMap;

public class ShakeActivity extends BaseActivity implements ShakeView {

    public ShakePresenter mShakePresenter;

    public RippleView mCommonTitleRvLeft;
    public TextView mCommonTitleTvTitle;
    public GifView mShakeIvShou;

    public SensorManager mSensorManager; //感应管理器
    public Vibrator mVibrator; //震动

    //摇动速度阈值
    public static final int SPEED_SHRESHOLD = 30;
    //两次检测的时间间隔
    public static final int UPTATE_INTERVAL_TIME = 50;

    /**
     * Last accepted reading on each axis, starting at zero; shakeNew subtracts these from the next
     * reading.
     */
    public float lastX;
    public float lastY;
    public float lastZ;
    /**
     * Time of the last reading shakeNew accepted, used for the 50 ms throttle; lastTime instead
     * holds the last shake that counted, for the 500 ms gap.
     */
    public long lastUpdateTime;
    public long lastTime;

    /**
     * Gift from the last showShakeGiftDilog call; the success branch of showShakeGiftResultDilog
     * reads its largess number.
     */
    public ShakeGiftBean mShakeGiftBean;

    /**
     * True while a new shake may start a prize request.
     */
    public boolean isShake = true;


    @Override
    public void initDateToView() {

    }

    @Override
    public void initView() {
        mCommonTitleTvTitle.setText(R.string.shake_shake);
        mCommonTitleRvLeft.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                finish();
            }
        });

        // The gif is given a 220 dp square size, converted to pixels, before its image is set.
        mShakeIvShou.setShowDimension(SystemUtil.dip2qx(getApplicationContext(), 220f), SystemUtil.dip2qx(getApplicationContext(), 220f));
        mShakeIvShou.setGifImage(R.drawable.shake);
    }

    @Override
    public void creatLoading() {
        creatTeLoading(false, null);
    }


    /**
     *  初始化数据
     */
    @Override
    public void initData() {
        // The activity passes itself as the ShakeView, so results can come back through the show
        // methods below.
        mShakePresenter = new ShakePresenter(getApplicationContext(),this);

        initSensor(); // 获取传感器和震动服务
    }

    /**
     *  初始化传感器和震动服务
     */
    private void initSensor (){
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    }

    @Override
    public void dimissLoading() {
        dimissTeLoading();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake);
        // This fills the view fields through ShakeActivity$$ViewBinder, so it must run before
        // initView, which uses them.
        ButterKnife.bind(this);
        initData();
        initView();
        initDateToView();
    }

    /**
     *  按钮点击事件
     */
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The view binder wires only the rule text to this method. It opens the rule dialog, whose
        // discover button closes this screen.
        switch (v.getId()) {
            case R.id.shake_tv_action_rule:
                ShakeActionRuleDialog shakeActionRuleDialog = new ShakeActionRuleDialog(ShakeActivity.this);
                shakeActionRuleDialog.setOnClickListener(new ShakeActionRuleDialog.OnClickListener() {
                    @Override
                    public void onClickDiscover() {
                        finish(); // 点击前去发现
                        EventTracker.trackEvent(getApplicationContext(), "A_shake_find", "");
                    }
                });
                shakeActionRuleDialog.show();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     *  重力感应监听器
     */
    public SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Only accelerometer events go on to shakeNew.
            int sensorType = event.sensor.getType();
            float[] values = event.values;
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                shakeNew(values);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    @Override
    public void onResume() {
        // mSensorManager is set by initData in onCreate, which runs before onResume.
        super.onResume();
        //注册监听器
        mSensorManager.registerListener(mSensorEventListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onPause() {
        // Unregistering here stops readings, and so shakes, while the screen is not in front.
        super.onPause();
        //取消监听器
        mSensorManager.unregisterListener(mSensorEventListener);
    }

    /**
     * Readings that arrive under 50 ms after the last accepted one are dropped. Otherwise the
     * length of the change on the three axes is divided by the elapsed milliseconds and multiplied
     * by 100.
     */
    public void shakeNew(float[] values) {
        long currentUpdateTime = System.currentTimeMillis();
        long timeInterval = currentUpdateTime - lastUpdateTime;
        if (timeInterval < UPTATE_INTERVAL_TIME)
            return;
        else
            lastUpdateTime = currentUpdateTime;

        float x = values[0];
        float y = values[1];
        float z = values[2];

        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;

        // Example: with 50 ms elapsed and a change of (12, 9, 20), the length is sqrt(144 + 81 +
        // 400) = 25, and 25 / 50 * 100 = 50, which reaches the threshold of 30. A change of (2, 1,
        // 2) gives 3 / 50 * 100 = 6 and is ignored. On the first reading lastUpdateTime is zero,
        // so the interval is the whole clock value and the speed stays near zero.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 100;
        if (speed >= SPEED_SHRESHOLD) {
            long currentTime = System.currentTimeMillis();
            // A shake counts only if more than 500 ms have passed since the last counted one and
            // isShake is set. Clearing isShake makes later shakes do nothing until a dialog sets
            // it again.
            if (currentTime - lastTime > 500 && isShake) { // 两次摇动至少间隔500毫秒
                lastTime = currentTime;
                //开始震动
                mVibrator.vibrate(300);
                isShake = false;
                mShakePresenter.ShakePrize();

                EventTracker.trackEvent(getApplicationContext(), "A_shake_shake", "");
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops any vibration still running; the sensor listener was already removed in onPause.
        if (mVibrator != null) {
            mVibrator.cancel();
            mVibrator = null;
        }
    }

    /**
     * @Description 显示登录Dialog
     */
    @Override
    public void showLoginDialog() {
        // Both buttons set isShake back to true; login also opens LoginActivity.
        ShakeLoginDialog shakeLoginDialog = new ShakeLoginDialog(ShakeActivity.this);
        shakeLoginDialog.setOnClickListener(new ShakeLoginDialog.OnClickListener() {
            @Override
            public void onClickClose() {
                isShake = true;
            }

            @Override
            public void onClickLogin() {
                isShake = true;
                ShakeActivity.this.goActivity(LoginActivity.class, false);
            }
        });
        shakeLoginDialog.show();
    }

    /**
     * @Description 显示领取奖品Dialog
     */
    @Override
    public void showShakeGiftDilog(ShakeGiftBean shakeGiftBean) {
        mShakeGiftBean = shakeGiftBean;
        // A gift with receive status set gets the already-received dialog, and any other gets the
        // claim dialog. A receive count of exactly 1 passes false to setTipsContent, and any other
        // count passes true.
        if (shakeGiftBean.isReceiveStatus()) {
            ShakeAcceptedDialog shakeAcceptedDialog = new ShakeAcceptedDialog(ShakeActivity.this);
            if(shakeGiftBean.getReceiveTimes() == 1) {
                shakeAcceptedDialog.setTipsContent(shakeGiftBean.getErrorMsg(), false);
            } else {
                shakeAcceptedDialog.setTipsContent(shakeGiftBean.getErrorMsg(), true);
            }
            shakeAcceptedDialog.setOnClickListener(new ShakeAcceptedDialog.OnClickListener() {
                @Override
                public void onClickClose() {
                    isShake = true;
                }

                @Override
                public void onGoDiscovery(){
                    finish();
                    EventTracker.trackEvent(getApplicationContext(), "A_shake_find", "");
                }

                @Override
                public void onGoCall() {
                    EventTracker.trackEvent(getApplicationContext(), "A_shake_onceshake_calling", "呼单再得一次机会按钮点击");
                    // This sets the call flag on the application object and returns RESULT_OK
                    // before finishing. isShake is not reset because the screen closes.
                    AppHelper.getTeApplication(getApplicationContext()).setShakeCallFlag(true);
                     setResult(RESULT_OK);
                    finish();

                    EventTracker.trackEvent(getApplicationContext(), "A_shake_translate", "");
                }

                @Override
                public void onGoShare() {
                    EventTracker.trackEvent(getApplicationContext(), "A_shake_onceshake_share", "分享再得一次机会按钮点击");
                    isShake = true;
                    // The share link points to the invite page with pageFrom set to rock and the
                    // user's id. A completed share asks the presenter to add a shake, while an
                    // error or a cancel only shows a toast.
                    HashMap<String, String> param = new HashMap<String, String>();
                    param.put("pageFrom", "rock");
                    param.put("userId", AppHelper.getTeApplication(getApplication()).getUserBean().getUserId());
                    String sharUrl = AppHelper.buildRequestUrl(
                        getApplicationContext(),
                        "static/modelNew/H5_share/redPacket/invitingFriends.html",
                        param,
                        false);
                    ShareHelper.share(getApplicationContext(),
                            ShakeActivity.this.getString(R.string.shake_share_title),
                            sharUrl,
                        ShakeActivity.this.getString(R.string.share_app_share_content),
                            ApiUrls.prefix + ApiUrls.suffix,true,null,
                            AppHelper.getTeApplication(getApplicationContext()).getAppLanguage(),
                            new PlatformActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                    mShakePresenter.addShakeTime();
                                }

                                @Override
                                public void onError(Platform platform, int i, Throwable throwable) {
                                    ToastUtil.showMessage(R.string.please_install_app);
                                }

                                @Override
                                public void onCancel(Platform platform, int i) {
                                    ToastUtil.showMessage(R.string.ssdk_oks_share_canceled);
                                }
                            },
                            "shake",0);
                }
            });
            shakeAcceptedDialog.show();
        } else {
            ShakeGiftDialog shakeGiftDialog = new ShakeGiftDialog(ShakeActivity.this);
            shakeGiftDialog.setShakeGift(shakeGiftBean);
            shakeGiftDialog.setOnClickListener(new ShakeGiftDialog.OnClickListener() {
                @Override
                public void onClickClose() {
                    isShake = true;
                }

                @Override
                public void onClickAccept() {
                    EventTracker.trackEvent(getApplicationContext(), "A_shake_get", "");
                    // isShake stays false here until showShakeGiftResultDilog or its dialog sets
                    // it again.
                    mShakePresenter.getShakePrize();
                }
            });
            shakeGiftDialog.show();
        }
    }

    /**
     * @Description 显示领取领取奖品结果Dialog
     */
    @Override
    public void showShakeGiftResultDilog(boolean isSuccess) {
        // The success branch needs mShakeGiftBean from an earlier showShakeGiftDilog call. A
        // failed claim shows nothing and only lets the user shake again.
        if (isSuccess) {
            ShakeGiftResultDialog shakeGiftResultDialog = new ShakeGiftResultDialog(ShakeActivity.this);
            shakeGiftResultDialog.setGetBabiNum(mShakeGiftBean.getLargessNum());
            shakeGiftResultDialog.setOnClickListener(new ShakeGiftResultDialog.OnClickListener() {
                @Override
                public void onClickDiscovery(){
                    finish();
                    EventTracker.trackEvent(getApplicationContext(), "A_shake_find", "");
                }

                @Override
                public void onClickClose() {
                    isShake = true;
                }

                @Override
                public void onClickCall(){
                    // As in onGoCall, RESULT_OK goes back to the caller before the screen closes.
                    setResult(RESULT_OK);
                    finish();

                    EventTracker.trackEvent(getApplicationContext(), "A_shake_translate", "");
                }
            });
            shakeGiftResultDialog.show();
        } else {
            isShake = true;
        }
    }
}
