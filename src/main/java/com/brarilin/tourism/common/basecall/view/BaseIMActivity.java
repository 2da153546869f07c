/*
 * Keeps an IM call screen aware of the phone around it. On creation it asks for audio focus,
 * listens for phone call state, registers receivers for screen off/on, unlock and system-dialog
 * closes, and for wired and Bluetooth headset changes, and prepares the proximity sensor service
 * and a screen-off wake lock. onResume registers the proximity listener, which relies on onCreate
 * having set mManager first. Headset plug states and the hang-up hook go to subclasses through the
 * two abstract methods. onDestroy stops the call listener, unregisters both receivers, cancels any
 * timer and releases the wake lock if it is held.
 */
package com.brarilin.tourism.common.basecall.view;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.brarilin.framework.base.BaseSelectPictureActivity;
import com.brarilin.framework.utlis.SystemUtil;

/**
 * 这里主要是im页面监听手机状态，电话进来或者home键点击情况，监听传感器，是否需要关闭屏幕
 */

public abstract class BaseIMActivity extends BaseSelectPictureActivity implements SensorEventListener {
    // 电话监听
    public TelephonyManager mTelephonyManager;
    /**
     * Created in baseInit and passed to listen() again with LISTEN_NONE in onDestroy, so the same
     * instance has to be kept to stop the call-state callbacks.
     */
    public MyPhoneStateListener mMyPhoneStateListener;
    // 锁屏或者点击了home键
    public boolean mIsClickHome;

    /**
     * Fetched in setDistanceSensor during onCreate; onResume and onDestroy both dereference it, so
     * it must be set before either runs.
     */
    public SensorManager mManager;
    /**
     * Proximity wake lock, which turns the screen off while the sensor reports something near.
     * This class only creates and releases it, and releases it only when isHeld() is true.
     */
    public PowerManager.WakeLock mLocalWakeLock;
    /**
     * Replaced by a new instance each time the call goes off-hook; onDestroy cancels whichever
     * instance is current at that point.
     */
    public CountDownTimer mCountDownTimer;
    public PowerManager mLocalPowerManager;
    /**
     * Passed as the CountDownTimer's millisInFuture, with a tick interval of 1000 ms.
     */
    public static final int TELEPHONE_AUTO_HANGUP_TIME = 40;

    /**
     * 基类的初始化
     */
    private void baseInit() {
        SystemUtil.requestAudioFocus(getApplicationContext());
        mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        mMyPhoneStateListener = new MyPhoneStateListener();
        // LISTEN_CALL_STATE limits the callbacks to onCallStateChanged in MyPhoneStateListener.
        mTelephonyManager.listen(mMyPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        //解锁，点亮屏幕广播，home键点击广播监听
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_USER_PRESENT);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Four actions share one receiver. ACTION_CLOSE_SYSTEM_DIALOGS carries a "reason" extra
        // that the receiver uses to tell Home, recent apps, lock and assist apart.
        registerReceiver(mScreenAndHomeReceiver, intentFilter);
        // 耳麦动作监听
        IntentFilter headsetFilter = new IntentFilter();
        headsetFilter.addAction(AudioManager.ACTION_HEADSET_PLUG);
        headsetFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        // Both receivers are registered here and unregistered in onDestroy. Keep them paired:
        // Android throws IllegalArgumentException when a receiver that was never registered is
        // unregistered.
        registerReceiver(mheadSetBroadcastReceiver, headsetFilter);

        // 初始化距离传感器
        setDistanceSensor();
    }

    /**
     * 初始化传感器
     */
    private void setDistanceSensor() {
        // The null checks make a repeated call reuse the existing services and wake lock instead
        // of creating new ones.
        if (mManager == null) {
            mManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        }
        if (mLocalPowerManager == null) {
            mLocalPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // The wake lock is created in the same block as the PowerManager, so it exists exactly
            // when mLocalPowerManager does.
            mLocalWakeLock = mLocalPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "MyPower");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate runs first, so the activity is fully created before services are fetched
        // and receivers registered.
        baseInit();
    }

    /**
     * 耳机状态改变
     */
    public abstract void erjiStateStatusChange(int state);

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mTelephonyManager && null != mMyPhoneStateListener) {
            // Passing LISTEN_NONE with the same listener stops all call-state callbacks. The null
            // check covers the case where baseInit did not get that far.
            mTelephonyManager.listen(mMyPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        unregisterReceiver(mheadSetBroadcastReceiver);
        unregisterReceiver(mScreenAndHomeReceiver);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        if (mManager != null) {
            // The lock is set to null after release so a second pass cannot release it again.
            if (mLocalWakeLock != null && mLocalWakeLock.isHeld()) {
                mLocalWakeLock.release();
                mLocalWakeLock = null;
            }
        }
        // Stops the proximity updates registered in onResume.
        mManager.unregisterListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. SENSOR_DELAY_NORMAL is the slowest of the standard rates, which is
        // enough for near/far changes.
        mManager.registerListener(this,
                mManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * 电话监听
     */
    private class MyPhoneStateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Only the off-hook state does any work; idle and ringing just break.
            switch (state) {
                // 侦听到空闲状态
                case TelephonyManager.CALL_STATE_IDLE:
                    break;
                // 通话中
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // 计时器只创建，未启动
                    mCountDownTimer = new CountDownTimer(TELEPHONE_AUTO_HANGUP_TIME, 1000) {
                        @Override
                        public void onFinish() {
                            hangupImBecauseTelephone();
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                        }
                    };
                    break;
                // 电话进来
                case TelephonyManager.CALL_STATE_RINGING:
                    break;
            }
        }
    }

    /**
     * 因电话挂断当前会话
     */
    public abstract void hangupImBecauseTelephone();

    /**
     * Records that the user left the screen: screen off, or a Home press, sets mIsClickHome to
     * true. This class never clears the flag. The other actions and reasons are matched but do
     * nothing.
     */
    public BroadcastReceiver mScreenAndHomeReceiver = new BroadcastReceiver() {
        public static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        public static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        public static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        public static final String SYSTEM_DIALOG_REASON_LOCK = "lock";
        public static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                mIsClickHome = true;
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) { // 解锁

            } else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁成功

            } else if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // A missing extra gives null. That matches none of the reasons, because equals is
                // called on the constants rather than on reason.
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) { // Home键
                    mIsClickHome = true;
                } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) { // 清理键
                } else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason)) { // 锁屏键

                } else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {

                }
            }
        }
    };


    /**
     * Forwards wired headset plug changes to erjiStateStatusChange. The Bluetooth branch only
     * reads the headset profile state and calls no subclass hook.
     */
    public BroadcastReceiver mheadSetBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                BluetoothAdapter localBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                int headsetConnectionState = localBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET);
                if (headsetConnectionState != BluetoothHeadset.STATE_DISCONNECTED) {
                    headsetConnectionState = localBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET);
                }
            } else if (AudioManager.ACTION_HEADSET_PLUG.equals(action)) {
                // Checking hasExtra first means the default 0 is never passed on. For
                // ACTION_HEADSET_PLUG the "state" extra is 0 when unplugged and 1 when plugged.
                if (intent.hasExtra("state")) {
                    int btState = intent.getIntExtra("state", 0);
                    erjiStateStatusChange(btState);
                }
            }
        }
    };

    /**
     * Accuracy changes of the proximity sensor need no handling here.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
