package com.test;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.ProtocolViolationException;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Sets and disposes the disposable held in an AtomicReference; {@link #DISPOSED} marks a field
 * that was disposed.
 */
public final class DisposableHelper {

    /**
     * Compared by identity; setOnce only fills a null field, so a field holding this marker stays
     * disposed.
     */
    public static final DisposableHandle DISPOSED = new DisposableHandle() {
        @Override
        public void dispose() {
            // disposing the marker again changes nothing
        }

        @Override
        public boolean isDisposed() {
            return true;
        }
    };

    /** Disposes what the field holds and marks it; false when it was already marked. */
    public static boolean dispose(AtomicReference<DisposableHandle> field) {
        // The plain read skips the atomic swap when the field is already marked.
        DisposableHandle current = field.get();
        if (current != DISPOSED) {
            // getAndSet hands the old value to exactly one caller, so it is disposed once even
            // when calls race.
            current = field.getAndSet(DISPOSED);
            if (current != DISPOSED) {
                // An empty field is still marked, so a later setOnce disposes its value.
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Puts the disposable in an empty field. When the field is taken, the disposable is disposed
     * and, unless the field was disposed, the double set is reported.
     */
    public static boolean setOnce(AtomicReference<DisposableHandle> field, final Disposable d) {
        ObjectUtils.requireNonNull(d, "d is null");
        // A plain Disposable is wrapped so the field can hold it.
        DisposableHandle handle = d instanceof DisposableHandle ? (DisposableHandle) d : new DisposableHandle() {
            @Override
            public void dispose() {
                d.dispose();
            }

            @Override
            public boolean isDisposed() {
                return d.isDisposed();
            }
        };
        if (!field.compareAndSet(null, handle)) {
            // The value that lost is disposed; losing to a disposed field is expected and not
            // reported.
            d.dispose();
            if (field.get() != DISPOSED) {
                RxJavaPlugins.onError(new ProtocolViolationException("Disposable already set!"));
            }
            return false;
        }
        return true;
    }
}
