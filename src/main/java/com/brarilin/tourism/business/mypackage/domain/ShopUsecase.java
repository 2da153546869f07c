/*
 * Fetches an order id for a shop order number and opens the payment page for it in the app's web
 * view. getGoodsOrderId hands the request to MainFgModel. When the result code is 1, the returned
 * id is added as orderId to payUrl through AppHelper, and CommonWebViewActivity is started with
 * the built URL in a bundle under web_url. A network error shows a busy toast, and any other
 * result code does nothing.
 */
package com.brarilin.tourism.business.mypackage.domain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.commonweb.CommonWebViewActivity;
import com.brarilin.tourism.business.main.bean.GoodsOrderIdResultBean;
import com.brarilin.tourism.business.main.model.MainFgModel;
import com.test.AppContextHolder;
import com.test.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopUsecase {
    public static ShopUsecase instance;
    /**
     * Taken from AppContextHolder once, when the single instance is built, and used both for the
     * request and to start the activity.
     */
    public Context mContext = AppContextHolder.getInstance().getContext();
    public List<String> mPhotoInfos = new ArrayList<>();

    public static ShopUsecase getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (ShopUsecase.class) {
            if (instance == null) {
                instance = new ShopUsecase();
            }
            return instance;
        }
    }

    public void getGoodsOrderId(String orderNo, final String payUrl) {
        MainFgModel model = new MainFgModel();
        model.getGoodsOrderId(mContext, orderNo, new FlexObserver<GoodsOrderIdResultBean>() {
            @Override
            public boolean doInBackground(GoodsOrderIdResultBean goodsOrderIdResultBean) {
                return false;
            }

            @Override
            public void onNext(GoodsOrderIdResultBean result) {
                if (1 == result.getResult()) {
                    HashMap<String, String> param = new HashMap<String, String>();
                    param.put("orderId", result.getData());
                    String buildURL = AppHelper.buildRequestUrl(mContext, payUrl, param, true);
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", buildURL);
                    Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                    // Android requires NEW_TASK when startActivity is called from a context that
                    // is not an Activity, so the launch works whatever kind of context mContext
                    // is.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("bundle", bundle);
                    mContext.startActivity(intent);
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
}
