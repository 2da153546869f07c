/*
 * Binds the main screen's radio group and three radio buttons into MainActivity's public fields,
 * and clears them again. bind returns an InnerUnbinder whose constructor looks up each view in
 * source through the finder. unbind nulls the same four fields and then drops its own target, so
 * each binding can be undone once.
 */
package com.brarilin.tourism.business.main.view.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;

import com.brarilin.tourism.R;
import com.test.ViewBinder;
import com.test.ViewFinder;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(ViewFinder finder, T target, Object source) {
        return new InnerUnbinder<>(target,finder,source);
    }
    protected static class InnerUnbinder<T extends MainActivity> implements Unbinder
    {
        public T target;
        public InnerUnbinder(T target, ViewFinder finder, Object source) {
            this.target = target;
            target.mRgMain = finder.findRequiredViewAsType(source, R.id.rg_main, "field 'mRgMain'", RadioGroup.class);
            target.mRgFound = finder.findRequiredViewAsType(source, R.id.rb_found, "field 'mRgFound'", RadioButton.class);
            target.mRbassistant = finder.findRequiredViewAsType(source, R.id.rb_assistant, "field 'mRbassistant'", RadioButton.class);
            target.mRbmine = finder.findRequiredViewAsType(source, R.id.rb_mine, "field 'mRbmine'", RadioButton.class);
        }


        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws instead of passing silently.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");



            target.mRgMain = null;
            target.mRgFound = null;
            target.mRbassistant = null;
            target.mRbmine = null;
            this.target = null;
        }
    }
}
