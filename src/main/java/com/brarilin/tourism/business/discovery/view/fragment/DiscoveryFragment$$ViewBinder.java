/*
 * Binds the views of a DiscoveryFragment to its fields. bind returns an InnerUnbinder whose
 * constructor finds the loading-error layout and the XRecyclerView in source by resource id and
 * stores them in the fragment; unbind nulls both fields and drops the target.
 */
package com.brarilin.tourism.business.discovery.view.fragment;

import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.brarilin.framework.widget.xrecyclerview.XRecyclerView;
import com.brarilin.tourism.R;
import com.test.ViewFinder;
import com.test.ViewBinder;

public class DiscoveryFragment$$ViewBinder<T extends DiscoveryFragment>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final ViewFinder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DiscoveryFragment>
      implements Unbinder {
    public T target;

    public InnerUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;

      target.mDiscoveryLoadingError = finder.findRequiredViewAsType(source, R.id.discovery_loading_error, "field 'mDiscoveryLoadingError'", LinearLayout.class);
      target.mDiscoveryXrclv = finder.findRequiredViewAsType(source, R.id.discovery_xrclv, "field 'mDiscoveryXrclv'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
      final T target = this.target;
      // target is null only after an earlier unbind, so a second unbind throws instead of passing
      // silently.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      target.mDiscoveryLoadingError = null;
      target.mDiscoveryXrclv = null;

      this.target = null;
    }
  }
}
