/*
 * Binds the views of MicrosoftIMActivity's layout into the activity's public fields and sends
 * clicks on eleven of them to the activity's single onViewClicked handler. bind does no work
 * itself: it builds an InnerUnbinder, and that constructor does every lookup, cast and listener
 * registration in a fixed order. The unbinder also keeps its own references to the eleven
 * clickable views. That way unbind can still detach their listeners after it has nulled the
 * activity's fields. unbind clears the 26 activity fields, then the listeners, then drops its
 * target, and a second call throws IllegalStateException.
 */
package com.brarilin.tourism.business.im.microsoftview;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;

import com.brarilin.framework.emoji.EmojiconEditText;
import com.brarilin.framework.widget.CommonRecyclerListView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.common.widget.NewRecordView;
import com.test.ClickCallback;
import com.test.ViewBinder;
import com.test.ViewFinder;

/**
 * T is bounded by MicrosoftIMActivity, so the binder can assign the activity's public view fields
 * and call its onViewClicked directly.
 */
public class MicrosoftIMActivity$$ViewBinder<T extends MicrosoftIMActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(ViewFinder finder, T target, Object source) {
        // The returned Unbinder is the only handle for undoing the bindings, so the caller has to
        // keep it if the views and listeners are to be released later.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the bound activity and the clickable views between construction and unbind. Once
     * unbind has run, the object cannot be used again.
     */
    protected static class InnerUnbinder<T extends MicrosoftIMActivity> implements Unbinder {
        /**
         * Set to null at the end of unbind, and that null is what marks the bindings as already
         * cleared.
         */
        public T target;
        /**
         * These eleven fields repeat the clickable views held by the activity. unbind nulls the
         * activity's copies first and still needs these to remove the click listeners.
         */
        public View topStopTelephoneView;
        public View emojiView;
        public View sendView;
        public View redVoiceKeyView;
        public View blueVoiceKeyView;
        public View srcLanView;
        public View srcTextView;
        public View tranLanView;
        public View tranTextView;
        public View exchangeView;
        public View chooseVoiceOrTextView;

        public InnerUnbinder(T target, ViewFinder finder, Object source) {
            this.target = target;

            // A scratch variable reused for every clickable view. Each value is first stored in
            // the activity field and in one of this object's fields before the variable is
            // overwritten.
            View view;
            // Clickable views follow a fixed sequence: fetch, check, cast to the field's widget
            // type, remember locally, attach a listener. A layout view of another type fails at
            // the cast with ClassCastException.
            view = finder.findRequiredView(source, R.id.im_iv_top_stop_telephone, "field 'mImIvTopStopTelephone' and method 'onViewClicked'");
            finder.checkRequiredView(view, R.id.im_iv_top_stop_telephone, "field 'mImIvTopStopTelephone'");
            target.mImIvTopStopTelephone = (ImageView) view;
            this.topStopTelephoneView = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View view) {
                    // Captures the constructor's target parameter, not this.target, so the
                    // listener keeps reaching the activity until unbind removes it from the view.
                    target.onViewClicked(view);
                }
            });
            // Non-clickable views are fetched with their expected class and stored only in the
            // activity, since unbind has no listener to detach for them.
            target.mImTvTopNickName = finder.findRequiredViewAsType(source, R.id.im_tv_top_nick_name, "field 'mImTvTopNickName'", TextView.class);
            target.mImRlTop = finder.findRequiredViewAsType(source, R.id.im_rl_top, "field 'mImRlTop'", RelativeLayout.class);
            target.mImCrvImContent = finder.findRequiredViewAsType(source, R.id.im_crv_im_content, "field 'mImCrvImContent'", CommonRecyclerListView.class);
            target.mImEtBottomSengText = finder.findRequiredViewAsType(source, R.id.im_et_bottom_seng_text, "field 'mImEtBottomSengText'", EmojiconEditText.class);
            view = finder.findRequiredView(source, R.id.im_iv_bottom_emoji, "field 'mImIvBottomEmoji' and method 'onViewClicked'");
            finder.checkRequiredView(view, R.id.im_iv_bottom_emoji, "field 'mImIvBottomEmoji'");
            target.mImIvBottomEmoji = (ImageView) view;
            this.emojiView = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            view = finder.findRequiredView(source, R.id.im_bt_bottom_send, "field 'mImBtBottomSend' and method 'onViewClicked'");
            finder.checkRequiredView(view, R.id.im_bt_bottom_send, "field 'mImBtBottomSend'");
            target.mImBtBottomSend = (Button) view;
            this.sendView = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            target.mInputBox = finder.findRequiredViewAsType(source, R.id.input_box, "field 'mInputBox'", LinearLayout.class);
            target.mRedVoice = finder.findRequiredViewAsType(source, R.id.red_voice, "field 'mRedVoice'", NewRecordView.class);
            target.mBlueVoice = finder.findRequiredViewAsType(source, R.id.blue_voice, "field 'mBlueVoice'", NewRecordView.class);
            target.mReVoice = finder.findRequiredViewAsType(source, R.id.re_voice, "field 'mReVoice'", RelativeLayout.class);
            view = finder.findRequiredView(source, R.id.red_voice_key, "field 'mRedVoiceKey' and method 'onViewClicked'");
            finder.checkRequiredView(view, R.id.red_voice_key, "field 'mRedVoiceKey'");
            target.mRedVoiceKey = (Button) view;
            this.redVoiceKeyView = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            view = finder.findRequiredView(source, R.id.blue_voice_key, "field 'mBlueVoiceKey' and method 'onViewClicked'");
            finder.checkRequiredView(view, R.id.blue_voice_key, "field 'mBlueVoiceKey'");
            target.mBlueVoiceKey = (Button) view;
            this.blueVoiceKeyView = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            target.mReKeyboard = finder.findRequiredViewAsType(source, R.id.re_keyboard, "field 'mReKeyboard'", RelativeLayout.class);
            // The activity's choose_voice_or_text handler flips this switcher between child 0 and
            // child 1.
            target.mViewSwitcher = finder.findRequiredViewAsType(source, R.id.viewSwitcher, "field 'mViewSwitcher'", ViewSwitcher.class);
            view = finder.findRequiredView(source, R.id.src_lan, "field 'mSrcLan' and method 'onViewClicked'");
            finder.checkRequiredView(view, R.id.src_lan, "field 'mSrcLan'");
            target.mSrcLan = (ImageView) view;
            this.srcLanView = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            view = finder.findRequiredView(source, R.id.src_text, "field 'mSrcText' and method 'onViewClicked'");
            finder.checkRequiredView(view, R.id.src_text, "field 'mSrcText'");
            target.mSrcText = (TextView) view;
            this.srcTextView = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            view = finder.findRequiredView(source, R.id.tran_lan, "field 'mTranLan' and method 'onViewClicked'");
            finder.checkRequiredView(view, R.id.tran_lan, "field 'mTranLan'");
            target.mTranLan = (ImageView) view;
            this.tranLanView = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            view = finder.findRequiredView(source, R.id.tran_text, "field 'mTranText' and method 'onViewClicked'");
            finder.checkRequiredView(view, R.id.tran_text, "field 'mTranText'");
            target.mTranText = (TextView) view;
            this.tranTextView = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_exchange, "field 'mIvExchange' and method 'onViewClicked'");
            finder.checkRequiredView(view, R.id.iv_exchange, "field 'mIvExchange'");
            target.mIvExchange = (ImageView) view;
            this.exchangeView = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            target.mChoiceLanguage = finder.findRequiredViewAsType(source, R.id.choice_language, "field 'mChoiceLanguage'", RelativeLayout.class);
            target.mSmallVoiceSelection = finder.findRequiredViewAsType(source, R.id.small_voice_selection, "field 'mSmallVoiceSelection'", ImageView.class);
            target.mKeypad = finder.findRequiredViewAsType(source, R.id.keypad, "field 'mKeypad'", ImageView.class);
            // The last clickable view. Its listener, like the other ten, forwards to
            // onViewClicked, which decides what to do by view id.
            view = finder.findRequiredView(source, R.id.choose_voice_or_text, "field 'mChooseVoiceOrText' and method 'onViewClicked'");
            finder.checkRequiredView(view, R.id.choose_voice_or_text, "field 'mChooseVoiceOrText'");
            target.mChooseVoiceOrText = (RelativeLayout) view;
            this.chooseVoiceOrTextView = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            target.mVoiceMachineBottom = finder.findRequiredViewAsType(source, R.id.voice_machine_bottom, "field 'mVoiceMachineBottom'", RelativeLayout.class);
            target.mMicImLl = finder.findRequiredViewAsType(source, R.id.mic_im_ll, "field 'mMicImLl'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            // Reads the field into a local so the null check and the field clearing work on the
            // same reference.
            T target = this.target;
            // A second unbind finds target already null and throws instead of clearing twice.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            // Activity fields are nulled first. After this the activity must not touch any bound
            // view until bind runs again.
            target.mImIvTopStopTelephone = null;
            target.mImTvTopNickName = null;
            target.mImRlTop = null;
            target.mImCrvImContent = null;
            target.mImEtBottomSengText = null;
            target.mImIvBottomEmoji = null;
            target.mImBtBottomSend = null;
            target.mInputBox = null;
            target.mRedVoice = null;
            target.mBlueVoice = null;
            target.mReVoice = null;
            target.mRedVoiceKey = null;
            target.mBlueVoiceKey = null;
            target.mReKeyboard = null;
            target.mViewSwitcher = null;
            target.mSrcLan = null;
            target.mSrcText = null;
            target.mTranLan = null;
            target.mTranText = null;
            target.mIvExchange = null;
            target.mChoiceLanguage = null;
            target.mSmallVoiceSelection = null;
            target.mKeypad = null;
            target.mChooseVoiceOrText = null;
            target.mVoiceMachineBottom = null;
            target.mMicImLl = null;

            // None of these fields is null-checked, because the constructor always sets all
            // eleven. Removing each listener also releases the activity reference that the
            // listener captured.
            topStopTelephoneView.setOnClickListener(null);
            topStopTelephoneView = null;
            emojiView.setOnClickListener(null);
            emojiView = null;
            sendView.setOnClickListener(null);
            sendView = null;
            redVoiceKeyView.setOnClickListener(null);
            redVoiceKeyView = null;
            blueVoiceKeyView.setOnClickListener(null);
            blueVoiceKeyView = null;
            srcLanView.setOnClickListener(null);
            srcLanView = null;
            srcTextView.setOnClickListener(null);
            srcTextView = null;
            tranLanView.setOnClickListener(null);
            tranLanView = null;
            tranTextView.setOnClickListener(null);
            tranTextView = null;
            exchangeView.setOnClickListener(null);
            exchangeView = null;
            chooseVoiceOrTextView.setOnClickListener(null);
            chooseVoiceOrTextView = null;

            // Cleared last, so every later unbind call hits the IllegalStateException check.
            this.target = null;
        }
    }
}
