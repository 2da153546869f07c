/*
 * Response wrapper for a shake request, whose data holds the drawn prize.
 */
package com.brarilin.tourism.business.shake.bean;

import com.brarilin.tourism.common.BaseHttpResultBean;

/**
 * 描述：摇一摇奖品的请求结果
 */
public class ShakeGiftResultBean extends BaseHttpResultBean {
    public ShakeGiftBean data;
}
