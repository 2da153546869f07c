package com.brarilin.iolht.core.mt.result;

/**
 * Common fields for every translation result; resultCode tells success apart from failure.
 */
public class MtResult {
    public ResultCode resultCode;
    public String errorMsg;
    public String srcLangCode;
    public String tarLangCode;

}
