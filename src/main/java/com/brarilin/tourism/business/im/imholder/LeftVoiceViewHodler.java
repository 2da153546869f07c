/*
 * Holds a chat row whose root view must be an ImLeftVoiceItem. The constructor casts the view once
 * for direct typed access.
 */
package com.brarilin.tourism.business.im.imholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarilin.tourism.business.im.imwidget.ImLeftVoiceItem;

public class LeftVoiceViewHodler extends RecyclerView.ViewHolder {

    public ImLeftVoiceItem mImLeftVoiceItem;


    public LeftVoiceViewHodler(View itemView) {
        super(itemView);
        mImLeftVoiceItem = (ImLeftVoiceItem) itemView;

    }
}
