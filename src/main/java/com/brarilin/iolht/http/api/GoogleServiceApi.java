/*
 * Retrofit declaration that POSTs a request body to a URL chosen per call, with Authorization and
 * Content-Type headers supplied by the caller; the raw ResponseBody comes back unparsed.
 */
package com.brarilin.iolht.http.api;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface GoogleServiceApi {

    @POST
    Observable<ResponseBody> uploadFile(@Url String uploadUrl, @Header("Authorization") String authorization,
                                        @Header("Content-Type") String contentType, @Body RequestBody requestBody);
}
