/*
 * Binds BindGuideActivity's four views and sends clicks on every one of them to onViewClicked.
 * Each clicked view is stored so that unbind can remove its listener. The InnerUnbinder
 * constructor does all the work when bind is called. unbind clears the target's fields, removes
 * the four listeners and drops the target, after which a second unbind throws
 * IllegalStateException.
 */
package com.brarilin.tourism.business.guide.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarilin.tourism.R;
import com.test.ClickCallback;
import com.test.ViewFinder;
import com.test.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public class BindGuideActivity$$ViewBinder<T extends BindGuideActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final ViewFinder finder, final T target, Object source) {
    return new InnerUnbinder<T>(target, finder, source);
  }

  /**
   * Made once for each bind call. Its view fields are the only references used to remove the
   * listeners later.
   */
  protected static class InnerUnbinder<T extends BindGuideActivity> implements Unbinder {
    public T target;

    public View view2131231735;

    public View view2131231297;

    public View view2131231300;

    public View view2131230876;

    public InnerUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.tv_bind, "field 'mTvBind' and method 'onViewClicked'");
      // The value castView returns is unused; the field is assigned by the direct cast on the next
      // line.
      finder.castView(view, R.id.tv_bind, "field 'mTvBind'");
      target.mTvBind = (TextView) view;
      view2131231735 = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_buy, "field 'mIvBuy' and method 'onViewClicked'");
      finder.castView(view, R.id.iv_buy, "field 'mIvBuy'");
      // mIvBuy is cast to TextView, which matches the field's type in BindGuideActivity.
      target.mIvBuy = (TextView) view;
      view2131231297 = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
      finder.castView(view, R.id.iv_close, "field 'mIvClose'");
      // The close view is the only one of the four cast to ImageView.
      target.mIvClose = (ImageView) view;
      view2131231300 = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The checkbox also gets a click listener, but onViewClicked has no case for its id. A tap
      // therefore only has an effect through the checked-change listener set in initView.
      view = finder.findRequiredView(source, R.id.ck_is_show, "field 'mCkIsShow' and method 'onViewClicked'");
      finder.castView(view, R.id.ck_is_show, "field 'mCkIsShow'");
      target.mCkIsShow = (CheckBox) view;
      view2131230876 = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Stops unbind from running twice, because target is cleared at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTvBind = null;
      target.mIvBuy = null;
      target.mIvClose = null;
      target.mCkIsShow = null;

      // The listeners are removed through the saved views, because the target's fields were nulled
      // just above.
      view2131231735.setOnClickListener(null);
      view2131231735 = null;
      view2131231297.setOnClickListener(null);
      view2131231297 = null;
      view2131231300.setOnClickListener(null);
      view2131231300 = null;
      view2131230876.setOnClickListener(null);
      view2131230876 = null;

      this.target = null;
    }
  }
}
