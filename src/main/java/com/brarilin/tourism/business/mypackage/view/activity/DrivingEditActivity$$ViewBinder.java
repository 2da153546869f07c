/*
 * Connects the layout views of a DrivingEditActivity to its fields, forwards taps on the clickable
 * ones to its onViewClicked method, and undoes all of this on request. bind only creates an
 * InnerUnbinder, and that object's constructor does the binding. For each id it fetches the view
 * from the given source through the ViewFinder as the field's widget type and stores it on the
 * target. Ten of those views also get a click listener that calls target.onViewClicked, and the
 * unbinder keeps its own reference to each of them. unbind may run once after construction; it
 * nulls the target's view fields and detaches those listeners.
 */
package com.brarilin.tourism.business.mypackage.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarilin.framework.widget.RippleView;
import com.brarilin.tourism.R;
import com.test.ClickCallback;
import com.test.ViewBinder;
import com.test.ViewFinder;

/**
 * Generic over T so one binder serves DrivingEditActivity and any subclass; the activity fields it
 * writes are public, so it assigns them directly.
 */
public class DrivingEditActivity$$ViewBinder<T extends DrivingEditActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, final T target, Object source) {
    // Nothing is stored here; each call returns a new unbinder that has already bound every view,
    // and that object is the only handle for undoing this bind.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target until unbind, plus a reference to every view it gave a listener, so those
   * listeners can still be removed after the target's own fields are cleared.
   */
  protected static class InnerUnbinder<T extends DrivingEditActivity> implements
      Unbinder {

    /**
     * Non-null from construction until unbind; unbind uses null here to detect a second call.
     */
    public T target;

    /**
     * Each view* field keeps one clickable view so unbind can call setOnClickListener(null) on it;
     * views bound without a listener get no such field.
     */
    public View viewCommonTitleIvLeft;

    public View viewEtName;

    public View viewEtNamePinyin;

    public View viewEtPhone;

    public View viewTvAddPic;

    public View viewDrivingImgLayout;

    public View viewTvNext;

    public View viewTvChooseNext;

    public View viewTvMailSubmit;

    public View viewTvAddrSubmit;

    /**
     * Binding follows layout order and mixes plain lookups with clickable ones. For a clickable
     * view, find returns it as a plain View, bindField receives the view with its id and field
     * description, and only then is the view cast and stored. Each description names the field
     * and, where present, the click method, and goes to the finder with the lookup.
     */
    public InnerUnbinder(T target, ViewFinder finder, Object source) {
      this.target = target;

      // Reused for each clickable view in turn; the listener closures do not capture it, since
      // each receives the clicked view as its argument.
      View view;
      // The view is cast to ImageView below; a view of another type under this id would make the
      // cast throw ClassCastException.
      view = finder.find(source, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft' and method 'onViewClicked'");
      finder.bindField(view, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft'");
      target.mCommonTitleIvLeft = (ImageView) view;
      viewCommonTitleIvLeft = view;
      // ClickCallback is passed to setOnClickListener, so it serves as the view's OnClickListener.
      // Its doClick hands the clicked view to the activity, which tells the buttons apart by view
      // id. The closure captures the constructor's target parameter, not the field, so nulling the
      // field in unbind does not reach it; only removing the listener does.
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      // Views with no click handling are fetched already typed by findAs and stored straight on
      // the target, with no copy kept in this unbinder.
      target.mCommonTitleRvLeft = finder.findAs(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
      target.mCommonTitleTvLeft = finder.findAs(source, R.id.common_title_tv_left, "field 'mCommonTitleTvLeft'", TextView.class);
      target.mCommonTitleTvTitle = finder.findAs(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
      target.mCommonTitleIvRight = finder.findAs(source, R.id.common_title_iv_right, "field 'mCommonTitleIvRight'", ImageView.class);
      target.mCommonTitleRvRight = finder.findAs(source, R.id.common_title_rv_right, "field 'mCommonTitleRvRight'", RippleView.class);
      target.mCommonTitleTvRight = finder.findAs(source, R.id.common_title_tv_right, "field 'mCommonTitleTvRight'", TextView.class);
      // Same four steps as the title icon: find, bindField, cast (to EditText here), keep the view
      // and attach forwarding.
      view = finder.find(source, R.id.et_name, "field 'mEtName' and method 'onViewClicked'");
      finder.bindField(view, R.id.et_name, "field 'mEtName'");
      target.mEtName = (EditText) view;
      viewEtName = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      view = finder.find(source, R.id.et_name_pinyin, "field 'mEtNamePinyin' and method 'onViewClicked'");
      finder.bindField(view, R.id.et_name_pinyin, "field 'mEtNamePinyin'");
      target.mEtNamePinyin = (EditText) view;
      viewEtNamePinyin = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      view = finder.find(source, R.id.et_phone, "field 'mEtPhone' and method 'onViewClicked'");
      finder.bindField(view, R.id.et_phone, "field 'mEtPhone'");
      target.mEtPhone = (EditText) view;
      viewEtPhone = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      view = finder.find(source, R.id.tv_add_pic, "field 'mTvAddPic' and method 'onViewClicked'");
      finder.bindField(view, R.id.tv_add_pic, "field 'mTvAddPic'");
      target.mTvAddPic = (TextView) view;
      viewTvAddPic = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      view = finder.find(source, R.id.driving_img_layout, "field 'mDrivingImgLayout' and method 'onViewClicked'");
      finder.bindField(view, R.id.driving_img_layout, "field 'mDrivingImgLayout'");
      target.mDrivingImgLayout = (LinearLayout) view;
      viewDrivingImgLayout = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      view = finder.find(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
      finder.bindField(view, R.id.tv_next, "field 'mTvNext'");
      target.mTvNext = (TextView) view;
      viewTvNext = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      // The two checkboxes get no forwarding here; initView in the activity sets its own listeners
      // on them.
      target.mCkMail = finder.findAs(source, R.id.ck_mail, "field 'mCkMail'", CheckBox.class);
      target.mCkAdr = finder.findAs(source, R.id.ck_adr, "field 'mCkAdr'", CheckBox.class);
      view = finder.find(source, R.id.tv_choose_next, "field 'mTvChooseNext' and method 'onViewClicked'");
      finder.bindField(view, R.id.tv_choose_next, "field 'mTvChooseNext'");
      target.mTvChooseNext = (TextView) view;
      viewTvChooseNext = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      target.mEtMailAddr = finder.findAs(source, R.id.et_mail_addr, "field 'mEtMailAddr'", EditText.class);
      view = finder.find(source, R.id.tv_mail_submit, "field 'mTvMailSubmit' and method 'onViewClicked'");
      finder.bindField(view, R.id.tv_mail_submit, "field 'mTvMailSubmit'");
      target.mTvMailSubmit = (TextView) view;
      viewTvMailSubmit = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      target.mEtAddrName = finder.findAs(source, R.id.et_addr_name, "field 'mEtAddrName'", EditText.class);
      target.mEtAddrPhone = finder.findAs(source, R.id.et_addr_phone, "field 'mEtAddrPhone'", EditText.class);
      target.mEtAddrCode = finder.findAs(source, R.id.et_addr_code, "field 'mEtAddrCode'", EditText.class);
      target.mEtAddrDes = finder.findAs(source, R.id.et_addr_des, "field 'mEtAddrDes'", EditText.class);
      view = finder.find(source, R.id.tv_addr_submit, "field 'mTvAddrSubmit' and method 'onViewClicked'");
      finder.bindField(view, R.id.tv_addr_submit, "field 'mTvAddrSubmit'");
      target.mTvAddrSubmit = (TextView) view;
      viewTvAddrSubmit = view;
      view.setOnClickListener(new ClickCallback() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      target.mTvPreviewLan = finder.findAs(source, R.id.tv_preview_lan, "field 'mTvPreviewLan'", TextView.class);
      target.mTvPreviewName = finder.findAs(source, R.id.tv_preview_name, "field 'mTvPreviewName'", TextView.class);
      target.mTvPreviewPhone = finder.findAs(source, R.id.tv_preview_phone, "field 'mTvPreviewPhone'", TextView.class);
      target.mTvPreviewDes = finder.findAs(source, R.id.tv_preview_des, "field 'mTvPreviewDes'", TextView.class);
      target.mLicenceLayout = finder.findAs(source, R.id.licence_layout, "field 'mLicenceLayout'", LinearLayout.class);
      target.mChooseLayout = finder.findAs(source, R.id.choose_layout, "field 'mChooseLayout'", LinearLayout.class);
      target.mMailLayout = finder.findAs(source, R.id.mail_layout, "field 'mMailLayout'", LinearLayout.class);
      target.mAddrLayout = finder.findAs(source, R.id.addr_layout, "field 'mAddrLayout'", LinearLayout.class);
      target.mPreviewLayout = finder.findAs(source, R.id.preview_layout, "field 'mPreviewLayout'", LinearLayout.class);
      target.mRlvHorizontal = finder.findAs(source, R.id.rlv_horizontal, "field 'mRlvHorizontal'", RecyclerView.class);
      target.mTvBase = finder.findAs(source, R.id.tv_base, "field 'mTvBase'", TextView.class);
      target.mTvPic = finder.findAs(source, R.id.tv_pic, "field 'mTvPic'", TextView.class);
      target.mPicCodeLayout = finder.findAs(source, R.id.pic_code_layout, "field 'mPicCodeLayout'", RelativeLayout.class);
      target.mTextView = finder.findAs(source, R.id.textView, "field 'mTextView'", TextView.class);
      target.mTvNameLabel = finder.findAs(source, R.id.tv_name_label, "field 'mTvNameLabel'", TextView.class);
      target.mTvPhoneLabel = finder.findAs(source, R.id.tv_phone_label, "field 'mTvPhoneLabel'", TextView.class);
      target.mTvCodeLabel = finder.findAs(source, R.id.tv_code_label, "field 'mTvCodeLabel'", TextView.class);
      target.mTvAddrLabel = finder.findAs(source, R.id.tv_addr_label, "field 'mTvAddrLabel'", TextView.class);
    }

    /**
     * Target fields are cleared first, then the kept views lose their listeners. this.target is
     * nulled last, so a repeat call throws IllegalStateException before it can reach the
     * already-null view fields.
     */
    @Override
    public void unbind() {
      // Read into a local so the null check and all the clears work on one value of the field.
      T target = this.target;
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      // Clears every field the constructor set on the target, clickable or not, so the activity no
      // longer holds these views.
      target.mCommonTitleIvLeft = null;
      target.mCommonTitleRvLeft = null;
      target.mCommonTitleTvLeft = null;
      target.mCommonTitleTvTitle = null;
      target.mCommonTitleIvRight = null;
      target.mCommonTitleRvRight = null;
      target.mCommonTitleTvRight = null;
      target.mEtName = null;
      target.mEtNamePinyin = null;
      target.mEtPhone = null;
      target.mTvAddPic = null;
      target.mDrivingImgLayout = null;
      target.mTvNext = null;
      target.mCkMail = null;
      target.mCkAdr = null;
      target.mTvChooseNext = null;
      target.mEtMailAddr = null;
      target.mTvMailSubmit = null;
      target.mEtAddrName = null;
      target.mEtAddrPhone = null;
      target.mEtAddrCode = null;
      target.mEtAddrDes = null;
      target.mTvAddrSubmit = null;
      target.mTvPreviewLan = null;
      target.mTvPreviewName = null;
      target.mTvPreviewPhone = null;
      target.mTvPreviewDes = null;
      target.mLicenceLayout = null;
      target.mChooseLayout = null;
      target.mMailLayout = null;
      target.mAddrLayout = null;
      target.mPreviewLayout = null;
      target.mRlvHorizontal = null;
      target.mTvBase = null;
      target.mTvPic = null;
      target.mPicCodeLayout = null;
      target.mTextView = null;
      target.mTvNameLabel = null;
      target.mTvPhoneLabel = null;
      target.mTvCodeLabel = null;
      target.mTvAddrLabel = null;

      // Each listener is removed before its reference is dropped; this is possible only because
      // the kept view fields survive after the target's own copies are nulled.
      viewCommonTitleIvLeft.setOnClickListener(null);
      viewCommonTitleIvLeft = null;
      viewEtName.setOnClickListener(null);
      viewEtName = null;
      viewEtNamePinyin.setOnClickListener(null);
      viewEtNamePinyin = null;
      viewEtPhone.setOnClickListener(null);
      viewEtPhone = null;
      viewTvAddPic.setOnClickListener(null);
      viewTvAddPic = null;
      viewDrivingImgLayout.setOnClickListener(null);
      viewDrivingImgLayout = null;
      viewTvNext.setOnClickListener(null);
      viewTvNext = null;
      viewTvChooseNext.setOnClickListener(null);
      viewTvChooseNext = null;
      viewTvMailSubmit.setOnClickListener(null);
      viewTvMailSubmit = null;
      viewTvAddrSubmit.setOnClickListener(null);
      viewTvAddrSubmit = null;

      this.target = null;
    }
  }
}
