package com.brarilin.tourism.common.bean;

import com.brarilin.tourism.common.BaseHttpResultBean;

/**
 * 版本查询结果
 */
public class CheckUpdataApkReusltBean extends BaseHttpResultBean {
}
