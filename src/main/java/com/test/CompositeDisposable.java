/*
 * Holds a lazily created list of disposable handles so they can all be disposed at once; after
 * that, anything added is disposed immediately instead of stored. The volatile disposed flag is
 * read outside the lock as a fast path and read again inside the lock to settle races with a
 * concurrent dispose. dispose takes the list out while holding the lock and disposes its members
 * after releasing it, so member callbacks never run under this object's monitor.
 */
package com.test;

import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.List;

public final class CompositeDisposable implements DisposableHandle, DisposableContainer {
    public DisposableList disposables;

    public volatile boolean disposed;

    @Override
    public boolean delete(DisposableHandle k) {
        // Only a handle that was actually held gets disposed; an unknown handle is left alone and
        // false is returned.
        if (remove(k)) {
            k.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean add(DisposableHandle k) {
        ObjectUtils.requireNonNull(k, "d is null");
        if (!disposed) {
            synchronized (this) {
                // Checked again under the lock because another thread may have disposed the
                // container since the unlocked check.
                if (!disposed) {
                    DisposableList set = disposables;
                    if (set == null) {
                        set = new DisposableList();
                        disposables = set;
                    }
                    set.add(k);
                    return true;
                }
            }
        }
        // Reached once the container is disposed, so the caller's handle is disposed here rather
        // than kept, and false tells the caller it was not stored.
        k.dispose();
        return false;
    }
    @Override
    public boolean remove(DisposableHandle k) {
        ObjectUtils.requireNonNull(k, "Disposable item is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            DisposableList set = disposables;
            // A null list means nothing was ever added, so the removal fails the same way as for
            // an unknown handle.
            if (set == null || !set.remove(k)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        DisposableList set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            set = disposables;
            // Clearing the field while holding the lock means later add, remove and size calls see
            // no list.
            disposables = null;
        }

        disposeAll(set);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    public int size() {
        if (disposed) {
            return 0;
        }
        synchronized (this) {
            if (disposed) {
                return 0;
            }
            DisposableList set = disposables;
            return set != null ? set.size() : 0;
        }
    }

    public void disposeAll(DisposableList set) {
        if (set == null) {
            return;
        }

        List<Throwable> errors = null;

        // Entries that are not DisposableHandle are skipped.
        for (Object o : set.toArray()) {
            if (o instanceof DisposableHandle) {
                try {
                    ((DisposableHandle)o).dispose();
                } catch (Throwable ex) {
                    // Each failure is reported and collected, and the loop goes on, so one failing
                    // member does not stop the rest from being disposed.
                    ErrorReporter.report(ex);
                    if (errors == null) {
                        errors = new ArrayList<Throwable>();
                    }
                    errors.add(ex);
                }
            }
        }

        if (errors != null) {
            // A single failure is rethrown through ExceptionHelper.wrap; two or more are thrown
            // together as one CompositeException.
            if (errors.size() == 1) {
                throw ExceptionHelper.wrap(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }
}
