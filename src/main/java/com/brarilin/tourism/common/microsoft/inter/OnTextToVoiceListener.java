/*
 * Result callback for a text-to-voice request: a url on success, or the throwable on failure.
 */
package com.brarilin.tourism.common.microsoft.inter;

public interface OnTextToVoiceListener {

    void onSuccess(String url);
    void onFail( Throwable throwable);

}
