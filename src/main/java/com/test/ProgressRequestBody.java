/*
 * Wraps another body's writeTo in a counting sink. Each write passing through the forwarding sink
 * adds its byte count to a running total and reports the total length and the bytes written so
 * far. Media type and length come straight from the wrapped body.
 */
package com.test;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Sends another request body unchanged and tells an {@link UploadListener} after each chunk how
 * many of its bytes have been written.
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody body;
    private final UploadListener listener;

    public ProgressRequestBody(RequestBody body, UploadListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once per writeTo call; if the wrapped body reports an unknown length as -1, the
        // listener receives -1 as the total.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Bytes are forwarded before they are counted, so a failed write throws before any
                // progress is reported.
                super.write(source, byteCount);
                written += byteCount;
                listener.uploadProgress(total, written);
            }
        });
        body.writeTo(counting);
        // Pushes out the bytes still held in the Okio buffer; without this flush, the tail of the
        // body and its last progress call would not reach the sink.
        counting.flush();
    }
}
