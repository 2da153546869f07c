/*
 * Full-screen voice-call panel that shows the translator's avatar, name and remark, the language
 * pair, a running call timer and a banner for incoming messages, and passes button presses to a
 * TelephoneClickListener. initDialog, run from the two-argument constructor, inflates the layout,
 * wires each control to onClick or to a checked-change listener, and sizes the window to its
 * parent. Each press is logged through EventTracker before the listener, which may be null, is
 * told. Several presses only hide the dialog, so the same instance can be shown again. The caller
 * fills in data through the setters and switches the speaker control with setErjiState when the
 * headset state changes.
 */
package com.brarilin.tourism.business.im.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.iolht.bean.TranslatorInfoBean;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.im.inter.TelephoneClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.AppHelper;
import com.test.EventTracker;
import com.test.MessageType;

/**
 * 语音界面控件
 */

public class TelephoneDialog extends Dialog implements View.OnClickListener {

    public RelativeLayout mImTelephoneRl;
    public ImageView mImTelephoneIvSayHello;
    public ImageView mImTelephoneIvHideTelephone;
    public TextView mImTelephoneTvSrcToTar;
    public CircleImageView mImTelephoneCivTranslatorImage;
    public TextView mImTelephoneTvTranslatorNickname;
    public TextView mImTelephoneTvTranslatorQianming;
    public Chronometer mImTelephoneChTelephoneTime;
    public CheckBox mImTelephoneChSilense;
    public Button mImTelephoneBtHangup;
    public CheckBox mImTelephoneCbSpeaker;
    public RelativeLayout mImTelephoneRvSendText;
    public RelativeLayout mImTelephoneRvSendImage;
    /**
     * Receives every call action. It may be null, and each use is guarded, so presses made before
     * setTelephoneClickListener only log events.
     */
    public TelephoneClickListener mTelephoneClickListener;
    /**
     * Speaker state captured by setErjiState(1) and put back by any other status.
     */
    public boolean mSaveSpeakerChecked;
    public TextView mImTelephoneNewMessage;
    /**
     * Background resource id last passed to setTelephonebg; zero until then.
     */
    public int mTelephonebg;

    public TelephoneDialog(Context context) {
        this(context, R.style.middleDialog);
    }

    public TelephoneDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    public TelephoneDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Every view is looked up by id in the inflated layout, so each id must exist in
     * dialog_telephone or the following setOnClickListener calls throw.
     */
    private void initDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_telephone, null);
        setContentView(view);
        mImTelephoneRl = view.findViewById(R.id.im_telephone_rl);
        mImTelephoneIvSayHello = view.findViewById(R.id.im_telephone_iv_say_hello);
        mImTelephoneIvSayHello.setOnClickListener(this);
        mImTelephoneIvHideTelephone = view.findViewById(R.id.im_telephone_iv_hide_telephone);
        mImTelephoneIvHideTelephone.setOnClickListener(this);
        mImTelephoneTvSrcToTar = view.findViewById(R.id.im_telephone_tv_src_to_tar);
        mImTelephoneCivTranslatorImage = view.findViewById(R.id.im_telephone_civ_translator_image);
        mImTelephoneTvTranslatorNickname = view.findViewById(R.id.im_telephone_tv_translator_nickname);
        mImTelephoneTvTranslatorQianming = view.findViewById(R.id.im_telephone_tv_translator_qianming);
        mImTelephoneChTelephoneTime = view.findViewById(R.id.im_telephone_ch_telephone_time);
        mImTelephoneChSilense = view.findViewById(R.id.im_telephone_ch_silense);
        mImTelephoneNewMessage = view.findViewById(R.id.im_telephone_new_message);
        mImTelephoneNewMessage.setOnClickListener(this);
        // Checked-change listeners also fire when setChecked is called in code, so they report
        // state changes, not only taps.
        mImTelephoneChSilense.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    EventTracker.trackEvent(getContext(), "A_voice_mute_off", "静音关闭");
                } else {
                    EventTracker.trackEvent(getContext(), "A_voice_mute_on", "静音开启");
                }
                if (mTelephoneClickListener != null) {
                    mTelephoneClickListener.onClickSilence(isChecked);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        mImTelephoneBtHangup = view.findViewById(R.id.im_telephone_bt_hangup);
        mImTelephoneBtHangup.setOnClickListener(this);
        mImTelephoneCbSpeaker = view.findViewById(R.id.im_telephone_cb_speaker);
        // setErjiState drives this box with setChecked, so a headset change that flips its state
        // also reaches onClickSpeaker here.
        mImTelephoneCbSpeaker.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    EventTracker.trackEvent(getContext(), "A_voice_speaker_on", "外放按钮点击");
                } else {
                    EventTracker.trackEvent(getContext(), "A_voice_speaker_off", "外放按钮点击");
                }
                if (mTelephoneClickListener != null) {
                    mTelephoneClickListener.onClickSpeaker(isChecked);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        mImTelephoneRvSendText = view.findViewById(R.id.im_telephone_rv_send_text);
        mImTelephoneRvSendText.setOnClickListener(this);
        mImTelephoneRvSendImage = view.findViewById(R.id.im_telephone_rv_send_image);
        mImTelephoneRvSendImage.setOnClickListener(this);
        // Width and height are set to MATCH_PARENT with centre gravity on the window's own
        // attribute object, and TelephoneDialogAnim is used for show and hide.
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.TelephoneDialogAnim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        // With both cancel flags off, neither the back key nor a touch outside closes the dialog;
        // it leaves the screen only through hide() in onClick or through calls made by its owner.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public TelephoneClickListener getTelephoneClickListener() {
        return mTelephoneClickListener;
    }

    public int getTelephonebg() {
        return mTelephonebg;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every branch logs an event first. Only the hide, send-text and new-message branches
        // change the dialog itself; the others just notify the listener.
        switch (v.getId()) {
            case R.id.im_telephone_iv_say_hello:
                EventTracker.trackEvent(getContext(), "A_voice_hello", "语音呼单打招呼功能点击");
                if (mTelephoneClickListener != null) {
                    mTelephoneClickListener.onClickSayHello();
                }
                break;
            case R.id.im_telephone_iv_hide_telephone:
                EventTracker.trackEvent(getContext(), "A_voice_narrow", "语音呼单缩小语音界面按钮点击");
                // hide() keeps the window and its views, so the timer and translator data are
                // still there when show() is called again. The banner is cleared so it does not
                // come back with the dialog.
                hide();
                mImTelephoneNewMessage.setVisibility(View.GONE);
                break;
            case R.id.im_telephone_bt_hangup:
                EventTracker.trackEvent(getContext(), "A_voice_hangup", "语音界面挂断按钮点击");
                if (mTelephoneClickListener != null) {
                    // Hang-up does not close the dialog here; closing is left to the listener.
                    mTelephoneClickListener.onClickHangup();
                }
                break;
            case R.id.im_telephone_rv_send_text:
                EventTracker.trackEvent(getContext(), "A_voice_bbar_words", "语音界面底栏发送文字按钮点击");
                hide();
                mImTelephoneNewMessage.setVisibility(View.GONE);
                if (mTelephoneClickListener != null) {
                    mTelephoneClickListener.onClickSentText();
                }
                break;
            case R.id.im_telephone_rv_send_image:
                EventTracker.trackEvent(getContext(), "A_voice_bbar_pic", "语音界面底栏发送图片点击");
                if (mTelephoneClickListener != null) {
                    mTelephoneClickListener.onClickSendImage(v);
                }
                break;
            case R.id.im_telephone_new_message:
                // Tapping the banner acts like the minimise button but logs no event of its own.
                hide();
                mImTelephoneNewMessage.setVisibility(View.GONE);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 设置耳机状态
     */
    public void setErjiState(int status) {
        // Status 1 saves the current speaker state, forces the speaker off and locks the box; any
        // other value unlocks it and restores the saved state. Example: with the speaker on,
        // status 1 saves true and unchecks the box, firing onClickSpeaker(false); status 0 checks
        // it again, firing onClickSpeaker(true). Two status-1 calls in a row save false the second
        // time, since the box is already off.
        if (status == 1) {
            mSaveSpeakerChecked = mImTelephoneCbSpeaker.isChecked();
            mImTelephoneCbSpeaker.setChecked(false);
            mImTelephoneCbSpeaker.setClickable(false);
        } else {
            mImTelephoneCbSpeaker.setClickable(true);
            mImTelephoneCbSpeaker.setChecked(mSaveSpeakerChecked);
        }
    }

    public void setLanSrcAndTarid(String srcLanId, String tarLanId) {
        // Nothing changes when srcLanId is null or empty, even if tarLanId is set.
        if (!TextUtils.isEmpty(srcLanId)) {
            if (AppHelper.getTeApplication(getContext()).getAppLanguage().contains("zh")) {
                // The greeting button and the remark only become visible on this path. They are
                // never hidden here, so an earlier VISIBLE stays.
                if ("1".equals(srcLanId) || "1".equals(tarLanId)) {
                    mImTelephoneIvSayHello.setVisibility(View.VISIBLE);
                    mImTelephoneTvTranslatorQianming.setVisibility(View.VISIBLE);
                }
            }
            // The label joins the two names from AppHelper.getLangName with "<->", source first.
            mImTelephoneTvSrcToTar.setText(AppHelper.getLangName(getContext(), srcLanId) + "<->" + AppHelper.getLangName(getContext(), tarLanId));
        }
    }


    public void setStartTime(long data) {
        // The base uses the SystemClock.elapsedRealtime timebase and the shown time is now minus
        // base, so passing the moment the call began keeps the count right after the dialog is
        // reopened.
        mImTelephoneChTelephoneTime.setBase(data);
        mImTelephoneChTelephoneTime.start();
    }

    public void setTelephoneClickListener(TelephoneClickListener telephoneClickListener) {
        mTelephoneClickListener = telephoneClickListener;
    }

    public void setTelephonebg(int telephonebg) {
        mTelephonebg = telephonebg;
        // The id is kept for getTelephonebg and applied to the root layout at once.
        mImTelephoneRl.setBackgroundResource(telephonebg);
    }

    /**
     * 填充译员信息
     */
    public void setTranslator(TranslatorInfoBean translatorInfoBeen) {
        // The nickname is always overwritten.
        mImTelephoneTvTranslatorNickname.setText(translatorInfoBeen.getUserName());
        // The avatar loads only when the image string is non-empty, with common_translator_image
        // as the fallback drawable; otherwise the previous image stays.
        if (!TextUtils.isEmpty(translatorInfoBeen.getImage())) {
            ImageLoader.withNoInto(getContext(), mImTelephoneCivTranslatorImage, translatorInfoBeen.getImage(), R.drawable.common_translator_image);
        }
        // An empty remark leaves any earlier text in place.
        if (!TextUtils.isEmpty(translatorInfoBeen.getTranslatorRemark())) {
            mImTelephoneTvTranslatorQianming.setText(translatorInfoBeen.getTranslatorRemark());
        }
    }

    /**
     * 收到新消息,比如文字
     *
     * @param type    消息类型
     * @param content 如果是文字消息 直接显示否则 显示接受到图片或语音消息
     */
    public void showNewMessage(MessageType type, String content) {
        // The banner text depends on the type. A type that no case matches leaves the previous
        // text but still shows the banner.
        switch (type) {
            case TEXT:
                if (TextUtils.isEmpty(content)) {
                    // Empty text content falls back to the generic received-message string.
                    mImTelephoneNewMessage.setText(R.string.im_accept_message);
                } else {
                    mImTelephoneNewMessage.setText(content);
                }
                break;
            case IMAGE:
                mImTelephoneNewMessage.setText(R.string.im_accept_image_message);
                break;
            case VOICE:
                mImTelephoneNewMessage.setText(R.string.im_accept_voice_message);
                break;
        }
        mImTelephoneNewMessage.setVisibility(View.VISIBLE);
    }
}
