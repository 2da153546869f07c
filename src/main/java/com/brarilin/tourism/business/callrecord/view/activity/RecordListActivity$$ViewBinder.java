/*
 * Connects RecordListActivity to the views of its layout. The constructor looks up each required
 * view by id through the ViewFinder and stores it in the matching public field of the activity.
 * For nine of those views it also installs a click callback that forwards to the activity's
 * onViewClicked. Those nine views are kept in view through view8 so that unbind can detach their
 * listeners later. unbind nulls all fourteen activity fields, removes the listeners and drops the
 * target, and a second call throws.
 */
package com.brarilin.tourism.business.callrecord.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarilin.framework.widget.RippleView;
import com.brarilin.framework.widget.SlideRecyclerListView;
import com.brarilin.framework.widget.SwipeRefreshView;
import com.brarilin.tourism.R;
import com.test.ClickCallback;
import com.test.ViewFinder;
import com.test.ViewBinder;

/**
 * The binding library calls bind, and all lookups happen in the InnerUnbinder constructor, so one
 * call both wires the activity and returns the object that undoes the wiring.
 */
public class RecordListActivity$$ViewBinder<T extends RecordListActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(ViewFinder finder, final T target, Object source) {
        // The returned Unbinder holds the target reference until its unbind runs.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the target and the click-bound views; the fields are not final because unbind sets
     * each of them to null.
     */
    protected static class InnerUnbinder<T extends RecordListActivity> implements Unbinder {
        public T target;
        /**
         * view through view8 keep, in order, the left title icon, right title text, record list,
         * refresh view, ok text, delete text, operation layout, content panel and blank layout,
         * the nine views that carry click listeners.
         */
        public View view;
        public View view1;
        public View view2;
        public View view3;
        public View view4;
        public View view5;
        public View view6;
        public View view7;
        public View view8;

        /**
         * Lookups run in a fixed order; each description string passed with an id names the field,
         * and the handler method where one is bound, for the finder's use.
         */
        public InnerUnbinder(final T target, ViewFinder finder, Object source) {
            this.target = target;

            view = finder.findRequiredView(source, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft' and method 'onViewClicked'");
            finder.castView(view, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft'");
            target.mCommonTitleIvLeft = (ImageView) view;
            // Each callback captures the final target parameter rather than the field, and every
            // bound view shares the single onViewClicked handler, which branches on the view id.
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });

            // Views without a click handler are looked up and typed in one call and are not kept
            // here, since unbind only has to null the activity field for them.
            target.mCommonTitleRvLeft = finder.findRequiredViewAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);

            target.mCommonTitleTvLeft = finder.findRequiredViewAsType(source, R.id.common_title_tv_left, "field 'mCommonTitleTvLeft'", TextView.class);

            target.mCommonTitleTvTitle = finder.findRequiredViewAsType(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);

            target.mCommonTitleIvRight = finder.findRequiredViewAsType(source, R.id.common_title_iv_right, "field 'mCommonTitleIvRight'", ImageView.class);

            target.mCommonTitleRvRight = finder.findRequiredViewAsType(source, R.id.common_title_rv_right, "field 'mCommonTitleRvRight'", RippleView.class);

            view1 = finder.findRequiredView(source, R.id.common_title_tv_right, "field 'mCommonTitleTvRight' and method 'onViewClicked'");
            finder.castView(view1, R.id.common_title_tv_right, "field 'mCommonTitleTvRight'");
            target.mCommonTitleTvRight = (TextView) view1;
            view1.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });

            // Containers such as the record list, refresh view and layouts also get the shared
            // listener; onViewClicked has no case for their ids and does nothing for them.
            view2 = finder.findRequiredView(source, R.id.record_rlv, "field 'mRecordRlv' and method 'onViewClicked'");
            finder.castView(view2, R.id.record_rlv, "field 'mRecordRlv'");
            target.mRecordRlv = (SlideRecyclerListView) view2;
            view2.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });

            view3 = finder.findRequiredView(source, R.id.record_srv, "field 'mRecordSrv' and method 'onViewClicked'");
            finder.castView(view3, R.id.record_srv, "field 'mRecordSrv'");
            target.mRecordSrv = (SwipeRefreshView) view3;
            view3.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });

            view4 = finder.findRequiredView(source, R.id.ok_tv, "field 'mOkTv' and method 'onViewClicked'");
            finder.castView(view4, R.id.ok_tv, "field 'mOkTv'");
            target.mOkTv = (TextView) view4;
            view4.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });

            view5 = finder.findRequiredView(source, R.id.delete_tv, "field 'mDeleteTv' and method 'onViewClicked'");
            finder.castView(view5, R.id.delete_tv, "field 'mDeleteTv'");
            target.mDeleteTv = (TextView) view5;
            view5.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });

            view6 = finder.findRequiredView(source, R.id.operation_layout, "field 'mOperationLayout' and method 'onViewClicked'");
            finder.castView(view6, R.id.operation_layout, "field 'mOperationLayout'");
            target.mOperationLayout = (FrameLayout) view6;
            view6.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });

            view7 = finder.findRequiredView(source, R.id.contentPanel, "field 'mContentPanel' and method 'onViewClicked'");
            finder.castView(view7, R.id.contentPanel, "field 'mContentPanel'");
            target.mContentPanel = (RelativeLayout) view7;
            view7.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });

            view8 = finder.findRequiredView(source, R.id.blankLayout, "field 'mBlankLayout' and method 'onViewClicked'");
            finder.castView(view8, R.id.blankLayout, "field 'mBlankLayout'");
            target.mBlankLayout = (LinearLayout) view8;
            view8.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }

        /**
         * Reverses the constructor: activity fields first, then listeners, then the target, so
         * afterwards the activity holds no views from this binding.
         */
        @Override
        public void unbind() {
            final T target = this.target;
            // target is nulled at the end of this method, so this check makes any repeated unbind
            // fail instead of running again on cleared fields.
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");
            target.mCommonTitleIvLeft = null;

            target.mCommonTitleRvLeft = null;

            target.mCommonTitleTvLeft = null;

            target.mCommonTitleTvTitle = null;

            target.mCommonTitleIvRight = null;

            target.mCommonTitleRvRight = null;

            target.mCommonTitleTvRight = null;

            target.mRecordRlv = null;

            target.mRecordSrv = null;

            target.mOkTv = null;

            target.mDeleteTv = null;

            target.mOperationLayout = null;

            target.mContentPanel = null;

            target.mBlankLayout = null;

            // Removing the listener releases the anonymous callback, which holds a reference to
            // the activity.
            view.setOnClickListener(null);
            view = null;

            view1.setOnClickListener(null);
            view1 = null;

            view2.setOnClickListener(null);
            view2 = null;

            view3.setOnClickListener(null);
            view3 = null;

            view4.setOnClickListener(null);
            view4 = null;

            view5.setOnClickListener(null);
            view5 = null;

            view6.setOnClickListener(null);
            view6 = null;

            view7.setOnClickListener(null);
            view7 = null;

            view8.setOnClickListener(null);
            view8 = null;
            // Cleared last; any later unbind call reaches the exception above.
            this.target = null;
        }
    }
}
