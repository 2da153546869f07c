/*
 * Connects ShareActivity's nine display views and its share button, and undoes that link. bind
 * returns an InnerUnbinder whose constructor looks up each view by id in source through the finder
 * and writes it into the activity's public fields. The share button gets a ClickCallback that
 * forwards clicks to the activity's onClick. unbind nulls those fields, detaches the button
 * listener and clears target, after which another unbind throws IllegalStateException.
 */
package com.brarilin.tourism.business.usercenter.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarilin.framework.widget.RippleView;
import com.brarilin.tourism.R;
import com.test.ClickCallback;
import com.test.ViewFinder;
import com.test.ViewBinder;

public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ShareActivity> implements Unbinder {
    public T target;

    /**
     * The share button has no activity field, so this is the only reference unbind has for
     * removing its listener.
     */
    public View shareButtonView;

    public InnerUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;

      // Each typed lookup returns a view already of the requested class, so no cast is needed on
      // these assignments.
      target.mCommonTitleRvLeft = finder.findRequiredViewAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
      target.mCommonTitleTvTitle = finder.findRequiredViewAsType(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
      target.mShareAppTvShareFriend = finder.findRequiredViewAsType(source, R.id.share_app_tv_share_friend, "field 'mShareAppTvShareFriend'", TextView.class);
      target.mShareAppTvFriendRegiter = finder.findRequiredViewAsType(source, R.id.share_app_tv_friend_regiter, "field 'mShareAppTvFriendRegiter'", TextView.class);
      target.mShareAppTvFriendCalled = finder.findRequiredViewAsType(source, R.id.share_app_tv_friend_called, "field 'mShareAppTvFriendCalled'", TextView.class);
      target.mShareAppTvShareGetBabiTips = finder.findRequiredViewAsType(source, R.id.share_app_tv_share_get_babi_tips, "field 'mShareAppTvShareGetBabiTips'", TextView.class);
      target.mShareAppTvShareFriendContent = finder.findRequiredViewAsType(source, R.id.share_app_tv_share_friend_content, "field 'mShareAppTvShareFriendContent'", TextView.class);
      target.mShareAppTvFriendRegistContent = finder.findRequiredViewAsType(source, R.id.share_app_tv_friend_regist_content, "field 'mShareAppTvFriendRegistContent'", TextView.class);
      target.mShareAppTvFriendCalledContent = finder.findRequiredViewAsType(source, R.id.share_app_tv_friend_called_content, "field 'mShareAppTvFriendCalledContent'", TextView.class);
      View view = finder.findRequiredView(source, R.id.share_app_bt_share, "method 'onClick'");
      shareButtonView = view;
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
      // A cleared target means unbind already ran; without this check shareButtonView would be
      // null below and throw a NullPointerException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mCommonTitleRvLeft = null;
      target.mCommonTitleTvTitle = null;
      target.mShareAppTvShareFriend = null;
      target.mShareAppTvFriendRegiter = null;
      target.mShareAppTvFriendCalled = null;
      target.mShareAppTvShareGetBabiTips = null;
      target.mShareAppTvShareFriendContent = null;
      target.mShareAppTvFriendRegistContent = null;
      target.mShareAppTvFriendCalledContent = null;

      // Removing the callback stops the button from holding the captured activity.
      shareButtonView.setOnClickListener(null);
      shareButtonView = null;

      this.target = null;
    }
  }
}
