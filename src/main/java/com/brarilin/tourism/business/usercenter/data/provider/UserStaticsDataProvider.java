/*
 * Holds one lazily created provider instance; the null check is repeated inside the class lock
 * because another thread may have created it while this one waited.
 */
package com.brarilin.tourism.business.usercenter.data.provider;

public class UserStaticsDataProvider {
    public static UserStaticsDataProvider instance;
    public static UserStaticsDataProvider getInstance(){
        if (instance != null) {
            return instance;
        }
        synchronized (UserStaticsDataProvider.class) {
            if (instance == null) {
                instance = new UserStaticsDataProvider();
            }
        }
        return instance;
    }

}
