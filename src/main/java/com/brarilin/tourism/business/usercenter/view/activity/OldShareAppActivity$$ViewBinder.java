/*
 * Connects an OldShareAppActivity to its layout: bind returns an InnerUnbinder. Its constructor
 * looks up seven required image views in source and stores each one both in the matching target
 * field and in a view field of its own. It also routes every click on them to target.onViewClicked
 * through a ClickCallback. unbind reverses all of this and clears target on the way out, so each
 * binding can be unbound only once.
 */
package com.brarilin.tourism.business.usercenter.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.brarilin.tourism.R;
import com.test.ClickCallback;
import com.test.ViewBinder;
import com.test.ViewFinder;

/**
 * Holds no state: each bind call builds a fresh InnerUnbinder, so the returned Unbinder owns the
 * bindings, not this binder.
 */
public class OldShareAppActivity$$ViewBinder<T extends OldShareAppActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(ViewFinder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Keeps the bound target plus one View reference per clickable view. unbind nulls the target
     * fields before it removes the listeners, so it needs these references to reach the views.
     */
    protected static class InnerUnbinder<T extends OldShareAppActivity> implements Unbinder {
        public T target;

        /**
         * View found for R.id.iv_weixin_share, kept so unbind can detach its click listener; the
         * six fields below do the same for the other ids.
         */
        public View view2131231326;

        public View view2131231313;

        public View view2131231314;

        public View view2131231325;

        public View view2131231307;

        public View view2131231323;

        public View view2131231300;

        /**
         * target is final so the anonymous callbacks can capture it; they keep calling it as long
         * as their listeners stay set, which is why unbind removes them.
         */
        public InnerUnbinder(final T target, ViewFinder finder, Object source) {
            this.target = target;

            View view;
            // Each of the seven blocks runs the same steps: find the view by id, check it, cast it
            // to ImageView into the target field, keep it in a view field, then install a click
            // forwarder. The quoted description names the field and method being bound and goes to
            // the finder with the id.
            view = finder.findRequiredView(source, R.id.iv_weixin_share, "field 'mIvWeixinShare' and method 'onViewClicked'");
            finder.checkRequiredView(view, R.id.iv_weixin_share, "field 'mIvWeixinShare'");
            target.mIvWeixinShare = (ImageView) view;
            view2131231326 = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_pyquan_share, "field 'mIvPyquanShare' and method 'onViewClicked'");
            finder.checkRequiredView(view, R.id.iv_pyquan_share, "field 'mIvPyquanShare'");
            target.mIvPyquanShare = (ImageView) view;
            view2131231313 = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_qq_share, "field 'mIvQqShare' and method 'onViewClicked'");
            finder.checkRequiredView(view, R.id.iv_qq_share, "field 'mIvQqShare'");
            target.mIvQqShare = (ImageView) view;
            view2131231314 = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_weibo_share, "field 'mIvWeiboShare' and method 'onViewClicked'");
            finder.checkRequiredView(view, R.id.iv_weibo_share, "field 'mIvWeiboShare'");
            target.mIvWeiboShare = (ImageView) view;
            view2131231325 = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_facebook_share, "field 'mIvFacebookShare' and method 'onViewClicked'");
            finder.checkRequiredView(view, R.id.iv_facebook_share, "field 'mIvFacebookShare'");
            target.mIvFacebookShare = (ImageView) view;
            view2131231307 = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_twitter_share, "field 'mIvTwitterShare' and method 'onViewClicked'");
            finder.checkRequiredView(view, R.id.iv_twitter_share, "field 'mIvTwitterShare'");
            target.mIvTwitterShare = (ImageView) view;
            view2131231323 = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
            finder.checkRequiredView(view, R.id.iv_close, "field 'mIvClose'");
            target.mIvClose = (ImageView) view;
            view2131231300 = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }

        @Override
        public void unbind() {
            // A null target means unbind has already run, so a repeated call throws here before it
            // reaches the view fields, which are null by then.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mIvWeixinShare = null;
            target.mIvPyquanShare = null;
            target.mIvQqShare = null;
            target.mIvWeiboShare = null;
            target.mIvFacebookShare = null;
            target.mIvTwitterShare = null;
            target.mIvClose = null;

            // Listeners are removed through the view fields because the target fields were set to
            // null just above; each field is cleared after use.
            view2131231326.setOnClickListener(null);
            view2131231326 = null;
            view2131231313.setOnClickListener(null);
            view2131231313 = null;
            view2131231314.setOnClickListener(null);
            view2131231314 = null;
            view2131231325.setOnClickListener(null);
            view2131231325 = null;
            view2131231307.setOnClickListener(null);
            view2131231307 = null;
            view2131231323.setOnClickListener(null);
            view2131231323 = null;
            view2131231300.setOnClickListener(null);
            view2131231300 = null;
            this.target = null;
        }
    }
}
