package com.test;

/**
 * Turns a resource of one type into a resource of another. An implementation gives either
 * transcode or a; each answers through the other.
 */
public interface ResourceTranscoder<Z, R> {
    default Resource<R> transcode(Resource<Z> toTranscode, Options options) {
        return a(toTranscode, options);
    }

    default Resource<R> a(Resource<Z> toTranscode, Options options) {
        return transcode(toTranscode, options);
    }
}
