/*
 * Holds a chat row whose root view must be an ImRightTextItem. The field carries the same name as
 * its type.
 */
package com.brarilin.tourism.business.im.imholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarilin.tourism.business.im.imwidget.ImRightTextItem;

public class RightTextViewHodler extends RecyclerView.ViewHolder {
    public ImRightTextItem ImRightTextItem;

    public RightTextViewHodler(View itemView) {
        super(itemView);
        ImRightTextItem = (ImRightTextItem) itemView;


    }
}
