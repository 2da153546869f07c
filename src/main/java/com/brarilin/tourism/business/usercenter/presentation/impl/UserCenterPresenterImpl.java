/*
 * Presenter behind the user center screen that loads the user's statistics into the view and
 * starts the travel package purchase. goH5PayPackage asks the server for the Travel package list,
 * and when the reply succeeds and the list is not empty it hands the first package's id to
 * getGoodsOrderId. getGoodsOrderId requests an order id for that product and opens a web pay page
 * whose URL carries the package id and order id. Every request and the page launch go through the
 * static BasePresenter.mContext, so that context must be set before any of these calls.
 */
package com.brarilin.tourism.business.usercenter.presentation.impl;

import android.content.Intent;
import android.os.Bundle;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.commonweb.CommonWebViewActivity;
import com.brarilin.tourism.business.im.bean.PackageBean;
import com.brarilin.tourism.business.im.bean.PackageListResultBean;
import com.brarilin.tourism.business.main.bean.GoodsOrderIdResultBean;
import com.brarilin.tourism.business.usercenter.data.model.UserStaticsEntity;
import com.brarilin.tourism.business.usercenter.presentation.UserCenterPresenter;
import com.brarilin.tourism.common.BasePresenter;
import com.brarilin.tourism.common.ServiceConfigBean.FristBuyADBean;
import com.brarilin.tourism.common.http.RetrofitUtlis;
import com.brarilin.tourism.common.inter.UserStaticsDataListener;
import com.test.ApiUrls;
import com.test.AppHelper;
import com.test.JsonParser;
import com.test.MainThreadScheduler;
import com.test.SchedulerProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserCenterPresenterImpl implements UserCenterPresenter.Presenter {

    /**
     * Only getUserStaticsData writes to the view; the purchase flow goes straight to a new
     * activity instead.
     */
    public UserCenterPresenter.View mView;

    public UserCenterPresenterImpl(UserCenterPresenter.View view) {
        mView = view;
    }


    @Override
    public void getUserStaticsData() {
        AppHelper.fetchUserStatics(BasePresenter.mContext, new UserStaticsDataListener() {
            @Override
            public void onSuccess(UserStaticsEntity.UserStaticsInfo userStaticsInfo) {
                mView.initData(userStaticsInfo);
            }

            // A failure is ignored, so the view keeps whatever statistics it showed before.
            @Override
            public void onFail(int errorCode, String msg) {

            }
        });
    }

    @Override
    public void goH5PayPackage() {
        Map map = RetrofitUtlis.getDefaultParam(BasePresenter.mContext);
        map.put("type", "Travel");
        // The reply is handled on the background scheduler, and the switch to the main thread
        // happens later in getGoodsOrderId, where the activity is started.
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .getPackageList(map)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .observeOn(SchedulerProvider.background())
                .subscribe(new FlexObserver<PackageListResultBean>() {
                    @Override
                    public boolean doInBackground(PackageListResultBean packageListResultBean) {
                        return false;
                    }

                    @Override
                    public void onNext(PackageListResultBean packageListResultBean) {
                        // The list is read only after the result check, so a non-success reply
                        // is skipped.
                        if (1 != packageListResultBean.getResult()) {
                            return;
                        }
                        ArrayList<PackageBean> PackageList = packageListResultBean.getData().getList();
                        // An empty list ends the flow with no message to the user.
                        if (1 == packageListResultBean.getResult() && PackageList.size() > 0) {
                            // 得到服务器配置表中内容
                            String firstBuyAD = ((TeApplication) BasePresenter.mContext.getApplicationContext()).getConfigData().getFirstBuyAD();
                            // 解析后的 firstBuyADBean
                            FristBuyADBean firstBuyADBean = new JsonParser().fromJson(firstBuyAD, FristBuyADBean.class);
                            // Only the first package is ordered; with three packages returned,
                            // only index 0's ZhId is sent.
                            getGoodsOrderId(PackageList.get(0).getZhId(), ApiUrls.PACKAGE_PAY_URL);

                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure is logged with an empty message, and the user is shown
                        // nothing.
                        TLog.e("");
                    }
                });
    }

    /**
     * 获取商品订单号，并打开支付页面
     *
     * @param goodsId 商品 id
     * @param skipUrl 支付页面地址
     */
    public void getGoodsOrderId(final String goodsId, final String skipUrl) {

        Map map = RetrofitUtlis.getDefaultParam(BasePresenter.mContext);
        // Reads the user id from the application's current user bean, which must be present at
        // this point.
        map.put("userId", AppHelper.getTeApplication(BasePresenter.mContext).getUserBean().getUserId());
        map.put("productId", goodsId);
        map.put("type", "Travel");
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .getGoodsOrderId(map)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.background())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new FlexObserver<GoodsOrderIdResultBean>() {
                    @Override
                    public boolean doInBackground(GoodsOrderIdResultBean goodsOrderIdResultBean) {
                        return false;
                    }

                    @Override
                    public void onNext(GoodsOrderIdResultBean goodsOrderIdResultBean) {
                        // Any result other than 1 ends the flow with no activity opened and no
                        // message.
                        if (1 == goodsOrderIdResultBean.getResult()) {

                            String payUrl = skipUrl;

                            //拼接参数
                            HashMap<String, String> params = new HashMap<>();
                            params.put("id", goodsId);
                            params.put("orderId", goodsOrderIdResultBean.getData());
                            //拼接最终支付地址
                            String url = AppHelper.buildRequestUrl(BasePresenter.mContext, payUrl, params, true);

                            Bundle bundle = new Bundle();
                            // The URL is placed in a Bundle under "web_url" and that Bundle under
                            // the "bundle" extra, so the web activity has to unwrap both keys.
                            bundle.putString("web_url", url);
                            Intent intent = new Intent(BasePresenter.mContext, CommonWebViewActivity.class);
                            // Android requires a new task when an activity is started from a
                            // context that is not an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("bundle", bundle);
                            BasePresenter.mContext.startActivity(intent);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only transport or parse errors show the busy toast; a reply with a
                        // non-success result shows nothing.
                        ToastUtil.showMessage(R.string.common_net_busy);
                    }
                });
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onError(String e) {

    }


}
