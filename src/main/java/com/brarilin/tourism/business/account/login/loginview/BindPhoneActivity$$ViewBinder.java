/*
 * Binds a BindPhoneActivity's views and clicks, then undoes it. bind returns an InnerUnbinder
 * whose constructor looks up each required view in source through the ViewFinder and stores it in
 * the matching public field of the target. For the back icon and the next button it also attaches
 * a ClickCallback that forwards to target.onClick. Those two views are kept on the unbinder so
 * unbind can detach their listeners later. unbind must run at most once: it clears every bound
 * field and then its own target.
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
import com.test.ViewFinder;
import com.test.ViewBinder;

/**
 * 绑定手机
 */
public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final ViewFinder finder, final T target, Object source) {
        return new BindPhoneActivity$$ViewBinder.InnerUnbinder(target, finder, source);
    }

    /**
     * Holds the target and the two clickable views between bind and unbind; the other two bound
     * views have no listener to remove, so they are not kept.
     */
    protected static class InnerUnbinder<T extends BindPhoneActivity> implements Unbinder {
        public T target;
        public View backView;
        public View nextView;

        public InnerUnbinder(T target, ViewFinder finder, Object source) {
            this.target = target;

            // The same view reference is reused: first cast into the target field, then remembered
            // on the unbinder and given a listener.
            View view = finder.findRequiredView(source, R.id.bind_phone_iv_back, "field 'mBindPhoneIvBack' and method 'onClick'");
            target.mBindPhoneIvBack = finder.castView(view, R.id.bind_phone_iv_back, "field 'mBindPhoneIvBack'");
            this.backView = view;
            view.setOnClickListener(new ClickCallback() {
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.mBindPhoneTvGiftTips = finder.findRequiredViewAsType(source, R.id.bind_phone_tv_gift_tips, "field 'mBindPhoneTvGiftTips'", TextView.class);
            target.mBindPhoneCetPhoneNum = finder.findRequiredViewAsType(source, R.id.bind_phone_cet_phone_num, "field 'mBindPhoneCetPhoneNum'", ClearEditText.class);
            view = finder.findRequiredView(source, R.id.bind_phone_bt_next, "field 'mBindPhoneBtNext' and method 'onClick'");
            target.mBindPhoneBtNext = finder.castView(view, R.id.bind_phone_bt_next, "field 'mBindPhoneBtNext'");
            this.nextView = view;
            view.setOnClickListener(new ClickCallback() {
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        public void unbind() {
            T target = this.target;
            // target is nulled last, so a second unbind call lands here.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.mBindPhoneIvBack = null;
                target.mBindPhoneTvGiftTips = null;
                target.mBindPhoneCetPhoneNum = null;
                target.mBindPhoneBtNext = null;
                this.backView.setOnClickListener(null);
                this.backView = null;
                this.nextView.setOnClickListener(null);
                this.nextView = null;
                this.target = null;
            }
        }
    }
}
