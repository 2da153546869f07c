package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.PushConfig;

/**
 * Stand-in for the JPush SDK's API dispatcher: once registration succeeded it tells the app
 * its registration id (JPushInterface.ACTION_REGISTRATION_ID broadcast).
 */
public final class ApiDispatcher {

    private static final ApiDispatcher INSTANCE = new ApiDispatcher();

    private Context context;

    private ApiDispatcher() {
    }

    public static ApiDispatcher getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void onRegisterResult(Context ctx) {
        Context c = context != null ? context : ctx;
        Intent intent = new Intent(JPushInterface.ACTION_REGISTRATION_ID);
        intent.setPackage(c.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_REGISTRATION_ID, Long.toHexString(PushConfig.getUid()));
        c.sendBroadcast(intent);
    }
}
