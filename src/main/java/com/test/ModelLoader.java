package com.test;

/**
 * Turns a model (an address, a Uri ...) into the data of an image. An implementation gives either
 * buildLoadData/handles or the short forms a(...); each form answers through the other.
 */
public interface ModelLoader<Model, Data> {
    default LoadData<Data> buildLoadData(Model model, int width, int height, Options options) {
        return a(model, width, height, options);
    }

    default LoadData<Data> a(Model model, int width, int height, Options options) {
        return buildLoadData(model, width, height, options);
    }

    default boolean handles(Model model) {
        return a(model);
    }

    default boolean a(Model model) {
        return handles(model);
    }
}
