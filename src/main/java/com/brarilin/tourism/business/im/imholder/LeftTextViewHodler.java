/*
 * Holds a chat row whose root view must be an ImLeftTextItem. The constructor casts the view once
 * for direct typed access.
 */
package com.brarilin.tourism.business.im.imholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarilin.tourism.business.im.imwidget.ImLeftTextItem;

public class LeftTextViewHodler extends RecyclerView.ViewHolder {

    public ImLeftTextItem mImLeftTextItem;

    public LeftTextViewHodler(View itemView) {
        super(itemView);

        mImLeftTextItem = (ImLeftTextItem) itemView;
    }
}
