/*
 * Download callback for splash-ad images that only logs success or failure; progress is ignored,
 * and these methods never use the stored manager.
 */
package com.test;

import com.brarilin.framework.interf.OKFileCallBack;
import com.brarilin.framework.utlis.TLog;

/**
 * 广告图片下载回调
 */
public class AdImageDownloadCallback implements OKFileCallBack {
    public final StartupConfigManager manager;

    public AdImageDownloadCallback(StartupConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void success() {
        TLog.d("ad image downloaded");
    }

    @Override
    public void fail() {
        TLog.d("ad image download failed");
    }

    @Override
    public void progress(int progess) {
    }
}
