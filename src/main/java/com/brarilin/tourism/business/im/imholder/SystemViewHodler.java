/*
 * Holds a chat row whose root view must be an ImSystemItem. The cast fails if the adapter supplies
 * any other view.
 */
package com.brarilin.tourism.business.im.imholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarilin.tourism.business.im.imwidget.ImSystemItem;

public class SystemViewHodler extends RecyclerView.ViewHolder {

    public ImSystemItem mImSystemItem;

    public SystemViewHodler(View itemView) {
        super(itemView);

        mImSystemItem = (ImSystemItem) itemView;

    }
}
