package com.test;

/**
 * A form-encoded request body, built by okhttp3.
 */
public final class FormBody extends RequestBody {

    FormBody(okhttp3.FormBody body) {
        super(body);
    }

    public static final class Builder {
        private final okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();

        /** Adds a form field. */
        public Builder a(String name, String value) {
            builder.add(name, value);
            return this;
        }

        /** Builds the body. */
        public FormBody a() {
            return new FormBody(builder.build());
        }
    }
}
