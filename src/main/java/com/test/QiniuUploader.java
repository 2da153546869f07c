/*
 * Lazily created, process-wide uploader whose single UploadManager is shared by every upload.
 * upload passes its arguments straight to UploadManager.put, and the outcome arrives through the
 * completion handler.
 */
package com.test;

import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;

/**
 * 七牛文件上传, 共用一个上传管理器
 */
public class QiniuUploader {
    public static QiniuUploader sQiniuUploader;

    public final UploadManager uploadManager = new UploadManager();

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized QiniuUploader getInstance() {
        if (sQiniuUploader == null) {
            sQiniuUploader = new QiniuUploader();
        }
        return sQiniuUploader;
    }

    /**
     * @param key     保存的文件名
     * @param token   服务器下发的上传凭证
     * @param options 附加参数及进度回调, 可为null
     */
    public void upload(File file, String key, String token, UpCompletionHandler completionHandler, UploadOptions options) {
        uploadManager.put(file, key, token, completionHandler, options);
    }
}
