package com.test;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;

/**
 * A request body: either one that okhttp3 made (files, forms, multipart), or a subclass that writes
 * its own content type and bytes.
 */
public abstract class RequestBody {
    private final okhttp3.RequestBody body;

    public RequestBody() {
        this(null);
    }

    RequestBody(okhttp3.RequestBody body) {
        this.body = body;
    }

    public MediaType contentType() {
        okhttp3.MediaType type = body.contentType();
        return type == null ? null : new MediaType(type);
    }

    public long contentLength() throws IOException {
        return body == null ? -1 : body.contentLength();
    }

    public void writeTo(BufferedSink sink) throws IOException {
        body.writeTo(sink);
    }

    public static RequestBody create(MediaType contentType, File file) {
        return new RequestBody(okhttp3.RequestBody.create(contentType == null ? null : contentType.mediaType, file)) {
        };
    }

    /** This body as okhttp3 sends it. */
    public okhttp3.RequestBody toOkHttp() {
        if (body != null) {
            return body;
        }
        return new okhttp3.RequestBody() {
            @Override
            public okhttp3.MediaType contentType() {
                MediaType type = RequestBody.this.contentType();
                return type == null ? null : type.mediaType;
            }

            @Override
            public long contentLength() throws IOException {
                return RequestBody.this.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                RequestBody.this.writeTo(sink);
            }
        };
    }
}
