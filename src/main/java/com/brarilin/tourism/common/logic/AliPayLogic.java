/*
 * Runs an Alipay payment through PayTask on the application's executor and returns the outcome on
 * the main thread. aliPay stores the order ID and listener, calls payV2 off the main thread and
 * posts the result map to mHandler as a PAY_RESULT message. The handler turns resultStatus into
 * onSuccess with the order ID or onFail with a status code. A second aliPay before the first
 * result arrives replaces the stored order ID and listener.
 */
package com.brarilin.tourism.common.logic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.common.bean.AliPayBean;

import java.util.Map;

public class AliPayLogic {
    public Activity mActivity;
    public String mOrderId;
    public AliPayListener mAliPayListener;
    /**
     * The message what value that links the worker's result message to the handler.
     */
    public static final int PAY_RESULT = 1000;

    public AliPayLogic(Activity activity) {
        mActivity = activity;
    }

    /**
     * The handler is bound to the main looper, so listener callbacks run on the UI thread even
     * though payV2 runs on a worker.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case PAY_RESULT:
                    @SuppressWarnings("unchecked")
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        if (mAliPayListener != null)
                            mAliPayListener.onSuccess(mOrderId, resultInfo);
                    } else if (TextUtils.equals(resultStatus, "8000")) {// 支付结果确认中
                        if (mAliPayListener != null)
                            mAliPayListener.onFail(8000);
                    } else if (TextUtils.equals(resultStatus, "6001")) {// 支付取消
                        if (mAliPayListener != null)
                            mAliPayListener.onFail(6001);
                    } else if (TextUtils.equals(resultStatus, "6002")) {// 网络异常
                        if (mAliPayListener != null)
                            mAliPayListener.onFail(6002);
                    } else {// 其他失败
                        // Any status not listed above is reported as 0.
                        if (mAliPayListener != null)
                            mAliPayListener.onFail(0);
                    }
                    break;
                default:
                    break;
            }
        }

    };

    public void aliPay(final AliPayBean.AliPayInfo info, final AliPayListener aliPayListener) {
        // Kept in fields because the handler reads them later, when the result message arrives.
        mOrderId = info.getOrderId();
        mAliPayListener = aliPayListener;
        ((TeApplication) mActivity.getApplication()).getExecutorService().execute(new Runnable() {
            @Override
            public void run() {

                PayTask alipay = new PayTask(mActivity);
                // payV2 is a blocking call that returns only when the payment flow ends, which is
                // why it runs on the executor and not on the caller's thread.
                Map<String, String> result = alipay.payV2(info.getPayInfo(), true);

                Message msg = mHandler.obtainMessage(PAY_RESULT, result);

                msg.sendToTarget();
            }
        });
    }

    public interface AliPayListener {
        void onSuccess(String orderId, String result);
        void onFail(int code);
    }
}
