/*
 * Binds the activity's title bar, tab bar and content container views, and clears them again. bind
 * passes the finder, target and source to a new InnerUnbinder. Its constructor looks up each id in
 * source and stores the view, cast to the listed type, in the matching public field of the target.
 * The returned Unbinder keeps the target until unbind nulls each of those fields and then drops
 * its own reference. So bind must run before the activity uses any of these fields, and unbind can
 * run only once per bind.
 */
package com.brarilin.tourism.business.mypackage.view.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarilin.framework.widget.RippleView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.common.widget.RedPointTextView;
import com.test.ViewBinder;
import com.test.ViewFinder;

public class PackageActivity$$ViewBinder<T extends PackageActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final ViewFinder finder, final T target, Object source) {
        // Each call creates a new InnerUnbinder, so every bind has its own unbind state.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends PackageActivity> implements Unbinder {
        /**
         * Activity that holds the bound fields; unbind sets it to null, which is how a second
         * unbind is detected.
         */
        public T target;

        public InnerUnbinder(T target, ViewFinder finder, Object source) {
            this.target = target;

            // Each lookup passes the view id, a text naming the target field and the expected
            // class. The field names and ids here must stay in step with the fields declared in
            // PackageActivity and the ids in its layout.
            target.mMainFl = finder.findRequiredViewAsType(source, R.id.main_fl, "field 'mMainFl'", FrameLayout.class);
            target.mCommonTitleIvLeft = finder.findRequiredViewAsType(source, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft'", ImageView.class);
            target.mCommonTitleRvLeft = finder.findRequiredViewAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
            target.mCommonTitleTvLeft = finder.findRequiredViewAsType(source, R.id.common_title_tv_left, "field 'mCommonTitleTvLeft'", TextView.class);
            target.mCommonTitleTvTitle = finder.findRequiredViewAsType(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
            target.mCommonTitleIvRight = finder.findRequiredViewAsType(source, R.id.common_title_iv_right, "field 'mCommonTitleIvRight'", ImageView.class);
            target.mCommonTitleRvRight = finder.findRequiredViewAsType(source, R.id.common_title_rv_right, "field 'mCommonTitleRvRight'", RippleView.class);
            target.mCommonTitleTvRight = finder.findRequiredViewAsType(source, R.id.common_title_tv_right, "field 'mCommonTitleTvRight'", TextView.class);
            target.mPackageRptvTravel = finder.findRequiredViewAsType(source, R.id.package_rptv_travel, "field 'mPackageRptvTravel'", RedPointTextView.class);
            target.mPackageRvTravel = finder.findRequiredViewAsType(source, R.id.package_rv_travel, "field 'mPackageRvTravel'", RippleView.class);
            target.mPackageRptvDriving = finder.findRequiredViewAsType(source, R.id.package_rptv_driving, "field 'mPackageRptvDriving'", RedPointTextView.class);
            target.mPackageRvDriving = finder.findRequiredViewAsType(source, R.id.package_rv_driving, "field 'mPackageRvDriving'", RippleView.class);
            target.mPackageRptvInsurance = finder.findRequiredViewAsType(source, R.id.package_rptv_insurance, "field 'mPackageRptvInsurance'", RedPointTextView.class);
            target.mPackageRvInsurance = finder.findRequiredViewAsType(source, R.id.package_rv_insurance, "field 'mPackageRvInsurance'", RippleView.class);
            target.mPackageLlTitleTab = finder.findRequiredViewAsType(source, R.id.package_ll_title_tab, "field 'mPackageLlTitleTab'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws instead of quietly doing
            // nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Clearing the fields stops the activity from holding these views after unbinding.
            target.mMainFl = null;
            target.mCommonTitleIvLeft = null;
            target.mCommonTitleRvLeft = null;
            target.mCommonTitleTvLeft = null;
            target.mCommonTitleTvTitle = null;
            target.mCommonTitleIvRight = null;
            target.mCommonTitleRvRight = null;
            target.mCommonTitleTvRight = null;
            target.mPackageRptvTravel = null;
            target.mPackageRvTravel = null;
            target.mPackageRptvDriving = null;
            target.mPackageRvDriving = null;
            target.mPackageRptvInsurance = null;
            target.mPackageRvInsurance = null;
            target.mPackageLlTitleTab = null;

            // Dropped last, after the fields are cleared, so the null check above marks this
            // unbinder as used up.
            this.target = null;
        }
    }
}
