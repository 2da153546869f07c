/*
 * Binds SplashActivity's ad image, skip label and ad container to their views, and routes clicks
 * on the image, the skip label and the splash_v_red view to the activity's onClick. bind only
 * creates an InnerUnbinder, and its constructor does every lookup and listener setup. The unbinder
 * keeps the three clickable views so unbind can detach their listeners and also clear the
 * activity's fields. unbind works once only, because it nulls target at the end and a second call
 * then throws.
 */
package com.brarilin.tourism.business.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarilin.tourism.R;
import com.test.ClickCallback;
import com.test.ViewBinder;
import com.test.ViewFinder;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(ViewFinder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends SplashActivity> implements Unbinder {
        public T target;

        /**
         * Kept only so unbind can remove the click listener after the activity's own field has
         * been cleared.
         */
        public View splashIvAdView;

        public View splashTvSkipView;

        /**
         * splash_v_red has no field on the activity, so this reference is the only handle unbind
         * has for it.
         */
        public View splashVRedView;

        public InnerUnbinder(final T target, ViewFinder finder, Object source) {
            this.target = target;

            View view;
            view = finder.findRequiredView(source, R.id.splash_iv_ad, "field 'mSplashIvAd' and method 'onClick'");
            finder.validateView(view, R.id.splash_iv_ad, "field 'mSplashIvAd'");
            target.mSplashIvAd = (ImageView) view;
            splashIvAdView = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.splash_tv_skip, "field 'mSplashTvSkip' and method 'onClick'");
            finder.validateView(view, R.id.splash_tv_skip, "field 'mSplashTvSkip'");
            target.mSplashTvSkip = (TextView) view;
            splashTvSkipView = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // The container gets no click listener, so unbind only has to null the activity's
            // field for it.
            target.mSplashRlAd = finder.findRequiredViewAsType(source, R.id.splash_rl_ad, "field 'mSplashRlAd'", RelativeLayout.class);
            view = finder.findRequiredView(source, R.id.splash_v_red, "method 'onClick'");
            splashVRedView = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Guards against unbinding twice, since the last step below sets target to null.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.mSplashIvAd = null;
            target.mSplashTvSkip = null;
            target.mSplashRlAd = null;

            splashIvAdView.setOnClickListener(null);
            splashIvAdView = null;

            splashTvSkipView.setOnClickListener(null);
            splashTvSkipView = null;

            splashVRedView.setOnClickListener(null);
            splashVRedView = null;

            this.target = null;
        }
    }
}
