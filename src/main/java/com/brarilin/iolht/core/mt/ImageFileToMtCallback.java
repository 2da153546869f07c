package com.brarilin.iolht.core.mt;

import com.brarilin.iolht.bean.OcrBean;

import java.util.List;

/**
 * Receives the outcome of one picture translation; progress values are percentages from 0 to 100.
 */
public interface ImageFileToMtCallback {
    void onSuc(List<OcrBean> list);
    void onError(int errorCode,String errorMsg);
    void onFileUploadProgress(int pro);
    void onMtStart();
}
