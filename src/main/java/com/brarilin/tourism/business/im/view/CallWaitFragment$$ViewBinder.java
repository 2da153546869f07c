/*
 * Binds a CallWaitFragment's layout views to its fields and sends clicks on the close icon and the
 * prior-content button to the fragment's onViewClicked. bind only creates an InnerUnbinder, whose
 * constructor does every lookup against source through the ViewFinder. It keeps the two clickable
 * views so that unbind can detach their listeners after nulling the fragment's fields. It then
 * clears its own target, so a second unbind call throws IllegalStateException.
 */
package com.brarilin.tourism.business.im.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarilin.tourism.R;
import com.test.ClickCallback;
import com.test.ViewBinder;
import com.test.ViewFinder;

public class CallWaitFragment$$ViewBinder<T extends CallWaitFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final ViewFinder finder, final T target, Object source) {
        // The returned Unbinder is the only handle for clearing these bindings; the fragment
        // stores it and calls unbind from onDestroyView.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends CallWaitFragment> implements Unbinder {
        public T target;

        /**
         * These raw references let unbind still reach the clickable views after it has set the
         * fragment's typed fields to null.
         */
        public View imCallWaitIvCloseView;
        public View imCallWaitBtPriorContentView;

        public InnerUnbinder(T target, ViewFinder finder, Object source) {
            this.target = target;

            View view;
            // The plain View is fetched first because it is needed both for the cast and for
            // attaching the click listener; the description string names the field and method in
            // the error raised when the id is missing from source.
            view = finder.findRequiredView(source, R.id.im_call_wait_iv_close, "field 'mImCallWaitIvClose' and method 'onViewClicked'");
            target.mImCallWaitIvClose = finder.castView(view, R.id.im_call_wait_iv_close, "field 'mImCallWaitIvClose'");
            imCallWaitIvCloseView = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            target.mImCallWaitTvTipsContent = finder.findRequiredViewAsType(source, R.id.im_call_wait_tv_tips_content, "field 'mImCallWaitTvTipsContent'", TextView.class);
            target.mImCallWaitTvTime = finder.findRequiredViewAsType(source, R.id.im_call_wait_tv_time, "field 'mImCallWaitTvTime'", TextView.class);
            view = finder.findRequiredView(source, R.id.im_call_wait_bt_prior_content, "field 'mImCallWaitBtPriorContent' and method 'onViewClicked'");
            target.mImCallWaitBtPriorContent = finder.castView(view, R.id.im_call_wait_bt_prior_content, "field 'mImCallWaitBtPriorContent'");
            imCallWaitBtPriorContentView = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            target.mImCallWaitTsJiTang = finder.findRequiredViewAsType(source, R.id.im_call_wait_ts_ji_tang, "field 'mImCallWaitTsJiTang'", TextSwitcher.class);
            target.mImCallWaitLlPrior = finder.findRequiredViewAsType(source, R.id.im_call_wait_ll_prior, "field 'mImCallWaitLlPrior'", LinearLayout.class);
            target.mImCallWaitRl = finder.findRequiredViewAsType(source, R.id.im_call_wait_rl, "field 'mImCallWaitRl'", RelativeLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target doubles as the bound flag: null means unbind already ran, so a repeated call
            // fails fast instead of dereferencing cleared views.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mImCallWaitIvClose = null;
            target.mImCallWaitTvTipsContent = null;
            target.mImCallWaitTvTime = null;
            target.mImCallWaitBtPriorContent = null;
            target.mImCallWaitTsJiTang = null;
            target.mImCallWaitLlPrior = null;
            target.mImCallWaitRl = null;

            imCallWaitIvCloseView.setOnClickListener(null);
            imCallWaitIvCloseView = null;
            imCallWaitBtPriorContentView.setOnClickListener(null);
            imCallWaitBtPriorContentView = null;

            // Clearing target last marks the point after which any further unbind call is
            // rejected.
            this.target = null;
        }
    }
}
