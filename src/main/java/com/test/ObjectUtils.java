/*
 * Hands null checks to RxJava's ObjectHelper, which returns the argument when it is non-null and
 * otherwise throws a NullPointerException with the given message.
 */
package com.test;

import io.reactivex.internal.functions.ObjectHelper;

/**
 * Null checks, through RxJava's ObjectHelper.
 */
public final class ObjectUtils {
    public static <T> T requireNonNull(T object, String message) {
        return ObjectHelper.requireNonNull(object, message);
    }
}
