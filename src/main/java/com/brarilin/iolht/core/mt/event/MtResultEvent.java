package com.brarilin.iolht.core.mt.event;

import com.brarilin.iolht.core.mt.result.MtResult;

/**
 * Delivers the final result of one machine translation.
 */
public interface MtResultEvent<T extends MtResult> {
    void onMtResult(T result);
}
