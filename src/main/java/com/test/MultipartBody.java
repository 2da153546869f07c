package com.test;

/**
 * A multipart request body, built by okhttp3.
 */
public final class MultipartBody extends RequestBody {
    public static final MediaType FORM = new MediaType(okhttp3.MultipartBody.FORM);

    MultipartBody(okhttp3.MultipartBody body) {
        super(body);
    }

    public static final class Builder {
        private final okhttp3.MultipartBody.Builder builder;

        public Builder(String boundary) {
            builder = new okhttp3.MultipartBody.Builder(boundary);
        }

        /** Sets the multipart type, e.g. {@link #FORM}. */
        public Builder a(MediaType type) {
            builder.setType(type.mediaType);
            return this;
        }

        /** Adds a form field part. */
        public Builder a(String name, String value) {
            builder.addFormDataPart(name, value);
            return this;
        }

        /** Adds a file part. */
        public Builder a(String name, String fileName, RequestBody body) {
            builder.addFormDataPart(name, fileName, body.toOkHttp());
            return this;
        }

        /** Builds the body. */
        public MultipartBody a() {
            return new MultipartBody(builder.build());
        }
    }
}
