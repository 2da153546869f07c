/*
 * Holds the push SDK's process-wide state in static fields and brings it up once through init.
 * init runs helper setup, checks the native library version, records package, context, app icon,
 * label and version, validates the app key from manifest meta-data, optionally registers lifecycle
 * tracking, marks itself initialized, binds PushService through the shared serviceConnection
 * unless pushInterface is already set, and then sends an action through ServiceInterface. A failed
 * version, app-info or meta-data check returns false with initialized still false, so a later call
 * repeats every step. The static block fills the 24-entry STRINGS table used for log tags,
 * messages, meta-data keys and system property names, then sets field defaults.
 */
package cn.jpush.android;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import cn.jpush.android.api.ApiDispatcher;
import cn.jpush.android.api.LifecycleRegistrar;
import cn.jpush.android.helpers.SdkHelper;
import cn.jpush.android.service.PushProtocol;
import cn.jpush.android.service.PushService;
import cn.jpush.android.service.ServiceInterface;
import cn.jpush.android.util.AppInitHelper;
import cn.jpush.android.util.ContextUtils;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.StringUtils2;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PushSdk {
    /**
     * Holds the application context rather than the caller's context, so keeping it in a static
     * field does not pin an Activity.
     */
    public static Context appContext;
    public static String packageName;
    public static int iconResId;
    public static String appLabel;
    /**
     * Filled from PackageInfo in init; if that lookup throws, both keep their previous values, 0
     * and null before any success.
     */
    public static int versionCode;
    public static String versionName;
    public static boolean sdkReady;

    /**
     * Set to true only after the version, app-info and meta-data checks pass; the AtomicBoolean
     * makes the flag visible across threads.
     */
    public static AtomicBoolean initialized;

    /**
     * startTime and sessionId default to 0 and an empty string at class load and are replaced by
     * PushConfig values in init.
     */
    public static long startTime;
    public static String sessionId;

    public static boolean debugMode;
    public static boolean pushEnabled;
    public static boolean notificationsEnabled;
    /**
     * The only one of these four flags that defaults to true in the static block.
     */
    public static boolean userEnabled;

    /**
     * Set by checkMetaData and lower-cased once it passes the 24-character check.
     */
    public static String appKey;
    /**
     * Created once at class load and passed to every bindService call init makes.
     */
    public static ServiceConnection serviceConnection;
    /**
     * When non-null, init skips binding the service.
     */
    public static IKeyValueStore pushInterface;

    /**
     * Entry 0 is the tag passed first to each Logger call with arguments here; other entries serve
     * as messages, meta-data keys and system property names.
     */
    public static final String[] STRINGS;

    /**
     * Returns false unless the native GetSdkVersion reports at least 200: 199 fails, 200 passes.
     */
    public static boolean isSdkVersionSupported() {
        int sdkVersion = 0;
        try {
            sdkVersion = PushProtocol.GetSdkVersion();
            (new StringBuilder(STRINGS[1])).append(sdkVersion);
            Logger.verbose();
        } catch (UnsatisfiedLinkError ex) {
            Logger.error(STRINGS[0], STRINGS[2]);
            ex.printStackTrace();
        }
        return sdkVersion >= 200;
    }

    /**
     * Synchronized so two first callers cannot both run setup; once initialized is true, later
     * calls return true without repeating it.
     */
    public static synchronized boolean init(Context context) {
        ApplicationInfo applicationInfo;

        if(initialized.get()) {
            return true;
        } else {
            Logger.debug();
            // These three helpers run before the version check, so they are set up even when init
            // then returns false.
            ApiDispatcher.getInstance().init(context.getApplicationContext());
            AppInitHelper.initialize(context.getApplicationContext());
            SdkHelper.init(context);
            if (!isSdkVersionSupported()) {
                Logger.error(STRINGS[0], STRINGS[6]);
                return false;
            } else {
                // Assigned before the app-info and meta-data checks, so a failed init can still
                // leave these fields filled.
                packageName = context.getPackageName();
                appContext = context.getApplicationContext();
                startTime = PushConfig.getStartTime();
                sessionId = PushConfig.getSessionId();
                applicationInfo = getAppInfo(context);
                // getAppInfo returns null when the package lookup fails, and init stops there.
                if(applicationInfo == null) {
                    Logger.error(STRINGS[0], STRINGS[7]);
                    return false;
                } else {
                    iconResId = applicationInfo.icon;
                    // A resource id of 0 means no icon; this is logged but does not stop
                    // initialization.
                    if(iconResId == 0) {
                        Logger.error(STRINGS[0], STRINGS[5]);
                    }

                    appLabel = context.getPackageManager().getApplicationLabel(applicationInfo).toString();

                    try {
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                        versionCode = packageInfo.versionCode;
                        versionName = packageInfo.versionName;
                        // Cut to at most 30 characters, e.g. a 35-character name keeps its first
                        // 30.
                        if(versionName.length() > 30) {
                            versionName = versionName.substring(0, 30);
                        }
                    } catch (Exception ex) {
                        // The version fields keep their earlier values if the lookup fails, and
                        // initialization goes on.
                        Logger.debug(STRINGS[0], STRINGS[8]);
                    }

                    if(!checkMetaData(context)) {
                        return false;
                    } else {
                        // Lifecycle callbacks exist on Application from API 14; registration also
                        // needs the passed context itself to be an Application and the tracking
                        // setting to be on.
                        if(Build.VERSION.SDK_INT >= 14 && context instanceof Application) {
                            LifecycleRegistrar.enabled = ContextUtils.isLifecycleTrackingEnabled(context);
                            if(LifecycleRegistrar.enabled) {
                                LifecycleRegistrar.register((Application)context.getApplicationContext());
                            }
                        }

                        // The two system properties are set only on API 8.
                        if(Build.VERSION.SDK_INT == 8) {
                            System.setProperty(STRINGS[10], STRINGS[9]);
                            System.setProperty(STRINGS[12], STRINGS[4]);
                        }

                        // Set before binding, so a bind that fails with SecurityException still
                        // leaves the SDK initialized and init returns true.
                        initialized.set(true);
                        Context applicationContext = context.getApplicationContext();
                        // A non-null pushInterface means a connection already exists, so no second
                        // bind is made.
                        if(pushInterface != null) {
                            Logger.debug();
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(applicationContext, PushService.class);

                            try {
                                // Flag 1 is Context.BIND_AUTO_CREATE, which creates the service if
                                // needed; binding is asynchronous and serviceConnection gets its
                                // callbacks later.
                                applicationContext.bindService(intent, serviceConnection, 1);
                                Logger.verbose();
                            } catch (SecurityException ex) {
                                Logger.warn(STRINGS[0], STRINGS[11]);
                            }
                        }

                        // Sent whether or not a bind was just started.
                        ServiceInterface.sendAction(context.getApplicationContext(), STRINGS[3], "");
                        return true;
                    }
                }
            }
        }
    }

    /**
     * Succeeds only when the manifest meta-data holds an app key of exactly 24 characters; the
     * optional second entry never causes failure.
     */
    public static boolean checkMetaData(Context context) {
        try {
            // 128 is PackageManager.GET_META_DATA; without it metaData would not be filled.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            if(applicationInfo == null) {
                Logger.debug(STRINGS[0], STRINGS[18]);
                return false;
            }

            Bundle meta = applicationInfo.metaData;
            // metaData is null when the application element declares no meta-data.
            if(meta == null) {
                Logger.debug(STRINGS[0], STRINGS[23]);
                return false;
            }

            appKey = meta.getString(STRINGS[16]);
            if(StringUtils2.isEmpty(appKey)) {
                Logger.error(STRINGS[0], STRINGS[15]);
                return false;
            }

            // Length is checked before lower-casing; a 23- or 25-character key reports error code
            // 1008 and fails.
            if(appKey.length() != 24) {
                Logger.error(STRINGS[0], STRINGS[19] + appKey + STRINGS[14]);
                PushConfig.reportErrorCode(context, 1008);
                return false;
            }

            // Lower-cased with the default locale before it is stored in PushConfig.
            appKey = appKey.toLowerCase(Locale.getDefault());
            Logger.debug(STRINGS[0], STRINGS[17] + appKey);

            PushConfig.setAppKey(appKey);
            // Optional entry: normalized first, stored only if still non-empty, and logged either
            // way.
            String extraMeta = meta.getString(STRINGS[13]);
            extraMeta = StringUtils2.normalize(extraMeta);
            if(StringUtils2.isEmpty(extraMeta)) {
                Logger.debug(STRINGS[0], STRINGS[21]);
            } else {
                Logger.debug(STRINGS[0], STRINGS[22] + extraMeta);
                PushConfig.setExtraMeta(extraMeta);
            }

            return true;
        } catch (PackageManager.NameNotFoundException ex) {
            Logger.verbose(STRINGS[0], STRINGS[20], ex);
            return false;
        }

    }

    /**
     * Flags 0 fetch basic info without meta-data; null tells init that the lookup failed.
     */
    public static ApplicationInfo getAppInfo(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ex) {
            Logger.debug(STRINGS[0], STRINGS[20], ex);
            return null;
        }
    }

    // Strings are stored XOR-encoded and decoded one after another at class load.
    static {
        // Decoding runs as a state machine: state chooses which slot the finished string goes to
        // and which slot comes next.
        String[] strings = new String[24];
        String encoded = "";
        // Starting at -1 sends the first string to the default case, which fills slot 0 and moves
        // to state 0 and slot 1; state k then fills slot k+1, and state 22 fills slot 23 and
        // leaves the loop, so slots 0 to 23 are each filled once, in order.
        int state = -1;
        int slot = 0;
        decode:
        while(true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int index;
            int pending;
            if(length <= 1) {
                index = 0;
                pending = 1;
            } else {
                index = 0;
                pending = 0;
            }

            while(true) {
                // When pending is set, one character at index is rewritten and index advances;
                // pending is then cleared so the length check runs again.
                if(pending != 0) {
                    int next = index;
                    while(true) {
                        char ch = chars[index];
                        int mod = next % 5;
                        // The constant is picked by position modulo 5 as in the other decoders:
                        // position 3 uses 65 and position 5 uses 81.
                        chars[index] = (char)(ch ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 31 : 65 : 80 : 70 : 81));
                        next++;
                        if(length != 0) {
                            break;
                        }
                        index = length;
                    }
                    index = next;
                    pending = 0;
                    continue;
                }

                // Reaching the end of the array finishes one string.
                if(length <= index) {
                    String decoded = (new String(chars)).intern();
                    switch(state) {
                        case 0:
                            strings[slot] = decoded;
                            state = 1;
                            slot = 2;
                            encoded = "";
                            break;
                        case 1:
                            strings[slot] = decoded;
                            state = 2;
                            slot = 3;
                            encoded = "";
                            break;
                        case 2:
                            strings[slot] = decoded;
                            state = 3;
                            slot = 4;
                            encoded = "";
                            break;
                        case 3:
                            strings[slot] = decoded;
                            state = 4;
                            slot = 5;
                            encoded = "";
                            break;
                        case 4:
                            strings[slot] = decoded;
                            state = 5;
                            slot = 6;
                            encoded = "";
                            break;
                        case 5:
                            strings[slot] = decoded;
                            state = 6;
                            slot = 7;
                            encoded = "";
                            break;
                        case 6:
                            strings[slot] = decoded;
                            state = 7;
                            slot = 8;
                            encoded = "";
                            break;
                        case 7:
                            strings[slot] = decoded;
                            state = 8;
                            slot = 9;
                            encoded = "";
                            break;
                        case 8:
                            strings[slot] = decoded;
                            state = 9;
                            slot = 10;
                            encoded = "";
                            break;
                        case 9:
                            strings[slot] = decoded;
                            state = 10;
                            slot = 11;
                            encoded = "";
                            break;
                        case 10:
                            strings[slot] = decoded;
                            state = 11;
                            slot = 12;
                            encoded = "";
                            break;
                        case 11:
                            strings[slot] = decoded;
                            state = 12;
                            slot = 13;
                            encoded = "";
                            break;
                        case 12:
                            strings[slot] = decoded;
                            state = 13;
                            slot = 14;
                            encoded = "";
                            break;
                        case 13:
                            strings[slot] = decoded;
                            state = 14;
                            slot = 15;
                            encoded = "";
                            break;
                        case 14:
                            strings[slot] = decoded;
                            state = 15;
                            slot = 16;
                            encoded = "";
                            break;
                        case 15:
                            strings[slot] = decoded;
                            state = 16;
                            slot = 17;
                            encoded = "";
                            break;
                        case 16:
                            strings[slot] = decoded;
                            state = 17;
                            slot = 18;
                            encoded = "";
                            break;
                        case 17:
                            strings[slot] = decoded;
                            state = 18;
                            slot = 19;
                            encoded = "";
                            break;
                        case 18:
                            strings[slot] = decoded;
                            state = 19;
                            slot = 20;
                            encoded = "";
                            break;
                        case 19:
                            strings[slot] = decoded;
                            state = 20;
                            slot = 21;
                            encoded = "";
                            break;
                        case 20:
                            strings[slot] = decoded;
                            state = 21;
                            slot = 22;
                            encoded = "";
                            break;
                        case 21:
                            strings[slot] = decoded;
                            state = 22;
                            slot = 23;
                            encoded = "";
                            break;
                        case 22:
                            strings[slot] = decoded;
                            break decode;
                        default:
                            strings[slot] = decoded;
                            state = 0;
                            slot = 1;
                            encoded = "";
                    }
                    // Leaves the inner loop so the outer loop restarts on the next source string.
                    break;
                }

                // Characters remain, so the next pass rewrites one.
                pending = 1;
            }
        }

        // Defaults are assigned only after the table is complete.
        STRINGS = strings;
        sdkReady = false;
        initialized = new AtomicBoolean(false);
        startTime = 0L;
        sessionId = "";
        debugMode = false;
        pushEnabled = false;
        notificationsEnabled = false;
        userEnabled = true;
        // One connection object serves every bind for as long as the class is loaded.
        serviceConnection = new PushServiceConnection();
    }
}
