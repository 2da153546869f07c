/*
 * Binds GuideActivity's agreement views into its public fields and sends clicks on the enter
 * button and the agreement text to the activity's onClick. bind does no work itself. The
 * InnerUnbinder constructor does every lookup and sets every listener, so the fields are filled as
 * soon as bind returns. It also keeps the two clickable views so that unbind can later remove
 * their listeners.
 */
package com.brarilin.tourism.business.guide;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarilin.tourism.R;
import com.test.ClickCallback;
import com.test.ViewFinder;
import com.test.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final ViewFinder finder, final T target, Object source) {
    return new InnerUnbinder<T>(target, finder, source);
  }

  /**
   * Holds the target and the two clickable views. After unbind all three are null, so a second
   * unbind throws.
   */
  protected static class InnerUnbinder<T extends GuideActivity> implements Unbinder {
    public T target;

    public View view2131230841;

    public View view2131231753;

    public InnerUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;

      // The checkbox gets no click listener here; GuideActivity.initView gives it a checked-change
      // listener instead.
      target.ck_guide_service = finder.findRequiredViewAsType(source, R.id.ck_guide_service, "field 'ck_guide_service'", CheckBox.class);
      View view;
      view = finder.findRequiredView(source, R.id.btn_guide_into, "field 'btn_guide_into' and method 'onClick'");
      // The value castView returns is discarded, and the plain cast on the next line assigns the
      // field.
      finder.castView(view, R.id.btn_guide_into, "field 'btn_guide_into'");
      target.btn_guide_into = (Button) view;
      view2131230841 = view;
      // Both listeners call the same onClick, which tells the two views apart by their id.
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_guide_service, "field 'tv_guide_service' and method 'onClick'");
      finder.castView(view, R.id.tv_guide_service, "field 'tv_guide_service'");
      target.tv_guide_service = (TextView) view;
      view2131231753 = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is cleared at the end of this method, so this check stops a second unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ck_guide_service = null;
      target.btn_guide_into = null;
      target.tv_guide_service = null;

      // The listeners are removed through the saved views, because the target's fields were nulled
      // just above.
      view2131230841.setOnClickListener(null);
      view2131230841 = null;
      view2131231753.setOnClickListener(null);
      view2131231753 = null;

      this.target = null;
    }
  }
}
