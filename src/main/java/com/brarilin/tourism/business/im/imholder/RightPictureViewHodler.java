/*
 * Holds a chat row whose root view must be an ImRightPictureItem. The constructor casts the view
 * once so binding code can reach it directly.
 */
package com.brarilin.tourism.business.im.imholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarilin.tourism.business.im.imwidget.ImRightPictureItem;

public class RightPictureViewHodler extends RecyclerView.ViewHolder {

    public ImRightPictureItem mImRightPictureItem;


    public RightPictureViewHodler(View itemView) {
        super(itemView);
        mImRightPictureItem = (ImRightPictureItem) itemView;


    }
}
