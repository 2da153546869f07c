/*
 * Finds the article list, its swipe-refresh container and the empty-state layout in the given
 * source and stores them in the fragment's fields. It gives each of the three views a click
 * listener that forwards to the fragment's onViewClicked. bind returns an InnerUnbinder, whose
 * constructor does this work and which remembers the three views. Its unbind nulls the fragment's
 * fields, detaches the listeners and can run only once.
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

public class ArticleFragment$$ViewBinder<T extends ArticleFragment> implements ViewBinder<T> {
    
    @Override
    public Unbinder bind(final ViewFinder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends ArticleFragment> implements Unbinder {


        /**
         * Cleared by unbind; a null value here marks the bindings as already released.
         */
        public T target;

        
        /**
         * The three views are kept here, apart from the fragment's fields, so unbind can still
         * reach them to remove their listeners after nulling those fields.
         */
        public View articleRlvView;
        public View articleSrvView;
        public View blankLayoutView;

        public InnerUnbinder(final T target, ViewFinder finder, Object source) {
            this.target = target;
            // One local variable is reused for all three lookups, so each block must finish
            // storing and wiring its view before the next assignment replaces it.
            View view;
          view = finder.findRequiredView(source, R.id.article_rlv, "field 'mArticleRlv' and method 'onViewClicked'");
          finder.findRequiredView(view, R.id.article_rlv, "field 'mArticleRlv'");
          target.mArticleRlv = (SlideRecyclerListView) view;
          articleRlvView = view;
          // onViewClicked acts only on the blankLayout id, so clicks on the list and the refresh
          // view reach it but change nothing.
          view.setOnClickListener(new ClickCallback() {
            @Override
            public void doClick(View v) {
              target.onViewClicked(v);
            }
          });
          view = finder.findRequiredView(source, R.id.article_srv, "field 'mArticleSrv' and method 'onViewClicked'");
          finder.findRequiredView(view, R.id.article_srv, "field 'mArticleSrv'");
          target.mArticleSrv = (SwipeRefreshView) view;
          articleSrvView = view;
          view.setOnClickListener(new ClickCallback() {
            @Override
            public void doClick(View v) {
              target.onViewClicked(v);
            }
          });
          view = finder.findRequiredView(source, R.id.blankLayout, "field 'mBlankLayout' and method 'onViewClicked'");
          finder.findRequiredView(view, R.id.blankLayout, "field 'mBlankLayout'");
          target.mBlankLayout = (LinearLayout) view;
          blankLayoutView = view;
          view.setOnClickListener(new ClickCallback() {
            @Override
            public void doClick(View v) {
              target.onViewClicked(v);
            }
          });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second call finds target null and throws instead of touching views that were
            // already released.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            
            target.mArticleRlv = null;
            target.mArticleSrv = null;
            target.mBlankLayout = null;
          // Clearing each listener drops the anonymous callback, which holds the fragment.
          articleRlvView.setOnClickListener(null);
          articleRlvView = null;
          articleSrvView.setOnClickListener(null);
          articleSrvView = null;
          blankLayoutView.setOnClickListener(null);
          blankLayoutView = null;
            
            this.target = null;
        }
    }
}
