/*
 * Contract the presenter calls to add and refresh chat entries, read the speaker side and language
 * pair, and start voice playback.
 */
package com.brarilin.tourism.business.im.presenter;

import com.brarilin.tourism.business.im.bean.MicrosoftIMBean;

import java.util.List;

public interface MicrosoftIMView {
    int addMicrosoftIMBean(MicrosoftIMBean model);

    int getLeftOrRight();

    String getSrcLanId();

    String getTarLanId();

    void palyVoice(int position);

    void notifyItem(int position);

    List<MicrosoftIMBean> getMicrosoftIMBeans();
}
