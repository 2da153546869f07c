/*
 * Wires the B guide activity's close and call views to its onClick. Unlike the A binder it fills
 * no fields, so bind only attaches listeners and unbind only removes them. Calling unbind twice
 * throws, since the first call nulls target.
 */
package com.brarilin.tourism.business.guide.view.activity;

import android.view.View;

import butterknife.Unbinder;

import com.brarilin.tourism.R;
import com.test.ClickCallback;
import com.test.ViewBinder;
import com.test.ViewFinder;

public class NewUserPresenterBActivity$$ViewBinder<T extends NewUserPresenterBActivity> implements ViewBinder<T> {
	@Override
	public Unbinder bind(final ViewFinder finder, final T target, Object source) {
		return new InnerUnbinder<>(target, finder, source);
	}

	/**
	 * Keeps both views so their listeners can be removed in unbind.
	 */
	protected static class InnerUnbinder<T extends NewUserPresenterBActivity> implements Unbinder {
		public T target;
		public View viewCloseB;
		public View viewCallB;

		public InnerUnbinder(final T target, ViewFinder finder, Object source) {
			this.target = target;

			View view;
			view = finder.findRequiredView(source, R.id.call_guide_tv_close_b, "method 'onClick'");
			viewCloseB = view;
			// Both views forward to one onClick, which branches on the clicked view's id.
			view.setOnClickListener(new ClickCallback() {
				@Override
				public void doClick(View clicked) {
					target.onClick(clicked);
				}
			});
			view = finder.findRequiredView(source, R.id.call_guide_bt_call_b, "method 'onClick'");
			viewCallB = view;
			view.setOnClickListener(new ClickCallback() {
				@Override
				public void doClick(View clicked) {
					target.onClick(clicked);
				}
			});
		}

		@Override
		public void unbind() {
			T target = this.target;
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			viewCloseB.setOnClickListener(null);
			viewCloseB = null;
			viewCallB.setOnClickListener(null);
			viewCallB = null;

			this.target = null;
		}
	}
}
