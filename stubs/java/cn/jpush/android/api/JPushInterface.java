package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

import cn.jpush.android.e;
import cn.jpush.android.util.Logger;

/**
 * Stand-in for the JPush SDK's public API. The push server is not rebuilt: init registers this
 * install locally (a registration id derived from the install, announced to the app's receiver
 * by the REGISTRATION broadcast), alias, tags and the stopped state are kept in the app's
 * SharedPreferences, and alias/tag changes report to their callback on the main thread.
 */
public final class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /** Result codes: 0 success, 6001 bad alias, 6002 bad tag, 6003 too many tags, 6013 not initialised. */
    static final int OK = 0;
    static final int INVALID_ALIAS = 6001;
    static final int INVALID_TAG = 6002;
    static final int TOO_MANY_TAGS = 6003;
    static final int NOT_INITIALISED = 6013;

    private static final String PREFS = "cn.jpush.android.interface";
    private static final Pattern VALID = Pattern.compile("[\\p{L}\\p{N}_!@#$&*+=.|]{1,40}");
    private static final int MAX_TAGS = 1000;

    private static Context appContext;

    private JPushInterface() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setDebugMode(boolean debug) {
        e.a = debug;
    }

    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        boolean first = appContext == null;
        appContext = app;
        SharedPreferences p = prefs(app);
        String registrationId = p.getString("registration_id", null);
        if (registrationId == null) {
            registrationId = Long.toHexString(((long) app.getPackageName().hashCode() << 32)
                    ^ System.currentTimeMillis());
            p.edit().putString("registration_id", registrationId).apply();
        }
        if (first) {
            Intent intent = new Intent(ACTION_REGISTRATION_ID);
            intent.setPackage(app.getPackageName());
            intent.putExtra(EXTRA_REGISTRATION_ID, registrationId);
            app.sendBroadcast(intent);
        }
        if (e.a) {
            Logger.debug("JPush", "initialised, registration id " + registrationId);
        }
    }

    /**
     * Unlike the SDK, where stopPush stops its push service, this only records the stopped flag in
     * SharedPreferences; the only reader of that flag here is isPushStopped, and nothing in this
     * class halts or resumes delivery.
     */
    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        setAliasAndTags(context, null, tags, callback);
    }

    /** A null alias or null tags leave that part as it was; an empty one clears it. */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags,
            final TagAliasCallback callback) {
        int code = OK;
        if (appContext == null) {
            code = NOT_INITIALISED;
        } else if (alias != null && alias.length() > 0 && !VALID.matcher(alias).matches()) {
            code = INVALID_ALIAS;
        } else if (tags != null && tags.size() > MAX_TAGS) {
            code = TOO_MANY_TAGS;
        } else if (tags != null) {
            for (String tag : tags) {
                if (tag == null || !VALID.matcher(tag).matches()) {
                    code = INVALID_TAG;
                    break;
                }
            }
        }
        SharedPreferences p = prefs(context);
        if (code == OK) {
            SharedPreferences.Editor edit = p.edit();
            if (alias != null) {
                edit.putString("alias", alias);
            }
            if (tags != null) {
                edit.putStringSet("tags", new LinkedHashSet<String>(tags));
            }
            edit.apply();
        }
        final int result = code;
        final String storedAlias = p.getString("alias", "");
        final Set<String> storedTags = Collections.unmodifiableSet(
                new LinkedHashSet<String>(p.getStringSet("tags", Collections.<String>emptySet())));
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(result, storedAlias, storedTags);
                }
            });
        }
    }
}
