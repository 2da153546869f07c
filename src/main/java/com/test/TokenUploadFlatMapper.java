/*
 * Maps storage token settings to an upload. It checks that filePath exists and builds the object
 * name and upload URL from the settings. It then returns the API's upload Observable, sent with a
 * Bearer token and subscribed on the io scheduler.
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
 * 文件上传到google
 */
public final class TokenUploadFlatMapper implements ObservableMapper<TokenConfigs,
        Observable<ResponseBody>> {

    public final String filePath;
    public final String contentType;

    public TokenUploadFlatMapper(String filePath, String contentType) {
        this.filePath = filePath;
        this.contentType = contentType;
    }


    @Override
    public Observable<ResponseBody> apply(TokenConfigs tokenConfigs) throws Exception {
        final File uploadFile = new File(filePath);
        final  GoogleServiceApi mApi;

        if (!uploadFile.exists()) {
            // A missing file throws ApiException2 with code 1 before any request is built.
            throw new ApiException2(1, "文件不存在");
        } else {
            // The name is the storage file id plus the extension from the last dot: id "abc" with
            // path "/x/a.jpg" gives "abc.jpg". A path with no dot makes substring(-1) throw
            // StringIndexOutOfBoundsException.
            String finalObjectName = tokenConfigs.getGoogleStorageFileId()
                    + filePath.substring(filePath.lastIndexOf("."));

            RequestBody requestBody =  RequestBody.create(MediaType.parse("application/otcet-stream"), uploadFile);
            final String uploadUrl = ApiConfig.ApiConstants.GOOGLE +
                    "gstu/v1/b/" + tokenConfigs.getGoogleStorageBucket() +
                    "/o?uploadType=media&name=" + finalObjectName;

            mApi= ServiceFactory.getInstance().create(GoogleServiceApi.class, ServiceFactory.Config.googleConfig());
            return mApi.
                    uploadFile(uploadUrl,"Bearer " + tokenConfigs.getGoogleOperateToken()
                            , contentType, requestBody)
                    .subscribeOn(SchedulerProvider.io());
        }

    }

}
