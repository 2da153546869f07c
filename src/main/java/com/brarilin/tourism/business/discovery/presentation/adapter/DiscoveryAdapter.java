/*
 * Binds a list of articles to a RecyclerView, with an optional head row in front of them: a
 * vertical LinearLayout that collects the views passed to addHeadView. Once that container exists,
 * getItemCount, getItemViewType and onBindViewHolder all shift by one, so adapter position 0 is
 * the head and position i+1 shows list index i. Each article's row type comes from its topType and
 * then from its list index modulo 8, and onCreateViewHolder inflates the matching layout. Binding
 * pads the article's image list, fills the holder's views and wires clicks to ItemClickListener
 * with the list index. updateDataAll and the List overload of notifyDataSetChanged change
 * mArticleBeens in place.
 */
package com.brarilin.tourism.business.discovery.presentation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilin.framework.image.ImageLoader;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.discovery.data.model.ArticleBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.AppHelper;

import java.util.List;

/**
 * DiscoveryAdapter
 * <p>
 * 发现界面 - 发现列表适配器
 */

public class DiscoveryAdapter extends RecyclerView.Adapter {
    /**
     * The constructor stores the caller's list without copying it, so the caller and this adapter
     * share it, and the update methods modify it.
     */
    public List<ArticleBean> mArticleBeens;
    public Context mContext;
    /**
     * May be null; each click handler checks it when the click happens, not when the row is bound.
     */
    public ItemClickListener mItemClickListener;

    //head view in same recyclerview
    public LinearLayout headViews;
    /**
     * Returned only for position 0, and only while headViews is non-null.
     */
    public static final int TYPE_HEAD = 1;
    //list item
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_NOPIC = 2;
    public static final int TYPE_SINGLE = 3;
    public static final int TYPE_MORE = 4;
    public static final int TYPE_FOOT = -1;
    /**
     * Chosen when an article's topType is "8"; the row shows one image and nothing else.
     */
    public static final int TYPE_AD = 8;
    /**
     * Chosen when an article's topType is "9"; the row shows the article's description as a
     * tappable line of text.
     */
    public static final int BOTTOM = 9;

    public DiscoveryAdapter(List<ArticleBean> articleBeens, Context context) {
        mArticleBeens = articleBeens;
        mContext = context;
    }

    /**
     * TYPE_NOPIC, and any type not listed in the switch, fall through to the text-only layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        switch (viewType) {
            case TYPE_HEAD:
                // Nothing is inflated for the head: the one shared headViews container becomes the
                // holder's item view, so it shows whatever addHeadView has added.
                viewHolder = new HeadViewHold(headViews);
                break;
            case TYPE_SINGLE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discovery_articles_big, parent, false);
                viewHolder = new OneImgHolder(view);
                break;
            case TYPE_MORE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discovery_articles_small, parent, false);
                viewHolder = new ThreeImgHolder(view);
                break;
            case TYPE_AD:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_fg_ad, parent, false);
                viewHolder = new ADHolder(view);
                break;
            case BOTTOM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_fg_bottom, parent, false);
                viewHolder = new BottomHolder(view);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discovery_articles_text, parent, false);
                viewHolder = new NoImgHolder(view);
                break;
        }
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // p is the list index. With a head row, adapter position 1 maps to index 0.
        int p = 0;
        if (headViews == null) {
            p = position;
        } else {
            p = position - 1;
        }
        // The head row returns before the list is read, because p would be -1 at position 0.
        if (headViews != null) {
            if (position == 0) {
                //head view
                return;
            }
        }
        // The click listeners capture this list index, not the adapter position, so a receiver
        // indexing mArticleBeens needs no head offset.
        final int index = p;
        // The list element may be null; the padding and the checks below skip a null article.
        final ArticleBean articleBean = mArticleBeens.get(p);

        // Pads short image lists so that get(0) through get(3) below stay in bounds. The loop runs
        // from 0 to 4-c inclusive and adds 5-c entries: with c = 1 it adds 4 and the size becomes
        // 5, and with c = 0 it adds 5. The entries go into the bean's own list, so a later bind
        // finds at least 4 images and adds nothing.
        if (articleBean != null && articleBean.getImageList().size() < 4) {
            int c = articleBean.getImageList().size();
            for (int i = 0; i <= 4 - c; i++) {
                articleBean.getImageList().add("local");
            }
        }

        // Text-only row: title, description, optional top bar, optional tag label and view count.
        if (holder instanceof NoImgHolder) {
            NoImgHolder noimgholder = (NoImgHolder) holder;
            if (articleBean != null) {
                noimgholder.mItemInfoTvTitle.setText(articleBean.getTitle());
                noimgholder.mItemInfoTvContent.setText(articleBean.getDescription());

                // Both branches set visibility because holders are recycled; without the GONE
                // branch, a row could keep the top bar from an article bound to it earlier.
                if (articleBean.getIsShowTop()) {
                    noimgholder.mItemArticleLlTop.setVisibility(View.VISIBLE);
                    noimgholder.mItemArticleTvTop.setText(articleBean.getTopContent());
                    noimgholder.mItemArticleTvTop.setTextColor(articleBean.getTopColor());
                } else {
                    noimgholder.mItemArticleLlTop.setVisibility(View.GONE);
                }
                // An empty tag name hides the label. Otherwise getTagColor must be a string
                // Color.parseColor accepts, such as "#RRGGBB", or parseColor throws
                // IllegalArgumentException during the bind.
                if (!articleBean.getTagName().equals("")) {

                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadius(55);//设置很大的半径值，直接变成圆角
                    drawable.setColor(Color.parseColor("#ffffff"));
                    // Draws a 1-pixel border in the tag colour around the white background, and
                    // the label text uses the same colour.
                    drawable.setStroke(1, Color.parseColor(articleBean.getTagColor()));
                    noimgholder.mItemInfoTvLabel.setVisibility(View.VISIBLE);
                    noimgholder.mItemInfoTvLabel.setBackgroundDrawable(drawable);
                    noimgholder.mItemInfoTvLabel.setTextColor(Color.parseColor(articleBean.getTagColor()));
                    noimgholder.mItemInfoTvLabel.setText(articleBean.getTagName());
                } else {
                    noimgholder.mItemInfoTvLabel.setVisibility(View.GONE);
                }
                noimgholder.mItemInfoTvCount.setText(articleBean.getViewNumber());
                // A new listener replaces the old one on every bind, so a recycled row reports the
                // index it shows now.
                noimgholder.mItemInfoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.itemClick(index);
                        }
                        // After the app's own handler, the click is also reported to the Sensors
                        // Data auto-track helper.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else if (holder instanceof OneImgHolder) {
            // Single large image row, which shows the first image through
            // AppHelper.buildRequestUrl with the single-article default image as fallback.
            OneImgHolder oneimgholder = (OneImgHolder) holder;
            if (articleBean != null) {
                ImageLoader.with(mContext, oneimgholder.mItemInfoIvPic, AppHelper.buildRequestUrl(mContext, articleBean.getImageList().get(0), null, false), R.drawable.article_single_default_image);
                // Only the exact string "1" shows the video marker; any other value hides it.
                if (articleBean.getHasVideo().equals("1")) {
                    oneimgholder.mItemInfoIvSound.setVisibility(View.VISIBLE);
                } else {
                    oneimgholder.mItemInfoIvSound.setVisibility(View.GONE);
                }
                oneimgholder.mItemInfoTvTitle.setText(articleBean.getTitle());
                if (articleBean.getIsShowTop()) {
                    oneimgholder.mItemArticleLlTop.setVisibility(View.VISIBLE);
                    oneimgholder.mItemArticleTvTop.setText(articleBean.getTopContent());
                    oneimgholder.mItemArticleTvTop.setTextColor(articleBean.getTopColor());
                } else {
                    oneimgholder.mItemArticleLlTop.setVisibility(View.GONE);
                }
                if (!articleBean.getTagName().equals("")) {

                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadius(55);//设置很大的半径值，直接变成圆角
                    drawable.setColor(Color.parseColor("#ffffff"));
                    drawable.setStroke(1, Color.parseColor(articleBean.getTagColor()));
                    oneimgholder.mItemInfoTvLabel.setVisibility(View.VISIBLE);
                    oneimgholder.mItemInfoTvLabel.setBackgroundDrawable(drawable);
                    oneimgholder.mItemInfoTvLabel.setTextColor(Color.parseColor(articleBean.getTagColor()));
                    oneimgholder.mItemInfoTvLabel.setText(articleBean.getTagName());
                } else {
                    oneimgholder.mItemInfoTvLabel.setVisibility(View.GONE);
                }
                oneimgholder.mItemInfoTvCount.setText(articleBean.getViewNumber());
                oneimgholder.mItemInfoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.itemClick(index);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else if (holder instanceof ThreeImgHolder) {
            // Three-image row, which shows images 1 to 3 and skips index 0. The padding above
            // guarantees at least four entries, so get(3) is safe.
            ThreeImgHolder threemgholder = (ThreeImgHolder) holder;
            if (articleBean != null) {
                ImageLoader.with(mContext, threemgholder.mItemInfoIv1, AppHelper.buildRequestUrl(mContext, articleBean.getImageList().get(1), null, false), R.drawable.article_mult_default_image);
                ImageLoader.with(mContext, threemgholder.mItemInfoIv2, AppHelper.buildRequestUrl(mContext, articleBean.getImageList().get(2), null, false), R.drawable.article_mult_default_image);
                ImageLoader.with(mContext, threemgholder.mItemInfoIv3, AppHelper.buildRequestUrl(mContext, articleBean.getImageList().get(3), null, false), R.drawable.article_mult_default_image);

                if (articleBean.getHasVideo().equals("1")) {
                    threemgholder.mItemInfoIvSound.setVisibility(View.VISIBLE);
                } else {
                    threemgholder.mItemInfoIvSound.setVisibility(View.GONE);
                }
                if (articleBean.getIsShowTop()) {
                    threemgholder.mItemArticleLlTop.setVisibility(View.VISIBLE);
                    threemgholder.mItemArticleTvTop.setText(articleBean.getTopContent());
                    threemgholder.mItemArticleTvTop.setTextColor(articleBean.getTopColor());
                } else {
                    threemgholder.mItemArticleLlTop.setVisibility(View.GONE);
                }
                threemgholder.mItemInfoTvTitle.setText(articleBean.getTitle());
                threemgholder.mItemInfoTvContent.setText(articleBean.getDescription());
                if (!articleBean.getTagName().equals("")) {

                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadius(55);//设置很大的半径值，直接变成圆角
                    drawable.setColor(Color.parseColor("#ffffff"));
                    drawable.setStroke(1, Color.parseColor(articleBean.getTagColor()));
                    threemgholder.mItemInfoTvLabel.setVisibility(View.VISIBLE);
                    threemgholder.mItemInfoTvLabel.setBackgroundDrawable(drawable);
                    threemgholder.mItemInfoTvLabel.setTextColor(Color.parseColor(articleBean.getTagColor()));
                    threemgholder.mItemInfoTvLabel.setText(articleBean.getTagName());
                } else {
                    threemgholder.mItemInfoTvLabel.setVisibility(View.GONE);
                }
                threemgholder.mItemInfoTvCount.setText(articleBean.getViewNumber());
                threemgholder.mItemInfoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.itemClick(index);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else if (holder instanceof ADHolder) {
            ADHolder adHolder = (ADHolder) holder;
            if (articleBean != null) {
                // Unlike the other rows, the ad image path is passed straight to the loader
                // without buildRequestUrl or a default image.
                ImageLoader.with(mContext, adHolder.mItemMainAdIvAdImage, articleBean.getImageList().get(0));
                // Only the image responds to taps, and the listener receives the same list index
                // as the other rows.
                adHolder.mItemMainAdIvAdImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.itemClick(index);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else if (holder instanceof BottomHolder) {
            BottomHolder bottomHolder = (BottomHolder) holder;
            if (articleBean != null) {
                // The footer row reuses the description field as its text and is clickable like an
                // article.
                bottomHolder.mainFgTvBottom.setText(articleBean.getDescription());
                bottomHolder.mainFgTvBottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.itemClick(index);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * Adds one for the head row. A null list gives 1 with a head and 0 without, so no list index
     * is ever requested in that case.
     */
    @Override
    public int getItemCount() {
        if (headViews != null) {
            if (mArticleBeens != null) {
                return mArticleBeens.size() + 1;
            } else {
                return 1;
            }
        } else {
            if (mArticleBeens != null) {
                return mArticleBeens.size();
            } else {
                return 0;
            }
        }
    }

    /**
     * Picks the row type. topType "8" gives TYPE_AD and "9" gives BOTTOM. Otherwise the list index
     * modulo 8 decides: 3 gives TYPE_MORE, 7 gives TYPE_NOPIC, and the rest give TYPE_SINGLE. So
     * indices 0-2 are single, 3 is three-image, 4-6 single, 7 text-only, 8 single again, and so
     * on. A null element gives TYPE_NOPIC, and binding then leaves that row's views unfilled.
     */
    @Override
    public int getItemViewType(int position) {
        if (headViews != null) {
            if (position == 0) {
                return TYPE_HEAD;
            }
            // Converts to the list index so that the modulo pattern matches the no-head branch,
            // and the head does not shift which articles get three images.
            position = position - 1;
            if (mArticleBeens != null && mArticleBeens.get(position) != null) {
                ArticleBean articleBean = mArticleBeens.get(position);
                if ("8".equals(articleBean.getTopType())) {
                    return TYPE_AD;
                } else if ("9".equals(articleBean.getTopType())) {
                    return BOTTOM;
                } else {
                    int i = position % 8;
                    if (i == 3) {
                        return TYPE_MORE;
                    } else if(i == 7) {
                        return TYPE_NOPIC;
                    }else{
                        return TYPE_SINGLE;
                    }
                }
            }
            return TYPE_NOPIC;
        } else {

            if (mArticleBeens != null && mArticleBeens.get(position) != null) {
                ArticleBean articleBean = mArticleBeens.get(position);
                if ("8".equals(articleBean.getTopType())) {
                    return TYPE_AD;
                } else if ("9".equals(articleBean.getTopType())) {
                    return BOTTOM;
                } else {
                    int i = position % 8;
                    if (i == 3) {
                        return TYPE_MORE;
                    } else if(i == 7) {
                        return TYPE_NOPIC;
                    }else{
                        return TYPE_SINGLE;
                    }
                }
            }
            return TYPE_NOPIC;
        }
    }

    /**
     * The first call creates the container, which from then on makes hasHeadView true and shifts
     * all positions by one. Later calls append the new view after the existing children.
     */
    public void addHeadView(View view) {
        if (headViews == null) {
            headViews = new LinearLayout(mContext);
            headViews.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            headViews.setLayoutParams(params);
        }
        int childCount = headViews.getChildCount();
        headViews.addView(view, childCount);
    }

    /**
     * Empties the container but keeps it, so headViews stays non-null, hasHeadView stays true, and
     * position 0 is still an empty head row that shifts the others.
     */
    public void removeHeadView() {
        if (headViews != null) {
            headViews.removeAllViews();
        }
    }

    public boolean hasHeadView() {
        return headViews != null;
    }

    /**
     * notifyItemChanged takes an adapter position, so with a head row, list index i has to be
     * passed as i+1.
     */
    public void updateData(int index) {
        notifyItemChanged(index);
    }

    /**
     * Replaces all rows. clear runs first, so passing mArticleBeens itself would leave it empty.
     */
    public void updateDataAll(List<ArticleBean> articleBeens) {
        mArticleBeens.clear();
        mArticleBeens.addAll(articleBeens);
        notifyDataSetChanged();
    }

    /**
     * Appends a page to the existing rows and then refreshes every row, not just the added range.
     */
    public void notifyDataSetChanged(List<ArticleBean> articleBeens) {
        mArticleBeens.addAll(articleBeens);
        notifyDataSetChanged();
    }

    /**
     * Holder for the shared head container; it binds nothing itself.
     */
    public class HeadViewHold extends RecyclerView.ViewHolder {
        public HeadViewHold(View headView) {
            super(headView);
        }
    }

    public class TopHolder extends RecyclerView.ViewHolder {
        public TopHolder(View view) {
            super(view);
        }
    }

    /**
     * Finds the text-only layout's child views once per holder, so binding does not search the
     * view tree again.
     */
    private class NoImgHolder extends RecyclerView.ViewHolder {

        public LinearLayout mItemInfoLayout;
        public TextView mItemInfoTvTitle;
        public TextView mItemInfoTvContent;
        public TextView mItemInfoTvLabel;
        public TextView mItemInfoTvCount;
        public LinearLayout mItemArticleLlTop;
        public TextView mItemArticleTvTop;

        private NoImgHolder(View view) {
            super(view);
            mItemInfoLayout = (LinearLayout) view.findViewById(R.id.item_info_layout);
            mItemInfoTvTitle = (TextView) view.findViewById(R.id.item_info_tv_title);
            mItemInfoTvContent = (TextView) view.findViewById(R.id.item_info_tv_content);
            mItemInfoTvLabel = (TextView) view.findViewById(R.id.item_info_tv_label);
            mItemInfoTvCount = (TextView) view.findViewById(R.id.item_info_tv_count);
            mItemArticleLlTop = (LinearLayout) view.findViewById(R.id.item_article_ll_top);
            mItemArticleTvTop = (TextView) view.findViewById(R.id.item_article_tv_top);
        }
    }

    /**
     * Holds the large single-image layout, including the video marker shown by hasVideo.
     */
    private class OneImgHolder extends RecyclerView.ViewHolder {

        public LinearLayout mItemInfoLayout;
        public ImageView mItemInfoIvPic;
        public ImageView mItemInfoIvSound;
        public TextView mItemInfoTvTitle;
        public TextView mItemInfoTvLabel;
        public TextView mItemInfoTvCount;
        public LinearLayout mItemArticleLlTop;
        public TextView mItemArticleTvTop;

        private OneImgHolder(View view) {
            super(view);
            mItemInfoLayout = (LinearLayout) view.findViewById(R.id.item_info_layout);
            mItemInfoIvPic = (ImageView) view.findViewById(R.id.item_info_iv_pic);
            mItemInfoIvSound = (ImageView) view.findViewById(R.id.item_info_iv_sound);
            mItemInfoTvTitle = (TextView) view.findViewById(R.id.item_info_tv_title);
            mItemInfoTvLabel = (TextView) view.findViewById(R.id.item_info_tv_label);
            mItemInfoTvCount = (TextView) view.findViewById(R.id.item_info_tv_count);
            mItemArticleLlTop = (LinearLayout) view.findViewById(R.id.item_article_ll_top);
            mItemArticleTvTop = (TextView) view.findViewById(R.id.item_article_tv_top);
        }
    }

    /**
     * Holds the small-image layout, which has three image slots filled from image list entries 1
     * to 3.
     */
    private class ThreeImgHolder extends RecyclerView.ViewHolder {

        public LinearLayout mItemInfoLayout;
        public ImageView mItemInfoIv1;
        public ImageView mItemInfoIv2;
        public ImageView mItemInfoIv3;
        public ImageView mItemInfoIvSound;
        public TextView mItemInfoTvTitle;
        public TextView mItemInfoTvContent;
        public TextView mItemInfoTvLabel;
        public TextView mItemInfoTvCount;
        public LinearLayout mItemArticleLlTop;
        public TextView mItemArticleTvTop;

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
     * Holds the ad layout; binding uses only the image view.
     */
    public class ADHolder extends RecyclerView.ViewHolder {

        public ImageView mItemMainAdIvAdImage;
        public LinearLayout mItemMainAdLl;

        public ADHolder(View view) {
            super(view);

            mItemMainAdLl = (LinearLayout) view.findViewById(R.id.item_main_ad_ll);
            mItemMainAdIvAdImage = (ImageView) view.findViewById(R.id.item_main_ad_iv_ad_image);
        }
    }

    /**
     * Holds the footer row's single text view.
     */
    public class BottomHolder extends RecyclerView.ViewHolder {

        public TextView mainFgTvBottom;

        public BottomHolder(View view) {
            super(view);

            mainFgTvBottom = (TextView) view.findViewById(R.id.main_fg_tv_bottom);
        }
    }

    /**
     * A listener set or cleared here also applies to rows that are already bound, because the
     * click handlers read the field at click time.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * index is the position in mArticleBeens, with the head row already excluded.
     */
    public interface ItemClickListener {
        void itemClick(int index);
    }

}
