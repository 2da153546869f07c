/*
 * Assigns the three view fields of a MultLanguageActivity by looking each view up by id through
 * the given finder, and returns an unbinder that later sets those same fields back to null.
 */
package com.brarilin.tourism.business.usercenter.view.activity;

import android.widget.TextView;

import butterknife.Unbinder;

import com.brarilin.framework.widget.CommonRecyclerListView;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.tourism.R;
import com.test.ViewBinder;
import com.test.ViewFinder;

public class MultLanguageActivity$$ViewBinder<T extends MultLanguageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps a reference to the target so that unbind can clear the same fields the constructor
   * assigned.
   */
  protected static class InnerUnbinder<T extends MultLanguageActivity> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, ViewFinder finder, Object source) {
      this.target = target;

      target.mCommonTitleRvLeft = finder.findRequiredView(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
      target.mCommonTitleTvTitle = finder.findRequiredView(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
      target.mMultLanRcv = finder.findRequiredView(source, R.id.mult_lan_rcv, "field 'mMultLanRcv'", CommonRecyclerListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The field is set to null at the end of unbind, so a second call on the same unbinder
      // throws here; each bind allows exactly one unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCommonTitleRvLeft = null;
      target.mCommonTitleTvTitle = null;
      target.mMultLanRcv = null;

      this.target = null;
    }
  }
}
