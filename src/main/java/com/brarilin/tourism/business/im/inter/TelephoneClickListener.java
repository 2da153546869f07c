package com.brarilin.tourism.business.im.inter;

import android.view.View;

/**
 * Callbacks from call-screen controls; the silence and speaker callbacks also receive a boolean
 * open flag.
 */
public interface TelephoneClickListener {
    void onClickSayHello();

    void onClickSentText();

    void onClickSendImage(View v);

    void onClickSilence(boolean open);

    void onClickSpeaker(boolean open);

    void onClickHangup();
}
