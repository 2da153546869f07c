/*
 * Finds the collection screen's radio group, its three radio buttons and the fragment container in
 * the given source and stores them in the activity's fields. It also makes the close icon forward
 * clicks to the activity's onViewClicked. bind builds an InnerUnbinder that does all the lookups
 * in its constructor and keeps what it needs to undo them. unbind then nulls those fields again
 * and can run only once.
 */
package com.brarilin.tourism.business.collection.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;

import com.brarilin.tourism.R;
import com.test.ClickCallback;
import com.test.ViewFinder;
import com.test.ViewBinder;

public class CollectionActivity$$ViewBinder<T extends CollectionActivity> implements ViewBinder<T> {
    
    @Override
    public Unbinder bind(final ViewFinder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends CollectionActivity> implements Unbinder {


        /**
         * Held so unbind can clear the target's fields; set to null by unbind, which is how a
         * second unbind call is detected.
         */
        public T target;

        
        /**
         * Kept only so unbind can still reach the close icon and remove its click listener.
         */
        public View closeIvView;

        public InnerUnbinder(final T target, ViewFinder finder, Object source) {
            this.target = target;
            
            target.mMainRg = finder.findRequiredViewAsType(source, R.id.main_rg, "field 'mMainRg'", RadioGroup.class);
            target.mRbArticle = finder.findRequiredViewAsType(source, R.id.rb_article, "field 'mRbArticle'", RadioButton.class);
            target.mRbChat = finder.findRequiredViewAsType(source, R.id.rb_chat, "field 'mRbChat'", RadioButton.class);
            target.mRbTranslator = finder.findRequiredViewAsType(source, R.id.rb_translator, "field 'mRbTranslator'", RadioButton.class);
            target.mMainFl = finder.findRequiredViewAsType(source, R.id.main_fl, "field 'mMainFl'", FrameLayout.class);
          // The message strings passed to the finder name the field or method each lookup serves.
          View view;
            view = finder.findRequiredView(source, R.id.collect_iv_close, "method 'onViewClicked'");
            closeIvView = view;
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
            // A second unbind call finds target already null and throws here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            
            target.mMainRg = null;
            target.mRbArticle = null;
            target.mRbChat = null;
            target.mRbTranslator = null;
            target.mMainFl = null;
          // Removing the listener drops the anonymous callback, which holds a reference to the
          // activity.
          closeIvView.setOnClickListener(null);
          closeIvView = null;
            
            this.target = null;
        }
    }
}
