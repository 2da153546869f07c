/*
 * Binds the register screen's views to the public fields of RegisterActivity and wires the click
 * listeners of three of them to its onViewClicked handlers. ViewBinder.bind does no lookups
 * itself; it builds an InnerUnbinder whose constructor looks up every view through the ViewFinder
 * in one pass and stores it on the target. The unbinder keeps the target and the three clickable
 * views, so a single later call to unbind can null the fields and detach those listeners.
 */
package com.brarilin.tourism.business.account.register;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarilin.framework.widget.ContainsEmojiEditText;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.tourism.R;
import com.test.ClickCallback;
import com.test.ViewFinder;
import com.test.ViewBinder;

public class RegisterActivity$$ViewBinder<T extends com.brarilin.tourism.business.account.register.RegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final ViewFinder finder, final T target, Object source) {
    // All binding happens inside the InnerUnbinder constructor, so the returned object is already
    // bound and is the only handle for undoing it.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound activity and, for each view given a click listener, its own reference, because
   * unbind must reach those views after the target's fields are cleared.
   */
  protected static class InnerUnbinder<T extends com.brarilin.tourism.business.account.register.RegisterActivity> implements Unbinder {
    public T target;

    /**
     * Kept only so unbind can remove this view's listener.
     */
    public View viewRegistEtAccount;

    public View viewRegistTvGetcode;

    public View viewRegisterEtRegisterPassword;

    public InnerUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;

      // Each lookup passes the layout id and a description naming the field it fills, and gets the
      // view back already in the field's type.
      target.mCommonTitleRvLeft = finder.findRequiredViewAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
      target.mCommonTitleTvTitle = finder.findRequiredViewAsType(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
      View view;
      // Clickable views are looked up untyped first, so the same View can be stored both on the
      // target and in this class before the listener is attached.
      view = finder.findRequiredView(source, R.id.regist_et_account, "field 'mRegistEtAccount' and method 'onViewClicked'");
      finder.castView(view, R.id.regist_et_account, "field 'mRegistEtAccount'");
      target.mRegistEtAccount = (EditText) view;
      viewRegistEtAccount = view;
      // A click on the account field only forwards the view to the activity's onViewClicked(View),
      // which switches on the view id.
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      target.mRegistEtCode = finder.findRequiredViewAsType(source, R.id.regist_et_code, "field 'mRegistEtCode'", EditText.class);
      // The description names two methods because both onViewClicked overloads are bound to this
      // id.
      view = finder.findRequiredView(source, R.id.regist_tv_getcode, "field 'mRegistTvGetcode', method 'onViewClicked', and method 'onViewClicked'");
      finder.castView(view, R.id.regist_tv_getcode, "field 'mRegistTvGetcode'");
      target.mRegistTvGetcode = (TextView) view;
      viewRegistTvGetcode = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View view) {
          // The no-argument overload runs first, then the View overload, which tracks the event
          // and asks the presenter for a code.
          target.onViewClicked();
          target.onViewClicked(view);
        }
      });
      target.mRegistRvGetcode = finder.findRequiredViewAsType(source, R.id.regist_rv_getcode, "field 'mRegistRvGetcode'", RippleView.class);
      target.mRegistRvNext = finder.findRequiredViewAsType(source, R.id.regist_rv_next, "field 'mRegistRvNext'", RippleView.class);
      target.mRegisterCetRegisterNickname = finder.findRequiredViewAsType(source, R.id.register_cet_register_nickname, "field 'mRegisterCetRegisterNickname'", ContainsEmojiEditText.class);
      view = finder.findRequiredView(source, R.id.register_et_register_password, "field 'mRegisterEtRegisterPassword' and method 'onViewClicked'");
      finder.castView(view, R.id.register_et_register_password, "field 'mRegisterEtRegisterPassword'");
      target.mRegisterEtRegisterPassword = (EditText) view;
      viewRegisterEtRegisterPassword = view;
      // Same forwarding as the account field; the activity tells the two apart by view id.
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      target.mRegisterCbRegisterEyes = finder.findRequiredViewAsType(source, R.id.register_cb_register_eyes, "field 'mRegisterCbRegisterEyes'", CheckBox.class);
      target.mRegisterRlRegisterPassword = finder.findRequiredViewAsType(source, R.id.register_rl_register_password, "field 'mRegisterRlRegisterPassword'", RelativeLayout.class);
      target.mRegisterRvRegister = finder.findRequiredViewAsType(source, R.id.register_rv_register, "field 'mRegisterRvRegister'", RippleView.class);
      target.mRegisterLlRegister = finder.findRequiredViewAsType(source, R.id.register_ll_register, "field 'mRegisterLlRegister'", LinearLayout.class);
      target.mRegistLlTop = finder.findRequiredViewAsType(source, R.id.regist_ll_top, "field 'mRegistLlTop'", LinearLayout.class);
      target.mRegisterTvGiftTips = finder.findRequiredViewAsType(source, R.id.register_tv_gift_tips, "field 'mRegisterTvGiftTips'", TextView.class);
      target.mRegisterLlGiftTips = finder.findRequiredViewAsType(source, R.id.register_ll_gift_tips, "field 'mRegisterLlGiftTips'", LinearLayout.class);
      target.mRegisterLlGetIdentify = finder.findRequiredViewAsType(source, R.id.register_ll_get_identify, "field 'mRegisterLlGetIdentify'", LinearLayout.class);
    }

    /**
     * Must be called at most once per bind.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target already null and throws instead of touching views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing the fields stops the activity from holding on to views after unbinding.
      target.mCommonTitleRvLeft = null;
      target.mCommonTitleTvTitle = null;
      target.mRegistEtAccount = null;
      target.mRegistEtCode = null;
      target.mRegistTvGetcode = null;
      target.mRegistRvGetcode = null;
      target.mRegistRvNext = null;
      target.mRegisterCetRegisterNickname = null;
      target.mRegisterEtRegisterPassword = null;
      target.mRegisterCbRegisterEyes = null;
      target.mRegisterRlRegisterPassword = null;
      target.mRegisterRvRegister = null;
      target.mRegisterLlRegister = null;
      target.mRegistLlTop = null;
      target.mRegisterTvGiftTips = null;
      target.mRegisterLlGiftTips = null;
      target.mRegisterLlGetIdentify = null;

      // The listeners capture target, so they are detached before the references are dropped.
      viewRegistEtAccount.setOnClickListener(null);
      viewRegistEtAccount = null;
      viewRegistTvGetcode.setOnClickListener(null);
      viewRegistTvGetcode = null;
      viewRegisterEtRegisterPassword.setOnClickListener(null);
      viewRegisterEtRegisterPassword = null;

      // Nulling target last is what makes a repeated unbind call detectable.
      this.target = null;
    }
  }
}
