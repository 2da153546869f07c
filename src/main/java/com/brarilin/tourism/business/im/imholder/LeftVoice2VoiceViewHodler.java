/*
 * Holds a chat row whose root view must be an ImLeftVoice2VoiceItem. The constructor casts the
 * view once so binding code can use the typed field directly.
 */
package com.brarilin.tourism.business.im.imholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarilin.tourism.business.im.imwidget.ImLeftVoice2VoiceItem;

public class LeftVoice2VoiceViewHodler extends RecyclerView.ViewHolder {

    public ImLeftVoice2VoiceItem mImLeftVoice2VoiceItem;

    public LeftVoice2VoiceViewHodler(View itemView) {
        super(itemView);
        mImLeftVoice2VoiceItem = (ImLeftVoice2VoiceItem) itemView;

    }
}
