package com.brarilin.iolht.core.mt.event;

import com.brarilin.iolht.core.mt.result.MtResult;

/**
 * File-based translation events add an upload progress percentage and a start signal.
 */
public interface FileMtResultEvent<T extends MtResult> extends MtResultEvent<T> {
    void onFileMtStart();
    void onFileUploadProgress(int progress);
}
