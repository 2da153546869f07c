/*
 * Gathers every value a login attempt needs into one object, and defines the string constants that
 * identify each login method. Those methods are third-party providers, email or phone with a code
 * or password, email binding, and login by name. The constructor fills all fields at once, and
 * mLoginType is expected to hold one of those constants to say which of the other fields matter.
 * Setters allow individual fields to be replaced afterwards.
 */
package com.brarilin.tourism.business.account.login.bean;

/**
 * 类名：LoginDataBean.java
 * 描述：登陆时候使用的总的Bean类
 */
public class LoginDataBean {
    //第三方方式
    public static final String LOGINTYPETW = "ThirdParty_TW";
    /**
     * Every third-party constant shares the "ThirdParty_" prefix followed by a short provider tag,
     * while the email, phone and bind constants are lowercase strings without that prefix.
     */
    public static final String LOGINTYPEWX = "ThirdParty_WX";
    public static final String LOGINTYPEWB = "ThirdParty_WB";
    public static final String LOGINTYPEQQ = "ThirdParty_QQ";
    public static final String LOGINTYPEFB = "ThirdParty_FB";
    public static final String LOGINTYPESMS = "ThirdParty_SMS";

    //邮箱（验证码） 邮箱（密码） 手机（验证码）  手机（密码）
    public static final String LOGINTYPEEMAILSMS = "logintypeemailsms";
    public static final String LOGINTYPEEMAIL = "logintypeemail";
    public static final String LOGINTYPEPHONESMS = "logintypephonesms";
    public static final String LOGINTYPEPHONE = "logintypephone";

    //绑定邮箱
    public static final String LOGINTYPEEBIND = "logintypeebind";

    //登陆名称
    public static final String LOGINTYPENAME = "LoginName";


    //登陆不同类型的参数
    public String mLoginType;//登陆类型
    //密码或者第三方id
    public String mPassword;
    public String mUserId; //用户id
    public String mUserImage;//用户头像
    public String mUserNickName;//用户昵称
    /**
     * Only int field; it defaults to 0 if the constructor is passed 0.
     */
    public int mLoginBate;

    public String mThirdId;// 第三方id
    public String mUserAccount;// 登陆帐号
    public String mIdentifyCode;// 验证码


    /**
     * The parameter order differs from the field declaration order, and all parameters after the
     * first are Strings. Swapping two of them, for example password and userId, still compiles but
     * stores values in the wrong fields.
     */
    public LoginDataBean(int loginBate, String loginType, String userAccount, String password, String userId, String thirdId, String userNickName, String userImage, String identifyCode) {
        this.mLoginBate = loginBate;
        this.mLoginType = loginType;
        this.mUserAccount = userAccount;
        this.mPassword = password;
        this.mUserId = userId;
        this.mThirdId = thirdId;
        this.mUserNickName = userNickName;
        this.mUserImage = userImage;
        this.mIdentifyCode = identifyCode;
    }


    public String getIdentifyCode() {
        return mIdentifyCode;
    }

    public int getLoginBate() {
        return mLoginBate;
    }

    public String getLoginType() {
        return mLoginType;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getThirdId() {
        return mThirdId;
    }

    public String getUserAccount() {
        return mUserAccount;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getUserImage() {
        return mUserImage;
    }

    public String getUserNickName() {
        return mUserNickName;
    }

    /**
     * Parameters reuse the field names with the m prefix, so the this. qualifier is what makes
     * each setter assign the field instead of the parameter itself.
     */
    public void setIdentifyCode(String mIdentifyCode) {
        this.mIdentifyCode = mIdentifyCode;
    }

    public void setLoginBate(int mLoginBate) {
        this.mLoginBate = mLoginBate;
    }

    public void setLoginType(String mLoginType) {
        this.mLoginType = mLoginType;
    }

    public void setPassword(String mPassword) {
        this.mPassword = mPassword;
    }

    public void setThirdId(String mThirdId) {
        this.mThirdId = mThirdId;
    }

    public void setUserAccount(String mUserAccount) {
        this.mUserAccount = mUserAccount;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public void setUserImage(String mUserImage) {
        this.mUserImage = mUserImage;
    }

    public void setUserNickName(String mUserNickName) {
        this.mUserNickName = mUserNickName;
    }
}
