/*
 * Shows a list of strings in a RecyclerView, one item_common_string row per entry, and reports
 * long presses to an optional ItemClickListener. The caller passes the list at construction and
 * can set the listener at any time. Each row reads the listener only when it is long-pressed, so a
 * listener set after binding still gets events.
 */
package com.brarilin.tourism.business.usercenter.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarilin.tourism.R;

import java.util.ArrayList;

public class PingItemAdapter<T> extends RecyclerView.Adapter {
    public Context mContext;
    /**
     * Held by reference, not copied. getItemCount treats null as an empty list, and
     * onBindViewHolder casts each element to String.
     */
    public ArrayList<T> mDataList;
    public ItemClickListener mItemClickListener;

    public ItemClickListener getItemClickListener() {
        return mItemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public PingItemAdapter(Context context, ArrayList<T> list) {
        this.mContext = context;
        this.mDataList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_string, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String data = (String) mDataList.get(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.mPingTvYtem.setText(data);

        // A long press, not a tap, calls onClick with the position bound here. Returning true
        // consumes the event even when no listener is set.
        myViewHolder.mPingTvYtem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onClick(position);
                }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mPingTvYtem;

        private MyViewHolder(View itemView) {
            super(itemView);

            mPingTvYtem = itemView.findViewById(R.id.ping_tv_item);

        }
    }

    public interface ItemClickListener {
        void onClick(int position);
    }
}
