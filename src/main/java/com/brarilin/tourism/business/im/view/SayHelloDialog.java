/*
 * Shows a full-screen dialog with a greeting in a chosen foreign language, plays a looping hand
 * animation, and reads the greeting aloud on request. Building the dialog inflates the views,
 * starts the animation, switches audio to communication mode and fills two maps keyed by language
 * id. setTarLanId then picks the texts from those maps. A tap on the head image or the greeting
 * area toggles playback, using a cached MP3 or text-to-speech, and both routes reach mHandler on
 * the main looper. dismiss puts back the audio state read at construction and cancels the
 * animation.
 */
package com.brarilin.tourism.business.im.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarilin.framework.utlis.MediaUtils;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.iolht.utils.LangCodeMatcher;
import com.brarilin.tourism.R;
import com.brarilin.tourism.common.microsoft.TTSManager;
import com.brarilin.tourism.common.microsoft.inter.OnTextToVoiceListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.AppInitializer;
import com.test.EventTracker;

import java.io.File;
import java.util.HashMap;

/**
 * @Desc say hello dialog
 */
public class SayHelloDialog extends Dialog implements View.OnClickListener {

    public ImageView mImSayHelloIvHeadImage;
    public ImageView mImSayHelloIvShou;
    public TextView mImSayHelloTvWaiyu;
    public ImageView mImSayHelloIvPlay;
    public TextView mImSayHelloTvZh;
    public Button mImBtSayHello;
    /**
     * Language id set by setTarLanId. It is the key into both maps and is turned into a language
     * code before speech synthesis.
     */
    public String mTarLanId;
    /**
     * Message code for mHandler meaning an audio file path is ready in msg.obj. Both the cache hit
     * and the synthesis callback send it.
     */
    public static final int LING_YUN_SUCCESS = 0x40;

    public AudioManager mAudioManager;
    public boolean mEnterSpeakerphoneOn;
    /**
     * Audio mode read before the dialog switches to communication mode, so dismiss can restore it.
     */
    private int mEnterAudioMode;
    /**
     * Kept so show can restart the animation and dismiss can cancel it.
     */
    private AnimatorSet mAnimatorSet;
    public RelativeLayout mImSayHelloRlPlay;
    /**
     * Greeting text per language id. The ids are numeric strings and are not consecutive: "10" is
     * Italian, "13" Arabic and "20" Thai. Entry "1" is the Chinese line that setTarLanId always
     * shows under the foreign one.
     */
    public HashMap<String, String> waiWenHashMap = new HashMap<>();
    /**
     * Reply text for the close button, keyed by the same ids as waiWenHashMap.
     */
    public HashMap<String, String> waiWenClickHashMap = new HashMap<>();

    public SayHelloDialog(Context context) {
        // Applies the middleDialog style and reaches initDialog through the themed constructor.
        this(context, R.style.middleDialog);

    }

    public SayHelloDialog(Context context, int themeResID) {
        super(context, themeResID);
        initDialog(context);
    }

    public SayHelloDialog(Context context, boolean z, OnCancelListener onCancelListener) {
        super(context, z, onCancelListener);
    }

    /**
     * Each animator goes 1.0→1.5→1.0 in scale, or 0→80→0 px and 0→40→0 px in offset, over the 1500
     * ms set duration and repeats forever. Together they make the hand pulse and sway diagonally
     * until cancelled.
     */
    private void initAnimtor() {
        //缩放
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mImSayHelloIvShou, "scaleX", 1.0f, 1.5f, 1.0f);
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mImSayHelloIvShou, "scaleY", 1.0f, 1.5f, 1.0f);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        //平移
        ObjectAnimator translationX = ObjectAnimator.ofFloat(mImSayHelloIvShou, "translationX", 0f, 80f, 0f);
        translationX.setRepeatCount(ObjectAnimator.INFINITE);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(mImSayHelloIvShou, "translationY", 0f, 40f, 0f);
        translationY.setRepeatCount(ObjectAnimator.INFINITE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY, translationX, translationY);
        animatorSet.setDuration(1500);
        // Starts during construction. show only restarts the animation when it is not running, for
        // example after dismiss cancelled it.
        animatorSet.start();
        mAnimatorSet = animatorSet;
    }

    private void initDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_say_hello, null);
        setContentView(view);
        mImSayHelloIvHeadImage = (ImageView) view.findViewById(R.id.im_say_hello_iv_head_image);
        mImSayHelloIvHeadImage.setOnClickListener(this);
        mImSayHelloIvShou = (ImageView) view.findViewById(R.id.im_say_hello_iv_shou);
        mImSayHelloTvWaiyu = (TextView) view.findViewById(R.id.im_say_hello_tv_waiyu);
        mImSayHelloIvPlay = (ImageView) view.findViewById(R.id.im_say_hello_iv_play);
        mImSayHelloRlPlay = (RelativeLayout) view.findViewById(R.id.im_say_hello_rl_waiyu);
        mImSayHelloRlPlay.setOnClickListener(this);
        mImSayHelloTvZh = (TextView) view.findViewById(R.id.im_say_hello_tv_zh);
        mImBtSayHello = (Button) view.findViewById(R.id.im_bt_say_hello);
        mImBtSayHello.setOnClickListener(this);

        initAnimtor();

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.CENTER;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // A back press or an outside touch cancels the dialog instead of going through onClick, so
        // playback is stopped here as well. Dialog.cancel still calls dismiss afterwards, which
        // restores the audio settings.
        setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (MediaUtils.getInstance().isPlaying()) {
                    MediaUtils.getInstance().stopPalyer();
                }
            }
        });
        // Switches the device to communication mode when the dialog is built, not when audio
        // plays; dismiss puts back the mode read here.
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mEnterAudioMode = mAudioManager.getMode();
        // MODE_IN_COMMUNICATION exists from API 11, so older devices fall back to in-call mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            mAudioManager.setMode(AudioManager.MODE_IN_CALL);
        }
        // Read after the mode switch above, so dismiss restores the speakerphone state as it was
        // in communication mode.
        mEnterSpeakerphoneOn = mAudioManager.isSpeakerphoneOn();

        //中文
        waiWenHashMap.put("1", "你好，我不会说中文，你能帮助我吗？即将为你转接译员。");
        //英语
        waiWenHashMap.put("2", "Hello, I don’t speak English ，can you  help me? A translator will be called through the phone");
        //日语
        waiWenHashMap.put("3", "こんにちは、日本語がわからないので、助けてくれませんか。すぐにある通訳が携帯で貴方と通信します。");
        //法语
        waiWenHashMap.put("4", "Bonjour, je ne parle pas français, est-ce que tu peux m'aider? Un/une traducteur/traductrice viendra pour faire la traduction ");
        //德语
        waiWenHashMap.put("5", "Hallo, Ich kann Deutsche nicht sprechen, können Sie mir helfen? Eine Uebersetzerin will sofort mit dir anrufen.");
        //俄语
        waiWenHashMap.put("6", "Здравствуйте, я не говорю по-русски. Вы можете мне помочь? Скоро поступит вызов.");
        //意大利
        waiWenHashMap.put("10", "Ciao. Non parlo italiano.. Lei puo' darmi un favore? un traduttore sarà chiamato al più presto.");
        //韩语
        waiWenHashMap.put("7", "안녕하세요, 한국어를 말하다 하지 못합니다. 당신이 나를 도와줄 수있을까요 ? 번역자 곧 호출되겠습니다.");
        //西班牙语
        waiWenHashMap.put("11", "Hola, no hablo Español, me puede ayudar un traductor lo atenderá pronto");
        //阿拉伯语
        waiWenHashMap.put("13", "\u0645\u0631\u062d\u0628\u0627 \u0627\u0646\u0627 \u0644\u0627\u0627\u0633\u062a\u0637\u064a\u0639 \u0627\u0644\u062a\u0643\u0644\u0645 \u0628\u0627\u0644\u0644\u063a\u0629 \u0627\u0644\u0639\u0631\u0628\u064a\u0647 \u0647\u0644 \u064a\u0645\u0643\u0646\u0643 \u0645\u0633\u0627\u0639\u062f\u062a\u064a\u061f \u0627\u0644\u0645\u062a\u0631\u062c\u0645 \u0633\u0648\u0641 \u064a\u0633\u0627\u0639\u062f\u0643 \u0641\u064a \u0627\u0633\u0631\u0639 \u0648\u0642\u062a \u0645\u0645\u0643\u0646 \u064a\u0631\u062c\u0649 \u0627\u0644\u0627\u0646\u062a\u0638\u0627\u0631 ");
        //葡萄牙语
        waiWenHashMap.put("12", "Olá, não falo Português, pode ajudar-me? Um tradutor vai chamar imediatamente");
        //泰语
        waiWenHashMap.put("20", "สวัสดีค่ะ ฉันไม่พูดภาษาไทย คุณช่วยฉันได้ไหมคะ  เดี๋ยวจะมีล่ามโทรมา ");

        //中文
        waiWenClickHashMap.put("1", "waiWenClickHashMap");
        //英语
        waiWenClickHashMap.put("2", "OK, I’d love to");
        //日语
        waiWenClickHashMap.put("3", "はい、喜んで.");
        //法语
        waiWenClickHashMap.put("4", "Ok, J'aimerais bien");
        //德语
        waiWenClickHashMap.put("5", "Ok, ich würde gern.");
        //俄语
        waiWenClickHashMap.put("6", "Хорошо,  буду ждать.");
        //意大利
        waiWenClickHashMap.put("10", "OK, mi piacerebbe");
        //韩语
        waiWenClickHashMap.put("7", "OK, 그렇게 할 거예요.");
        //西班牙语
        waiWenClickHashMap.put("11", "ok, me encantaría");
        //阿拉伯语
        waiWenClickHashMap.put("13", "نحن سعداء جدا لمساعدتك ");
        //葡萄牙语
        waiWenClickHashMap.put("12", "Ok, gostava");
        //泰语
        waiWenClickHashMap.put("20", "โอเค ยินดีค่ะ");
    }

    /**
     * The button stops any playback and closes the dialog. The head image and the greeting area
     * both toggle playback. Every click, including ids not listed, is reported to the analytics
     * helper at the end.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_bt_say_hello:
                if (MediaUtils.getInstance().isPlaying()) {
                    MediaUtils.getInstance().stopPalyer();
                }

                dismiss();
                break;

            case R.id.im_say_hello_iv_head_image:
                paly();
                break;

            case R.id.im_say_hello_rl_waiyu:
                paly();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * If audio is playing, stops it and resets the icon. Otherwise speaks the text currently
     * displayed. The text is trimmed, so the leading spaces added by setTarLanId do not change the
     * cache name.
     */
    private void paly() {
        EventTracker.trackEvent(getContext(), "A_voice_hello_speaking", "朗读按钮点击");
        if (MediaUtils.getInstance().isPlaying()) {
            MediaUtils.getInstance().stopPalyer();
            mImSayHelloIvPlay.setImageResource(R.drawable.im_say_hello_speaker);
        } else {
            final String str;
            str = mImSayHelloTvWaiyu.getText().toString().trim();
            // The cache path is audioDir + MD5 of the text + ".mp3", so the same greeting reuses
            // one file. A file of zero length counts as missing and is synthesized again.
            final String TEMP_FILE_MD5_NAME_AUDIO = AppInitializer.audioDir+ Utils.getMD5String(str)+ ".mp3";
            File file = new File(TEMP_FILE_MD5_NAME_AUDIO);
            if (file.exists() && file.length() > 0) {
                mHandler.obtainMessage(LING_YUN_SUCCESS, TEMP_FILE_MD5_NAME_AUDIO).sendToTarget();
            } else {
                // On success the listener's string is treated as a playable file path, the same as
                // a cache hit. On failure only a network-busy toast appears and the icon is left
                // unchanged.
                TTSManager.getInstance().textToVoice(LangCodeMatcher.getLangCode(mTarLanId), str, new OnTextToVoiceListener() {
                    @Override
                    public void onFail(Throwable e) {
                        ToastUtil.showMessage(R.string.common_net_busy);
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Posting through mHandler moves playback onto the main thread, whatever
                        // thread the callback arrives on.
                        mHandler.obtainMessage(LING_YUN_SUCCESS, s).sendToTarget();
                    }

                });
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Undoes the forced speakerphone from mHandler and the communication mode from initDialog,
        // using the values captured there.
        mAudioManager.setSpeakerphoneOn(mEnterSpeakerphoneOn);
        mAudioManager.setMode(mEnterAudioMode);
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
    }

    @Override
    public void show() {
        super.show();
        // Restarts the animation only if it is not running. On the first show it is already
        // running from construction.
        if (mAnimatorSet != null && !mAnimatorSet.isStarted()) {
            mAnimatorSet.start();
        }
    }

    /**
     * Bound to the main looper, so the icon updates and the start of playback run on the UI
     * thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LING_YUN_SUCCESS:
                    String path = (String) msg.obj;
                    // Forces speaker output for playback. dismiss later restores the state
                    // captured at construction.
                    mAudioManager.setSpeakerphoneOn(true);
                    MediaUtils.getInstance().playerLocalFile(getContext(),path,false);
                    // Shows the "unspeaker" icon while audio plays. The completion listener
                    // switches it back, and paly does the same on a manual stop.
                    mImSayHelloIvPlay.setImageResource(R.drawable.im_say_hello_unspeaker);
                    MediaUtils.getInstance().setmPlayerOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mImSayHelloIvPlay.setImageResource(R.drawable.im_say_hello_speaker);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Call this after construction, because it writes into the views built by initDialog. Id "13"
     * gets a 30 px left padding and no leading spaces. Every other id gets six leading spaces as a
     * first-line indent.
     */
    public void setTarLanId(String tarLanId) {
        mTarLanId = tarLanId;
        if ("13".equals(tarLanId)) {
            mImSayHelloTvWaiyu.setPadding(30,0,0,0);
            mImSayHelloTvWaiyu.setText(waiWenHashMap.get(mTarLanId));
        }else {
            String s = waiWenHashMap.get(mTarLanId);
            mImSayHelloTvWaiyu.setText("      "+s);
        }
        mImBtSayHello.setText(waiWenClickHashMap.get(tarLanId));
        String s = waiWenHashMap.get("1");
        mImSayHelloTvZh.setText(s);
    }
}
