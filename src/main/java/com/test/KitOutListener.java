/*
 * Listener with a single no-argument callback, onKitOut.
 */
package com.test;

public interface KitOutListener
{
    public void onKitOut();
}
