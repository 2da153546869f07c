/*
 * Empty class with no fields or methods; an instance carries no data.
 */
package com.brarilin.tourism.common.ServiceConfigBean;

public class ZhLanguageNameBean {
}
