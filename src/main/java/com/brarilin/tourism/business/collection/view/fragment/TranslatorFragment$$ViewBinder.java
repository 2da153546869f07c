/*
 * Attaches three views from the fragment's layout to its public fields and sends their clicks to
 * onViewClicked, then detaches them on demand. bind only builds an InnerUnbinder, whose
 * constructor does all lookups, casts, field writes and listener setup at once. The binder also
 * keeps its own references to the views, so unbind can clear their listeners after the fragment's
 * fields are nulled. unbind works once per binding, because it clears target at its end.
 */
package com.brarilin.tourism.business.collection.view.fragment;

import android.view.View;

import butterknife.Unbinder;

import com.brarilin.tourism.R;
import com.test.ClickCallback;
import com.test.ViewBinder;
import com.test.ViewFinder;

public class TranslatorFragment$$ViewBinder<T extends TranslatorFragment> implements ViewBinder<T> {

  @Override
  public Unbinder bind(ViewFinder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TranslatorFragment> implements Unbinder {

    /**
     * Non-null from construction until unbind; unbind uses null here as the sign that the bindings
     * are already released.
     */
    public T target;

    /**
     * Kept apart from target.mTranslatorRlv so unbind can still reach the view to remove its
     * listener.
     */
    public View rlvView;
    public View srvView;
    public View blankLayoutView;

    public InnerUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;

      View rlv;
      // The description string names both the field and the click method bound to this id.
      rlv = finder.findRequiredView(source, R.id.translator_rlv, "field 'mTranslatorRlv' and method 'onViewClicked'");
      finder.asView(rlv, R.id.translator_rlv, "field 'mTranslatorRlv'");
      // The cast throws ClassCastException if the layout puts a different widget type under this
      // id.
      target.mTranslatorRlv = (com.brarilin.framework.widget.SlideRecyclerListView) rlv;
      rlvView = rlv;
      // Every click goes to the same onViewClicked, which must tell the views apart by id.
      rlv.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(android.view.View view) {
          target.onViewClicked(view);
        }
      });

      View srv;
      srv = finder.findRequiredView(source, R.id.translator_srv, "field 'mTranslatorSrv' and method 'onViewClicked'");
      finder.asView(srv, R.id.translator_srv, "field 'mTranslatorSrv'");
      target.mTranslatorSrv = (com.brarilin.framework.widget.SwipeRefreshView) srv;
      srvView = srv;
      srv.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(android.view.View view) {
          target.onViewClicked(view);
        }
      });

      View blankLayout;
      blankLayout = finder.findRequiredView(source, R.id.blankLayout, "field 'mBlankLayout' and method 'onViewClicked'");
      finder.asView(blankLayout, R.id.blankLayout, "field 'mBlankLayout'");
      target.mBlankLayout = (android.widget.LinearLayout) blankLayout;
      blankLayoutView = blankLayout;
      blankLayout.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(android.view.View view) {
          target.onViewClicked(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind lands here, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTranslatorRlv = null;
      target.mTranslatorSrv = null;
      target.mBlankLayout = null;

      // Dropping the listener ends the anonymous callback's hold on target, so a view that
      // outlives the fragment does not keep it alive.
      rlvView.setOnClickListener(null);
      rlvView = null;
      srvView.setOnClickListener(null);
      srvView = null;
      blankLayoutView.setOnClickListener(null);
      blankLayoutView = null;

      this.target = null;
    }
  }
}
