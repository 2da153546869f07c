/*
 * Backs a list view of languages in which each row shows an icon and a name whose look depends on
 * the item's current state. The constructor fills three lookup tables, one per state, that map a
 * language id string to a drawable. getView picks a table by the item's state and looks up the
 * item's id in it. Rows are reused through a ViewHolder stored as the view's tag. Items are cast
 * to LanguageBean when shown, so the list must hold LanguageBean objects whatever T is.
 */
package com.brarilin.tourism.business.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarilin.tourism.R;
import com.brarilin.tourism.common.bean.LanguageBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用来展示语言列表
 */

public class LanguageSelectAdapter<T> extends BaseAdapter {
    public Context mContext;
    public ArrayList<T> mDatas;

    /**
     * Icons for a selected language (state 1), keyed by the string that getLangId returns.
     */
    public HashMap<String, Integer> mLanToIcon = new HashMap<>();
    /**
     * Greyed icons for state 2, a language that can't be selected.
     */
    public HashMap<String, Integer> mUnableLanToIcon = new HashMap<>();
    /**
     * Icons for state 0, a language that is not selected but can be.
     */
    public HashMap<String, Integer> mAbleLanToIcon = new HashMap<>();

    public LanguageSelectAdapter(Context context, ArrayList<T> datas) {
        mContext = context;
        mDatas = datas;

        initData();
    }

    /**
     * Fills all three maps with the same thirteen keys, so an id found in one table is found in
     * the others. Keys are strings, so a lookup must use the id's exact text.
     */
    private void initData() {
        mLanToIcon.put("1", R.drawable.main_fg_zh);
        mLanToIcon.put("2", R.drawable.main_fg_en);
        mLanToIcon.put("3", R.drawable.main_fg_ja);
        mLanToIcon.put("4", R.drawable.main_fg_fr);
        mLanToIcon.put("5", R.drawable.main_fg_de);
        mLanToIcon.put("6", R.drawable.main_fg_ru);
        mLanToIcon.put("7", R.drawable.main_fg_kr);
        mLanToIcon.put("10", R.drawable.main_fg_it);
        mLanToIcon.put("11", R.drawable.main_fg_es);
        mLanToIcon.put("12", R.drawable.main_fg_pt);
        mLanToIcon.put("13", R.drawable.main_fg_ae);
        mLanToIcon.put("20", R.drawable.main_fg_th);
        // Ids "20" and "46" share the same icon in each of the three tables.
        mLanToIcon.put("46", R.drawable.main_fg_th);

        mUnableLanToIcon.put("1", R.drawable.main_fg_zh_unable_select);
        mUnableLanToIcon.put("2", R.drawable.main_fg_en_unable_select);
        mUnableLanToIcon.put("3", R.drawable.main_fg_ja_unable_select);
        mUnableLanToIcon.put("4", R.drawable.main_fg_fr_unable_select);
        mUnableLanToIcon.put("5", R.drawable.main_fg_de_unable_select);
        mUnableLanToIcon.put("6", R.drawable.main_fg_ru_unable_select);
        mUnableLanToIcon.put("7", R.drawable.main_fg_kr_unable_select);
        mUnableLanToIcon.put("10", R.drawable.main_fg_it_unable_select);
        mUnableLanToIcon.put("11", R.drawable.main_fg_es_unable_select);
        mUnableLanToIcon.put("12", R.drawable.main_fg_pt_unable_select);
        mUnableLanToIcon.put("13", R.drawable.main_fg_ae_unable_select);
        mUnableLanToIcon.put("20", R.drawable.main_fg_th_unable_select);
        mUnableLanToIcon.put("46", R.drawable.main_fg_th_unable_select);

        mAbleLanToIcon.put("1", R.drawable.main_fg_zh_able_select);
        mAbleLanToIcon.put("2", R.drawable.main_fg_en_able_select);
        mAbleLanToIcon.put("3", R.drawable.main_fg_ja_able_select);
        mAbleLanToIcon.put("4", R.drawable.main_fg_fr_able_select);
        mAbleLanToIcon.put("5", R.drawable.main_fg_de_able_select);
        mAbleLanToIcon.put("6", R.drawable.main_fg_ru_able_select);
        mAbleLanToIcon.put("7", R.drawable.main_fg_kr_able_select);
        mAbleLanToIcon.put("10", R.drawable.main_fg_it_able_select);
        mAbleLanToIcon.put("11", R.drawable.main_fg_es_able_select);
        mAbleLanToIcon.put("12", R.drawable.main_fg_pt_able_select);
        mAbleLanToIcon.put("13", R.drawable.main_fg_ae_able_select);
        mAbleLanToIcon.put("20", R.drawable.main_fg_th_able_select);
        mAbleLanToIcon.put("46", R.drawable.main_fg_th_able_select);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no recycled row, the layout is inflated and its child views are found once. Later
        // calls on a reused row read them back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_select_lan, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //获取数据集合中的每一项
        LanguageBean languageBean = (LanguageBean) mDatas.get(position);
        // The state picks the icon table and the text colour. State 0 uses mAbleLanToIcon with
        // #999999 text, state 1 uses mLanToIcon with the darkest text (#333333), and state 2 uses
        // mUnableLanToIcon with the lightest (#CCCCCC). Any other value sets nothing, so a reused
        // row keeps what it showed before.
        int select = languageBean.getCurrentState();
        switch (select) {
            case 0:
                //未选择，可选择
                holder.mItemSelectLanIvLanIcon.setImageResource(mAbleLanToIcon.get(languageBean.getLangId()));
                holder.mItemSelectLanTvLan.setText(languageBean.getLangName());
                holder.mItemSelectLanTvLan.setTextColor(Color.parseColor("#999999"));
                break;
            case 1:
                //被选择
                holder.mItemSelectLanIvLanIcon.setImageResource(mLanToIcon.get(languageBean.getLangId()));
                holder.mItemSelectLanTvLan.setText(languageBean.getLangName());
                holder.mItemSelectLanTvLan.setTextColor(Color.parseColor("#333333"));
                break;
            case 2:
                //不能选择，灰色
                holder.mItemSelectLanIvLanIcon.setImageResource(mUnableLanToIcon.get(languageBean.getLangId()));
                holder.mItemSelectLanTvLan.setText(languageBean.getLangName());
                holder.mItemSelectLanTvLan.setTextColor(Color.parseColor("#CCCCCC"));
                break;
        }
        return convertView;
    }

    /**
     * Caches a row's icon view and label view so that reused rows skip findViewById.
     */
    private class ViewHolder {
        public ImageView mItemSelectLanIvLanIcon;
        public TextView mItemSelectLanTvLan;

        private ViewHolder(View view) {
            mItemSelectLanIvLanIcon = view.findViewById(R.id.item_select_lan_iv_lan_icon);
            mItemSelectLanTvLan = view.findViewById(R.id.item_select_lan_tv_lan);
        }
    }
}
