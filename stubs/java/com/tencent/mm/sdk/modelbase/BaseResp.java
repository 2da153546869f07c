package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's response base: errCode 0 success, -2 cancelled by the user.
 */
public abstract class BaseResp {

    public static final int ERR_OK = 0;
    public static final int ERR_USER_CANCEL = -2;

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{type=" + getType() + ", errCode=" + errCode + ", errStr=" + errStr
                + ", transaction=" + transaction + "}";
    }
}
