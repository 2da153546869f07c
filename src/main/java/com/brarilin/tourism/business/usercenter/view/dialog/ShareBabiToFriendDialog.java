/*
 * Shows a full-screen dialog for giving coins to a friend, where the user picks one message tag
 * and confirms. On construction the layout is inflated, and setFriendType builds one tappable
 * label for each tag parsed from the app config, with the first tag selected. setContent then
 * stores the friend name and coin amount and fills the header texts. Tapping a label runs
 * changeFriendType, which moves the selection and rewrites the message from that tag. The confirm
 * button hands the selected tag to ShareBabiListener without dismissing, while the cancel image
 * dismisses.
 */
package com.brarilin.tourism.business.usercenter.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarilin.framework.widget.AutoWrapGroupView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.common.bean.ShareBabiTagBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.AppHelper;
import com.test.EventTracker;
import com.test.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Description: 分享巴币到好友弹窗
 */
public class ShareBabiToFriendDialog extends Dialog implements View.OnClickListener {
    public TextView mShareBabiTvTitle;
    public TextView mShareBabiTvFriendName;
    public TextView mShareBabiTvFriendPhoneNum;
    public TextView mShareBabiTvGiveBabiNum;
    public AutoWrapGroupView mShareBabiAotowgvFriendType;
    public TextView mShareBabiTvGiveFriendContent;
    public Button mShareBabiBtSureGiveBabi;
    public ImageView mShareBabiIvCancleGiveBabi;
    public ShareBabiListener mShareBabiListener;
    /**
     * Holds the parsed tags. Each entry's index equals the child index of its label in
     * mShareBabiAotowgvFriendType, because labels are added in list order, and changeFriendType
     * relies on that.
     */
    public ArrayList<ShareBabiTagBean> mShareBabiTagBeanArrayList;
    /**
     * Set by setContent and read again on every tag tap to fill the xxx placeholder.
     */
    public String mGiveBabiNum;
    /**
     * When this is empty, tag taps also rewrite the title and the friend name line with the tag
     * text.
     */
    public String mFriendName;

    public interface ShareBabiListener {
        void onSureGive(ShareBabiTagBean shareBabiTagBean);
    }

    public ShareBabiToFriendDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ShareBabiToFriendDialog(Context context) {
        this(context, R.style.middleDialog);

    }

    public ShareBabiToFriendDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    private void initDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_share_babi_to_friend, null);
        setContentView(view);
        mShareBabiTvTitle = findViewById(R.id.share_babi_tv_title);
        mShareBabiTvFriendName = findViewById(R.id.share_babi_tv_friend_name);
        mShareBabiTvFriendPhoneNum = findViewById(R.id.share_babi_tv_friend_phone_num);
        mShareBabiTvGiveBabiNum = findViewById(R.id.share_babi_tv_give_babi_num);
        mShareBabiAotowgvFriendType = findViewById(R.id.share_babi_aotowgv_friend_type);
        mShareBabiTvGiveFriendContent = findViewById(R.id.share_babi_tv_give_friend_content);
        mShareBabiBtSureGiveBabi = findViewById(R.id.share_babi_bt_sure_give_babi);
        mShareBabiBtSureGiveBabi.setOnClickListener(this);
        mShareBabiIvCancleGiveBabi = findViewById(R.id.share_babi_iv_cancle_give_babi);
        mShareBabiIvCancleGiveBabi.setOnClickListener(this);
        // Must run after the views are found, since it adds the tag labels to
        // mShareBabiAotowgvFriendType.
        setFriendType(context);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window fills the screen in both directions, and unlike the success dialog it can be
        // cancelled by the back key or an outside tap.
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void setFriendType(Context context) {
        mShareBabiAotowgvFriendType.setGrivate(2);
        TeApplication app = AppHelper.getTeApplication(context);
        String shareCoinTagContent;
        // Any app language containing "zh" takes the Chinese tag JSON from the config, and every
        // other language takes the English one.
        if (app.getAppLanguage().contains("zh")) {
            shareCoinTagContent = app.getConfigData().getShareCoinTagContent();
        } else {
            shareCoinTagContent = app.getConfigData().getShareCoinTagContentEn();
        }
        // The Gson TypeToken captures the generic ArrayList<ShareBabiTagBean> type so the parser
        // can build typed elements.
        Type type = new TypeToken<ArrayList<ShareBabiTagBean>>() {
        }.getType();
        mShareBabiTagBeanArrayList = (ArrayList<ShareBabiTagBean>) new JsonParser().fromJson(shareCoinTagContent, type);
        // Marks the first tag selected before the labels are built, so its label starts
        // highlighted. setContent also assumes this first entry is the default.
        mShareBabiTagBeanArrayList.get(0).setCheck(true);
        for (int i = 0; i < mShareBabiTagBeanArrayList.size(); i++) {
            ShareBabiTagBean shareBabiTagBean = mShareBabiTagBeanArrayList.get(i);
            TextView view = new TextView(context);
            view.setTextSize(14);
            // Text size is in sp and padding in pixels, which are the units
            // TextView.setTextSize(float) and View.setPadding take.
            view.setPadding(15, 10, 15, 10);
            view.setText(shareBabiTagBean.getTag());
            if (shareBabiTagBean.isCheck()) {
                view.setTextColor(Color.WHITE);
                view.setBackgroundResource(R.drawable.common_shape_corn_bg_blue_5);
            } else {
                view.setTextColor(Color.parseColor("#666666"));
                view.setBackgroundResource(R.drawable.common_line_corn_bg_greyc_5);
            }
            // Each label stores its list index so the shared click handler can find the matching
            // bean.
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    changeFriendType(index);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });
            mShareBabiAotowgvFriendType.addView(view);
        }
    }

    /**
     * Walks every tag once. The tapped tag is highlighted and checked, and all others are greyed
     * and unchecked, so exactly one stays checked after the call.
     */
    private void changeFriendType(int position) {
        EventTracker.trackEvent(getContext(), "A_pcenter_sharetcoin_share_tag", "个人中心_分享巴币_分享给好友_选择标签");
        for (int i = 0; i < mShareBabiTagBeanArrayList.size(); i++) {
            ShareBabiTagBean shareBabiTagBean = mShareBabiTagBeanArrayList.get(i);
            if (i == position) {
                TextView tv = (TextView) mShareBabiAotowgvFriendType.getChildAt(i);
                tv.setTextColor(Color.WHITE);
                tv.setBackgroundResource(R.drawable.common_shape_corn_bg_blue_5);
                shareBabiTagBean.setCheck(true);
                String content;
                String giveBabiNum = this.mGiveBabiNum;
                // Each xxx in the tag content is replaced by the stored coin amount. For example,
                // "Here are xxx coins" with mGiveBabiNum "50" becomes "Here are 50 coins". Content
                // without xxx is shown as it is.
                if (shareBabiTagBean.getContent().contains("xxx")) {
                    content = shareBabiTagBean.getContent().replace("xxx", giveBabiNum);
                } else {
                    content = shareBabiTagBean.getContent();
                }
                // With no friend name, the title and the person line name the tag instead. With a
                // name, they keep the text set by setContent.
                if (TextUtils.isEmpty(this.mFriendName)) {
                    mShareBabiTvTitle.setText(String.format(getContext().getString(R.string.share_babi_give_to_friend), shareBabiTagBean.getTag()));
                    mShareBabiTvFriendName.setText(String.format(getContext().getString(R.string.share_babi_share_person_type), shareBabiTagBean.getTag()));
                }
                mShareBabiTvGiveFriendContent.setText(content);
            } else {
                TextView tv = (TextView) mShareBabiAotowgvFriendType.getChildAt(i);
                tv.setTextColor(Color.parseColor("#666666"));
                tv.setBackgroundResource(R.drawable.common_line_corn_bg_greyc_5);
                shareBabiTagBean.setCheck(false);
            }

        }
    }

    public ShareBabiListener getShareBabiListener() {
        return mShareBabiListener;
    }

    public void setShareBabiListener(ShareBabiListener shareBabiListener) {
        mShareBabiListener = shareBabiListener;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_babi_bt_sure_give_babi:
                // Takes the first checked tag. If no tag is checked or no listener is set, the
                // click does nothing besides tracking.
                ShareBabiTagBean currentCheckShareBabiTagBean=null;
                for (ShareBabiTagBean shareBabiTagBean : mShareBabiTagBeanArrayList) {
                    if(shareBabiTagBean.isCheck()){
                        currentCheckShareBabiTagBean=shareBabiTagBean;
                        break;
                    }

                }
                if (mShareBabiListener != null&&currentCheckShareBabiTagBean!=null) {
                    // The dialog stays open here, so closing it after confirmation is left to the
                    // listener or the caller.
                    mShareBabiListener.onSureGive(currentCheckShareBabiTagBean);
                }
                break;
            case R.id.share_babi_iv_cancle_give_babi:
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Call this after construction and before any tag tap, since changeFriendType reads the
     * mGiveBabiNum and mFriendName stored here.
     */
    public void setContent(String friendName, String friendPhoneNum, String giveBabiNum) {
        this.mGiveBabiNum = giveBabiNum;
        this.mFriendName = friendName;
        // An empty or null name puts the common_friend string in the title and hides the person
        // line. The line's text is still set, and later tag taps overwrite it.
        if (TextUtils.isEmpty(friendName)) {
            mShareBabiTvTitle.setText(String.format(getContext().getString(R.string.share_babi_give_to_friend), getContext().getResources().getString(R.string.common_friend)));
            mShareBabiTvFriendName.setVisibility(View.GONE);
            mShareBabiTvFriendName.setText(String.format(getContext().getString(R.string.share_babi_share_person_type), getContext().getResources().getString(R.string.common_friend)));
        } else {
            mShareBabiTvTitle.setText(String.format(getContext().getString(R.string.share_babi_give_to_friend), friendName));
            mShareBabiTvFriendName.setVisibility(View.VISIBLE);
            mShareBabiTvFriendName.setText(String.format(getContext().getString(R.string.share_babi_share_person_type), friendName));

        }
        mShareBabiTvFriendPhoneNum.setText(String.format(getContext().getString(R.string.share_babi_share_person_phone_num), friendPhoneNum));
        mShareBabiTvGiveBabiNum.setText(String.format(getContext().getString(R.string.share_babi_share_babi_num), giveBabiNum));
        // The message comes from the first tag, which setFriendType marked as checked, with xxx
        // replaced the same way changeFriendType does it.
        String content;
        if (mShareBabiTagBeanArrayList.get(0).getContent().contains("xxx")) {
            content = mShareBabiTagBeanArrayList.get(0).getContent().replace("xxx", mGiveBabiNum);
        } else {
            content = mShareBabiTagBeanArrayList.get(0).getContent();
        }
        mShareBabiTvGiveFriendContent.setText(content);
    }
}
