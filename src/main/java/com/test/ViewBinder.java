package com.test;

import butterknife.Unbinder;

/**
 * Implemented by every generated {@code <Target>$$ViewBinder}: binds the target's view fields and
 * click handlers, looking the views up in source through the finder.
 */
public interface ViewBinder<T> {
    /**
     * Source is the activity, dialog or view to search; the returned Unbinder undoes these
     * bindings.
     */
    Unbinder bind(ViewFinder finder, T target, Object source);
}
