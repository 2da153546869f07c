package cn.jpush.android.util;

/**
 * Stand-in for the JPush SDK's short-named string check (obfuscated name kept): true when the
 * text is null or blank.
 */
public final class ao {

    private ao() {
    }

    public static boolean a(String value) {
        return StringUtils2.isEmpty(value);
    }
}
