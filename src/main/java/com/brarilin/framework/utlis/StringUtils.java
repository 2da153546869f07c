/*
 * Checks text against a phone pattern (an optional + and then 5 to 20 digits, so "+12345" passes
 * and "123-45" fails) and an email pattern; null or empty text gives false.
 */
package com.brarilin.framework.utlis;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class StringUtils {
    private static final Pattern PHONE = Pattern.compile("^\\+?\\d{5,20}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    public static boolean isPhone(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }

    public static boolean checkEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }
}
