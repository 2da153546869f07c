package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's request base: a request knows its type.
 */
public abstract class BaseReq {

    public String transaction;

    /**
     * Only getType here; WeChat's BaseReq also declares checkArgs, toBundle and fromBundle.
     */
    public abstract int getType();
}
