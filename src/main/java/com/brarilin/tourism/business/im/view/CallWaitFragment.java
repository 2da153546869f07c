/*
 * Shows the screen a caller sees while an order waits for a translator: a countdown, rotating tip
 * strings, a background chosen by target language, and cancel dialogs. After onCreateView binds
 * the views, onViewCreated loads data and tip strings (iniData), then starts the tip rotation
 * (initView), which reposts itself through mHandler every JI_TANG_TIME ms. startCountTime, called
 * from outside, records mStartCountDown and runs a COUNT_DOWN-second timer whose finish switches
 * to the prior-content UI. The close icon uses that start time to pick the 5-second or the later
 * cancel dialog. stopCountTime and onDestroy cancel the timer, and onDestroy also removes pending
 * rotation posts.
 */
package com.brarilin.tourism.business.im.view;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.adhoc.adhocsdk.AdhocTracker;
import com.brarilin.framework.base.BaseFragment;
import com.brarilin.framework.dialog.CommonDialog;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.im.presenter.CallWaitView;
import com.brarilin.tourism.common.ServiceConfigBean.CallWaitTipsBean;
import com.brarilin.tourism.common.basecall.bean.HangUpType;
import com.brarilin.tourism.common.basecall.bean.OrderType;
import com.test.AppContextHolder2;
import com.test.AppHelper;
import com.test.EventTracker;
import com.test.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Random;

/**
 * 等待翻译 倒计时等操作Fragment
 */
public class CallWaitFragment extends BaseFragment implements CallWaitView {
    /**
     * Length of the countdown in seconds; startCountTime shows 31' at once and runs the timer for
     * 31 * 1000 ms.
     */
    public static final int COUNT_DOWN = 31;

    public static final int JI_TANG_TIME = 5000;//鸡汤文切换的时间

    /**
     * Cached root view; onCreateView inflates only when this is null and otherwise returns the
     * same view again.
     */
    public View mFragmentCallWait;

    public CountDownTimer mCountDownTimer;

    public ImageView mImCallWaitIvClose;//关闭
    //初始状态倒数那时候更新的文字
    public TextView mImCallWaitTvTipsContent;
    //初始状态倒数倒计时
    public TextView mImCallWaitTvTime;
    //初始状态倒数完成展示时的按钮
    public Button mImCallWaitBtPriorContent;
    public TextSwitcher mImCallWaitTsJiTang;
    public LinearLayout mImCallWaitLlPrior;
    //背景
    public RelativeLayout mImCallWaitRl;

    /**
     * Wall-clock ms when startCountTime last ran; 0 means the countdown never started, which
     * onViewClicked treats like the first 5 seconds.
     */
    public long mStartCountDown;
    public Handler mHandler = new Handler();
    public Unbinder unbinder;
    /**
     * Pool of tip strings for changeJiTang; each string is removed once shown, and
     * initCallWaitData refills the pool when it empties.
     */
    public ArrayList<String> mJitang = new ArrayList<>();
    public TeApplication mTeApplication;
    public Random mRandom;
    public IMActivity mImActivity;

    public CommonDialog mCommonDialog;
    /**
     * Null until startCountTime sets it; any value other than Voice, null included, takes the
     * text-order branch in changToPriorUI, onViewClicked and showMax5CancleDialog.
     */
    public OrderType mOrderType;

    //提示译员已接单
    @Override
    public void changeTextTranslatorGetOrder() {
        if (mImCallWaitTvTipsContent != null) {
            mImCallWaitTvTipsContent.setText(R.string.call_wait_translator_get_order);
        }
    }

    @Override
    public void changToPriorUI() {
        mImCallWaitTvTime.setVisibility(View.GONE);
        mImCallWaitLlPrior.setVisibility(View.VISIBLE);
        if (mOrderType != OrderType.Voice) {
            mImCallWaitBtPriorContent.setText(R.string.im_call_wait_text_prior_content);
        } else {
            mImCallWaitBtPriorContent.setText(R.string.im_call_wait_voice_prior_content);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (mFragmentCallWait == null) {
            mFragmentCallWait = inflater.inflate(R.layout.fragment_call_wait, null);
        }
        // Binding runs on every onCreateView, even when the cached view is reused; onDestroyView
        // releases the previous binding.
        unbinder = ButterKnife.bind(this, mFragmentCallWait);
        return mFragmentCallWait;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // iniData must run before initView, because initView reads mImActivity, mTeApplication and
        // mRandom and needs mJitang already filled.
        iniData();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Removing the runnable ends the rotation loop; otherwise changeJiTang would keep
        // reposting itself after the fragment is destroyed.
        mHandler.removeCallbacks(mJiTangRunnable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * 默认数据 一些文字 获取我们的基础数据
     */
    private void iniData() {
        // The cast requires the host activity to be an IMActivity; any other host throws
        // ClassCastException here.
        mImActivity = (IMActivity) mFragmentActivity;

        mTeApplication = (TeApplication) mFragmentActivity.getApplicationContext();

        mRandom = new Random();

        initCallWaitData();
    }

    /**
     * 初始化鸡汤文数据
     */
    private void initCallWaitData() {
        // Parses the configured JSON into per-language tip groups and appends the strings of the
        // first group whose lang id matches: "1" for a "zh" app language, "2" otherwise. If no
        // group matches, mJitang is left unchanged. Because this only appends, calling it on an
        // emptied pool refills it with the same strings.
        ArrayList<CallWaitTipsBean> mTitles = new JsonParser().fromJson(mTeApplication.getConfigData().getCallWaitTips(), new
                TypeToken<ArrayList<CallWaitTipsBean>>() {
                }.getType());
        if (mTeApplication.getAppLanguage().contains("zh")) {//如果是中文版本
            for (CallWaitTipsBean bean : mTitles) {
                if (bean.getLangId().equals("1")) {
                    mJitang.addAll(bean.getCallWaitTips());
                    break;
                }
            }
        } else {
            for (CallWaitTipsBean bean : mTitles) {
                if (bean.getLangId().equals("2")) {
                    mJitang.addAll(bean.getCallWaitTips());
                    break;
                }
            }
        }
    }

    /**
     * 初始化等待页面
     */
    private void initView() {
        setBg();
        // The switcher gets its 1000 ms animations and view factory before changeJiTang sets its
        // first text.
        setViewDuration(1000, mImCallWaitTsJiTang);
        changeJiTang();
    }

    private void setBg() {
        String tarLanId;
        // The target language id is the activity's mTarLanId when that is non-empty; otherwise it
        // is the last saved value from preferences, defaulting to "1" for a "zh" app language and
        // "2" otherwise.
        if (TextUtils.isEmpty(mImActivity.mTarLanId)) {
            if (mTeApplication.getAppLanguage().contains("zh")) {
                tarLanId = PreferenceHelper.readString(getContext(), "sp_app_config_gd", "last_call_tar_lan", "1");
            } else {
                tarLanId = PreferenceHelper.readString(getContext(), "sp_app_config_gd", "last_call_tar_lan", "2");
            }
        } else {
            tarLanId = mImActivity.mTarLanId;
        }


        // The chosen drawable id is applied here and also handed to the activity through
        // setCallWaitBg.
        int id = AppHelper.pickCallWaitBackground(mFragmentActivity.getApplicationContext(), tarLanId);
        mImCallWaitRl.setBackgroundResource(id);
        mImActivity.setCallWaitBg(id);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_call_wait_iv_close:
                long mBackTime = System.currentTimeMillis();
                if (mStartCountDown == 0) {//没有开始过则直接到5s
                    show5SCancleDialog();
                    return;
                }
                // Example: a countdown started at 10000 and a tap at 13000 gives 3000 < 5000, so
                // the 5-second dialog opens; a tap at 16000 gives 6000, so the later dialog opens.
                if (mBackTime - mStartCountDown < 5 * 1000) {//前5秒内
                    show5SCancleDialog();
                } else {
                    showMax5CancleDialog();
                }
                break;
            case R.id.im_call_wait_bt_prior_content:
                // Text orders move the activity to the IM screen as FirstContent and log the
                // event; voice orders call coreKeepLive instead.
                if (mOrderType != OrderType.Voice) {
                    mImActivity.changeToIM(OrderType.FirstContent);
                    EventTracker.trackEvent(getContext(), "A_order_leave", "图文订单呼单30秒后出现先提交按钮的点击数PV");
                } else {
                    mImActivity.coreKeepLive();
                }
                break;
        }
    }

    /**
     * 设置鸡汤文切换的动画和文字样式
     */
    public void setViewDuration(int duration, TextSwitcher textSwitcher) {
        // Enter slides up from one own height below while fading 0 to 1; exit slides up by one own
        // height while fading 1 to 0; each part lasts duration ms, and AnimationSet(true) gives
        // the parts a shared interpolator.
        AnimationSet enteranimationSet = new AnimationSet(true);
        TranslateAnimation enteranimationTrans = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        enteranimationTrans.setDuration(duration);
        AlphaAnimation enterTextAlp = new AlphaAnimation(0.0f, 1.0f);
        enterTextAlp.setDuration(duration);
        enteranimationSet.addAnimation(enteranimationTrans);
        enteranimationSet.addAnimation(enterTextAlp);

        AnimationSet exitanimationSet = new AnimationSet(true);
        TranslateAnimation exitanimationTrans = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        exitanimationTrans.setDuration(duration);
        AlphaAnimation exitTextAlp = new AlphaAnimation(1.0f, 0.0f);
        exitTextAlp.setDuration(duration);
        exitanimationSet.addAnimation(exitanimationTrans);
        exitanimationSet.addAnimation(exitTextAlp);

        textSwitcher.setInAnimation(enteranimationSet);
        textSwitcher.setOutAnimation(exitanimationSet);

        textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                // Builds the TextViews the switcher alternates between: 12 sp text, at most 3
                // lines, grey, full width.
                TextView textView = new TextView(getActivity());
                textView.setTextSize(12);
                textView.setMaxLines(3);
                textView.setTextColor(Color.parseColor("#999999"));
                textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                return textView;
            }
        });
    }

    /**
     * 呼叫前5秒点击取消 给出的dialog
     */
    @Override
    public void show5SCancleDialog() {
        EventTracker.trackEvent(getContext(), "A_order_cancel_5s", "呼单5s内取消按钮点击数");

        // The flag picks text set A (value 1, also the default) or set B; it is final so the click
        // listeners log event names for the same set.
        final int mFlag5sCancle = AdhocTracker.getFlag("call_translator_5s_cancle", 1);
        String mTitle;
        String mMessage;
        String mRight;
        String mLeft;
        if (mFlag5sCancle == 1) {
            mTitle = getResources().getString(R.string.im_call_wait_5s_bate_a_cancle);
            mMessage = getResources().getString(R.string.im_call_wait_5s_bate_a_cancle_content);
            mRight = getResources().getString(R.string.common_cancle);
            mLeft = getResources().getString(R.string.common_sure);
        } else {
            mTitle = getResources().getString(R.string.im_call_wait_5s_bate_b_cancle);
            mMessage = getResources().getString(R.string.im_call_wait_5s_bate_b_cancle_content);
            mLeft = getResources().getString(R.string.im_call_wait_5s_bate_b_left);
            mRight = getResources().getString(R.string.im_call_wait_5s_bate_b_right);
        }

        mCommonDialog = new CommonDialog(mFragmentActivity);
        mCommonDialog.setContent(mTitle, mMessage, mLeft, mRight);
        // Left confirms the cancel: it logs, clears the call through AppContextHolder2 and
        // finishes the order as NORMAL_CANCLE_ORDER. Right only logs that the user chose to keep
        // waiting.
        mCommonDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void clickLeft(Dialog dialog) {
                if (mFlag5sCancle == 1) {
                    EventTracker.trackEvent(getContext(), "A_order_cancel_Astop", "A确定取消");
                } else {
                    EventTracker.trackEvent(getContext(), "A_order_cancel_Bstop", "B版确定取消");
                }

                //微线上埋点工具
                AdhocTracker.track("click_cancle_order", 1);

                AppContextHolder2.getInstance().clearCall();
                mImActivity.finishOrder(HangUpType.NORMAL_CANCLE_ORDER);
            }

            @Override
            public void clickRight(Dialog dialog) {
                if (mFlag5sCancle == 1) {
                    EventTracker.trackEvent(getContext(), "A_order_cancel_Ago", "A版本放弃取消");
                } else {
                    EventTracker.trackEvent(getContext(), "A_order_cancel_Bgo", "B版本放弃取消");
                }
                AdhocTracker.track("click_wait_translator", 1);
            }
        });
        mCommonDialog.show();
    }

    /**
     * 呼叫5秒后点击取消 给出的dialog
     */
    @Override
    public void showMax5CancleDialog() {
        // Each call builds a new dialog and overwrites mCommonDialog, so stopCountTime can only
        // dismiss the most recent one.
        mCommonDialog = new CommonDialog(mFragmentActivity);
        if (mOrderType != OrderType.Voice) {//如果是文字版
            // Title is empty; left cancels the call as in the 5-second dialog, and right moves
            // text orders to the IM screen as FirstContent.
            mCommonDialog.setContent("", getResources().getString(R.string.im_call_wait_canle_text_call_content), getResources().getString(R.string.im_call_wait_canle_call), getResources().getString(R.string.im_call_wait_cancle_prior_content));
            mCommonDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {

                @Override
                public void clickLeft(Dialog dialog) {
                    AppContextHolder2.getInstance().clearCall();
                    mImActivity.finishOrder(HangUpType.NORMAL_CANCLE_ORDER);
                }

                @Override
                public void clickRight(Dialog dialog) {//点击先提交翻译
                    mImActivity.changeToIM(OrderType.FirstContent);
                }
            });
        } else {
            mCommonDialog.setContent("", getResources().getString(R.string.im_call_wait_canle_voice_call_content), getResources().getString(R.string.im_call_wait_canle_call), getResources().getString(R.string.im_call_wait_voice_prior_content));
            mCommonDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {

                @Override
                public void clickLeft(Dialog dialog) {
                    AppContextHolder2.getInstance().clearCall();
                    mImActivity.finishOrder(HangUpType.NORMAL_CANCLE_ORDER);
                }

                @Override
                public void clickRight(Dialog dialog) {
                    mImActivity.coreKeepLive();
                }
            });
        }

        mCommonDialog.show();
    }

    public void startCountTime(OrderType type) {
        // Resets the UI to the countdown state and records the order type and start time before
        // the timer runs.
        mImCallWaitTvTime.setVisibility(View.VISIBLE);
        mImCallWaitLlPrior.setVisibility(View.GONE);
        mOrderType = type;
        mStartCountDown = System.currentTimeMillis();//用于判断是否在前5秒内取消
        mImCallWaitTvTime.setText(COUNT_DOWN + "'");
        mCountDownTimer = new CountDownTimer(COUNT_DOWN * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Ticks arrive about every 1000 ms; integer division truncates, so 29600 ms left
                // displays 29'.
                mImCallWaitTvTime.setText(millisUntilFinished / 1000 + "'");
            }

            public void onFinish() {
                changToPriorUI();
            }
        };
        mCountDownTimer.start();
    }

    /**
     * 切换翻译鸡汤文
     */
    private void changeJiTang() {
        // mJitang must hold at least one entry here, since nextInt(0) throws
        // IllegalArgumentException.
        int mRandomPosition = mRandom.nextInt(mJitang.size());
        String jiTang = mJitang.get(mRandomPosition);
        // Removing the shown string prevents repeats until every string has appeared once.
        // Example: with 3 strings, the third call empties the pool and refills it to 3 before the
        // next draw.
        mJitang.remove(mRandomPosition);
        if (mJitang.size() == 0) {
            initCallWaitData();
        }
        mImCallWaitTsJiTang.setText(jiTang);
        // Each run schedules the next, so a string changes every 5000 ms until onDestroy removes
        // the callback.
        mHandler.postDelayed(mJiTangRunnable, JI_TANG_TIME);
    }

    /**
     * Holding this runnable in a field lets onDestroy remove the exact instance that changeJiTang
     * posts.
     */
    public Runnable mJiTangRunnable = new Runnable() {
        @Override
        public void run() {
            changeJiTang();
        }
    };

    /**
     * 停止计时 隐藏dialog
     */
    public void stopCountTime() {
        // Safe to call before startCountTime: the timer may still be null, and the dialog is
        // dismissed only when it exists and is showing.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
    }
}
