/*
 * Binds a DrivingFragment to its inflated layout. Each required view is looked up in source by id,
 * cast and stored on the fragment's public fields. Clicks on the list, the refresh container and
 * the blank layout are routed to the fragment's onViewClicked. InnerUnbinder keeps the clicked
 * views so that unbind can remove their listeners, null the fragment's fields and drop the target;
 * a second unbind throws.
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

public class DrivingFragment$$ViewBinder<T extends DrivingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final ViewFinder finder, final T target, Object source) {
    // All lookups and listeners are set up in the InnerUnbinder constructor, so the returned
    // Unbinder is already bound.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Simplest possible implementation of {@link Unbinder}.
   */
  protected static class InnerUnbinder<T extends DrivingFragment> implements Unbinder {
    /**
     * Non-null while the bindings are live; unbind clears it and checks it to reject a repeat
     * call.
     */
    public T target;

    /**
     * Views that got a click listener, kept only so unbind can detach them; mTvGo has no listener
     * and is not kept.
     */
    public View rlvView;
    public View srvView;
    public View blankView;

    public InnerUnbinder(T target, ViewFinder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.driving_rlv, "field 'mSlideRecyclerListView' and method 'onViewClicked'");
      finder.castView(view, R.id.driving_rlv, "field 'mSlideRecyclerListView'");
      target.mSlideRecyclerListView = (SlideRecyclerListView) view;
      rlvView = view;
      // The callback captures target, so the view holds the fragment until unbind clears the
      // listener.
      view.setOnClickListener(new ClickCallback() {
        @Override public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      view = finder.findRequiredView(source, R.id.driving_srv, "field 'mSwipeRefreshView' and method 'onViewClicked'");
      finder.castView(view, R.id.driving_srv, "field 'mSwipeRefreshView'");
      target.mSwipeRefreshView = (SwipeRefreshView) view;
      srvView = view;
      view.setOnClickListener(new ClickCallback() {
        @Override public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      view = finder.findRequiredView(source, R.id.blankLayout, "field 'mBlankLayout' and method 'onViewClicked'");
      finder.castView(view, R.id.blankLayout, "field 'mBlankLayout'");
      target.mBlankLayout = (LinearLayout) view;
      blankView = view;
      view.setOnClickListener(new ClickCallback() {
        @Override public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      // Bound by type only, without a click listener.
      target.mTvGo = finder.findRequiredViewAsType(source, R.id.tv_go, "field 'mTvGo'", TextView.class);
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
      blankView.setOnClickListener(null);
      blankView = null;

      this.target = null;
    }
  }
}
