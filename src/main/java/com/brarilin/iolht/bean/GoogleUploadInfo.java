/*
 * Response of a Google Cloud Storage upload: the stored object's bucket and name.
 */
package com.brarilin.iolht.bean;

/**
 * 谷歌存储上传返回的对象信息
 */
public class GoogleUploadInfo {
    public String bucket;
    public String name;

    public String getBucket() {
        return bucket;
    }

    public String getName() {
        return name;
    }
}
