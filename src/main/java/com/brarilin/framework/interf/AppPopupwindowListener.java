/*
 * Listener notified when a popup is dismissed or times out.
 */
package com.brarilin.framework.interf;

public interface AppPopupwindowListener {

    void onDismiss();

    void onTimeOut();
}
