/*
 * Binds the views of an IMActivity layout to the activity's fields and sends clicks on some of
 * them to the activity's onViewClicked(View), then removes those bindings again. bind passes the
 * finder, the activity and the source to InnerUnbinder. Its constructor does every lookup at once:
 * it assigns each view directly onto the target and, for each clickable view, keeps its own copy
 * in a view* field. unbind must run after the constructor and only once: it nulls the target's
 * fields, detaches every listener through those copies, and finally clears target, which marks the
 * bindings as gone.
 */
package com.brarilin.tourism.business.im.view;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;

import com.brarilin.framework.emoji.EmojiconsView;
import com.brarilin.framework.widget.CommonRecyclerListView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.common.widget.RecordButton;
import com.brarilin.tourism.common.widget.RecordView;
import com.test.ClickCallback;
import com.test.ViewBinder;
import com.test.ViewFinder;

/**
 * Entry point for the binding; it has no fields, so one instance can serve any number of
 * activities.
 */
public class IMActivity$$ViewBinder<T extends IMActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final ViewFinder finder, final T target, Object source) {
        // All lookups run inside the InnerUnbinder constructor, so every field of target is
        // assigned before bind returns; the caller must keep the returned Unbinder to undo it.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the bound activity plus every view that got a click listener, so unbind can still
     * reach those views after the activity's own fields have been nulled.
     */
    protected static class InnerUnbinder<T extends IMActivity> implements Unbinder {
        /**
         * Non-null from construction until unbind finishes; unbind treats null here as proof that
         * the bindings were already cleared.
         */
        public T target;

        /**
         * Each view* field mirrors one clickable view and is the only handle unbind uses to remove
         * its listener, so any view given a listener in the constructor needs a field here and a
         * matching reset in unbind.
         */
        public View viewImTvTopProirContentCancle;

        public View viewImIvTopStopTelephone;

        public View viewImTvTopNickName;

        public View viewImIvTopVoiceCall;

        public View viewImTvTopPriorComplete;

        public View viewImIvBottomVoiceOrTextChange;

        public View viewImIvBottomSelectMul;

        public View viewImBtBottomSend;

        public View viewImTvBottomCamare;

        public View viewImTvBottomPhotoAlbum;

        public View viewImTvBottomCallPhone;

        public View viewImRlCallTelephone;

        public View viewImIvCallTelephoneGuide;

        public View viewImIvBottomEmoji;

        public View viewImIvTopCollectTranslator;

        public View viewChooseVoiceOrText;

        public View viewSrcLan;

        public View viewTranLan;

        public View viewRedVoiceKey;

        public View viewBlueVoiceKey;

        /**
         * Unlike the others, this view has no field on the activity; this copy is its only
         * reference.
         */
        public View viewIvExchange;

        public InnerUnbinder(final T target, ViewFinder finder, Object source) {
            // Stored first; unbind relies on it both as the object whose fields it clears and as
            // its cleared flag.
            this.target = target;

            // Scratch variable reused for each clickable view: the view is found, cast, copied
            // into a view* field and given its listener before the next one is handled.
            View view;
            // Field-only bindings use the typed find overload, which takes the expected class and
            // returns the view already typed; they get no listener.
            target.mImFl = finder.find(source, R.id.im_fl, "field 'mImFl'", FrameLayout.class);
            // Clickable views use the untyped overload; the description names both the field and
            // onViewClicked because this one view serves both bindings.
            view = finder.find(source, R.id.im_tv_top_proir_content_cancle, "field 'mImTvTopProirContentCancle' and method 'onViewClicked'");
            finder.find(view, R.id.im_tv_top_proir_content_cancle, "field 'mImTvTopProirContentCancle'");
            // Because of the explicit cast, a view with this id but of another class fails here
            // with ClassCastException.
            target.mImTvTopProirContentCancle = (TextView) view;
            viewImTvTopProirContentCancle = view;
            // Every clickable view gets its own ClickCallback, but all of them forward to the same
            // target.onViewClicked with the clicked view, so the activity must tell the sources
            // apart by v.
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    // This target is the final constructor parameter captured by the anonymous
                    // class, not the field; setting this.target to null in unbind does not
                    // disconnect it, which is why unbind also removes each listener.
                    target.onViewClicked(v);
                }
            });
            view = finder.find(source, R.id.im_iv_top_stop_telephone, "field 'mImIvTopStopTelephone' and method 'onViewClicked'");
            finder.find(view, R.id.im_iv_top_stop_telephone, "field 'mImIvTopStopTelephone'");
            target.mImIvTopStopTelephone = (ImageView) view;
            viewImIvTopStopTelephone = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.find(source, R.id.im_tv_top_nick_name, "field 'mImTvTopNickName' and method 'onViewClicked'");
            finder.find(view, R.id.im_tv_top_nick_name, "field 'mImTvTopNickName'");
            target.mImTvTopNickName = (TextView) view;
            viewImTvTopNickName = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            // The call timer and quality icon in the top bar are bound as plain fields, with no
            // click routing.
            target.mImChmeTopTelephoneTime = finder.find(source, R.id.im_chme_top_telephone_time, "field 'mImChmeTopTelephoneTime'", Chronometer.class);
            target.mImIvTopTelephoneQuality = finder.find(source, R.id.im_iv_top_telephone_quality, "field 'mImIvTopTelephoneQuality'", ImageView.class);
            view = finder.find(source, R.id.im_iv_top_voice_call, "field 'mImIvTopVoiceCall' and method 'onViewClicked'");
            finder.find(view, R.id.im_iv_top_voice_call, "field 'mImIvTopVoiceCall'");
            target.mImIvTopVoiceCall = (ImageView) view;
            viewImIvTopVoiceCall = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            // Same find, cast, copy and listener sequence as above; only the id, field and cast
            // type change.
            view = finder.find(source, R.id.im_tv_top_prior_complete, "field 'mImTvTopPriorComplete' and method 'onViewClicked'");
            finder.find(view, R.id.im_tv_top_prior_complete, "field 'mImTvTopPriorComplete'");
            target.mImTvTopPriorComplete = (TextView) view;
            viewImTvTopPriorComplete = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            // The message list is only assigned here; it gets no listener.
            target.mImCrvImContent = finder.find(source, R.id.im_crv_im_content, "field 'mImCrvImContent'", CommonRecyclerListView.class);
            view = finder.find(source, R.id.im_iv_bottom_voice_or_text_change, "field 'mImIvBottomVoiceOrTextChange' and method 'onViewClicked'");
            finder.find(view, R.id.im_iv_bottom_voice_or_text_change, "field 'mImIvBottomVoiceOrTextChange'");
            target.mImIvBottomVoiceOrTextChange = (ImageView) view;
            viewImIvBottomVoiceOrTextChange = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            // The voice recorder and the text input are field-only, so their input never passes
            // through onViewClicked.
            target.mImRecordvBottomSendVoice = finder.find(source, R.id.im_recordv_bottom_send_voice, "field 'mImRecordvBottomSendVoice'", RecordView.class);
            target.mImEtBottomSengText = finder.find(source, R.id.im_et_bottom_seng_text, "field 'mImEtBottomSengText'", EditText.class);
            view = finder.find(source, R.id.im_iv_bottom_select_mul, "field 'mImIvBottomSelectMul' and method 'onViewClicked'");
            finder.find(view, R.id.im_iv_bottom_select_mul, "field 'mImIvBottomSelectMul'");
            target.mImIvBottomSelectMul = (ImageView) view;
            viewImIvBottomSelectMul = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            // The send button is cast to Button; its clicks go to the same onViewClicked as the
            // icons.
            view = finder.find(source, R.id.im_bt_bottom_send, "field 'mImBtBottomSend' and method 'onViewClicked'");
            finder.find(view, R.id.im_bt_bottom_send, "field 'mImBtBottomSend'");
            target.mImBtBottomSend = (Button) view;
            viewImBtBottomSend = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.find(source, R.id.im_tv_bottom_camare, "field 'mImTvBottomCamare' and method 'onViewClicked'");
            finder.find(view, R.id.im_tv_bottom_camare, "field 'mImTvBottomCamare'");
            target.mImTvBottomCamare = (TextView) view;
            viewImTvBottomCamare = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.find(source, R.id.im_tv_bottom_photo_album, "field 'mImTvBottomPhotoAlbum' and method 'onViewClicked'");
            finder.find(view, R.id.im_tv_bottom_photo_album, "field 'mImTvBottomPhotoAlbum'");
            target.mImTvBottomPhotoAlbum = (TextView) view;
            viewImTvBottomPhotoAlbum = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.find(source, R.id.im_tv_bottom_call_phone, "field 'mImTvBottomCallPhone' and method 'onViewClicked'");
            finder.find(view, R.id.im_tv_bottom_call_phone, "field 'mImTvBottomCallPhone'");
            target.mImTvBottomCallPhone = (TextView) view;
            viewImTvBottomCallPhone = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            // From here to mImChCallTelephone, the containers and recording-tip views are all
            // field-only bindings.
            target.mImRlTop = finder.find(source, R.id.im_rl_top, "field 'mImRlTop'", RelativeLayout.class);
            target.mImLlBottomSelectMore = finder.find(source, R.id.im_ll_bottom_select_more, "field 'mImLlBottomSelectMore'", LinearLayout.class);
            target.mImRl = finder.find(source, R.id.im_rl, "field 'mImRl'", RelativeLayout.class);
            target.mImIvRecordingDb = finder.find(source, R.id.im_iv_recording_db, "field 'mImIvRecordingDb'", ImageView.class);
            target.mImTvRecordingCancleTips = finder.find(source, R.id.im_tv_recording_cancle_tips, "field 'mImTvRecordingCancleTips'", TextView.class);
            target.mImRlRecordingTips = finder.find(source, R.id.im_rl_recording_tips, "field 'mImRlRecordingTips'", RelativeLayout.class);
            target.mImChCallTelephone = finder.find(source, R.id.im_ch_call_telephone, "field 'mImChCallTelephone'", Chronometer.class);
            // A RelativeLayout accepts a click listener just like a button, so this whole layout
            // becomes one click target, stored both as a field and as a view* copy.
            view = finder.find(source, R.id.im_rl_call_telephone, "field 'mImRlCallTelephone' and method 'onViewClicked'");
            finder.find(view, R.id.im_rl_call_telephone, "field 'mImRlCallTelephone'");
            target.mImRlCallTelephone = (RelativeLayout) view;
            viewImRlCallTelephone = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            target.mImIvImBg = finder.find(source, R.id.im_iv_im_bg, "field 'mImIvImBg'", ImageView.class);
            view = finder.find(source, R.id.im_iv_call_telephone_guide, "field 'mImIvCallTelephoneGuide' and method 'onViewClicked'");
            finder.find(view, R.id.im_iv_call_telephone_guide, "field 'mImIvCallTelephoneGuide'");
            target.mImIvCallTelephoneGuide = (ImageView) view;
            viewImIvCallTelephoneGuide = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            target.mImLlTopTelephoneTime = finder.find(source, R.id.im_ll_top_telephone_time, "field 'mImLlTopTelephoneTime'", LinearLayout.class);
            // The emoji toggle icon is clickable, while the emoji panel bound just after it is
            // field-only.
            view = finder.find(source, R.id.im_iv_bottom_emoji, "field 'mImIvBottomEmoji' and method 'onViewClicked'");
            finder.find(view, R.id.im_iv_bottom_emoji, "field 'mImIvBottomEmoji'");
            target.mImIvBottomEmoji = (ImageView) view;
            viewImIvBottomEmoji = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            target.mImEvBottomEmoji = finder.find(source, R.id.im_ev_bottom_emoji, "field 'mImEvBottomEmoji'", EmojiconsView.class);
            target.mImRlBottomSelectMore = finder.find(source, R.id.im_rl_bottom_select_more, "field 'mImRlBottomSelectMore'", RelativeLayout.class);
            view = finder.find(source, R.id.im_iv_top_collect_translator, "field 'mImIvTopCollectTranslator' and method 'onViewClicked'");
            finder.find(view, R.id.im_iv_top_collect_translator, "field 'mImIvTopCollectTranslator'");
            target.mImIvTopCollectTranslator = (ImageView) view;
            viewImIvTopCollectTranslator = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            // The two RecordButton fields get no listeners, whereas the red and blue key buttons
            // further down are routed to onViewClicked.
            target.redVoice = finder.find(source, R.id.red_voice, "field 'redVoice'", RecordButton.class);
            target.blueVoice = finder.find(source, R.id.blue_voice, "field 'blueVoice'", RecordButton.class);
            target.voiceMachineBottom = finder.find(source, R.id.voice_machine_bottom, "field 'voiceMachineBottom'", RelativeLayout.class);
            target.inputBox = finder.find(source, R.id.input_box, "field 'inputBox'", LinearLayout.class);
            view = finder.find(source, R.id.choose_voice_or_text, "field 'chooseVoiceOrText' and method 'onViewClicked'");
            finder.find(view, R.id.choose_voice_or_text, "field 'chooseVoiceOrText'");
            target.chooseVoiceOrText = (RelativeLayout) view;
            viewChooseVoiceOrText = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            // Both language icons are clickable, while the text views next to them (srcText,
            // tranText) are field-only.
            view = finder.find(source, R.id.src_lan, "field 'srcLan' and method 'onViewClicked'");
            finder.find(view, R.id.src_lan, "field 'srcLan'");
            target.srcLan = (ImageView) view;
            viewSrcLan = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            target.srcText = finder.find(source, R.id.src_text, "field 'srcText'", TextView.class);
            view = finder.find(source, R.id.tran_lan, "field 'tranLan' and method 'onViewClicked'");
            finder.find(view, R.id.tran_lan, "field 'tranLan'");
            target.tranLan = (ImageView) view;
            viewTranLan = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            target.tranText = finder.find(source, R.id.tran_text, "field 'tranText'", TextView.class);
            target.choiceLanguage = finder.find(source, R.id.choice_language, "field 'choiceLanguage'", RelativeLayout.class);
            target.smallVoiceSelection = finder.find(source, R.id.small_voice_selection, "field 'smallVoiceSelection'", ImageView.class);
            target.keypad = finder.find(source, R.id.keypad, "field 'keypad'", ImageView.class);
            // Cast to Button, so the layout must declare this id on a Button or a subclass of it.
            view = finder.find(source, R.id.red_voice_key, "field 'redVoiceKey' and method 'onViewClicked'");
            finder.find(view, R.id.red_voice_key, "field 'redVoiceKey'");
            target.redVoiceKey = (Button) view;
            viewRedVoiceKey = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.find(source, R.id.blue_voice_key, "field 'blueVoiceKey' and method 'onViewClicked'");
            finder.find(view, R.id.blue_voice_key, "field 'blueVoiceKey'");
            target.blueVoiceKey = (Button) view;
            viewBlueVoiceKey = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            target.reVoice = finder.find(source, R.id.re_voice, "field 'reVoice'", RelativeLayout.class);
            target.reKeyboard = finder.find(source, R.id.re_keyboard, "field 'reKeyboard'", RelativeLayout.class);
            // The view switcher is field-only; nothing here sets which child it shows.
            target.viewSwitcher = finder.find(source, R.id.viewSwitcher, "field 'viewSwitcher'", ViewSwitcher.class);
            // Method-only binding: no activity field is set, so viewIvExchange holds the only
            // reference and the listener can only be removed through it.
            view = finder.find(source, R.id.iv_exchange, "method 'onViewClicked'");
            viewIvExchange = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }

        /**
         * Releases in three steps: first the activity's fields, then the listeners on the held
         * views, then target itself, so the null check at the top stays meaningful until the very
         * end.
         */
        @Override
        public void unbind() {
            // A second call finds target null and throws instead of silently doing nothing.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            // After this, any use of these activity fields sees null, so activity code can tell by
            // a null check that the views are no longer bound.
            this.target.mImFl = null;
            this.target.mImTvTopProirContentCancle = null;
            this.target.mImIvTopStopTelephone = null;
            this.target.mImTvTopNickName = null;
            this.target.mImChmeTopTelephoneTime = null;
            this.target.mImIvTopTelephoneQuality = null;
            this.target.mImIvTopVoiceCall = null;
            this.target.mImTvTopPriorComplete = null;
            this.target.mImCrvImContent = null;
            this.target.mImIvBottomVoiceOrTextChange = null;
            this.target.mImRecordvBottomSendVoice = null;
            this.target.mImEtBottomSengText = null;
            this.target.mImIvBottomSelectMul = null;
            this.target.mImBtBottomSend = null;
            this.target.mImTvBottomCamare = null;
            this.target.mImTvBottomPhotoAlbum = null;
            this.target.mImTvBottomCallPhone = null;
            this.target.mImRlTop = null;
            this.target.mImLlBottomSelectMore = null;
            this.target.mImRl = null;
            this.target.mImIvRecordingDb = null;
            this.target.mImTvRecordingCancleTips = null;
            this.target.mImRlRecordingTips = null;
            this.target.mImChCallTelephone = null;
            this.target.mImRlCallTelephone = null;
            this.target.mImIvImBg = null;
            this.target.mImIvCallTelephoneGuide = null;
            this.target.mImLlTopTelephoneTime = null;
            this.target.mImIvBottomEmoji = null;
            this.target.mImEvBottomEmoji = null;
            this.target.mImRlBottomSelectMore = null;
            this.target.mImIvTopCollectTranslator = null;
            this.target.redVoice = null;
            this.target.blueVoice = null;
            this.target.voiceMachineBottom = null;
            this.target.inputBox = null;
            this.target.chooseVoiceOrText = null;
            this.target.srcLan = null;
            this.target.srcText = null;
            this.target.tranLan = null;
            this.target.tranText = null;
            this.target.choiceLanguage = null;
            this.target.smallVoiceSelection = null;
            this.target.keypad = null;
            this.target.redVoiceKey = null;
            this.target.blueVoiceKey = null;
            this.target.reVoice = null;
            this.target.reKeyboard = null;
            this.target.viewSwitcher = null;

            // Each listener captures the activity, so a view that outlives it would keep the
            // activity reachable until its listener is set to null here; the copy is dropped right
            // after.
            viewImTvTopProirContentCancle.setOnClickListener(null);
            viewImTvTopProirContentCancle = null;
            viewImIvTopStopTelephone.setOnClickListener(null);
            viewImIvTopStopTelephone = null;
            viewImTvTopNickName.setOnClickListener(null);
            viewImTvTopNickName = null;
            viewImIvTopVoiceCall.setOnClickListener(null);
            viewImIvTopVoiceCall = null;
            viewImTvTopPriorComplete.setOnClickListener(null);
            viewImTvTopPriorComplete = null;
            viewImIvBottomVoiceOrTextChange.setOnClickListener(null);
            viewImIvBottomVoiceOrTextChange = null;
            viewImIvBottomSelectMul.setOnClickListener(null);
            viewImIvBottomSelectMul = null;
            viewImBtBottomSend.setOnClickListener(null);
            viewImBtBottomSend = null;
            viewImTvBottomCamare.setOnClickListener(null);
            viewImTvBottomCamare = null;
            viewImTvBottomPhotoAlbum.setOnClickListener(null);
            viewImTvBottomPhotoAlbum = null;
            viewImTvBottomCallPhone.setOnClickListener(null);
            viewImTvBottomCallPhone = null;
            viewImRlCallTelephone.setOnClickListener(null);
            viewImRlCallTelephone = null;
            viewImIvCallTelephoneGuide.setOnClickListener(null);
            viewImIvCallTelephoneGuide = null;
            viewImIvBottomEmoji.setOnClickListener(null);
            viewImIvBottomEmoji = null;
            viewImIvTopCollectTranslator.setOnClickListener(null);
            viewImIvTopCollectTranslator = null;
            viewChooseVoiceOrText.setOnClickListener(null);
            viewChooseVoiceOrText = null;
            viewSrcLan.setOnClickListener(null);
            viewSrcLan = null;
            viewTranLan.setOnClickListener(null);
            viewTranLan = null;
            viewRedVoiceKey.setOnClickListener(null);
            viewRedVoiceKey = null;
            viewBlueVoiceKey.setOnClickListener(null);
            viewBlueVoiceKey = null;
            // iv_exchange is detached too, although no activity field was ever set for it.
            viewIvExchange.setOnClickListener(null);
            viewIvExchange = null;

            // Cleared last, after every view* copy, so the guard at the top of unbind fails on any
            // later call.
            this.target = null;
        }
    }
}
