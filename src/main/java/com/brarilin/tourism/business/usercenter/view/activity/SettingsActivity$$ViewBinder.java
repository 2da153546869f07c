/*
 * Wires SettingsActivity's views to its fields and click handler, and later releases them. bind
 * builds an InnerUnbinder, and its constructor does all the work. It looks up each view by id in
 * source through the finder and stores four of them in the activity's public fields. It also
 * attaches a ClickCallback to eight views, each forwarding the click to the activity's
 * onViewClicked, which tells them apart by view id. The unbinder keeps its own references to those
 * eight views so unbind can detach their listeners; unbind may run once, and a second call throws.
 */
package com.brarilin.tourism.business.usercenter.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarilin.framework.widget.RippleView;
import com.brarilin.tourism.R;
import com.test.ClickCallback;
import com.test.ViewFinder;
import com.test.ViewBinder;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, final T target, Object source) {
    // The returned Unbinder holds the only references to the eight listened-to views, so it is
    // what must be kept to clear those listeners later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SettingsActivity> implements Unbinder {
    /**
     * Set to null at the end of unbind; a null value marks the bindings as already cleared.
     */
    public T target;

    /**
     * Held besides target.mSettingTvSettingPush because unbind nulls that activity field before it
     * removes this view's listener.
     */
    public View settingPushView;

    public View titleLeftView;

    public View accountManagerView;

    public View multLanguageView;

    public View aboutView;

    public View serviceTermsView;

    public View ysView;

    public View logoutLayoutView;

    public InnerUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;

      // Each typed lookup asks the finder for a view of the given class; the quoted label only
      // names the field that depends on the id.
      target.mCommonTitleRvLeft = finder.findRequiredViewAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
      target.mCommonTitleTvTitle = finder.findRequiredViewAsType(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
      target.mSettingTvLoginOrLoginout = finder.findRequiredViewAsType(source, R.id.setting_tv_login_or_loginout, "field 'mSettingTvLoginOrLoginout'", TextView.class);
      // The push toggle is both a field and a click target, so it uses the untyped lookup,
      // registers the view, and casts it to ImageView here; a layout view of another type would
      // fail the cast with ClassCastException.
      View view = finder.findRequiredView(source, R.id.setting_tv_setting_push, "field 'mSettingTvSettingPush' and method 'onViewClicked'");
      finder.registerView(view, R.id.setting_tv_setting_push,  "field 'mSettingTvSettingPush'");
      target.mSettingTvSettingPush = (ImageView) view;
      settingPushView = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      // The remaining seven views are only click targets: they get no activity field, just an
      // unbinder field and a listener that forwards to the same handler.
      view = finder.findRequiredView(source, R.id.common_title_iv_left, "method 'onViewClicked'");
      titleLeftView = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.setting_tv_account_manager, "method 'onViewClicked'");
      accountManagerView = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.setting_tv_mult_language, "method 'onViewClicked'");
      multLanguageView = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.setting_tv_about, "method 'onViewClicked'");
      aboutView = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.setting_tv_service_iterms, "method 'onViewClicked'");
      serviceTermsView = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.setting_tv_ys, "method 'onViewClicked'");
      ysView = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.setting_logout_layout, "method 'onViewClicked'");
      logoutLayoutView = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, which would otherwise fail with a NullPointerException on
      // the already cleared view fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mCommonTitleRvLeft = null;
      target.mCommonTitleTvTitle = null;
      target.mSettingTvLoginOrLoginout = null;
      target.mSettingTvSettingPush = null;

      // Listeners are removed before the references are dropped, so the views stop holding the
      // anonymous callbacks that capture the activity.
      settingPushView.setOnClickListener(null);
      settingPushView = null;
      titleLeftView.setOnClickListener(null);
      titleLeftView = null;
      accountManagerView.setOnClickListener(null);
      accountManagerView = null;
      multLanguageView.setOnClickListener(null);
      multLanguageView = null;
      aboutView.setOnClickListener(null);
      aboutView = null;
      serviceTermsView.setOnClickListener(null);
      serviceTermsView = null;
      ysView.setOnClickListener(null);
      ysView = null;
      logoutLayoutView.setOnClickListener(null);
      logoutLayoutView = null;

      this.target = null;
    }
  }
}
