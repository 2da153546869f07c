/*
 * Holds a chat row whose root view must be an ImLeftVoice2TextItem. The constructor casts the view
 * once so binding code can use the typed field directly.
 */
package com.brarilin.tourism.business.im.imholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarilin.tourism.business.im.imwidget.ImLeftVoice2TextItem;

public class LeftVoice2TextViewHodler extends RecyclerView.ViewHolder {

    public ImLeftVoice2TextItem mImLeftVoice2TextItem;

    public LeftVoice2TextViewHodler(View itemView) {
        super(itemView);

        mImLeftVoice2TextItem = (ImLeftVoice2TextItem) itemView;

    }
}
