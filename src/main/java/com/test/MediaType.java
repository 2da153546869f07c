package com.test;

/**
 * A content type for request bodies, parsed by okhttp3.
 */
public final class MediaType {
    public final okhttp3.MediaType mediaType;

    MediaType(okhttp3.MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /** Same as {@link #parse}. */
    public static MediaType b(String contentType) {
        return parse(contentType);
    }

    /** Returns null when contentType is not a well-formed media type. */
    public static MediaType parse(String contentType) {
        okhttp3.MediaType mediaType = okhttp3.MediaType.parse(contentType);
        return mediaType == null ? null : new MediaType(mediaType);
    }

    @Override
    public String toString() {
        return mediaType.toString();
    }
}
