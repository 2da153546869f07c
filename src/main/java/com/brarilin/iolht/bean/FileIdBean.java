/*
 * Wraps a single fileId String with a getter and setter; the value is null until set.
 */
package com.brarilin.iolht.bean;

public class FileIdBean {
    public String fileId;

    public String getFileId() {
        return this.fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
