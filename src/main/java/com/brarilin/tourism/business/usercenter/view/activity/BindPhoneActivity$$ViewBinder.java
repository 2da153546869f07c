/*
 * Binds the views of a BindPhoneActivity layout to the activity's public fields and routes their
 * clicks back to it. bind does no work itself; it builds an InnerUnbinder whose constructor looks
 * up every view through the finder, assigns fifteen target fields and attaches a click callback to
 * seven of them that forwards to target.onViewClicked. The unbinder keeps its own references to
 * those seven clicked views so unbind can later detach their listeners. unbind clears all target
 * fields and those references, then nulls target so that a second call throws.
 */
package com.brarilin.tourism.business.usercenter.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarilin.framework.widget.RippleView;
import com.brarilin.tourism.R;
import com.test.ClickCallback;
import com.test.ViewFinder;
import com.test.ViewBinder;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final ViewFinder finder, final T target, final Object source) {
        // All lookups and listener wiring happen eagerly in the constructor, so the returned
        // Unbinder is the only handle for undoing them.
        return new BindPhoneActivity$$ViewBinder.InnerUnbinder(target, finder, source);
    }

    /**
     * 内部类
     *
     * @param <T>
     */
    protected static class InnerUnbinder<T extends BindPhoneActivity> implements Unbinder {
        /**
         * Set to null as the last step of unbind; a null value is what marks the bindings as
         * already cleared.
         */
        public T target;
        /**
         * These seven references exist only for views that got a click listener, so unbind can
         * remove those listeners; the eight views bound without a handler need no such handle.
         */
        public View commonTitleIvLeftView;
        public View etSettingPhoneView;
        public View etSettingVerificationView;
        public View tvVerificationTipView;
        public View etSettingVerificationPicView;
        public View ivVerificationTipView;
        public View tvSettingSubmitView;

        public InnerUnbinder(final T target, final ViewFinder finder, Object source) {
            this.target = target;
            View view;
            // The description string passed with the id names both the field and the handler this
            // view serves.
            view = finder.findRequiredView(source, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft' and method 'onViewClicked'");
            // The castView result is not kept; the assignment below uses a direct ImageView cast
            // of the same view.
            finder.castView(view, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft'");
            target.mCommonTitleIvLeft = (ImageView) view;
            this.commonTitleIvLeftView = view;
            // Every click forwards the clicked view to onViewClicked, which dispatches on its id;
            // the same callback pattern repeats for the six other clickable views below.
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            // Views without a handler are fetched with their expected class in one call and get no
            // unbinder-side reference.
            target.mCommonTitleRvLeft = (RippleView) finder.findRequiredViewAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
            target.mCommonTitleTvLeft = (TextView) finder.findRequiredViewAsType(source, R.id.common_title_tv_left, "field 'mCommonTitleTvLeft'", TextView.class);
            target.mCommonTitleTvTitle = (TextView) finder.findRequiredViewAsType(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
            target.mCommonTitleIvRight = (ImageView) finder.findRequiredViewAsType(source, R.id.common_title_iv_right, "field 'mCommonTitleIvRight'", ImageView.class);
            target.mCommonTitleRvRight = (RippleView) finder.findRequiredViewAsType(source, R.id.common_title_rv_right, "field 'mCommonTitleRvRight'", RippleView.class);
            target.mCommonTitleTvRight = (TextView) finder.findRequiredViewAsType(source, R.id.common_title_tv_right, "field 'mCommonTitleTvRight'", TextView.class);
            // Clicks on this field reach onViewClicked, but its switch has no case for this id, so
            // they fall into the default branch and do nothing.
            view = finder.findRequiredView(source, R.id.et_setting_phone, "field 'mEtSettingPhone' and method 'onViewClicked'");
            finder.castView(view, R.id.et_setting_phone, "field 'mEtSettingPhone'");
            target.mEtSettingPhone = (EditText) view;
            this.etSettingPhoneView = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            target.mSettingPhoneLayout = (LinearLayout) finder.findRequiredViewAsType(source, R.id.setting_phone_layout, "field 'mSettingPhoneLayout'", LinearLayout.class);
            view = finder.findRequiredView(source, R.id.et_setting_verification, "field 'mEtSettingVerification' and method 'onViewClicked'");
            finder.castView(view, R.id.et_setting_verification, "field 'mEtSettingVerification'");
            target.mEtSettingVerification = (EditText) view;
            this.etSettingVerificationView = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            // The get-code button; its clicks run the phone checks, the code request and the
            // sixty-second countdown in onViewClicked.
            view = finder.findRequiredView(source, R.id.tv_verification_tip, "field 'mTvVerificationTip' and method 'onViewClicked'");
            finder.castView(view, R.id.tv_verification_tip, "field 'mTvVerificationTip'");
            target.mTvVerificationTip = (TextView) view;
            this.tvVerificationTipView = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            view = finder.findRequiredView(source, R.id.et_setting_verification_pic, "field 'mEtSettingVerificationPic' and method 'onViewClicked'");
            finder.castView(view, R.id.et_setting_verification_pic, "field 'mEtSettingVerificationPic'");
            target.mEtSettingVerificationPic = (EditText) view;
            this.etSettingVerificationPicView = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_verification_tip, "field 'mIvVerificationTip' and method 'onViewClicked'");
            finder.castView(view, R.id.iv_verification_tip, "field 'mIvVerificationTip'");
            target.mIvVerificationTip = (ImageView) view;
            this.ivVerificationTipView = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            // The submit button; its clicks send the phone number and verification code to the
            // presenter for binding.
            view = finder.findRequiredView(source, R.id.tv_setting_submit, "field 'mTvSettingSubmit' and method 'onViewClicked'");
            finder.castView(view, R.id.tv_setting_submit, "field 'mTvSettingSubmit'");
            target.mTvSettingSubmit = (TextView) view;
            this.tvSettingSubmitView = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            // The activity switches this layout to visible in showPicCode once a picture code is
            // required.
            target.mPicCodeLayout = (RelativeLayout) finder.findRequiredViewAsType(source, R.id.pic_code_layout, "field 'mPicCodeLayout'", RelativeLayout.class);
        }

        /**
         * 解绑
         */
        @Override
        public void unbind() {
            // A local copy lets the null check and all the clearing below work on one reference.
            T target = this.target;
            // A repeated unbind lands here, because the final step of the else branch sets target
            // to null.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.mCommonTitleIvLeft = null;
                target.mCommonTitleRvLeft = null;
                target.mCommonTitleTvLeft = null;
                target.mCommonTitleTvTitle = null;
                target.mCommonTitleIvRight = null;
                target.mCommonTitleRvRight = null;
                target.mCommonTitleTvRight = null;
                target.mEtSettingPhone = null;
                target.mSettingPhoneLayout = null;
                target.mEtSettingVerification = null;
                target.mTvVerificationTip = null;
                target.mEtSettingVerificationPic = null;
                target.mIvVerificationTip = null;
                target.mTvSettingSubmit = null;
                target.mPicCodeLayout = null;
                // Each listener is removed before its reference is dropped, since the callbacks
                // capture target and the views would otherwise keep calling into it.
                this.commonTitleIvLeftView.setOnClickListener(null);
                this.commonTitleIvLeftView = null;
                this.etSettingPhoneView.setOnClickListener(null);
                this.etSettingPhoneView = null;
                this.etSettingVerificationView.setOnClickListener(null);
                this.etSettingVerificationView = null;
                this.tvVerificationTipView.setOnClickListener(null);
                this.tvVerificationTipView = null;
                this.etSettingVerificationPicView.setOnClickListener(null);
                this.etSettingVerificationPicView = null;
                this.ivVerificationTipView.setOnClickListener(null);
                this.ivVerificationTipView = null;
                this.tvSettingSubmitView.setOnClickListener(null);
                this.tvSettingSubmitView = null;
                // Cleared last, so the guard at the top rejects any later call.
                this.target = null;
            }
        }
    }
}
