/*
 * Holds a chat row whose root view must be an ImLeftText2VoiceItem. The constructor casts the view
 * once so binding code can use the typed field directly.
 */
package com.brarilin.tourism.business.im.imholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarilin.tourism.business.im.imwidget.ImLeftText2VoiceItem;

public class LeftText2VoiceViewHodler extends RecyclerView.ViewHolder {

    public ImLeftText2VoiceItem mImLeftText2VoiceItem;

    public LeftText2VoiceViewHodler(View itemView) {
        super(itemView);

        mImLeftText2VoiceItem = (ImLeftText2VoiceItem) itemView;

    }
}
