/*
 * Binds UserCenterFragment's widget fields and click handling to an inflated view tree for
 * ButterKnife. bind passes the work to InnerUnbinder, whose constructor looks up each view by
 * resource id through the ViewFinder, casts it into the fragment's public field, and for most of
 * them installs a ClickCallback that forwards to the fragment's onViewClicked. The unbinder keeps
 * its own reference to every clickable view so that unbind can later detach those listeners, and
 * it holds the target between the two calls. unbind works once per bind: a second call finds the
 * target cleared and throws.
 */
package com.brarilin.tourism.business.usercenter.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.common.widget.RedPointTextView;
import com.test.ClickCallback;
import com.test.ViewFinder;
import com.test.ViewBinder;

/**
 * The bound on T lets the constructor write the fragment's public fields directly, so every field
 * assigned below must stay public, keep its name, and hold a type that accepts the cast applied to
 * it.
 */
public class UserCenterFragment$$ViewBinder<T extends com.brarilin.tourism.business.usercenter.view.fragment.UserCenterFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(ViewFinder finder, final T target, Object source) {
        // A new unbinder is made on each call, and the target is captured both in that unbinder
        // and in each anonymous listener it creates, so the fragment must keep the returned object
        // to release those bindings.
        return new InnerUnbinder<>(target, finder, source);
    }


    /**
     * Holds the bound fragment plus one View reference for each of the 21 clickable views,
     * including the settings image, which has no matching field in the fragment at all.
     */
    protected static class InnerUnbinder<T extends UserCenterFragment> implements Unbinder {
        /**
         * Non-null from construction until unbind; unbind treats null here as the sign that the
         * bindings were already cleared.
         */
        public T target;

        /**
         * These references let unbind remove listeners after it has already nulled the fragment's
         * fields; for the settings image this is the only reference kept anywhere.
         */
        public View viewImgUserHead;
        public View viewTvUserNickname;
        public View viewTvMoneyTips;
        public View viewHeadLayout;
        public View viewTvLogin;
        public View viewUserMoneyLogoutLayout;
        public View viewImgMoneyIcon;
        public View viewTvMoneyExtraTitle;
        public View viewTvMoneyDes;
        public View viewTvMoneyNum;
        public View viewTvMoney;
        public View viewItvMoney2time;
        public View viewUserMoneyLoginLayout;
        public View viewUsercenterLlCollect;
        public View viewUsercenterLlMyPackage;
        public View viewUsercenterLlTelephoneRecords;
        public View viewUsercenterLlCoupon;
        public View viewMainUsercenterShopping;
        public View viewFeedbackLayout;
        public View viewShareLayout;
        public View viewImgMainUserSetting;

        public InnerUnbinder(final T target, ViewFinder finder, Object source) {
            this.target = target;

            // Reused for each lookup below; each clickable view passes through it to be cast,
            // stored on the fragment, kept here and given a listener.
            View view;
            // The lookup uses the source passed to ButterKnife.bind and the resource id; the text
            // argument names the field and handler tied to this id and is handed to the finder
            // along with it.
            view = finder.findRequiredView(source, R.id.img_user_head, "field 'mImgUserHead' and method 'onViewClicked'");
            // checkView gets the view, id and field description before the cast on the next line;
            // the cast itself still throws ClassCastException if the layout's view with this id is
            // not a CircleImageView.
            finder.checkView(view, R.id.img_user_head, "field 'mImgUserHead'");
            target.mImgUserHead = (CircleImageView) view;
            viewImgUserHead = view;
            // ClickCallback is passed to setOnClickListener, so it acts as a View.OnClickListener;
            // doClick hands the clicked view to onViewClicked, which switches on view.getId(), so
            // all listeners here can share that one handler.
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            // The user head layout gets a field but no listener, so no View reference is kept for
            // it here and unbind only clears the fragment field; findRequiredViewAsType looks up
            // and types the view in one call.
            target.mUserHeadLayout = finder.findRequiredViewAsType(source, R.id.user_head_layout, "field 'mUserHeadLayout'", LinearLayout.class);
            view = finder.findRequiredView(source, R.id.tv_user_nickname, "field 'mTvUserNickname' and method 'onViewClicked'");
            finder.checkView(view, R.id.tv_user_nickname, "field 'mTvUserNickname'");
            target.mTvUserNickname = (TextView) view;
            viewTvUserNickname = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_money_tips, "field 'mTvMoneyTips' and method 'onViewClicked'");
            finder.checkView(view, R.id.tv_money_tips, "field 'mTvMoneyTips'");
            target.mTvMoneyTips = (TextView) view;
            viewTvMoneyTips = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            // Same required-lookup, check, cast, store and forward-click sequence as above;
            // head_layout becomes a RelativeLayout field, so the layout element must be one.
            view = finder.findRequiredView(source, R.id.head_layout, "field 'mHeadLayout' and method 'onViewClicked'");
            finder.checkView(view, R.id.head_layout, "field 'mHeadLayout'");
            target.mHeadLayout = (RelativeLayout) view;
            viewHeadLayout = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
            finder.checkView(view, R.id.tv_login, "field 'mTvLogin'");
            target.mTvLogin = (TextView) view;
            viewTvLogin = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            // The logged-out money panel is bound here and the logged-in one further down; the
            // fragment toggles their visibility, but both must exist in the layout or the required
            // lookup fails.
            view = finder.findRequiredView(source, R.id.user_money_logout_layout, "field 'mUserMoneyLogoutLayout' and method 'onViewClicked'");
            finder.checkView(view, R.id.user_money_logout_layout, "field 'mUserMoneyLogoutLayout'");
            target.mUserMoneyLogoutLayout = (RelativeLayout) view;
            viewUserMoneyLogoutLayout = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            view = finder.findRequiredView(source, R.id.img_money_icon, "field 'mImgMoneyIcon' and method 'onViewClicked'");
            finder.checkView(view, R.id.img_money_icon, "field 'mImgMoneyIcon'");
            target.mImgMoneyIcon = (CircleImageView) view;
            viewImgMoneyIcon = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_money_extra_title, "field 'mTvMoneyExtraTitle' and method 'onViewClicked'");
            finder.checkView(view, R.id.tv_money_extra_title, "field 'mTvMoneyExtraTitle'");
            target.mTvMoneyExtraTitle = (TextView) view;
            viewTvMoneyExtraTitle = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_money_des, "field 'mTvMoneyDes' and method 'onViewClicked'");
            finder.checkView(view, R.id.tv_money_des, "field 'mTvMoneyDes'");
            target.mTvMoneyDes = (TextView) view;
            viewTvMoneyDes = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_money_num, "field 'mTvMoneyNum' and method 'onViewClicked'");
            finder.checkView(view, R.id.tv_money_num, "field 'mTvMoneyNum'");
            target.mTvMoneyNum = (TextView) view;
            viewTvMoneyNum = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney' and method 'onViewClicked'");
            finder.checkView(view, R.id.tv_money, "field 'mTvMoney'");
            target.mTvMoney = (TextView) view;
            viewTvMoney = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            // The view for itv_money_2time is cast to TextView, so any TextView subclass used in
            // the layout is accepted.
            view = finder.findRequiredView(source, R.id.itv_money_2time, "field 'mItvMoney2time' and method 'onViewClicked'");
            finder.checkView(view, R.id.itv_money_2time, "field 'mItvMoney2time'");
            target.mItvMoney2time = (TextView) view;
            viewItvMoney2time = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            view = finder.findRequiredView(source, R.id.user_money_login_layout, "field 'mUserMoneyLoginLayout' and method 'onViewClicked'");
            finder.checkView(view, R.id.user_money_login_layout, "field 'mUserMoneyLoginLayout'");
            target.mUserMoneyLoginLayout = (RelativeLayout) view;
            viewUserMoneyLoginLayout = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            // Each red-point label is bound without a listener; clicks on that area reach the
            // fragment through the LinearLayout row bound right after it, whose id onViewClicked
            // checks.
            target.mUsercenterRptvCollection = finder.findRequiredViewAsType(source, R.id.usercenter_rptv_collection, "field 'mUsercenterRptvCollection'", RedPointTextView.class);
            view = finder.findRequiredView(source, R.id.usercenter_ll_collect, "field 'mUsercenterLlCollect' and method 'onViewClicked'");
            finder.checkView(view, R.id.usercenter_ll_collect, "field 'mUsercenterLlCollect'");
            target.mUsercenterLlCollect = (LinearLayout) view;
            viewUsercenterLlCollect = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            // The package, records and coupon red-point labels below follow the same
            // label-then-row pattern as the collection pair.
            target.mUsercenterRptvMyPackage = finder.findRequiredViewAsType(source, R.id.usercenter_rptv_my_package, "field 'mUsercenterRptvMyPackage'", RedPointTextView.class);
            view = finder.findRequiredView(source, R.id.usercenter_ll_my_package, "field 'mUsercenterLlMyPackage' and method 'onViewClicked'");
            finder.checkView(view, R.id.usercenter_ll_my_package, "field 'mUsercenterLlMyPackage'");
            target.mUsercenterLlMyPackage = (LinearLayout) view;
            viewUsercenterLlMyPackage = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            target.mUsercenterRptvTelephoneRecords = finder.findRequiredViewAsType(source, R.id.usercenter_rptv_telephone_records, "field 'mUsercenterRptvTelephoneRecords'", RedPointTextView.class);
            view = finder.findRequiredView(source, R.id.usercenter_ll_telephone_records, "field 'mUsercenterLlTelephoneRecords' and method 'onViewClicked'");
            finder.checkView(view, R.id.usercenter_ll_telephone_records, "field 'mUsercenterLlTelephoneRecords'");
            target.mUsercenterLlTelephoneRecords = (LinearLayout) view;
            viewUsercenterLlTelephoneRecords = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            target.mUsercenterRptvCoupon = finder.findRequiredViewAsType(source, R.id.usercenter_rptv_coupon, "field 'mUsercenterRptvCoupon'", RedPointTextView.class);
            view = finder.findRequiredView(source, R.id.usercenter_ll_coupon, "field 'mUsercenterLlCoupon' and method 'onViewClicked'");
            finder.checkView(view, R.id.usercenter_ll_coupon, "field 'mUsercenterLlCoupon'");
            target.mUsercenterLlCoupon = (LinearLayout) view;
            viewUsercenterLlCoupon = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            // The shop, feedback and share rows are plain LinearLayout fields with listeners and
            // have no red-point label bound beside them.
            view = finder.findRequiredView(source, R.id.main_usercenter_shopping, "field 'mMainUsercenterShopping' and method 'onViewClicked'");
            finder.checkView(view, R.id.main_usercenter_shopping, "field 'mMainUsercenterShopping'");
            target.mMainUsercenterShopping = (LinearLayout) view;
            viewMainUsercenterShopping = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            view = finder.findRequiredView(source, R.id.feedback_layout, "field 'mFeedbackLayout' and method 'onViewClicked'");
            finder.checkView(view, R.id.feedback_layout, "field 'mFeedbackLayout'");
            target.mFeedbackLayout = (LinearLayout) view;
            viewFeedbackLayout = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            view = finder.findRequiredView(source, R.id.share_layout, "field 'mShareLayout' and method 'onViewClicked'");
            finder.checkView(view, R.id.share_layout, "field 'mShareLayout'");
            target.mShareLayout = (LinearLayout) view;
            viewShareLayout = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            // The settings image is bound only for its click: no fragment field is set and
            // checkView is not called, so viewImgMainUserSetting is the single reference unbind
            // uses to drop its listener.
            view = finder.findRequiredView(source, R.id.img_main_user_setting, "method 'onViewClicked'");
            viewImgMainUserSetting = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
        }

        @Override
        public void unbind() {
            // Copying to a local lets the guard and the field writes use one value; the stored
            // target itself is cleared only at the very end.
            T target = this.target;
            // A second call to unbind lands here, because the last line of this method sets the
            // stored target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // All 25 fragment fields the constructor set are nulled, including the four red-point
            // labels and the user head layout, which had no listener; the settings image has no
            // field to clear.
            target.mImgUserHead = null;
            target.mUserHeadLayout = null;
            target.mTvUserNickname = null;
            target.mTvMoneyTips = null;
            target.mHeadLayout = null;
            target.mTvLogin = null;
            target.mUserMoneyLogoutLayout = null;
            target.mImgMoneyIcon = null;
            target.mTvMoneyExtraTitle = null;
            target.mTvMoneyDes = null;
            target.mTvMoneyNum = null;
            target.mTvMoney = null;
            target.mItvMoney2time = null;
            target.mUserMoneyLoginLayout = null;
            target.mUsercenterRptvCollection = null;
            target.mUsercenterLlCollect = null;
            target.mUsercenterRptvMyPackage = null;
            target.mUsercenterLlMyPackage = null;
            target.mUsercenterRptvTelephoneRecords = null;
            target.mUsercenterLlTelephoneRecords = null;
            target.mUsercenterRptvCoupon = null;
            target.mUsercenterLlCoupon = null;
            target.mMainUsercenterShopping = null;
            target.mFeedbackLayout = null;
            target.mShareLayout = null;

            // Each listener is removed before its reference is dropped, which detaches the
            // ClickCallback holding the fragment; the 21 pairs below match the 21 listeners set in
            // the constructor.
            viewImgUserHead.setOnClickListener(null);
            viewImgUserHead = null;
            viewTvUserNickname.setOnClickListener(null);
            viewTvUserNickname = null;
            viewTvMoneyTips.setOnClickListener(null);
            viewTvMoneyTips = null;
            viewHeadLayout.setOnClickListener(null);
            viewHeadLayout = null;
            viewTvLogin.setOnClickListener(null);
            viewTvLogin = null;
            viewUserMoneyLogoutLayout.setOnClickListener(null);
            viewUserMoneyLogoutLayout = null;
            viewImgMoneyIcon.setOnClickListener(null);
            viewImgMoneyIcon = null;
            viewTvMoneyExtraTitle.setOnClickListener(null);
            viewTvMoneyExtraTitle = null;
            viewTvMoneyDes.setOnClickListener(null);
            viewTvMoneyDes = null;
            viewTvMoneyNum.setOnClickListener(null);
            viewTvMoneyNum = null;
            viewTvMoney.setOnClickListener(null);
            viewTvMoney = null;
            viewItvMoney2time.setOnClickListener(null);
            viewItvMoney2time = null;
            viewUserMoneyLoginLayout.setOnClickListener(null);
            viewUserMoneyLoginLayout = null;
            viewUsercenterLlCollect.setOnClickListener(null);
            viewUsercenterLlCollect = null;
            viewUsercenterLlMyPackage.setOnClickListener(null);
            viewUsercenterLlMyPackage = null;
            viewUsercenterLlTelephoneRecords.setOnClickListener(null);
            viewUsercenterLlTelephoneRecords = null;
            viewUsercenterLlCoupon.setOnClickListener(null);
            viewUsercenterLlCoupon = null;
            viewMainUsercenterShopping.setOnClickListener(null);
            viewMainUsercenterShopping = null;
            viewFeedbackLayout.setOnClickListener(null);
            viewFeedbackLayout = null;
            viewShareLayout.setOnClickListener(null);
            viewShareLayout = null;
            viewImgMainUserSetting.setOnClickListener(null);
            viewImgMainUserSetting = null;


            // Cleared last so that the guard at the top trips on any later unbind call.
            this.target = null;
        }
    }
}
