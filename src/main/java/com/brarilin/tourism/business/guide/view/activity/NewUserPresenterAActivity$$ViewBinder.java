/*
 * Wires the A guide activity to its layout. bind hands off to InnerUnbinder, whose constructor
 * looks up the two content views into the activity's fields and attaches click callbacks to the
 * close and give-coin views, both forwarding to the activity's onClick. unbind reverses that work
 * and can run only once per binder.
 */
package com.brarilin.tourism.business.guide.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarilin.framework.widget.AutoWrapGroupView;
import com.brarilin.tourism.R;
import com.test.ClickCallback;
import com.test.ViewBinder;
import com.test.ViewFinder;

public class NewUserPresenterAActivity$$ViewBinder<T extends NewUserPresenterAActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final ViewFinder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the target and the two clickable views so unbind can later detach their listeners; a
     * null target marks the bindings as already cleared.
     */
    protected static class InnerUnbinder<T extends NewUserPresenterAActivity> implements Unbinder {
        public T target;
        public View viewCloseA;
        public View viewGiveCoinA;

        public InnerUnbinder(final T target, ViewFinder finder, Object source) {
            this.target = target;

            View view;
            // The quoted text names the field or method the looked-up view is bound for.
            target.mCallGuideTvGiveCoinsA = finder.findRequiredViewAsType(source, R.id.call_guide_tv_give_coins_a, "field 'mCallGuideTvGiveCoinsA'", TextView.class);
            target.mCallGuideAwgvGuideContentA = finder.findRequiredViewAsType(source, R.id.call_guide_awgv_guide_content_a, "field 'mCallGuideAwgvGuideContentA'", AutoWrapGroupView.class);
            view = finder.findRequiredView(source, R.id.call_guide_tv_close_a, "method 'onClick'");
            viewCloseA = view;
            // Both listeners call the same onClick, so the activity tells the two views apart by
            // id.
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            view = finder.findRequiredView(source, R.id.call_guide_bt_give_coin_a, "method 'onClick'");
            viewGiveCoinA = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already nulled at the end of the first call and throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mCallGuideTvGiveCoinsA = null;
            target.mCallGuideAwgvGuideContentA = null;

            // Removing the listeners drops the callbacks that hold target, so the views no longer
            // reach the activity.
            viewCloseA.setOnClickListener(null);
            viewCloseA = null;
            viewGiveCoinA.setOnClickListener(null);
            viewGiveCoinA = null;

            this.target = null;
        }
    }
}
