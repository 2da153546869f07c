/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: an error that ends a service session: a transport result code, or the service's error body.
 */
package com.test;

public class ErrorEvent {
    private final int resultCode;
    private final Body body;

    public ErrorEvent(int resultCode, Body body) {
        this.resultCode = resultCode;
        this.body = body;
    }

    /** 0 when the service answered with an error body, else the transport's failure code. */
    public int getResultCode() {
        return resultCode;
    }

    public Body getBody() {
        return body;
    }

    public static class Body {
        private final int statusCode;
        private final int code;
        private final String message;
        private final String detail;

        public Body(int statusCode, int code, String message, String detail) {
            this.statusCode = statusCode;
            this.code = code;
            this.message = message;
            this.detail = detail;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public String getDetail() {
            return detail;
        }
    }
}
