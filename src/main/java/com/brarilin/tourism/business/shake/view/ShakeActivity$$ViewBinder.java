/*
 * Binds a ShakeActivity to its views. bind hands the finder, target and source to a new
 * InnerUnbinder, whose constructor fills the three view fields and sends clicks on the rule text
 * to target.onClick. unbind reverses this by clearing the fields and removing the click listener,
 * and it can run only once per binding.
 */
package com.brarilin.tourism.business.shake.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ant.liao.GifView;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.tourism.R;
import com.test.ClickCallback;
import com.test.ViewBinder;
import com.test.ViewFinder;

public class ShakeActivity$$ViewBinder<T extends ShakeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ShakeActivity> implements Unbinder {
    public T target;

    public View view2131231628;

    public InnerUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;

      target.mCommonTitleRvLeft = finder.findViewAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
      target.mCommonTitleTvTitle = finder.findViewAsType(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
      target.mShakeIvShou = finder.findViewAsType(source, R.id.shake_iv_shou, "field 'mShakeIvShou'", GifView.class);
      // The clickable view is kept in a field so that unbind can remove its listener later.
      view2131231628 = finder.findView(source, R.id.shake_tv_action_rule, "method 'onClick'");
      ((View) view2131231628).setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      // A second unbind finds target already null and throws.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCommonTitleRvLeft = null;
      target.mCommonTitleTvTitle = null;
      target.mShakeIvShou = null;

      ((View) view2131231628).setOnClickListener(null);
      view2131231628 = null;

      this.target = null;
    }
  }
}
