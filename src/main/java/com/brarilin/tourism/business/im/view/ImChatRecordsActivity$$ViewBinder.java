/*
 * Binds the chat-records screen's views to the activity's public fields and wires the
 * leave-message click, then undoes both on request. bind builds an InnerUnbinder, and its
 * constructor does all the work: it looks up each view by resource id in the given source, casts
 * it, and stores it on the target. The target's layout must already be in place before binding,
 * because every lookup is for a required view. unbind nulls the same fields, detaches the click
 * listener and can run only once.
 */
package com.brarilin.tourism.business.im.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarilin.framework.widget.CommonRecyclerListView;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.framework.widget.SwipeRefreshView;
import com.brarilin.tourism.R;
import com.test.ClickCallback;
import com.test.ViewFinder;
import com.test.ViewBinder;

/**
 * Returns the unbinder straight away, so by the time bind returns the target's fields are filled
 * and the click listener is attached.
 */
public class ImChatRecordsActivity$$ViewBinder<T extends com.brarilin.tourism.business.im.view.ImChatRecordsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final ViewFinder finder, final T target, Object source) {
    return new InnerUnbinder<T>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.brarilin.tourism.business.im.view.ImChatRecordsActivity> implements Unbinder {
    public T target;

    /**
     * Kept separately from the target field so unbind can still reach the view and remove its
     * listener.
     */
    public View leaveMessageView;

    public InnerUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;

      // Each lookup passes a text naming the field, which the finder can use to say which binding
      // failed when a view id is missing or has the wrong type.
      target.mImRecordsTitleRvLeft = finder.findRequiredViewAsType(source, R.id.im_records_title_rv_left, "field 'mImRecordsTitleRvLeft'", RippleView.class);
      target.mImRecordsTitleTvNickname = finder.findRequiredViewAsType(source, R.id.im_records_title_tv_nickname, "field 'mImRecordsTitleTvNickname'", TextView.class);
      target.mImRecordsTitleTvOnlineStatus = finder.findRequiredViewAsType(source, R.id.im_records_title_tv_online_status, "field 'mImRecordsTitleTvOnlineStatus'", TextView.class);
      target.mImRecordsTitleIvRight = finder.findRequiredViewAsType(source, R.id.im_records_title_iv_right, "field 'mImRecordsTitleIvRight'", ImageView.class);
      target.mImRecordsTitleRvRight = finder.findRequiredViewAsType(source, R.id.im_records_title_rv_right, "field 'mImRecordsTitleRvRight'", RippleView.class);
      target.mImRecordsIvNoRecord = finder.findRequiredViewAsType(source, R.id.im_records_iv_no_record, "field 'mImRecordsIvNoRecord'", ImageView.class);
      target.mChatRecordDetaiRl = finder.findRequiredViewAsType(source, R.id.chat_record_detai_rl, "field 'mChatRecordDetaiRl'", RelativeLayout.class);
      target.mImRecordsCrcv = finder.findRequiredViewAsType(source, R.id.im_records_crcv, "field 'mImRecordsCrcv'", CommonRecyclerListView.class);
      target.mImRecordsSrv = finder.findRequiredViewAsType(source, R.id.im_records_srv, "field 'mImRecordsSrv'", SwipeRefreshView.class);
      // One lookup serves both the field and the click handler, which is why its description names
      // both.
      View view = finder.findRequiredView(source, R.id.im_records_tv_leave_message, "field 'mImRecordsTvLeaveMessage' and method 'onViewClicked'");
      finder.castView(view, R.id.im_records_tv_leave_message, "field 'mImRecordsTvLeaveMessage'");
      target.mImRecordsTvLeaveMessage = (TextView) view;
      leaveMessageView = view;
      // The click goes to target.onViewClicked with the clicked view, and that method picks its
      // action by the view id.
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target reference is cleared at the end of unbind, so a second call finds null and
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mImRecordsTitleRvLeft = null;
      target.mImRecordsTitleTvNickname = null;
      target.mImRecordsTitleTvOnlineStatus = null;
      target.mImRecordsTitleIvRight = null;
      target.mImRecordsTitleRvRight = null;
      target.mImRecordsIvNoRecord = null;
      target.mChatRecordDetaiRl = null;
      target.mImRecordsCrcv = null;
      target.mImRecordsSrv = null;
      target.mImRecordsTvLeaveMessage = null;

      // Removing the listener drops the anonymous callback, which holds the target, from the view.
      leaveMessageView.setOnClickListener(null);
      leaveMessageView = null;

      // Clearing the reference is what marks this unbinder as used.
      this.target = null;
    }
  }
}
