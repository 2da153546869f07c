/*
 * Shows call records as rows with an avatar, name, optional tag label, language pair, start time
 * and an evaluate button, plus a checkbox that appears only in edit mode. Tapping a row or its
 * checkbox sends the row position to the same itemClick callback, and the evaluate button sends it
 * to onClickEvalate. The list given to the constructor is the one the adapter reads and changes.
 * Every method that changes the data or the mode ends by refreshing the whole list.
 */
package com.brarilin.tourism.business.callrecord.presentation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.utlis.DateUtil;
import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.callrecord.data.model.TranslatorBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class RecordlistAdapter extends RecyclerView.Adapter {

    /**
     * Read on every bind to show or hide each row's checkbox; setMode changes it and rebinds all
     * rows.
     */
    public boolean isEditMode = false;

    public boolean isChecked = false;

    public Context mContext;

    /**
     * The constructor replaces this empty list with the caller's list, so getItemCount and every
     * add, remove and replace act on that same object.
     */
    public List<TranslatorBean.TranslatorInfo> mTranslatorInfos = new ArrayList<>();

    public ItemClickListener mItemClickListener;
    public ItemLongClickListener mItemLongClickListener;
    public LinearLayout headViews;

    public RecordlistAdapter(Context context, List<TranslatorBean.TranslatorInfo> translatorInfos) {
        this.mContext = context;
        this.mTranslatorInfos = translatorInfos;
    }

    @Override
    public int getItemCount() {
        return mTranslatorInfos.size();
    }

    /**
     * Appends rather than replaces. For example, 10 rows plus a page of 10 gives 20 rows, which
     * suits loading more.
     */
    public void notifyDataSetChanged(List<TranslatorBean.TranslatorInfo> list) {
        mTranslatorInfos.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates InformationViewHold.
        final InformationViewHold hold = (InformationViewHold) holder;
        if (hold != null) {
            // A null or empty image shows the placeholder drawable. Otherwise the image is loaded
            // from a URL built by AppHelper, with the same drawable passed as the fallback.
            if (TextUtils.isEmpty(mTranslatorInfos.get(position).getImage()))
                hold.item_info_iv_pic.setImageResource(R.drawable.common_translator_image);
            else
                ImageLoader.withNoInto(mContext, hold.item_info_iv_pic, AppHelper.buildRequestUrl(mContext, mTranslatorInfos.get(position).getImage(), null, false), R.drawable
                        .common_translator_image);
            // position is captured when the row is bound. removeItem rebinds every row afterwards,
            // so each captured position matches the list again.
            hold.item_info_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (mItemClickListener != null) {
                        mItemClickListener.itemClick(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // The checkbox reports to the same itemClick as the row, so the listener decides what
            // a tap means; the next bind sets the box from the item's own isChecked.
            hold.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (mItemClickListener != null) {
                        mItemClickListener.itemClick(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // The item's flag is applied first. Outside edit mode the box is then hidden and
            // unchecked in the view only, and the item's flag is left unchanged.
            hold.checkbox.setChecked(mTranslatorInfos.get(position).isChecked());
            if (isEditMode) {
                hold.checkbox.setVisibility(View.VISIBLE);
            } else {
                hold.checkbox.setVisibility(View.GONE);
                hold.checkbox.setChecked(false);
            }
            hold.item_info_tv_name.setText(mTranslatorInfos.get(position).getNickName());
            if (!TextUtils.isEmpty(mTranslatorInfos.get(position).getTag())) {
                // A new rounded white background with a 1-pixel blue stroke is built on every bind
                // for a row that has a tag.
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(5f);
                drawable.setColor(Color.parseColor("#ffffff"));
                drawable.setStroke(1, Color.parseColor("#5abedc"));
                hold.item_info_tv_label.setVisibility(View.VISIBLE);
                hold.item_info_tv_label.setBackgroundDrawable(drawable);
                hold.item_info_tv_label.setText(mTranslatorInfos.get(position).getTag());
            } else {
                hold.item_info_tv_label.setVisibility(View.GONE);
            }
            // Shows the source and target language names joined by a dash, for example "A-B".
            hold.item_info_tv_ability.setText(AppHelper.getLangName(mContext, mTranslatorInfos.get(position).getSrcLang()) + "-" + AppHelper.getLangName(mContext, mTranslatorInfos.get(position).getTarLang()));
            hold.item_info_tv_time.setText(DateUtil.stampToDate(mTranslatorInfos.get(position).getStartTime()));

            // An evaluateStatus of 0 hides the button. Any other value shows it and wires it to
            // onClickEvalate for this position.
            if (mTranslatorInfos.get(position).getEvaluateStatus() == 0) {
                hold.itemRecordsInfoTvEvalute.setVisibility(View.GONE);
            } else {
                hold.itemRecordsInfoTvEvalute.setVisibility(View.VISIBLE);
                hold.itemRecordsInfoTvEvalute.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (mItemClickListener != null) {
                            mItemClickListener.onClickEvalate(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_record, parent, false);
        InformationViewHold holder = new InformationViewHold(view);
        return holder;
    }

    /**
     * notifyItemRemoved runs the removal animation. The full notifyDataSetChanged that follows
     * rebinds the later rows so their captured positions shift down by one.
     */
    public void removeItem(int position) {
        mTranslatorInfos.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * Sets only the adapter flag and rebinds. Each row's checkbox still takes its state from its
     * item.
     */
    public void setAllChecked() {
        isChecked = true;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setItemLongClickListener(ItemLongClickListener mItemLongClickListener) {
        this.mItemLongClickListener = mItemLongClickListener;
    }

    public void setMode(boolean isEdit) {
        isEditMode = isEdit;
        notifyDataSetChanged();
    }

    /**
     * The list is cleared and refilled in place, so the adapter keeps the same list object the
     * constructor stored.
     */
    public void updateDataAll(List<TranslatorBean.TranslatorInfo> translatorInfos) {
        mTranslatorInfos.clear();
        mTranslatorInfos.addAll(translatorInfos);
        notifyDataSetChanged();
    }

    /**
     * Both callbacks receive the adapter position captured at bind time.
     */
    public interface ItemClickListener {
        public void itemClick(int position);

        public void onClickEvalate(int position);
    }

    public interface ItemLongClickListener {
        public void itemLongClick(int position);
    }

    /**
     * Looks up each row's child views once, when the row is inflated, so binding does not search
     * for them again.
     */
    public class InformationViewHold extends RecyclerView.ViewHolder {
        public LinearLayout item_info_layout;
        public CircleImageView item_info_iv_pic;
        public TextView item_info_tv_name;
        public TextView item_info_tv_ability;
        public TextView item_info_tv_label;
        public TextView item_info_tv_time;
        public TextView itemRecordsInfoTvEvalute;
        public CheckBox checkbox;

        public InformationViewHold(View itemView) {
            super(itemView);
            item_info_layout = (LinearLayout) itemView.findViewById(R.id.item_info_layout);
            item_info_iv_pic = (CircleImageView) itemView.findViewById(R.id.item_info_iv_pic);
            item_info_tv_name = (TextView) itemView.findViewById(R.id.item_info_tv_name);
            item_info_tv_ability = (TextView) itemView.findViewById(R.id.item_info_tv_ability);
            item_info_tv_label = (TextView) itemView.findViewById(R.id.item_info_tv_label);
            item_info_tv_time = (TextView) itemView.findViewById(R.id.item_info_tv_time);
            checkbox = (CheckBox) itemView.findViewById(R.id.checkbox);
            itemRecordsInfoTvEvalute = (TextView) itemView.findViewById(R.id.item_records_info_tv_evalute);
        }
    }
}
