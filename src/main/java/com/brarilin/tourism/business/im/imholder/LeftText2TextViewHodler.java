/*
 * Holds a chat row whose root view must be an ImLeftText2TextItem. The constructor casts the view
 * once so binding code can reach it directly.
 */
package com.brarilin.tourism.business.im.imholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarilin.tourism.business.im.imwidget.ImLeftText2TextItem;

public class LeftText2TextViewHodler extends RecyclerView.ViewHolder {

    public ImLeftText2TextItem mImLeftText2TextItem;

    public LeftText2TextViewHodler(View itemView) {
        super(itemView);
        mImLeftText2TextItem = (ImLeftText2TextItem) itemView;
    }
}
