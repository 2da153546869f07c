/*
 * Full-screen dialog that shows one message's HTML text with a read-aloud button; a frame
 * animation on the button and blue text mark playback. initDialog, run from the two-argument
 * constructor, wires the views and registers the instance on the default EventBus. dismiss
 * unregisters it, so after the first dismiss the instance no longer receives events. Playback
 * itself is left to the OnClickPlayingListener. The dialog only asks MediaUtils whether to stop or
 * start, and it resets its look when a "stopPalyAnimor" string event arrives.
 */
package com.brarilin.tourism.business.im.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilin.framework.utlis.MediaUtils;
import com.brarilin.tourism.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 文字模式查看文字消息
 */

public class WatchTextContentDialog extends Dialog implements View.OnClickListener {

    public TextView mDialogTextWatchTvTextContent;
    public LinearLayout mDialogTextWatchLl;
    public ImageView mDialogTextWatchIvRead;
    /**
     * Set only when the animated drawable is started, and null before the first start, hence the
     * null checks.
     */
    public AnimationDrawable mAnimationDrawable;
    public EventBus mEventBus;
    /**
     * Stored by setIsPlayingAble and returned by its getter; the dialog makes no other use of it.
     */
    public int mIsPlayingAble;
    public OnClickPlayingListener mOnClickPlayingListener;

    public WatchTextContentDialog(Context context) {
        this(context, R.style.fullScreenDialog);
    }

    public WatchTextContentDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    public WatchTextContentDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 创建dialog
     */
    private void initDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_watch_message_content, null);
        setContentView(view);
        mDialogTextWatchTvTextContent = view.findViewById(R.id.dialog_text_watch_tv_text_content);
        mDialogTextWatchTvTextContent.setOnClickListener(this);
        mDialogTextWatchLl = view.findViewById(R.id.dialog_text_watch_ll);
        mDialogTextWatchLl.setOnClickListener(this);
        mDialogTextWatchIvRead = view.findViewById(R.id.dialog_text_watch_iv_read);
        mDialogTextWatchIvRead.setOnClickListener(this);
        setCancelable(true);
        mEventBus = EventBus.getDefault();
        // Registration happens only here, so showing the dialog again after dismiss does not
        // register it again.
        mEventBus.register(this);
    }

    private void stopAnimition() {
        mDialogTextWatchTvTextContent.setTextColor(Color.BLACK);
        // Replaces the icon with the static im_read_state_1 image, then stops the old animation if
        // one was started.
        mDialogTextWatchIvRead.setImageResource(R.drawable.im_read_state_1);
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
        }
    }

    @Override
    public void dismiss() {
        // Unregistering after super.dismiss keeps a dismissed dialog from reacting to later
        // playback events.
        super.dismiss();
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void eventBus(String name) {
        // Any other string posted on the default bus is ignored.
        if ("stopPalyAnimor".equals(name)) {
            stopAnimition();
        }
    }

    public int getIsPlayingAble() {
        return mIsPlayingAble;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A tap on the text or on the container closes the dialog; only the read button toggles
        // playback.
        switch (v.getId()) {
            case R.id.dialog_text_watch_tv_text_content:
                dismiss();
                break;
            case R.id.dialog_text_watch_ll:
                dismiss();
                break;
            case R.id.dialog_text_watch_iv_read:
                // The shared MediaUtils player decides the branch, so a sound started elsewhere is
                // also stopped by this tap.
                if (MediaUtils.getInstance().isPlaying()) {
                    MediaUtils.getInstance().stopPalyer();
                    if (mAnimationDrawable != null) {
                        mAnimationDrawable.stop();
                    }
                    mDialogTextWatchTvTextContent.setTextColor(Color.BLACK);
                    // Clearing the drawable before setting the animation resource again leaves an
                    // unstarted animation on screen, ready for the next start.
                    mDialogTextWatchIvRead.setImageDrawable(null);
                    mDialogTextWatchIvRead.setImageResource(R.drawable.im_read_text_anim);
                    if (mOnClickPlayingListener != null) {
                        mOnClickPlayingListener.onStopPlay();
                    }
                } else {
                    mDialogTextWatchTvTextContent.setTextColor(Color.parseColor("#03B6EE"));
                    mDialogTextWatchIvRead.setImageResource(R.drawable.im_read_text_anim);
                    // The cast requires im_read_text_anim to be an animation-list resource. The
                    // dialog only animates; starting the sound is left to the listener.
                    mAnimationDrawable = (AnimationDrawable) mDialogTextWatchIvRead.getDrawable();
                    mAnimationDrawable.start();
                    if (mOnClickPlayingListener != null) {
                        mOnClickPlayingListener.onClickPlay();
                    }
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setIsPlayingAble(int isTranslator) {
        mIsPlayingAble = isTranslator;
        // A value of 1 hides the read button; any other value shows it.
        if (isTranslator == 1) {
            mDialogTextWatchIvRead.setVisibility(View.GONE);
        } else {
            mDialogTextWatchIvRead.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置消息内容,以及是否播放,设置让文字动..
     */
    public void setMessageContent(String messageContent, int isPlayer) {
        // Html.fromHtml turns markup in the message into styled text. isPlayer 0 draws it black; 1
        // draws it blue and starts the icon animation; any other value keeps the current colour.
        mDialogTextWatchTvTextContent.setText(Html.fromHtml(messageContent));
        if (isPlayer == 0) {
            mDialogTextWatchTvTextContent.setTextColor(Color.BLACK);
        } else if (isPlayer == 1) {
            mDialogTextWatchTvTextContent.setTextColor(Color.parseColor("#03B6EE"));
            mDialogTextWatchIvRead.setImageResource(R.drawable.im_read_text_anim);
            mAnimationDrawable = (AnimationDrawable) mDialogTextWatchIvRead.getDrawable();
            mAnimationDrawable.start();
        }
    }


    public void setOnClickPlayingListener(OnClickPlayingListener onClickPlayingListener) {
        mOnClickPlayingListener = onClickPlayingListener;
    }

    public interface OnClickPlayingListener {
        /**
         * 停止播放
         */
        void onStopPlay();

        /**
         * 点击播放
         */
        void onClickPlay();
    }
}
