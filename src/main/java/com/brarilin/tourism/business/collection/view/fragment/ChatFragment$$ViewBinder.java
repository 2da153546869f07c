/*
 * Wires three views of a ChatFragment layout into the fragment's fields and sends their clicks to
 * its onViewClicked method. bind returns an InnerUnbinder, and its constructor does the lookups,
 * the casts and the listener setup. The unbinder keeps each view so that unbind can later detach
 * the listeners and clear the fragment's fields. unbind may run only once for each bind, because a
 * second call finds target null and throws.
 */
package com.brarilin.tourism.business.collection.view.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.brarilin.framework.widget.SlideRecyclerListView;
import com.brarilin.framework.widget.SwipeRefreshView;
import com.brarilin.tourism.R;
import com.test.ClickCallback;
import com.test.ViewFinder;
import com.test.ViewBinder;

public class ChatFragment$$ViewBinder<T extends ChatFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the bound views in its own fields, so listeners can still be detached after the
   * fragment's fields are nulled.
   */
  protected static class InnerUnbinder<T extends ChatFragment> implements Unbinder {
    public T target;

    public View viewChatRlv;

    public View viewChatSrv;

    public View viewBlankLayout;

    /**
     * Each block repeats one pattern: findRequiredView looks the view up, and its description
     * string names the field and method to report if the view is missing. The view is then cast to
     * the field's type, remembered here, and given a listener that forwards the click to the
     * target.
     */
    public InnerUnbinder(T target, ViewFinder finder,final Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.chat_rlv, "field 'mChatRlv' and method 'onViewClicked'");
      finder.findRequiredView(view, R.id.chat_rlv, "field 'mChatRlv'");
      target.mChatRlv = (SlideRecyclerListView) view;
      viewChatRlv = view;
      view.setOnClickListener(new ClickCallback(){
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      view = finder.findRequiredView(source, R.id.chat_srv, "field 'mChatSrv' and method 'onViewClicked'");
      finder.findRequiredView(view, R.id.chat_srv, "field 'mChatSrv'");
      target.mChatSrv = (SwipeRefreshView) view;
      viewChatSrv = view;
      view.setOnClickListener(new ClickCallback(){
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      view = finder.findRequiredView(source, R.id.blankLayout, "field 'mBlankLayout' and method 'onViewClicked'");
      finder.findRequiredView(view, R.id.blankLayout, "field 'mBlankLayout'");
      target.mBlankLayout = (LinearLayout) view;
      viewBlankLayout = view;
      view.setOnClickListener(new ClickCallback(){
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    }

    @Override
    public void unbind() {
      // target is the bound flag. It is cleared last, so a repeated unbind fails here and not on
      // the null views below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mChatRlv = null;
      target.mChatSrv = null;
      target.mBlankLayout = null;

      viewChatRlv.setOnClickListener(null);
      viewChatRlv = null;
      viewChatSrv.setOnClickListener(null);
      viewChatSrv = null;
      viewBlankLayout.setOnClickListener(null);
      viewBlankLayout = null;

      this.target = null;
    }
  }
}
