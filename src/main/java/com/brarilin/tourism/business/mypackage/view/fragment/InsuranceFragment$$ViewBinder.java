/*
 * Binds an InsuranceFragment to its layout. Required views are looked up in source by id, cast and
 * stored on the fragment's public fields. Clicks on the list, the refresh container and the tv_go
 * view are routed to the fragment's onViewClicked, while the blank layout is bound by type alone.
 * InnerUnbinder keeps the clicked views so that unbind can remove their listeners, null the fields
 * and drop the target; after that, a second unbind throws.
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
import com.test.ViewBinder;
import com.test.ViewFinder;

public class InsuranceFragment$$ViewBinder<T extends InsuranceFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final ViewFinder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Simplest possible implementation of {@link Unbinder}.
   */
  protected static class InnerUnbinder<T extends InsuranceFragment> implements Unbinder {
    /**
     * Doubles as the bound flag: unbind nulls it and throws if it is already null.
     */
    public T target;

    /**
     * Kept only so unbind can detach the listeners set here; mBlankLayout got none.
     */
    public View rlvView;
    public View srvView;
    public View tvGoView;

    public InnerUnbinder(T target, ViewFinder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.insurance_rlv, "field 'mSlideRecyclerListView' and method 'onViewClicked'");
      finder.castView(view, R.id.insurance_rlv, "field 'mSlideRecyclerListView'");
      target.mSlideRecyclerListView = (SlideRecyclerListView) view;
      rlvView = view;
      // The callback captures target, so the view keeps the fragment reachable until unbind
      // removes the listener.
      view.setOnClickListener(new ClickCallback() {
        @Override public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      view = finder.findRequiredView(source, R.id.insurance_srv, "field 'mSwipeRefreshView' and method 'onViewClicked'");
      finder.castView(view, R.id.insurance_srv, "field 'mSwipeRefreshView'");
      target.mSwipeRefreshView = (SwipeRefreshView) view;
      srvView = view;
      view.setOnClickListener(new ClickCallback() {
        @Override public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      // Bound without a listener, so a tap on the blank area itself does nothing here.
      target.mBlankLayout = finder.findRequiredViewAsType(source, R.id.blankLayout, "field 'mBlankLayout'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.tv_go, "field 'mTvGo' and method 'onViewClicked'");
      finder.castView(view, R.id.tv_go, "field 'mTvGo'");
      target.mTvGo = (TextView) view;
      tvGoView = view;
      // This is the only click that InsuranceFragment.onViewClicked acts on.
      view.setOnClickListener(new ClickCallback() {
        @Override public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    }

    @Override
    public void unbind() {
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

      this.target = null;
    }
  }
}
