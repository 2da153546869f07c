/*
 * A plain set of three network states: none, mobile data or Wi-Fi.
 */
package com.brarilin.framework.bean;

public enum NetType {
    NETWORK_NONE, NETWORK_MOBILE, NETWORK_WIFI

}
