/*
 * Feeds a RecyclerView chat list from a shared list of IMMessage objects, using each message's
 * type number as the view type to pick one of eighteen holder and item-view pairs and to bind its
 * content, head image and play or send state. Listener objects created at bind time turn taps,
 * double taps and long presses into popup menus, clipboard copies, calls to an
 * ImClickItemListener, or voice playback. Playback runs through two players, the MediaUtils
 * singleton and the adapter's own StatedMediaPlay. Both paths share mCurrentPalyPosition and each
 * message's play-voice state, and starting a row resets the row that was marked as playing. Text
 * read aloud is cached as an mp3 named by the MD5 of the text and requested from TTSManager when
 * missing, and a "stopPalyAnimor" string is posted on the EventBus when that playback completes or
 * the request fails.
 */
package com.brarilin.tourism.business.im.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.brarilin.framework.utlis.MediaUtils;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.framework.utlis.playvoiceutil.IPlay;
import com.brarilin.framework.utlis.playvoiceutil.StatedMediaPlay;
import com.brarilin.iolht.utils.LangCodeMatcher;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.im.dao.entity.IMMessage;
import com.brarilin.tourism.business.im.imholder.GuideViewHodler;
import com.brarilin.tourism.business.im.imholder.LeftArticalViewHodler;
import com.brarilin.tourism.business.im.imholder.LeftPackageViewHodler;
import com.brarilin.tourism.business.im.imholder.LeftPicture2TextViewHodler;
import com.brarilin.tourism.business.im.imholder.LeftPicture2VoiceViewHodler;
import com.brarilin.tourism.business.im.imholder.LeftPictureViewHodler;
import com.brarilin.tourism.business.im.imholder.LeftText2TextViewHodler;
import com.brarilin.tourism.business.im.imholder.LeftText2TextVoiceViewHodler;
import com.brarilin.tourism.business.im.imholder.LeftText2VoiceViewHodler;
import com.brarilin.tourism.business.im.imholder.LeftTextViewHodler;
import com.brarilin.tourism.business.im.imholder.LeftVoice2TextViewHodler;
import com.brarilin.tourism.business.im.imholder.LeftVoice2VoiceViewHodler;
import com.brarilin.tourism.business.im.imholder.LeftVoiceViewHodler;
import com.brarilin.tourism.business.im.imholder.RightPictureViewHodler;
import com.brarilin.tourism.business.im.imholder.RightText2TextVoiceViewHodler;
import com.brarilin.tourism.business.im.imholder.RightTextViewHodler;
import com.brarilin.tourism.business.im.imholder.RightVoiceViewHodler;
import com.brarilin.tourism.business.im.imholder.SystemViewHodler;
import com.brarilin.tourism.business.im.imwidget.ImGuideItem;
import com.brarilin.tourism.business.im.imwidget.ImLeftArticalItem;
import com.brarilin.tourism.business.im.imwidget.ImLeftPackageItem;
import com.brarilin.tourism.business.im.imwidget.ImLeftPicture2TextItem;
import com.brarilin.tourism.business.im.imwidget.ImLeftPicture2VoiceItem;
import com.brarilin.tourism.business.im.imwidget.ImLeftPictureItem;
import com.brarilin.tourism.business.im.imwidget.ImLeftText2TextItem;
import com.brarilin.tourism.business.im.imwidget.ImLeftText2TextVoiceItem;
import com.brarilin.tourism.business.im.imwidget.ImLeftText2VoiceItem;
import com.brarilin.tourism.business.im.imwidget.ImLeftTextItem;
import com.brarilin.tourism.business.im.imwidget.ImLeftVoice2TextItem;
import com.brarilin.tourism.business.im.imwidget.ImLeftVoice2VoiceItem;
import com.brarilin.tourism.business.im.imwidget.ImLeftVoiceItem;
import com.brarilin.tourism.business.im.imwidget.ImRightPictureItem;
import com.brarilin.tourism.business.im.imwidget.ImRightText2TextVoiceItem;
import com.brarilin.tourism.business.im.imwidget.ImRightTextItem;
import com.brarilin.tourism.business.im.imwidget.ImRightVoiceItem;
import com.brarilin.tourism.business.im.imwidget.ImSystemItem;
import com.brarilin.tourism.business.im.inter.IMItemClickListener;
import com.brarilin.tourism.business.im.inter.IMMultItemClickListener;
import com.brarilin.tourism.business.im.inter.IMTopDownItemClickListener;
import com.brarilin.tourism.business.im.view.ImPopupwindow;
import com.brarilin.tourism.common.basecall.bean.OrderType;
import com.brarilin.tourism.common.microsoft.TTSManager;
import com.brarilin.tourism.common.microsoft.inter.OnTextToVoiceListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.AppInitializer;
import com.test.AppHelper;
import com.test.MessagePopupHelper;
import com.test.EventTracker;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

/**
 * Item的种类
 * 0 系统消息
 * 1 左文本进译文
 * 2 左图片进译文
 * 3 左语音进译文
 * 4 左文本进文本+译文
 * 5 左文本进语音+译文
 * 6 左图片进文本+译文
 * 7 左图片进语音+译文
 * 8 左语音进文本+译文
 * 9 左语音进语音+译文
 * 10 右文本
 * 11 右图片
 * 12 右语音
 * 13 引导页
 * 14 攻略
 * 15 套餐
 */
public class ImAdapter extends RecyclerView.Adapter {

    /**
     * Callbacks for the host, registered with setImClickItemListener; each receives the adapter
     * position that the row's listener captured when the row was last bound, not a position looked
     * up at call time.
     */
    public interface ImClickItemListener {

        /**
         * Called on a single tap of type 14 and type 15 rows.
         */
        void onClickMessage(int position);

        /**
         * Called on a single tap of type 2 and type 11 rows, and on a tap of the original half of
         * type 6 and type 7 rows.
         */
        void onClickPicture(int position);

        /**
         * Called from the collect entry of the long-press popup.
         */
        void onCollectMessage(int position);

        /**
         * Called when a type 13 guide row is tapped.
         */
        void onCollectTranslator(int position);

        /**
         * Called on a double tap of types 1 and 10, and of types 4, 6 and 8.
         */
        void onDoubleClick(int position);

        /**
         * Called only for type 14 rows, with the sub-view index reported by the item view.
         */
        void onMultViewClick(int position, int index);

        /**
         * Called when a row bound with MyIMItemClickListener reports a tap on its send-error
         * indicator, whatever the message type.
         */
        void onSendErrorResend(int position);

        /**
         * Called from the share entry of the long-press popup and from onMult of the two-part
         * rows.
         */
        void onShareMessage(int position);
    }

    /**
     * Used to build every item view and popup; LinYnIMTopDownItemClickListener also casts it to
     * Activity.
     */
    public Context mContext;
    public ImClickItemListener mImClickItemListener;
    /**
     * Backing list shared with the caller; the adapter appends to it and removes from it directly,
     * and every stored position indexes into it.
     */
    public ArrayList<IMMessage> mIMMessages;
    public ClipboardManager mClipboardManager;//复制文本

    /**
     * Head image for the right-side types 10 to 12; it stays null until setUserImage runs while a
     * user is logged in.
     */
    public String userImage;

    /**
     * Index of the row whose audio is playing, or -1 for none; each playback path resets the old
     * row to state 0 before claiming a new one, and deleItemMsg shifts it when an earlier row is
     * removed.
     */
    public int mCurrentPalyPosition = -1;
    public AudioManager mAudioManager;
    /**
     * Passed to every MediaUtils play call made here; setCurrentPalyModeErji also turns the
     * speakerphone off when it is true.
     */
    public boolean mCurrentPalyModeErji;
    /**
     * Set by the host; when a long-pressed row's position equals it, the popup is placed with a
     * smaller upward offset.
     */
    public int mFirstVisiablePosition;

    /**
     * Forwarded unchanged to every long-press popup built by ImPopupwindow.
     */
    public boolean isShowShare;

    /**
     * Resolved through LangCodeMatcher for text-to-speech: the source id for the right-side types
     * 10 to 12, the target id for every other type.
     */
    public String mSrcLanguageId;
    public String mTarLanguageId;
    /**
     * Gates the long-press menus and tap playback: Voice blocks tap playback with a toast,
     * FirstContent removes the menus of types 10 to 12, and Machine removes those of types 2, 3
     * and 10 to 12 and trims type 1.
     */
    public OrderType mOrderType;

    /**
     * Head image for the left-side rows and, as bound here, for type 17 rows too.
     */
    public String translatorImage;
    /**
     * Player used by lingyunRead(String, int), the read actions of
     * LinYnIMTopDownItemClickListener, isPlaying and stopPlay; every other playback goes through
     * the MediaUtils singleton.
     */
    public final StatedMediaPlay statedMediaPlay;

    /**
     * AudioManager.setMode acts on the device audio state, not just on this adapter:
     * MODE_IN_COMMUNICATION is set from API 11 (HONEYCOMB) on and MODE_IN_CALL below it.
     * setUserImage runs only here, so a login after construction leaves userImage unset until it
     * is called again.
     */
    public ImAdapter(Context context, ArrayList<IMMessage> iMMessages) {
        this.mContext = context;
        this.mIMMessages = iMMessages;
        this.mClipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        this.mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            this.mAudioManager.setMode(AudioManager.MODE_IN_CALL);
        }
        setUserImage();
        statedMediaPlay = new StatedMediaPlay();
    }

    /**
     * Removes a row and keeps mCurrentPalyPosition on the same message: with playback at 5,
     * deleting 5 gives -1, deleting 3 gives 4 and deleting 7 leaves 5. The whole list is refreshed
     * because every later position shifts and listeners hold positions captured at bind time.
     */
    private void deleItemMsg(final int position) {
        mIMMessages.remove(position);
        if (mCurrentPalyPosition == position) {
            mCurrentPalyPosition = -1;
        } else if (mCurrentPalyPosition > position) {
            mCurrentPalyPosition--;
        }
        ImAdapter.this.notifyDataSetChanged();
        ToastUtil.showMessage(R.string.common_delete_success);

    }

    /**
     * Appends and returns the new index, or -1 when there is no list; it sends no change
     * notification, so the caller has to notify before the row appears.
     */
    public int addMessage(IMMessage imMessage) {
        if (mIMMessages == null) {
            return -1;
        }
        mIMMessages.add(imMessage);
        return mIMMessages.size() - 1;
    }


    /**
     * Getters for state the item views or the host read; none of them has side effects.
     */
    public String getSrcLanguageId() {
        return mSrcLanguageId;
    }

    public String getTarLanguageId() {
        return mTarLanguageId;
    }

    public boolean isCurrentPalyModeErji() {
        return mCurrentPalyModeErji;
    }

    public int getCurrentPalyPosition() {
        return mCurrentPalyPosition;
    }

    public ImClickItemListener getImClickItemListener() {
        return mImClickItemListener;
    }

    public boolean isShowShare() {
        return isShowShare;
    }

    public String getTranslatorImage() {
        return translatorImage;
    }

    /**
     * Zero for a null list, matching the null guards in getItemViewType and onBindViewHolder.
     */
    @Override
    public int getItemCount() {
        if (mIMMessages == null) {
            return 0;
        }
        return mIMMessages.size();
    }

    /**
     * The message type is the view type, so onCreateViewHolder and onBindViewHolder switch on the
     * same number and the casts in onBindViewHolder match the holder that was created; only types
     * 0 to 17 get a holder.
     */
    @Override
    public int getItemViewType(int position) {
        if (mIMMessages == null) {
            return 0;
        }
        return mIMMessages.get(position).getMessageType();
    }

    /**
     * Plays a local file for lingyunRead(int): the previously playing row is reset first, then
     * this row gets state 1 and becomes the playing index, so only the new row shows the playing
     * state.
     */
    private void playMedia(String localPath, final int position, final IMMessage imMessage) {
        //播放微软返回本地url
        if (mCurrentPalyPosition >= 0) {
            mIMMessages.get(mCurrentPalyPosition).setPlayVoiceState(0);
            notifyItemChanged(mCurrentPalyPosition);
        }

        MediaUtils.getInstance().playerLocalFile(mContext, localPath, mCurrentPalyModeErji);
        mCurrentPalyPosition = position;
        imMessage.setPlayVoiceState(1);
        notifyItemChanged(position);

        // The completion listener is set on the shared MediaUtils instance after playback starts;
        // on completion it clears the index, resets this message to 0 and posts "stopPalyAnimor"
        // so the views stop their animation.
        MediaUtils.getInstance().setmPlayerOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mCurrentPalyPosition = -1;
                imMessage.setPlayVoiceState(0);
                notifyItemChanged(position);
                //发送播放停止通知
                EventBus.getDefault().post("stopPalyAnimor");
            }
        });
    }

    /**
     * Stops the MediaUtils player and clears the playing row; statedMediaPlay is left alone, which
     * stopPlay handles.
     */
    public void stopCurrentPaly() {
        if (MediaUtils.getInstance().isPlaying()) {
            MediaUtils.getInstance().stopPalyer();
        }
        if (mCurrentPalyPosition >= 0) {
            mIMMessages.get(mCurrentPalyPosition).setPlayVoiceState(0);
            notifyItemChanged(mCurrentPalyPosition);
            mCurrentPalyPosition = -1;
        }
    }

    /**
     * Binds by message type; each interactive case builds a new listener holding this position and
     * the message found there, so after inserts or removals the rows must be rebound before taps
     * refer to the right message.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder == null || mIMMessages == null) {//当执行刷新数据时，viewholder可能为空（一种情况）
            return;
        }
        final IMMessage imMessage = mIMMessages.get(position);
        switch (imMessage.getMessageType()) {
            // System rows show text only and get no listener.
            case 0:
                ((SystemViewHodler) viewHolder).mImSystemItem.setTextContent(imMessage.getTextContent());
                break;
            // Types 4 to 9 pair an original with a translation: SrcMeesageContent or
            // SrcVoiceMessageTime feeds the original half and TextContent or VoiceMessageTime the
            // translated half, and MyIMMultItemClickListener lets each half be tapped separately.
            case 4:
                LeftText2TextViewHodler leftText2TextViewHodler = (LeftText2TextViewHodler) viewHolder;//左文本
                leftText2TextViewHodler.mImLeftText2TextItem.setHeadImage(translatorImage);
                leftText2TextViewHodler.mImLeftText2TextItem.setTextContent(imMessage.getSrcMeesageContent(), imMessage.getTextContent());
                leftText2TextViewHodler.mImLeftText2TextItem.setReadStatus(imMessage.getPlayVoiceState());
                leftText2TextViewHodler.mImLeftText2TextItem.setIMMultItemClickListener(new MyIMMultItemClickListener(position));
                break;
            case 5:

                LeftText2VoiceViewHodler leftText2VoiceViewHodler = (LeftText2VoiceViewHodler) viewHolder;//左文本
                leftText2VoiceViewHodler.mImLeftText2VoiceItem.setHeadImage(translatorImage);
                leftText2VoiceViewHodler.mImLeftText2VoiceItem.setSrcContentAndTranslateContent(imMessage.getSrcMeesageContent(), imMessage.getVoiceMessageTime());
                leftText2VoiceViewHodler.mImLeftText2VoiceItem.setPlayStatus(imMessage.getPlayVoiceState());
                leftText2VoiceViewHodler.mImLeftText2VoiceItem.setIMMultItemClickListener(new MyIMMultItemClickListener(position));
                break;
            case 6:
                LeftPicture2TextViewHodler leftPicture2TextViewHodler = (LeftPicture2TextViewHodler) viewHolder;//左图片
                leftPicture2TextViewHodler.mImLeftPicture2TextItem.setHeadImage(translatorImage);
                leftPicture2TextViewHodler.mImLeftPicture2TextItem.setContent(imMessage.getSrcMeesageContent(), imMessage.getTextContent());
                leftPicture2TextViewHodler.mImLeftPicture2TextItem.setReadStatus(imMessage.getPlayVoiceState());

                leftPicture2TextViewHodler.mImLeftPicture2TextItem.setIMMultItemClickListener(new MyIMMultItemClickListener(position));
                break;
            case 7:
                LeftPicture2VoiceViewHodler leftPicture2VoiceViewHodler = (LeftPicture2VoiceViewHodler) viewHolder;//左图片
                leftPicture2VoiceViewHodler.mImLeftPicture2VoiceItem.setHeadImage(translatorImage);
                leftPicture2VoiceViewHodler.mImLeftPicture2VoiceItem.setContent(imMessage.getSrcMeesageContent(), imMessage.getVoiceMessageTime());
                leftPicture2VoiceViewHodler.mImLeftPicture2VoiceItem.setPalyStatus(imMessage.getPlayVoiceState());
                leftPicture2VoiceViewHodler.mImLeftPicture2VoiceItem.setIMMultItemClickListener(new MyIMMultItemClickListener(position));
                break;
            case 8:
                LeftVoice2TextViewHodler leftVoice2TextViewHodler = (LeftVoice2TextViewHodler) viewHolder;//左语音
                leftVoice2TextViewHodler.mImLeftVoice2TextItem.setHeadImage(translatorImage);
                leftVoice2TextViewHodler.mImLeftVoice2TextItem.setContent(imMessage.getSrcVoiceMessageTime(), imMessage.getTextContent());
                leftVoice2TextViewHodler.mImLeftVoice2TextItem.setStatus(imMessage.getPlayVoiceState());
                leftVoice2TextViewHodler.mImLeftVoice2TextItem.setIMMultItemClickListener(new MyIMMultItemClickListener(position));
                break;
            case 9:
                LeftVoice2VoiceViewHodler leftVoice2VoiceViewHodler = (LeftVoice2VoiceViewHodler) viewHolder;//左语音
                leftVoice2VoiceViewHodler.mImLeftVoice2VoiceItem.setHeadImage(translatorImage);
                leftVoice2VoiceViewHodler.mImLeftVoice2VoiceItem.setContent(imMessage.getSrcVoiceMessageTime(), imMessage.getVoiceMessageTime());
                leftVoice2VoiceViewHodler.mImLeftVoice2VoiceItem.setPlayStatus(imMessage.getPlayVoiceState());
                leftVoice2VoiceViewHodler.mImLeftVoice2VoiceItem.setIMMultItemClickListener(new MyIMMultItemClickListener(position));
                break;
            case 1:
                LeftTextViewHodler leftTextViewHodler = (LeftTextViewHodler) viewHolder;//左文本
                // An empty chat id binds an empty head image instead of translatorImage; types 2
                // and 3 below use the same rule.
                if (TextUtils.isEmpty(imMessage.getChatId())) {
                    //聊天室机器人头像特殊处理
                    leftTextViewHodler.mImLeftTextItem.setHeadImage("");
                } else {
                    leftTextViewHodler.mImLeftTextItem.setHeadImage(translatorImage);
                }
                leftTextViewHodler.mImLeftTextItem.setTextContent(imMessage.getTextContent());
                leftTextViewHodler.mImLeftTextItem.setReadStatus(imMessage.getPlayVoiceState());
                leftTextViewHodler.mImLeftTextItem.setIMItemClickListener(new MyIMItemClickListener(position));
                break;
            case 2:
                LeftPictureViewHodler leftPictureViewHodler = (LeftPictureViewHodler) viewHolder;//左图片
                if (TextUtils.isEmpty(imMessage.getChatId())) {
                    //聊天室机器人头像特殊处理
                    leftPictureViewHodler.mImLeftPictureItem.setHeadImage("");
                } else {
                    leftPictureViewHodler.mImLeftPictureItem.setHeadImage(translatorImage);
                }
                // The local image is used only when the file exists and is non-empty; otherwise
                // the item is handed the whole message to load it from the network.
                File file = new File(imMessage.getImageLocalUrl());
                if (file.exists() && file.length() > 0) {
                    //本地加载图片
                    leftPictureViewHodler.mImLeftPictureItem.setContentLocalImage(imMessage.getImageLocalUrl());
                } else {
                    leftPictureViewHodler.mImLeftPictureItem.setContentNetImage(imMessage);
                }
                leftPictureViewHodler.mImLeftPictureItem.setIMItemClickListener(new MyIMItemClickListener(position));
                break;
            case 3:
                final LeftVoiceViewHodler myAxyViewHolder = (LeftVoiceViewHodler) viewHolder;//左语音
                if (TextUtils.isEmpty(imMessage.getChatId())) {
                    //聊天室机器人头像特殊处理
                    myAxyViewHolder.mImLeftVoiceItem.setHeadImage("");
                } else {
                    myAxyViewHolder.mImLeftVoiceItem.setHeadImage(translatorImage);
                }
                myAxyViewHolder.mImLeftVoiceItem.setVoiceTime(imMessage.getVoiceMessageTime());
                myAxyViewHolder.mImLeftVoiceItem.setPalyStatus(imMessage.getPlayVoiceState());
                myAxyViewHolder.mImLeftVoiceItem.setIMItemClickListener(new MyIMItemClickListener(position));
                break;
            case 10:
                RightTextViewHodler rightTextViewHodler = (RightTextViewHodler) viewHolder;     //右文本
                rightTextViewHodler.ImRightTextItem.setHeadImage(userImage);
                rightTextViewHodler.ImRightTextItem.setTextContent(imMessage.getTextContent());
                rightTextViewHodler.ImRightTextItem.setMessageStatus(imMessage.getSendState(), imMessage.getPlayVoiceState());
                rightTextViewHodler.ImRightTextItem.setIMItemClickListener(new MyIMItemClickListener(position));
                break;
            case 11:
                RightPictureViewHodler rightPictureViewHodler = (RightPictureViewHodler) viewHolder;//右图片
                rightPictureViewHodler.mImRightPictureItem.setHeadImage(userImage);
                rightPictureViewHodler.mImRightPictureItem.setContentLocalImage(imMessage.getImageLocalUrl());
                rightPictureViewHodler.mImRightPictureItem.setMessageStatus(imMessage.getSendState());
                // The upload progress overlay shows only while the percent is strictly between 0
                // and 100: 45 shows it, while 0 and 100 hide it but still pass the value.
                if (imMessage.getImageSendPercent() > 0 && imMessage.getImageSendPercent() < 100) {
                    rightPictureViewHodler.mImRightPictureItem.setImageLoadingPrecent(true, imMessage.getImageSendPercent());
                } else {
                    rightPictureViewHodler.mImRightPictureItem.setImageLoadingPrecent(false, imMessage.getImageSendPercent());
                }
                rightPictureViewHodler.mImRightPictureItem.setIMItemClickListener(new MyIMItemClickListener(position));
                break;
            case 12:
                RightVoiceViewHodler rightVoiceViewHodler = (RightVoiceViewHodler) viewHolder;//右语音
                rightVoiceViewHodler.mImRightVoiceItem.setVoiceTime(imMessage.getVoiceMessageTime());
                rightVoiceViewHodler.mImRightVoiceItem.setHeadImage(userImage);
                rightVoiceViewHodler.mImRightVoiceItem.setMessageStatus(imMessage.getSendState());
                rightVoiceViewHodler.mImRightVoiceItem.setIMItemClickListener(new MyIMItemClickListener(position));
                rightVoiceViewHodler.mImRightVoiceItem.setPalyStatus(imMessage.getPlayVoiceState());
                break;
            case 13:
                GuideViewHodler guideViewHodler = ((GuideViewHodler) viewHolder);
                guideViewHodler.mImGuideItem.setTextContent(imMessage.getTextContent());
                // The click reports onCollectTranslator to the host and then passes the view to
                // SensorsDataAutoTrackHelper for click tracking, matching the
                // @SensorsDataInstrumented annotation.
                guideViewHodler.mImGuideItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (mImClickItemListener != null) {
                            mImClickItemListener.onCollectTranslator(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                break;
            case 14:
                LeftArticalViewHodler leftArticalViewHodler = ((LeftArticalViewHodler) viewHolder);
                leftArticalViewHodler.mImLeftArticalItem.setHeadImage(translatorImage);
                leftArticalViewHodler.mImLeftArticalItem.setArticalContent(imMessage.getTextContent());
                leftArticalViewHodler.mImLeftArticalItem.setIMItemClickListener(new MyIMItemClickListener(position));
                break;

            case 15:
                LeftPackageViewHodler leftPackageViewHodler = ((LeftPackageViewHodler) viewHolder);
                leftPackageViewHodler.mImLeftPackageItem.setHeadImage(translatorImage);
                leftPackageViewHodler.mImLeftPackageItem.setPackageContent(imMessage.getTextContent());
                leftPackageViewHodler.mImLeftPackageItem.setIMItemClickListener(new MyIMItemClickListener(position));
                break;
            // Types 16 and 17 take their text from TextContent and get two listeners:
            // MyIMMultItemClickListener for taps and LinYnIMTopDownItemClickListener for the top
            // popup and the down read action.
            case 16:
                LeftText2TextVoiceViewHodler leftText2TextVoiceViewHodler = (LeftText2TextVoiceViewHodler) viewHolder;
                leftText2TextVoiceViewHodler.mImLeftText2TextVoiceItem.setHeadImage(translatorImage);
                leftText2TextVoiceViewHodler.mImLeftText2TextVoiceItem.setPalyStatus(imMessage.getPlayVoiceState());
                leftText2TextVoiceViewHodler.mImLeftText2TextVoiceItem.setMachineVoiceText(imMessage.getTextContent());
                leftText2TextVoiceViewHodler.mImLeftText2TextVoiceItem.setIMMultItemClickListener(new MyIMMultItemClickListener(position));
                leftText2TextVoiceViewHodler.mImLeftText2TextVoiceItem.setIMTopDownItemClickListener(new LinYnIMTopDownItemClickListener(position));
                break;
            case 17:
                RightText2TextVoiceViewHodler rightText2TextVoiceViewHodler = (RightText2TextVoiceViewHodler) viewHolder;
                rightText2TextVoiceViewHodler.mImRightText2TextItem.setHeadImage(translatorImage);
                rightText2TextVoiceViewHodler.mImRightText2TextItem.setPalyStatus(imMessage.getPlayVoiceState());
                rightText2TextVoiceViewHodler.mImRightText2TextItem.setMachineVoiceText(imMessage.getTextContent());
                rightText2TextVoiceViewHodler.mImRightText2TextItem.setIMMultItemClickListener(new MyIMMultItemClickListener(position));
                rightText2TextVoiceViewHodler.mImRightText2TextItem.setIMTopDownItemClickListener(new LinYnIMTopDownItemClickListener(position));
                break;

            // Types without a case bind nothing.
            default:
                break;
        }
    }

    /**
     * Each holder wraps a new custom item view built from mContext; types outside 0 to 17 return
     * null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new SystemViewHodler(new ImSystemItem(mContext));
                break;
            case 1:
                holder = new LeftTextViewHodler(new ImLeftTextItem(mContext));
                break;
            case 2:
                holder = new LeftPictureViewHodler(new ImLeftPictureItem(mContext));
                break;
            case 3:
                holder = new LeftVoiceViewHodler(new ImLeftVoiceItem(mContext));
                break;
            case 4:
                holder = new LeftText2TextViewHodler(new ImLeftText2TextItem(mContext));
                break;
            case 5:
                holder = new LeftText2VoiceViewHodler(new ImLeftText2VoiceItem(mContext));
                break;
            case 6:
                holder = new LeftPicture2TextViewHodler(new ImLeftPicture2TextItem(mContext));
                break;
            case 7:
                holder = new LeftPicture2VoiceViewHodler(new ImLeftPicture2VoiceItem(mContext));
                break;
            case 8:
                holder = new LeftVoice2TextViewHodler(new ImLeftVoice2TextItem(mContext));
                break;
            case 9:
                holder = new LeftVoice2VoiceViewHodler(new ImLeftVoice2VoiceItem(mContext));
                break;
            case 10:
                holder = new RightTextViewHodler(new ImRightTextItem(mContext));
                break;
            case 11:
                holder = new RightPictureViewHodler(new ImRightPictureItem(mContext));
                break;
            case 12:
                holder = new RightVoiceViewHodler(new ImRightVoiceItem(mContext));
                break;
            case 13:
                ImGuideItem imGuideItem = new ImGuideItem(mContext);
                holder = new GuideViewHodler(imGuideItem);
                break;
            case 14:
                holder = new LeftArticalViewHodler(new ImLeftArticalItem(mContext));
                break;
            case 15:
                holder = new LeftPackageViewHodler(new ImLeftPackageItem(mContext));
                break;
            case 16:
                holder = new LeftText2TextVoiceViewHodler(new ImLeftText2TextVoiceItem(mContext));
                break;
            case 17:
                holder = new RightText2TextVoiceViewHodler(new ImRightText2TextVoiceItem(mContext));
                break;
            default:
                break;

        }
        return holder;
    }


    /**
     * Listener for single-part rows (types 1 to 3, 10 to 12, 14 and 15). It stores the position
     * and the message found there at bind time, and the type checks below use that stored message.
     */
    public class MyIMItemClickListener implements IMItemClickListener {
        public int position;
        public IMMessage mImMessage;

        public MyIMItemClickListener(int position) {
            this.position = position;
            this.mImMessage = mIMMessages.get(position);
        }


        @Override
        public void onLongPress(View v) {
            // Chooses a popup by message type and mOrderType, and a null result means no menu. The
            // three flags passed to ImPopupwindow decide which entries appear; in this listener
            // the first flag is false only for type 1 in Machine mode.
            PopupWindow imLongPressPopupwindow = null;
            switch (mImMessage.getMessageType()) {
                case 1:
                    // Type 1 gets (true, true, false) in every mode except Machine; the Voice and
                    // non-Voice branches build the same popup.
                    if (mOrderType != OrderType.Machine) {
                        if (mOrderType == OrderType.Voice) {
                            imLongPressPopupwindow = ImPopupwindow.imLongPressPopupwindow(mContext, true, true, false, isShowShare, new MYIMLongPressListener(position));
                        } else {
                            imLongPressPopupwindow = ImPopupwindow.imLongPressPopupwindow(mContext, true, true, false, isShowShare, new MYIMLongPressListener(position));
                        }
                    } else {
                        //机器人模式下不显示第一项
                        imLongPressPopupwindow = ImPopupwindow.imLongPressPopupwindow(mContext, false, true, false, isShowShare, new MYIMLongPressListener(position));
                    }
                    break;
                case 2:
                case 3:
                    // Types 2 and 3 get (true, false, false), except in Machine mode, where they
                    // get no menu.
                    if (mOrderType != OrderType.Machine) {
                        imLongPressPopupwindow = ImPopupwindow.imLongPressPopupwindow(mContext, true, false, false, isShowShare, new MYIMLongPressListener(position));
                    }
                    break;
                case 10:
                    // Type 10 has no menu in FirstContent or Machine mode and gets (true, true,
                    // false) in every other mode, Voice included.
                    if (mOrderType != OrderType.Voice) {
                        if (mOrderType == OrderType.FirstContent || mOrderType == OrderType.Machine) {
                            //首讯模式或机器人
                            imLongPressPopupwindow = null;
                        } else {
                            imLongPressPopupwindow = ImPopupwindow.imLongPressPopupwindow(mContext, true, true, false, isShowShare, new MYIMLongPressListener(position));
                        }
                    } else {
                        imLongPressPopupwindow = ImPopupwindow.imLongPressPopupwindow(mContext, true, true, false, isShowShare, new MYIMLongPressListener(position));
                    }
                    break;
                case 11:
                case 12:
                    // Types 11 and 12 get (true, false, false) outside FirstContent and Machine,
                    // and no menu inside them.
                    if (mOrderType != OrderType.FirstContent && mOrderType != OrderType.Machine) {
                        imLongPressPopupwindow = ImPopupwindow.imLongPressPopupwindow(mContext, true, false, false, isShowShare, new MYIMLongPressListener(position));
                    }
                    break;
                default:
                    break;
            }
            // The popup drops below the row, shifted right by an eighth of its width. For the
            // first visible row it moves up by SystemUtil.dip2qx(mContext, 55); for any other row
            // it moves up by the row height plus dip2qx(mContext, 48), which lifts it above the
            // row, e.g. a 200-pixel row with dip2qx returning 144 gives a y offset of -344.
            if (imLongPressPopupwindow != null) {
                TLog.d("top    " + v.getTop());
                if (mFirstVisiablePosition == position) {
                    imLongPressPopupwindow.showAsDropDown(v, v.getWidth() / 8, -SystemUtil.dip2qx(mContext, 55));
                } else {
                    imLongPressPopupwindow.showAsDropDown(v, v.getWidth() / 8, -v.getHeight() - SystemUtil.dip2qx(mContext, 48));
                }
            }

        }

        /**
         * Taps on text rows stop playback, picture, article and package rows report to the host,
         * and voice rows toggle playback.
         */
        @Override
        public void onSingleClick(View v) {
            switch (mImMessage.getMessageType()) {
                case 1:
                case 10:
                    stopCurrentPaly();
                    break;
                case 2:
                case 11:
                    //点击查看
                    if (mImClickItemListener != null) {
                        mImClickItemListener.onClickPicture(position);
                    }
                    break;
                case 14:
                case 15:
                    if (mImClickItemListener != null) {
                        mImClickItemListener.onClickMessage(position);
                    }
                    break;
                case 3:
                case 12:
                    //如果是语音电话模式
                    if (mOrderType == OrderType.Voice) {
                        //语音电话模式下无法播放语音
                        ToastUtil.showMessage(R.string.im_current_model_unsupport_play);
                        break;
                    }

                    // A type 12 tap always calls stopPalyer; a type 3 tap calls it only when
                    // MediaUtils reports that it is playing.
                    if (mImMessage.getMessageType() == 12) {
                        MediaUtils.getInstance().stopPalyer();
                    } else if (MediaUtils.getInstance().isPlaying()) {
                        MediaUtils.getInstance().stopPalyer();
                    }
                    // Tapping the row already playing resets it and returns, so a second tap acts
                    // as stop; otherwise the earlier playing row is reset before this one starts.
                    if (mCurrentPalyPosition == position) {
                        //再次点击正在播放的条目即停止
                        mIMMessages.get(mCurrentPalyPosition).setPlayVoiceState(0);
                        notifyItemChanged(mCurrentPalyPosition);
                        mCurrentPalyPosition = -1;
                        return;
                    } else if (mCurrentPalyPosition >= 0) {
                        mIMMessages.get(mCurrentPalyPosition).setPlayVoiceState(0);
                        notifyItemChanged(mCurrentPalyPosition);
                    }

                    // Tries the local file first and falls back to the service URL; only a
                    // successful start marks the row as playing (state 1) and sets the completion
                    // listener that clears it.
                    boolean isPlay = MediaUtils.getInstance().playerLocalFile(mContext, mImMessage.getVoiceLocalUrl(), mCurrentPalyModeErji);
                    if (!isPlay) {
                        //网络播放
                        isPlay = MediaUtils.getInstance().playerNetUrl(mContext, mImMessage.getVoiceSercviceUrl(), mCurrentPalyModeErji);
                    }
                    if (isPlay) {
                        mImMessage.setPlayVoiceState(1);
                        notifyItemChanged(position);
                        mCurrentPalyPosition = position;
                        MediaUtils.getInstance().setmPlayerOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                mImMessage.setPlayVoiceState(0);
                                notifyItemChanged(position);
                                mCurrentPalyPosition = -1;
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Only type 14 rows forward the sub-view index; other types ignore it.
         */
        @Override
        public void onmMultViewClick(View v, int index) {
            if (mImMessage.getMessageType() == 14) {
                if (mImClickItemListener != null) {
                    mImClickItemListener.onMultViewClick(position, index);
                }
            }
        }

        /**
         * Forwarded for every message type, with no type check.
         */
        @Override
        public void onSendError(View v) {
            if (mImClickItemListener != null) {
                mImClickItemListener.onSendErrorResend(position);
            }
        }

        /**
         * Double taps reach the host only for types 1 and 10.
         */
        @Override
        public void onDoubleClick(View v) {
            switch (mImMessage.getMessageType()) {
                case 1:
                case 10:
                    if (mImClickItemListener != null) {
                        mImClickItemListener.onDoubleClick(position);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Listener for the two-part types 4 to 9 and for types 16 and 17. Request taps act on the
     * original half and response taps on the translated half; a playing original voice is marked
     * with state 2 and a playing translation with state 1.
     */
    public class MyIMMultItemClickListener implements IMMultItemClickListener {
        public IMMessage mImMessage;
        public int position;

        public MyIMMultItemClickListener(int position) {
            this.position = position;
            this.mImMessage = mIMMessages.get(position);
        }


        /**
         * Double taps reach the host only for types 4, 6 and 8, the types whose translation is
         * text.
         */
        @Override
        public void onDoubleClick(View v) {
            switch (mImMessage.getMessageType()) {
                case 4:
                case 6:
                case 8:
                    if (mImClickItemListener != null) {
                        mImClickItemListener.onDoubleClick(position);
                    }
                    break;
            }
        }

        @Override
        public void onLongPress(View v) {
            // Types 4, 6 and 8 get (true, true, false) in every mode, since the Voice branch
            // builds the same popup; types 5, 7 and 9 get (true, false, false); types 16 and 17
            // get no menu here. Placement uses the same offsets as
            // MyIMItemClickListener.onLongPress.
            PopupWindow imLongPressPopupwindow = null;
            switch (mImMessage.getMessageType()) {
                case 4:
                case 6:
                case 8:
                    if (mOrderType == OrderType.Voice) {
                        imLongPressPopupwindow = ImPopupwindow.imLongPressPopupwindow(mContext, true, true, false, isShowShare, new MYIMLongPressListener(position));
                    } else {
                        imLongPressPopupwindow = ImPopupwindow.imLongPressPopupwindow(mContext, true, true, false, isShowShare, new MYIMLongPressListener(position));
                    }
                    break;
                case 5:
                case 7:
                case 9:
                    imLongPressPopupwindow = ImPopupwindow.imLongPressPopupwindow(mContext, true, false, false, isShowShare, new MYIMLongPressListener(position));
                    break;
            }
            if (imLongPressPopupwindow != null) {
                TLog.d("top    " + v.getTop());
                if (mFirstVisiablePosition == position) {
                    imLongPressPopupwindow.showAsDropDown(v, v.getWidth() / 8, -SystemUtil.dip2qx(mContext, 55));
                } else {
                    imLongPressPopupwindow.showAsDropDown(v, v.getWidth() / 8, -v.getHeight() - SystemUtil.dip2qx(mContext, 48));
                }
            }
        }

        /**
         * A tap on a text-translation row stops MediaUtils playback.
         */
        @Override
        public void onSingleClick(View v) {
            switch (mImMessage.getMessageType()) {
                case 4:
                case 6:
                case 8:
                    stopCurrentPaly();
                    break;
            }
        }

        /**
         * Handles a tap on the original half: picture types 6 and 7 open the picture, and voice
         * types 8 and 9 toggle playback of the original audio, with the same stop, toggle and
         * reset steps as onSingleClick.
         */
        @Override
        public void onSingleClickRequest(View v) {
            switch (mImMessage.getMessageType()) {
                case 7:
                case 6:
                    //点击查看
                    if (mImClickItemListener != null) {
                        mImClickItemListener.onClickPicture(position);
                    }
                    break;

                case 8:
                case 9:
                    if (mOrderType == OrderType.Voice) {
                        //语音电话模式下无法播放语音
                        ToastUtil.showMessage(R.string.im_current_model_unsupport_play);
                        break;
                    }

                    if (MediaUtils.getInstance().isPlaying()) {
                        MediaUtils.getInstance().stopPalyer();
                    }
                    if (mCurrentPalyPosition == position) {
                        mIMMessages.get(mCurrentPalyPosition).setPlayVoiceState(0);
                        notifyItemChanged(mCurrentPalyPosition);
                        mCurrentPalyPosition = -1;
                        return;
                    } else if (mCurrentPalyPosition >= 0) {
                        mIMMessages.get(mCurrentPalyPosition).setPlayVoiceState(0);
                        notifyItemChanged(mCurrentPalyPosition);
                    }

                    // For the original voice the local path comes from getSrcMeesageLocalContent
                    // and the fallback URL from getSrcMeesageContent, not from the voice fields
                    // used for translations.
                    boolean isPlay = MediaUtils.getInstance().playerLocalFile(mContext, mImMessage.getSrcMeesageLocalContent(), mCurrentPalyModeErji);
                    if (!isPlay) {
                        //网络播放
                        isPlay = MediaUtils.getInstance().playerNetUrl(mContext, mImMessage.getSrcMeesageContent(), mCurrentPalyModeErji);
                    }
                    if (isPlay) {
                        //2 表示正在播放原语音
                        mImMessage.setPlayVoiceState(2);
                        notifyItemChanged(position);
                        mCurrentPalyPosition = position;
                        MediaUtils.getInstance().setmPlayerOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                mImMessage.setPlayVoiceState(0);
                                notifyItemChanged(position);
                                mCurrentPalyPosition = -1;
                            }
                        });
                    }

                    break;
            }
        }

        /**
         * Handles a tap on the translated half of types 5, 7 and 9, whose translation is voice;
         * the steps match the original-voice path, but use getVoiceLocalUrl and
         * getVoiceSercviceUrl and mark the row with state 1.
         */
        @Override
        public void onSingleClickResponse(View v) {
            switch (mImMessage.getMessageType()) {
                case 7:
                case 9:
                case 5:
                    //如果是语音电话模式
                    if (mOrderType == OrderType.Voice) {
                        //语音电话模式下无法播放语音
                        ToastUtil.showMessage(R.string.im_current_model_unsupport_play);
                        break;
                    }

                    if (MediaUtils.getInstance().isPlaying()) {
                        MediaUtils.getInstance().stopPalyer();
                    }
                    if (mCurrentPalyPosition == position) {
                        mIMMessages.get(mCurrentPalyPosition).setPlayVoiceState(0);
                        notifyItemChanged(mCurrentPalyPosition);
                        mCurrentPalyPosition = -1;
                        return;
                    } else if (mCurrentPalyPosition >= 0) {
                        mIMMessages.get(mCurrentPalyPosition).setPlayVoiceState(0);
                        notifyItemChanged(mCurrentPalyPosition);
                    }

                    boolean isPlay = MediaUtils.getInstance().playerLocalFile(mContext, mImMessage.getVoiceLocalUrl(), mCurrentPalyModeErji);
                    if (!isPlay) {
                        //网络播放
                        isPlay = MediaUtils.getInstance().playerNetUrl(mContext, mImMessage.getVoiceSercviceUrl(), mCurrentPalyModeErji);
                    }
                    if (isPlay) {
                        mImMessage.setPlayVoiceState(1);
                        notifyItemChanged(position);
                        mCurrentPalyPosition = position;
                        MediaUtils.getInstance().setmPlayerOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                mImMessage.setPlayVoiceState(0);
                                notifyItemChanged(position);
                                mCurrentPalyPosition = -1;
                            }
                        });
                    }
                    break;

            }
        }

        /**
         * Records the share event with EventTracker before asking the host to share.
         */
        @Override
        public void onMult(View v) {
            EventTracker.trackEvent(mContext, "A_calling_im_share", "通话中_im_分享");
            if (mImClickItemListener != null) {
                mImClickItemListener.onShareMessage(position);
            }
        }
    }


    /**
     * true turns the speakerphone off and false turns it on; the flag is also passed to every
     * later MediaUtils play call.
     */
    public void setCurrentPalyModeErji(boolean currentPalyModeErji) {
        this.mCurrentPalyModeErji = currentPalyModeErji;
        mAudioManager.setSpeakerphoneOn(!currentPalyModeErji);
    }

    public void setImClickItemListener(ImClickItemListener listener) {
        this.mImClickItemListener = listener;
    }

    /**
     * Sets the index without resetting any row state or notifying the list.
     */
    public void setCurrentPalyPosition(int position) {
        this.mCurrentPalyPosition = position;

    }

    //使用微软播放
    public void lingyunRead(final int position) {
        // Reads getReadText aloud. The cache file is AppInitializer.audioDir plus the MD5 of that
        // text plus ".mp3", and a non-empty cached file skips the TTSManager request; a
        // zero-length file counts as missing.
        final IMMessage mImMessage = mIMMessages.get(position);
        final String readText = mImMessage.getReadText();
        final String localReadPath = AppInitializer.audioDir + Utils.getMD5String(readText) + ".mp3";
        File file = new File(localReadPath);
        if (file.exists() && file.length() > 0) {
            //语音已存在，直接播放
            playMedia(localReadPath, position, mImMessage);
        } else {
            //本地没有，需去微软请求
            String language = "";
            // Right-side types 10 to 12 are spoken in the source language, every other type in the
            // target language.
            switch (mImMessage.getMessageType()) {
                case 10:
                case 11:
                case 12:
                    language = LangCodeMatcher.getLangCode(mSrcLanguageId);
                    break;
                default:
                    language = LangCodeMatcher.getLangCode(mTarLanguageId);
                    break;
            }
            // On failure only the animation stop event and a toast are issued, and no row state
            // changes; on success the returned path is played through playMedia.
            TTSManager.getInstance().textToVoice(language, mImMessage.getReadText(), new OnTextToVoiceListener() {
                        @Override
                        public void onFail(Throwable e) {
                            //停止播放动画
                            EventBus.getDefault().post("stopPalyAnimor");
                            ToastUtil.showMessage(R.string.common_net_busy);
                        }

                        @Override
                        public void onSuccess(String localPath) {
                            playMedia(localPath, position, mImMessage);
                        }
                    }
            );
        }
    }


    public void setOrderType(OrderType orderType) {
        this.mOrderType = orderType;
    }

    public void setTarLanguageId(String tarLanguageId) {
        this.mTarLanguageId = tarLanguageId;
    }

    public void setSrcLanguageId(String srcLanguageId) {
        this.mSrcLanguageId = srcLanguageId;
    }

    public void setFirstVisiablePosition(int firstVisiablePosition) {
        this.mFirstVisiablePosition = firstVisiablePosition;
    }

    public void setShowShare(boolean showShare) {
        isShowShare = showShare;
    }

    public void setTranslatorImage(String translatorImage) {
        this.translatorImage = translatorImage;
    }

    /**
     * Leaves userImage unchanged when nobody is logged in.
     */
    public void setUserImage() {
        if (AppHelper.isLoggedIn(mContext)) {
            userImage = AppHelper.getTeApplication(mContext).getUserBean().getImage();
        }
    }


    /**
     * Actions of the long-press popup; it keeps only the position and looks the message up when an
     * action fires.
     */
    public class MYIMLongPressListener implements ImPopupwindow.IMLongPressListener {
        public int position;

        public MYIMLongPressListener(int position) {
            this.position = position;
        }

        @Override
        public void onCopy() {
            // Logs the event, then copies the message's getReadText, the same text
            // lingyunRead(int) speaks.
            EventTracker.trackEvent(mContext, "A_calling_press_copy", "");
            //复制
            ClipData clip = ClipData.newPlainText("text", mIMMessages.get(position).getReadText());
            mClipboardManager.setPrimaryClip(clip);
            ToastUtil.showMessage(R.string.common_copy_tips);
        }

        @Override
        public void onRead() {
            // Logs the event, then reads the message through the MediaUtils path.
            EventTracker.trackEvent(mContext, "A_calling_press_speaking", "");
            lingyunRead(position);
        }

        @Override
        public void onShare() {
            if (mImClickItemListener != null) {
                mImClickItemListener.onShareMessage(position);
            }
        }

        /**
         * Needs mImClickItemListener to be set, since onCollectMessage is called on it directly.
         */
        @Override
        public void onCollect() {
            EventTracker.trackEvent(mContext, "A_calling_press_collection", "包括长按翻译消息");
            mImClickItemListener.onCollectMessage(position);
        }
    }

    //使用微软播放
    public void lingyunRead(String readText, final int position) {
        // Variant used by the read actions of types 16 and 17; it plays through statedMediaPlay
        // and uses the message at position only for its type and its row state.
        final IMMessage mImMessage = mIMMessages.get(position);
        // Same cache rule as the other lingyunRead, but the key is the readText argument, which is
        // also the text spoken.
        final String localReadPath = AppInitializer.audioDir + Utils.getMD5String(readText) + ".mp3";
        File file = new File(localReadPath);
        if (file.exists() && file.length() > 0) {
            //语音已存在，直接播放
            playStatedMedia(localReadPath, position, mImMessage);
        } else {
            //本地没有，需去微软请求
            String language="";
            // Language choice matches lingyunRead(int): source for types 10 to 12, target for the
            // rest.
            switch (mImMessage.getMessageType()){
                case 10:
                case 11:
                case 12:
                    language = LangCodeMatcher.getLangCode(mSrcLanguageId);
                    break;
                default:
                    language = LangCodeMatcher.getLangCode(mTarLanguageId);
                    break;
            }
            TTSManager.getInstance().textToVoice(language, readText, new OnTextToVoiceListener() {
                        // On failure every message is reset to state 0 and the whole list is
                        // redrawn before the animation stop event is posted.
                        @Override
                        public void onFail(Throwable e) {
                            ToastUtil.showMessage(R.string.common_net_busy);
                            for (IMMessage imm:mIMMessages){
                                imm.setPlayVoiceState(0);
                            }
                            notifyDataSetChanged();
                            EventBus.getDefault().post("stopPalyAnimor");
                        }

                        @Override
                        public void onSuccess(String localPath) {
                            playStatedMedia(localPath, position, mImMessage);
                        }
                    }
            );
        }
    }

    /**
     * Same state steps as playMedia but through statedMediaPlay: reset the old row, start the
     * file, then mark this row with state 1 as the playing index.
     */
    private void playStatedMedia(String localPath, final int position, final IMMessage imMessage) {
        //播放微软返回本地url
        if (mCurrentPalyPosition >= 0) {
            mIMMessages.get(mCurrentPalyPosition).setPlayVoiceState(0);
            notifyItemChanged(mCurrentPalyPosition);
        }
        statedMediaPlay.play(localPath);

        mCurrentPalyPosition = position;
        imMessage.setPlayVoiceState(1);
        notifyItemChanged(position);

        // A listener is added on every call. Only onComplete acts, clearing the index, resetting
        // this message and posting "stopPalyAnimor"; onError only logs.
        statedMediaPlay.addPlayListener(new IPlay.IPlayerListener() {
            @Override
            public void onPlay(String key) {

            }

            @Override
            public void onPause(String key) {

            }

            @Override
            public void onStopped(String key) {

            }

            @Override
            public void onComplete(String key) {
                mCurrentPalyPosition = -1;
                imMessage.setPlayVoiceState(0);
                notifyItemChanged(position);
                //发送播放停止通知
                EventBus.getDefault().post("stopPalyAnimor");
            }

            @Override
            public void onError(String s, int i, int i1) {

                TLog.i("播放失败");
            }

            @Override
            public void onPreparing(String key) {

            }

            @Override
            public void onPrepared(String key) {

            }
        });


    }

    /**
     * Reports statedMediaPlay only; MediaUtils playback is checked with MediaUtils.isPlaying.
     */
    public boolean isPlaying(){
        return statedMediaPlay.isPlaying();
    }
    /**
     * The statedMediaPlay counterpart of stopCurrentPaly: stop the player if it is running, then
     * clear the playing row.
     */
    public void stopPlay() {
        if (isPlaying()) {
            statedMediaPlay.stop();
        }
        if (mCurrentPalyPosition >= 0) {
            mIMMessages.get(mCurrentPalyPosition).setPlayVoiceState(0);
            notifyItemChanged(mCurrentPalyPosition);
            mCurrentPalyPosition = -1;
        }
    }

    /**
     * Listener for types 16 and 17: the top part opens a copy, read and delete popup from
     * MessagePopupHelper, and the down part reads text aloud. It keeps the position from bind
     * time.
     */
    public class LinYnIMTopDownItemClickListener implements IMTopDownItemClickListener {
        public final int position;

        public LinYnIMTopDownItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onTopClick(String content, View v) {
            // mContext must be an Activity here, because its window is cast to dim it to alpha 0.7
            // while the popup is open; the dismiss listener restores 1.0.
            final PopupWindow popupWindow = MessagePopupHelper.createPopupWindow(mContext, position, content);

            if (popupWindow != null) {
                WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
                lp.alpha = 0.7f;
                ((Activity) mContext).getWindow().setAttributes(lp);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
                        lp.alpha = 1.0f;
                        ((Activity) mContext).getWindow().setAttributes(lp);
                    }
                });
                // measure(0, 0) passes MeasureSpec.UNSPECIFIED for both sides, giving the popup's
                // natural width before it is shown. The x offset moves it left by that width less
                // dip2qx(mContext, 23): with a 300-pixel popup and dip2qx returning 69 it is -231,
                // so the popup ends 69 pixels right of the anchor's left edge. Both branches use
                // the same offsets.
                popupWindow.getContentView().measure(0, 0);
                int popupWidth = popupWindow.getContentView().getMeasuredWidth();
                TLog.d("top    " + v.getTop());
                if (mFirstVisiablePosition == position) {
                    popupWindow.showAsDropDown(v, -(popupWidth - SystemUtil.dip2qx(mContext, 23)), 0);
                } else {
                    popupWindow.showAsDropDown(v, -(popupWidth - SystemUtil.dip2qx(mContext, 23)), 0);
                }
            }
            // The menu listener is set on MessagePopupHelper, not on the popup, after creation and
            // even when no popup came back; its callbacks receive the text and position from the
            // helper.
            MessagePopupHelper.setMenuClickListener(new MessagePopupHelper.MenuClickListener() {
                @Override
                public void onOneClick(String content) {
                    //复制

                    ClipData clip = ClipData.newPlainText("text", content);
                    mClipboardManager.setPrimaryClip(clip);
                    ToastUtil.showMessage(R.string.common_copy_tips);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }

                // Read acts as a toggle on position1: statedMediaPlay is stopped first, then a row
                // that is already playing is only reset, and any other row is read from content
                // through lingyunRead(String, int).
                @Override
                public void onTwoClickRequest(String content,int position1) {
                    //朗读
                    Log.d("xxxxx", "灵云阅读");
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    if (statedMediaPlay.isPlaying()){
                        statedMediaPlay.stop();
                    }
                    if (mCurrentPalyPosition == position1) {
                        mIMMessages.get(mCurrentPalyPosition).setPlayVoiceState(0);
                        notifyItemChanged(mCurrentPalyPosition);
                        mCurrentPalyPosition = -1;
                    }else {
                        lingyunRead(content,position1);
                    }

                }

                // While statedMediaPlay is playing, delete only stops playback and leaves the
                // popup open; the row is removed on a later press when nothing plays, and
                // deleItemMsg then shifts the playing index.
                @Override
                public void onThreeClickRequest(int position2) {
                    //删除
                    if (isPlaying()) {
                        stopPlay();
                    }else {

                        deleItemMsg(position2);
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                }
            });
        }

        /**
         * Same toggle as the popup read action, applied to this listener's own position and the
         * text s.
         */
        @Override
        public void onDownClickRequest(String s) {
            Log.d("xxxxx", "灵云阅读");
            if (statedMediaPlay.isPlaying()){
                statedMediaPlay.stop();
            }
            if (mCurrentPalyPosition == position) {
                mIMMessages.get(mCurrentPalyPosition).setPlayVoiceState(0);
                notifyItemChanged(mCurrentPalyPosition);
                mCurrentPalyPosition = -1;
            }else {

                lingyunRead(s,position);
            }
        }
    }

}
