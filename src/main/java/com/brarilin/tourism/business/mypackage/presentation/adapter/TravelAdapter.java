/*
 * Shows travel records in a RecyclerView, one row per TravelEntity.TravelInfo, with its title, its
 * content in the money field and its buy time passed through DateUtil.stampToDate. The adapter
 * edits the list handed to its constructor directly, so appending, replacing and removing rows
 * changes the caller's list before RecyclerView is told to redraw. Clicks and long clicks on a row
 * go out with that row's position to whichever listeners have been set.
 */
package com.brarilin.tourism.business.mypackage.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilin.framework.utlis.DateUtil;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.mypackage.data.model.TravelEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class TravelAdapter extends RecyclerView.Adapter {
    public Context mContext;
    public LinearLayout headViews;
    /**
     * This is the caller's list, not a copy. It must be non-null because getItemCount and every
     * bind read it.
     */
    public List<TravelEntity.TravelInfo> mInfoList;
    public ItemClickListener mItemClickListener;
    public ItemLongClickListener mItemLongClickListener;

    public class InformationViewHold extends RecyclerView.ViewHolder {
        public LinearLayout item_info_layout;
        public TextView item_info_tv_title;
        public TextView item_info_tv_time;
        public TextView item_info_tv_money;

        public InformationViewHold(View view) {
            super(view);
            item_info_layout = view.findViewById(R.id.item_info_layout);
            item_info_tv_title = view.findViewById(R.id.item_info_tv_title);
            item_info_tv_time = view.findViewById(R.id.item_info_tv_time);
            item_info_tv_money = view.findViewById(R.id.item_info_tv_money);
        }
    }

    public TravelAdapter(Context mContext, List<TravelEntity.TravelInfo> mInfoList) {
        this.mContext = mContext;
        this.mInfoList = mInfoList;
    }

    public int getItemCount() {
        return this.mInfoList.size();
    }

    /**
     * Adds the new records after the existing ones. For example, 10 rows plus a page of 10 gives
     * 20, and every row is then rebound.
     */
    public void notifyDataSetChanged(List<TravelEntity.TravelInfo> list) {
        this.mInfoList.addAll(list);
        this.notifyDataSetChanged();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        InformationViewHold hold = (InformationViewHold) holder;
        if (hold != null) {
            hold.item_info_layout.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (mItemClickListener != null) {
                        // Reports the position fixed at bind time, so the listener should treat it
                        // as an index into mInfoList as it stood then.
                        mItemClickListener.itemClick(position);
                    }
                    // Reports the click to the Sensors Data analytics SDK after the listener has
                    // run.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            hold.item_info_layout.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    if (mItemLongClickListener != null) {
                        mItemLongClickListener.itemLongClick(position);
                    }

                    // Returning false means the long press is not consumed by this handler.
                    return false;
                }
            });
            hold.item_info_tv_title.setText(mInfoList.get(position).getTitle());
            // The money field shows the record's content text, not a separately formatted amount.
            hold.item_info_tv_money.setText(mInfoList.get(position).getContent());
            // The buy time is not shown raw; it is passed through DateUtil.stampToDate first.
            hold.item_info_tv_time.setText(DateUtil.stampToDate(mInfoList.get(position).getBuyTime()));
        }

    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself, and the parent is
        // used only for layout parameters.
        View view = LayoutInflater.from(group.getContext()).inflate(R.layout.item_package_travel, group, false);
        return new InformationViewHold(view);
    }

    public void removeItem(int index) {
        // remove(int) takes an index, so an index outside the list throws
        // IndexOutOfBoundsException before any notice is sent.
        this.mInfoList.remove(index);
        this.notifyItemRemoved(index);
        this.notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setItemLongClickListener(ItemLongClickListener mItemLongClickListener) {
        this.mItemLongClickListener = mItemLongClickListener;
    }

    /**
     * Clears and refills the same list object, so the caller's reference now shows the new
     * records. Passing mInfoList itself would leave it empty.
     */
    public void updateDataAll(List<TravelEntity.TravelInfo> list) {
        this.mInfoList.clear();
        this.mInfoList.addAll(list);
        this.notifyDataSetChanged();
    }

    public interface ItemClickListener {
        void itemClick(int position);
    }

    public interface ItemLongClickListener {
        void itemLongClick(int position);
    }
}
