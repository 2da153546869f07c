/*
 * Chains token retrieval, upload and result mapping into an Observable<String> delivered on the
 * main thread, with the mapper classes carrying each step's work.
 */
package com.brarilin.iolht.utils;

import com.brarilin.iolht.bean.TokenConfigs;
import com.test.ApiServices;
import com.test.GcsUrlMapper;
import com.test.MainThreadScheduler;
import io.reactivex.Observable;
import com.test.SchedulerProvider;
import com.test.ServiceTokenUploadFlatMapper;
import com.test.TokenConfigsMapper;
import com.test.TokenUploadFlatMapper;
import com.test.UploadListener;

public class GoogleUploadUtil {

    /**
     * Requests the third-party service token on the io scheduler, maps it with TokenConfigsMapper,
     * uploads through the flat mapper, and maps the outcome to the emitted String; an error in any
     * step ends the stream through onError.
     */
    public static Observable<String> uploadFileToGoogleStorage(String fileUrl,String mimeType, UploadListener uploadListener) {
        return ApiServices.getMtService()
                .getServiceToken()
                .subscribeOn(SchedulerProvider.io())
                .map(new TokenConfigsMapper())
                .flatMap(new ServiceTokenUploadFlatMapper(fileUrl,uploadListener,mimeType))
                .map(new GcsUrlMapper()).observeOn(MainThreadScheduler.mainThread());

    }

    /**
     * Skips the token request by starting from the given TokenConfigs; with no subscribeOn here,
     * the flatMap starts on the subscribing thread.
     */
    public static Observable<String> uploadFileToGoogleStorage(TokenConfigs tokenConfigs,String fileUrl,String md5) {
        return Observable.just(tokenConfigs)
                .flatMap(new TokenUploadFlatMapper(fileUrl,md5))
                .map(new GcsUrlMapper()).observeOn(MainThreadScheduler.mainThread());
    }
}
