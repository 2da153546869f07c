/*
 * Animatable alpha property for a View; it reads and writes the value through the ViewTagStore
 * object returned by forView rather than on the View itself.
 */
package com.test;

import android.view.View;

public final class ViewAlphaProperty2 extends AnimatedProperty<View> {
    public ViewAlphaProperty2(String property) {
        super(property);
    }

    @Override
    public void setValue(View object, float value) {
        ViewTagStore.forView(object).setAlpha(value);
    }

    @Override
    public Float getValue(View object) {
        return ViewTagStore.forView(object).getAlpha();
    }
}
