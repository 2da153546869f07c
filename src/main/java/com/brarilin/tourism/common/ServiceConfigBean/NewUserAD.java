/*
 * Carries the new-user ad image URL; it stays null until set.
 */
package com.brarilin.tourism.common.ServiceConfigBean;

/**
 * 新用户广告(服务配置中的newUserAD)
 */
public class NewUserAD {
    public String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
