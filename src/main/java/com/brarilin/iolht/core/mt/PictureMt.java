package com.brarilin.iolht.core.mt;

import com.brarilin.iolht.bean.FileIdBean;
import com.brarilin.iolht.bean.OcrListBean;
import com.brarilin.iolht.bean.QINiuTokenBean;
import com.brarilin.iolht.core.mt.result.ResultCode;
import com.brarilin.iolht.http.BaseResponse;
import com.brarilin.iolht.utils.GoogleUploadUtil;
import com.brarilin.iolht.utils.LangCodeMatcher;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.test.ApiServices;
import com.test.ApiSubscriber;
import com.test.DisposableHandle;
import com.test.Emitter;
import com.test.LogUtils;
import com.test.MainThreadScheduler;
import io.reactivex.Observable;
import com.test.ObservableMapper;
import com.test.QiniuUploader;
import com.test.SchedulerProvider;
import com.test.SubscribeAction;
import com.test.UploadListener;

import java.io.File;

import org.json.JSONObject;

/**
 * Uploads a picture, obtains a file id for it and requests OCR translation, reporting through an
 * ImageFileToMtCallback.
 */
public class PictureMt {
    public DisposableHandle disposable;
    /**
     * Only one request runs at a time, so any earlier chain is disposed before the new one starts.
     */
    public void imageMt(final String imgPath, final String srcLangCode, final String tarLangCode, final ImageFileToMtCallback fileToMtCallback) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        File file = new File(imgPath);
        // With a null callback this check does not return, and the method carries on with a
        // missing file.
        if (!file.exists()) {
            if (fileToMtCallback != null) {
                fileToMtCallback.onError(ResultCode.ERROR_FILE_PATH.getCode(), "picture file path error");
                return;
            }
        }
        // The limit is 1.2 MiB, which is 1,258,291 bytes, even though the message says 1m.
        if (file.length()>1024*1024*1.2) {
            if (fileToMtCallback != null) {
                fileToMtCallback.onError(ResultCode.ERROR_IMG_SIZE.getCode(), "picture file size not more than 1m");
                return;
            }
        }
        Observable<String> fileIdObservable;
        // The engine chosen for the source language decides whether the picture goes to Google
        // storage or to a Qiniu upload.
        if (LangCodeMatcher.getPicEngine(srcLangCode).equals("google")) {
            String contentType = "image/";
            // The content type comes from the text after the last dot, so "a/b.png" gives
            // "image/png"; with no dot it falls back to "image/jpg".
            if (imgPath.contains(".")) {
                contentType += imgPath.substring(imgPath.lastIndexOf(".") + 1);
            } else {
                contentType += "jpg";
            }
            fileIdObservable = GoogleUploadUtil.uploadFileToGoogleStorage(imgPath, contentType, new UploadListener() {
                @Override
                public void uploadProgress(long allSize, long currentSize) {
                    if (fileToMtCallback != null) {
                        // Progress is currentSize*100/allSize, so 512 of 1024 bytes reports 50.
                        fileToMtCallback.onFileUploadProgress((int) (currentSize * 100f / allSize));
                    }
                }
            }).flatMap(new ObservableMapper<String, Observable<String>>() {
                @Override
                public Observable<String> apply(String url) throws Exception {
                    // The file name is the part of the URL after the last slash.
                    String fileName = url.substring(url.lastIndexOf("/") + 1);
                    return ApiServices.getMtService().getFileId(fileName, url).subscribeOn(SchedulerProvider.io()).map(new ObservableMapper<BaseResponse<FileIdBean>, String>() {
                        @Override
                        public String apply(BaseResponse<FileIdBean> fileIdBeanBaseResponse) throws Exception {
                            return fileIdBeanBaseResponse.data.getFileId();
                        }
                    });
                }
            }).observeOn(MainThreadScheduler.get());
        } else {
            // The Qiniu path first fetches an upload token on the io scheduler, then uploads with
            // it.
            fileIdObservable = ApiServices.getMtService().getQiNiuToken().subscribeOn(SchedulerProvider.io())
                    .map(new ObservableMapper<BaseResponse<QINiuTokenBean>, QINiuTokenBean>() {
                        @Override
                        public QINiuTokenBean apply(BaseResponse<QINiuTokenBean> qiNiuTokenBeanBaseResponse) throws Exception {
                            return qiNiuTokenBeanBaseResponse.data;
                        }
                    }).observeOn(MainThreadScheduler.get()).flatMap(new ObservableMapper<QINiuTokenBean, Observable<String>>() {
                        @Override
                        public Observable<String> apply(final QINiuTokenBean token) throws Exception {
                            return Observable.create(new SubscribeAction<String>() {
                                @Override
                                public void subscribe(final Emitter<String> emitter) throws Exception {
                                    long time = System.currentTimeMillis();
                                    // A millisecond timestamp prefix keeps repeated uploads of the
                                    // same file from colliding on the key.
                                    String fileName = time + "_" + imgPath.substring(imgPath.lastIndexOf("/") + 1);
                                    QiniuUploader.getInstance().upload(new File(imgPath), fileName, token.getToken(), new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject response) {
                                            if (info.isOK()) {
                                                // The public URL is the token domain followed by the
                                                // returned key; nothing else on this path emits a
                                                // value.
                                                emitter.onNext(token.getDomain() + key);
                                            } else {
                                                emitter.onError(new Throwable(info.error));
                                            }
                                        }
                                    }, new UploadOptions(null, null, false, new UpProgressHandler() {
                                        @Override
                                        public void progress(String key, double percent) {
                                            if (fileToMtCallback != null)
                                                fileToMtCallback.onFileUploadProgress((int) (percent * 100));
                                        }
                                    }, null));
                                }
                            }).observeOn(MainThreadScheduler.get());
                        }
                    }).flatMap(new ObservableMapper<String, Observable<String>>() {
                        @Override
                        public Observable<String> apply(String s) throws Exception {
                            String fileName = s.substring(s.lastIndexOf("/") + 1);
                            return ApiServices.getMtService().getFileId(fileName, s).subscribeOn(SchedulerProvider.io()).map(new ObservableMapper<BaseResponse<FileIdBean>, String>() {
                                @Override
                                public String apply(BaseResponse<FileIdBean> fileIdBeanBaseResponse) throws Exception {
                                    return fileIdBeanBaseResponse.data.getFileId();
                                }
                            });
                        }
                    }).observeOn(MainThreadScheduler.get());
        }
        // This check is never false, because both branches above assign fileIdObservable.
        if (fileIdObservable != null)
            fileIdObservable.flatMap(new ObservableMapper<String, Observable<BaseResponse<OcrListBean>>>() {
                @Override
                public Observable<BaseResponse<OcrListBean>> apply(String s) throws Exception {
                    LogUtils.info("图片FileId："+s);
                    if (fileToMtCallback != null) {
                        // onMtStart fires only after the upload has produced a file id, just
                        // before the OCR translate request.
                        fileToMtCallback.onMtStart();
                    }
                    return ApiServices.getMtService().getOcrTranslate(s, srcLangCode, tarLangCode).subscribeOn(SchedulerProvider.io()).observeOn(MainThreadScheduler.get());
                }
            }).observeOn(MainThreadScheduler.get())
                    .subscribe(new ApiSubscriber<OcrListBean>() {
                        @Override
                        public void onError(String errorMsg) {
                            if (fileToMtCallback != null) {
                                fileToMtCallback.onError(ResultCode.ERROR_UN_KNOW.getCode(), errorMsg);
                            }
                        }

                        @Override
                        public void onFailed(BaseResponse response) {
                            // onFailed receives a response that the server rejected; here it is
                            // mapped to ERROR_UN_KNOW together with the server's message.
                            if (fileToMtCallback != null) {
                                fileToMtCallback.onError(ResultCode.ERROR_UN_KNOW.getCode(), response.errorMsg);
                            }
                        }

                        @Override
                        public void onSubscribe(DisposableHandle d) {
                            super.onSubscribe(d);
                            // The handle is kept so the next imageMt call can cancel this chain.
                            disposable = d;
                        }

                        @Override
                        public void onSuccess(OcrListBean ocrListBean) {
                            if (fileToMtCallback != null)
                                fileToMtCallback.onSuc(ocrListBean.getList());
                        }
                    });
        else {
            throw new IllegalArgumentException("lang code is error");
        }

    }
}
