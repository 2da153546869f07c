/*
 * Handles the result of a call request by notifying the CallController's listener. Every
 * successful response is first posted on the app event bus. Only code "300000" then starts the RTC
 * engine, the session and the call timer, and reports onCallSuc. Other codes, business failures
 * and transport errors go to the listener as failure codes or a timed error.
 */
package com.test;

import com.brarilin.iolht.bean.CallInfoBean;
import com.brarilin.iolht.http.BaseResponse;

public class CallCallback extends BaseResponseObserver<CallInfoBean> {

    public final CallController presenter;

    public CallCallback(CallController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(CallInfoBean callInfoBean) {
        AppEventBus.getDefault().post(callInfoBean);
        String code = callInfoBean.getCode();
        Logger.log("呼单成功code：" + code + "，系统正在尝试匹配译员");
        // Any other success code, such as "300001", reports failure code "300002".
        if ("300000".equals(code)) {
            RtcManager.getInstance().init(presenter.context, callInfoBean.agoraAPPKey, callInfoBean.agoraJoinChannelByKey);
            CallController.initSession(presenter);
            CallController.startCallTimer(presenter);//开启计时器
            // The listener may be absent, so each callback checks it for null before using it.
            if (CallController.callListenerOf(presenter) != null) {
                CallController.callListenerOf(presenter).onCallSuc();
            }
        } else {
            if (CallController.callListenerOf(presenter) != null) {
                CallController.callListenerOf(presenter).onCallFailed("300002");
            }
        }
    }

    @Override
    public void onError(String errmsg) {
        if (CallController.callListenerOf(presenter) != null) {
            // The error is wrapped with 60 * 1000 = 60000 and posted only when a listener exists.
            CallController.postErrorFor(presenter, new TimedError(errmsg, 60 * 1000));
        }
        Logger.log("呼单错误，匹配译员异常" + errmsg);
    }

    @Override
    public void onFailed(BaseResponse response) {
        if (CallController.callListenerOf(presenter) != null)
            CallController.callListenerOf(presenter).onCallFailed("60009");
        Logger.log("呼单失败 " + response.errorMsg);
    }

}
