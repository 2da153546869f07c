/*
 * Turns layout ids into typed views for the generated binders, and every public method ends in one
 * of three steps. findRequiredView looks the id up on the source and hands the result to castView,
 * which rejects null and casts to the caller's type. findRequiredViewAsType adds an explicit class
 * check on top. All the other methods only forward their arguments to one of these three, so a
 * change to the lookup or to the error text belongs in those three.
 */
package com.test;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Looks views up for the generated view binders. The source is the bound activity, dialog or view;
 * every lookup is required: a missing view or a view of another type fails with the binder's
 * description of the field.
 */
public class ViewFinder {

    public <T> T findRequiredView(Object source, int id, String who) {
        View view;
        // The kind of source picks the lookup. Anything that is neither an Activity nor a Dialog
        // is cast to View, so passing another type fails with a ClassCastException rather than
        // with the binder's message.
        if (source instanceof Activity) {
            view = ((Activity) source).findViewById(id);
        } else if (source instanceof Dialog) {
            view = ((Dialog) source).findViewById(id);
        } else {
            view = ((View) source).findViewById(id);
        }
        return castView(view, id, who);
    }

    public <T> T findRequiredViewAsType(Object source, int id, String who, Class<T> cls) {
        View view = findRequiredView(source, id, who);
        // view cannot be null here, because findRequiredView has already thrown for a missing id,
        // so the getClass call in the message always has an object.
        if (!cls.isInstance(view)) {
            throw new IllegalStateException("View " + who + " with ID " + id + " is a "
                    + view.getClass().getName() + ", not a " + cls.getName());
        }
        return cls.cast(view);
    }

    @SuppressWarnings("unchecked")
    public <T> T castView(View view, int id, String who) {
        if (view == null) {
            throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found.");
        }
        // The cast is unchecked and erased, so a view of the wrong type only fails with a
        // ClassCastException where the caller assigns the result; findRequiredViewAsType checks
        // the type here instead.
        return (T) view;
    }

    public <T> T findRequiredView(Object source, int id, String who, Class<T> cls) {
        return findRequiredViewAsType(source, id, who, cls);
    }

    public <T> T find(Object source, int id, String who) {
        return findRequiredView(source, id, who);
    }

    public <T> T find(Object source, int id, String who, Class<T> cls) {
        return findRequiredViewAsType(source, id, who, cls);
    }

    public <T> T findAs(Object source, int id, String who, Class<T> cls) {
        return findRequiredViewAsType(source, id, who, cls);
    }

    public <T> T findAsType(Object source, int id, String who, Class<T> cls) {
        return findRequiredViewAsType(source, id, who, cls);
    }

    public <T> T findView(Object source, int id, String who) {
        return findRequiredView(source, id, who);
    }

    public <T> T findView(Object source, int id, String who, Class<T> cls) {
        return findRequiredViewAsType(source, id, who, cls);
    }

    public <T> T findViewAsType(Object source, int id, String who, Class<T> cls) {
        return findRequiredViewAsType(source, id, who, cls);
    }

    public <T> T checkView(View view, int id, String who) {
        return castView(view, id, who);
    }

    public <T> T checkRequiredView(View view, int id, String who) {
        return castView(view, id, who);
    }

    public <T> T validateView(View view, int id, String who) {
        return castView(view, id, who);
    }

    public <T> T registerView(View view, int id, String who) {
        return castView(view, id, who);
    }

    public <T> T bindField(View view, int id, String who) {
        return castView(view, id, who);
    }

    public <T> T bindFieldName(View view, int id, String who) {
        return castView(view, id, who);
    }

    public <T> T asView(View view, int id, String who) {
        return castView(view, id, who);
    }
}
