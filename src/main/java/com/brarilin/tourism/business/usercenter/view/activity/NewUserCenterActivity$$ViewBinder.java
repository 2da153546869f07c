/*
 * Attaches the user-center activity's views to its public fields and sends their clicks to the
 * activity. bind only creates an InnerUnbinder, and that constructor does all the work: it looks
 * up twelve views by id through the ViewFinder and assigns each to a field on the target. For
 * seven of those views it also sets a ClickCallback that forwards to target.onViewClicked, and it
 * keeps each of the seven in a holder field. unbind must come after construction and at most once:
 * it nulls the target's view fields, removes the seven listeners, then drops the target so a
 * second call fails.
 */
package com.brarilin.tourism.business.usercenter.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.tourism.R;
import com.test.ClickCallback;
import com.test.ViewFinder;
import com.test.ViewBinder;

/**
 * The type bound T lets the binder write the target's public view fields directly, with no
 * reflection.
 */
public class NewUserCenterActivity$$ViewBinder<T extends NewUserCenterActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(ViewFinder finder, final T target, Object source) {
        // Every lookup and listener assignment happens inside this constructor call, so the
        // returned Unbinder is the only handle for undoing them.
        return new NewUserCenterActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the target and the clickable views between binding and unbinding; a null target marks
     * an unbinder that has already been unbound.
     */
    protected static class InnerUnbinder<T extends com.brarilin.tourism.business.usercenter.view.activity.NewUserCenterActivity> implements Unbinder {
        /**
         * Set in the constructor and cleared last in unbind; unbind checks it to detect a repeat
         * call.
         */
        public T target;

        /**
         * These seven fields hold only the views that got a click listener, so unbind can detach
         * each listener after the target's own fields have been nulled.
         */
        public View imgUserHeadView;
        public View collectView;
        public View logoutView;
        public View nicknameView;
        public View moneyTipsView;
        public View telephoneRecordsView;
        public View settingView;

        /**
         * The lookups run in a fixed order, and each required lookup is given a description naming
         * the field, and the handler where there is one.
         */
        public InnerUnbinder(final T target, ViewFinder finder, Object source) {
            this.target = target;


            View view;
            // Each clickable view follows the same four steps: find it, cast-check it, assign it
            // to the target field, and keep it in a holder field before setting its listener.
            view = finder.findRequiredView(source, R.id.img_user_head, "field 'mImgUserHead' and method 'onViewClicked'");
            finder.castView(view, R.id.img_user_head, "field 'mImgUserHead'");
            target.mImgUserHead = (CircleImageView) view;
            imgUserHeadView = view;
            // Each anonymous callback captures the final target, so a click reaches the activity
            // even though this constructor has already returned.
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View __view) {
                        target.onViewClicked(__view);
                }

            });
            view = finder.findRequiredView(source, R.id.usercenter_ll_collect, "field 'usercenterLlCollect' and method 'onViewClicked'");
            finder.castView(view, R.id.usercenter_ll_collect, "field 'usercenterLlCollect'");
            target.usercenterLlCollect = (LinearLayout) view;
            collectView = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View __view) {
                        target.onViewClicked(__view);
                }

            });
            // These four title-bar views are assigned only and get no click listener; back
            // navigation for the title bar goes through the activity's ripple listener instead.
            target.commonTitleIvLeft = finder.findRequiredViewAsType(source, R.id.common_title_iv_left, "field 'commonTitleIvLeft'", ImageView.class);
            target.mCommonTitleRvLeft = finder.findRequiredViewAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
            // The field mCommonTitleTvTitle is bound to the id common_title_tv_left, not
            // common_title_tv_title; the next line binds that id to commonTitleTvTitle.
            target.mCommonTitleTvTitle = finder.findRequiredViewAsType(source, R.id.common_title_tv_left, "field 'mCommonTitleTvTitle'", TextView.class);
            target.commonTitleTvTitle = finder.findRequiredViewAsType(source, R.id.common_title_tv_title, "field 'commonTitleTvTitle'", TextView.class);
            view = finder.findRequiredView(source, R.id.tv_user_nickname, "field 'mTvUserNickname' and method 'onViewClicked'");
            finder.castView(view, R.id.tv_user_nickname, "field 'mTvUserNickname'");
            target.mTvUserNickname = (TextView) view;
            nicknameView = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View __view) {
                        target.onViewClicked(__view);
                }

            });
            view = finder.findRequiredView(source, R.id.tv_money_tips, "field 'mTvMoneyTips' and method 'onViewClicked'");
            finder.castView(view, R.id.tv_money_tips, "field 'mTvMoneyTips'");
            target.mTvMoneyTips = (TextView) view;
            moneyTipsView = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View __view) {
                        target.onViewClicked(__view);
                }

            });
            view = finder.findRequiredView(source, R.id.usercenter_ll_telephone_records, "field 'usercenterLlTelephoneRecords' and method 'onViewClicked'");
            finder.castView(view, R.id.usercenter_ll_telephone_records, "field 'usercenterLlTelephoneRecords'");
            target.usercenterLlTelephoneRecords = (LinearLayout) view;
            telephoneRecordsView = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View __view) {
                        target.onViewClicked(__view);
                }

            });
            view = finder.findRequiredView(source, R.id.setting, "field 'setting' and method 'onViewClicked'");
            finder.castView(view, R.id.setting, "field 'setting'");
            target.setting = (LinearLayout) view;
            settingView = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View __view) {
                        target.onViewClicked(__view);
                }

            });
            // This is bound between the settings row and the logout button, so the twelve target
            // fields are not filled in layout order.
            target.includeCommonTitleLayout = finder.findRequiredViewAsType(source, R.id.include_common_title_layout, "field 'includeCommonTitleLayout'", RelativeLayout.class);
            view = finder.findRequiredView(source, R.id.setting_logout_layout, "field 'settingLogoutLayout' and method 'onViewClicked'");
            finder.castView(view, R.id.setting_logout_layout, "field 'settingLogoutLayout'");
            target.settingLogoutLayout = (Button) view;
            logoutView = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View __view) {
                        target.onViewClicked(__view);
                }

            });

        }

        /**
         * After unbind the activity's view fields are null, so any later access to them throws
         * NullPointerException.
         */
        @Override
        public void unbind() {
            NewUserCenterActivity target = this.target;
            // Because of this check, a second unbind throws IllegalStateException instead of
            // failing on the holder fields that have already been cleared.
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");


            // All twelve fields assigned in the constructor are cleared here, including the five
            // title and layout views that have no listener.
            target.mImgUserHead = null;
            target.usercenterLlCollect = null;
            target.commonTitleIvLeft = null;
            target.mCommonTitleRvLeft = null;
            target.mCommonTitleTvTitle = null;
            target.commonTitleTvTitle = null;
            target.mTvUserNickname = null;
            target.mTvMoneyTips = null;
            target.usercenterLlTelephoneRecords = null;
            target.setting = null;
            target.includeCommonTitleLayout = null;
            target.settingLogoutLayout = null;

            // Passing null removes the ClickCallback, so the callback and the target it captured
            // are no longer held by the view.
            imgUserHeadView.setOnClickListener(null);
            imgUserHeadView = null;
            collectView.setOnClickListener(null);
            collectView = null;
            nicknameView.setOnClickListener(null);
            nicknameView = null;
            moneyTipsView.setOnClickListener(null);
            moneyTipsView = null;
            telephoneRecordsView.setOnClickListener(null);
            telephoneRecordsView = null;
            settingView.setOnClickListener(null);
            settingView = null;
            logoutView.setOnClickListener(null);
            logoutView = null;

            // Clearing the target last is what makes the guard at the top of unbind reject any
            // later call.
            this.target = null;
        }
    }
}
