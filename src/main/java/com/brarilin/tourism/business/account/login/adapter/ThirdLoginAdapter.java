/*
 * Feeds a list of third-party login options to an AdapterView, with one row per ThirdLoginBean
 * showing its icon and name. Rows are inflated from item_third_login only when no recycled view is
 * offered. The row's child views are cached in a ViewHolder stored as the view's tag, so a
 * recycled row is rebound without repeated lookups.
 */
package com.brarilin.tourism.business.account.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarilin.tourism.R;
import com.brarilin.tourism.business.account.login.bean.ThirdLoginBean;

import java.util.ArrayList;

/**
 * 第三方登录方式列表：图标和名称
 */
public class ThirdLoginAdapter extends BaseAdapter {
    public Context mContext;
    public ArrayList<ThirdLoginBean> mDatas;

    public ThirdLoginAdapter(Context context, ArrayList<ThirdLoginBean> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public ThirdLoginBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id, since the beans carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // attachToRoot is false because the AdapterView adds the returned row to parent
            // itself; attaching here as well would fail.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_third_login, parent, false);
            holder = new ViewHolder();
            holder.mIvIcon = (ImageView) convertView.findViewById(R.id.item_third_login_iv_icon);
            holder.mTvName = (TextView) convertView.findViewById(R.id.item_third_login_tv_name);
            convertView.setTag(holder);
        } else {
            // A recycled row was built by the branch above, so its tag is always the ViewHolder
            // set there.
            holder = (ViewHolder) convertView.getTag();
        }
        ThirdLoginBean bean = mDatas.get(position);
        // getThirdIconId supplies a drawable resource id, not a URL, so the icon is set directly
        // with no loading step.
        holder.mIvIcon.setImageResource(bean.getThirdIconId());
        holder.mTvName.setText(bean.getName());
        return convertView;
    }

    static class ViewHolder {
        ImageView mIvIcon;
        TextView mTvName;
    }
}
