/*
 * Binds a list of CityBean items to grid cells. Each bind loads the city image into mCityPic with
 * the shared request options, shows or hides the voice icon depending on whether an audio path
 * exists, and sets the name. The adapter is itself the click listener for every item: the position
 * stored as the view tag at bind time lets onClick find the bean and pass it to the
 * ItemClickListener given at construction. The adapter keeps a reference to the list it is given,
 * so the owner changes that list and then calls a notify method.
 */
package com.brarilin.tourism.business.city.adapter;

import android.content.Context;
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
import com.brarilin.tourism.business.main.bean.CityBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.DecodeFormat;
import com.test.DiskCacheStrategy;
import com.test.Glide;
import com.test.RequestBuilder;
import com.test.RequestOptions;

import java.util.List;

/**
 * 城市列表Adapter
 */

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> implements View.OnClickListener {
    public ItemClickListener mItemClickListener;
    public Context context;
    public List<CityBean> mCityBeanList;
    /**
     * Built once per adapter and applied to every image request in onBindViewHolder, with the same
     * drawable used as placeholder and as error image.
     */
    public RequestOptions options = new RequestOptions()
            .error(R.drawable.floorplan)
            .placeholder(R.drawable.floorplan).format(DecodeFormat.PREFER_RGB_565).diskCacheStrategy(DiskCacheStrategy.RESOURCE);

    public interface ItemClickListener {
        void onItemClick(CityBean pCityBean);
    }

    /**
     * The list and the listener must both be non-null, because getItemCount and onClick use them
     * directly.
     */
    public CityAdapter(Context pContext, List<CityBean> pCityBeanList, ItemClickListener pItemClickListener) {
        this.context = pContext;
        this.mCityBeanList = pCityBeanList;
        this.mItemClickListener = pItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mCityBeanList.size();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The tag is the Integer position set in onBindViewHolder; for a view last bound at
        // position 3, this picks mCityBeanList.get(3).
        int i = (int) v.getTag();
        mItemClickListener.onItemClick(mCityBeanList.get(i));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CityBean cityBean = mCityBeanList.get(position);
        RequestBuilder<Drawable> request = Glide.with(context).load(cityBean.getImg_path());
        request.apply(options);
        request.into(holder.mCityPic);
        // The voice icon is hidden for a city without audio and shown otherwise, so a recycled holder
        // does not keep GONE from an earlier city.
        if (TextUtils.isEmpty(cityBean.getAudios_path())) {
            holder.mCityVoice.setVisibility(View.GONE);
        } else {
            holder.mCityVoice.setVisibility(View.VISIBLE);
        }
        holder.mCityName.setText(cityBean.getName());
        // Tag and listener are set again on every bind, so a recycled holder always reports the
        // position of the city it now shows.
        holder.mCityItem.setTag(position);
        holder.mCityItem.setOnClickListener(this);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_item, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mCityItem;
        public ImageView mCityPic;
        public ImageView mCityVoice;
        public TextView mCityName;

        public ViewHolder(View view) {
            super(view);
            mCityItem = view.findViewById(R.id.city_item);
            mCityPic = view.findViewById(R.id.img_city_pic);
            mCityVoice = view.findViewById(R.id.img_city_voice);
            mCityName = view.findViewById(R.id.tv_city_name);
        }
    }
}
