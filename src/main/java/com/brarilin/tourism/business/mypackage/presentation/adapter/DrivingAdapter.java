/*
 * Shows rental items as RecyclerView rows with a title and a status label, and reports row taps
 * and long presses by position to optional listeners. The adapter works directly on the list given
 * to its constructor. notifyDataSetChanged(List) appends to it for paging, updateDataAll replaces
 * its contents and removeItem deletes one entry, and each ends in a full refresh. Binding reads
 * the item at the position, wires the listeners and styles the label from the item's status.
 */
package com.brarilin.tourism.business.mypackage.presentation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilin.tourism.R;
import com.brarilin.tourism.business.mypackage.data.model.DrivingEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * @desc 租车的列表
 */
public class DrivingAdapter
        extends RecyclerView.Adapter {
    public Context mContext;
    public LinearLayout headViews;
    /**
     * The caller's list itself, not a copy, so edits through either reference change the same
     * rows. A change made by the caller shows only after a notify call.
     */
    public List<DrivingEntity.DrivingInfo> mInfoList;
    public ItemClickListener mItemClickListener;
    public ItemLongClickListener mItemLongClickListener;

    public DrivingAdapter(Context context, List<DrivingEntity.DrivingInfo> drivingInfos) {
        this.mContext = context;
        mInfoList = drivingInfos;
    }

    @Override
    public int getItemCount() {
        return mInfoList.size();
    }

    /**
     * Appends rather than replaces: 10 rows plus a page of 10 give 20. An empty list only triggers
     * a refresh.
     */
    public void notifyDataSetChanged(List<DrivingEntity.DrivingInfo> datas) {
        mInfoList.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder creates only InformationViewHold.
        InformationViewHold informationViewHold = (InformationViewHold) viewHolder;
        final DrivingEntity.DrivingInfo info = mInfoList.get(position);
        if (informationViewHold != null) {
            // The listeners capture the bind-time position; removeItem rebinds every row.
            informationViewHold.item_info_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.itemClick(position);
                    }
                    // Click tracking runs whether or not a listener is set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            informationViewHold.item_info_layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mItemLongClickListener != null) {
                        mItemLongClickListener.itemLongClick(position);
                    }
                    // Returning false leaves the long press unconsumed, so the platform also
                    // performs a click on release and itemClick fires after itemLongClick.
                    return false;
                }
            });

            informationViewHold.item_info_tv_title.setText(mInfoList.get(position).getTitle());
            // getStatus must be non-null or equals throws. DONE shows the used label in grey and
            // USED shows the ongoing label in blue. Both clear the background so a recycled row
            // does not keep the UNUSED pill.
            if (info.getStatus().equals("DONE")) {
                informationViewHold.item_info_tv_state.setText(R.string.driving_status_used);
                informationViewHold.item_info_tv_state.setTextColor(Color.parseColor("#999999"));
                informationViewHold.item_info_tv_state.setBackgroundDrawable(null);

            }
            if (info.getStatus().equals("USED")) {
                informationViewHold.item_info_tv_state.setText(R.string.driving_status_ongoing);
                informationViewHold.item_info_tv_state.setTextColor(Color.parseColor("#5abedc"));
                informationViewHold.item_info_tv_state.setBackgroundDrawable(null);
            }
            if (info.getStatus().equals("UNUSED")) {
                informationViewHold.item_info_tv_state.setText(R.string.driving_status_unused);
                // UNUSED draws a rounded shape filled and stroked 1 px in the same orange, with
                // white text on top.
                GradientDrawable gd = new GradientDrawable();

                gd.setCornerRadius(55f);
                gd.setColor(Color.parseColor("#f6a623"));
                gd.setStroke(1, Color.parseColor("#f6a623"));
                informationViewHold.item_info_tv_state.setVisibility(View.VISIBLE);
                informationViewHold.item_info_tv_state.setBackgroundDrawable(gd);
                informationViewHold.item_info_tv_state.setTextColor(Color.parseColor("#ffffff"));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself. The parent is
        // still passed so the layout params from the XML apply.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_package_driving, viewGroup, false);

        InformationViewHold holder = new InformationViewHold(view);

        return holder;
    }


    /**
     * position must be in range, or List.remove throws. The full refresh rebinds every row, so
     * click listeners capture the new positions.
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

    /**
     * Looks up the three views once per holder so each bind does not search the layout again.
     */
    public class InformationViewHold extends RecyclerView.ViewHolder {
        public TextView item_info_tv_state;
        public LinearLayout item_info_layout;
        public TextView item_info_tv_title;
        public InformationViewHold(View itemView) {
            super(itemView);
            item_info_layout = itemView.findViewById(R.id.item_info_layout);
            item_info_tv_title = itemView.findViewById(R.id.item_info_tv_title);
            item_info_tv_state = itemView.findViewById(R.id.item_info_tv_state);
        }
    }

    /**
     * Passing null turns the callbacks off, since the click handlers check for null.
     */
    public void setItemClickListener(ItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setItemLongClickListener(ItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    /**
     * Clears before copying, so passing the same list object the adapter already holds empties it
     * and leaves zero rows.
     */
    public void updateDataAll(List<DrivingEntity.DrivingInfo> drivingInfos) {
        mInfoList.clear();
        mInfoList.addAll(drivingInfos);
        notifyDataSetChanged();
    }
}
