/*
 * Holds a chat row whose root view must be an ImLeftPicture2TextItem. The constructor casts the
 * view once so binding code can use the typed field directly.
 */
package com.brarilin.tourism.business.im.imholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarilin.tourism.business.im.imwidget.ImLeftPicture2TextItem;

public class LeftPicture2TextViewHodler extends RecyclerView.ViewHolder {

    public ImLeftPicture2TextItem mImLeftPicture2TextItem;

    public LeftPicture2TextViewHodler(View itemView) {
        super(itemView);
        mImLeftPicture2TextItem = (ImLeftPicture2TextItem) itemView;
    }
}
