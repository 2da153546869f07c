package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Stand-in for the WeChat SDK (billing: no payment is made here). The stand-in plays an
 * installed WeChat that supports payment: a payment request is answered at once by starting the
 * app's {package}.wxapi.WXPayEntryActivity with the response, which handleIntent hands to the
 * activity when the app id matches. The answer is -2 (the user cancelled) unless a test called
 * answerPaid(true); then it is 0 (paid). A request missing a field is answered -1.
 */
public final class WXAPIFactory {

    /** The API level the stand-in WeChat reports (the first level with payment). */
    static final int SUPPORTED_API = 570425345;

    private static volatile boolean answerPaid;

    private WXAPIFactory() {
    }

    /** For tests only: make the following payments answer paid (true) or cancelled (false). */
    public static void answerPaid(boolean paid) {
        answerPaid = paid;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * checkSignature is ignored here; the WeChat SDK checks the installed WeChat's signature with
     * it.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context.getApplicationContext() != null ? context.getApplicationContext() : context, appId);
    }

    private static final class Api implements IWXAPI {

        private static final String EXTRA_APP_ID = "_wxapi_stand_in_appid";
        private static final String EXTRA_TYPE = "_wxapi_command_type";
        private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
        private static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";
        private static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
        private static final String EXTRA_PREPAY_ID = "_wxapi_payresp_prepayid";
        private static final String EXTRA_EXT_DATA = "_wxapi_payresp_extdata";

        private final Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            if (appId == null || appId.length() == 0) {
                return false;
            }
            this.appId = appId;
            return true;
        }

        @Override
        public int getWXAppSupportAPI() {
            // Fixed here; the WeChat SDK reports the installed WeChat's level.
            return SUPPORTED_API;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Only payments are answered here; the WeChat SDK also sends sharing and login
            // requests.
            if (!(req instanceof PayReq)) {
                return false;
            }
            PayReq pay = (PayReq) req;
            int code = !pay.checkArgs() ? -1 : answerPaid ? BaseResp.ERR_OK : BaseResp.ERR_USER_CANCEL;
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(),
                    context.getPackageName() + ".wxapi.WXPayEntryActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_APP_ID, pay.appId);
            intent.putExtra(EXTRA_TYPE, pay.getType());
            intent.putExtra(EXTRA_ERR_CODE, code);
            intent.putExtra(EXTRA_ERR_STR, code == 0 ? "" : code == -1 ? "bad payment request" : "cancelled");
            intent.putExtra(EXTRA_TRANSACTION, pay.transaction);
            intent.putExtra(EXTRA_PREPAY_ID, pay.prepayId);
            intent.putExtra(EXTRA_EXT_DATA, pay.extData);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || !extras.containsKey(EXTRA_TYPE) || handler == null) {
                return false;
            }
            if (appId == null || !appId.equals(extras.getString(EXTRA_APP_ID))) {
                return false;
            }
            if (extras.getInt(EXTRA_TYPE) != PayReq.TYPE) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = extras.getInt(EXTRA_ERR_CODE);
            resp.errStr = extras.getString(EXTRA_ERR_STR);
            resp.transaction = extras.getString(EXTRA_TRANSACTION);
            resp.prepayId = extras.getString(EXTRA_PREPAY_ID);
            resp.extData = extras.getString(EXTRA_EXT_DATA);
            handler.onResp(resp);
            return true;
        }
    }
}
