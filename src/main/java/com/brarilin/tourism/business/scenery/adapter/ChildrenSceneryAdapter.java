/*
 * Lists scenery entries in a RecyclerView. Each row inflates one item layout and, on bind, loads
 * the entry's image, shows a voice icon when the entry has an audio path, and fills in the name
 * and introduction in the language chosen by setLanguage. Row 0 loads a bitmap into its own
 * picture view, while later rows use the other picture view. Each row stores its position as the
 * item view's tag, and onClick reads it back to pass the entry's id to the listener.
 */
package com.brarilin.tourism.business.scenery.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import java.util.List;

public class ChildrenSceneryAdapter extends RecyclerView.Adapter<ChildrenSceneryAdapter.ViewHolder> implements View.OnClickListener {
    public List<SceneryBean> mSceneryBeanList;
    public Context context;
    public ItemClickListener mItemClickListener;
    /**
     * One options object serves every row, and onBindViewHolder calls override on it with the
     * current picture view's width and height before each load.
     */
    public RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.floorplan)
            .error(R.drawable.floorplan)
            .format(DecodeFormat.PREFER_RGB_565)
            .diskCacheStrategy(DiskCacheStrategy.ALL);
    /**
     * 1 selects getName and getIntroduction; any other value selects the _en getters.
     */
    public int isChina = 1;


    public ChildrenSceneryAdapter(Context context, List<SceneryBean> sceneryBeans, ItemClickListener itemClickListener) {
        this.context = context;
        this.mSceneryBeanList = sceneryBeans;
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // This is the size of the caller's list, which is held rather than copied; the list must
        // be non-null.
        return mSceneryBeanList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.scenery_children_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The tag holds the position from the last bind: a row bound at 2 stores 2, and a click
        // reports mSceneryBeanList.get(2).getId(). The listener is called without a null check, so
        // it must be non-null.
        int position = (int) v.getTag();
        mItemClickListener.onItemClick(mSceneryBeanList.get(position).getId());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setLanguage(int isChina) {
        this.isChina = isChina;
        // Every row is rebound, so names and introductions switch language at once.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        SceneryBean sceneryBean = mSceneryBeanList.get(i);
        if (i == 0) {
            viewHolder.mSceneryPicChidren.setVisibility(View.GONE);
            viewHolder.mSceneryPic.setVisibility(View.VISIBLE);
            // The sizes are read from the view at bind time, and a view that has not been laid out
            // yet reports 0 for both.
            options.override(viewHolder.mSceneryPic.getWidth(), viewHolder.mSceneryPic.getHeight());
            RequestBuilder<Bitmap> bitmapRequest = Glide.with(context).asBitmap();
            bitmapRequest.load(sceneryBean.getImg_path());
            bitmapRequest.apply(options);
            bitmapRequest.into(viewHolder.mSceneryPic);
        } else {
            viewHolder.mSceneryPicChidren.setVisibility(View.VISIBLE);
            viewHolder.mSceneryPic.setVisibility(View.GONE);
            options.override(viewHolder.mSceneryPicChidren.getWidth(), viewHolder.mSceneryPicChidren.getHeight());
            RequestBuilder<Drawable> imageRequest = Glide.with(context).load(sceneryBean.getImg_path());
            imageRequest.apply(options);
            imageRequest.into(viewHolder.mSceneryPicChidren);
        }
        // TextUtils.isEmpty is true for both null and "", so either value hides the voice icon.
        if (TextUtils.isEmpty(sceneryBean.getAudios_path())) {
            viewHolder.mSceneryVoice.setVisibility(View.GONE);
        } else {
            viewHolder.mSceneryVoice.setVisibility(View.VISIBLE);
        }

        if (isChina == 1) {
            viewHolder.mSceneryName.setText(sceneryBean.getName());
            viewHolder.mSceneryContent.setText(sceneryBean.getIntroduction());
        } else {
            viewHolder.mSceneryName.setText(sceneryBean.getName_en());
            viewHolder.mSceneryContent.setText(sceneryBean.getIntroduction_en());
        }

        // The tag and listener are set on every bind because a recycled holder would otherwise
        // keep the tag of the row it showed before.
        viewHolder.mSceneryItem.setTag(i);
        viewHolder.mSceneryItem.setOnClickListener(this);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mSceneryItem;
        public ImageView mSceneryPic;
        public ImageView mSceneryPicChidren;
        public ImageView mSceneryVoice;
        public TextView mSceneryName, mSceneryContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mSceneryItem = itemView.findViewById(R.id.children_scenery_item);
            mSceneryPic = itemView.findViewById(R.id.img_scenery_pic);
            mSceneryPicChidren = itemView.findViewById(R.id.img_scenery_pic_chidren);
            mSceneryVoice = itemView.findViewById(R.id.img_scenery_voice);
            mSceneryName = itemView.findViewById(R.id.tv_scenery_name);
            mSceneryContent = itemView.findViewById(R.id.tv_scenery_content);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int cityId);
    }

}
