/*
 * Named float property for a View whose value is an alpha held by ViewTagStore; both setting and
 * getting wrap the view in a ViewTagStore and delegate to its alpha accessors.
 */
package com.test;

import android.view.View;

public  final class ViewAlphaProperty3 extends ViewProperty<View> {

    public ViewAlphaProperty3(String name) {
        super(name);
    }

    @Override
    public void setValue(View object, float value) {
        ViewTagStore store = ViewTagStore.wrap(object);
        store.setAlpha(value);
    }

    @Override
    public Float getValue(View object) {
        ViewTagStore store = ViewTagStore.wrap(object);
        return store.getAlpha();
    }
}
