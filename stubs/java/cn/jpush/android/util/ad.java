package cn.jpush.android.util;

/**
 * Stand-in for the JPush SDK's short-named log helper (obfuscated name kept, as the in-app
 * message bridge calls it): b debug, d warn, e error; all go through Logger.
 */
public final class ad {

    private ad() {
    }

    public static void b() {
        Logger.debug();
    }

    public static void d() {
        Logger.warn();
    }

    public static void e() {
        Logger.error();
    }

    public static void e(String tag, String msg) {
        Logger.error(tag, msg);
    }
}
