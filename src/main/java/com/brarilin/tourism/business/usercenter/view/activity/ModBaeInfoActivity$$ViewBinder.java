/*
 * Binds the nickname screen's views onto ModBaeInfoActivity's public fields and sends taps on four
 * of them to its onViewClicked. The four are the back arrow, the nickname field, the delete icon
 * and the submit button. InnerUnbinder's constructor performs every lookup and attaches the
 * listeners. It keeps the four clickable views in its own fields so that unbind can detach their
 * listeners and then null everything. unbind works once; after target is cleared, a further call
 * throws.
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
 * T is bounded by ModBaeInfoActivity so the binder can assign the activity's public fields and
 * call onViewClicked directly.
 */
public class ModBaeInfoActivity$$ViewBinder<T extends ModBaeInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final ViewFinder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ModBaeInfoActivity> implements Unbinder {
    /**
     * This becomes null at the end of unbind and serves as the "already released" marker.
     */
    public T target;

    public View view2131230885;

    /**
     * view2131230971 keeps the nickname field only so unbind can clear its listener, and the other
     * view fields do the same for their views.
     */
    public View view2131230971;

    public View view2131231304;

    public View view2131231789;

    public InnerUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;

      View view;
      // Each clickable view is looked up, cast-checked, stored on the activity, remembered here
      // and given a listener, in that order.
      view = finder.findRequiredView(source, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft' and method 'onViewClicked'");
      finder.castView(view, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft'");
      target.mCommonTitleIvLeft = (ImageView) view;
      this.view2131230885 = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.mCommonTitleRvLeft = finder.findRequiredViewAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
      target.mCommonTitleTvLeft = finder.findRequiredViewAsType(source, R.id.common_title_tv_left, "field 'mCommonTitleTvLeft'", TextView.class);
      target.mCommonTitleTvTitle = finder.findRequiredViewAsType(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
      target.mCommonTitleIvRight = finder.findRequiredViewAsType(source, R.id.common_title_iv_right, "field 'mCommonTitleIvRight'", ImageView.class);
      target.mCommonTitleRvRight = finder.findRequiredViewAsType(source, R.id.common_title_rv_right, "field 'mCommonTitleRvRight'", RippleView.class);
      target.mCommonTitleTvRight = finder.findRequiredViewAsType(source, R.id.common_title_tv_right, "field 'mCommonTitleTvRight'", TextView.class);
      // The nickname field gets the shared listener as well, but onViewClicked has no case for
      // et_setting_nickname, so tapping it runs no action.
      view = finder.findRequiredView(source, R.id.et_setting_nickname, "field 'mEtSettingNickname' and method 'onViewClicked'");
      finder.castView(view, R.id.et_setting_nickname, "field 'mEtSettingNickname'");
      target.mEtSettingNickname = (EditText) view;
      this.view2131230971 = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // A tap on the delete icon reaches onViewClicked, which empties the nickname field.
      view = finder.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClicked'");
      finder.castView(view, R.id.iv_delete, "field 'mIvDelete'");
      target.mIvDelete = (ImageView) view;
      this.view2131231304 = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_setting_submit, "field 'mTvSettingSubmit' and method 'onViewClicked'");
      finder.castView(view, R.id.tv_setting_submit, "field 'mTvSettingSubmit'");
      target.mTvSettingSubmit = (TextView) view;
      this.view2131231789 = view;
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
      // target is nulled only at the very end, so a repeated call fails here before touching any
      // view.
      if(target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCommonTitleIvLeft = null;
      target.mCommonTitleRvLeft = null;
      target.mCommonTitleTvLeft = null;
      target.mCommonTitleTvTitle = null;
      target.mCommonTitleIvRight = null;
      target.mCommonTitleRvRight = null;
      target.mCommonTitleTvRight = null;
      target.mEtSettingNickname = null;
      target.mIvDelete = null;
      target.mTvSettingSubmit = null;

      // Listeners are detached first because each callback captures the activity through target.
      view2131230885.setOnClickListener(null);
      this.view2131230885 = null;
      view2131230971.setOnClickListener(null);
      this.view2131230971 = null;
      view2131231304.setOnClickListener(null);
      this.view2131231304 = null;
      view2131231789.setOnClickListener(null);
      this.view2131231789 = null;

      this.target = null;
    }
  }
}
