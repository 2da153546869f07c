/*
 * Holds a chat row whose root view is an ImGuideItem. The cast fails if the adapter supplies any
 * other view.
 */
package com.brarilin.tourism.business.im.imholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarilin.tourism.business.im.imwidget.ImGuideItem;

public class GuideViewHodler extends RecyclerView.ViewHolder {

    public ImGuideItem mImGuideItem;

    public GuideViewHodler(View itemView) {
        super(itemView);

        mImGuideItem = (ImGuideItem) itemView;
    }
}
