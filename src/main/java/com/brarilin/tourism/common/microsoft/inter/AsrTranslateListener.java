/*
 * Recognition session callbacks whose text updates pair the recognized string with its
 * translation.
 */
package com.brarilin.tourism.common.microsoft.inter;

public interface AsrTranslateListener {

    void onStartAcr();

    void onAcrText(String reg, String translation);

    void onStopAcr(String text);

    void onError(String message);

}
