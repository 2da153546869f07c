package com.test;

import com.nineoldandroids.util.FloatProperty;

/**
 * Float property of an animation target. A subclass implements setValue and getValue; get answers
 * through getValue.
 */
public abstract class ViewProperty<T> extends FloatProperty<T> {

    public ViewProperty(String name) {
        super(name);
    }

    /**
     * FloatProperty reads the value through get, which answers with the subclass's getValue.
     */
    @Override
    public Float get(T object) {
        return getValue(object);
    }

    public abstract Float getValue(T object);
}
