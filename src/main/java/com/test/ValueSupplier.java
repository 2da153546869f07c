/*
 * ObjectFactory whose construct calls the TypeResolver's createInstance with the Type fixed in the
 * constructor, once for every construct call.
 */
package com.test;

import java.lang.reflect.Type;

public class ValueSupplier implements ObjectFactory {
    public final InstanceCreators gson;
    public final TypeResolver adapter;
    public final Type type;

    public ValueSupplier(InstanceCreators gson, TypeResolver adapter, Type type) {
        this.gson = gson;
        this.adapter = adapter;
        this.type = type;
    }

    @Override
    public Object construct() {
        return adapter.createInstance(type);
    }
}
