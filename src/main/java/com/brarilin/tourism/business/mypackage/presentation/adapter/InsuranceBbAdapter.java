/*
 * Shows a list of plain strings in a RecyclerView, one row per string, each titled with a fixed
 * label plus its 1-based position. The adapter works directly on the list passed to its
 * constructor, so its add, replace and remove methods change the caller's list and then ask
 * RecyclerView to redraw. Clicks and long clicks on a row are forwarded with the row's position to
 * listeners set through the two setters, either of which may stay null.
 */
package com.brarilin.tourism.business.mypackage.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilin.tourism.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class InsuranceBbAdapter extends RecyclerView.Adapter {
    public Context mContext;
    public LinearLayout headViews;
    /**
     * Holds the caller's list itself rather than a copy, and it must not be null because
     * getItemCount calls size on it.
     */
    public List<String> mInfoList;
    public ItemClickListener mItemClickListener;
    public ItemLongClickListener mItemLongClickListener;

    public class InformationViewHold extends RecyclerView.ViewHolder {
        public LinearLayout item_info_layout;
        public TextView item_info_tv_title;
        public TextView item_info_tv_name;

        public InformationViewHold(View view) {
            super(view);
            item_info_layout = view.findViewById(R.id.item_info_layout);
            item_info_tv_title = view.findViewById(R.id.item_info_tv_title);
            item_info_tv_name = view.findViewById(R.id.item_info_tv_name);
        }
    }

    public InsuranceBbAdapter(Context mContext, List<String> mInfoList) {
        this.mContext = mContext;
        this.mInfoList = mInfoList;
    }

    public int getItemCount() {
        return this.mInfoList.size();
    }

    /**
     * Appends rather than replaces. With 3 rows shown and a list of 2 passed in, the adapter then
     * holds 5 rows and rebinds every row.
     */
    public void notifyDataSetChanged(List<String> list) {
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
                        // Passes the position captured when this row was last bound, not one
                        // looked up at click time.
                        mItemClickListener.itemClick(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            hold.item_info_layout.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    if (mItemLongClickListener != null) {
                        mItemLongClickListener.itemLongClick(position);
                    }

                    // Returning false leaves the long press unconsumed, so the view does not treat
                    // it as handled.
                    return false;
                }
            });
            // Joins the label text to the 1-based index as a string, so position 0 shows the label
            // followed by 1, and any styling in the label resource is lost.
            hold.item_info_tv_title.setText(mContext.getText(R.string.insurance_bb_label) + String.valueOf(position + 1));
            hold.item_info_tv_name.setText(mInfoList.get(position));
        }

    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        View view = LayoutInflater.from(group.getContext()).inflate(R.layout.item_insurance_bb, group, false);
        return new InformationViewHold(view);
    }

    /**
     * An index outside the list throws IndexOutOfBoundsException. The full change notice rebinds
     * every row, so titles and captured positions are renumbered.
     */
    public void removeItem(int index) {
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
     * Clears and then copies into the same list object. Passing that very list would empty it
     * before addAll runs.
     */
    public void updateDataAll(List<String> list) {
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
