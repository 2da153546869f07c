/*
 * Shows a list of LocationBean items as cells with an image and a title, and passes taps on a cell
 * to an optional listener. onCreateViewHolder inflates item_discovery_horizontal into an
 * InformationViewHold. onBindViewHolder fills that holder from the list entry at the given
 * position and attaches a click handler. getItemCount reads the same list. The list given to the
 * constructor is kept by reference, and updateDataAll rewrites it in place, so the caller's list
 * and the adapter's data are one object.
 */
package com.brarilin.tourism.business.discovery.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarilin.framework.image.ImageLoader;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.discovery.data.model.LocationBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.AppHelper;

import java.util.List;

public class HorizontalAdapter extends RecyclerView.Adapter {
    public LinearLayout headViews;
    /**
     * Backing data, shared with whoever built the adapter; it must be a mutable list, because
     * updateDataAll clears it and adds to it.
     */
    public List<LocationBean> mLocationBeen;
    public Context mContext;
    /**
     * Optional; while it is null, a tap is only reported to the click tracker.
     */
    public ItemClickListener mItemClickListener;
    public HorizontalAdapter(Context mContext, List<LocationBean> mLocationBeen) {
        this.mContext = mContext;
        this.mLocationBeen = mLocationBeen;
    }


    /**
     * 这个是不管外部传过来数据为多少，它都显示为int数据，这里如果写成了2，就不能动态显示图片数量。
     */
    @Override
    public int getItemCount() {
        // The cell count follows the current list size, so an empty list shows no cells, and a
        // null list given to the constructor throws here.
        return mLocationBeen.size();
    }


    /**
     * 此方法用于显示数据
     *
     * @param holder   视图
     * @param position 位置
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast relies on every holder coming from onCreateViewHolder, which only ever creates
        // InformationViewHold.
        InformationViewHold myHolder = (InformationViewHold) holder;
        if(myHolder != null) {
            // The image address is built from the entry's image field by
            // AppHelper.buildRequestUrl, and the drawable is passed as the default image.
            ImageLoader.with(mContext, myHolder.item_info_iv_picture, AppHelper.buildRequestUrl(mContext,
                    mLocationBeen.get(position).getImage(), null, false),R.drawable.article_loacle_default_image); //加载图片
            // A new listener is set on each bind, replacing the one from the holder's previous
            // position, so a recycled cell reports the position it was last bound to.
            myHolder.item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The listener is read at click time, so one set after binding still receives
                    // the tap.
                    if (mItemClickListener != null){
                        mItemClickListener.itemClick(position);
                    }
                    // This tracking call runs after the listener, whether or not a listener is
                    // set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            myHolder.item_info_tv_title.setText(mLocationBeen.get(position).getLocation());
        }
    }

    /**
     * 此方法中我们将加载xml文件，获取到的View给InformationViewHold
     *
     * @param parent   ViewGroup
     * @param viewType 视图类型
     * @return 返回一个holder对象
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discovery_horizontal, parent, false);
        return new InformationViewHold(view);
    }


    /**
     * Looks up the three views once for each inflated cell, so binding does not search the layout
     * again; the casts need the ids to match those view types in the layout.
     */
    public class InformationViewHold extends RecyclerView.ViewHolder {
        public ImageView item_info_iv_picture;
        public TextView item_info_tv_title;
        public RelativeLayout item_layout;

        public InformationViewHold(View itemView) {
            super(itemView);
            item_layout = (RelativeLayout) itemView.findViewById(R.id.item_layout);
            item_info_iv_picture = (ImageView) itemView.findViewById(R.id.id_index_gallery_item_image);
            item_info_tv_title = (TextView) itemView.findViewById(R.id.id_index_gallery_item_text);
        }
    }


    /**
     * Replaces the contents of the shared list, then notifyDataSetChanged makes every visible cell
     * bind again.
     */
    public void updateDataAll(List<LocationBean> locationBeanList) {
        mLocationBeen.clear();
        mLocationBeen.addAll(locationBeanList);
        notifyDataSetChanged();
    }

    /**
     * 暴露出来的接口
     */
    public interface ItemClickListener {
        void itemClick(int position);
    }

    /**
     * Can be called at any time, since clicks read the field when they happen.
     */
    public void setItemClickListener(ItemClickListener itemClickListener){
        mItemClickListener = itemClickListener;
    }
}
