/*
 * Binds CallGuideActivity's content text, connect layout, close icon and checkbox. Clicks on the
 * connect layout and the close icon go to onViewClicked. All lookups happen in the InnerUnbinder
 * constructor when bind is called. The two clickable views are kept so unbind can remove their
 * listeners after nulling the target's four fields. A second unbind throws IllegalStateException
 * because target is cleared.
 */
package com.brarilin.tourism.business.guide.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarilin.tourism.R;
import com.test.ClickCallback;
import com.test.ViewFinder;
import com.test.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public class CallGuideActivity$$ViewBinder<T extends CallGuideActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final ViewFinder finder, final T target, Object source) {
    return new InnerUnbinder<T>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CallGuideActivity> implements Unbinder {
    public T target;

    public View view2131231742;

    public View view2131231300;

    public InnerUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;

      // Looked up by type only; CallGuideActivity.initView writes the coin amount into it.
      target.mTvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
      View view;
      view = finder.findRequiredView(source, R.id.tv_connect, "field 'mTvConnect' and method 'onViewClicked'");
      // The value castView returns is discarded, and the cast below assigns the field.
      finder.castView(view, R.id.tv_connect, "field 'mTvConnect'");
      // mTvConnect is a RelativeLayout, so the whole layout takes the tap.
      target.mTvConnect = (RelativeLayout) view;
      view2131231742 = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
      finder.castView(view, R.id.iv_close, "field 'mIvClose'");
      target.mIvClose = (ImageView) view;
      view2131231300 = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // No click listener here; CallGuideActivity.initView gives the checkbox its checked-change
      // listener.
      target.mCkIsShow = finder.findRequiredViewAsType(source, R.id.ck_is_show, "field 'mCkIsShow'", CheckBox.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Stops unbind from running twice, because target is cleared at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTvContent = null;
      target.mTvConnect = null;
      target.mIvClose = null;
      target.mCkIsShow = null;

      // Only the connect layout and close icon had listeners, so only they are removed.
      view2131231742.setOnClickListener(null);
      view2131231742 = null;
      view2131231300.setOnClickListener(null);
      view2131231300 = null;

      this.target = null;
    }
  }
}
