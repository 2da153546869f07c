/*
 * Holds a chat row whose root view must be an ImLeftText2TextVoiceItem. The typed field is final
 * and set once by casting the view the adapter passes in.
 */
package com.brarilin.tourism.business.im.imholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarilin.tourism.business.im.imwidget.ImLeftText2TextVoiceItem;

public class LeftText2TextVoiceViewHodler extends RecyclerView.ViewHolder {

    /**
     * 根布局
     */
    public final ImLeftText2TextVoiceItem mImLeftText2TextVoiceItem;

    public LeftText2TextVoiceViewHodler(View itemView) {
        super(itemView);

        mImLeftText2TextVoiceItem = (ImLeftText2TextVoiceItem) itemView;
    }
}
