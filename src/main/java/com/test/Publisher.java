package com.test;

/**
 * A {@code Publisher} can be subscribed by a {@link Subscriber}.
 */
import org.reactivestreams.Subscriber;

public interface Publisher<T> {

    /**
     * Subscribe to the {@link Publisher}.
     *
     * @param subscriber sink subscribed entity
     */
    void subscribe(Subscriber<? super T> subscriber);
}
