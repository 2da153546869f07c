/*
 * A press-and-hold record button that also switches its own label and background between a pressed
 * look and an idle look. A down event starts recording through the TouchViewListener, and a drag
 * reports whether the finger is above the button. A release or cancel restores the idle look and
 * reports either a too-short recording or the held duration.
 */
package com.brarilin.tourism.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.brarilin.tourism.R;

import java.io.IOException;

public class RecordView extends Button {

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

    public RecordView(Context context) {
        this(context, null);
    }

    public RecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTouchViewListener(TouchViewListener touchViewListener) {
        mTouchViewListener = touchViewListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mMotionEvent = event;
            if (!mCanRecorde) {
                if (mTouchViewListener != null) {
                    mTouchViewListener.unableRecord();
                }
                // Unlike the down path below, a refused press neither stamps mDownTime nor changes
                // the look. Returning false stops further events of this gesture from reaching the
                // view.
                return false;
            }

            mDownTime = System.currentTimeMillis();
            setText(R.string.im_record_pess_tips);
            setBackgroundResource(R.drawable.im_record_shape_line_bg_grey);

            if (mTouchViewListener != null) {
                try {
                    mTouchViewListener.startRecord();
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a failed start the idle text and background are restored before giving up
                    // the gesture, because no release event will arrive to do it.
                    setText(R.string.im_press_speak);
                    setBackgroundResource(R.drawable.im_record_shape_line_bg_white);
                    return false;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // The idle look is restored before the duration check, so it comes back even for a
            // too-short recording.
            setText(R.string.im_press_speak);
            setBackgroundResource(R.drawable.im_record_shape_line_bg_white);
            long upTime = System.currentTimeMillis();

            // The threshold is 900 ms: a hold of 850 ms yields recordTimeShort, and a hold of 1200
            // ms yields completeVoice(1200).
            if (upTime - mDownTime < 900) {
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
                // Negative y means the finger is above the button's top edge, and cancleRecord is
                // called with the current answer on every move.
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
