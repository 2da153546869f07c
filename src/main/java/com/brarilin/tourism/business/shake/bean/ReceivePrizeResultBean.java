/*
 * Result of a prize-claim request, carrying the server's data as a string.
 */
package com.brarilin.tourism.business.shake.bean;

import com.brarilin.tourism.common.BaseHttpResultBean;

/**
 * 描述：领取奖品的请求结果
 */
public class ReceivePrizeResultBean extends BaseHttpResultBean {
    public String data;
}
