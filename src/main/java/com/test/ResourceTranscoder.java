package com.test;

/**
 * Turns a resource of one type into a resource of another.
 */
public interface ResourceTranscoder<Z, R> {
    /**
     * Returns a resource of type R made from toTranscode, using the load's options.
     */
    Resource<R> transcode(Resource<Z> toTranscode, Options options);
}
