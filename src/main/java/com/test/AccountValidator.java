/*
 * Static checks on a login account: thin wrappers over RegularUtil for phone and email, plus a
 * login validator that toasts the first failing reason and returns false.
 */
package com.test;

import android.text.TextUtils;

import com.brarilin.framework.utlis.RegularUtil;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.tourism.R;

import java.util.regex.Pattern;

/**
 * 账号输入校验
 */
public class AccountValidator {

    /**
     * Simple email shape: letters, digits and ._%+- before the @, a domain after it, and a final
     * alphabetic suffix of at least two letters.
     */
    public static final Pattern emailPattern = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /**
     * 中国大陆手机号
     */
    public static boolean isChinaPhoneNumber(String account) {
        return RegularUtil.isMobileNumber(account);
    }

    public static boolean isEmail(String account) {
        return RegularUtil.checkEMAail(account);
    }

    public static boolean isPhone(String account) {
        return RegularUtil.checkPhone(account);
    }

    /**
     * 邮箱登录校验, 不通过时提示原因
     *
     * @param region 当前地区, 国内不支持邮箱登录
     */
    public static boolean validateLogin(Pattern pattern, String account, String password, String region) {
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showMessage(R.string.login_input_email_address);
            return false;
        }
        // The region check comes before the format check, so a user in this region gets the
        // phone-login hint even for a well-formed email.
        if ("中国".equals(region)) {
            ToastUtil.showMessage(R.string.login_please_user_phone_login);
            return false;
        }
        // Uses the caller's pattern, which need not be emailPattern; matches() requires the whole
        // account to fit, not only a part of it.
        if (!pattern.matcher(account).matches()) {
            ToastUtil.showMessage(R.string.register_email_error);
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showMessage(R.string.login_old_input_password);
            return false;
        }
        return true;
    }
}
