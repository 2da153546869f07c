/*
 * Two callbacks, each taking a string; onTopClick also receives the touched view.
 */
package com.brarilin.tourism.business.im.inter;

import android.view.View;

public interface IMTopDownItemClickListener {
    void onDownClickRequest(String s);

    void onTopClick(String s, final View view);
}
