/*
 * Inflates a translator card layout into this view and fills it with one CommenedTranslatorInfo:
 * an image, a nickname and a line of words. Callers pass data through setTranslatorInfo and
 * register an OnItemClickListener. Tapping the inner linear layout hands the most recently stored
 * info to that listener and then reports the click to the Sensors Data auto-track helper. All
 * three constructors end in init, so the child views are bound before any setter can run.
 */
package com.brarilin.tourism.business.main.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.common.bean.CommenedTranslatorInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DestinationCommendedTranstorView extends RelativeLayout {
    public LinearLayout mMainFgLlTranslator;
    public CircleImageView mMainFgCivTranslatorImage;
    public TextView mMainFgTvTranslatorName;
    public TextView mMainFgTvTranslatorBetterPoint;
    public OnItemClickListener mOnItemClickListener;
    public CommenedTranslatorInfo mTranslatorInfo;

    public DestinationCommendedTranstorView(Context context) {
        this(context, null);
    }

    public DestinationCommendedTranstorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here. Calling init after super means the view exists before
     * the layout is inflated into it.
     */
    public DestinationCommendedTranstorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // Passing this as the root attaches the inflated views as children, which is why the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.item_destination_commended_translator, this);
        setBackgroundResource(R.color.white);
        mMainFgLlTranslator = (LinearLayout) findViewById(R.id.main_fg_ll_translator);
        mMainFgCivTranslatorImage = (CircleImageView) findViewById(R.id.main_fg_civ_translator_image);
        mMainFgTvTranslatorName = (TextView) findViewById(R.id.main_fg_tv_translator_name);
        mMainFgTvTranslatorBetterPoint = (TextView) findViewById(R.id.main_fg_tv_translator_better_point);
        // Only the inner linear layout receives taps, not the whole RelativeLayout.
        mMainFgLlTranslator.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The listener is optional. mTranslatorInfo stays null until setTranslatorInfo
                // receives a non-null value, so a tap before that passes null to the listener.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mTranslatorInfo);
                }
                // The click is tracked whether or not a listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setTranslatorInfo(CommenedTranslatorInfo translatorInfo) {
        // A null argument is ignored, so the previously shown info and the stored mTranslatorInfo
        // stay as they were.
        if (translatorInfo == null) {
            return;
        }
        mTranslatorInfo = translatorInfo;
        // A null or empty image URL shows the bundled placeholder right away. Otherwise
        // ImageLoader fetches the URL, and the same drawable is passed along with it.
        if (TextUtils.isEmpty(mTranslatorInfo.getImage())) {
            mMainFgCivTranslatorImage.setImageResource(R.drawable.common_translator_image);
        } else {
            ImageLoader.withNoInto(getContext(), mMainFgCivTranslatorImage, mTranslatorInfo.getImage(), R.drawable.common_translator_image);
        }
        // The nickname and words are set as given, with no empty-text fallback.
        mMainFgTvTranslatorName.setText(translatorInfo.getNickName());
        mMainFgTvTranslatorBetterPoint.setText(translatorInfo.getWords());
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(CommenedTranslatorInfo commenedTranslatorInfo);
    }
}
