/*
 * Connects a RedPacketActivity to its layout: bind hands the finder, target and source to
 * InnerUnbinder, whose constructor looks up the title, send and close views, stores them in the
 * activity's public fields, and sends clicks on the send and close views to the activity's
 * onViewClicked. The returned Unbinder reverses all of this, so unbind must come after bind and
 * may run only once.
 */
package com.brarilin.tourism.business.redpackage.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarilin.tourism.R;
import com.test.ClickCallback;
import com.test.ViewBinder;
import com.test.ViewFinder;

public class RedPacketActivity$$ViewBinder<T extends com.brarilin.tourism.business.redpackage.view.activity.RedPacketActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.brarilin.tourism.business.redpackage.view.activity.RedPacketActivity> implements Unbinder {
    public T target;

    /**
     * Kept so that unbind can remove the send view's click listener after the activity's field has
     * been cleared.
     */
    public View view2131231591;

    public View view2131231300;

    public InnerUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;

      target.mRedPacketTitle = finder.findRequiredViewAsType(source, R.id.red_packet_title, "field 'mRedPacketTitle'", TextView.class);
      // This one view is both the mSendPacket field and a click source, which is why the
      // description names the field and the method.
      view2131231591 = finder.findRequiredView(source, R.id.send_packet, "field 'mSendPacket' and method 'onViewClicked'");
      finder.checkRequiredView(view2131231591, R.id.send_packet, "field 'mSendPacket'");
      target.mSendPacket = (TextView) view2131231591;
      view2131231591.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      view2131231300 = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
      finder.checkRequiredView(view2131231300, R.id.iv_close, "field 'mIvClose'");
      target.mIvClose = (ImageView) view2131231300;
      view2131231300.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a second call fails here instead of
      // touching views that were cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRedPacketTitle = null;
      target.mSendPacket = null;
      target.mIvClose = null;

      view2131231591.setOnClickListener(null);
      view2131231591 = null;
      view2131231300.setOnClickListener(null);
      view2131231300 = null;

      this.target = null;
    }
  }
}
