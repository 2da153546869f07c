/*
 * Holds a chat row whose root view must be an ImLeftPictureItem. The constructor casts the view
 * once so binding code can reach it directly.
 */
package com.brarilin.tourism.business.im.imholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarilin.tourism.business.im.imwidget.ImLeftPictureItem;

public class LeftPictureViewHodler extends RecyclerView.ViewHolder {

    public ImLeftPictureItem mImLeftPictureItem;

    public LeftPictureViewHodler(View itemView) {
        super(itemView);
        mImLeftPictureItem = (ImLeftPictureItem) itemView;
    }
}
