/*
 * Connects a LoginActivity to its inflated layout. bind builds an InnerUnbinder, and its
 * constructor finds each view by resource id through the ViewFinder and stores it in the
 * activity's public fields. For clickable views it also attaches a ClickCallback that forwards to
 * the activity's onClick. The unbinder keeps its own references to the clickable views, so unbind
 * can later remove their listeners and null both the activity fields and those references. bind
 * must run before unbind, and unbind works once: a second call finds target null and throws.
 */
package com.brarilin.tourism.business.account.login.loginview;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarilin.framework.widget.ClearEditText;
import com.brarilin.tourism.R;
import com.test.ClickCallback;
import com.test.ViewBinder;
import com.test.ViewFinder;

/**
 * Binder for LoginActivity: it assigns the nine view fields and sends the five clickable views to
 * LoginActivity.onClick.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  /**
   * All lookups and listener wiring finish inside the unbinder's constructor, so the returned
   * object is fully bound; source is passed to the finder unchanged.
   */
  @Override public Unbinder bind(final ViewFinder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the five clickable views so their listeners can be removed without going
   * back through the activity; the register view has no activity field, so the reference here is
   * the only one kept for it.
   */
  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    public T target;

    public View viewLoginIvClose;

    public View viewLoginTvForgetPs;

    public View viewLoginTvLogin;

    public View viewLoginTvOtherLogin;

    public View viewLoginTvRegister;

    public InnerUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;

      View view;
      // Pattern for a view that is both a field and a click target: find it once, record the field
      // name, cast it to the field's type, keep a copy for unbind, then attach the listener. The
      // cast must match the layout's view type or a ClassCastException is thrown.
      view = finder.findRequiredView(source, R.id.login_iv_close, "field 'mLoginIvClose' and method 'onClick'");
      finder.bindFieldName(view, R.id.login_iv_close, "field 'mLoginIvClose'");
      target.mLoginIvClose = (ImageView) view;
      viewLoginIvClose = view;
      // All five listeners call the same target.onClick, which branches on the clicked view's id.
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      // Views that only need a field use the typed lookup, which takes the expected class instead
      // of a cast here.
      target.mLoginTvAccountTypeTips = finder.findRequiredViewAsType(source, R.id.login_tv_account_type_tips, "field 'mLoginTvAccountTypeTips'", TextView.class);
      target.mLoginCetAccount = finder.findRequiredViewAsType(source, R.id.login_cet_account, "field 'mLoginCetAccount'", ClearEditText.class);
      target.mLoginTvAccountTypePsTips = finder.findRequiredViewAsType(source, R.id.login_tv_account_type_ps_tips, "field 'mLoginTvAccountTypePsTips'", TextView.class);
      target.mLoginCetPassword = finder.findRequiredViewAsType(source, R.id.login_cet_password, "field 'mLoginCetPassword'", ClearEditText.class);
      view = finder.findRequiredView(source, R.id.login_tv_forget_ps, "field 'mLoginTvForgetPs' and method 'onClick'");
      finder.bindFieldName(view, R.id.login_tv_forget_ps, "field 'mLoginTvForgetPs'");
      target.mLoginTvForgetPs = (TextView) view;
      viewLoginTvForgetPs = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.login_tv_login, "field 'mLoginTvLogin' and method 'onClick'");
      finder.bindFieldName(view, R.id.login_tv_login, "field 'mLoginTvLogin'");
      target.mLoginTvLogin = (Button) view;
      viewLoginTvLogin = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.login_tv_other_login, "field 'mLoginTvOtherLogin' and method 'onClick'");
      finder.bindFieldName(view, R.id.login_tv_other_login, "field 'mLoginTvOtherLogin'");
      target.mLoginTvOtherLogin = (TextView) view;
      viewLoginTvOtherLogin = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      // The register view only gets a click handler: no activity field is assigned and
      // bindFieldName is not called.
      view = finder.findRequiredView(source, R.id.login_tv_register, "method 'onClick'");
      viewLoginTvRegister = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      target.mLoginTvLoginTypeError = finder.findRequiredViewAsType(source, R.id.login_tv_login_type_error, "field 'mLoginTvLoginTypeError'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Fails fast on a second call, because target is set to null at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clears every view field this binder assigned on the activity, so the activity stops
      // referring to the views.
      target.mLoginIvClose = null;
      target.mLoginTvAccountTypeTips = null;
      target.mLoginCetAccount = null;
      target.mLoginTvAccountTypePsTips = null;
      target.mLoginCetPassword = null;
      target.mLoginTvForgetPs = null;
      target.mLoginTvLogin = null;
      target.mLoginTvOtherLogin = null;
      target.mLoginTvLoginTypeError = null;

      // Listeners are removed through the references stored in the constructor, including the
      // register view that the activity never held.
      viewLoginIvClose.setOnClickListener(null);
      viewLoginIvClose = null;
      viewLoginTvForgetPs.setOnClickListener(null);
      viewLoginTvForgetPs = null;
      viewLoginTvLogin.setOnClickListener(null);
      viewLoginTvLogin = null;
      viewLoginTvOtherLogin.setOnClickListener(null);
      viewLoginTvOtherLogin = null;
      viewLoginTvRegister.setOnClickListener(null);
      viewLoginTvRegister = null;

      // Nulling target last is what marks this unbinder as already used.
      this.target = null;
    }
  }
}
