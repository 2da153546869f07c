package com.test;

import com.nineoldandroids.util.FloatProperty;

/**
 * Float property of an animation target. A subclass implements either setValue/getValue or the
 * short forms a(object, value)/a(object); each form answers through the other.
 */
public abstract class ViewProperty<T> extends FloatProperty<T> {

    public ViewProperty(String name) {
        super(name);
    }

    @Override
    public void setValue(T object, float value) {
        a(object, value);
    }

    public void a(T object, float value) {
        setValue(object, value);
    }

    @Override
    public Float get(T object) {
        return getValue(object);
    }

    public Float getValue(T object) {
        return a(object);
    }

    public Float a(T object) {
        return getValue(object);
    }
}
