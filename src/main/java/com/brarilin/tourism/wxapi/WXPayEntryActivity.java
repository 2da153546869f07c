/*
 * Receives WeChat payment results and rebroadcasts them inside the app. The API object created in
 * onCreate is reused in onNewIntent, so the first intent and any later ones both reach onResp.
 */
package com.brarilin.tourism.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.brarilin.tourism.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.test.AppInitializer;

/**
 * 微信支付Activity
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        api = WXAPIFactory.createWXAPI(this, AppInitializer.wxAppId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

        Log.d("WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode + ",错误字符串" + resp.errStr + ",resp" + resp.toString());

        // 5: pay response
        if (resp.getType() == 5) {
            Intent intent = new Intent();
            intent.setAction("iol8_te_wx_pay_result");
            intent.setPackage(getPackageName());
            intent.putExtra("wx_pay_result", resp.errCode);
            sendBroadcast(intent);
            finish();
        }
    }
}
