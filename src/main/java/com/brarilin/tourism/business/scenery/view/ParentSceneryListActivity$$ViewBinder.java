/*
 * Binds the parent scenery screen's title views, list and empty-state layout into the activity's
 * fields, and routes clicks on the left title icon to onViewClicked. The InnerUnbinder constructor
 * performs every lookup at bind time, so a missing required view fails immediately with the quoted
 * field name. unbind nulls those fields, detaches the click listener and clears target, so a
 * second unbind throws.
 */
package com.brarilin.tourism.business.scenery.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarilin.framework.widget.RippleView;
import com.brarilin.framework.widget.xrecyclerview.XRecyclerView;
import com.brarilin.tourism.R;
import com.test.ClickCallback;
import com.test.ViewBinder;
import com.test.ViewFinder;

public class ParentSceneryListActivity$$ViewBinder<T extends ParentSceneryListActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(final ViewFinder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ParentSceneryListActivity>
      implements Unbinder {
    public T target;

    /**
     * Kept only so that unbind can remove its click listener.
     */
    public View ivLeftView;

    public InnerUnbinder(T target, ViewFinder finder, Object source) {
      this.target = target;

      target.mCommonTitleRvLeft = (RippleView) finder.findRequiredViewAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
      target.mCommonTitleTvTitle = (TextView) finder.findRequiredViewAsType(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
      target.mSceneryXcrlv = (XRecyclerView) finder.findRequiredViewAsType(source, R.id.xcrlv_scenery, "field 'mSceneryXcrlv'", XRecyclerView.class);
      target.mCommonEmpty = (LinearLayout) finder.findRequiredViewAsType(source, R.id.layout_common_empty, "field 'mCommonEmpty'", LinearLayout.class);

      View view;
      // Only a click is bound for the left icon; the activity has no field for it.
      view = finder.findRequiredView(source, R.id.common_title_iv_left, "method 'onViewClicked'");
      this.ivLeftView = view;
      view.setOnClickListener(new ClickCallback() {
        @Override public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means the bindings were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCommonTitleRvLeft = null;
      target.mCommonTitleTvTitle = null;
      target.mSceneryXcrlv = null;
      target.mCommonEmpty = null;

      // The listener is removed before the reference is dropped, so the view stops calling into
      // the activity.
      this.ivLeftView.setOnClickListener(null);
      this.ivLeftView = null;

      this.target = null;
    }
  }
}
