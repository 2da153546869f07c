package com.test;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Queue;
import java.util.concurrent.atomic.AtomicReference;

/**
 * An {@link Observer} that puts every event it receives into a queue;
 * disposing it puts a sentinel into the queue.
 * @param <T> the value type passed through
 */
public final class QueueingSubscriber<T> extends AtomicReference<DisposableHandle>
implements Observer<T>, DisposableHandle {

    public static final long serialVersionUID = -4875965440900746268L;
    
    public static final Object SENTINEL = new Object();
    
    
    public final Queue<Object> queue;
    
    public QueueingSubscriber(Queue<Object> queue) {
        this.queue = queue;
    }

    @Override
    public void dispose() {
        // The sentinel is queued only by the call that actually performs the disposal, so repeated
        // dispose calls add one sentinel.
        if (DisposableHelper.dispose(this)) {
            queue.offer(SENTINEL);
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void onComplete() {
        // Terminal events are queued as NotificationLite wrappers, while plain values are queued
        // as themselves.
        queue.offer(NotificationLite.complete());
    }

    @Override
    public void onError(Throwable t) {
        queue.offer(NotificationLite.error(t));
    }

    @Override
    public void onNext(T t) {
        NotificationLite.check(t);
        queue.offer(t);
    }

    @Override
    public void onSubscribe(Disposable k) {
        // The upstream handle is stored through setOnce into this reference, which isDisposed
        // later compares against DISPOSED.
        DisposableHelper.setOnce(this, k);
    }

}
