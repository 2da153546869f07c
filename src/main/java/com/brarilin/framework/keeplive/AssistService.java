package com.brarilin.framework.keeplive;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Helper service bound by keepLiveService: it goes to the foreground with the same id and leaves
 * it again, so that keepLiveService stays in the foreground without a visible notification.
 */
public class AssistService extends Service {

    /**
     * Lets a binder in the same process reach this service instance directly.
     */
    public class LocalBinder extends Binder {
        public AssistService getService() {
            return AssistService.this;
        }
    }

    private final LocalBinder mBinder = new LocalBinder();

    /**
     * Every bind gets the same binder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
