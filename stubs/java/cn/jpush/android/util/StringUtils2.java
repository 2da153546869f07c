package cn.jpush.android.util;

/**
 * Stand-in for the JPush SDK's string helpers.
 */
public final class StringUtils2 {

    private StringUtils2() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    /** Trims the value; a blank value becomes null. */
    public static String normalize(String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        return trimmed.length() == 0 ? null : trimmed;
    }
}
