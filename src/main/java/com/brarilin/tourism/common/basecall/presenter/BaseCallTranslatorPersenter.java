/*
 * Decides whether a call may start and reports the outcome to a BaseCallTranslatorView.
 * prepareCall checks login first, then an active order held in the application's translator info.
 * Only after both pass does it fetch user statistics asynchronously and compare the remaining
 * minutes for the order type. Loading is shown before that fetch and dismissed in both of its
 * callbacks. cancleOrder and the recall-confirm flag are the two ways past the active-order check.
 */
package com.brarilin.tourism.common.basecall.presenter;

import android.content.Context;

import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.usercenter.data.model.UserStaticsEntity;
import com.brarilin.tourism.common.basecall.bean.OrderType;
import com.brarilin.tourism.common.inter.UserStaticsDataListener;
import com.test.AppHelper;
import com.test.CallType;

/**
 * 呼叫前校验: 登录、进行中的订单、套餐剩余时长
 */
public class BaseCallTranslatorPersenter {

    public Context mContext;
    public BaseCallTranslatorView mView;
    /**
     * 用户已确认放弃进行中的订单重新呼叫
     */
    public boolean mCancleRecallConfirm;

    public BaseCallTranslatorPersenter(Context context, BaseCallTranslatorView view) {
        mContext = context;
        mView = view;
    }

    public void setCancleRecallConfirm(boolean cancleRecallConfirm) {
        mCancleRecallConfirm = cancleRecallConfirm;
    }

    /**
     * 查询是否可以拨打
     */
    public void prepareCall(final String srcLanId, final String tarLanId, final OrderType orderType, final CallType callType,
                            final String translatorId, final String callLocal, final String callSource) {
        if (!AppHelper.isLoggedIn(mContext)) {
            mView.isUnlogin();
            return;
        }
        // Once setCancleRecallConfirm(true) has run, an existing order no longer stops the call
        // for as long as the flag stays true.
        if (AppHelper.getTeApplication(mContext).getTranslatorInfo() != null && !mCancleRecallConfirm) {
            mView.showHasOrderDialog(srcLanId, tarLanId, orderType, callType, translatorId, callLocal, callSource);
            return;
        }
        mView.showLoading();
        AppHelper.fetchUserStatics(mContext, new UserStaticsDataListener() {
            @Override
            public void onSuccess(UserStaticsEntity.UserStaticsInfo userStaticsInfo) {
                mView.dismissLoading();
                // 语音订单看语音时长, 其他订单看图文时长
                int remain = orderType == OrderType.Voice ? userStaticsInfo.getTime() : userStaticsInfo.getTextTime();
                if (remain > 0) {
                    mView.canCall(srcLanId, tarLanId, orderType, callType, translatorId, callLocal, callSource);
                } else {
                    mView.showNoPackageDialog(orderType);
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                // A failed fetch ends with a toast only; the view gets neither canCall nor the
                // no-package dialog.
                mView.dismissLoading();
                ToastUtil.showMessage(R.string.common_net_busy);
            }
        });
    }

    /**
     * 取消与机器翻译的订单
     */
    public void cancleOrder() {
        AppHelper.getTeApplication(mContext).setTranslatorInfo(null);
    }
}
