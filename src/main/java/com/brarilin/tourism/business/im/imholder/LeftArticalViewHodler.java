/*
 * Holds a chat row whose root view must be an ImLeftArticalItem. The constructor casts the view
 * once so binding code can reach it directly.
 */
package com.brarilin.tourism.business.im.imholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarilin.tourism.business.im.imwidget.ImLeftArticalItem;

public class LeftArticalViewHodler extends RecyclerView.ViewHolder {

    public ImLeftArticalItem mImLeftArticalItem;

    public LeftArticalViewHodler(View itemView) {
        super(itemView);
        mImLeftArticalItem = (ImLeftArticalItem) itemView;
    }
}
