/*
 * Raises this service to the foreground whenever it receives a start command. onStartCommand picks
 * the route, and on newer API levels the work finishes later in the connection callback.
 * mConnection is the state the two share: it is created before binding, then unbound and cleared
 * inside onServiceConnected.
 */
package com.brarilin.framework.keeplive;

import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

public class keepLiveService extends Service {


    /*api < 18 直接以前台服务启动；api >= 18 先绑定AssistService，两者以同一ID进入前台后再停止AssistService的前台状态*/
    public static final int GRAY_SERVICE_ID = android.os.Process.myPid();
    public KeepLiveInnerServiceConnection mConnection = null;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT < 18) {
            startForeground(GRAY_SERVICE_ID, getNotification());
        } else {
            if (mConnection == null) mConnection = new KeepLiveInnerServiceConnection();
            bindService(new Intent(this, AssistService.class), mConnection, Context.BIND_AUTO_CREATE);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    public class KeepLiveInnerServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder must be AssistService's LocalBinder, or this cast throws
            // ClassCastException.
            Service assistService = ((AssistService.LocalBinder) service).getService();
            keepLiveService.this.startForeground(GRAY_SERVICE_ID, getNotification());
            assistService.startForeground(GRAY_SERVICE_ID, getNotification());
            assistService.stopForeground(true);

            // Clearing mConnection lets a later start command create a fresh connection. The null
            // check above only reuses an existing object and does not skip binding.
            unbindService(mConnection);
            mConnection = null;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    public Notification getNotification() {
        Notification.Builder builder = new Notification.Builder(this);
        return builder.build();

    }


}
