/*
 * Binds CityListActivity's title, list and empty-view fields to views found by id in the given
 * source, and forwards clicks on the left title icon to onViewClicked. The returned unbinder holds
 * the target until unbind clears those fields and removes the click listener.
 */
package com.brarilin.tourism.business.city.view;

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

public class CityListActivity$$ViewBinder<T extends CityListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final ViewFinder finder, final T target, Object source) {
    // Binding happens in the unbinder's constructor, so the fields are filled as soon as bind
    // returns.
    return new InnerUnbinder<T>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CityListActivity> implements Unbinder {
    public T target;

    /**
     * Kept so that unbind can remove the click listener from the same view.
     */
    public View view2131230885;

    public InnerUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;

      target.mCommonTitleRvLeft = finder.findView(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
      target.mCommonTitleTvTitle = finder.findView(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
      target.mCityXcrlv = finder.findView(source, R.id.xcrlv_city, "field 'mCityXcrlv'", XRecyclerView.class);
      target.mCommonEmpty = finder.findView(source, R.id.layout_common_empty, "field 'mCommonEmpty'", LinearLayout.class);
      view2131230885 = finder.findView(source, R.id.common_title_iv_left, "method 'onViewClicked'");
      view2131230885.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws, so each unbinder can be released only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCommonTitleRvLeft = null;
      target.mCommonTitleTvTitle = null;
      target.mCityXcrlv = null;
      target.mCommonEmpty = null;

      view2131230885.setOnClickListener(null);
      view2131230885 = null;

      this.target = null;
    }
  }
}
