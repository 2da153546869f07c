/*
 * Binds a list of language entries to RecyclerView rows, each row showing the language text and a
 * check mark that is visible only for entries marked checked. The adapter keeps the caller's list
 * object as given, so changes to entries appear only after the caller notifies the adapter. A tap
 * on a row is passed by position to the optional ItemClickListener and then reported to the
 * click-tracking helper.
 */
package com.brarilin.tourism.business.usercenter.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarilin.tourism.R;
import com.brarilin.tourism.business.usercenter.data.MultLanguageBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class MultLanguageAdapter extends RecyclerView.Adapter {

    public Context mContext;
    /**
     * Read on every bind and by getItemCount, so it must not be null once the list is attached.
     */
    public ArrayList<MultLanguageBean> mMultLanguageBeanList;
    /**
     * Optional; while it is null, a row tap is only tracked and nothing else runs.
     */
    public ItemClickListener mItemClickListener;


    public MultLanguageAdapter(Context context, ArrayList<MultLanguageBean> multLanguageBeanList) {
        mContext = context;
        mMultLanguageBeanList = multLanguageBeanList;
    }

    /**
     * Looks up the row's three views once per inflated row so that later binds can reuse them.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mMultLanguageTvLanguage;
        public ImageView mMultLanguageIvCheck;
        public RelativeLayout mMultLanguageRl;

        public MyViewHolder(View view) {
            super(view);
            mMultLanguageRl = (RelativeLayout) view.findViewById(R.id.mult_language_rl);
            mMultLanguageTvLanguage = (TextView) view.findViewById(R.id.mult_language_tv_language);
            mMultLanguageIvCheck = (ImageView) view.findViewById(R.id.mult_language_iv_check);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent view, so the item root's layout_* attributes are not resolved
        // against the list.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mult_language, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;

        MultLanguageBean multLanguageBean = mMultLanguageBeanList.get(position);
        myViewHolder.mMultLanguageTvLanguage.setText(multLanguageBean.getLanguage());
        // Both branches set the visibility because a recycled holder keeps the check state of the
        // row it showed before.
        if (multLanguageBean.isCheck()) {
            myViewHolder.mMultLanguageIvCheck.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.mMultLanguageIvCheck.setVisibility(View.GONE);
        }
        // The listener keeps the position from this bind, so a tap reports the index the row had
        // when it was last bound.
        myViewHolder.mMultLanguageRl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The item listener runs before the click is tracked, and tracking still happens
                // when no listener is set.
                if (mItemClickListener != null)
                    mItemClickListener.onItemClick(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMultLanguageBeanList.size();
    }


    public void setItemClickListener(ItemClickListener listener) {
        mItemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public ItemClickListener getItemClickListener() {
        return mItemClickListener;
    }
}
