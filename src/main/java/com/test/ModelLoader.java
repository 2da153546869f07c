package com.test;

/**
 * Turns a model (an address, a Uri ...) into the data of an image.
 */
public interface ModelLoader<Model, Data> {
    /**
     * Returns the data to load for the model at the requested width and height.
     */
    LoadData<Data> buildLoadData(Model model, int width, int height, Options options);

    /**
     * Tells whether this loader can turn the given model into data.
     */
    boolean handles(Model model);
}
