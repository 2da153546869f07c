/*
 * Wires the translator screen's views into a TranslatorFragment. The constructor looks up each
 * view in the given source through the ViewFinder and stores it in the fragment's public fields.
 * It also routes clicks on seven views to the fragment's single onClick. Views that carry a
 * listener are kept in the unbinder's own fields so that unbind can detach those listeners later.
 * The fragment's fields are only filled once bind has run; unbind nulls them again, and a second
 * unbind throws.
 */
package com.brarilin.tourism.business.main.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarilin.tourism.R;
import com.test.ClickCallback;
import com.test.ViewBinder;
import com.test.ViewFinder;

/**
 * bind only creates an InnerUnbinder; all lookups and listener wiring happen in its constructor,
 * so the returned object is the only handle for undoing them.
 */
public class TranslatorFragment$$ViewBinder<T extends TranslatorFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final ViewFinder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TranslatorFragment> implements Unbinder {

    /**
     * Kept so unbind can null the fragment's fields; a null value is how unbind detects that it
     * has already run.
     */
    public T target;

    /**
     * Holds the language-selection layout so its click listener can be removed in unbind; the
     * other view fields below do the same for their own clickable views.
     */
    public View view2131231387;

    public View view2131231333;

    public View view2131231335;

    public View view2131231764;

    public View view2131231763;

    public View view2131231765;

    public View view2131231445;

    public InnerUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;

      // Reused for every view that needs a listener, whether or not it also fills a fragment
      // field.
      View view;
      target.mMainFgBateAIvSrcLanIcon = finder.findViewAsType(source, R.id.main_fg_bate_a_iv_src_lan_icon, "field 'mMainFgBateAIvSrcLanIcon'", ImageView.class);
      target.mMainFgBateATvSrcLan = finder.findViewAsType(source, R.id.main_fg_bate_a_tv_src_lan, "field 'mMainFgBateATvSrcLan'", TextView.class);
      target.mMainFgBateATvTarLan = finder.findViewAsType(source, R.id.main_fg_bate_a_tv_tar_lan, "field 'mMainFgBateATvTarLan'", TextView.class);
      target.mMainFgBateAIvTarLanIcon = finder.findViewAsType(source, R.id.main_fg_bate_a_iv_tar_lan_icon, "field 'mMainFgBateAIvTarLanIcon'", ImageView.class);
      // The description names both the field and onClick because this one view feeds both
      // bindings, so a lookup failure message points at both.
      view = finder.findRequiredView(source, R.id.main_fg_bate_a_rl_select_lan, "field 'mMainFgBateARlSelectLan' and method 'onClick'");
      finder.castView(view, R.id.main_fg_bate_a_rl_select_lan, "field 'mMainFgBateARlSelectLan'");
      target.mMainFgBateARlSelectLan = (RelativeLayout) view;
      view2131231387 = view;
      // Each listener in this constructor forwards the clicked view to target.onClick, which
      // dispatches on the view's id.
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View view) {
           target.onClick(view);
        }
      });
      target.mMainTranslatorArtificialTool = finder.findViewAsType(source, R.id.layout_translator_artificial_tool, "field 'mMainTranslatorArtificialTool'", LinearLayout.class);
      // Looked up without a type because the fragment declares vLine as a plain View.
      target.vLine = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
      view = finder.findRequiredView(source, R.id.layout_translator_artificial, "field 'mTranslatorArtificial' and method 'onClick'");
      finder.castView(view, R.id.layout_translator_artificial, "field 'mTranslatorArtificial'");
      target.mTranslatorArtificial = (LinearLayout) view;
      view2131231333 = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View view) {
           target.onClick(view);
        }
      });
      target.mNewMainFgRlNewUserGuide = finder.findViewAsType(source, R.id.main_translator_fg_rl_new_user_guide, "field 'mNewMainFgRlNewUserGuide'", RelativeLayout.class);
      target.mNewMainFgIvNewUserGuide = finder.findViewAsType(source, R.id.main_translator_fg_iv_new_user_guide, "field 'mNewMainFgIvNewUserGuide'", ImageView.class);
      // These views get a listener but no fragment field, so the unbinder holds the only reference
      // needed to detach them.
      view = finder.findRequiredView(source, R.id.layout_translator_immediate, "method 'onClick'");
      view2131231335 = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View view) {
           target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_main_translator_voice, "method 'onClick'");
      view2131231764 = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View view) {
           target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_main_translator_picture, "method 'onClick'");
      view2131231763 = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View view) {
           target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_main_translator_words, "method 'onClick'");
      view2131231765 = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View view) {
           target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.main_translator_fg_v_new_user_guide_click, "method 'onClick'");
      view2131231445 = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View view) {
           target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a repeated call fails here instead of touching
      // views that are already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mMainFgBateAIvSrcLanIcon = null;
      target.mMainFgBateATvSrcLan = null;
      target.mMainFgBateATvTarLan = null;
      target.mMainFgBateAIvTarLanIcon = null;
      target.mMainFgBateARlSelectLan = null;
      target.mMainTranslatorArtificialTool = null;
      target.vLine = null;
      target.mTranslatorArtificial = null;
      target.mNewMainFgRlNewUserGuide = null;
      target.mNewMainFgIvNewUserGuide = null;

      // Each listener is removed before the reference is dropped, so the view no longer holds a
      // callback that captures target.
      view2131231387.setOnClickListener(null);
      view2131231387 = null;
      view2131231333.setOnClickListener(null);
      view2131231333 = null;
      view2131231335.setOnClickListener(null);
      view2131231335 = null;
      view2131231764.setOnClickListener(null);
      view2131231764 = null;
      view2131231763.setOnClickListener(null);
      view2131231763 = null;
      view2131231765.setOnClickListener(null);
      view2131231765 = null;
      view2131231445.setOnClickListener(null);
      view2131231445 = null;

      // Cleared last; this is the marker the check at the top of unbind relies on.
      this.target = null;
    }
  }
}
