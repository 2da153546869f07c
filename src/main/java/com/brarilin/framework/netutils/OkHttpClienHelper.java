/*
 * Runs labelled form POSTs through the shared OkHttpUtils client and delivers each result to an
 * OKStringCallBack on the main thread. post keeps one Call and one callback per label in two maps,
 * cancelling any earlier call under the same label. OkHttp's worker threads wrap each outcome in a
 * responseBody holding its Call and send it to mHandler. The handler acts only while the label is
 * still registered and the message's Call is the stored one, then drops both entries, so a
 * replaced request never reaches a callback.
 */
package com.brarilin.framework.netutils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brarilin.framework.interf.OKStringCallBack;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.HashMap;

/**
 * 网络请求辅助类
 */
public class OkHttpClienHelper {

    /**
     * Message what codes that select fail, success or cancle in the handler.
     */
    public final static int REQUEST_SUCCESS = 1000;
    public final static int REQUEST_FAIL = 1001;
    public final static int REQUEST_CANCLE = 1002;

    /**
     * Both maps are keyed by label, which post also uses as the URL; an entry lives from post
     * until the handler delivers a result or cancleRequest removes it.
     */
    public HashMap<String, Call> callHashMap = new HashMap<>();
    public HashMap<String, OKStringCallBack> oKStringCallBackHashMap = new HashMap<>();
    /**
     * Bound to the main looper, so every OKStringCallBack method runs on the main thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            responseBody responsebody = (responseBody) msg.obj;
            final String lable = responsebody.getLable();
            // Example: a first post to label U is replaced by a second; when the first Call's
            // cancellation failure arrives, it no longer equals callHashMap.get(U), so it is
            // ignored and the second callback stays registered.
            OKStringCallBack okStringCallBack = oKStringCallBackHashMap.get(lable);
            //若不包含则不作操作
            if (oKStringCallBackHashMap.containsKey(lable)
                    && (responsebody.call == null || responsebody.call == callHashMap.get(lable))) {
                switch (msg.what) {
                    case REQUEST_FAIL:
                        okStringCallBack.fail(responsebody.getCode(), responsebody.getContent());
                        break;
                    case REQUEST_SUCCESS:
                        okStringCallBack.success(responsebody.getCode(), responsebody.getContent());
                        break;
                    case REQUEST_CANCLE:
                        okStringCallBack.cancle();
                        break;
                }
                // Removing both entries after delivery means each registered callback is called at
                // most once.
                callHashMap.remove(lable);
                oKStringCallBackHashMap.remove(lable);
            }
        }
    };

    /**
     * Carries a result from the OkHttp callback thread to the handler: code is the HTTP status,
     * -100 for a transport failure or -200 for cancleRequest. call is null only in the cancel
     * message.
     */
    private class responseBody {
        public int code;
        public String lable;
        public String content;
        public Call call;

        public responseBody(int code, String lable, String content) {
            this.code = code;
            this.lable = lable;
            this.content = content;
        }

        public responseBody(int code, String lable, String content, Call call) {
            this(code, lable, content);
            this.call = call;
        }

        public int getCode() {
            return code;
        }

        public String getContent() {
            return content;
        }

        public String getLable() {
            return lable;
        }
    }

    /**
     * 取消 Request Call
     */
    public boolean cancleRequest(String lable) {
        // Returns false when the label has no pending call. Otherwise both entries are cleared
        // before the -200 message is posted without a Call, so the handler ignores that message
        // unless a later post registers the same label first.
        if (callHashMap.containsKey(lable)) {
            Call call = callHashMap.get(lable);
            call.cancel();
            callHashMap.remove(lable);
            oKStringCallBackHashMap.remove(lable);
            mHandler.obtainMessage(REQUEST_SUCCESS, new responseBody(-200, lable, "")).sendToTarget();
            return true;
        }
        return false;
    }

    /**
     * @param lable 请求地址，同时作为请求标签
     */
    public synchronized void post(final String lable, HashMap<String, String> params, final OKStringCallBack okStringCallBack) {
        // The request is built before any older call is removed. Only the Call and callback
        // stored here are kept.
        Call call = OkHttpUtils.getOkHttp().post(lable, null, params);
        //相同标签请求
        if (callHashMap.containsKey(lable)) {
            // The older call under this label is cancelled; its late failure is then dropped by
            // the handler's Call check.
            Call callold = callHashMap.get(lable);
            callold.cancel();
            callHashMap.remove(lable);
            oKStringCallBackHashMap.remove(lable);
        }
        // Both entries are stored before enqueue, so no result can arrive for a label that is not
        // yet registered.
        callHashMap.put(lable, call);
        oKStringCallBackHashMap.put(lable, okStringCallBack);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Transport failures, including the one OkHttp reports after a cancel, are sent
                // with code -100 and the exception text.
                mHandler.obtainMessage(REQUEST_FAIL, new responseBody(-100, lable, e.toString(), call)).sendToTarget();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final int code = response.code();
                // Only status 200 counts as success; any other status is a failure carrying the
                // body text, or an empty string when there is no body.
                if (code == 200) {
                    final String result = response.body().string();
                    mHandler.obtainMessage(REQUEST_SUCCESS, new responseBody(code, lable, result, call)).sendToTarget();
                } else {
                    ResponseBody body = response.body();
                    String result = "";
                    if (body != null) {
                        result = body.string();
                    }
                    mHandler.obtainMessage(REQUEST_FAIL, new responseBody(code, lable, result, call)).sendToTarget();
                }
            }
        });
    }
}
