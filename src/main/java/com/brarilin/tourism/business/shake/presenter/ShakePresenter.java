/*
 * Connects the shake view to ShakeModel: each action shows loading, calls the model, then hides
 * loading and updates the view or shows a toast. Shaking requires a logged-in user, otherwise only
 * the login dialog is shown and no request is sent. In both listener-based actions a failure of
 * type 0 shows the server's message and any other type shows the busy-network text.
 */
package com.brarilin.tourism.business.shake.presenter;

import android.content.Context;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.shake.bean.ShakeGiftBean;
import com.brarilin.tourism.business.shake.model.ShakeModel;
import com.brarilin.tourism.common.BaseHttpResultBean;
import com.test.AppHelper;

/**
 * 描述：摇一摇presenter
 */
public class ShakePresenter {
    public Context mContext;
    public ShakeView mShakeView;
    public final ShakeModel mShakeModel;

    public ShakePresenter(Context mContext, ShakeView shakeView) {
        this.mContext = mContext;
        this.mShakeView = shakeView;
        this.mShakeModel = new ShakeModel();
    }

    /**
     * The login check comes before creatLoading, so when logged out no loading is shown and none
     * needs dismissing.
     */
    public void ShakePrize() {
        if (!AppHelper.isLoggedIn(mContext)) {
            mShakeView.showLoginDialog();
            return;
        }
        mShakeView.creatLoading();
        mShakeModel.ShakePrize(mContext, new ShakeModel.ShakePrizeListener() {

            @Override
            public void onSuccess(ShakeGiftBean shakeGiftBean) {
                mShakeView.dimissLoading();
                mShakeView.showShakeGiftDilog(shakeGiftBean);
            }

            @Override
            public void onFail(int failtype, String msg) {
                mShakeView.dimissLoading();
                // A failed shake also opens the claim result dialog with false before the toast.
                mShakeView.showShakeGiftResultDilog(false);
                if (failtype == 0) {
                    ToastUtil.showMessage(msg);
                } else {
                    ToastUtil.showMessage(R.string.common_net_busy);
                }

            }
        });
    }

    /**
     * Shows no loading indicator; the result is reported only by a toast.
     */
    public void addShakeTime() {
        mShakeModel.addShakeTime(mContext, new FlexObserver<BaseHttpResultBean>() {
            @Override
            public boolean doInBackground(BaseHttpResultBean result) {
                return false;
            }

            @Override
            public void onNext(BaseHttpResultBean response) {
                if (1 == response.getResult()) {
                    // Result 1 shows the share-completed text; any other result shows the server's
                    // message.
                    ToastUtil.showMessage(R.string.ssdk_oks_share_completed);
                } else {
                    ToastUtil.showMessage(response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(R.string.common_net_busy);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Unlike ShakePrize, no login check is made before sending the claim.
     */
    public void getShakePrize() {
        mShakeView.creatLoading();
        mShakeModel.getShakePrize(mContext, new ShakeModel.GetShakePrizeListener() {
            @Override
            public void onSuccess(String data) {
                mShakeView.dimissLoading();
                // The returned data string is not used; success only opens the result dialog with
                // true.
                mShakeView.showShakeGiftResultDilog(true);
            }

            @Override
            public void onFail(int failtype, String msg) {
                mShakeView.dimissLoading();
                mShakeView.showShakeGiftResultDilog(false);
                if (failtype == 0) {
                    ToastUtil.showMessage(msg);
                } else {
                    ToastUtil.showMessage(R.string.common_net_busy);
                }
            }

        });
    }
}
