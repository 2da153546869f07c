/*
 * Binds the title-bar views and article list of DestinationActivity from a view source, and later
 * clears them. bind builds an InnerUnbinder, whose constructor looks up each view by id and stores
 * it in the target's public fields. unbind sets those same fields to null and drops the target, so
 * a second unbind call throws.
 */
package com.brarilin.tourism.business.discovery.view.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarilin.framework.widget.RippleView;
import com.brarilin.framework.widget.xrecyclerview.XRecyclerView;
import com.brarilin.tourism.R;
import com.test.ViewBinder;
import com.test.ViewFinder;

public class DestinationActivity$$ViewBinder<T extends DestinationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final ViewFinder finder, final T target, Object source) {
    // Binding happens at once in the InnerUnbinder constructor, and the returned object keeps the
    // target until unbind runs.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DestinationActivity> implements Unbinder {
    public T target;

    /**
     * Each view goes through findRequiredView, which also receives the field description. The
     * fields set here must match the ones cleared in unbind.
     */
    public InnerUnbinder(T target, ViewFinder finder, Object source) {
      this.target = target;
      target.mCommonTitleRvLeft = finder.findRequiredView(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
      target.mCommonTitleTvTitle = finder.findRequiredView(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
      target.mDestinationXcrlv = finder.findRequiredView(source, R.id.destination_xcrlv, "field 'mDestinationXcrlv'", XRecyclerView.class);
      target.mCommonTitleIvRight = finder.findRequiredView(source, R.id.common_title_iv_right, "field 'mCommonTitleIvRight'", ImageView.class);
      target.mCommonTitleRvRight = finder.findRequiredView(source, R.id.common_title_rv_right, "field 'mCommonTitleRvRight'", RippleView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind sets target to null at its end, so a repeated call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCommonTitleRvLeft = null;
      target.mCommonTitleTvTitle = null;
      target.mDestinationXcrlv = null;
      target.mCommonTitleIvRight = null;
      target.mCommonTitleRvRight = null;

      this.target = null;
    }
  }
}
