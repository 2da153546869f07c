/*
 * Lists scenery entries as rows with a picture, name, introduction and city name, and loads each
 * picture as a bitmap with the adapter's options. onBindViewHolder stores each row's position as
 * the item view's tag, and onClick reads it back to hand the whole SceneryBean to the listener.
 */
package com.brarilin.tourism.business.scenery.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarilin.tourism.R;
import com.brarilin.tourism.business.main.bean.SceneryBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.DecodeFormat;
import com.test.DiskCacheStrategy;
import com.test.Glide;
import com.test.RequestBuilder;
import com.test.RequestOptions;
import com.test.RoundedCorners;

import java.util.List;

public class ParentSceneryAdapter extends RecyclerView.Adapter<ParentSceneryAdapter.ViewHolder> implements View.OnClickListener {
    public List<SceneryBean> mSceneryBeanList;
    public Context context;
    public ItemClickListener mItemClickListener;
    /**
     * The constructor replaces this value with a rounded-corner transform, so the placeholder,
     * error, format, animation and cache settings here are not the ones in effect once an adapter
     * exists.
     */
    public RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.floorplan)
            .error(R.drawable.floorplan)
            .format(DecodeFormat.PREFER_RGB_565)
            .useAnimation(true)
            .diskCacheStrategy(DiskCacheStrategy.ALL);


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // A null listener is allowed; the click is then only tracked.
        if(mItemClickListener!=null){
            mItemClickListener.onItemClick(mSceneryBeanList.get(position));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public ParentSceneryAdapter(Context context, List<SceneryBean> sceneryBeans, ItemClickListener itemClickListener) {
        // Every picture loaded in onBindViewHolder gets this rounded-corner transform.
        this.options = RequestOptions.bitmapTransform(new RoundedCorners(10));
        this.context = context;
        this.mSceneryBeanList = sceneryBeans;
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // The list is the caller's own reference and must be non-null; later changes to it show
        // only after a notify call.
        return mSceneryBeanList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.scenery_parent_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        SceneryBean sceneryBean = mSceneryBeanList.get(i);
        RequestBuilder<Bitmap> bitmapRequest = Glide.with(context).asBitmap();
        bitmapRequest.load(sceneryBean.getImg_path());
        bitmapRequest.apply(options);
        bitmapRequest.into(viewHolder.mSceneryPic);
        viewHolder.mSceneryName.setText(sceneryBean.getName());
        viewHolder.mSceneryContent.setText(sceneryBean.getIntroduction());
        viewHolder.mSceneryAddress.setText(sceneryBean.getCity_name());
        // Setting the tag on every bind keeps it current for recycled holders: a holder reused for
        // row 5 reports mSceneryBeanList.get(5) when clicked.
        viewHolder.mSceneryItem.setTag(i);
        viewHolder.mSceneryItem.setOnClickListener(this);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mSceneryItem;
        public ImageView mSceneryPic;
        public TextView mSceneryName, mSceneryContent, mSceneryAddress;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each lookup uses an id from scenery_parent_item, and an id missing from that layout
            // leaves its field null.
            mSceneryItem = itemView.findViewById(R.id.layout_scenery_item);
            mSceneryPic = itemView.findViewById(R.id.img_scenery_pic);
            mSceneryName = itemView.findViewById(R.id.tv_scenery_name);
            mSceneryContent = itemView.findViewById(R.id.tv_scenery_content);
            mSceneryAddress = itemView.findViewById(R.id.tv_scenery_address);
        }
    }

    public interface ItemClickListener {
        void onItemClick(SceneryBean sceneryBean);
    }

}
