/*
 * POSTs a String body with a caller-supplied header map to a per-call URL and hands back the raw
 * ResponseBody for the caller to read.
 */
package com.brarilin.iolht.http.api;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface MicroSoftTtsServiceApi {

    @POST
    Observable<ResponseBody> tTs(@Url String uploadUrl, @HeaderMap Map<String, String> headerMap,
                                 @Body String requestBody);
}
