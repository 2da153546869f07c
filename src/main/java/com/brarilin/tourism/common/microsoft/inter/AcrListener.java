/*
 * Callbacks for one recognition session: start, interim text, final text and error.
 */
package com.brarilin.tourism.common.microsoft.inter;

public interface AcrListener {

    void onStartAcr();

    void onAcrText(String text);

    void onStopAcr(String text);

    void onError(String message);

}
