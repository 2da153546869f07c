/*
 * A fetch result that does nothing; onAvailable always returns false. One shared EMPTY_REQUEST and
 * one shared factory serve every type parameter through unchecked casts, which hold because
 * neither object stores any value of type R.
 */
package com.test;

public class NoTransition<R> implements FetchResult<R> {
    public static final NoTransition<?> EMPTY_REQUEST = new NoTransition<>();

    @SuppressWarnings("unchecked")
    public static <R> ResourceFetcher<R> emptyFactory() {
        return (ResourceFetcher<R>) EMPTY_FACTORY;
    }

    public static final ResourceFetcher<?> EMPTY_FACTORY = new Factory<>();

    public static class Factory<R> implements ResourceFetcher<R> {
        @Override
        public FetchResult<R> fetch(DataSource dataSource, boolean isFirstResource) {
            // Safe for any R, because NoTransition keeps no R-typed state.
            @SuppressWarnings("unchecked")
            FetchResult<R> result = (FetchResult<R>) EMPTY_REQUEST;
            return result;
        }
    }

    @Override
    public boolean onAvailable(Object adapter, Callback target) {
        // Do nothing.
        return false;
    }
}
