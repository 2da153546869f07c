/*
 * Binds the feedback screen's views onto FeedbackActivity's public fields and sends taps on four
 * of them to the activity's onViewClicked. bind hands off to InnerUnbinder. Its constructor looks
 * up every view, assigns it to the activity and attaches the click callbacks. Its unbind undoes
 * all of that. The four clickable views are also kept in InnerUnbinder's own fields so their
 * listeners can be detached later. After unbind clears target, a second unbind call throws.
 */
package com.brarilin.tourism.business.usercenter.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarilin.framework.widget.RippleView;
import com.brarilin.tourism.R;
import com.test.ClickCallback;
import com.test.ViewFinder;
import com.test.ViewBinder;

/**
 * T is bounded by FeedbackActivity so that the binder can write the activity's public view fields
 * and call its onViewClicked without casts.
 */
public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final ViewFinder finder, final T target, Object source) {
    // All lookups and listener setup happen inside the InnerUnbinder constructor, and the returned
    // object is the only handle that can undo them.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FeedbackActivity> implements Unbinder {
    /**
     * This is set to null at the end of unbind, and that null is how a repeated unbind is
     * detected.
     */
    public T target;

    /**
     * view2131230885 holds the back-arrow view only so that unbind can remove its click listener.
     * The other three view fields play the same role for their views.
     */
    public View view2131230885;

    public View view2131231294;

    public View view2131230968;

    public View view2131231791;

    public InnerUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;

      View view;
      // Each clickable view follows the same steps in order: look it up with a description used
      // for reporting, cast-check it, assign the activity field, remember it here, then attach the
      // listener.
      view = finder.findRequiredView(source, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft' and method 'onViewClicked'");
      finder.castView(view, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft'");
      target.mCommonTitleIvLeft = (ImageView) view;
      this.view2131230885 = view;
      // The callback captures the final target and passes along the clicked view, so onViewClicked
      // tells the buttons apart by view.getId().
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // Views with no click handling are fetched already typed and are not remembered, because
      // unbind only has to null the activity's field for them.
      target.mCommonTitleRvLeft = finder.findRequiredViewAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
      target.mCommonTitleTvLeft = finder.findRequiredViewAsType(source, R.id.common_title_tv_left, "field 'mCommonTitleTvLeft'", TextView.class);
      target.mCommonTitleTvTitle = finder.findRequiredViewAsType(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
      target.mCommonTitleIvRight = finder.findRequiredViewAsType(source, R.id.common_title_iv_right, "field 'mCommonTitleIvRight'", ImageView.class);
      target.mCommonTitleRvRight = finder.findRequiredViewAsType(source, R.id.common_title_rv_right, "field 'mCommonTitleRvRight'", RippleView.class);
      target.mCommonTitleTvRight = finder.findRequiredViewAsType(source, R.id.common_title_tv_right, "field 'mCommonTitleTvRight'", TextView.class);
      view = finder.findRequiredView(source, R.id.iv_ad, "field 'mIvAd' and method 'onViewClicked'");
      finder.castView(view, R.id.iv_ad, "field 'mIvAd'");
      target.mIvAd = (ImageView) view;
      this.view2131231294 = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.mEtContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
      // The phone field gets the shared listener too, but FeedbackActivity.onViewClicked has no
      // case for et_phone, so tapping it runs no action.
      view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone' and method 'onViewClicked'");
      finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
      target.mEtPhone = (EditText) view;
      this.view2131230968 = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
      finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'");
      target.mTvSubmit = (TextView) view;
      this.view2131231791 = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.mTvLength = finder.findRequiredViewAsType(source, R.id.tv_input_length, "field 'mTvLength'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is cleared as the last step, so a second call lands here and throws instead of
      // touching the views again.
      if(target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the activity's fields drops its references to the inflated views.
      target.mCommonTitleIvLeft = null;
      target.mCommonTitleRvLeft = null;
      target.mCommonTitleTvLeft = null;
      target.mCommonTitleTvTitle = null;
      target.mCommonTitleIvRight = null;
      target.mCommonTitleRvRight = null;
      target.mCommonTitleTvRight = null;
      target.mIvAd = null;
      target.mEtContent = null;
      target.mEtPhone = null;
      target.mTvSubmit = null;
      target.mTvLength = null;

      // The listeners are removed before the references are dropped, because each callback holds
      // the activity through the captured target.
      view2131230885.setOnClickListener(null);
      this.view2131230885 = null;
      view2131231294.setOnClickListener(null);
      this.view2131231294 = null;
      view2131230968.setOnClickListener(null);
      this.view2131230968 = null;
      view2131231791.setOnClickListener(null);
      this.view2131231791 = null;

      this.target = null;
    }
  }
}
