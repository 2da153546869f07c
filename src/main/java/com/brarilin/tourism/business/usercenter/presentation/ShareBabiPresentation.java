/*
 * Drives the screen for giving coins to a friend. inidata picks which state the view shows from
 * the login state and the user's shareable maximum. dealShareData checks the phone and amount
 * typed into the view. shareBabi sends the gift through ShareBabiModel and builds the confirmation
 * text. dealShareData reads mUserStaticsInfo, which only inidata sets, so inidata must run first.
 */
package com.brarilin.tourism.business.usercenter.presentation;

import android.content.Context;
import android.text.TextUtils;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.RegularUtil;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.usercenter.data.model.UserStaticsEntity;
import com.brarilin.tourism.business.usercenter.modle.ShareBabiModel;
import com.brarilin.tourism.common.BaseHttpResultBean;
import com.brarilin.tourism.common.bean.ShareBabiTagBean;
import com.google.gson.reflect.TypeToken;
import com.test.AppHelper;
import com.test.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 分享比比
 */

public class ShareBabiPresentation {
    public Context mContext;
    public ShareBabiView mShareBabiView;
    public ShareBabiModel mShareBabiModel;
    /**
     * Statistics snapshot taken in inidata; its share maximum caps the amount accepted in
     * dealShareData.
     */
    public UserStaticsEntity.UserStaticsInfo mUserStaticsInfo;

    public ShareBabiPresentation(Context ctx, ShareBabiView shareBabiView) {
        mContext = ctx;
        mShareBabiView = shareBabiView;
        mShareBabiModel = new ShareBabiModel();
    }

    public void inidata() {
        TeApplication teApplication = AppHelper.getTeApplication(mContext);
        if (AppHelper.isLoggedIn(mContext)) {
            //已登录
            mUserStaticsInfo = teApplication.getUserStatics();
            if (mUserStaticsInfo == null) {
                mShareBabiView.showBabiInsufficient();
            } else {
                // 50 is the smallest gift, so the form is offered only when the maximum is at
                // least 50: a maximum of 49 shows the insufficient state and 50 shows the share
                // form.
                if (mUserStaticsInfo.getShareMaxCoin() - 50 >= 0) {
                    mShareBabiView.showShareBabi();
                } else {
                    mShareBabiView.showBabiInsufficient();
                }
            }
        } else {
            //未登录
            mShareBabiView.showUnlogin();
        }
    }

    public void dealShareData() {
        //1.拿到好友手机号(privatePhone)，并校验非空
        String privatePhone = mShareBabiView.getFriendPhone();
        //2.拿到要赠送的比比币，并校验金额是否合法
        String babiNum = mShareBabiView.getShareBabiNum();
        // Checks run in order and stop at the first failure: empty phone, bad format, the user's
        // own phone, empty amount, then the numeric checks.
        if (TextUtils.isEmpty(privatePhone)) {
            ToastUtil.showMessage(R.string.share_babi_friend_phone_hint);
        } else if (!RegularUtil.isMobileNumber(privatePhone)) {
            ToastUtil.showMessage(R.string.login_old_phone_error);
        } else if (privatePhone.equals(AppHelper.getTeApplication(mContext).getUserBean().getPhone())) {
            //输入不能是自己的手机号
            ToastUtil.showMessage(R.string.share_babi_unable_share_myself);
        } else {
            //3.校验赠送数量非空
            if (TextUtils.isEmpty(babiNum)){
                ToastUtil.showMessage(R.string.share_babi_give_babi_num_tips);
            } else {
                try {
                    // Text that is not a number or is beyond int range throws
                    // NumberFormatException, which the catch below turns into the
                    // please-input-number toast.
                    Integer babiNumInteger = Integer.valueOf(babiNum);
                    // Amounts under 50 are refused. Above the maximum, the view gets the
                    // shortfall, e.g. 120 typed with a maximum of 80 opens the buy dialog with
                    // "40"; otherwise the confirm dialog opens.
                    if (babiNumInteger.intValue() < 50) {
                        ToastUtil.showMessage(R.string.share_babi_min_num_babi);
                    } else if(babiNumInteger.intValue() > mUserStaticsInfo.getShareMaxCoin()){
                        //分享金额大于可分享的最大金额 跳出余额不足弹出框
                        mShareBabiView.showBuyBabiDialog(babiNumInteger - mUserStaticsInfo.getShareMaxCoin() + "");
                    } else {
                        mShareBabiView.showShareDialog();
                    }
                } catch (Exception e){
                    ToastUtil.showMessage(R.string.common_please_input_num);
                }
            }
        }
    }

    public void shareBabi(final ShareBabiTagBean shareBabiTagBean) {
        mShareBabiView.createLoaing();
        // Phone and amount are read from the view again at send time, so they are whatever the
        // fields hold now, not the values dealShareData checked.
        mShareBabiModel.shareBabi(mContext, mShareBabiView.getFriendPhone(),
                mShareBabiView.getShareBabiNum(), shareBabiTagBean.getTag(), shareBabiTagBean.getContent(),
                new FlexObserver<BaseHttpResultBean>() {
            @Override
            public void onError(Throwable e) {
                mShareBabiView.dismissLoading();
                ToastUtil.showMessage(R.string.common_net_busy);
            }

            @Override
            public void onNext(BaseHttpResultBean data) {
                mShareBabiView.dismissLoading();
                if (1 == data.getResult()) {
                    TeApplication teApplication = AppHelper.getTeApplication(mContext);
                    String nowLanguage = teApplication.getAppLanguage();
                    String shareCoinTagContent;
                    // Any language code containing "zh" uses the Chinese tag list, and every other
                    // language uses the English one.
                    if (nowLanguage.contains("zh")) {
                        shareCoinTagContent = teApplication.getConfigData().getShareCoinTagContent();
                    } else {
                        shareCoinTagContent = teApplication.getConfigData().getShareCoinTagContentEn();
                    }
                    //从配置文件里面的数组拿到需要替换的内容
                    Type type = new TypeToken<ArrayList<ShareBabiTagBean>>() {
                    }.getType();
                    // The config string is parsed as a JSON array of tag beans.
                    ArrayList<ShareBabiTagBean> list = (ArrayList<ShareBabiTagBean>) new JsonParser().fromJson(shareCoinTagContent, type);
                    //重置需要展示的内容
                    String replacedContent;
                    // When the chosen tag equals the last entry's tag, the text comes from the
                    // first entry instead of the chosen bean.
                    if (shareBabiTagBean.getTag().equals(list.get(list.size()-1).getTag())) {
                        replacedContent = list.get(0).getContent();
                    } else {
                        replacedContent = shareBabiTagBean.getContent();
                    }

                    String resultContent;
                    // Every "xxx" is replaced by the amount, e.g. "gave xxx" with 100 becomes
                    // "gave 100".
                    if (replacedContent.contains("xxx")) {
                        resultContent = replacedContent.replace("xxx", mShareBabiView.getShareBabiNum());
                    } else {
                        resultContent = replacedContent;
                    }


                    mShareBabiView.showShareConentDialog(mShareBabiView.getShareBabiNum(),resultContent);
                } else {
                    // Any result other than 1 shows the server's message as a toast.
                    ToastUtil.showMessage(data.getMsg());
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean doInBackground(BaseHttpResultBean userResultBean) {
                return false;
            }
        });
    }
}
