/*
 * Gesture callbacks for a chat row, each given the view that was touched; ImRightVoiceItem calls
 * onSingleClick, onLongPress and onSendError.
 */
package com.brarilin.tourism.business.im.inter;

import android.view.View;

public interface IMItemClickListener {
    void onSingleClick(final View view);

    void onDoubleClick(final View view);

    void onSendError(final View view);

    void onLongPress(final View view);

    /**
     * Unlike the other callbacks, this one also receives an int item type along with the view.
     */
    void onmMultViewClick(View view, int itemType);
}
