/*
 * Feeds a RecyclerView with the user's favorite articles and, while isLoadRecomendArtical is set,
 * a run of recommended articles after them. getItemViewType picks each row's type from its
 * position. Favorites always use one layout, while recommendations rotate between single-image,
 * three-image and text-only layouts, or become a bottom link row. onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder fills it, treating positions past the favorites as indexes
 * into the recommendation list. Taps and long presses go to optional listeners, and the data
 * methods edit the favorites list in place before notifying the view.
 */
package com.brarilin.tourism.business.collection.presentation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilin.framework.image.ImageLoader;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.collection.data.model.ArticleEntity;
import com.brarilin.tourism.business.discovery.data.model.ArticleBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.AppHelper;

import java.util.List;

/**
 * 收藏文章列表，可附带推荐文章
 */
public class ArticleAdapter extends RecyclerView.Adapter {
    /**
     * Row type codes returned by getItemViewType. onCreateViewHolder has its own branch only for
     * TYPE_NORMAL, TYPE_SINGLE, TYPE_MORE and BOTTOM.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_HEAD = 1;
    public static final int TYPE_NOPIC = 2;
    public static final int TYPE_SINGLE = 3;
    public static final int TYPE_MORE = 4;
    public static final int TYPE_FOOT = -1;
    public static final int TYPE_AD = 8;
    public static final int BOTTOM = 9;
    /**
     * When true, getItemCount and getItemViewType add the recommendation list after the favorites.
     * The setter does not notify the RecyclerView, so a change shows only after a notify call.
     */
    public boolean isLoadRecomendArtical;
    /**
     * Each listener field may stay null, and every click handler checks it before calling.
     */
    public RecommendArticalItemClickListener mRecommendArticalItemClickListener;
    /**
     * Holds the same list object the caller passed in. notifyDataSetChanged(List), updateDataAll
     * and removeItem change it in place, so the caller's list sees those edits too.
     */
    public List<ArticleEntity.ArticleInfo> mArticleInfos;
    public Context mContext;
    public ItemClickListener mItemClickListener;
    /**
     * Recommended articles shown after the favorites. Binding may append "local" entries to a
     * bean's own image list.
     */
    public List<ArticleBean> mRecommendArticleBeans;
    public ItemLongClickListener mItemLongClickListener;

    /**
     * Keeps both lists by reference, without copying them. getItemCount tolerates a null favorites
     * list only while isLoadRecomendArtical is false.
     */
    public ArticleAdapter(Context context, List<ArticleEntity.ArticleInfo> data, List<ArticleBean> recommendArticleBeans) {
        this.mContext = context;
        this.mArticleInfos = data;
        this.mRecommendArticleBeans = recommendArticleBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Favorite rows all use the collection layout. Recommendation rows get one of the
        // discovery layouts, chosen by the type code.
        if (viewType == TYPE_NORMAL) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_collection_articles, parent, false);
            return new InformationViewHold(view);
        } else if (viewType == TYPE_SINGLE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_discovery_articles_big, parent, false);
            return new OneImgHolder(view);
        } else if (viewType == TYPE_MORE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_discovery_articles_small, parent, false);
            return new ThreeImgHolder(view);
        } else if (viewType == BOTTOM) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_main_fg_bottom, parent, false);
            return new BottomHolder(v);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_discovery_articles_text, parent, false);
            return new NoImgHolder(view);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Positions below the favorites count are favorite rows. getItemViewType always gives
        // these TYPE_NORMAL, so the cast to InformationViewHold holds here.
        if (position < mArticleInfos.size()) {//收藏数据
            InformationViewHold informationViewHold = (InformationViewHold) holder;
            if (informationViewHold != null) {
                //设置文章图片
                if (mArticleInfos.get(position).getImageList() != null && mArticleInfos.get(position).getImageList().size() > 0) {
                    ImageLoader.with(mContext, informationViewHold.item_info_iv_pic, AppHelper.buildRequestUrl(mContext, mArticleInfos.get(position).getImageList().get(0), null, false), R.drawable.shape_corn_splash_tv_skip_bg);
                }
                // The listener captures the position at bind time. This is why removeItem rebinds
                // every row after a deletion.
                informationViewHold.item_info_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.itemClick(position);
                        }
                        // Runs after the listener and reports the click to the Sensors Data
                        // analytics SDK, which the @SensorsDataInstrumented annotation also marks.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);

                    }
                });
                informationViewHold.item_info_layout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mItemLongClickListener != null) {
                            mItemLongClickListener.itemLongClick(position);
                        }
                        // Returning true consumes the long press, so no tap follows it.
                        return true;
                    }
                });
                //设置文章标题
                informationViewHold.item_info_tv_title.setText(mArticleInfos.get(position).getTitle());
                //文章时间
                informationViewHold.item_info_tv_time.setText(mArticleInfos.get(position).getFavoriteTime());
                //文章类型
                informationViewHold.item_info_tv_label.setText(mArticleInfos.get(position).getTagName());

                // getTagColor must be a string that Color.parseColor accepts, such as "#RRGGBB".
                // Otherwise parseColor throws IllegalArgumentException while binding.
                informationViewHold.item_info_tv_label.setTextColor(Color.parseColor(mArticleInfos.get(position).getTagColor()));

            }
        } else {//推荐数据
            {
                // Offset into the recommendation list. For example, with 5 favorites, adapter
                // position 7 maps to recommendation 2.
                final int index = position - mArticleInfos.size();
                ArticleBean bean = mRecommendArticleBeans.get(index);
                // Pads short image lists with "local" entries so the three-image layout can read
                // indexes 1 to 3. The loop runs 5 - size times: a list of 1 gets 4 entries and
                // ends at 5, and an empty list ends at 5. The bean's own list is changed, so later
                // binds of that bean find at least 4 entries and add nothing.
                if (bean != null && bean.getImageList().size() < 4) {
                    int size = bean.getImageList().size();
                    for (int i = 0; i <= 4 - size; i++) {
                        bean.getImageList().add("local");
                    }

                }
                // The holder class follows from getItemViewType. A null bean got TYPE_NORMAL and
                // an InformationViewHold, which matches none of these branches, so that row is
                // left unbound.
                if (holder instanceof NoImgHolder) {
                    NoImgHolder noImgHolder = (NoImgHolder) holder;
                    if (bean != null) {
                        noImgHolder.mItemInfoTvTitle.setText(bean.getTitle());
                        noImgHolder.mItemInfoTvContent.setText(bean.getDescription());
                        // getTopColor goes straight to setTextColor, so it is an int color. The
                        // tag color, by contrast, is a string parsed with parseColor.
                        if (bean.getIsShowTop()) {
                            noImgHolder.mItemArticleLlTop.setVisibility(View.VISIBLE);
                            noImgHolder.mItemArticleTvTop.setText(bean.getTopContent());
                            noImgHolder.mItemArticleTvTop.setTextColor(bean.getTopColor());
                        } else {
                            noImgHolder.mItemArticleLlTop.setVisibility(View.GONE);
                        }

                        // An empty tag name hides the label. Otherwise the label gets a white
                        // rounded background with a 1-pixel border, and the border and text both
                        // use the tag color.
                        if (!bean.getTagName().equals("")) {
                            GradientDrawable forumBackground = new GradientDrawable();
                            forumBackground.setCornerRadius(55);
                            forumBackground.setColor(Color.parseColor("#ffffff"));
                            forumBackground.setStroke(1, Color.parseColor(bean.getTagColor()));
                            noImgHolder.mItemInfoTvLabel.setVisibility(View.VISIBLE);
                            noImgHolder.mItemInfoTvLabel.setBackgroundDrawable(forumBackground);
                            noImgHolder.mItemInfoTvLabel.setTextColor(Color.parseColor(bean.getTagColor()));
                            noImgHolder.mItemInfoTvLabel.setText(bean.getTagName());

                        } else {
                            noImgHolder.mItemInfoTvLabel.setVisibility(View.GONE);
                        }

                        noImgHolder.mItemInfoTvCount.setText(bean.getViewNumber());
                        // Recommendation taps report index, the position within
                        // mRecommendArticleBeans, not the adapter position.
                        noImgHolder.mItemInfoLayout.setOnClickListener(new View.OnClickListener() {
                            @SensorsDataInstrumented
                            @Override
                            public void onClick(View v) {
                                if (mRecommendArticalItemClickListener != null) {
                                    mRecommendArticalItemClickListener.itemClick(index);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);

                            }
                        });
                    }
                } else if (holder instanceof OneImgHolder) {
                    OneImgHolder mview = (OneImgHolder) holder;
                    if (bean != null) {
                        // Loads image entry 0, which may be a padded "local" entry when the bean
                        // arrived with no images.
                        ImageLoader.with(mContext, mview.mItemInfoIvPic, AppHelper.buildRequestUrl(mContext, bean.getImageList().get(0), null, false), R.drawable.article_single_default_image);
                        // getHasVideo is compared as a string. Only "1" shows mItemInfoIvSound,
                        // and any other value hides it so a recycled holder doesn't keep it.
                        if (bean.getHasVideo().equals("1")) {
                            mview.mItemInfoIvSound.setVisibility(View.VISIBLE);
                        } else {
                            mview.mItemInfoIvSound.setVisibility(View.GONE);
                        }
                        mview.mItemInfoTvTitle.setText(bean.getTitle());

                        // Both branches set visibility, because a recycled holder may still show
                        // the strip from an earlier bean.
                        if (bean.getIsShowTop()) {
                            mview.mItemArticleLlTop.setVisibility(View.VISIBLE);
                            mview.mItemArticleTvTop.setText(bean.getTopContent());
                            mview.mItemArticleTvTop.setTextColor(bean.getTopColor());
                        } else {
                            mview.mItemArticleLlTop.setVisibility(View.GONE);
                        }
                        if (!bean.getTagName().equals("")) {
                            GradientDrawable forumBackground = new GradientDrawable();
                            forumBackground.setCornerRadius(55);
                            forumBackground.setColor(Color.parseColor("#ffffff"));
                            forumBackground.setStroke(1, Color.parseColor(bean.getTagColor()));
                            mview.mItemInfoTvLabel.setVisibility(View.VISIBLE);
                            mview.mItemInfoTvLabel.setBackgroundDrawable(forumBackground);
                            mview.mItemInfoTvLabel.setTextColor(Color.parseColor(bean.getTagColor()));
                            mview.mItemInfoTvLabel.setText(bean.getTagName());

                        } else {
                            mview.mItemInfoTvLabel.setVisibility(View.GONE);
                        }
                        mview.mItemInfoTvCount.setText(bean.getViewNumber());
                        mview.mItemInfoLayout.setOnClickListener(new View.OnClickListener() {
                            @SensorsDataInstrumented
                            @Override
                            public void onClick(View v) {
                                if (mRecommendArticalItemClickListener != null) {
                                    mRecommendArticalItemClickListener.itemClick(index);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);

                            }
                        });
                    }
                } else if (holder instanceof ThreeImgHolder) {
                    ThreeImgHolder mView = (ThreeImgHolder) holder;
                    if (bean != null) {
                        // Reads image entries 1 to 3 and skips entry 0. The padding above makes
                        // sure these indexes exist.
                        ImageLoader.with(mContext, mView.mItemInfoIv1, AppHelper.buildRequestUrl(mContext, bean.getImageList().get(1), null, false), R.drawable.article_mult_default_image);
                        ImageLoader.with(mContext, mView.mItemInfoIv2, AppHelper.buildRequestUrl(mContext, bean.getImageList().get(2), null, false), R.drawable.article_mult_default_image);
                        ImageLoader.with(mContext, mView.mItemInfoIv3, AppHelper.buildRequestUrl(mContext, bean.getImageList().get(3), null, false), R.drawable.article_mult_default_image);

                        if (bean.getHasVideo().equals("1")) {
                            mView.mItemInfoIvSound.setVisibility(View.VISIBLE);
                        } else {
                            mView.mItemInfoIvSound.setVisibility(View.GONE);
                        }

                        if (bean.getIsShowTop()) {
                            mView.mItemArticleLlTop.setVisibility(View.VISIBLE);
                            mView.mItemArticleTvTop.setText(bean.getTopContent());
                            mView.mItemArticleTvTop.setTextColor(bean.getTopColor());
                        } else {
                            mView.mItemArticleLlTop.setVisibility(View.GONE);
                        }
                        mView.mItemInfoTvTitle.setText(bean.getTitle());
                        mView.mItemInfoTvContent.setText(bean.getDescription());

                        // Same label rule as the other layouts: an empty tag name hides it, and
                        // any other name needs a color string that parseColor accepts.
                        if (!bean.getTagName().equals("")) {
                            GradientDrawable forumBackground = new GradientDrawable();
                            forumBackground.setCornerRadius(55);
                            forumBackground.setColor(Color.parseColor("#ffffff"));
                            forumBackground.setStroke(1, Color.parseColor(bean.getTagColor()));
                            mView.mItemInfoTvLabel.setVisibility(View.VISIBLE);
                            mView.mItemInfoTvLabel.setBackgroundDrawable(forumBackground);
                            mView.mItemInfoTvLabel.setTextColor(Color.parseColor(bean.getTagColor()));
                            mView.mItemInfoTvLabel.setText(bean.getTagName());

                        } else {
                            mView.mItemInfoTvLabel.setVisibility(View.GONE);
                        }
                        mView.mItemInfoTvCount.setText(bean.getViewNumber());
                        mView.mItemInfoLayout.setOnClickListener(new View.OnClickListener() {
                            @SensorsDataInstrumented
                            @Override
                            public void onClick(View v) {
                                if (mRecommendArticalItemClickListener != null) {
                                    mRecommendArticalItemClickListener.itemClick(index);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);

                            }
                        });
                    }
                } else if (holder instanceof BottomHolder) {
                    // Reached when topType is "9". The row shows the description parsed as HTML,
                    // in the top color and underlined, and a tap goes to the recommendation
                    // listener with index.
                    BottomHolder bottomHolder = (BottomHolder) holder;
                    if (bean != null) {
                        bottomHolder.mainFgTvBottom.setText(Html.fromHtml(bean.getDescription()));
                        bottomHolder.mainFgTvBottom.setTextColor(bean.getTopColor());
                        // Paint.setFlags replaces the paint's whole flag set with the underline
                        // flag rather than adding to it.
                        bottomHolder.mainFgTvBottom.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        bottomHolder.mainFgTvBottom.setOnClickListener(new View.OnClickListener() {
                            @SensorsDataInstrumented
                            @Override
                            public void onClick(View v) {
                                if (mRecommendArticalItemClickListener != null) {
                                    mRecommendArticalItemClickListener.itemClick(index);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);

                            }
                        });
                    }
                }
            }
        }

    }

    /**
     * With recommendations on, the count is both list sizes added: 5 favorites and 10
     * recommendations give 15 rows. Otherwise only the favorites are counted, with 0 for a null
     * list.
     */
    @Override
    public int getItemCount() {
        if (isLoadRecomendArtical) {
            return mArticleInfos.size() + mRecommendArticleBeans.size();
        } else {
            return mArticleInfos == null ? 0 : mArticleInfos.size();
        }

    }

    /**
     * For a recommendation, topType is checked first: "8" gives TYPE_AD and "9" gives BOTTOM.
     * Otherwise the offset modulo 8 decides: offsets 3 and 11 give TYPE_MORE, 7 and 15 give
     * TYPE_NOPIC, and the rest give TYPE_SINGLE. So an offset of 3 with topType "9" is still
     * BOTTOM.
     */
    @Override
    public int getItemViewType(int position) {
        if (isLoadRecomendArtical) {
            if (position < mArticleInfos.size()) {
                return TYPE_NORMAL;
            } else {
                int count = position - mArticleInfos.size();
                ArticleBean bean = mRecommendArticleBeans.get(count);
                if (bean != null) {
                    if ("8".equals(bean.getTopType())) {
                        return TYPE_AD;
                    } else if ("9".equals(bean.getTopType())) {
                        return BOTTOM;
                    } else if (count % 8 == 3) {
                        return TYPE_MORE;
                    } else if (count % 8 == 7) {
                        return TYPE_NOPIC;
                    } else {
                        return TYPE_SINGLE;
                    }

                }
            }
        }
        // Reached for every favorite, for all rows while recommendations are off, and for a null
        // recommendation bean.
        return TYPE_NORMAL;
    }

    public RecommendArticalItemClickListener getRecommendArticalItemClickListener() {
        return mRecommendArticalItemClickListener;
    }

    public void setRecommendArticalItemClickListener(RecommendArticalItemClickListener recommendArticalItemClickListener) {
        mRecommendArticalItemClickListener = recommendArticalItemClickListener;
    }

    public boolean isLoadRecomendArtical() {
        return isLoadRecomendArtical;
    }

    /**
     * Only stores the flag. Call one of the notify methods afterwards so the RecyclerView rereads
     * the count and types.
     */
    public void setLoadRecomendArtical(boolean loadRecomendArtical) {
        isLoadRecomendArtical = loadRecomendArtical;
    }

    /**
     * 通知刷新数据
     *
     * @param list 数据源
     */
    public void notifyDataSetChanged(List<ArticleEntity.ArticleInfo> list) {
        //加入到主数据源
        this.mArticleInfos.addAll(list);
        //刷新通知
        notifyDataSetChanged();
    }

    public void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        mItemLongClickListener = itemLongClickListener;
    }

    //设置点击方法
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * 刷新数据源
     *
     * @param data 数据源
     */
    public void updateDataAll(List<ArticleEntity.ArticleInfo> data) {
        //清除数据
        mArticleInfos.clear();
        //添加数据
        mArticleInfos.addAll(data);
        //通知刷新
        notifyDataSetChanged();
    }


    /**
     * 根据索引删除item
     *
     * @param position 收藏文章的索引
     */
    public void removeItem(int position) {
        // position indexes the favorites list, which matches the adapter position because
        // favorites come first.
        mArticleInfos.remove(position);
        // Lets the RecyclerView animate the removal of just that row.
        notifyItemRemoved(position);
        // Rebinds the remaining rows so their click listeners capture the shifted positions. With
        // notifyItemRemoved alone, a tap on a later row would still report its old position.
        notifyDataSetChanged();
    }

    /**
     * 收藏文章item点击事件
     */
    public interface ItemClickListener {
        /**
         * Receives the favorite's adapter position, which is also its index in mArticleInfos.
         */
        void itemClick(int position);
    }

    public interface ItemLongClickListener {
        /**
         * Gets the same favorite position as itemClick. The long press is consumed, so itemClick
         * does not also fire.
         */
        void itemLongClick(int position);
    }

    public interface RecommendArticalItemClickListener {
        /**
         * Receives the offset into mRecommendArticleBeans, not the adapter position.
         */
        void itemClick(int position);
    }

    //收藏文章的holder
    private class InformationViewHold extends RecyclerView.ViewHolder {
        public LinearLayout item_info_layout;
        public ImageView item_info_iv_pic;
        public TextView item_info_tv_title;
        public TextView item_info_tv_time;
        public TextView item_info_tv_label;

        /**
         * Looks up the row's child views once, so binding a recycled row doesn't search the view
         * tree again.
         */
        private InformationViewHold(View view) {
            super(view);
            item_info_layout = (LinearLayout) view.findViewById(R.id.item_info_layout);
            item_info_iv_pic = (ImageView) view.findViewById(R.id.item_info_iv_pic);
            item_info_tv_title = (TextView) view.findViewById(R.id.item_info_tv_title);
            item_info_tv_time = (TextView) view.findViewById(R.id.item_info_tv_time);
            item_info_tv_label = (TextView) view.findViewById(R.id.item_info_tv_label);
        }
    }

    /**
     * Holder for the text-only layout, used by TYPE_NOPIC, TYPE_AD and any other type without its
     * own inflate branch.
     */
    private class NoImgHolder extends RecyclerView.ViewHolder {
        public LinearLayout mItemArticleLlTop;
        public TextView mItemArticleTvTop;
        public LinearLayout mItemInfoLayout;
        public TextView mItemInfoTvTitle;
        public TextView mItemInfoTvContent;
        public TextView mItemInfoTvLabel;
        public TextView mItemInfoTvCount;


        private NoImgHolder(View view) {
            super(view);
            mItemArticleLlTop = (LinearLayout) view.findViewById(R.id.item_article_ll_top);
            mItemArticleTvTop = (TextView) view.findViewById(R.id.item_article_tv_top);
            mItemInfoLayout = (LinearLayout) view.findViewById(R.id.item_info_layout);
            mItemInfoTvTitle = (TextView) view.findViewById(R.id.item_info_tv_title);
            mItemInfoTvContent = (TextView) view.findViewById(R.id.item_info_tv_content);
            mItemInfoTvLabel = (TextView) view.findViewById(R.id.item_info_tv_label);
            mItemInfoTvCount = (TextView) view.findViewById(R.id.item_info_tv_count);
        }
    }

    /**
     * Holder for the single-image layout (TYPE_SINGLE), which also carries the video marker and
     * the top strip.
     */
    private class OneImgHolder extends RecyclerView.ViewHolder {
        public LinearLayout mItemArticleLlTop;
        public TextView mItemArticleTvTop;
        public LinearLayout mItemInfoLayout;
        public ImageView mItemInfoIvPic;
        public ImageView mItemInfoIvSound;
        public TextView mItemInfoTvTitle;
        public TextView mItemInfoTvLabel;
        public TextView mItemInfoTvCount;


        private OneImgHolder(View view) {
            super(view);
            mItemArticleLlTop = (LinearLayout) view.findViewById(R.id.item_article_ll_top);
            mItemArticleTvTop = (TextView) view.findViewById(R.id.item_article_tv_top);
            mItemInfoLayout = (LinearLayout) view.findViewById(R.id.item_info_layout);
            mItemInfoIvPic = (ImageView) view.findViewById(R.id.item_info_iv_pic);
            mItemInfoIvSound = (ImageView) view.findViewById(R.id.item_info_iv_sound);
            mItemInfoTvTitle = (TextView) view.findViewById(R.id.item_info_tv_title);
            mItemInfoTvLabel = (TextView) view.findViewById(R.id.item_info_tv_label);
            mItemInfoTvCount = (TextView) view.findViewById(R.id.item_info_tv_count);
        }
    }

    /**
     * Holder for the three-image layout (TYPE_MORE). Binding fills its three image views from
     * image entries 1, 2 and 3.
     */
    private class ThreeImgHolder extends RecyclerView.ViewHolder {
        public LinearLayout mItemArticleLlTop;
        public TextView mItemArticleTvTop;
        public LinearLayout mItemInfoLayout;
        public ImageView mItemInfoIv1;
        public ImageView mItemInfoIv2;
        public ImageView mItemInfoIv3;
        public ImageView mItemInfoIvSound;
        public TextView mItemInfoTvTitle;
        public TextView mItemInfoTvContent;
        public TextView mItemInfoTvLabel;
        public TextView mItemInfoTvCount;


        private ThreeImgHolder(View view) {
            super(view);
            mItemArticleLlTop = (LinearLayout) view.findViewById(R.id.item_article_ll_top);
            mItemArticleTvTop = (TextView) view.findViewById(R.id.item_article_tv_top);
            mItemInfoLayout = (LinearLayout) view.findViewById(R.id.item_info_layout);
            mItemInfoIv1 = (ImageView) view.findViewById(R.id.item_info_iv_1);
            mItemInfoIv2 = (ImageView) view.findViewById(R.id.item_info_iv_2);
            mItemInfoIv3 = (ImageView) view.findViewById(R.id.item_info_iv_3);
            mItemInfoIvSound = (ImageView) view.findViewById(R.id.item_info_iv_sound);
            mItemInfoTvTitle = (TextView) view.findViewById(R.id.item_info_tv_title);
            mItemInfoTvContent = (TextView) view.findViewById(R.id.item_info_tv_content);
            mItemInfoTvLabel = (TextView) view.findViewById(R.id.item_info_tv_label);
            mItemInfoTvCount = (TextView) view.findViewById(R.id.item_info_tv_count);
        }
    }

    /**
     * Holder for the BOTTOM row, a single underlined text link.
     */
    private class BottomHolder extends RecyclerView.ViewHolder {
        public TextView mainFgTvBottom;

        private BottomHolder(View itemView) {
            super(itemView);
            mainFgTvBottom = (TextView) itemView.findViewById(R.id.main_fg_tv_bottom);
        }

    }
}
