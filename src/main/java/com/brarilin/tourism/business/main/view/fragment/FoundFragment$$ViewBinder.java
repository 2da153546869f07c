/*
 * Binds the Found page's banner, city list, scenery list and scroll container into FoundFragment's
 * public fields, and wires the two more links to its onClick. The InnerUnbinder built by bind
 * keeps the two clickable views so unbind can remove their listeners. unbind then nulls the fields
 * and the target, and a second unbind throws because target is already null.
 */
package com.brarilin.tourism.business.main.view.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.brarilin.framework.widget.xrecyclerview.XRecyclerView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.common.widget.banner2.BannerView;
import com.test.ClickCallback;
import com.test.ViewBinder;
import com.test.ViewFinder;

public class FoundFragment$$ViewBinder<T extends FoundFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(ViewFinder finder, T target, Object source) {
        return new InnerUnbinder<>(target,finder,source);
    }
    protected static class InnerUnbinder<T extends FoundFragment> implements Unbinder
    {
        public T target;
        /**
         * Kept so unbind can detach the click listener that holds the fragment.
         */
        public View cityMoreView;
        public View sceneryMoreView;


        public InnerUnbinder(final T target, ViewFinder finder, Object source) {
            this.target = target;
            target.banner_view = finder.findRequiredViewAsType(source, R.id.banner_view, "field 'banner_view'", BannerView.class);
            target.mMainFoundCityRclv = finder.findRequiredViewAsType(source, R.id.rv_main_found_city, "field 'mMainFoundCityRclv'", RecyclerView.class);
            target.mMainFoundSceneryXrlv = finder.findRequiredViewAsType(source, R.id.xrlv_main_found_scenery, "field 'mMainFoundSceneryXrlv'", XRecyclerView.class);
            target.mNestedScrollView = finder.findRequiredViewAsType(source, R.id.mNestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
            // Only clicks are bound on this view, so it is looked up untyped and not stored in the
            // fragment.
            cityMoreView = finder.findRequiredView(source, R.id.tv_main_found_city_more, "method 'onClick'");
            cityMoreView.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    // Both links call the fragment's onClick, which branches on the view id.
                    target.onClick(v);
                }
            });
            sceneryMoreView = finder.findRequiredView(source, R.id.tv_main_found_scenery_more, "method 'onClick'");
            sceneryMoreView.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }


        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");



            target.banner_view = null;
            target.mMainFoundCityRclv = null;
            target.mMainFoundSceneryXrlv = null;
            target.mNestedScrollView = null;

            // Listeners are removed before the views are dropped, so the views no longer reach the
            // fragment through the callbacks.
            cityMoreView.setOnClickListener(null);
            cityMoreView = null;
            sceneryMoreView.setOnClickListener(null);
            sceneryMoreView = null;
            this.target = null;
        }
    }
}
