/*
 * Connects AboutActivity's views and click handling to an activity instance, and later disconnects
 * them again. bind only creates an InnerUnbinder, whose constructor does all the work: it looks up
 * each view by resource id in source, stores it in the matching public field of the target, and
 * gives every clickable view a listener that forwards to target.onViewClicked. Views that get a
 * listener are also kept in the unbinder's own fields so that unbind can detach them. unbind
 * clears the target's fields and those listeners, and it may be called only once per unbinder.
 */
package com.brarilin.tourism.business.usercenter.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarilin.framework.widget.RippleView;
import com.brarilin.tourism.R;
import com.test.ClickCallback;
import com.test.ViewBinder;
import com.test.ViewFinder;

/**
 * Typed on AboutActivity so the constructor can write its public view fields and call
 * onViewClicked directly.
 */
public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final ViewFinder finder, final T target, Object source) {
        return new InnerUnbinder<T>(target, finder, source);
    }

    /**
     * Holds the bound activity plus one reference for each view that received a click listener.
     */
    protected static class InnerUnbinder<T extends AboutActivity> implements Unbinder {
        /**
         * Non-null from construction until unbind, which nulls it last and checks it first, so it
         * also marks whether unbinding has already happened.
         */
        public T target;

        /**
         * These fields exist only so unbind can reach the same views and remove their listeners.
         * Views that are bound without a listener are not stored here.
         */
        public View commonTitleIvLeftView;
        public View callHelpView;
        public View weixinShareView;
        public View pyquanShareView;
        public View qqShareView;
        public View weiboShareView;
        public View facebookShareView;
        public View twitterShareView;
        public View wxLayoutView;
        public View qqLayoutView;
        public View wbLayoutView;
        public View erweimaView;


        /**
         * Binding order follows the layout's title bar first, then the page body. Every lookup is
         * "required", and the returned view is used with no null check.
         */
        public InnerUnbinder(final T target, ViewFinder finder, Object source) {
            this.target = target;

            View view;
            // The text names the field and handler this id is bound to, tying a lookup problem to
            // its activity member.
            view = finder.findRequiredView(source, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft' and method 'onViewClicked'");
            // The return value of castView is discarded; the field is filled by the plain cast two
            // lines below.
            finder.castView(view, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft'");
            target.mCommonTitleIvLeft = (ImageView) view;
            commonTitleIvLeftView = view;
            // The anonymous listener captures the final target parameter, so it keeps the activity
            // reachable for as long as the view holds the listener.
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    // Every listener passes the clicked view itself, and onViewClicked tells the
                    // buttons apart by view id.
                    target.onViewClicked(v);
                }
            });
            // These title-bar views get no listener, so the typed lookup alone is enough, and no
            // binder field keeps them.
            target.mCommonTitleRvLeft = finder.findRequiredViewAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
            target.mCommonTitleTvLeft = finder.findRequiredViewAsType(source, R.id.common_title_tv_left, "field 'mCommonTitleTvLeft'", TextView.class);
            target.mCommonTitleTvTitle = finder.findRequiredViewAsType(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
            target.mCommonTitleIvRight = finder.findRequiredViewAsType(source, R.id.common_title_iv_right, "field 'mCommonTitleIvRight'", ImageView.class);
            target.mCommonTitleRvRight = finder.findRequiredViewAsType(source, R.id.common_title_rv_right, "field 'mCommonTitleRvRight'", RippleView.class);
            target.mCommonTitleTvRight = finder.findRequiredViewAsType(source, R.id.common_title_tv_right, "field 'mCommonTitleTvRight'", TextView.class);
            view = finder.findRequiredView(source, R.id.tv_call_help, "field 'mTvCallHelp' and method 'onViewClicked'");
            finder.castView(view, R.id.tv_call_help, "field 'mTvCallHelp'");
            target.mTvCallHelp = (TextView) view;
            callHelpView = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            // The version label is display-only and bound like the title-bar views above.
            target.mAboutVersionLabel = finder.findRequiredViewAsType(source, R.id.about_version_label, "field 'mAboutVersionLabel'", TextView.class);
            view = finder.findRequiredView(source, R.id.iv_weixin_share, "field 'mIvWeixinShare' and method 'onViewClicked'");
            finder.castView(view, R.id.iv_weixin_share, "field 'mIvWeixinShare'");
            target.mIvWeixinShare = (ImageView) view;
            weixinShareView = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_pyquan_share, "field 'mIvPyquanShare' and method 'onViewClicked'");
            finder.castView(view, R.id.iv_pyquan_share, "field 'mIvPyquanShare'");
            target.mIvPyquanShare = (ImageView) view;
            pyquanShareView = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_qq_share, "field 'mIvQqShare' and method 'onViewClicked'");
            finder.castView(view, R.id.iv_qq_share, "field 'mIvQqShare'");
            target.mIvQqShare = (ImageView) view;
            qqShareView = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_weibo_share, "field 'mIvWeiboShare' and method 'onViewClicked'");
            finder.castView(view, R.id.iv_weibo_share, "field 'mIvWeiboShare'");
            target.mIvWeiboShare = (ImageView) view;
            weiboShareView = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_facebook_share, "field 'mIvFacebookShare' and method 'onViewClicked'");
            finder.castView(view, R.id.iv_facebook_share, "field 'mIvFacebookShare'");
            target.mIvFacebookShare = (ImageView) view;
            facebookShareView = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_twitter_share, "field 'mIvTwitterShare' and method 'onViewClicked'");
            finder.castView(view, R.id.iv_twitter_share, "field 'mIvTwitterShare'");
            target.mIvTwitterShare = (ImageView) view;
            twitterShareView = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            // The three contact rows are cast to LinearLayout rather than a widget type; their
            // click also goes to onViewClicked.
            view = finder.findRequiredView(source, R.id.wx_layout, "field 'mWxLayout' and method 'onViewClicked'");
            finder.castView(view, R.id.wx_layout, "field 'mWxLayout'");
            target.mWxLayout = (LinearLayout) view;
            wxLayoutView = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.qq_layout, "field 'mQqLayout' and method 'onViewClicked'");
            finder.castView(view, R.id.qq_layout, "field 'mQqLayout'");
            target.mQqLayout = (LinearLayout) view;
            qqLayoutView = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.wb_layout, "field 'mWbLayout' and method 'onViewClicked'");
            finder.castView(view, R.id.wb_layout, "field 'mWbLayout'");
            target.mWbLayout = (LinearLayout) view;
            wbLayoutView = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            // This view gets only a click handler and no activity field, so erweimaView is its
            // only stored reference.
            view = finder.findRequiredView(source, R.id.about_iv_erweima, "method 'onViewClicked'");
            erweimaView = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }

        /**
         * Undoes the constructor in two passes, activity fields first and then the listeners, and
         * ends by dropping the target.
         */
        @Override
        public void unbind() {
            T target = this.target;
            // A second call sees the null target left by the first one and throws instead of
            // touching cleared fields.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            // Each field the constructor assigned on the activity is reset here; erweimaView has
            // no counterpart because no activity field was set for it.
            target.mCommonTitleIvLeft = null;
            target.mCommonTitleRvLeft = null;
            target.mCommonTitleTvLeft = null;
            target.mCommonTitleTvTitle = null;
            target.mCommonTitleIvRight = null;
            target.mCommonTitleRvRight = null;
            target.mCommonTitleTvRight = null;
            target.mTvCallHelp = null;
            target.mAboutVersionLabel = null;
            target.mIvWeixinShare = null;
            target.mIvPyquanShare = null;
            target.mIvQqShare = null;
            target.mIvWeiboShare = null;
            target.mIvFacebookShare = null;
            target.mIvTwitterShare = null;
            target.mWxLayout = null;
            target.mQqLayout = null;
            target.mWbLayout = null;

            // Each listener is removed before its reference is dropped. Otherwise a view that
            // outlives the activity would keep it alive through the captured target.
            commonTitleIvLeftView.setOnClickListener(null);
            commonTitleIvLeftView = null;
            callHelpView.setOnClickListener(null);
            callHelpView = null;
            weixinShareView.setOnClickListener(null);
            weixinShareView = null;
            pyquanShareView.setOnClickListener(null);
            pyquanShareView = null;
            qqShareView.setOnClickListener(null);
            qqShareView = null;
            weiboShareView.setOnClickListener(null);
            weiboShareView = null;
            facebookShareView.setOnClickListener(null);
            facebookShareView = null;
            twitterShareView.setOnClickListener(null);
            twitterShareView = null;
            wxLayoutView.setOnClickListener(null);
            wxLayoutView = null;
            qqLayoutView.setOnClickListener(null);
            qqLayoutView = null;
            wbLayoutView.setOnClickListener(null);
            wbLayoutView = null;
            erweimaView.setOnClickListener(null);
            erweimaView = null;

            // Done last so that a failure partway through leaves target set.
            this.target = null;

        }
    }
}
