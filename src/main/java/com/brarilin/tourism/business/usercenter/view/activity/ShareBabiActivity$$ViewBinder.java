/*
 * Binds the activity's view fields by looking up each required view by resource id through the
 * finder, and sends clicks on four of them (the contact-select image and the give, buy and login
 * buttons) to the activity's single onClick. bind only creates an InnerUnbinder, whose constructor
 * does all the lookups and keeps the four clickable views. unbind removes their listeners, nulls
 * every bound field on the target and then drops the target. A second unbind throws
 * IllegalStateException, because the target reference doubles as the "still bound" flag.
 */
package com.brarilin.tourism.business.usercenter.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarilin.framework.widget.RippleView;
import com.brarilin.tourism.R;
import com.test.ClickCallback;
import com.test.ViewFinder;
import com.test.ViewBinder;

public class ShareBabiActivity$$ViewBinder<T extends ShareBabiActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(ViewFinder finder, final T target, Object source) {
    // The returned object is the only handle for undoing the bindings, so the caller must keep it
    // to call unbind later.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target plus each view that got a click listener, so those listeners can be detached
   * even after the target's fields are nulled.
   */
  protected static class InnerUnbinder<T extends ShareBabiActivity> implements Unbinder {
    public T target;

    public View selectPhoneNumView;

    public View giveFriendView;

    public View buyBabiView;

    public View loginView;

    public InnerUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;

      // Reused for the four clickable views. These are fetched as a plain View and then cast,
      // because the same instance is needed both for the typed field and for setOnClickListener.
      View view;
      target.mCommonTitleRvLeft = finder.findRequiredViewAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
      target.mCommonTitleTvTitle = finder.findRequiredViewAsType(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
      target.mShareBabiTvBabiNum = finder.findRequiredViewAsType(source, R.id.share_babi_tv_babi_num, "field 'mShareBabiTvBabiNum'", TextView.class);
      target.mShareBabiEtFriendPhoneNum = finder.findRequiredViewAsType(source, R.id.share_babi_et_friend_phone_num, "field 'mShareBabiEtFriendPhoneNum'", EditText.class);
      view = finder.findRequiredView(source, R.id.share_babi_iv_select_friend_phone_num, "field 'mShareBabiIvSelectFriendPhoneNum' and method 'onClick'");
      target.mShareBabiIvSelectFriendPhoneNum = finder.castView(view, R.id.share_babi_iv_select_friend_phone_num, "field 'mShareBabiIvSelectFriendPhoneNum'");
      selectPhoneNumView = view;
      // All four listeners forward to the same target.onClick, which tells the views apart by id,
      // so every clickable id here must have a case there.
      selectPhoneNumView.setOnClickListener(new ClickCallback() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mShareBabiEtGiveBabiNum = finder.findRequiredViewAsType(source, R.id.share_babi_et_give_babi_num, "field 'mShareBabiEtGiveBabiNum'", EditText.class);
      view = finder.findRequiredView(source, R.id.share_babi_bt_give_friend, "field 'mShareBabiBtGiveFriend' and method 'onClick'");
      target.mShareBabiBtGiveFriend = finder.castView(view, R.id.share_babi_bt_give_friend, "field 'mShareBabiBtGiveFriend'");
      giveFriendView = view;
      giveFriendView.setOnClickListener(new ClickCallback() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mShareBabiLlShare = finder.findRequiredViewAsType(source, R.id.share_babi_ll_share, "field 'mShareBabiLlShare'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.share_babi_bt_buy_babi, "field 'mShareBabiBtBuyBabi' and method 'onClick'");
      target.mShareBabiBtBuyBabi = finder.castView(view, R.id.share_babi_bt_buy_babi, "field 'mShareBabiBtBuyBabi'");
      buyBabiView = view;
      buyBabiView.setOnClickListener(new ClickCallback() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mShareBabiLlBabiInsufficient = finder.findRequiredViewAsType(source, R.id.share_babi_ll_babi_insufficient, "field 'mShareBabiLlBabiInsufficient'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.share_babi_bt_login, "field 'mShareBabiBtLogin' and method 'onClick'");
      target.mShareBabiBtLogin = finder.castView(view, R.id.share_babi_bt_login, "field 'mShareBabiBtLogin'");
      loginView = view;
      loginView.setOnClickListener(new ClickCallback() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mShareBabiLlUnlogin = finder.findRequiredViewAsType(source, R.id.share_babi_ll_unlogin, "field 'mShareBabiLlUnlogin'", LinearLayout.class);
      target.mShareBabiTvUpMaxBabi = finder.findRequiredViewAsType(source, R.id.share_babi_tv_up_max_babi, "field 'mShareBabiTvUpMaxBabi'", TextView.class);
      // Bound as a TextView, which matches the type the activity declares for this field.
      target.mShareBabiEtFriendPhoneName = finder.findRequiredViewAsType(source, R.id.share_babi_et_friend_phone_name, "field 'mShareBabiEtFriendPhoneName'", TextView.class);
    }

    @Override public void unbind() {
      // Local copy; null here means unbind has already run once.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCommonTitleRvLeft = null;
      target.mCommonTitleTvTitle = null;
      target.mShareBabiTvBabiNum = null;
      target.mShareBabiEtFriendPhoneNum = null;
      target.mShareBabiIvSelectFriendPhoneNum = null;
      target.mShareBabiEtGiveBabiNum = null;
      target.mShareBabiBtGiveFriend = null;
      target.mShareBabiLlShare = null;
      target.mShareBabiBtBuyBabi = null;
      target.mShareBabiLlBabiInsufficient = null;
      target.mShareBabiBtLogin = null;
      target.mShareBabiLlUnlogin = null;
      target.mShareBabiTvUpMaxBabi = null;
      target.mShareBabiEtFriendPhoneName = null;

      // Listeners are detached before the views are dropped, so the views stop holding callbacks
      // that reference the activity.
      selectPhoneNumView.setOnClickListener(null);
      selectPhoneNumView = null;
      giveFriendView.setOnClickListener(null);
      giveFriendView = null;
      buyBabiView.setOnClickListener(null);
      buyBabiView = null;
      loginView.setOnClickListener(null);
      loginView = null;

      // Cleared last; from here on, any further unbind call fails the null check above.
      this.target = null;
    }
  }
}
