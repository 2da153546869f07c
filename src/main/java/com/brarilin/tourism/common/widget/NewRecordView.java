/*
 * A press-and-hold record button that reports the recording lifecycle to one TouchViewListener. A
 * press starts recording unless recording is disabled. A drag reports whether the finger is above
 * the button. A release or cancel reports either a too-short recording or the held duration in
 * milliseconds. The press time kept in mDownTime links the down event to the later duration check.
 */
package com.brarilin.tourism.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.io.IOException;

/**
 * 录音按钮
 */

public class NewRecordView extends AppCompatButton {

    /**
     * 最小点击延迟时间
     */
    public static final int MIN_CLICK_DELAY_TIME = 2000;

    public NewRecordView(Context context) {
        this(context, null);
    }

    public NewRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean mCanRecorde = true;
    public TouchViewListener mTouchViewListener;
    public long mDownTime;
    public MotionEvent mMotionEvent;

    public TouchViewListener getTouchViewListener() {
        return mTouchViewListener;
    }

    public boolean isCanRecorde() {
        return mCanRecorde;
    }

    public void setCanRecorde(boolean canRecorde) {
        mCanRecorde = canRecorde;
    }

    public long lastClickTime = 0;

    public void setTouchViewListener(TouchViewListener touchViewListener) {
        mTouchViewListener = touchViewListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Stamped before the mCanRecorde check, so even a refused press resets the start time.
            mDownTime = System.currentTimeMillis();
            mMotionEvent = event;
            if (!mCanRecorde) {
                if (mTouchViewListener != null) {
                    mTouchViewListener.unableRecord();
                }
                // Returning false on the down event means this view receives no further events
                // from that gesture, so no short or complete callback follows.
                return false;
            }

            if (mTouchViewListener != null) {
                try {
                    mTouchViewListener.startRecord();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed start also gives up the rest of the gesture, so the listener gets
                    // no release callback for it.
                    return false;
                }
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            long upTime = System.currentTimeMillis();

            // Example: a down at 10000 ms and an up at 10750 ms give 750, which is under 1000, so
            // only recordTimeShort fires. An up at 12500 ms instead gives completeVoice(2500).
            if (upTime - mDownTime < 1000) {
                if (mTouchViewListener != null) {
                    mTouchViewListener.recordTimeShort();
                }
                return true;
            }

            if (mTouchViewListener != null) {
                mTouchViewListener.completeVoice(upTime - mDownTime);
            }

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            if (mCanRecorde) {
                // Y is measured from the view's top, so a negative value means the finger has
                // moved above the button. The flag is sent again on every move event, not only
                // when it changes.
                if (event.getY() < 0) {
                    if (mTouchViewListener != null) {
                        mTouchViewListener.cancleRecord(true);
                    }
                } else {
                    if (mTouchViewListener != null) {
                        mTouchViewListener.cancleRecord(false);
                    }
                }
            }
            mMotionEvent = null;
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            // A cancel is handled exactly like a release, with the same 1000 ms threshold.
            long upTime = System.currentTimeMillis();

            if (upTime - mDownTime < 1000) {
                if (mTouchViewListener != null) {
                    mTouchViewListener.recordTimeShort();
                }
                return true;
            }

            if (mTouchViewListener != null) {
                mTouchViewListener.completeVoice(upTime - mDownTime);
            }
        }

        return true;
    }

    public interface TouchViewListener {
        void completeVoice(long duration);

        void cancleRecord(boolean cancle);

        void startRecord() throws IOException;

        void unableRecord();

        void recordTimeShort();
    }
}
