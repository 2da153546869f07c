/*
 * Binds the account-edit screen's layout views into the activity's public fields and sends clicks
 * on six of them to the activity's onViewClicked. bind does no lookups itself: the InnerUnbinder
 * constructor finds every view in source through the ViewFinder, and it keeps its own references
 * to the six clickable views. unbind later clears every bound field on the target, removes those
 * six click listeners and drops the target. A second unbind call throws IllegalStateException.
 */
package com.brarilin.tourism.business.usercenter.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.tourism.R;
import com.test.ClickCallback;
import com.test.ViewBinder;
import com.test.ViewFinder;

/**
 * The type bound lets the binder write the activity's public view fields and call onViewClicked on
 * any subclass of the activity.
 */
public class AccoundEditActivity$$ViewBinder<T extends AccoundEditActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, final T target, Object source) {
    // All binding happens in the constructor, so the views are already set when bind returns. The
    // returned Unbinder is the only handle for undoing the binding.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AccoundEditActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared at the end of unbind. Null here is the already-unbound
     * marker that unbind checks first.
     */
    public T target;

    /**
     * This holds a second reference to the clickable view besides the target's field. unbind
     * clears the target's fields before it removes listeners, so it needs this copy to reach the
     * view.
     */
    public View viewCommonTitleIvLeft;

    public View viewSettingHeadLayout;

    public View viewSettingNicknameLayout;

    public View viewSettingPhoneLayout;

    public View viewSettingMailLayout;

    public View viewSettingPwdLayout;

    public InnerUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;

      // Each clickable view is found once, cast into the target's field, copied into the matching
      // view* field, and then given a listener.
      View view;
      // The description string names both the field and the click method that depend on this view.
      // It is passed to the finder with the lookup.
      view = finder.findRequiredView(source, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft' and method 'onViewClicked'");
      target.mCommonTitleIvLeft = finder.castView(view, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft'");
      viewCommonTitleIvLeft = view;
      // All six listeners forward to the same onViewClicked. The activity tells the rows apart by
      // view id.
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // A view with no click handling is found and typed in one call and is stored only on the
      // target.
      target.mCommonTitleRvLeft = finder.findRequiredViewAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
      target.mCommonTitleTvLeft = finder.findRequiredViewAsType(source, R.id.common_title_tv_left, "field 'mCommonTitleTvLeft'", TextView.class);
      target.mCommonTitleTvTitle = finder.findRequiredViewAsType(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
      target.mCommonTitleIvRight = finder.findRequiredViewAsType(source, R.id.common_title_iv_right, "field 'mCommonTitleIvRight'", ImageView.class);
      target.mCommonTitleRvRight = finder.findRequiredViewAsType(source, R.id.common_title_rv_right, "field 'mCommonTitleRvRight'", RippleView.class);
      target.mCommonTitleTvRight = finder.findRequiredViewAsType(source, R.id.common_title_tv_right, "field 'mCommonTitleTvRight'", TextView.class);
      target.mIvSettingHead = finder.findRequiredViewAsType(source, R.id.iv_setting_head, "field 'mIvSettingHead'", CircleImageView.class);
      view = finder.findRequiredView(source, R.id.setting_head_layout, "field 'mSettingHeadLayout' and method 'onViewClicked'");
      target.mSettingHeadLayout = finder.castView(view, R.id.setting_head_layout, "field 'mSettingHeadLayout'");
      viewSettingHeadLayout = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.mTvSettingNickname = finder.findRequiredViewAsType(source, R.id.tv_setting_nickname, "field 'mTvSettingNickname'", TextView.class);
      view = finder.findRequiredView(source, R.id.setting_nickname_layout, "field 'mSettingNicknameLayout' and method 'onViewClicked'");
      target.mSettingNicknameLayout = finder.castView(view, R.id.setting_nickname_layout, "field 'mSettingNicknameLayout'");
      viewSettingNicknameLayout = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.mTvSettingPhone = finder.findRequiredViewAsType(source, R.id.tv_setting_phone, "field 'mTvSettingPhone'", TextView.class);
      view = finder.findRequiredView(source, R.id.setting_phone_layout, "field 'mSettingPhoneLayout' and method 'onViewClicked'");
      target.mSettingPhoneLayout = finder.castView(view, R.id.setting_phone_layout, "field 'mSettingPhoneLayout'");
      viewSettingPhoneLayout = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.mTvSettingMail = finder.findRequiredViewAsType(source, R.id.tv_setting_mail, "field 'mTvSettingMail'", TextView.class);
      view = finder.findRequiredView(source, R.id.setting_mail_layout, "field 'mSettingMailLayout' and method 'onViewClicked'");
      target.mSettingMailLayout = finder.castView(view, R.id.setting_mail_layout, "field 'mSettingMailLayout'");
      viewSettingMailLayout = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.mTvSettingPwd = finder.findRequiredViewAsType(source, R.id.tv_setting_pwd, "field 'mTvSettingPwd'", TextView.class);
      view = finder.findRequiredView(source, R.id.setting_pwd_layout, "field 'mSettingPwdLayout' and method 'onViewClicked'");
      target.mSettingPwdLayout = finder.castView(view, R.id.setting_pwd_layout, "field 'mSettingPwdLayout'");
      viewSettingPwdLayout = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.mIvSettingPhone = finder.findRequiredViewAsType(source, R.id.iv_setting_phone, "field 'mIvSettingPhone'", ImageView.class);
      target.mIvSettingMail = finder.findRequiredViewAsType(source, R.id.iv_setting_mail, "field 'mIvSettingMail'", ImageView.class);
      target.mTvPhoneLabel = finder.findRequiredViewAsType(source, R.id.tv_phone_label, "field 'mTvPhoneLabel'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // This check runs before any field is touched. A repeated unbind therefore fails at once and
      // leaves nothing half-cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clears all twenty view fields on the target, including the six clickable ones, so the
      // activity no longer holds any bound view.
      target.mCommonTitleIvLeft = null;
      target.mCommonTitleRvLeft = null;
      target.mCommonTitleTvLeft = null;
      target.mCommonTitleTvTitle = null;
      target.mCommonTitleIvRight = null;
      target.mCommonTitleRvRight = null;
      target.mCommonTitleTvRight = null;
      target.mIvSettingHead = null;
      target.mSettingHeadLayout = null;
      target.mTvSettingNickname = null;
      target.mSettingNicknameLayout = null;
      target.mTvSettingPhone = null;
      target.mSettingPhoneLayout = null;
      target.mTvSettingMail = null;
      target.mSettingMailLayout = null;
      target.mTvSettingPwd = null;
      target.mSettingPwdLayout = null;
      target.mIvSettingPhone = null;
      target.mIvSettingMail = null;
      target.mTvPhoneLabel = null;

      // The target's fields are already null at this point, so listeners are removed through the
      // binder's own references. Each reference is then dropped.
      viewCommonTitleIvLeft.setOnClickListener(null);
      viewCommonTitleIvLeft = null;
      viewSettingHeadLayout.setOnClickListener(null);
      viewSettingHeadLayout = null;
      viewSettingNicknameLayout.setOnClickListener(null);
      viewSettingNicknameLayout = null;
      viewSettingPhoneLayout.setOnClickListener(null);
      viewSettingPhoneLayout = null;
      viewSettingMailLayout.setOnClickListener(null);
      viewSettingMailLayout = null;
      viewSettingPwdLayout.setOnClickListener(null);
      viewSettingPwdLayout = null;

      // Cleared last, so the null check at the top rejects any later call.
      this.target = null;
    }
  }
}
