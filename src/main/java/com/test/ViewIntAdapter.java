/*
 * Exposes a View's integer value, kept in the per-view ViewTagStore from forView, through the
 * named ValueAdapter interface.
 */
package com.test;

import android.view.View;

public final class ViewIntAdapter extends ValueAdapter<View> {
    public ViewIntAdapter(String name) {
        super(name);
    }

    @Override
    public void setValue(View view, int value) {
        ViewTagStore.forView(view).setValue(value);
    }

    @Override
    public Integer getValue(View view) {
        return ViewTagStore.forView(view).getValue();
    }
}
