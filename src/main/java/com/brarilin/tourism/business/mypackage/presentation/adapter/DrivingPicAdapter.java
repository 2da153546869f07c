/*
 * Shows picked pictures in a RecyclerView, each loaded from its path, with a delete icon and a
 * tappable image. Taps on the delete icon go to ItemClickListener and taps on the image go to
 * PicClickListener, both with the bound position. The image tap only passes through when
 * DoubleClickUtil.isCommonClick() returns true. Like the other list adapters here, it edits the
 * constructor's list in place by appending, replacing all or removing one, and each edit ends in a
 * full refresh.
 */
package com.brarilin.tourism.business.mypackage.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.utlis.DoubleClickUtil;
import com.brarilin.tourism.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.PictureInfo;

import java.util.List;

/**
 * @desc 添加 drivingpic的adapter
 */
public class DrivingPicAdapter extends
        RecyclerView.Adapter {
    public Context mContext;
    /**
     * The same list object the caller passed in, so rows change when it is edited here, or by the
     * caller followed by a notify call.
     */
    public List<PictureInfo> mPhotoInfos;
    public ItemClickListener mItemClickListener;
    public PicClickListener mPicClickListener;

    public DrivingPicAdapter(Context context, List<PictureInfo> photoInfos) {
        this.mContext = context;
        mPhotoInfos = photoInfos;
    }

    @Override
    public int getItemCount() {
        return mPhotoInfos.size();
    }

    /**
     * Adds to the current pictures instead of replacing them: 2 shown plus 1 new give 3. Use
     * updateDataAll to replace them.
     */
    public void notifyDataSetChanged(List<PictureInfo> photoInfos) {
        mPhotoInfos.addAll(photoInfos);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        InformationViewHold informationViewHold = (InformationViewHold) viewHolder;
        if (informationViewHold != null) {
            ImageLoader.with(mContext, informationViewHold.iv_driving, mPhotoInfos.get(position).getPath(), R.drawable.shape_corn_splash_tv_skip_bg);

            informationViewHold.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // Delete taps pass the bind-time position. removeItem's full refresh
                        // rebinds every row, so later taps use the updated positions.
                        mItemClickListener.itemClick(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            informationViewHold.iv_driving.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // A tap that isCommonClick refuses never reaches the listener, but it is still
                    // tracked below.
                    if (DoubleClickUtil.isCommonClick()){
                        if (mPicClickListener!=null){
                            mPicClickListener.itemClick(position);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_driving_horizontal, viewGroup, false);

        InformationViewHold holder = new InformationViewHold(view);

        return holder;
    }

    /**
     * position must be in range or List.remove throws IndexOutOfBoundsException. The closing
     * notifyDataSetChanged rebinds all rows so the click handlers capture their new positions.
     */
    public void removeItem(int position) {
        mPhotoInfos.remove(position);//删除数据源,移除集合中当前下标的数据
        notifyItemRemoved(position);//刷新被删除的地方
        notifyDataSetChanged();
    }

    public interface PicClickListener {
        void itemClick(int pos);
    }
    public interface ItemClickListener {
        void itemClick(int pos);
    }

    public class InformationViewHold extends RecyclerView.ViewHolder {
        public ImageView iv_delete;
        public ImageView iv_driving;


        public InformationViewHold(View itemView) {
            super(itemView);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            iv_driving = itemView.findViewById(R.id.iv_driving);
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Clears before copying, so passing the adapter's own list leaves it empty.
     */
    public void updateDataAll(List<PictureInfo> photoInfos) {
        mPhotoInfos.clear();
        mPhotoInfos.addAll(photoInfos);
        notifyDataSetChanged();
    }

    public void setPicClickListener(PicClickListener listener) {
        mPicClickListener = listener;
    }
}
