/*
 * Reply after hanging up a call, carrying a HangCallBean as data plus three string codes for the
 * payment outcome.
 */
package com.brarilin.tourism.business.im.bean;

import com.brarilin.tourism.common.BaseHttpResultBean;

/**
 * 挂断电话之后的结果
 */
public class HangCallResult extends BaseHttpResultBean {

    public static final String pay_fail = "0";
    public static final String PAY_FINISH = "1";//支付完成
    public static final String PAY_NO_FINISH = "2";//挂断了，待支付
    /**
     * success : 1    支付成功
     * success : 2  挂断，待支付
     */

    public HangCallBean data;

}
