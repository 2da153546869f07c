/*
 * Binds the children scenery screen's views into the activity's public fields, wires clicks on the
 * two title-bar icons to onViewClicked, and undoes all of this on unbind. bind creates an
 * InnerUnbinder whose constructor performs every lookup, so a missing required view fails at bind
 * time with the quoted field description. The unbinder keeps the target and the two clickable
 * views so that unbind can null the fields and detach the listeners. Because unbind clears target,
 * a second unbind throws.
 */
package com.brarilin.tourism.business.scenery.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarilin.framework.widget.RippleView;
import com.brarilin.framework.widget.xrecyclerview.XRecyclerView;
import com.brarilin.tourism.R;
import com.test.ClickCallback;
import com.test.ViewBinder;
import com.test.ViewFinder;

public class ChildrenSceneryListActivity$$ViewBinder<T extends ChildrenSceneryListActivity> implements ViewBinder<T> {

  /**
   * Each call builds a fresh unbinder, and the returned object is the only handle for clearing
   * these bindings.
   */
  @Override public Unbinder bind(final ViewFinder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChildrenSceneryListActivity>
      implements Unbinder {
    public T target;

    /**
     * Kept only so that unbind can remove the click listeners.
     */
    public View ivRightView;
    public View ivLeftView;

    public InnerUnbinder(T target, ViewFinder finder, Object source) {
      this.target = target;

      target.mCommonTitleRvLeft = (RippleView) finder.findRequiredViewAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
      target.mCommonTitleTvTitle = (TextView) finder.findRequiredViewAsType(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
      target.mCommonTitleRvRight = (RippleView) finder.findRequiredViewAsType(source, R.id.common_title_rv_right, "field 'mCommonTitleRvRight'", RippleView.class);

      View view;
      // The right icon is both a bound field and a click source, so it is found once, cast, stored
      // and given a listener.
      view = finder.findRequiredView(source, R.id.common_title_iv_right, "field 'mCommonTitleIvRight' and method 'onViewClicked'");
      finder.castView(view, R.id.common_title_iv_right, "field 'mCommonTitleIvRight'");
      target.mCommonTitleIvRight = (ImageView) view;
      this.ivRightView = view;
      view.setOnClickListener(new ClickCallback() {
        @Override public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      target.mSceneryXcrlv = (XRecyclerView) finder.findRequiredViewAsType(source, R.id.xcrlv_scenery, "field 'mSceneryXcrlv'", XRecyclerView.class);

      // The left icon has no field on the target. Only its click is bound, routed to the same
      // onViewClicked switch.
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
      // A null target means unbind already ran; this check turns a double call into an exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCommonTitleRvLeft = null;
      target.mCommonTitleTvTitle = null;
      target.mCommonTitleRvRight = null;
      target.mCommonTitleIvRight = null;
      target.mSceneryXcrlv = null;

      // Listeners are detached before the references are dropped, so the views no longer call back
      // into the activity.
      this.ivRightView.setOnClickListener(null);
      this.ivRightView = null;
      this.ivLeftView.setOnClickListener(null);
      this.ivLeftView = null;

      this.target = null;
    }
  }
}
