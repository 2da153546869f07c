package com.test;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Animation values kept per view: the alpha (also applied to the view), an int value and a float
 * value. wrap and forView give the same store of a view; of gives its float value.
 */
public final class ViewTagStore {
    /**
     * Used only inside synchronized (STORES), since WeakHashMap itself is not thread-safe.
     */
    private static final Map<View, ViewTagStore> STORES = new WeakHashMap<>();

    private final View view;
    private final FloatValue floatValue = new FloatValue();
    private int intValue;

    private ViewTagStore(View view) {
        this.view = view;
    }

    /**
     * One store per view: the first call creates it, and later calls return that same store.
     */
    public static ViewTagStore forView(View view) {
        synchronized (STORES) {
            ViewTagStore store = STORES.get(view);
            if (store == null) {
                store = new ViewTagStore(view);
                STORES.put(view, store);
            }
            return store;
        }
    }

    public static ViewTagStore wrap(View view) {
        return forView(view);
    }

    public static FloatValue of(View view) {
        return forView(view).floatValue;
    }

    /**
     * Alpha is not kept here: it goes straight to the view, so getAlpha also reflects changes made
     * elsewhere.
     */
    public void setAlpha(float alpha) {
        view.setAlpha(alpha);
    }

    public float getAlpha() {
        return view.getAlpha();
    }

    public void setValue(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    public static final class FloatValue {
        private float value;

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }
    }
}
