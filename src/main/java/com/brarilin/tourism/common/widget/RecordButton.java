/*
 * A press-and-hold record button with a 60 second cap. Pressing stores the start time and y
 * position, tells the RecordListener that recording started and schedules maxTimeRunnable on the
 * main-thread mHandler. Moving sets a cancel flag when the finger slides far enough up. Release
 * removes the pending cap and reports success or failure by duration, and a system cancel always
 * reports failure.
 */
package com.brarilin.tourism.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarilin.framework.utlis.ToastUtil;

/**
 * 录音按钮
 */

public class RecordButton extends AppCompatButton {

    public Context mContext;
    public RecordListener listener;

    //最大录制时间(60s)
    public static final int MAX_DURATION = (60 * 1000);
    //最小录制时间(1s)
    public static final long MIN_RECORD_TIME = 1000L;

    //空闲
    public static final int RECORD_OFF = 0;
    //正在录音
    public static final int RECORD_ON = 1;

    //当前录制状态
    public int recordState = RECORD_OFF;

    //录制指数值
    public double voiceValue = 0.0;

    //是否取消发送
    public boolean isCanceled = false;

    //按下的y值
    public float downY;
    //开始录音时间
    public long starttime;
    //录制时间
    public long recodeTime;

    public TextView dialogTextView;
    public ImageView dialogImg;

    public Thread mRecordThread;
    public Runnable recordThread = new Runnable() {
        @Override
        public void run() {

        }
    };

    /**
     * Created without a Looper, so it binds to the looper of the thread that constructs the
     * button; its messages only call setDialogImage.
     */
    public Handler recordHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setDialogImage();
        }
    };

    private void callRecordTimeThread() {

        mRecordThread = new Thread(recordThread);
        mRecordThread.start();
    }

    public Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Fires once, MAX_DURATION ms after a press, unless a release or cancel removed it first. It
     * only notifies the listener and leaves the touch state unchanged, so a later release still
     * goes through the duration check.
     */
    public Runnable maxTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.maxTimeRunOut();
            }
        }
    };

    public RecordButton(Context context) {
        super(context);
        init(context);
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
    }

    private void showVoiceDialog(int sign) {

    }

    private void setDialogImage() {

    }

    private void showWarnToast(String message) {
        ToastUtil.showMessage(message);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        // downY is set on press, so the move checks compare against the press point.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //down时, 开始计时

                downY = event.getY();
                starttime = System.currentTimeMillis();
                // 开始录制,录音的逻辑代码
                if (listener != null) {
                    listener.recordStart(this);
                }
                //录制时间上限计时
                mHandler.postDelayed(maxTimeRunnable, MAX_DURATION);
                break;
            case MotionEvent.ACTION_MOVE:
                // Upward drags give a positive difference: downY 400 and moveY 340 give 60, which
                // is over 50, so the send is flagged as canceled.
                float moveY = event.getY();
                //上滑取消
                if (downY - moveY > 50) {
                    //取消上传
                    isCanceled = true;
                    showVoiceDialog(1);
                }
                // Between 20 and 50 pixels neither branch runs and isCanceled keeps its last
                // value. For example, moveY 370 gives 30 and changes nothing, while moveY 390
                // gives 10 and clears the flag.
                if (downY - moveY < 20) {
                    isCanceled = false;
                    showVoiceDialog(0);
                }

                break;
            case MotionEvent.ACTION_UP:

                // Removed first so the cap cannot fire after release; if it has already fired,
                // this has no effect.
                mHandler.removeCallbacks(maxTimeRunnable);

                // Example: a hold of 800 ms gives a toast and recordFail, while a hold of 1500 ms
                // gives recordEnd. isCanceled is not consulted on release.
                recodeTime = (System.currentTimeMillis() - starttime);
                // 说话时间太短不能少于1秒
                if (recodeTime < MIN_RECORD_TIME) {
                    showWarnToast("时间太短  录音失败");
                    if (listener != null) {
                        listener.recordFail();
                    }
                } else {
                    if (listener != null) {
                        listener.recordEnd(this);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mHandler.removeCallbacks(maxTimeRunnable);
                if (listener != null) {
                    listener.recordFail();
                }
                break;
        }
        // ACTION_CANCEL removes the max-time runnable and reports a failed recording.
        return true;
    }

    public void setRecordListener(RecordListener listener) {
        this.listener = listener;
    }

    public interface RecordListener {
        //开始录制
        void recordStart(View view);

        //录制完成
        void recordEnd(View view);

        //录制失败
        void recordFail();

        //录制时间超过上限
        void maxTimeRunOut();
    }
}
