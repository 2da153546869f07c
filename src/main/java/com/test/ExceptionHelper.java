package com.test;

/**
 * Turns a throwable into an unchecked one to throw, through RxJava's ExceptionHelper.
 */
public final class ExceptionHelper {
    public static RuntimeException wrap(Throwable error) {
        // An Error is thrown here, a RuntimeException returns as is, and a checked one is wrapped.
        return io.reactivex.internal.util.ExceptionHelper.wrapOrThrow(error);
    }
}
