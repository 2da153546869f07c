package com.test;

import com.brarilin.iolht.bean.GoogleUploadInfo;

import okhttp3.ResponseBody;

public final class GcsUrlMapper implements ObservableMapper<ResponseBody, String> {
    @Override
    public String apply(ResponseBody responseBody) throws Exception {
        // string() reads the entire body, which an OkHttp body allows only once.
        String resp = responseBody.string();
        JsonParser parser = new JsonParser();
        GoogleUploadInfo uploadInfo = parser.fromJson(resp, GoogleUploadInfo.class);
        String url = "gs://" + uploadInfo.getBucket() + "/" + uploadInfo.getName();
        return url;
    }
}
