package com.test;

import com.nineoldandroids.util.IntProperty;

/**
 * Int property of an animation target, read through {@link #getValue(Object)}.
 */
public abstract class ValueAdapter<T> extends IntProperty<T> {

    public ValueAdapter(String name) {
        super(name);
    }

    public abstract Integer getValue(T object);

    /**
     * IntProperty reads the property through get, which returns the subclass's getValue.
     */
    @Override
    public Integer get(T object) {
        return getValue(object);
    }
}
