/*
 * Builds the pop-up menus and notification views of the IM screens, each from its own layout, and
 * turns taps on their entries into calls on a listener interface declared just above its builder.
 * The four PopupWindow builders inflate a layout, and some of them hide or show entries from
 * boolean flags. They wire each entry to dismiss the window and call its listener method, set
 * focus, outside touch and a transparent background, and return the window unshown, so the caller
 * decides where to show it. The two translator builders instead hand the inflated view to
 * BaseActivity.addPopupWindow, and their fling and call handlers call canclePopuCountdown before
 * the listener. Every click handler ends by passing the clicked view to
 * SensorsDataAutoTrackHelper.trackViewOnClick.
 */
package com.brarilin.tourism.business.im.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.iolht.bean.TranslatorInfoBean;
import com.brarilin.tourism.R;
import com.brarilin.tourism.common.widget.DoubliClickLinearLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.AppHelper;

public class ImPopupwindow {

    public interface TelephoneCallSelectPictureListener {
        void onClickAblum();

        void onClickCamera();
    }

    /**
     * Creates a menu with an album entry and a camera entry but does not show it. The listener
     * must be non-null, because both handlers call it without a check.
     */
    public static PopupWindow showTelephoneCallSelectPicture(Context context, final TelephoneCallSelectPictureListener
            telephoneCallSelectPictureListener) {
        View v = LayoutInflater.from(context).inflate(R.layout.popupwindow_im_telephone_picture_select, null);
        final TextView select_pic_ablum = v.findViewById(R.id.im_pop_tv_select_pic_from_ablum);
        final TextView select_pic_camera = v.findViewById(R.id.im_pop_tv_select_pic_from_camera);
        // Both sizes wrap the inflated content, so the menu takes the size its layout measures to
        // rather than a fixed one.
        final PopupWindow popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        select_pic_ablum.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Dismisses first and only then calls the listener, so the menu is already closed
                // when onClickAblum runs.
                popupWindow.dismiss();
                telephoneCallSelectPictureListener.onClickAblum();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        select_pic_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                popupWindow.dismiss();
                telephoneCallSelectPictureListener.onClickCamera();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Focusable lets the window take key events such as back. Outside-touchable together with
        // a background drawable lets a touch outside dismiss it. ColorDrawable(0) is fully
        // transparent, so the layout's own look is kept.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        return popupWindow;
    }


    /**
     * Callback for the long-press menu on a message. A method can only fire for an entry that the
     * builder's flags leave visible.
     */
    public interface IMLongPressListener {
        void onCollect();

        void onCopy();

        void onRead();

        void onShare();
    }

    /**
     * @param isCollect 是否有收藏,默认有 false 隐藏收藏布局
     * @param isCopy    是否有复制,默认有 false 隐藏复制布局
     * @param isRead    是否有朗读操作,默认有 false 隐藏朗读布局
     * @param isShare   是否有分享,默认没有.ture 展示
     */
    public static PopupWindow imLongPressPopupwindow(Context context, boolean isCollect, boolean isCopy, boolean
            isRead, boolean isShare, final IMLongPressListener imLongPressListener) {
        // Creates the long-press menu unshown. imLongPressListener must be non-null, because no
        // handler checks it. A false flag hides its text entry and the view beside it, and a true
        // flag leaves both as the layout has them. Example: (true, true, false, false) keeps
        // collect, im_pop_v_copy and copy, and hides read, share and their views.
        View v = LayoutInflater.from(context).inflate(R.layout.popupwindow_im_long_press, null);
        final TextView im_pop_tv_collect = v.findViewById(R.id.im_pop_tv_collect);
        final View im_pop_v_copy = v.findViewById(R.id.im_pop_v_copy);
        final TextView im_pop_tv_copy = v.findViewById(R.id.im_pop_tv_copy);
        final View im_pop_v_read = v.findViewById(R.id.im_pop_v_read);
        final TextView im_pop_tv_read = v.findViewById(R.id.im_pop_tv_read);
        final View im_pop_v_share = v.findViewById(R.id.im_pop_v_share);
        final TextView im_pop_tv_share = v.findViewById(R.id.im_pop_tv_share);
        // Hiding collect also hides im_pop_v_copy, the same view that a false isCopy hides. So
        // with isCollect false and isCopy true, the copy text shows without that view.
        if (!isCollect) {
            im_pop_tv_collect.setVisibility(View.GONE);
            im_pop_v_copy.setVisibility(View.GONE);
        }
        if (!isCopy) {
            im_pop_v_copy.setVisibility(View.GONE);
            im_pop_tv_copy.setVisibility(View.GONE);
        }
        if (!isRead) {
            im_pop_v_read.setVisibility(View.GONE);
            im_pop_tv_read.setVisibility(View.GONE);
        }
        if (!isShare) {
            im_pop_v_share.setVisibility(View.GONE);
            im_pop_tv_share.setVisibility(View.GONE);
        }
        // Width follows the content. Height is fixed to what SystemUtil.dip2qx returns for 48 in
        // this context, so it does not follow the content.
        final PopupWindow popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, SystemUtil.dip2qx
                (context, 48f));
        im_pop_tv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Unlike the other three entries, collect calls the listener before dismissing the
                // window.
                imLongPressListener.onCollect();
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        im_pop_tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                popupWindow.dismiss();
                imLongPressListener.onCopy();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        im_pop_tv_read.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                popupWindow.dismiss();
                imLongPressListener.onRead();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        im_pop_tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                popupWindow.dismiss();
                imLongPressListener.onShare();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Same dismissal setup as in showTelephoneCallSelectPicture.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        return popupWindow;
    }


    /**
     * IM 多选弹窗的点击回调
     */
    public interface IMMultListener {
        void onCollect();

        void onShare();

    }
    /**
     * Creates the multi-select menu unshown. A null listener is allowed: both handlers check it,
     * and with null a tap only dismisses.
     */
    public static PopupWindow imMultPopupwindow(Context context, boolean isCollect, final IMMultListener
            imMultListener) {
        View v = LayoutInflater.from(context).inflate(R.layout.popupwindow_im_mult, null);
        final TextView im_pop_tv_collect = v.findViewById(R.id.im_pop_mult_tv_collect);
        final View im_pop_v_share = v.findViewById(R.id.im_pop_v_share);
        final TextView im_pop_tv_share = v.findViewById(R.id.im_pop_mult_tv_share);
        // Only a true isCollect changes visibility here, by making the share text and
        // im_pop_v_share visible. With false, both keep whatever visibility the layout gives them.
        if (isCollect) {
            im_pop_v_share.setVisibility(View.VISIBLE);
            im_pop_tv_share.setVisibility(View.VISIBLE);
        }
        final PopupWindow popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        im_pop_tv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                popupWindow.dismiss();
                if (imMultListener != null) {
                    imMultListener.onCollect();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        im_pop_tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                popupWindow.dismiss();
                if (imMultListener != null) {
                    imMultListener.onShare();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Same dismissal setup as in showTelephoneCallSelectPicture.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        return popupWindow;
    }



    /**
     * 翻译员弹窗的点击回调
     */
    public interface TranslatorReplyPopListener {
        void onClickCancle(TranslatorInfoBean translatorInfoBean);

        void onCall(TranslatorInfoBean translatorInfoBean);
    }
    /**
     * Hands the inflated view to activity.addPopupWindow(v, 55, null) instead of returning a
     * window. translatorInfoBean and its language direction must be non-null, and the listener is
     * called without a check. In both the fling and call handlers, canclePopuCountdown runs before
     * the listener.
     */
    public static void showTranslatorReplyPop(final BaseActivity activity, final TranslatorInfoBean translatorInfoBean,
                                              final TranslatorReplyPopListener translatorReplyPopListener) {
        View v = LayoutInflater.from(activity).inflate(R.layout.notifycation_im_get_order, null);
        CircleImageView reply_civ_translator_image = v.findViewById(R.id.im_replay_civ_translator_image);
        TextView im_reply_tv_src_tar_lan = v.findViewById(R.id.im_reply_tv_src_tar_lan);
        ImageView im_reply_iv_call = v.findViewById(R.id.im_reply_iv_call);
        DoubliClickLinearLayout notifycation_ll = v.findViewById(R.id.notifycation_ll);
        // With an empty image value the view keeps the image its layout sets. Otherwise the image
        // is loaded through ImageLoader.withNoInto.
        if (!TextUtils.isEmpty(translatorInfoBean.getImage())) {
            ImageLoader.withNoInto(activity, reply_civ_translator_image, translatorInfoBean.getImage(), R.drawable
                    .common_translator_image);
        }
        String llangDirection = translatorInfoBean.getLangDirection();
        // The direction is split on '-' into source and target codes. For "en-zh" the text becomes
        // getLangName("en") + "<->" + getLangName("zh"). Without a '-', the text view keeps its
        // layout text.
        if (llangDirection.contains("-")) {
            String[] langArr = llangDirection.split("-");
            String strName = AppHelper.getLangName(activity, langArr[0]);
            String tarName = AppHelper.getLangName(activity, langArr[1]);
            im_reply_tv_src_tar_lan.setText(strName + "<->" + tarName);
        }

        // A fling in any direction counts as cancel here, while showTranslatorExceptionHangupPop
        // reacts only to an upward one.
        notifycation_ll.setOnFlingListener(new DoubliClickLinearLayout.OnFlingListener() {
            @Override
            public void onFling(View v, DoubliClickLinearLayout.FlingDirect flingDirect) {
                activity.canclePopuCountdown();
                translatorReplyPopListener.onClickCancle(translatorInfoBean);
            }
        });
        im_reply_iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                activity.canclePopuCountdown();
                translatorReplyPopListener.onCall(translatorInfoBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The view is not returned. Its display and removal are left to the activity that receives
        // it here.
        activity.addPopupWindow(v, 55, null);
    }


    /**
     * Reuses the notification layout of showTranslatorReplyPop, but moves the translator name and
     * language pair into the title. The line that showed the pair is filled with the
     * im_exception_content string instead. The same non-null requirements apply.
     */
    public static void showTranslatorExceptionHangupPop(final BaseActivity activity, final TranslatorInfoBean translatorInfoBean, final TranslatorReplyPopListener translatorReplyPopListener) {
        View v = LayoutInflater.from(activity).inflate(R.layout.notifycation_im_get_order, null);
        CircleImageView reply_civ_translator_image = v.findViewById(R.id.im_replay_civ_translator_image);
        TextView im_reply_tv_src_tar_lan = v.findViewById(R.id.im_reply_tv_src_tar_lan);
        TextView tvTitle = v.findViewById(R.id.im_reply_tv_title);
        DoubliClickLinearLayout notifycation_ll = v.findViewById(R.id.notifycation_ll);
        ImageView im_reply_iv_call = v.findViewById(R.id.im_reply_iv_call);
        if (!TextUtils.isEmpty(translatorInfoBean.getImage())) {
            ImageLoader.withNoInto(activity, reply_civ_translator_image, translatorInfoBean.getImage(), R.drawable
                    .common_translator_image);
        }
        // For userName "A" and direction "en-zh", the title reads "A   " + getLangName("en") +
        // "<->" + getLangName("zh"). Without a '-', the title is just the name.
        String translatorName = translatorInfoBean.getUserName();
        String llangDirection = translatorInfoBean.getLangDirection();
        if (llangDirection.contains("-")) {
            String[] langArr = llangDirection.split("-");
            String strName = AppHelper.getLangName(activity, langArr[0]);
            String tarName = AppHelper.getLangName(activity, langArr[1]);
            translatorName = translatorName + "   " + strName + "<->" + tarName;
        }
        tvTitle.setText(translatorName);
        im_reply_tv_src_tar_lan.setText(R.string.im_exception_content);

        notifycation_ll.setOnFlingListener(new DoubliClickLinearLayout.OnFlingListener() {
            @Override
            public void onFling(View v, DoubliClickLinearLayout.FlingDirect flingDirect) {
                // Only an upward fling cancels. Other directions are ignored, and the view stays.
                if (flingDirect == DoubliClickLinearLayout.FlingDirect.Top) {
                    activity.canclePopuCountdown();
                    translatorReplyPopListener.onClickCancle(translatorInfoBean);
                }
            }
        });
        im_reply_iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                activity.canclePopuCountdown();
                translatorReplyPopListener.onCall(translatorInfoBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        activity.addPopupWindow(v, 55, null);
    }

    /**
     * Callback for the call-translator menu. Each method receives the entry view that was tapped.
     */
    public interface ImCallTranslatorListener {
        void onClickTextCall(View view);

        void onClickPictureCall(View view);

        void onClickVoiceCall(View view);
    }

    /**
     * Creates the call menu unshown, with text, picture and voice entries. Each tap dismisses the
     * window, then passes the tapped view to the matching listener method. A null listener is
     * allowed, and with null a tap only dismisses.
     */
    public static PopupWindow imCalltTranslatorPopupwindow(Context context, final ImCallTranslatorListener imCallTranslatorListener) {
        View v = LayoutInflater.from(context).inflate(R.layout.popupwindow_im_call_translator, null);
        final TextView im_tv_text_call = v.findViewById(R.id.im_tv_text_call);
        final TextView im_tv_picture_call = v.findViewById(R.id.im_tv_picture_call);
        final TextView im_tv_voice_call = v.findViewById(R.id.im_tv_voice_call);
        final PopupWindow popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        im_tv_text_call.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                popupWindow.dismiss();
                if (imCallTranslatorListener != null) {
                    imCallTranslatorListener.onClickTextCall(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        im_tv_picture_call.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                popupWindow.dismiss();
                if (imCallTranslatorListener != null) {
                    imCallTranslatorListener.onClickPictureCall(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        im_tv_voice_call.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                popupWindow.dismiss();
                if (imCallTranslatorListener != null) {
                    imCallTranslatorListener.onClickVoiceCall(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Same dismissal setup as in showTelephoneCallSelectPicture.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        return popupWindow;
    }
}
