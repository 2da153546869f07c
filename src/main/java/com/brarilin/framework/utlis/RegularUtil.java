package com.brarilin.framework.utlis;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class RegularUtil {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /**
     * Mainland mobile numbers: 11 digits starting with 1 and a second digit 3 to 9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Any phone number: digits, optionally led by + and country code, 5 to 20 digits.
     */
    private static final Pattern PHONE = Pattern.compile("^\\+?\\d{5,20}$");

    /**
     * Null or empty gives false before any pattern is tried.
     */
    public static boolean checkEMAail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }

    public static boolean isMobileNumber(String number) {
        return !TextUtils.isEmpty(number) && MOBILE.matcher(number).matches();
    }

    public static boolean checkPhone(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }
}
