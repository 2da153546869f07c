/*
 * Shows a list of translated messages as left (type 0) or right (type 1) bubbles, each with source
 * text, target text and a play status, and plays spoken audio of the target text. Audio comes from
 * a cached mp3 when one exists, otherwise from TTSManager synthesis, and all playback goes through
 * one shared StatedMediaPlay. mCurrentPalyPosition and each bean's play state (1 playing, 0 idle)
 * together record which row is sounding. Starting playback resets the previous row, while
 * completion, stopPlay, a second tap or deletion return the marker to -1. Tapping a bubble's upper
 * area opens a dimmed popup menu with copy, play and delete actions.
 */
package com.brarilin.tourism.business.im.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.framework.utlis.playvoiceutil.IPlay;
import com.brarilin.framework.utlis.playvoiceutil.StatedMediaPlay;
import com.brarilin.iolht.utils.LangCodeMatcher;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.im.bean.MicrosoftIMBean;
import com.brarilin.tourism.business.im.imholder.LeftText2TextVoiceViewHodler;
import com.brarilin.tourism.business.im.imholder.RightText2TextVoiceViewHodler;
import com.brarilin.tourism.business.im.imwidget.ImLeftText2TextVoiceItem;
import com.brarilin.tourism.business.im.imwidget.ImRightText2TextVoiceItem;
import com.brarilin.tourism.business.im.inter.IMMultItemClickListener;
import com.brarilin.tourism.business.im.inter.IMTopDownItemClickListener;
import com.brarilin.tourism.common.microsoft.TTSManager;
import com.brarilin.tourism.common.microsoft.inter.OnTextToVoiceListener;
import com.test.AppInitializer;
import com.test.MessagePopupHelper;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

public class MicrosoftIMAdapter extends RecyclerView.Adapter {

    /**
     * One player for every row, so isPlaying and stop always act on whichever row last started
     * audio.
     */
    public final StatedMediaPlay statedMediaPlay;
    public Context mContext;
    public List<MicrosoftIMBean> mMicrosoftIMBeans;
    /**
     * Holds -1 when nothing is playing, otherwise the index whose bean has play state 1.
     * deleItemMsg shifts it so it keeps pointing at the same bean.
     */
    public int mCurrentPalyPosition = -1;//当前播放的录音item
    /**
     * Stored by setFirstVisiablePosition and compared with the tapped row in onTopClick when
     * positioning the popup.
     */
    public int mFirstVisiablePosition;//recyclerview的第一个索引位置

    public final ClipboardManager mClipboardManager;

    public MicrosoftIMAdapter(Context mContext, List<MicrosoftIMBean> mMicrosoftIMBeans) {
        this.mContext = mContext;
        this.mMicrosoftIMBeans = mMicrosoftIMBeans;
        this.statedMediaPlay = new StatedMediaPlay();
        // onTopClick also casts this context to Activity to dim the window, so the adapter expects
        // an Activity context.
        mClipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no rows are laid out.
        return mMicrosoftIMBeans == null ? 0 : mMicrosoftIMBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The returned type selects the holder in onCreateViewHolder: 0 gives the left bubble and
        // 1 the right one.
        return mMicrosoftIMBeans == null ? 0 : mMicrosoftIMBeans.get(position).getMessageType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder == null || mMicrosoftIMBeans == null) {
            return;
        }
        MicrosoftIMBean messageItem = mMicrosoftIMBeans.get(position);
        int messageType = messageItem.getMessageType();

        // Play status is redrawn from the bean on every bind, so a notifyItemChanged after a state
        // change updates the icon even on recycled views.
        switch (messageType) {
            case 0:
                LeftText2TextVoiceViewHodler leftholder = (LeftText2TextVoiceViewHodler) holder;
                leftholder.mImLeftText2TextVoiceItem.setPalyStatus(messageItem.getPlayVoiceState());
                leftholder.mImLeftText2TextVoiceItem.setMachineVoiceText(messageItem.getSrcContent(), messageItem.getTarContent());

                //点击item回调
                leftholder.mImLeftText2TextVoiceItem.setIMMultItemClickListener(new MyIMMultItemClickListener(position));
                // Both listeners capture the position at bind time. Deletion calls
                // notifyDataSetChanged, which rebinds every row and refreshes these captured
                // positions.
                leftholder.mImLeftText2TextVoiceItem.setIMTopDownItemClickListener(new LinYnIMTopDownItemClickListener(position));
                break;
            case 1:
                RightText2TextVoiceViewHodler rightholder = (RightText2TextVoiceViewHodler) holder;
                rightholder.mImRightText2TextItem.setPalyStatus(messageItem.getPlayVoiceState());
                rightholder.mImRightText2TextItem.setMachineVoiceText(messageItem.getSrcContent(), messageItem.getTarContent());

                //点击回调
                rightholder.mImRightText2TextItem.setIMMultItemClickListener(new MyIMMultItemClickListener(position));
                rightholder.mImRightText2TextItem.setIMTopDownItemClickListener(new LinYnIMTopDownItemClickListener(position));
                break;
        }
    }

    //点击录音播放
    public class LinYnIMTopDownItemClickListener implements IMTopDownItemClickListener {
        /**
         * Adapter index of the bound row, fixed when the listener is created.
         */
        public final int position;

        public LinYnIMTopDownItemClickListener(int position) {
            this.position = position;
        }

        /**
         * Works as a toggle: any running audio is stopped first, and a tap on the row already
         * playing only resets it. For example, if row 3 plays, tapping row 3 sets its state to 0
         * and the marker to -1. Tapping row 5 instead calls getTraslateVoice(5), and
         * playStatedMedia then resets row 3.
         */
        @Override
        public void onDownClickRequest(String path) {
            Log.d("xxxxx", "灵云阅读");
            //正在播放表示需要停止
            if (statedMediaPlay.isPlaying()) {
                //停止播放
                statedMediaPlay.stop();
            }
            //当前点击的是否之前播放的()true删除他,重置状态
            if (mCurrentPalyPosition == position) {
                mMicrosoftIMBeans.get(mCurrentPalyPosition).setPlayVoiceState(0);
                notifyItemChanged(mCurrentPalyPosition);
                mCurrentPalyPosition = -1;
                return;
            }
            //获取声音地址，播放
            getTraslateVoice(position);
        }

        @Override
        public void onTopClick(String text, final View view) {
            // The popup is built for this row and its text. A null result skips showing it, but
            // the menu listener below is still registered.
            final PopupWindow popupWindow = MessagePopupHelper.createPopupWindow(mContext, position, text);
            if (popupWindow != null) {
                //调整透明度
                WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
                // Dims the whole window to 0.7 while the popup is open. The dismiss listener
                // restores alpha 1 however the popup closes.
                params.alpha = 0.7f;
                ((Activity) mContext).getWindow().setAttributes(params);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
                        params.alpha = 1f;
                        ((Activity) mContext).getWindow().setAttributes(params);
                    }
                });

                // A measure spec of 0 is UNSPECIFIED, so the content reports its natural width
                // before it has ever been shown.
                popupWindow.getContentView().measure(0, 0);
                int width = popupWindow.getContentView().getMeasuredWidth();
                TLog.d("top    " + view.getTop());
                if (mFirstVisiablePosition == position) {
                    // The x offset moves the popup left by its width minus the dip2qx value for
                    // 23. Its right edge therefore sits that many pixels right of the anchor's
                    // left edge; for example, a width of 300 and a value of 69 give an offset of
                    // -231. Both branches use the same offsets.
                    popupWindow.showAsDropDown(view, -(width - SystemUtil.dip2qx(mContext, 23)), 0);
                } else {
                    popupWindow.showAsDropDown(view, -(width - SystemUtil.dip2qx(mContext, 23)), 0);
                }
            }
            // A new listener is registered on each top tap, so menu actions dismiss the popup
            // created by this tap.
            MessagePopupHelper.setMenuClickListener(new MessagePopupHelper.MenuClickListener() {
                @Override
                public void onOneClick(String text) {//复制泡泡
                    // Copies the text to the clipboard as plain text labelled "text", then shows a
                    // toast and closes the popup.
                    ClipData mClipData = ClipData.newPlainText("text", text);
                    //将ClipData内容放到系统剪贴板里。
                    mClipboardManager.setPrimaryClip(mClipData);
                    ToastUtil.showMessage(R.string.common_copy_tips);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }

                @Override
                public void onTwoClickRequest(String text, int position) {//灵云阅读
                    Log.d("xxxxx", "灵云阅读");
                    //隐藏悬浮框
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    //正在播放表示需要停止
                    if (statedMediaPlay.isPlaying()) {
                        //停止播放
                        statedMediaPlay.stop();
                    }
                    //当前点击的是否之前播放的()true删除他,重置状态
                    if (mCurrentPalyPosition == position) {
                        mMicrosoftIMBeans.get(mCurrentPalyPosition).setPlayVoiceState(0);
                        notifyItemChanged(mCurrentPalyPosition);
                        mCurrentPalyPosition = -1;
                        return;
                    }
                    //获取声音地址，播放
                    getTraslateVoice(position);
                }

                @Override
                public void onThreeClickRequest(int position) {//删除气泡
                    if (isPlaying()) {
                        stopPlay();
                    } else {
                        deleItemMsg(position);
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                }

            });
        }
    }

    /**
     * 删除指定位置的item消息
     *
     * @param position
     */
    private void deleItemMsg(int position) {
        mMicrosoftIMBeans.remove(position);
        if (mCurrentPalyPosition == position) {
            mCurrentPalyPosition = -1;
        } else if (mCurrentPalyPosition > position) {
            mCurrentPalyPosition--;
        }
        // A full refresh is used because every later row's captured position changes.
        notifyDataSetChanged();
        ToastUtil.showMessage(R.string.common_delete_success);
    }

    //点击回调
    public class MyIMMultItemClickListener implements IMMultItemClickListener {
        public int position;
        /**
         * Bean looked up once at construction. Every callback in this class is empty.
         */
        public final MicrosoftIMBean mMicrosoftIMBean;//当前条目数据

        public MyIMMultItemClickListener(int position) {
            this.position = position;
            mMicrosoftIMBean = mMicrosoftIMBeans.get(position);
        }

        @Override
        public void onSingleClickResponse(View view) {

        }

        @Override
        public void onMult(View view) {

        }

        @Override
        public void onDoubleClick(View view) {

        }

        @Override
        public void onLongPress(View view) {

        }

        @Override
        public void onSingleClick(View view) {

        }

        @Override
        public void onSingleClickRequest(View view) {

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type is paired with its own item widget, which is what onBindViewHolder casts
        // to.
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 0:
                holder = new LeftText2TextVoiceViewHodler(new ImLeftText2TextVoiceItem(mContext));
                break;
            case 1:
                holder = new RightText2TextVoiceViewHodler(new ImRightText2TextVoiceItem(mContext));
                break;
            default:
                holder = null;
        }
        return holder;
    }

    /**
     * 语音合成
     */
    public void getTraslateVoice(final int position) {
        final MicrosoftIMBean microsoftIMBean = mMicrosoftIMBeans.get(position);
        String filePath = microsoftIMBean.getLocalVoiceUrlPath();
        if (TextUtils.isEmpty(filePath)) {
            filePath = AppInitializer.audioDir + Utils.getMD5String(microsoftIMBean.getTarContent()) + ".mp3";
        }
        File file = new File(filePath);
        // A zero-length file counts as missing and triggers synthesis again.
        if (file.exists() && file.length() > 0) {//存在
            playStatedMedia(filePath, position);
        } else {
            //微软合成
            TTSManager.getInstance().textToVoice(LangCodeMatcher.getLangCode(microsoftIMBean.getTarLanId()), microsoftIMBean.getTarContent(), new OnTextToVoiceListener() {
                @Override
                public void onSuccess(String filePath) {
                    //播放
                    playStatedMedia(filePath, position);
                }

                @Override
                public void onFail(Throwable throwable) {
                    ToastUtil.showMessage(R.string.common_net_busy);
                    microsoftIMBean.setPlayVoiceState(0);
                    notifyDataSetChanged();
                    // Posts the same plain string as onComplete, so subscribers stop their
                    // animation on both failure and normal completion.
                    EventBus.getDefault().post("stopPalyAnimor");
                }
            });
        }
    }

    /**
     * Resets the previous row's state before marking the new row, so at most one bean is left in
     * state 1 by this method.
     */
    private void playStatedMedia(String filePath, final int position) {
        //显示结果、播放
        final MicrosoftIMBean microsoftIMBean;
        //重置上一条播放的状态
        if (mCurrentPalyPosition >= 0 && mCurrentPalyPosition < mMicrosoftIMBeans.size()) {
            mMicrosoftIMBeans.get(mCurrentPalyPosition).setPlayVoiceState(0);
            notifyItemChanged(mCurrentPalyPosition);
        }
        //播放语音
        if (position < mMicrosoftIMBeans.size()) {
            microsoftIMBean = mMicrosoftIMBeans.get(position);
            statedMediaPlay.play(filePath);
            mCurrentPalyPosition = position;//当前录音消息
            microsoftIMBean.setPlayVoiceState(1);//播放中
            notifyItemChanged(position);
            // The listener captures this call's position, and completion resets exactly that row.
            statedMediaPlay.addPlayListener(new IPlay.IPlayerListener() {
                @Override
                public void onPreparing(String path) {

                }

                @Override
                public void onPrepared(String path) {

                }

                @Override
                public void onPlay(String path) {

                }

                @Override
                public void onPause(String path) {

                }

                @Override
                public void onStopped(String path) {

                }


                // Clears the marker first, then resets the row only if it still exists.
                @Override
                public void onComplete(String path) {
                    //播放整句录音完成
                    mCurrentPalyPosition = -1;
                    if (position < mMicrosoftIMBeans.size()) {
                        mMicrosoftIMBeans.get(position).setPlayVoiceState(0);
                        notifyItemChanged(position);
                    }
                    EventBus.getDefault().post("stopPalyAnimor");

                }

                @Override
                public void onError(String path, int what, int extra) {
                    TLog.i("播放失败");
                }
            });
        }
    }

    /**
     * Reports the player's own state, which may differ from mCurrentPalyPosition once playback
     * ends.
     */
    public boolean isPlaying() {
        return statedMediaPlay.isPlaying();
    }

    /**
     * Stops the audio if any, then returns the marked row to idle and clears the marker. Calling
     * it with nothing playing changes nothing.
     */
    public void stopPlay() {
        if (isPlaying()) {
            statedMediaPlay.stop();
        }
        if (mCurrentPalyPosition >= 0) {
            mMicrosoftIMBeans.get(mCurrentPalyPosition).setPlayVoiceState(0);
            notifyItemChanged(mCurrentPalyPosition);
            mCurrentPalyPosition = -1;
        }
    }

    /**
     * Expected to receive the first completely visible row index from the list's scroll handling.
     */
    public void setFirstVisiablePosition(int firstCompletelyVisibleItemPosition) {
        this.mFirstVisiablePosition = firstCompletelyVisibleItemPosition;
    }
}
