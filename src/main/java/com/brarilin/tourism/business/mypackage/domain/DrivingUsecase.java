/*
 * Uploads driving-licence photos to Qiniu storage and then submits a rental driver form that
 * references them. uploadImg clears the shared mPhotoInfos list and requests one upload token per
 * picture. Each QiuNiuObserver then uploads its file under an MD5-derived key and appends the
 * resulting URL when the upload succeeds. feedbackResult reads the first four URLs from
 * mPhotoInfos into the commit request, so it must run only after four uploads have succeeded. Both
 * network calls subscribe on the network scheduler and deliver results on the MainThreadScheduler
 * scheduler.
 */
package com.brarilin.tourism.business.mypackage.domain;

import android.content.Context;
import android.util.Log;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.tourism.common.BaseHttpResultBean;
import com.brarilin.tourism.common.bean.QiNiuToken;
import com.brarilin.tourism.common.http.RetrofitUtlis;
import com.brarilin.tourism.common.http.TeServiceApi;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.test.ApiUrls;
import com.test.AppContextHolder;
import com.test.QiniuUploader;
import com.test.MainThreadScheduler;
import com.test.PictureInfo;
import com.test.SchedulerProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * @desc 租车的 usecase ，目前主要是处理图片的上传
 */

public class DrivingUsecase {
    /**
     * Shared by every caller in the process; mPhotoInfos holds the URLs of the latest upload round.
     */
    public static DrivingUsecase instance;
    //存放已上传成功Photos================
    public List<String> mPhotoInfos = new ArrayList<>();

    /**
     * Once the instance exists it is returned without locking. Otherwise the second null check
     * under the class lock keeps two threads that both passed the first check from each
     * constructing one.
     */
    public static DrivingUsecase getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (DrivingUsecase.class) {
            if (instance == null) {
                instance = new DrivingUsecase();
            }
            return instance;
        }
    }

    /**
     * Posts two maps to ApiUrls.drivingCommitUrl: the default parameters from RetrofitUtlis and
     * the form fields built below. The outcome reaches flexObserver on the MainThreadScheduler
     * scheduler.
     */
    public void feedbackResult(String drivingUid, String inputDirverName, String engNamePinyin, String inputDirverPhone, String way, String inputReceiver, String receiverPhone, String postCode, String address, String email, FlexObserver<BaseHttpResultBean> flexObserver) {
        Context context = AppContextHolder.getInstance().getContext();
        HashMap<String, String> defaultParam = RetrofitUtlis.getDefaultParam(context);
        HashMap<String, String> param = new HashMap<>();
        param.put("id", drivingUid);
        param.put("driverName", inputDirverName);
        param.put("driverNamePy", engNamePinyin);
        param.put("driverPhone", inputDirverPhone);
        // Needs at least four entries, or get throws IndexOutOfBoundsException before any request
        // is sent. Image slots 1 to 4 take the URLs in the order their upload completion handlers
        // ran, not the order of the pictures given to uploadImg.
        param.put("drivingLicenseImage1", mPhotoInfos.get(0).toString());
        param.put("drivingLicenseImage2", mPhotoInfos.get(1).toString());
        param.put("drivingLicenseImage3", mPhotoInfos.get(2).toString());
        param.put("drivingLicenseImage4", mPhotoInfos.get(3).toString());
        param.put("receiveMode", way);
        param.put("receiverName", inputReceiver);
        param.put("receiverPhone", receiverPhone);
        param.put("postalCode", postCode);
        param.put("shippingAddress", address);
        param.put("email", email);
        String url = ApiUrls.drivingCommitUrl;
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .commitDriving(url, defaultParam, param)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.getIoScheduler())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(flexObserver);
    }

    /**
     * Clears the previous round first, so a feedbackResult call made before the new uploads finish
     * sees fewer than four URLs. Each picture gets its own token request and its own
     * QiuNiuObserver bound to that picture's path. The method returns without waiting for any of
     * them, and an empty list only clears mPhotoInfos.
     */
    public void uploadImg(List<PictureInfo> infoList) {
        mPhotoInfos.clear();
        String url = ApiUrls.qiNiuTokenUrl;
        HashMap<String, String> param = RetrofitUtlis.getDefaultParam(AppContextHolder.getInstance().getContext());
        TeServiceApi teServceRetrofit = RetrofitUtlis.getInstance().getTeServceRetrofit();
        for (PictureInfo pictureInfo : infoList) {
            teServceRetrofit.getQiNiuToken(url, param)
                    .subscribeOn(ThreadManager.getNetWorkScheduler())
                    .unsubscribeOn(SchedulerProvider.getIoScheduler())
                    .observeOn(MainThreadScheduler.getScheduler())
                    .subscribe(new QiuNiuObserver(pictureInfo.getPath()));
        }
    }

    /**
     * @desc 获取QiNiu的Token
     */
    class QiuNiuObserver extends FlexObserver<QiNiuToken> {
        /**
         * Local file path of the one picture this observer uploads, fixed at construction.
         */
        public String photoInfos = "";

        public QiuNiuObserver(String infos) {
            this.photoInfos = infos;
        }

        @Override
        public boolean doInBackground(QiNiuToken qiNiuToken) {
            return false;
        }

        @Override
        public void onNext(QiNiuToken result) {
            // The object key is the MD5 of the current time in milliseconds plus a fixed suffix.
            // The stored URL is the token's base URL followed by that key: base "B/" and key "k"
            // give "B/k".
            String md5String = Utils.getMD5String(System.currentTimeMillis() + "androidTE");
            Log.e("driving", result.getData().getBaseUrl() + md5String);
            QiniuUploader.getInstance().upload(new File(photoInfos), md5String, result.getData().getToken(), new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // Only successful uploads add a URL, so mPhotoInfos can end with fewer entries
                    // than there were pictures.
                    if (info.isOK()) {
                        //返回的图片URL
                        mPhotoInfos.add(result.getData().getBaseUrl() + key);
                    }
                }
            }, null);
        }

        /**
         * A failed token request is dropped here, so that picture is never uploaded and its URL
         * never reaches mPhotoInfos.
         */
        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    }
}
