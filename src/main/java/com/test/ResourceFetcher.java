package com.test;

public interface ResourceFetcher<R> {
    /**
     * Produces a result of type R from the given data source.
     */
    FetchResult<R> fetch(DataSource dataSource, boolean flag);
}
