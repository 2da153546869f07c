/*
 * Exposes a view's alpha as a named animated float property, read and written through
 * AnimatorProxy.
 */
package com.test;

import android.view.View;

import com.nineoldandroids.view.animation.AnimatorProxy;

public final class ViewAlphaProperty extends AnimatedProperty<View> {

    public ViewAlphaProperty(String name) {
        super(name);
    }

    @Override
    public void setValue(View object, float value) {
        // Setter and getter both wrap the same view, so they act on one alpha value.
        AnimatorProxy.wrap(object).setAlpha(value);
    }

    @Override
    public Float get(View object) {
        return AnimatorProxy.wrap(object).getAlpha();
    }
}
