/*
 * Binds the six views of BuyGuideActivity. Only the buy and close views send clicks to
 * onViewClicked. The InnerUnbinder constructor does every lookup when bind is called and keeps the
 * two clickable views so unbind can remove their listeners; the other views are only assigned and
 * later nulled. After unbind the target is cleared, so a second call throws IllegalStateException.
 */
package com.brarilin.tourism.business.guide.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarilin.tourism.R;
import com.test.ClickCallback;
import com.test.ViewFinder;
import com.test.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public class BuyGuideActivity$$ViewBinder<T extends BuyGuideActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final ViewFinder finder, final T target, Object source) {
    return new InnerUnbinder<T>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BuyGuideActivity> implements Unbinder {
    public T target;

    public View view2131231297;

    public View view2131231300;

    public InnerUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;

      // Looked up by type with no listener; BuyGuideActivity.initView fills in this text.
      target.mTvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
      View view;
      view = finder.findRequiredView(source, R.id.iv_buy, "field 'mIvBuy' and method 'onViewClicked'");
      // The value castView returns is dropped, and the direct cast below assigns the field.
      finder.castView(view, R.id.iv_buy, "field 'mIvBuy'");
      target.mIvBuy = (TextView) view;
      view2131231297 = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
      finder.castView(view, R.id.iv_close, "field 'mIvClose'");
      target.mIvClose = (ImageView) view;
      view2131231300 = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The checkbox and the two amount views get no click listener. initView gives the checkbox
      // its checked-change listener and sets the amount texts.
      target.mCkIsShow = finder.findRequiredViewAsType(source, R.id.ck_is_show, "field 'mCkIsShow'", CheckBox.class);
      target.mBuyGuideTvCoin = finder.findRequiredViewAsType(source, R.id.buy_guide_tv_coin, "field 'mBuyGuideTvCoin'", TextView.class);
      target.mBuyGuideTvMoney = finder.findRequiredViewAsType(source, R.id.buy_guide_tv_money, "field 'mBuyGuideTvMoney'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Stops unbind from running twice, because target is cleared at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTvContent = null;
      target.mIvBuy = null;
      target.mIvClose = null;
      target.mCkIsShow = null;
      target.mBuyGuideTvCoin = null;
      target.mBuyGuideTvMoney = null;

      // Only two listeners were set, so only these two views need them removed.
      view2131231297.setOnClickListener(null);
      view2131231297 = null;
      view2131231300.setOnClickListener(null);
      view2131231300 = null;

      this.target = null;
    }
  }
}
