/*
 * Holds a chat row whose root view must be an ImLeftPicture2VoiceItem. The constructor casts the
 * view once so binding code can use the typed field directly.
 */
package com.brarilin.tourism.business.im.imholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarilin.tourism.business.im.imwidget.ImLeftPicture2VoiceItem;

public class LeftPicture2VoiceViewHodler extends RecyclerView.ViewHolder {
    public ImLeftPicture2VoiceItem mImLeftPicture2VoiceItem;

    public LeftPicture2VoiceViewHodler(View itemView) {
        super(itemView);
        mImLeftPicture2VoiceItem = (ImLeftPicture2VoiceItem) itemView;
    }
}
