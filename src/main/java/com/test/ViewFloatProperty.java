/*
 * A named float animation property whose value is stored in, and read back from, the per-view
 * store returned by ViewTagStore.of, rather than from the view's own getters and setters.
 */
package com.test;

import android.view.View;

/**
 * @param viewProperty the name of the float property
 */
public final class ViewFloatProperty extends AnimatedProperty<View> {
    public ViewFloatProperty(String viewProperty) {
        super(viewProperty);
    }

    @Override
    public Float getValue(View view) {
        return (ViewTagStore.of(view).getValue());
    }

    @Override
    public void setValue(View view, float value) {
        ViewTagStore.of(view).setValue(value);
    }
}
