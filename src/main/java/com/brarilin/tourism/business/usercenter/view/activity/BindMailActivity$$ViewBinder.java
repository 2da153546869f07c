/*
 * Connects a BindMailActivity instance to the views in its layout. bind hands a ViewFinder and
 * source to an InnerUnbinder, whose constructor looks up each view by resource id and stores it in
 * the activity's public fields. It also routes clicks on five of those views to the activity's
 * onViewClicked. The unbinder keeps the target and those five clickable views so that unbind can
 * later null the activity's fields, detach the listeners and drop the target. Construct it once
 * through bind, then call unbind once; a second unbind throws.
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
import com.test.ViewBinder;
import com.test.ViewFinder;

public class BindMailActivity$$ViewBinder<T extends com.brarilin.tourism.business.usercenter.view.activity.BindMailActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(ViewFinder finder, T target, Object source) {
        // All lookups and listener hookups happen inside the constructor, so the returned Unbinder
        // is fully wired by the time bind returns.
        return new InnerUnbinder<T>(target, finder, source);
    }

    /**
     * Holds the target plus the five views that received click listeners. unbind needs these
     * separate references because it nulls the target's fields first and still has to reach those
     * views afterwards.
     */
    protected static class InnerUnbinder<T extends com.brarilin.tourism.business.usercenter.view.activity.BindMailActivity>
            implements Unbinder {
        /**
         * Non-null from construction until unbind finishes; a null value is how unbind detects
         * that it already ran.
         */
        public T target;

        /**
         * Each view* field mirrors one clickable view so that its listener can be removed in
         * unbind.
         */
        public View viewCommonTitleIvLeft;
        public View viewEtSettingMail;
        public View viewEtSettingVerification;
        public View viewTvVerificationTip;
        public View viewTvSettingSubmit;

        public InnerUnbinder(final T target, ViewFinder finder, Object source) {
            this.target = target;

            View view;
            // The view is kept untyped because it serves both the typed field assignment and
            // setOnClickListener; castView is given the same id before the cast into the field.
            view = finder.find(source, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft' and method 'onViewClicked'");
            finder.castView(view, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft'");
            target.mCommonTitleIvLeft = (ImageView) view;
            viewCommonTitleIvLeft = view;
            // Clicks go to target.onViewClicked, which switches on the view id; the anonymous
            // callback captures the final target parameter.
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            // The six title views get no listener, so findAsType finds and types each one in a
            // single call and no extra reference is kept; unbind only nulls their fields.
            target.mCommonTitleRvLeft = finder.findAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
            target.mCommonTitleTvLeft = finder.findAsType(source, R.id.common_title_tv_left, "field 'mCommonTitleTvLeft'", TextView.class);
            target.mCommonTitleTvTitle = finder.findAsType(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
            target.mCommonTitleIvRight = finder.findAsType(source, R.id.common_title_iv_right, "field 'mCommonTitleIvRight'", ImageView.class);
            target.mCommonTitleRvRight = finder.findAsType(source, R.id.common_title_rv_right, "field 'mCommonTitleRvRight'", RippleView.class);
            target.mCommonTitleTvRight = finder.findAsType(source, R.id.common_title_tv_right, "field 'mCommonTitleTvRight'", TextView.class);
            // onViewClicked has no case for et_setting_mail or et_setting_verification, so clicks
            // on these two EditTexts reach the switch and match nothing.
            view = finder.find(source, R.id.et_setting_mail, "field 'mEtSettingMail' and method 'onViewClicked'");
            finder.castView(view, R.id.et_setting_mail, "field 'mEtSettingMail'");
            target.mEtSettingMail = (EditText) view;
            viewEtSettingMail = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.find(source, R.id.et_setting_verification, "field 'mEtSettingVerification' and method 'onViewClicked'");
            finder.castView(view, R.id.et_setting_verification, "field 'mEtSettingVerification'");
            target.mEtSettingVerification = (EditText) view;
            viewEtSettingVerification = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.find(source, R.id.tv_verification_tip, "field 'mTvVerificationTip' and method 'onViewClicked'");
            finder.castView(view, R.id.tv_verification_tip, "field 'mTvVerificationTip'");
            target.mTvVerificationTip = (TextView) view;
            viewTvVerificationTip = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.find(source, R.id.tv_setting_submit, "field 'mTvSettingSubmit' and method 'onViewClicked'");
            finder.castView(view, R.id.tv_setting_submit, "field 'mTvSettingSubmit'");
            target.mTvSettingSubmit = (TextView) view;
            viewTvSettingSubmit = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A repeat call arrives here with target already null and throws instead of touching
            // the activity again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mCommonTitleIvLeft = null;
            target.mCommonTitleRvLeft = null;
            target.mCommonTitleTvLeft = null;
            target.mCommonTitleTvTitle = null;
            target.mCommonTitleIvRight = null;
            target.mCommonTitleRvRight = null;
            target.mCommonTitleTvRight = null;
            target.mEtSettingMail = null;
            target.mEtSettingVerification = null;
            target.mTvVerificationTip = null;
            target.mTvSettingSubmit = null;

            // Listeners are removed through the saved references because the target's fields were
            // already nulled above.
            viewCommonTitleIvLeft.setOnClickListener(null);
            viewCommonTitleIvLeft = null;
            viewEtSettingMail.setOnClickListener(null);
            viewEtSettingMail = null;
            viewEtSettingVerification.setOnClickListener(null);
            viewEtSettingVerification = null;
            viewTvVerificationTip.setOnClickListener(null);
            viewTvVerificationTip = null;
            viewTvSettingSubmit.setOnClickListener(null);
            viewTvSettingSubmit = null;

            // Cleared last; this is what makes a repeat call hit the guard at the top.
            this.target = null;
        }
    }
}
