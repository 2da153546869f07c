/*
 * Binds the views of a ModPwdActivity layout to the activity's public fields and routes clicks on
 * ten of them to the activity's onViewClicked. bind hands the finder, target and source to
 * InnerUnbinder, whose constructor does all lookups at once: seventeen fields are filled, and the
 * ten clickable views are also kept in this object's own fields. Those kept references are what
 * let unbind later detach every click listener before it clears the activity's fields. unbind must
 * run at most once per InnerUnbinder, since it nulls its target and then refuses any second call.
 */
package com.brarilin.tourism.business.usercenter.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarilin.framework.widget.RippleView;
import com.brarilin.tourism.R;
import com.test.ClickCallback;
import com.test.ViewFinder;
import com.test.ViewBinder;

/**
 * Holds no state of its own; each bind call builds a fresh InnerUnbinder, so every binding has its
 * own listeners and its own unbind.
 */
public class ModPwdActivity$$ViewBinder<T extends com.brarilin.tourism.business.usercenter.view.activity.ModPwdActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(ViewFinder finder, T target, Object source) {
        // All lookups and listener wiring happen inside the InnerUnbinder constructor, so the
        // activity's fields are filled by the time bind returns.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Owns one binding: it holds the activity and the clickable views until unbind releases them.
     */
    protected static class InnerUnbinder<T extends com.brarilin.tourism.business.usercenter.view.activity.ModPwdActivity> implements
            Unbinder {
        /**
         * Nulled at the end of unbind and used there as the already-cleared flag.
         */
        public T target;
        /**
         * These ten fields hold only the views that got a click listener; views looked up by type
         * alone are not kept here because unbind has no listener to remove from them.
         */
        public View view2131230885;
        public View view2131230974;
        public View view2131231796;
        public View view2131230975;
        public View view2131231324;
        public View view2131231501;
        public View view2131230973;
        public View view2131230969;
        public View view2131231789;
        public View view2131231774;

        /**
         * Assigns the fields in layout order, reusing the local view for each clickable lookup; a
         * wrong view type in the layout fails at the cast with a ClassCastException.
         */
        public InnerUnbinder(T target, ViewFinder finder, Object source) {
            this.target = target;

            View view;
            // Clickable views use findRequiredView plus an explicit cast, so the same View can be
            // cast for the field, stored for unbind and given a listener.
            view = finder.findRequiredView(source, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft' and method 'onViewClicked'");
            finder.registerView(view, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft'");
            target.mCommonTitleIvLeft = (ImageView) view;
            view2131230885 = view;
            // The callback captures the constructor's target parameter, not this.target, so
            // nulling the field in unbind would not stop clicks; the listener itself has to be
            // removed.
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            // Views that take no clicks are fetched already typed and are stored only on the
            // activity.
            target.mCommonTitleRvLeft = finder.findRequiredViewAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
            target.mCommonTitleTvLeft = finder.findRequiredViewAsType(source, R.id.common_title_tv_left, "field 'mCommonTitleTvLeft'", TextView.class);
            target.mCommonTitleTvTitle = finder.findRequiredViewAsType(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
            target.mCommonTitleIvRight = finder.findRequiredViewAsType(source, R.id.common_title_iv_right, "field 'mCommonTitleIvRight'", ImageView.class);
            target.mCommonTitleRvRight = finder.findRequiredViewAsType(source, R.id.common_title_rv_right, "field 'mCommonTitleRvRight'", RippleView.class);
            target.mCommonTitleTvRight = finder.findRequiredViewAsType(source, R.id.common_title_tv_right, "field 'mCommonTitleTvRight'", TextView.class);
            // The edit fields also take clicks, so a tap on one of them reaches onViewClicked with
            // its id, like any button.
            view = finder.findRequiredView(source, R.id.et_setting_verification, "field 'mEtSettingVerification' and method 'onViewClicked'");
            finder.registerView(view, R.id.et_setting_verification, "field 'mEtSettingVerification'");
            target.mEtSettingVerification = (EditText) view;
            view2131230974 = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_verification_tip, "field 'mTvVerificationTip' and method 'onViewClicked'");
            finder.registerView(view, R.id.tv_verification_tip, "field 'mTvVerificationTip'");
            target.mTvVerificationTip = (TextView) view;
            view2131231796 = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.et_setting_verification_pic, "field 'mEtSettingVerificationPic' and method 'onViewClicked'");
            finder.registerView(view, R.id.et_setting_verification_pic, "field 'mEtSettingVerificationPic'");
            target.mEtSettingVerificationPic = (EditText) view;
            view2131230975 = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_verification_tip, "field 'mIvVerificationTip' and method 'onViewClicked'");
            finder.registerView(view, R.id.iv_verification_tip, "field 'mIvVerificationTip'");
            target.mIvVerificationTip = (ImageView) view;
            view2131231324 = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            // The whole layout takes clicks too, apart from the image and edit field inside it.
            view = finder.findRequiredView(source, R.id.pic_code_layout, "field 'mPicCodeLayout' and method 'onViewClicked'");
            finder.registerView(view, R.id.pic_code_layout, "field 'mPicCodeLayout'");
            target.mPicCodeLayout = (RelativeLayout) view;
            view2131231501 = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.et_setting_pwd, "field 'mEtSettingPwd' and method 'onViewClicked'");
            finder.registerView(view, R.id.et_setting_pwd, "field 'mEtSettingPwd'");
            target.mEtSettingPwd = (EditText) view;
            view2131230973 = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.et_pwd_confirm, "field 'mEtPwdConfirm' and method 'onViewClicked'");
            finder.registerView(view, R.id.et_pwd_confirm, "field 'mEtPwdConfirm'");
            target.mEtPwdConfirm = (EditText) view;
            view2131230969 = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            // The phone edit field is the only input here with no click listener, so unbind leaves
            // it out of the listener cleanup.
            target.mEtSettingPhone = finder.findRequiredViewAsType(source, R.id.et_setting_phone, "field 'mEtSettingPhone'", EditText.class);
            view = finder.findRequiredView(source, R.id.tv_setting_submit, "field 'mTvSettingSubmit' and method 'onViewClicked'");
            finder.registerView(view, R.id.tv_setting_submit, "field 'mTvSettingSubmit'");
            target.mTvSettingSubmit = (TextView) view;
            view2131231789 = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            // tv_phone is the last clickable view; its listener and field are released at the end
            // of unbind's cleanup.
            view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'onViewClicked'");
            finder.registerView(view, R.id.tv_phone, "field 'mTvPhone'");
            target.mTvPhone = (TextView) view;
            view2131231774 = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }

        @Override
        public void unbind() {
            // Copied to a local so the null check and the field clearing below work on one
            // reference.
            T target = this.target;
            // A second unbind, or an unbind after a failed clear, stops here instead of hitting
            // null views below.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Clears all seventeen activity fields, including the seven views that took no
            // listener.
            target.mCommonTitleIvLeft = null;
            target.mCommonTitleRvLeft = null;
            target.mCommonTitleTvLeft = null;
            target.mCommonTitleTvTitle = null;
            target.mCommonTitleIvRight = null;
            target.mCommonTitleRvRight = null;
            target.mCommonTitleTvRight = null;
            target.mEtSettingVerification = null;
            target.mTvVerificationTip = null;
            target.mEtSettingVerificationPic = null;
            target.mIvVerificationTip = null;
            target.mPicCodeLayout = null;
            target.mEtSettingPwd = null;
            target.mEtPwdConfirm = null;
            target.mEtSettingPhone = null;
            target.mTvSettingSubmit = null;
            target.mTvPhone = null;

            // Each stored view gets its listener removed before its reference is dropped; doing it
            // the other way round would leave no reference to detach from.
            view2131230885.setOnClickListener(null);
            view2131230885 = null;
            view2131230974.setOnClickListener(null);
            view2131230974 = null;
            view2131231796.setOnClickListener(null);
            view2131231796 = null;
            view2131230975.setOnClickListener(null);
            view2131230975 = null;
            view2131231324.setOnClickListener(null);
            view2131231324 = null;
            view2131231501.setOnClickListener(null);
            view2131231501 = null;
            view2131230973.setOnClickListener(null);
            view2131230973 = null;
            view2131230969.setOnClickListener(null);
            view2131230969 = null;
            view2131231789.setOnClickListener(null);
            view2131231789 = null;
            view2131231774.setOnClickListener(null);
            view2131231774 = null;

            // Cleared last, so if anything above throws, target stays set and unbind can be called
            // again.
            this.target = null;
        }
    }
}
