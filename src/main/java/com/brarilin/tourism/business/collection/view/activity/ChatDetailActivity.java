/*
 * Shows one saved question-and-answer chat entry, where each side may be text, an image or a voice
 * clip, and lets the user play the clips, open the image full screen and share the entry. onCreate
 * binds the views, reads the ChatInfo from the intent bundle and fetches any voice files into the
 * audio directory. It then runs initView to wire the title bar and click handlers, and initData to
 * reveal only the layouts that match the entry's types. Playback goes through the shared
 * MediaUtils player, so both audio rows and playText compete for one clip at a time and reset
 * their icons on stop or completion. Earpiece-state and proximity events feed
 * changeCurrentPalyMode, which switches the speakerphone through AudioManager; onStop and
 * onDestroy stop any playing clip.
 */
package com.brarilin.tourism.business.collection.view.activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.bean.PictureFromType;
import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.utlis.MediaUtils;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.iolht.utils.LangCodeMatcher;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.collection.data.model.ChatEntity;
import com.brarilin.tourism.business.collection.data.model.ShareBean;
import com.brarilin.tourism.business.collection.data.provider.CollectionDataProvider;
import com.brarilin.tourism.business.im.bean.PicturePathBean;
import com.brarilin.tourism.business.im.bean.ShareImMessageResultBean;
import com.brarilin.tourism.business.im.view.PictureWatchActivity;
import com.brarilin.tourism.common.basecall.bean.OrderType;
import com.brarilin.tourism.common.basecall.view.BaseIMActivity;
import com.brarilin.tourism.common.microsoft.TTSManager;
import com.brarilin.tourism.common.microsoft.inter.OnTextToVoiceListener;
import com.test.AppHelper;
import com.test.AppInitializer;
import com.test.PictureInfo;
import com.test.ShareHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * mLocalWakeLock, BUNDLE and goActivity used below are inherited, along with the picture, earpiece
 * and telephone callbacks overridden here.
 */
public class ChatDetailActivity extends BaseIMActivity {

    /**
     * View fields are public so ChatDetailActivity$$ViewBinder can assign and clear them; they are
     * null before binding and after unbind.
     */
    public ImageView mCommonTitleIvLeft;
    public RippleView mCommonTitleRvLeft;
    public TextView mCommonTitleTvLeft;
    public TextView mCommonTitleTvTitle;
    public ImageView mCommonTitleIvRight;
    public RippleView mCommonTitleRvRight;
    public TextView mCommonTitleTvRight;
    public TextView mQTvText;
    public LinearLayout mQTextLayout;
    public TextView mATvText;
    public LinearLayout mATextLayout;
    public ImageView mQIvAudio;
    public TextView mQTvSecond;
    public LinearLayout mQAudioLayout;
    public ImageView mAIvAudio;
    public TextView mATvSecond;
    public LinearLayout mAAudioLayout;
    public ImageView mInfoIvPic;
    public LinearLayout mImageLayout;
    public ImageView mIvAudio;
    /**
     * Read from the intent in onCreate; initView, initData and the share listener all dereference
     * it.
     */
    public ChatEntity.ChatInfo mChatInfo;
    /**
     * imgUrl holds the remote address of whichever side is an image and localImgUrl the file it is
     * downloaded to; both stay null when no side is an image, and both go to the picture viewer
     * together.
     */
    public String imgUrl;
    public String localImgUrl;
    /**
     * Filled in onCreate only for a VOICE side with a non-empty address; otherwise they keep the
     * empty strings set by the constructor.
     */
    public String askVoicePath;
    public String answerVoicePath;
    /**
     * Frame animations for the mIvAudio icon (T), the answer clip (A) and the question clip (Q); A
     * and Q are assigned only when their clip starts, and every use of the three checks for null
     * first.
     */
    public AnimationDrawable mAnimationDrawableT;
    public AnimationDrawable mAnimationDrawableA;
    public AnimationDrawable mAnimationDrawableQ;
    /**
     * mErjiState and mDistanceState count as set only when equal to 1; mCurrentPalyModeErji is
     * true while either one is set, which turns the speakerphone off.
     */
    public boolean mCurrentPalyModeErji;
    public int mDistanceState;
    public int mErjiState;
    /**
     * When this is Voice, proximity and earpiece-state changes leave the speaker routing alone,
     * and onSensorChanged handles mLocalWakeLock instead.
     */
    public OrderType mOrderType;
    public AudioManager mAudioManager;

    public ChatDetailActivity() {
        this.askVoicePath = "";
        this.answerVoicePath = "";
    }

    /**
     * Routing is recomputed from both inputs on every call, so either event can change it. For
     * example, with mErjiState 0 and mDistanceState 1 the mode becomes true and
     * setSpeakerphoneOn(false) runs. When the phone moves away, mDistanceState 0 gives false and
     * the speaker comes back on.
     */
    private void changeCurrentPalyMode() {
        if(mOrderType != OrderType.Voice) {
            if(mErjiState == 1) {
                this.setCurrentPalyModeErji(true);
            } else if(this.mDistanceState == 1) {
                this.setCurrentPalyModeErji(true);
            } else {
                this.setCurrentPalyModeErji(false);
            }
        }
    }

    /**
     * The picture-selection hooks, the telephone hang-up hook and initDateToView are overridden as
     * no-ops, so those events have no effect on this screen.
     */
    @Override
    public void selectPictureFilePath(String fileName, PictureFromType type) {

    }

    @Override
    public void selectPicturesFilePath(List<PictureInfo> pictures, PictureFromType type) {

    }

    @Override
    public void cancleSelectPicture(PictureFromType type) {

    }

    @Override
    public void erjiStateStatusChange(int status) {
        // The field is stored first because changeCurrentPalyMode reads mErjiState, not the
        // argument.
        this.mErjiState = status;
        this.changeCurrentPalyMode();
    }

    @Override
    public void hangupImBecauseTelephone() {

    }

    /**
     * Chooses what to show from the pair of types: ask only, answer only, or both. Types are
     * matched with equals against the exact strings TEXT, IMAGE and VOICE. Other values, both
     * types null, and any pair whose answer is IMAGE when an ask is also present match no branch
     * and reveal nothing.
     */
    @Override
    public void initData() {
        if (mChatInfo.getAskType() != null && mChatInfo.getAnswerType() == null) {
            if (mChatInfo.getAskType().equals("TEXT")) {
                mQTextLayout.setVisibility(View.VISIBLE);
                // Single-sided text is set as plain text, while the two-sided branches below
                // render it through Html.fromHtml.
                mQTvText.setText("" + mChatInfo.getAsk());
            } else if (mChatInfo.getAskType().equals("IMAGE")) {
                // The file name is everything after the last '/': for a/b/pic1.png it is pic1.png.
                // With no slash, lastIndexOf gives -1, so +1 starts at 0 and the whole string is
                // used. imageDir plus that name becomes localImgUrl.
                String substring = mChatInfo.getAsk().substring(mChatInfo.getAsk().lastIndexOf("/") + 1, mChatInfo.getAsk().length());
                AppHelper.downloadFileIfMissing(mChatInfo.getAsk(), AppInitializer.imageDir + substring);
                localImgUrl = AppInitializer.imageDir + substring;
                mImageLayout.setVisibility(View.VISIBLE);
                imgUrl = "" + mChatInfo.getAsk();
                ImageLoader.with(getApplicationContext(), mInfoIvPic, mChatInfo.getAsk(), R.drawable.common_shape_corn_bg_gray_10);
            } else if (mChatInfo.getAskType().equals("VOICE")) {
                mQAudioLayout.setVisibility(View.VISIBLE);
                // Only the clip length is shown here, e.g. an askVoiceTime of 7 displays "7s"; the
                // file was already fetched in onCreate and plays from askVoicePath.
                mQTvSecond.setText(mChatInfo.getAskVoiceTime() + "s");
            }
        }

        if (mChatInfo.getAskType() == null && mChatInfo.getAnswerType() != null) {
            if (mChatInfo.getAnswerType().equals("TEXT")) {
                mATextLayout.setVisibility(View.VISIBLE);
                mATvText.setText("" + mChatInfo.getAnswer());
            } else if (mChatInfo.getAnswerType().equals("IMAGE")) {
                mImageLayout.setVisibility(View.VISIBLE);
                String substring = mChatInfo.getAnswer().substring(mChatInfo.getAnswer().lastIndexOf("/") + 1, mChatInfo.getAnswer().length());
                AppHelper.downloadFileIfMissing(mChatInfo.getAnswer(), AppInitializer.imageDir + substring);
                localImgUrl = AppInitializer.imageDir + substring;
                imgUrl = "" + mChatInfo.getAnswer();
                ImageLoader.with(getApplicationContext(), mInfoIvPic, mChatInfo.getAnswer(), R.drawable.common_shape_corn_bg_gray_10);
            } else if (mChatInfo.getAnswerType().equals("VOICE")) {
                mAAudioLayout.setVisibility(View.VISIBLE);
                mATvSecond.setText(mChatInfo.getAnswerVoiceTime() + "s");
            }
        }

        // The six checks are separate ifs, but each tests one exact pair, so at most one of them
        // matches.
        if (mChatInfo.getAskType() != null && mChatInfo.getAnswerType() != null) {
            if (mChatInfo.getAskType().equals("TEXT") && mChatInfo.getAnswerType().equals("TEXT")) {
                mQTextLayout.setVisibility(View.VISIBLE);
                mATextLayout.setVisibility(View.VISIBLE);
                mQTvText.setText(Html.fromHtml("" + mChatInfo.getAsk()));
                mATvText.setText(Html.fromHtml("" + mChatInfo.getAnswer()));
            }
            if (mChatInfo.getAskType().equals("TEXT") && mChatInfo.getAnswerType().equals("VOICE")) {
                mQTextLayout.setVisibility(View.VISIBLE);
                mAAudioLayout.setVisibility(View.VISIBLE);
                mQTvText.setText(Html.fromHtml("" + mChatInfo.getAsk()));
                mATvSecond.setText(mChatInfo.getAnswerVoiceTime() + "s");
            }
            if (mChatInfo.getAskType().equals("IMAGE") && mChatInfo.getAnswerType().equals("TEXT")) {
                mImageLayout.setVisibility(View.VISIBLE);
                mATextLayout.setVisibility(View.VISIBLE);
                mATvText.setText(Html.fromHtml("" + mChatInfo.getAnswer()));
                imgUrl = "" + mChatInfo.getAsk();

                String substring = mChatInfo.getAsk().substring(mChatInfo.getAsk().lastIndexOf("/") + 1, mChatInfo.getAsk().length());
                AppHelper.downloadFileIfMissing(mChatInfo.getAsk(), AppInitializer.imageDir + substring);
                localImgUrl = AppInitializer.imageDir + substring;
                ImageLoader.with(getApplicationContext(), mInfoIvPic, mChatInfo.getAsk(), R.drawable.common_shape_corn_bg_gray_10);
            }
            if (mChatInfo.getAskType().equals("IMAGE") && mChatInfo.getAnswerType().equals("VOICE")) {
                mImageLayout.setVisibility(View.VISIBLE);
                mAAudioLayout.setVisibility(View.VISIBLE);
                imgUrl = "" + mChatInfo.getAsk();
                String substring = mChatInfo.getAsk().substring(mChatInfo.getAsk().lastIndexOf("/") + 1, mChatInfo.getAsk().length());
                AppHelper.downloadFileIfMissing(mChatInfo.getAsk(), AppInitializer.imageDir + substring);
                localImgUrl = AppInitializer.imageDir + substring;
                ImageLoader.with(getApplicationContext(), mInfoIvPic, mChatInfo.getAsk(), R.drawable.common_shape_corn_bg_gray_10);
                mATvSecond.setText(Html.fromHtml(mChatInfo.getAnswerVoiceTime() + "s"));
            }
            if (mChatInfo.getAskType().equals("VOICE") && mChatInfo.getAnswerType().equals("TEXT")) {
                mQAudioLayout.setVisibility(View.VISIBLE);
                mATextLayout.setVisibility(View.VISIBLE);
                mQTvSecond.setText(mChatInfo.getAskVoiceTime() + "s");
                mATvText.setText(Html.fromHtml("" + mChatInfo.getAnswer()));
            }
            if (mChatInfo.getAskType().equals("VOICE") && mChatInfo.getAnswerType().equals("VOICE")) {
                mQAudioLayout.setVisibility(View.VISIBLE);
                mAAudioLayout.setVisibility(View.VISIBLE);
                mQTvSecond.setText(mChatInfo.getAskVoiceTime() + "s");
                mATvSecond.setText(mChatInfo.getAnswerVoiceTime() + "s");
            }
        }
    }

    @Override
    public void initDateToView() {

    }

    /**
     * 初始化界面.
     */
    @Override
    public void initView() {
        mCommonTitleTvTitle.setText(R.string.collection_chat_detail);
        mCommonTitleTvTitle.setVisibility(View.VISIBLE);
        mCommonTitleRvRight.setVisibility(View.VISIBLE);
        mCommonTitleIvRight.setImageResource(R.drawable.chat_share);
        mCommonTitleRvRight.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                shareChat(mChatInfo.getId());
            }
        });

        // mIvAudio is hidden when either side is TEXT and otherwise left as the layout defines it.
        if (mChatInfo.getAskType() != null) {
            if (mChatInfo.getAskType().equals("TEXT")) {
                mIvAudio.setVisibility(View.GONE);
            }
        }
        if (mChatInfo.getAnswerType() != null) {
            if (mChatInfo.getAnswerType().equals("TEXT")) {
                mIvAudio.setVisibility(View.GONE);
            }
        }
        // Acts as a toggle on the shared player: if any clip is playing, even the answer clip,
        // this tap only stops it and resets the icons, and the next tap starts the question clip.
        mQAudioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MediaUtils.getInstance().isPlaying()) {
                    MediaUtils.getInstance().stopPalyer();
                    if (mAnimationDrawableQ != null) {
                        mAnimationDrawableQ.stop();
                    }
                    if (mAnimationDrawableT != null) {
                        mAnimationDrawableT.stop();
                        mIvAudio.setImageResource(R.drawable.voice_play_1);//重新setImageResource，使其回到帧动画的第一帧
                    }
                    mQIvAudio.setImageResource(R.drawable.chat_audio);
                } else {
                    // chat_voice_anim must be an animation-list drawable, since getDrawable is
                    // cast to AnimationDrawable to start it; any other drawable would throw
                    // ClassCastException.
                    MediaUtils.getInstance().playerLocalFile(getApplicationContext(), askVoicePath, false);
                    mQIvAudio.setImageResource(R.drawable.chat_voice_anim);
                    mAnimationDrawableQ = (AnimationDrawable) mQIvAudio.getDrawable();
                    mAnimationDrawableQ.start();
                }

                // The completion listener is registered on every tap, after playback is requested;
                // when a clip ends it puts the static chat_audio image back on each row whose
                // animation was ever created.
                MediaUtils.getInstance().setmPlayerOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        if (mAnimationDrawableA != null) {
                            mAIvAudio.setImageResource(R.drawable.chat_audio);
                        }
                        if (mAnimationDrawableQ != null) {
                            mQIvAudio.setImageResource(R.drawable.chat_audio);
                        }
                    }
                });
            }
        });

        // Opens PictureWatchActivity with a one-item list that pairs the local path with the
        // remote address, starting at index 0.
        mInfoIvPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<PicturePathBean> list = new ArrayList<>();
                list.add(new PicturePathBean(localImgUrl, imgUrl));
                Log.e("localImgUrl", "" + localImgUrl);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("im_picture_data", list);
                bundle.putInt("current_picture_index", 0);
                goActivity(PictureWatchActivity.class, bundle, false);

            }
        });

        // Mirrors the question row using answerVoicePath and mAIvAudio; because the player is
        // shared, the same stop-first toggle applies across both rows.
        mAAudioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MediaUtils.getInstance().isPlaying()) {
                    MediaUtils.getInstance().stopPalyer();
                    if (mAnimationDrawableA != null) {
                        mAnimationDrawableA.stop();
                    }
                    mAIvAudio.setImageResource(R.drawable.chat_audio);
                    if (mAnimationDrawableT != null) {
                        mAnimationDrawableT.stop();
                        mIvAudio.setImageResource(R.drawable.voice_play_1);//重新setImageResource，使其回到帧动画的第一帧
                    }
                } else {
                    MediaUtils.getInstance().playerLocalFile(getApplicationContext(), answerVoicePath, false);
                    mAIvAudio.setImageResource(R.drawable.chat_voice_anim);
                    mAnimationDrawableA = (AnimationDrawable) mAIvAudio.getDrawable();
                    mAnimationDrawableA.start();
                }

                MediaUtils.getInstance().setmPlayerOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        if (mAnimationDrawableA != null) {
                            mAIvAudio.setImageResource(R.drawable.chat_audio);
                        }
                        if (mAnimationDrawableQ != null) {
                            mQIvAudio.setImageResource(R.drawable.chat_audio);
                        }
                    }
                });
            }
        });


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: views are bound before initView and initData touch them, and
        // mChatInfo is read before either of them dereferences it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_detail);
        ButterKnife.bind(this);
        // The extras bundle under BUNDLE must exist and hold a ChatInfo under chatInfo; otherwise
        // these lines or the checks below throw NullPointerException.
        Bundle bundle = getIntent().getBundleExtra(BUNDLE);
        mChatInfo = (ChatEntity.ChatInfo) bundle.getSerializable("chatInfo");


        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // TextUtils.isEmpty rejects null and empty values before equals runs. The name is cut
        // after the last '/' as in initData, so an address ending in v/q1.amr gives audioDir plus
        // q1.amr.
        if (!TextUtils.isEmpty(mChatInfo.getAskType()) && mChatInfo.getAskType().equals("VOICE") && !TextUtils.isEmpty(mChatInfo.getAsk())) {
            String name = mChatInfo.getAsk().substring(mChatInfo.getAsk().lastIndexOf("/") + 1, mChatInfo.getAsk().length());
            AppHelper.downloadFileIfMissing(mChatInfo.getAsk(), AppInitializer.audioDir + name);
            askVoicePath = AppInitializer.audioDir + name;
        }
        if (!TextUtils.isEmpty(mChatInfo.getAnswerType()) && mChatInfo.getAnswerType().equals("VOICE") && !TextUtils.isEmpty(mChatInfo.getAnswer())) {
            String name = mChatInfo.getAnswer().substring(mChatInfo.getAnswer().lastIndexOf("/") + 1, mChatInfo.getAnswer().length());
            AppHelper.downloadFileIfMissing(mChatInfo.getAnswer(), AppInitializer.audioDir + name);
            answerVoicePath = AppInitializer.audioDir + name;
        }

        initView();
        initData();


        // Puts the audio system into communication mode; MODE_IN_CALL is used only below API 11,
        // where MODE_IN_COMMUNICATION does not exist.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            mAudioManager.setMode(AudioManager.MODE_IN_CALL);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nothing after this unbind touches the view fields, which are null from here on.
        ButterKnife.bind(this).unbind();
        // Stops any clip still playing so playback does not outlive the screen.
        if (MediaUtils.getInstance().isPlaying()) {
            MediaUtils.getInstance().stopPalyer();
        }

        TTSManager.getInstance().cancleChangVoice();
    }

    /**
     * Only proximity events are handled. A reading of exactly 0.0 counts as near and sets
     * mDistanceState to 1; any other reading sets 0. Either way changeCurrentPalyMode reruns, so
     * holding the phone close turns the speaker off unless the order is Voice.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] its = event.values;
        if (its != null && event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            System.out.println("its[0]:" + its[0]);
            if (its[0] == 0.0) {//贴近手机
                this.mDistanceState = 1;
                changeCurrentPalyMode();
                // For Voice orders, a near reading acquires mLocalWakeLock if it is not already
                // held.
                if (mOrderType == OrderType.Voice && !mLocalWakeLock.isHeld()) {
                    mLocalWakeLock.acquire();
                }
            } else {//远离手机
                this.mDistanceState = 0;
                changeCurrentPalyMode();
                if (mOrderType == OrderType.Voice && !mLocalWakeLock.isHeld()) {
                    mLocalWakeLock.setReferenceCounted(false);
                    mLocalWakeLock.release();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops playback once the screen is no longer visible and puts the static image back on
        // each created icon, so no stale animation shows when the user returns.
        if (MediaUtils.getInstance().isPlaying()) {
            MediaUtils.getInstance().stopPalyer();
            if (mAnimationDrawableT != null) {
                mAnimationDrawableT.stop();
                mIvAudio.setImageResource(R.drawable.voice_play_1);//重新setImageResource，使其回到帧动画的第一帧
            }
            if (mAnimationDrawableA != null) {
                mAIvAudio.setImageResource(R.drawable.chat_audio);
            }
            if (mAnimationDrawableQ != null) {
                mQIvAudio.setImageResource(R.drawable.chat_audio);
            }
        }
    }

    /**
     * Receives clicks forwarded by the view binder from the left icon and the right ripple; only
     * the left icon's id is handled, closing the screen, and any other id falls through with no
     * effect.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_iv_left:
                finish();
                break;
        }
    }

    /**
     * Speaks text through a cached mp3. HTML is stripped first, so the same visible text always
     * maps to the same file, named by the MD5 of that text in audioDir. A file that exists with
     * nonzero length is played on the UI thread; a missing or empty file is synthesized by
     * TTSManager and the returned localPath is played instead. In both cases completion stops
     * mAnimationDrawableT and resets mIvAudio to its first frame.
     */
    public void playText(String text) {
        text = Html.fromHtml(text).toString();
        final String filePath = AppInitializer.audioDir + Utils.getMD5String(text) + ".mp3";
        File audioFile = new File(filePath);
        if (audioFile.exists() && audioFile.length() > 0) {
            runOnUiThread(new Runnable() {
                @Override public void run() {
                    if (mAnimationDrawableT != null) {
                        mAnimationDrawableT.start();
                    }
                    MediaUtils.getInstance().playerLocalFile(getApplicationContext(), filePath, false);
                    MediaUtils.getInstance().setmPlayerOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            if (mAnimationDrawableT != null) {
                                mAnimationDrawableT.stop();
                                mIvAudio.setImageResource(R.drawable.voice_play_1);//重新setImageResource，使其回到帧动画的第一帧
                            }
                        }
                    });
                }
            });

        } else {
            // The request uses the language code matched for "1"; on failure the user sees the
            // network-busy toast and nothing plays.
            TTSManager.getInstance().textToVoice(LangCodeMatcher.getLangCode("1"), text, new OnTextToVoiceListener() {
                @Override
                public void onSuccess(final String localPath) {
                    if (mAnimationDrawableT != null) {
                        mAnimationDrawableT.start();
                    }
                    MediaUtils.getInstance().playerLocalFile(getApplicationContext(), localPath, false);
                    MediaUtils.getInstance().setmPlayerOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            if (mAnimationDrawableT != null) {
                                mAnimationDrawableT.stop();
                                mIvAudio.setImageResource(R.drawable.voice_play_1);//重新setImageResource，使其回到帧动画的第一帧
                            }
                        }
                    });
                }

                @Override
                public void onFail(Throwable e) {
                    ToastUtil.showMessage(R.string.common_net_busy);
                }
            });
        }
    }

    /**
     * 设置当前播放模式(原生,耳机模式).
     *
     * @param mode 布尔
     */
    public void setCurrentPalyModeErji(boolean mode) {
        this.mCurrentPalyModeErji = mode;
        // true turns the speakerphone off and false turns it on; mAudioManager is assigned in
        // onCreate, so this must not run before it.
        this.mAudioManager.setSpeakerphoneOn(!this.mCurrentPalyModeErji);
    }

    /**
     * share chat.
     * 分享聊天
     */
    public void shareChat(final String chatId) {
        // Fetches share metadata for the chat id, then passes the title, built URL, text, image
        // and app language to ShareHelper; the share outcome is reported to the user only through
        // toasts.
        CollectionDataProvider.getInstance().getShareInfo(chatId, new FlexObserver<ShareImMessageResultBean>() {
            @Override
            public boolean doInBackground(ShareImMessageResultBean bean) {
                return false;
            }

            @Override
            public void onNext(ShareImMessageResultBean shareImMessageResultBean) {
                // A null response is dropped without any message to the user.
                if (null == shareImMessageResultBean) return;
                ShareBean shareBean = shareImMessageResultBean.getData();
                // The shared link is built from the returned share URL through
                // AppHelper.buildRequestUrl rather than used as is.
                String url = AppHelper.buildRequestUrl(getApplicationContext(), shareBean.getShareUrl(), null, false);
                ShareHelper.share(getApplicationContext(), shareBean.getShareTitle(), url, shareBean.getShareText(), shareBean.getShareImage(), true, null,
                        ((TeApplication) getApplicationContext()).getAppLanguage(), new PlatformActionListener() {

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {
                                // Every share error is logged and shown as the please-install-app
                                // message, whatever its cause.
                                TLog.e(throwable.toString());
                                ToastUtil.showMessage(R.string.please_install_app);

                            }

                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                TLog.e("分享成功");
                                ToastUtil.showMessage(R.string.ssdk_oks_share_completed);

                            }

                            @Override
                            public void onCancel(Platform platform, int i) {
                                ToastUtil.showMessage(R.string.ssdk_oks_share_canceled);

                            }
                        }, "collect_detail", 0);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

}
