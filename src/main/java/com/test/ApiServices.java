/*
 * Gives out API service proxies from the shared ServiceFactory: the Ht service uses the factory's
 * default client, and the Mt service uses a client built from ApiConfig.
 */
package com.test;

import com.brarilin.iolht.http.api.IolHtService;
import com.brarilin.iolht.http.api.IolMtService;

public class ApiServices {

    public static IolHtService getHtService() {
        return ServiceFactory.getInstance().create(IolHtService.class);
    }

    public static IolMtService getMtService() {
        return ServiceFactory.getInstance().create(IolMtService.class, ServiceFactory.ClientProvider.get(ApiConfig.get()));
    }

}
