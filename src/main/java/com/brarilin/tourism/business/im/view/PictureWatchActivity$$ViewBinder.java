/*
 * Fills the two view fields of PictureWatchActivity by id from the given source, and clears them
 * again on unbind. bind returns the InnerUnbinder, which keeps the target only so that unbind can
 * clear it.
 */
package com.brarilin.tourism.business.im.view;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarilin.tourism.R;
import com.test.ViewBinder;
import com.test.ViewFinder;

public class PictureWatchActivity$$ViewBinder<T extends PictureWatchActivity> implements
        ViewBinder<T> {
    @Override
    public Unbinder bind(final ViewFinder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends com.brarilin.tourism.business.im.view.PictureWatchActivity>
            implements
            Unbinder {
        public T target;

        public InnerUnbinder(T target,
                                ViewFinder finder,
                                Object source) {
            this.target = target;

            // Both lookups pass the field name as the description string. Binding must happen
            // after the layout holding picture_watch_vp and picture_watch_tv_picture_index is set.
            target.mPictureWatchVp = finder.findRequiredViewAsType(source, R.id.picture_watch_vp,
                    "field 'mPictureWatchVp'", ViewPager.class);
            target.mPictureWatchTvPictureIndex = finder.findRequiredViewAsType(source, R.id
                    .picture_watch_tv_picture_index, "field 'mPictureWatchTvPictureIndex'",
                    TextView.class);
        }

        @Override
        public void unbind() {
            T t = this.target;
            // A second unbind finds target already null and throws instead of clearing again.
            if (t == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                t.mPictureWatchVp = null;
                t.mPictureWatchTvPictureIndex = null;

                this.target = null;
            }
        }
    }
}
