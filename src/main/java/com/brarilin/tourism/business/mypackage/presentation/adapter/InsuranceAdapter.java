/*
 * Lists insurance entries as rows with a title and a status label, and forwards row taps and long
 * presses by position to optional listeners. It keeps the list passed to its constructor and edits
 * it in place. notifyDataSetChanged(List) appends a page, updateDataAll replaces all entries and
 * removeItem drops one, and each ends in a full refresh so rows rebind with their current
 * positions. The label shows the success text in blue for SUCCESS and the ongoing text in grey for
 * WAIT.
 */
package com.brarilin.tourism.business.mypackage.presentation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilin.tourism.R;
import com.brarilin.tourism.business.mypackage.data.model.InsuranceEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * @desc 保险的列表
 */
public class InsuranceAdapter
        extends RecyclerView.Adapter {
    public Context mContext;
    public LinearLayout headViews;
    /**
     * Shared with the caller rather than copied, so the caller's list and the rows stay the same
     * data.
     */
    public List<InsuranceEntity.InsuranceInfo> mInfoList;
    public ItemClickListener mItemClickListener;
    public ItemLongClickListener mItemLongClickListener;

    public InsuranceAdapter(Context context, List<InsuranceEntity.InsuranceInfo> insuranceInfos) {
        this.mContext = context;
        mInfoList = insuranceInfos;
    }

    @Override
    public int getItemCount() {
        return mInfoList.size();
    }

    /**
     * Appends: 5 current entries and 3 new ones give 8. An empty list only refreshes.
     */
    public void notifyDataSetChanged(List<InsuranceEntity.InsuranceInfo> datas) {
        mInfoList.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Holders come only from onCreateViewHolder, so the cast holds.
        InformationViewHold informationViewHold = (InformationViewHold) viewHolder;
        if (informationViewHold != null) {
            final InsuranceEntity.InsuranceInfo info = mInfoList.get(position);

            // These listeners capture this bind's position. They are set again on every bind,
            // replacing the ones left from the holder's earlier row.
            informationViewHold.item_info_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.itemClick(position);
                    }
                    // Tracking runs whether or not a listener is set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            informationViewHold.item_info_layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mItemLongClickListener != null) {
                        mItemLongClickListener.itemLongClick(position);
                    }
                    // false leaves the long press unconsumed, so releasing the finger also fires
                    // the click and itemClick runs after itemLongClick.
                    return false;
                }
            });
            informationViewHold.item_info_tv_title.setText(mInfoList.get(position).getTitle());

            // getStatus must be non-null. The label is cleared first, so any other status shows
            // no text.
            informationViewHold.item_info_tv_state.setText("");
            if (info.getStatus().equals("SUCCESS")) {
                informationViewHold.item_info_tv_state.setText(R.string.package_insurance_success);
                informationViewHold.item_info_tv_state.setTextColor(Color.parseColor("#5abedc"));
            }
            if (info.getStatus().equals("WAIT")) {
                informationViewHold.item_info_tv_state.setText(R.string.package_insurance_ongoing2);
                informationViewHold.item_info_tv_state.setTextColor(Color.parseColor("#999999"));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds item views itself. The parent supplies
        // the layout params.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_package_insurance, viewGroup, false);

        InformationViewHold holder = new InformationViewHold(view);

        return holder;
    }


    /**
     * position must be between 0 and size minus 1 or remove throws. The full refresh after
     * notifyItemRemoved rebinds every row, so each listener gets its new position.
     */
    public void removeItem(int position) {
        mInfoList.remove(position);//删除数据源,移除集合中当前下标的数据
        notifyItemRemoved(position);//刷新被删除的地方

        notifyDataSetChanged();
    }

    public interface ItemLongClickListener {
        void itemLongClick(int pos);
    }

    public interface ItemClickListener {
        void itemClick(int pos);
    }

    public class InformationViewHold extends RecyclerView.ViewHolder {
        public LinearLayout item_info_layout;
        public TextView item_info_tv_title;
        public TextView item_info_tv_state;

        public InformationViewHold(View itemView) {
            super(itemView);
            item_info_layout = itemView.findViewById(R.id.item_info_layout);
            item_info_tv_title = itemView.findViewById(R.id.item_info_tv_title);
            item_info_tv_state = itemView.findViewById(R.id.item_info_tv_state);
        }
    }

    /**
     * A null listener disables tap callbacks, because the handler checks for null before calling
     * it.
     */
    public void setItemClickListener(ItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setItemLongClickListener(ItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    /**
     * Clears before copying, so passing the list the adapter already holds leaves it with zero
     * entries.
     */
    public void updateDataAll(List<InsuranceEntity.InsuranceInfo> insuranceInfos) {
        mInfoList.clear();
        mInfoList.addAll(insuranceInfos);
        notifyDataSetChanged();
    }
}
