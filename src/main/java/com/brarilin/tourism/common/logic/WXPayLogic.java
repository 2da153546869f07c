/*
 * Sets up a WeChat API handle for the app id configured in AppInitializer and sends in-app payment
 * requests through it. Construction registers the handle, so an instance can take WxPay calls
 * right away. WxPay checks the support level that the installed WeChat reports, shows a toast and
 * stops when the level is too low, and otherwise forwards the prepay details from the server as a
 * PayReq.
 */
package com.brarilin.tourism.common.logic;

import android.content.Context;

import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.tourism.R;
import com.brarilin.tourism.common.bean.WXPayBean;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.test.AppInitializer;

public class WXPayLogic {
    public Context mConText;
    public IWXAPI api;//微信api，第一个参数是上下文，第二个参数是从微信开放平台上申请的appId，第三个参数是调试模式

    public WXPayLogic(Context context) {
        mConText = context;
        initWXPay();
    }

    /**
     * Runs only from the constructor, so the handle is already registered before WxPay can be
     * called on any instance.
     */
    private void initWXPay() {
        api = WXAPIFactory.createWXAPI(mConText, AppInitializer.wxAppId, false);
        //register to wx
        api.registerApp(AppInitializer.wxAppId);
    }

    public void WxPay(WXPayBean.WXPayInfo payInfo) {
        int wxAppSupportAPI = api.getWXAppSupportAPI();
        TLog.e("WxPaywxAppSupportAPI：" + wxAppSupportAPI);
        // A level of 0 is treated as WeChat not being installed; this check must come first, or 0
        // would fall into the low-version branch and show the wrong message.
        if (wxAppSupportAPI == 0) {
            ToastUtil.showMessage(R.string.common_please_install_wx);
            return;
        }
        // minimum WeChat SDK version that supports payment
        if (wxAppSupportAPI < 570425345) {
            ToastUtil.showMessage(R.string.common_wx_version_low);
            return;
        }
        try {
            PayReq request = new PayReq();
            request.appId = payInfo.getAppid();
            request.partnerId = payInfo.getPartnerid();
            request.prepayId = payInfo.getPrepayid();
            request.nonceStr = payInfo.getNoncestr();
            request.timeStamp = payInfo.getTimestamp();
            // Only packageValue and extData are fixed here; every other field, the signature
            // included, is copied unchanged from payInfo.
            request.packageValue = "Sign=WXPay";
            request.sign = payInfo.getSign();
            request.extData = "app data";
            api.sendReq(request);
        } catch (Exception e) {
            // Any failure while building or sending is only logged, so the user sees no message
            // and the method returns normally.
            TLog.e("WxPay异常：" +e.getMessage());
        }
    }
}
