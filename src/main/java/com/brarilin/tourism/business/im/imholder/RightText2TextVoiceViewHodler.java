/*
 * Holds a chat row whose root view must be an ImRightText2TextVoiceItem, stored in
 * mImRightText2TextItem. The cast fails on any other view.
 */
package com.brarilin.tourism.business.im.imholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarilin.tourism.business.im.imwidget.ImRightText2TextVoiceItem;

public class RightText2TextVoiceViewHodler extends RecyclerView.ViewHolder {

    public ImRightText2TextVoiceItem mImRightText2TextItem;

    public RightText2TextVoiceViewHodler(View itemView) {
        super(itemView);

        mImRightText2TextItem = (ImRightText2TextVoiceItem) itemView;

    }
}
