/*
 * Holds a chat row whose root view must be an ImLeftPackageItem. The constructor casts the view
 * once so binding code can reach it directly.
 */
package com.brarilin.tourism.business.im.imholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarilin.tourism.business.im.imwidget.ImLeftPackageItem;

public class LeftPackageViewHodler extends RecyclerView.ViewHolder {
    public ImLeftPackageItem mImLeftPackageItem;

    public LeftPackageViewHodler(View itemView) {
        super(itemView);
        mImLeftPackageItem = (ImLeftPackageItem) itemView;
    }
}
