/*
 * A type adapter factory that returns its one adapter only when the requested raw type is exactly
 * the given class, and null otherwise.
 */
package com.test;

import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

public final class SingleTypeAdapterFactory implements TypeAdapterFactory {
    public final Class type;
    public final TypeAdapter adapter;

    public SingleTypeAdapterFactory(Class type2, TypeAdapter adapter2) {
        this.type = type2;
        this.adapter = adapter2;
    }

    @Override
    public <T> TypeAdapter<T> create(JsonParser gson, TypeToken<T> t) {
        // Uses identity on raw classes, so subclasses and generic variants of the same raw class
        // all match or fail together.
        return t.getRawType() == this.type ? this.adapter : null;
    }

    @Override
    public String toString() {
        return "Factory[type=" + this.type.getName() + ",adapter=" + this.adapter + "]";
    }
}
