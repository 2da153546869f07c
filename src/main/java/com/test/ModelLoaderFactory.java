package com.test;

/**
 * Makes {@link ModelLoader}s. An implementation gives either build/teardown or the short forms
 * a(...); each form answers through the other.
 */
public interface ModelLoaderFactory<Model, Data> {
    default ModelLoader<Model, Data> build(MultiFactory multiFactory) {
        return a(multiFactory);
    }

    default ModelLoader<Model, Data> a(MultiFactory multiFactory) {
        return build(multiFactory);
    }

    default void teardown() {
        a();
    }

    default void a() {
        teardown();
    }
}
