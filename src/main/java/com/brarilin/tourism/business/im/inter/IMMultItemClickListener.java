/*
 * Gesture callbacks for a chat row with several tappable parts; every method receives the touched
 * view and returns nothing.
 */
package com.brarilin.tourism.business.im.inter;

import android.view.View;

public interface IMMultItemClickListener {
    void onMult(final View view);

    void onSingleClick(final View view);

    void onSingleClickRequest(final View view);

    void onSingleClickResponse(final View view);

    void onDoubleClick(final View view);

    void onLongPress(final View view);
}
