/*
 * Subclass of BaseHttpGetResultBean that adds no fields or methods.
 */
package com.brarilin.tourism.business.main.data.modle;

import com.brarilin.tourism.common.BaseHttpGetResultBean;

public class BannerEntity extends BaseHttpGetResultBean {
}
