/*
 * Shows cities in a RecyclerView, each row a rounded image loaded from the city's img_path above
 * the city's name. onBindViewHolder stores the row position as the image's tag and makes the
 * adapter itself the image's click listener. onClick reads that tag back to fetch the CityBean,
 * passes it to the ItemClickListener given at construction, and then reports the click to the
 * analytics helper. The city list and the listener are held by reference, as passed in.
 */
package com.brarilin.tourism.business.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.test.RoundedCorners;

import java.util.List;

//发现城市 数据适配器
public class PopularCityAdapter extends RecyclerView.Adapter<PopularCityAdapter.ViewHolder> implements View.OnClickListener {
    public List<CityBean> mCityBeanList;
    public ItemClickListener mItemClickListener;
    public Context context;
    public RequestOptions options = null;


    public interface ItemClickListener {
        void onItemClick(CityBean cityBean);
    }

    public PopularCityAdapter(Context context, List<CityBean> cityList, ItemClickListener itemClickListener) {
        this.context = context;
        this.mCityBeanList = cityList;
        this.mItemClickListener = itemClickListener;
        options = new RequestOptions().error(R.drawable.floorplan)
                .placeholder(R.drawable.floorplan)
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // Each bound image is loaded with these options: a rounded-corner transform of radius 10.
        options = RequestOptions.bitmapTransform(new RoundedCorners(10));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false lets the row take its layout
        // params from the RecyclerView, which then attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_found_city_item, parent, false);
        return new ViewHolder(view);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // The tag is the Integer position set in onBindViewHolder and is unboxed here. Only views
        // tagged there can be routed to this method.
        int pos = (int) view.getTag();
        // The listener is called without a check, so the one passed to the constructor must not be
        // null.
        mItemClickListener.onItemClick(mCityBeanList.get(pos));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mCityPic;
        public TextView mCityName;

        public ViewHolder(View itemView) {
            super(itemView);
            mCityPic = (ImageView) itemView.findViewById(R.id.img_found_city_pic);
            mCityName = (TextView) itemView.findViewById(R.id.tv_found_city_name);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CityBean mCityBean = mCityBeanList.get(position);

        // Builds a bitmap request on each bind from the city's img_path, applies the shared
        // options and loads into this row's image view.
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
        builder.load(mCityBean.getImg_path());
        builder.apply(options);
        builder.into(holder.mCityPic);
        holder.mCityName.setText(mCityBean.getName());
        // Rebinding overwrites the tag, so a reused row always reports the position it currently
        // shows.
        holder.mCityPic.setTag(position);
        holder.mCityPic.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // The list isn't null-checked, so the list passed to the constructor must not be null.
        return mCityBeanList.size();
    }

}
