/*
 * Binds PingDataActivity's title bar, list and start button from source into the target's fields.
 * Two of the four views, the title text and the start button, also get a ClickCallback that
 * forwards clicks to target.onClick. Only those two are kept in view fields, so unbind can remove
 * their listeners before clearing every target field and the target itself.
 */
package com.brarilin.tourism.business.usercenter.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarilin.framework.widget.CommonRecyclerListView;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.tourism.R;
import com.test.ClickCallback;
import com.test.ViewBinder;
import com.test.ViewFinder;

public class PingDataActivity$$ViewBinder<T extends PingDataActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(ViewFinder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends PingDataActivity> implements Unbinder {
        public T target;

        public View view2131230891;

        public View view2131231506;

        /**
         * target is final so the two click forwarders can capture it.
         */
        public InnerUnbinder(final T target, ViewFinder finder, Object source) {
            this.target = target;

            View view;
            // Found and cast in one step with no listener attached, as with mPingRclv below, so no
            // view field is kept for it.
            target.mCommonTitleRvLeft = finder.findRequiredViewAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
            view = finder.findRequiredView(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle' and method 'onClick'");
            finder.checkRequiredView(view, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'");
            target.mCommonTitleTvTitle = (TextView) view;
            view2131230891 = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.mPingRclv = finder.findRequiredViewAsType(source, R.id.ping_rclv, "field 'mPingRclv'", CommonRecyclerListView.class);
            view = finder.findRequiredView(source, R.id.ping_bt_start_ping, "field 'mPingBtStartPing' and method 'onClick'");
            finder.checkRequiredView(view, R.id.ping_bt_start_ping, "field 'mPingBtStartPing'");
            target.mPingBtStartPing = (Button) view;
            view2131231506 = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        @Override
        public void unbind() {
            // A second unbind finds target already null and throws instead of dereferencing the
            // cleared view fields.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mCommonTitleRvLeft = null;
            target.mCommonTitleTvTitle = null;
            target.mPingRclv = null;
            target.mPingBtStartPing = null;

            view2131230891.setOnClickListener(null);
            view2131230891 = null;
            view2131231506.setOnClickListener(null);
            view2131231506 = null;
            this.target = null;
        }
    }
}
