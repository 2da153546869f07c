package com.test;

/**
 * Resource holding an object that needs nothing freed; recycling drops the reference.
 */
public class SimpleResource<T> implements Resource<T> {
    private T data;

    public SimpleResource(T data) {
        this.data = data;
    }

    @Override
    public T get() {
        return data;
    }

    @Override
    public void recycle() {
        // After recycle, get returns null. Nothing else is released.
        data = null;
    }
}
