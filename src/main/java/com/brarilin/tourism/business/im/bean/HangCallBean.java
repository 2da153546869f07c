/*
 * Serializable holder for a single service order id string.
 */
package com.brarilin.tourism.business.im.bean;

import java.io.Serializable;

public class HangCallBean implements Serializable{
    public String serviceOrderId;
}
