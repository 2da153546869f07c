/*
 * Contract for making model loaders from a shared registry and for releasing the factory
 * afterwards.
 */
package com.test;

/**
 * Makes {@link ModelLoader}s.
 */
public interface ModelLoaderFactory<Model, Data> {
    ModelLoader<Model, Data> build(MultiFactory multiFactory);

    void teardown();
}
