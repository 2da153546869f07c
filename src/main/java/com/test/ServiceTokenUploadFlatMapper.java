/*
 * Maps fetched token configuration to an upload stream. It first checks that the local file
 * exists, then names the remote object from the configured file id plus the local extension. It
 * wraps the file body so the listener can follow progress, and builds the storage upload call
 * subscribed on a background scheduler.
 */
package com.test;

import com.brarilin.iolht.bean.TokenConfigs;
import com.brarilin.iolht.http.api.GoogleServiceApi;

import java.io.File;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 上传文件
 */
public final class ServiceTokenUploadFlatMapper implements ObservableMapper<TokenConfigs, Observable<ResponseBody>> {

    public final String filePath;
    public final UploadListener uploadApi;
    public final String bucketToken;

    public ServiceTokenUploadFlatMapper(String filePath, UploadListener uploadApi, String bucketToken) {
        this.filePath = filePath;
        this.uploadApi = uploadApi;
        this.bucketToken = bucketToken;
    }

    @Override
    public Observable<ResponseBody> apply(TokenConfigs tokenConfigs) throws Exception {
        File uploadFile = new File(filePath);
        if (!uploadFile.exists()) {
            // Fails with error code 1 before any request is built when the path does not point to
            // an existing file.
            throw new ApiException2(1, "文件不存在");
        }
        String fileId = tokenConfigs.getGoogleStorageFileId();
        // Keeps the extension together with its dot: for example, "/a/clip.mp4" gives ".mp4", so
        // file id "x1" becomes "x1.mp4".
        String fileType = filePath.substring(filePath.lastIndexOf("."));

        final String fileName = fileId + fileType;

        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), uploadFile);
        ProgressRequestBody fileRequestBody = new ProgressRequestBody(requestBody, uploadApi);

        // The bucket and the object name go into the URL, and the operate token is sent as a
        // Bearer credential together with bucketToken.
        String url = AppConfig.Env.baseUrl + "gstu/v1/b/" + tokenConfigs.getGoogleStorageBucket() + "/o?uploadType=media&name=" + fileName;
        Observable<ResponseBody> sourceStream = ServiceFactory.getInstance().create(GoogleServiceApi.class, ServiceFactory.Config.storage())
                .uploadFile(url, "Bearer " + tokenConfigs.getGoogleOperateToken(), bucketToken, fileRequestBody);
        return sourceStream.subscribeOn(SchedulerProvider.background());
    }
}
