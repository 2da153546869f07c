/*
 * Shows a list of translator entries in a RecyclerView, one row per element of the list the
 * adapter holds. onCreateViewHolder inflates one row layout, and onBindViewHolder fills it with
 * the photo, nickname, optional tag badge, language pair and online or busy state. Row taps and
 * long presses go to listeners set from outside, together with the position the row was bound at.
 * The list is held by reference, so appends and removals made through the adapter change that same
 * list until updateDataAll swaps it out.
 */
package com.brarilin.tourism.business.collection.presentation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.collection.data.model.TranslatorBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.AppHelper;

import java.util.List;

public class TranslatorAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied. It must be non-null, because getItemCount and every bind read
     * it directly.
     */
    public List<TranslatorBean.TranslatorInfo> mTranslatorInfos;
    public Context mContext;

    public LinearLayout headViews;

    /**
     * Both listeners are optional; the row handlers check for null before calling them.
     */
    public ItemClickListener mItemClickListener;
    public ItemLongClickListener mItemLongClickListener;

    public TranslatorAdapter(Context context, List<TranslatorBean.TranslatorInfo> translatorInfos) {
        mContext = context;
        mTranslatorInfos = translatorInfos;
    }

    @Override
    public int getItemCount() {
        return mTranslatorInfos.size();
    }

    /**
     * Appends the given entries after the current ones rather than replacing them, then redraws
     * every row; updateDataAll replaces the list instead.
     */
    public void notifyDataSetChanged(List<TranslatorBean.TranslatorInfo> translatorInfos) {
        mTranslatorInfos.addAll(translatorInfos);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TranslatorBean.TranslatorInfo info = mTranslatorInfos.get(position);
        // onCreateViewHolder returns only InformationViewHold, so this check passes for every row.
        if (holder instanceof InformationViewHold) {
            InformationViewHold hold = (InformationViewHold) holder;
            // A null or empty image URL shows the placeholder directly; otherwise the same
            // placeholder drawable is passed to the loader along with the URL.
            if (!TextUtils.isEmpty(info.getImage())) {
                ImageLoader.withNoInto(mContext, hold.item_info_iv_pic, info.getImage(), R.drawable.common_translator_image);
            } else {
                hold.item_info_iv_pic.setImageResource(R.drawable.common_translator_image);
            }
            // The position captured here is the one at bind time. removeItem's full redraw rebinds
            // the rows, so later rows pick up their shifted positions.
            hold.item_info_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (null != mItemClickListener) {
                        mItemClickListener.itemClick(position);
                    }
                    // The click is reported to the Sensors Analytics SDK whether or not an item
                    // listener is set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            hold.item_info_layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (null != mItemLongClickListener) {
                        mItemLongClickListener.itemLongClick(position);
                    }
                    // The long press is consumed when a long-click listener is set, so the normal
                    // click does not also fire after the long-click callback.
                    return null != mItemLongClickListener;
                }
            });
            hold.item_info_tv_name.setText(info.getNickName());
            if (!TextUtils.isEmpty(info.getTag())) {
                // A new drawable is built on every bind: a white fill with a 1 px coloured border
                // and a 5 px corner radius, in raw pixels rather than dp.
                GradientDrawable mGroupDrawable = new GradientDrawable();
                mGroupDrawable.setCornerRadius(5);
                mGroupDrawable.setColor(Color.parseColor("#ffffff"));//内部填充颜色
                mGroupDrawable.setStroke(1, Color.parseColor("#5abedc"));//外边框  粗细，颜色
                hold.item_info_tv_label.setVisibility(View.VISIBLE);
                hold.item_info_tv_label.setBackgroundDrawable(mGroupDrawable);
                hold.item_info_tv_label.setText(info.getTag());
            } else {
                // Rows without a tag hide the badge with GONE, so a recycled row that showed a tag
                // does not keep it.
                hold.item_info_tv_label.setVisibility(View.GONE);
            }
            // Both language codes become display names joined by a hyphen; for example the names
            // English and French give English-French.
            hold.item_info_tv_ability.setText(AppHelper.getLangName(mContext, info.getSrcLang()) + "-" + AppHelper.getLangName(mContext, info.getTarLang()));
            // Both branches set the text and the icon, so a recycled row never keeps the previous
            // translator's state.
            if (info.isTrStatus()) {
                hold.item_info_tv_state.setText(mContext.getText(R.string.translator_online_state));
                hold.item_info_iv_state.setBackgroundResource(R.drawable.online_icon);
            } else if (!info.isTrStatus()) {
                hold.item_info_tv_state.setText(mContext.getText(R.string.translator_busy_state));
                hold.item_info_iv_state.setBackgroundResource(R.drawable.busy_icon);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; the parent is
        // still passed so the row's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_translator, parent, false);
        return new InformationViewHold(view);
    }

    /**
     * position must be a valid index into the current list, or List.remove throws.
     */
    public void removeItem(int position) {
        mTranslatorInfos.remove(position);
        notifyItemRemoved(position);
        // After the removal animation is requested, every row is rebound so its click listeners
        // hold the updated positions.
        notifyDataSetChanged();
    }

    /**
     * 条目点击
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * 条目长按
     */
    public void setItemLongClickListener(ItemLongClickListener itemClickListener) {
        mItemLongClickListener = itemClickListener;
    }


    /**
     * 全部数据替换
     *
     * @param datas
     */
    public void updateDataAll(List<TranslatorBean.TranslatorInfo> datas) {
        // When a different list is passed, the old list is emptied before the field is reassigned.
        // Any outside holder of that old list, such as the list given to the constructor, sees it become empty.
        if (mTranslatorInfos != datas) {
            mTranslatorInfos.clear();
        }
        mTranslatorInfos = datas;
        notifyDataSetChanged();
    }


    /**
     * Caches the row's child views once per holder, so binds do not repeat findViewById lookups.
     */
    public class InformationViewHold extends RecyclerView.ViewHolder {
        public LinearLayout item_info_layout;

        //头像
        public CircleImageView item_info_iv_pic;

        public TextView item_info_tv_name;
        public ImageView item_info_iv_state;
        public TextView item_info_tv_ability;
        public TextView item_info_tv_label;
        public TextView item_info_tv_state;

        public InformationViewHold(View itemView) {
            super(itemView);

            item_info_layout = itemView.findViewById(R.id.item_info_layout);
            item_info_iv_pic = itemView.findViewById(R.id.item_info_iv_pic);
            item_info_tv_name = itemView.findViewById(R.id.item_info_tv_name);
            item_info_tv_ability = itemView.findViewById(R.id.item_info_tv_ability);
            item_info_tv_label = itemView.findViewById(R.id.item_info_tv_label);
            item_info_tv_state = itemView.findViewById(R.id.item_info_tv_state);
            item_info_iv_state = itemView.findViewById(R.id.item_info_iv_state);

        }
    }

    /**
     * Receives the adapter position that was current when the row was last bound.
     */
    public interface ItemClickListener {
        void itemClick(int position);
    }

    public interface ItemLongClickListener {
        void itemLongClick(int position);
    }

}
