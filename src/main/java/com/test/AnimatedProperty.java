package com.test;

import com.nineoldandroids.util.FloatProperty;

/**
 * Float property of an animation target. A subclass gives the value through either
 * {@link #get(Object)} or {@link #getValue(Object)}; each one answers through the other.
 */
public abstract class AnimatedProperty<T> extends FloatProperty<T> {

    public AnimatedProperty(String name) {
        super(name);
    }

    /**
     * A subclass must override one of the two, or each call recurses into the other without end.
     */
    @Override
    public Float get(T object) {
        return getValue(object);
    }

    public Float getValue(T object) {
        return get(object);
    }
}
