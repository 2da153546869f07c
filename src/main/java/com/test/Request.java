package com.test;

/**
 * An HTTP request, held as an okhttp3 request.
 */
public final class Request {
    public final okhttp3.Request request;

    Request(okhttp3.Request request) {
        this.request = request;
    }

    public Builder newBuilder() {
        return new Builder(request.newBuilder());
    }

    public static class Builder {
        private final okhttp3.Request.Builder builder;

        public Builder() {
            this(new okhttp3.Request.Builder());
        }

        Builder(okhttp3.Request.Builder builder) {
            this.builder = builder;
        }

        /** Sets the URL. */
        public Builder b(String url) {
            builder.url(url);
            return this;
        }

        /** Makes this a POST with the given body. */
        public Builder b(okhttp3.RequestBody body) {
            builder.post(body);
            return this;
        }

        /** Same as {@link #addHeader}. */
        public Builder a(String name, String value) {
            return addHeader(name, value);
        }

        public Builder addHeader(String name, String value) {
            builder.addHeader(name, value);
            return this;
        }

        /** Same as {@link #build}. */
        public Request a() {
            return build();
        }

        public Request build() {
            return new Request(builder.build());
        }
    }
}
