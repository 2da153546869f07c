/*
 * Stand-in for part of the GalleryFinal picture picker (cn.finalteam.galleryfinal / toolsfinal),
 * which no registry serves.
 * A list adapter that keeps a view holder on each row view.
 */
package com.test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ViewHolderAdapter<VH extends ViewHolderAdapter.ViewHolder, T> extends BaseAdapter {
    private final Context context;
    private final List<T> items;
    private final LayoutInflater inflater;

    public ViewHolderAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract VH createHolder(ViewGroup parent, int viewType);

    public abstract void bindHolder(VH holder, int position);

    public List<T> getItems() {
        return items;
    }

    public View inflate(int layoutId, ViewGroup parent) {
        return inflater.inflate(layoutId, parent, false);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            holder = createHolder(parent, getItemViewType(position));
            holder.view.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        bindHolder(holder, position);
        return holder.view;
    }

    public static class ViewHolder {
        public final View view;

        public ViewHolder(View view) {
            this.view = view;
        }
    }
}
