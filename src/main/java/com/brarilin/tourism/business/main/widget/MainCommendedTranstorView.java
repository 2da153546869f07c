/*
 * Works the same way as the destination card but inflates item_main_fg_commended_translator. Its
 * second line shows the translator's remark rather than the words. After setTranslatorInfo stores
 * a non-null CommenedTranslatorInfo, the image, nickname and remark are shown. A tap on the inner
 * linear layout passes the stored info to the optional listener and then records the click with
 * the Sensors Data auto-track helper. Every constructor funnels into init, so the child fields are
 * filled before the setters are used.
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

public class MainCommendedTranstorView extends RelativeLayout{
    public LinearLayout mMainFgLlTranslator;
    public CircleImageView mMainFgCivTranslatorImage;
    public TextView mMainFgTvTranslatorName;
    public TextView mMainFgTvTranslatorBetterPoint;
    public OnItemClickListener mOnItemClickListener;
    public CommenedTranslatorInfo mTranslatorInfo;

    public MainCommendedTranstorView(Context context) {
        this(context,null);
    }

    public MainCommendedTranstorView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * This is the only constructor that does work. init must follow super so the inflated layout
     * attaches to an existing parent.
     */
    public MainCommendedTranstorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){
        // Inflating with this as root makes the layout's views children of this view. The
        // findViewById lookups depend on that.
        LayoutInflater.from(context).inflate(R.layout.item_main_fg_commended_translator,this);
        setBackgroundResource(R.color.white);
        mMainFgLlTranslator = (LinearLayout) findViewById(R.id.main_fg_ll_translator);
        mMainFgCivTranslatorImage = (CircleImageView) findViewById(R.id.main_fg_civ_translator_image);
        mMainFgTvTranslatorName = (TextView) findViewById(R.id.main_fg_tv_translator_name);
        mMainFgTvTranslatorBetterPoint = (TextView) findViewById(R.id.main_fg_tv_translator_better_point);
        // The tap target is the inner linear layout alone.
        mMainFgLlTranslator.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // mTranslatorInfo can still be null here if setTranslatorInfo has never received
                // data, and the listener then gets null.
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(mTranslatorInfo);
                }
                // Tracking runs even when no listener is registered.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setTranslatorInfo(CommenedTranslatorInfo translatorInfo){
        // Null input returns early and leaves the last shown data and mTranslatorInfo in place.
        if(translatorInfo==null){
            return;
        }
        mTranslatorInfo = translatorInfo;
        // A missing image URL shows the bundled placeholder directly. A present URL is handed to
        // ImageLoader together with that same placeholder drawable.
        if(TextUtils.isEmpty(mTranslatorInfo.getImage())){
            mMainFgCivTranslatorImage.setImageResource(R.drawable.common_translator_image);
        }else {
            ImageLoader.withNoInto(getContext(), mMainFgCivTranslatorImage, mTranslatorInfo.getImage(),R.drawable.common_translator_image);
        }
        mMainFgTvTranslatorName.setText(translatorInfo.getNickName());
        // A null or empty remark shows a fixed string resource instead of leaving the line blank.
        // Any other remark is shown as is.
        if(TextUtils.isEmpty(mTranslatorInfo.getRemark())){
            mMainFgTvTranslatorBetterPoint.setText(R.string.recommend_translator_empty_remrk);
        }else {
            mMainFgTvTranslatorBetterPoint.setText(mTranslatorInfo.getRemark());
        }
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        public void onItemClick(CommenedTranslatorInfo commenedTranslatorInfo);
    }
}
