/*
 * Holds a chat row whose root view must be an ImRightVoiceItem. The constructor casts the view
 * once for direct typed access.
 */
package com.brarilin.tourism.business.im.imholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarilin.tourism.business.im.imwidget.ImRightVoiceItem;

public class RightVoiceViewHodler extends RecyclerView.ViewHolder {

    public ImRightVoiceItem mImRightVoiceItem;

    public RightVoiceViewHodler(View itemView) {
        super(itemView);

        mImRightVoiceItem = (ImRightVoiceItem) itemView;

    }
}
