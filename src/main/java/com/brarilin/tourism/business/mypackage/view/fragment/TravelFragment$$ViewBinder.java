/*
 * Binds a TravelFragment's view fields and click handling to a layout, and later undoes that
 * binding. bind creates an InnerUnbinder, and its constructor looks up each view by id in the
 * source and stores it in the fragment's public field. For three of the four views it also
 * installs a ClickCallback that forwards the clicked view to target.onViewClicked. The unbinder
 * keeps its own references to those three clickable views, so unbind can null the fragment fields,
 * detach the listeners and then drop the target.
 */
package com.brarilin.tourism.business.mypackage.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarilin.framework.widget.SlideRecyclerListView;
import com.brarilin.framework.widget.SwipeRefreshView;
import com.brarilin.tourism.R;
import com.test.ClickCallback;
import com.test.ViewFinder;
import com.test.ViewBinder;

public class TravelFragment$$ViewBinder<T extends TravelFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TravelFragment> implements Unbinder {
    public T target;

    public View rlvView;

    public View srvView;

    public View tvGoView;

    /**
     * Lookups run in a fixed order: list, swipe view, blank layout, go button. Each clickable view
     * is also stored in a field of this object so unbind can reach it after the fragment field is
     * nulled.
     */
    public InnerUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.travel_rlv, "field 'mSlideRecyclerListView' and method 'onViewClicked'");
      finder.findRequiredView(view, R.id.travel_rlv, "field 'mSlideRecyclerListView'");
      target.mSlideRecyclerListView = (SlideRecyclerListView) view;
      rlvView = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.travel_srv, "field 'mSwipeRefreshView' and method 'onViewClicked'");
      finder.findRequiredView(view, R.id.travel_srv, "field 'mSwipeRefreshView'");
      target.mSwipeRefreshView = (SwipeRefreshView) view;
      srvView = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      // The blank layout gets no click listener, so this object keeps no reference to it, and
      // unbind only nulls the fragment field.
      target.mBlankLayout = finder.findRequiredViewAsType(source, R.id.blankLayout, "field 'mBlankLayout'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.tv_go, "field 'mTvGo' and method 'onViewClicked'");
      finder.findRequiredView(view, R.id.tv_go, "field 'mTvGo'");
      target.mTvGo = (TextView) view;
      tvGoView = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      // A null target marks this unbinder as already used, so a second unbind throws instead of
      // touching nulled view fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mSlideRecyclerListView = null;
      target.mSwipeRefreshView = null;
      target.mBlankLayout = null;
      target.mTvGo = null;

      rlvView.setOnClickListener(null);
      rlvView = null;
      srvView.setOnClickListener(null);
      srvView = null;
      tvGoView.setOnClickListener(null);
      tvGoView = null;

      // The target is cleared last, so the guard above trips only after every field and listener
      // has been released.
      this.target = null;
    }
  }
}
