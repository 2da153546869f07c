/*
 * Fills the fragment's ten layout-bound view fields from a source through a ViewFinder, and
 * returns an Unbinder that clears them again. bind does no lookups itself: it builds an
 * InnerUnbinder, whose constructor does them all, so every field is set as soon as bind returns.
 * unbind sets each field back to null and can run once per binding.
 */
package com.brarilin.tourism.business.main.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarilin.framework.widget.xrecyclerview.XRecyclerView;
import com.brarilin.tourism.R;
import com.test.ViewBinder;
import com.test.ViewFinder;

public class MainFragment$$ViewBinder<T extends com.brarilin.tourism.business.main.view.MainFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final ViewFinder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the fragment only from construction until unbind. A null target marks the bindings as
   * already cleared.
   */
  protected static class InnerUnbinder<T extends com.brarilin.tourism.business.main.view.MainFragment> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, ViewFinder finder, Object source) {
      this.target = target;

      // Each lookup passes the source, the resource id and a label naming the target field. Where
      // the field is more specific than View, it also passes the class the found view is cast to.
      target.mMainFgIvTopShake = finder.findRequiredViewAsType(source, R.id.main_fg_iv_top_shake, "field 'mMainFgIvTopShake'", ImageView.class);
      target.mMainFgTvTopLocal = finder.findRequiredViewAsType(source, R.id.main_fg_tv_top_local, "field 'mMainFgTvTopLocal'", TextView.class);
      target.mMainFgLlTopLogo = finder.findRequiredViewAsType(source, R.id.main_fg_ll_top_logo, "field 'mMainFgLlTopLogo'", LinearLayout.class);
      target.mMainFgIvHistory = finder.findRequiredViewAsType(source, R.id.main_fg_iv_history, "field 'mMainFgIvHistory'", ImageView.class);
      target.mMainFgCrcylv = finder.findRequiredViewAsType(source, R.id.main_fg_crcylv, "field 'mMainFgCrcylv'", XRecyclerView.class);
      target.mMainFgRl = finder.findRequiredViewAsType(source, R.id.main_fg_rl, "field 'mMainFgRl'", RelativeLayout.class);
      target.mMainFgIvTopLogo = finder.findRequiredViewAsType(source, R.id.main_fg_iv_top_logo, "field 'mMainFgIvTopLogo'", ImageView.class);
      target.mMainFgIvGoSuggestion = finder.findRequiredViewAsType(source, R.id.main_fg_iv_go_suggestion, "field 'mMainFgIvGoSuggestion'", ImageView.class);
      // The two red point fields are declared as plain View, so the untyped lookup is used for
      // them.
      target.mMainFgVShakeRedPoint = finder.findRequiredView(source, R.id.main_fg_v_shake_red_point, "field 'mMainFgVShakeRedPoint'");
      target.mMainFgVRecordsRedPoint = finder.findRequiredView(source, R.id.main_fg_v_records_red_point, "field 'mMainFgVRecordsRedPoint'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call finds the target null and throws, instead of clearing the fields
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mMainFgIvTopShake = null;
      target.mMainFgTvTopLocal = null;
      target.mMainFgLlTopLogo = null;
      target.mMainFgIvHistory = null;
      target.mMainFgCrcylv = null;
      target.mMainFgRl = null;
      target.mMainFgIvTopLogo = null;
      target.mMainFgIvGoSuggestion = null;
      target.mMainFgVShakeRedPoint = null;
      target.mMainFgVRecordsRedPoint = null;

      // Dropping the reference lets the fragment be collected, and it arms the check above against
      // a repeat call.
      this.target = null;
    }
  }
}
