/*
 * Shows saved chat entries as RecyclerView rows. Each entry is a question, an answer, or a
 * question with its answer, and each part is text, image or voice. getItemViewType turns an
 * entry's askType and answerType strings into one of nine integer types. onCreateViewHolder
 * inflates the layout and holder class for that type, and onBindViewHolder picks its branch by the
 * holder's class, so all three methods must agree on the same type, layout and holder mapping. The
 * append, replace and remove methods change the given list in place. Taps, long presses and share
 * taps go to optional listeners, identified by row position.
 */
package com.brarilin.tourism.business.collection.presentation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.utlis.DateUtil;
import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.account.login.bean.UserBean;
import com.brarilin.tourism.business.collection.data.model.ChatEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.AppHelper;

import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter type, so onCreateViewHolder returns the common ViewHolder
 * base and onBindViewHolder has to test each holder with instanceof before it can reach the
 * holder's views.
 */
public class ChatAdapter extends RecyclerView.Adapter {
    /**
     * The constructor keeps the caller's list object itself, not a copy. The append, replace and
     * remove methods below therefore change the caller's list too, and every position given to a
     * listener is an index into this list.
     */
    public List<ChatEntity.ChatInfo> mChatBeanList;
    /**
     * Also passed to ImageLoader and to AppHelper, which builds image URLs and looks up language
     * names.
     */
    public Context mContext;
    /**
     * The nine TYPE constants are RecyclerView view-type keys. getItemViewType returns one of
     * them, and onCreateViewHolder inflates item_collection_chat_N, where N equals the constant's
     * value. RecyclerView pools holders by key, so changing a value or a mapping in only one of
     * these methods pairs rows with the wrong layout.
     */
    public static final int TYPE_TEXT = 1;//文本
    public static final int TYPE_IMAGE = 2;//图片
    public static final int TYPE_AUDIO = 3;//语音
    /**
     * In the pair types (4 to 9) the question's form is named first and the answer's form second.
     * For example, TYPE_IMAGE_AUDIO is an image question answered by voice. No pair type has an
     * image answer.
     */
    public static final int TYPE_TEXT_TEXT = 4;//文本--文本
    public static final int TYPE_TEXT_AUDIO = 5;//文本--语音
    public static final int TYPE_AUDIO_TEXT = 6;//语音--文本
    public static final int TYPE_IMAGE_TEXT = 7;//图片--文本
    public static final int TYPE_IMAGE_AUDIO = 8;//图片--语音
    public static final int TYPE_AUDIO_AUDIO = 9;//语音--语音
    /**
     * The three listeners are null until their setters run. Every click handler checks for null
     * before calling one, so rows can be bound and tapped with no listener set.
     */
    public ItemClickListener mItemClickListener;
    public ItemLongClickListener mItemLongClickListener;
    public ItemShareClickListener mItemShareClickListener;
    /**
     * Read once in the constructor. Rows for the user's own questions show this object's image and
     * nickname.
     */
    public UserBean mUserBean;

    /**
     * Precondition: context must be the TeApplication object, for example the value of
     * getApplication(). An Activity or any other Context fails the cast below with a
     * ClassCastException, and the adapter is never built.
     */
    public ChatAdapter(Context context, List<ChatEntity.ChatInfo> chatBeanList) {
        this.mContext = context;
        this.mChatBeanList = chatBeanList;
        // This cast is the only use of the context as TeApplication. It fetches the signed-in
        // user's bean once, for the question-side headers.
        mUserBean = ((TeApplication) mContext).getUserBean();
    }

    @Override
    public int getItemCount() {
        // Reads the shared list directly, so the list must not be null. An empty list gives zero
        // rows, and RecyclerView then never calls the bind or view-type methods.
        return mChatBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only a question is set: the row is a single-part row of the question's form, for example
        // "VOICE" gives TYPE_AUDIO (3).
        if (mChatBeanList.get(position).getAskType() != null && mChatBeanList.get(position).getAnswerType() == null) {
            if (mChatBeanList.get(position).getAskType().equals("TEXT")) {
                return TYPE_TEXT;
            } else if (mChatBeanList.get(position).getAskType().equals("IMAGE")) {
                return TYPE_IMAGE;
            } else if (mChatBeanList.get(position).getAskType().equals("VOICE")) {
                return TYPE_AUDIO;
            }
        }
        // Only an answer is set: the same three strings map to the same single-part types.
        // onBindViewHolder later tells an answer from a question by checking whether askType is
        // empty.
        if (mChatBeanList.get(position).getAskType() == null && mChatBeanList.get(position).getAnswerType() != null) {
            if (mChatBeanList.get(position).getAnswerType().equals("TEXT")) {
                return TYPE_TEXT;
            } else if (mChatBeanList.get(position).getAnswerType().equals("IMAGE")) {
                return TYPE_IMAGE;
            } else if (mChatBeanList.get(position).getAnswerType().equals("VOICE")) {
                return TYPE_AUDIO;
            }
        }
        // Both are set: six combinations map to the pair types. For example, askType "VOICE" with
        // answerType "TEXT" returns TYPE_AUDIO_TEXT (6), so layout item_collection_chat_6 is
        // inflated with an A2TViewHold. Combinations not listed, such as "TEXT" with "IMAGE",
        // leave this block without a return.
        if (mChatBeanList.get(position).getAskType() != null && mChatBeanList.get(position).getAnswerType() != null) {
            if (mChatBeanList.get(position).getAskType().equals("TEXT") && mChatBeanList.get(position).getAnswerType().equals("TEXT")) {
                return TYPE_TEXT_TEXT;
            } else if (mChatBeanList.get(position).getAskType().equals("TEXT") && mChatBeanList.get(position).getAnswerType().equals("VOICE")) {
                return TYPE_TEXT_AUDIO;
            } else if (mChatBeanList.get(position).getAskType().equals("IMAGE") && mChatBeanList.get(position).getAnswerType().equals("TEXT")) {
                return TYPE_IMAGE_TEXT;
            } else if (mChatBeanList.get(position).getAskType().equals("IMAGE") && mChatBeanList.get(position).getAnswerType().equals("VOICE")) {
                return TYPE_IMAGE_AUDIO;
            } else if (mChatBeanList.get(position).getAskType().equals("VOICE") && mChatBeanList.get(position).getAnswerType().equals("TEXT")) {
                return TYPE_AUDIO_TEXT;
            } else if (mChatBeanList.get(position).getAskType().equals("VOICE") && mChatBeanList.get(position).getAnswerType().equals("VOICE")) {
                return TYPE_AUDIO_AUDIO;
            }
        }
        // Default for both types null, for unknown strings and for pairs not listed: a single text
        // row. Its bind shows the question text, or the answer text, whichever is non-empty first.
        return TYPE_TEXT;
    }

    /**
     * 追加数据并刷新
     *
     * @param infoList
     */
    public void notifyDataSetChanged(List<ChatEntity.ChatInfo> infoList) {
        // This overload of RecyclerView's own method differs only by its parameter. It appends
        // rows rather than replacing them: 10 entries added to 20 give 30 rows, with the new ones
        // at positions 20 to 29. The full refresh then rebinds every visible row instead of
        // reporting an insertion range.
        mChatBeanList.addAll(infoList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This is the same entry whose askType and answerType chose the holder type.
        final ChatEntity.ChatInfo data = mChatBeanList.get(position);
        if (holder instanceof TextViewHold) {
            //文本
            TextViewHold textViewHolder = (TextViewHold) holder;
            if (data != null) {
                // When askType is empty, the entry is an answer: the header shows the entry's own
                // image, nickname, and source and target language names joined by "-". Otherwise
                // the header shows the signed-in user from mUserBean, with the language label
                // blank.
                if (TextUtils.isEmpty(data.getAskType())) {//译员回答
                    // The entry's image value becomes a String by concatenation and is expanded
                    // into a request URL by AppHelper.buildRequestUrl. It is then passed to the
                    // loader along with a translator image resource.
                    ImageLoader.withNoInto(mContext, textViewHolder.item_info_iv_head, AppHelper.buildRequestUrl(mContext, data.getImage() + "", null, false), R.drawable.common_translator_image);
                    textViewHolder.item_info_tv_name.setText(data.getNickName());
                    textViewHolder.item_info_tv_ability.setText(AppHelper.getLangName(mContext, data.getSrcLang()) + "-" + AppHelper.getLangName(mContext, data.getTarLang()));
                } else {//用户提问
                    // The user's image is passed to the loader as it is, without buildRequestUrl,
                    // unlike the answer-side avatar above.
                    ImageLoader.withNoInto(mContext, textViewHolder.item_info_iv_head, mUserBean.getImage(), R.drawable.common_user_image);
                    textViewHolder.item_info_tv_name.setText(mUserBean.getNickName());
                    // The label is cleared because holders are recycled: a holder last bound to an
                    // answer row would otherwise keep that row's language pair.
                    textViewHolder.item_info_tv_ability.setText("");
                }
                // The time shown is the entry's favorite timestamp, formatted by
                // DateUtil.stampToDate.
                textViewHolder.item_info_tv_time.setText(DateUtil.stampToDate(data.getFavoriteTime()));

                // Question text is used before answer text. Either one goes through Html.fromHtml,
                // so markup in the stored string is rendered rather than shown as tags.
                if (data.getAsk() != null && !data.getAsk().equals("")) {
                    textViewHolder.item_info_tv_text.setText(Html.fromHtml(data.getAsk()));
                } else if (data.getAnswer() != null && !data.getAnswer().equals("")) {
                    textViewHolder.item_info_tv_text.setText(Html.fromHtml(data.getAnswer()));
                }
                // The listener keeps the position from this bind. Any later notify call rebinds
                // the row and installs a new listener, so a tap reports the index the row had at
                // its latest bind.
                textViewHolder.item_info_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (mItemClickListener != null) {
                            mItemClickListener.itemClick(position);
                        }
                        // Runs after the app's own callback, whether or not a listener is set. It
                        // reports the click to the Sensors Data analytics SDK, which matches the
                        // @SensorsDataInstrumented annotation on the method.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                textViewHolder.item_info_layout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mItemLongClickListener != null) {
                            mItemLongClickListener.itemLongClick(position);
                        }
                        // Returning true consumes the long press, so no tap follows it.
                        return true;
                    }
                });

                // The share icon reports the same position through its own callback, so tap, long
                // press and share can be handled separately for one row.
                textViewHolder.iv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemShareClickListener != null) {
                            mItemShareClickListener.itemShareClick(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else if (holder instanceof ImageViewHold) {
            //图片
            ImageViewHold imageViewHolder = (ImageViewHold) holder;
            if (data != null) {
                // Same header rule as the text branch: an empty askType shows the entry's own
                // avatar and language pair, and anything else shows the signed-in user.
                if (TextUtils.isEmpty(data.getAskType())) {//译员回答
                    ImageLoader.withNoInto(mContext, imageViewHolder.item_info_iv_head, AppHelper.buildRequestUrl(mContext, data.getImage() + "", null, false), R.drawable.common_translator_image);
                    imageViewHolder.item_info_tv_name.setText(data.getNickName());
                    imageViewHolder.item_info_tv_ability.setText(AppHelper.getLangName(mContext, data.getSrcLang()) + "-" + AppHelper.getLangName(mContext, data.getTarLang()));
                } else {//用户提问
                    ImageLoader.withNoInto(mContext, imageViewHolder.item_info_iv_head, mUserBean.getImage(), R.drawable.common_user_image);
                    imageViewHolder.item_info_tv_name.setText(mUserBean.getNickName());
                    imageViewHolder.item_info_tv_ability.setText("");
                }
                imageViewHolder.item_info_tv_time.setText(DateUtil.stampToDate(data.getFavoriteTime()));
                // The question or answer string is passed to the loader as it is, not through
                // AppHelper.buildRequestUrl, along with a drawable resource. The image pair rows
                // further down build a request URL instead.
                if (!TextUtils.isEmpty(data.getAsk())) {
                    ImageLoader.withNoInto(mContext, imageViewHolder.item_info_iv_pic, data.getAsk(), R.drawable.common_shape_corn_bg_gray_10);
                } else if (!TextUtils.isEmpty(data.getAnswer())) {
                    ImageLoader.withNoInto(mContext, imageViewHolder.item_info_iv_pic, data.getAnswer(), R.drawable.common_shape_corn_bg_gray_10);
                }
                // Same three listeners as the text branch, with the same captured position.
                imageViewHolder.item_info_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (mItemClickListener != null) {
                            mItemClickListener.itemClick(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                imageViewHolder.item_info_layout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mItemLongClickListener != null) {
                            mItemLongClickListener.itemLongClick(position);
                        }
                        return true;
                    }
                });

                imageViewHolder.iv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemShareClickListener != null) {
                            mItemShareClickListener.itemShareClick(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else if (holder instanceof AudioViewHold) {
            //语音
            AudioViewHold audioViewHolder = (AudioViewHold) holder;
            if (data != null) {
                // The voice label's color is reset to #333333 on each bind, so a recycled holder
                // starts from the same color whatever it showed before.
                audioViewHolder.item_info_tv_audio.setTextColor(Color.parseColor("#333333"));
                // Same header rule as the text branch, keyed on whether askType is empty.
                if (TextUtils.isEmpty(data.getAskType())) {//译员回答
                    ImageLoader.withNoInto(mContext, audioViewHolder.item_info_iv_head, AppHelper.buildRequestUrl(mContext, data.getImage() + "", null, false), R.drawable.common_translator_image);
                    audioViewHolder.item_info_tv_name.setText(data.getNickName());
                    audioViewHolder.item_info_tv_ability.setText(AppHelper.getLangName(mContext, data.getSrcLang()) + "-" + AppHelper.getLangName(mContext, data.getTarLang()));
                } else {//用户提问
                    ImageLoader.withNoInto(mContext, audioViewHolder.item_info_iv_head, mUserBean.getImage(), R.drawable.common_user_image);
                    audioViewHolder.item_info_tv_name.setText(mUserBean.getNickName());
                    audioViewHolder.item_info_tv_ability.setText("");
                }
                audioViewHolder.item_info_tv_time.setText(DateUtil.stampToDate(data.getFavoriteTime()));
                // The question's duration is used before the answer's and gets an "s" suffix, so a
                // value of 12 is shown as "12s". The durations are objects, which is why they are
                // checked against null.
                if (data.getAskVoiceTime() != null) {
                    audioViewHolder.item_info_tv_second.setText(data.getAskVoiceTime() + "s");
                } else if (data.getAnswerVoiceTime() != null) {
                    audioViewHolder.item_info_tv_second.setText(data.getAnswerVoiceTime() + "s");
                }
                // Same listener wiring as the other single-part rows.
                audioViewHolder.item_info_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (mItemClickListener != null) {
                            mItemClickListener.itemClick(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                audioViewHolder.item_info_layout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mItemLongClickListener != null) {
                            mItemLongClickListener.itemLongClick(position);
                        }
                        return true;
                    }
                });

                audioViewHolder.iv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemShareClickListener != null) {
                            mItemShareClickListener.itemShareClick(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else if (holder instanceof T2TViewHold) {
            //文本--文本
            T2TViewHold t2tViewHolder = (T2TViewHold) holder;
            // Pair rows always show the entry's own avatar, nickname and language pair, with no
            // askType check and no use of mUserBean.
            if (data != null) {
                ImageLoader.withNoInto(mContext, t2tViewHolder.item_info_iv_head, AppHelper.buildRequestUrl(mContext, data.getImage() + "", null, false), R.drawable.common_translator_image);
                t2tViewHolder.item_info_tv_name.setText(data.getNickName());
                t2tViewHolder.item_info_tv_ability.setText(AppHelper.getLangName(mContext, data.getSrcLang()) + "-" + AppHelper.getLangName(mContext, data.getTarLang()));
                t2tViewHolder.item_info_tv_time.setText(DateUtil.stampToDate(data.getFavoriteTime()));
                // Both the question and the answer are rendered as HTML, in their own text views.
                t2tViewHolder.item_info_tv_ask.setText(Html.fromHtml(data.getAsk()));
                t2tViewHolder.item_info_tv_answer.setText(Html.fromHtml(data.getAnswer()));
                t2tViewHolder.item_info_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (mItemClickListener != null) {
                            mItemClickListener.itemClick(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                t2tViewHolder.item_info_layout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mItemLongClickListener != null) {
                            mItemLongClickListener.itemLongClick(position);
                        }
                        return true;
                    }
                });

                t2tViewHolder.iv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemShareClickListener != null) {
                            mItemShareClickListener.itemShareClick(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else if (holder instanceof T2AViewHold) {
            //文本--语音
            T2AViewHold t2aViewHolder = (T2AViewHold) holder;
            if (data != null) {
                // The voice label's color is reset on each bind, as in the single voice row.
                t2aViewHolder.item_info_tv_audio.setTextColor(Color.parseColor("#333333"));
                ImageLoader.withNoInto(mContext, t2aViewHolder.item_info_iv_head, AppHelper.buildRequestUrl(mContext, data.getImage() + "", null, false), R.drawable.common_translator_image);
                t2aViewHolder.item_info_tv_name.setText(data.getNickName());
                t2aViewHolder.item_info_tv_ability.setText(AppHelper.getLangName(mContext, data.getSrcLang()) + "-" + AppHelper.getLangName(mContext, data.getTarLang()));
                t2aViewHolder.item_info_tv_time.setText(DateUtil.stampToDate(data.getFavoriteTime()));
                // The question is shown as rendered HTML. The answer is shown only as its voice
                // length, for example 8 becomes "8s".
                t2aViewHolder.item_info_tv_ask.setText(Html.fromHtml(data.getAsk()));
                t2aViewHolder.item_info_tv_second.setText(data.getAnswerVoiceTime() + "s");
                t2aViewHolder.item_info_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (mItemClickListener != null) {
                            mItemClickListener.itemClick(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                t2aViewHolder.item_info_layout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mItemLongClickListener != null) {
                            mItemLongClickListener.itemLongClick(position);
                        }
                        return true;
                    }
                });

                t2aViewHolder.iv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemShareClickListener != null) {
                            mItemShareClickListener.itemShareClick(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else if (holder instanceof A2TViewHold) {
            //语音--文本
            A2TViewHold a2tViewHolder = (A2TViewHold) holder;
            if (data != null) {
                // Header filled from the entry, as in every pair row.
                ImageLoader.withNoInto(mContext, a2tViewHolder.item_info_iv_head, AppHelper.buildRequestUrl(mContext, data.getImage() + "", null, false), R.drawable.common_translator_image);
                a2tViewHolder.item_info_tv_name.setText(data.getNickName());
                a2tViewHolder.item_info_tv_ability.setText(AppHelper.getLangName(mContext, data.getSrcLang()) + "-" + AppHelper.getLangName(mContext, data.getTarLang()));
                a2tViewHolder.item_info_tv_time.setText(DateUtil.stampToDate(data.getFavoriteTime()));
                // The question's voice length goes in the seconds label, and the answer's text
                // goes below it.
                a2tViewHolder.item_info_tv_second.setText(data.getAskVoiceTime() + "s");

                // Concatenating with "" turns the answer value into a String before it reaches
                // Html.fromHtml.
                a2tViewHolder.item_info_tv_answer.setText(Html.fromHtml("" + data.getAnswer()));

                a2tViewHolder.item_info_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (mItemClickListener != null) {
                            mItemClickListener.itemClick(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                a2tViewHolder.item_info_layout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mItemLongClickListener != null) {
                            mItemLongClickListener.itemLongClick(position);
                        }
                        return true;
                    }
                });

                a2tViewHolder.iv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemShareClickListener != null) {
                            mItemShareClickListener.itemShareClick(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else if (holder instanceof I2TViewHold) {
            //图片--文本
            I2TViewHold i2tViewHold = (I2TViewHold) holder;
            if (data != null) {
                // Header filled from the entry, as in every pair row.
                ImageLoader.withNoInto(mContext, i2tViewHold.item_info_iv_head, AppHelper.buildRequestUrl(mContext, data.getImage() + "", null, false), R.drawable.common_translator_image);
                i2tViewHold.item_info_tv_name.setText(data.getNickName());
                i2tViewHold.item_info_tv_ability.setText(AppHelper.getLangName(mContext, data.getSrcLang()) + "-" + AppHelper.getLangName(mContext, data.getTarLang()));
                i2tViewHold.item_info_tv_time.setText(DateUtil.stampToDate(data.getFavoriteTime()));

                //图片
                ImageLoader.with(mContext, i2tViewHold.item_info_iv_pic, AppHelper.buildRequestUrl(mContext, data.getAsk() + "", null, false));

                // The answer is rendered as HTML below the question's image.
                i2tViewHold.item_info_tv_answer.setText(Html.fromHtml(data.getAnswer()));

                i2tViewHold.item_info_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (mItemClickListener != null) {
                            mItemClickListener.itemClick(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                i2tViewHold.item_info_layout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mItemLongClickListener != null) {
                            mItemLongClickListener.itemLongClick(position);
                        }
                        return true;
                    }
                });

                i2tViewHold.iv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemShareClickListener != null) {
                            mItemShareClickListener.itemShareClick(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else if (holder instanceof I2AViewHold) {
            //图片--语音
            I2AViewHold i2aViewHolder = (I2AViewHold) holder;
            if (data != null) {
                // The voice label's color is reset on each bind, as in the other voice rows.
                i2aViewHolder.item_info_tv_audio.setTextColor(Color.parseColor("#333333"));
                ImageLoader.withNoInto(mContext, i2aViewHolder.item_info_iv_head, AppHelper.buildRequestUrl(mContext, data.getImage() + "", null, false), R.drawable.common_translator_image);
                i2aViewHolder.item_info_tv_name.setText(data.getNickName());
                i2aViewHolder.item_info_tv_ability.setText(AppHelper.getLangName(mContext, data.getSrcLang()) + "-" + AppHelper.getLangName(mContext, data.getTarLang()));
                i2aViewHolder.item_info_tv_time.setText(DateUtil.stampToDate(data.getFavoriteTime()));

                //图片
                ImageLoader.with(mContext, i2aViewHolder.item_info_iv_pic, AppHelper.buildRequestUrl(mContext, data.getAsk() + "", null, false));
                // Only the answer's voice length is shown here, because the question is the image
                // above it.
                i2aViewHolder.item_info_tv_second.setText(data.getAnswerVoiceTime() + "s");
                i2aViewHolder.item_info_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (mItemClickListener != null) {
                            mItemClickListener.itemClick(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                i2aViewHolder.item_info_layout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mItemLongClickListener != null) {
                            mItemLongClickListener.itemLongClick(position);
                        }
                        return true;
                    }
                });

                i2aViewHolder.iv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemShareClickListener != null) {
                            mItemShareClickListener.itemShareClick(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else if (holder instanceof A2AViewHold) {
            //语音--语音
            A2AViewHold a2aViewHold = (A2AViewHold) holder;
            if (data != null) {
                // The voice label's color is reset on each bind, as in the other voice rows.
                a2aViewHold.item_info_tv_audio.setTextColor(Color.parseColor("#333333"));
                ImageLoader.withNoInto(mContext, a2aViewHold.item_info_iv_head, AppHelper.buildRequestUrl(mContext, data.getImage() + "", null, false), R.drawable.common_translator_image);
                a2aViewHold.item_info_tv_name.setText(data.getNickName());
                a2aViewHold.item_info_tv_ability.setText(AppHelper.getLangName(mContext, data.getSrcLang()) + "-" + AppHelper.getLangName(mContext, data.getTarLang()));
                a2aViewHold.item_info_tv_time.setText(DateUtil.stampToDate(data.getFavoriteTime()));
                // Both parts are voice, so each duration has its own label: the question's in the
                // _q view and the answer's in the _a view, for example "5s" and "9s".
                a2aViewHold.item_info_tv_second_q.setText(data.getAskVoiceTime() + "s");
                a2aViewHold.item_info_tv_second_a.setText(data.getAnswerVoiceTime() + "s");
                a2aViewHold.item_info_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (mItemClickListener != null) {
                            mItemClickListener.itemClick(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                a2aViewHold.item_info_layout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mItemLongClickListener != null) {
                            mItemLongClickListener.itemLongClick(position);
                        }
                        return true;
                    }
                });

                a2aViewHold.iv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemShareClickListener != null) {
                            mItemShareClickListener.itemShareClick(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type constant N selects item_collection_chat_N and the holder class that
        // onBindViewHolder checks for that type. Changing one of these pairs means changing the
        // matching bind branch as well.
        if (viewType == TYPE_TEXT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_chat_1, parent, false);
            return new TextViewHold(view);
        } else if (viewType == TYPE_IMAGE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_chat_2, parent, false);
            return new ImageViewHold(view);
        } else if (viewType == TYPE_AUDIO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_chat_3, parent, false);
            return new AudioViewHold(view);
        } else if (viewType == TYPE_TEXT_TEXT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_chat_4, parent, false);
            return new T2TViewHold(view);
        } else if (viewType == TYPE_TEXT_AUDIO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_chat_5, parent, false);
            return new T2AViewHold(view);
        } else if (viewType == TYPE_AUDIO_TEXT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_chat_6, parent, false);
            return new A2TViewHold(view);
        } else if (viewType == TYPE_IMAGE_TEXT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_chat_7, parent, false);
            return new I2TViewHold(view);
        } else if (viewType == TYPE_IMAGE_AUDIO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_chat_8, parent, false);
            return new I2AViewHold(view);
        } else if (viewType == TYPE_AUDIO_AUDIO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_chat_9, parent, false);
            return new A2AViewHold(view);
        }
        //默认
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_chat_1, parent, false);
        // Any viewType outside 1 to 9 gets the plain text layout and holder. getItemViewType
        // itself only returns values from 1 to 9.
        return new TextViewHold(view);
    }

    /**
     * Each holder looks up its views once, when created, so every bind reuses the same references.
     * All nine holders share the header fields (row layout, avatar, name, language label, time,
     * share icon) and add their own content views. They are inner classes, so each one keeps a
     * reference to the adapter.
     */
    public class TextViewHold extends RecyclerView.ViewHolder {
        public LinearLayout item_info_layout;
        public CircleImageView item_info_iv_head;
        public TextView item_info_tv_name;
        public TextView item_info_tv_ability;
        public TextView item_info_tv_time;
        public ImageView iv_share;
        public TextView item_info_tv_text;

        /**
         * The view must come from item_collection_chat_1 or a layout with the same ids. A missing
         * id leaves its field null, and the bind code then fails when it touches that field.
         */
        public TextViewHold(View view) {
            super(view);
            item_info_layout = view.findViewById(R.id.item_info_layout);
            item_info_iv_head = view.findViewById(R.id.item_info_iv_head);
            item_info_tv_name = view.findViewById(R.id.item_info_tv_name);
            item_info_tv_ability = view.findViewById(R.id.item_info_tv_ability);
            item_info_tv_time = view.findViewById(R.id.item_info_tv_time);
            iv_share = view.findViewById(R.id.iv_share);
            item_info_tv_text = view.findViewById(R.id.item_info_tv_text);
        }
    }

    /**
     * Pairs with item_collection_chat_2. item_info_iv_pic receives the question or answer image.
     */
    public class ImageViewHold extends RecyclerView.ViewHolder {
        public LinearLayout item_info_layout;
        public CircleImageView item_info_iv_head;
        public TextView item_info_tv_name;
        public TextView item_info_tv_ability;
        public TextView item_info_tv_time;
        public ImageView iv_share;
        public ImageView item_info_iv_pic;

        public ImageViewHold(View view) {
            super(view);
            item_info_layout = view.findViewById(R.id.item_info_layout);
            item_info_iv_head = view.findViewById(R.id.item_info_iv_head);
            item_info_tv_name = view.findViewById(R.id.item_info_tv_name);
            item_info_tv_ability = view.findViewById(R.id.item_info_tv_ability);
            item_info_tv_time = view.findViewById(R.id.item_info_tv_time);
            iv_share = view.findViewById(R.id.iv_share);
            item_info_iv_pic = view.findViewById(R.id.item_info_iv_pic);
        }
    }

    /**
     * Pairs with item_collection_chat_3. item_info_tv_second receives the duration, and
     * item_info_tv_audio is recolored on each bind.
     */
    public class AudioViewHold extends RecyclerView.ViewHolder {
        public LinearLayout item_info_layout;
        public CircleImageView item_info_iv_head;
        public TextView item_info_tv_name;
        public TextView item_info_tv_ability;
        public TextView item_info_tv_time;
        public ImageView iv_share;
        public TextView item_info_tv_audio;
        public CircleImageView item_info_iv_audio;
        public TextView item_info_tv_second;

        public AudioViewHold(View view) {
            super(view);
            item_info_layout = view.findViewById(R.id.item_info_layout);
            item_info_iv_head = view.findViewById(R.id.item_info_iv_head);
            item_info_tv_name = view.findViewById(R.id.item_info_tv_name);
            item_info_tv_ability = view.findViewById(R.id.item_info_tv_ability);
            item_info_tv_time = view.findViewById(R.id.item_info_tv_time);
            iv_share = view.findViewById(R.id.iv_share);
            item_info_tv_audio = view.findViewById(R.id.item_info_tv_audio);
            item_info_iv_audio = view.findViewById(R.id.item_info_iv_audio);
            item_info_tv_second = view.findViewById(R.id.item_info_tv_second);
        }
    }

    /**
     * Pairs with item_collection_chat_4, which has separate views for the question text and the
     * answer text.
     */
    public class T2TViewHold extends RecyclerView.ViewHolder {
        public LinearLayout item_info_layout;
        public CircleImageView item_info_iv_head;
        public TextView item_info_tv_name;
        public TextView item_info_tv_ability;
        public TextView item_info_tv_time;
        public ImageView iv_share;
        public TextView item_info_tv_ask;
        public TextView item_info_tv_answer;

        public T2TViewHold(View view) {
            super(view);
            item_info_layout = view.findViewById(R.id.item_info_layout);
            item_info_iv_head = view.findViewById(R.id.item_info_iv_head);
            item_info_tv_name = view.findViewById(R.id.item_info_tv_name);
            item_info_tv_ability = view.findViewById(R.id.item_info_tv_ability);
            item_info_tv_time = view.findViewById(R.id.item_info_tv_time);
            iv_share = view.findViewById(R.id.iv_share);
            item_info_tv_ask = view.findViewById(R.id.item_info_tv_ask);
            item_info_tv_answer = view.findViewById(R.id.item_info_tv_answer);
        }
    }

    /**
     * Pairs with item_collection_chat_5: a text question plus the answer's voice views.
     */
    public class T2AViewHold extends RecyclerView.ViewHolder {
        public LinearLayout item_info_layout;
        public CircleImageView item_info_iv_head;
        public TextView item_info_tv_name;
        public TextView item_info_tv_ability;
        public TextView item_info_tv_time;
        public ImageView iv_share;
        public TextView item_info_tv_ask;
        public TextView item_info_tv_audio;
        public CircleImageView item_info_iv_audio;
        public TextView item_info_tv_second;

        public T2AViewHold(View view) {
            super(view);
            item_info_layout = view.findViewById(R.id.item_info_layout);
            item_info_iv_head = view.findViewById(R.id.item_info_iv_head);
            item_info_tv_name = view.findViewById(R.id.item_info_tv_name);
            item_info_tv_ability = view.findViewById(R.id.item_info_tv_ability);
            item_info_tv_time = view.findViewById(R.id.item_info_tv_time);
            iv_share = view.findViewById(R.id.iv_share);
            item_info_tv_ask = view.findViewById(R.id.item_info_tv_ask);
            item_info_tv_audio = view.findViewById(R.id.item_info_tv_audio);
            item_info_iv_audio = view.findViewById(R.id.item_info_iv_audio);
            item_info_tv_second = view.findViewById(R.id.item_info_tv_second);
        }
    }

    /**
     * Pairs with item_collection_chat_6. It has no question text view, since the question is voice
     * and only its duration is shown.
     */
    public class A2TViewHold extends RecyclerView.ViewHolder {
        public LinearLayout item_info_layout;
        public CircleImageView item_info_iv_head;
        public TextView item_info_tv_name;
        public TextView item_info_tv_ability;
        public TextView item_info_tv_time;
        public ImageView iv_share;
        public TextView item_info_tv_answer;
        public CircleImageView item_info_iv_audio;
        public TextView item_info_tv_second;

        public A2TViewHold(View view) {
            super(view);
            item_info_layout = view.findViewById(R.id.item_info_layout);
            item_info_iv_head = view.findViewById(R.id.item_info_iv_head);
            item_info_tv_name = view.findViewById(R.id.item_info_tv_name);
            item_info_tv_ability = view.findViewById(R.id.item_info_tv_ability);
            item_info_tv_time = view.findViewById(R.id.item_info_tv_time);
            iv_share = view.findViewById(R.id.iv_share);
            item_info_tv_answer = view.findViewById(R.id.item_info_tv_answer);
            item_info_iv_audio = view.findViewById(R.id.item_info_iv_audio);
            item_info_tv_second = view.findViewById(R.id.item_info_tv_second);
        }
    }

    /**
     * Pairs with item_collection_chat_7: the question image in item_info_iv_pic and the answer
     * text below it.
     */
    public class I2TViewHold extends RecyclerView.ViewHolder {
        public LinearLayout item_info_layout;
        public CircleImageView item_info_iv_head;
        public TextView item_info_tv_name;
        public TextView item_info_tv_ability;
        public TextView item_info_tv_time;
        public ImageView iv_share;
        public ImageView item_info_iv_pic;
        public TextView item_info_tv_answer;

        public I2TViewHold(View view) {
            super(view);
            item_info_layout = view.findViewById(R.id.item_info_layout);
            item_info_iv_head = view.findViewById(R.id.item_info_iv_head);
            item_info_tv_name = view.findViewById(R.id.item_info_tv_name);
            item_info_tv_ability = view.findViewById(R.id.item_info_tv_ability);
            item_info_tv_time = view.findViewById(R.id.item_info_tv_time);
            iv_share = view.findViewById(R.id.iv_share);
            item_info_iv_pic = view.findViewById(R.id.item_info_iv_pic);
            item_info_tv_answer = view.findViewById(R.id.item_info_tv_answer);
        }
    }

    /**
     * Pairs with item_collection_chat_8: the question image plus the answer's voice views.
     */
    public class I2AViewHold extends RecyclerView.ViewHolder {
        public LinearLayout item_info_layout;
        public CircleImageView item_info_iv_head;
        public TextView item_info_tv_name;
        public TextView item_info_tv_ability;
        public TextView item_info_tv_time;
        public ImageView iv_share;
        public TextView item_info_tv_audio;
        public ImageView item_info_iv_pic;
        public CircleImageView item_info_iv_audio;
        public TextView item_info_tv_second;

        public I2AViewHold(View view) {
            super(view);
            item_info_layout = view.findViewById(R.id.item_info_layout);
            item_info_iv_head = view.findViewById(R.id.item_info_iv_head);
            item_info_tv_name = view.findViewById(R.id.item_info_tv_name);
            item_info_tv_ability = view.findViewById(R.id.item_info_tv_ability);
            item_info_tv_time = view.findViewById(R.id.item_info_tv_time);
            iv_share = view.findViewById(R.id.iv_share);
            item_info_tv_audio = view.findViewById(R.id.item_info_tv_audio);
            item_info_iv_pic = view.findViewById(R.id.item_info_iv_pic);
            item_info_iv_audio = view.findViewById(R.id.item_info_iv_audio);
            item_info_tv_second = view.findViewById(R.id.item_info_tv_second);
        }
    }

    /**
     * Pairs with item_collection_chat_9, with separate icon and seconds views for the voice
     * question (_q) and the voice answer (_a).
     */
    public class A2AViewHold extends RecyclerView.ViewHolder {
        public LinearLayout item_info_layout;
        public CircleImageView item_info_iv_head;
        public TextView item_info_tv_name;
        public TextView item_info_tv_ability;
        public TextView item_info_tv_time;
        public ImageView iv_share;
        public TextView item_info_tv_audio;
        public CircleImageView item_info_iv_audio_q;
        public TextView item_info_tv_second_q;
        public CircleImageView item_info_iv_audio_a;
        public TextView item_info_tv_second_a;

        public A2AViewHold(View view) {
            super(view);
            item_info_layout = view.findViewById(R.id.item_info_layout);
            item_info_iv_head = view.findViewById(R.id.item_info_iv_head);
            item_info_tv_name = view.findViewById(R.id.item_info_tv_name);
            item_info_tv_ability = view.findViewById(R.id.item_info_tv_ability);
            item_info_tv_time = view.findViewById(R.id.item_info_tv_time);
            iv_share = view.findViewById(R.id.iv_share);
            item_info_tv_audio = view.findViewById(R.id.item_info_tv_audio);
            item_info_iv_audio_q = view.findViewById(R.id.item_info_iv_audio_q);
            item_info_tv_second_q = view.findViewById(R.id.item_info_tv_second_q);
            item_info_iv_audio_a = view.findViewById(R.id.item_info_iv_audio_a);
            item_info_tv_second_a = view.findViewById(R.id.item_info_tv_second_a);
        }

    }

    /**
     * pos must be between 0 and size-1. Otherwise List.remove throws before either notify call
     * runs.
     */
    public void removeItem(int pos) {
        mChatBeanList.remove(pos);
        notifyItemRemoved(pos);
        // The full refresh rebinds the remaining rows, so their listeners capture the shifted
        // positions. Removing position 2 of 5 makes the rows that were at 3 and 4 report 2 and 3.
        notifyDataSetChanged();
    }

    /**
     * Replaces any earlier tap listener. A null ItemClickListener stops tap callbacks, and the
     * analytics call still runs.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Receives the index into the adapter's list that the tapped row had at its latest bind.
     */
    public interface ItemClickListener {
        void itemClick(int pos);
    }

    public void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        // Replaces any earlier long-press listener. The long press is still consumed when none is
        // set.
        mItemLongClickListener = itemLongClickListener;

    }

    /**
     * 替换全部数据
     *
     * @param list
     */
    public void updateDataAll(List<ChatEntity.ChatInfo> list) {
        // Clears first, then copies. If list is the same object as mChatBeanList, the clear also
        // empties the source and the adapter ends up with no rows.
        mChatBeanList.clear();
        mChatBeanList.addAll(list);
        notifyDataSetChanged();
    }

    public interface ItemLongClickListener {
        /**
         * Receives the long-pressed row's index, captured at its latest bind.
         */
        void itemLongClick(int pos);
    }

    /**
     * Shares its name with the tap setter, and Java picks between the two by the argument's
     * declared type. A bare null literal is ambiguous between them and does not compile without a
     * cast.
     */
    public void setItemClickListener(ItemShareClickListener itemShareClickListener) {
        mItemShareClickListener = itemShareClickListener;
    }

    public interface ItemShareClickListener {
        /**
         * Receives the index of the row whose share icon was tapped, captured at its latest bind.
         */
        void itemShareClick(int pos);
    }
}
