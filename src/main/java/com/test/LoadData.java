package com.test;

import java.io.IOException;

/**
 * What a {@link ModelLoader} gives for a model: the key the data is cached under and the fetcher
 * that loads it.
 */
public class LoadData<Data> {
    /**
     * The key the loaded data is cached under.
     */
    public final Object sourceKey;
    public final Fetcher<Data> fetcher;

    public LoadData(Object sourceKey, Fetcher<Data> fetcher) {
        this.sourceKey = sourceKey;
        this.fetcher = fetcher;
    }

    /** Loads the data. */
    public interface Fetcher<Data> {
        /**
         * A failure to load is reported as IOException.
         */
        Data load() throws IOException;
    }
}
