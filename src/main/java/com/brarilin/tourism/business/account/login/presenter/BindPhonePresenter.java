/*
 * Runs the bind-phone screen: it checks the phone number the user typed, gets an SMS code for it,
 * and then logs in with that code and the view's userId_2. bindPhone either reopens the code
 * dialog for a number that already got a code or calls getIdentify. getIdentify hands off to
 * getImageIdentify when the response asks for an image captcha. The owner sets the isDestory flag
 * through setDestory, and every callback checks it before touching the view. mIdentifyBean keeps
 * the latest code response so the view can read it.
 */
package com.brarilin.tourism.business.account.login.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.adhoc.adhocsdk.AdhocTracker;
import com.brarilin.framework.interf.OKFileCallBack;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.framework.netutils.OkHttpUtils;
import com.brarilin.framework.utlis.DeviceInfo;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.account.login.bean.LoginDataBean;
import com.brarilin.tourism.business.account.login.bean.NewIdentifyBean;
import com.brarilin.tourism.business.account.login.bean.UserBean;
import com.brarilin.tourism.business.account.login.loginview.LoginActivity;
import com.brarilin.tourism.common.logic.AccountLogic;
import com.brarilin.tourism.common.manager.ImManager;
import com.test.AppInitializer;
import com.test.AppHelper;
import com.test.ApiUrls;
import com.test.EventTracker;
import com.test.AccountValidator;

import de.greenrobot.event.EventBus;

public class BindPhonePresenter {
    /**
     * Every callback calls this view, so it has to stay usable until setDestory(true) is called.
     */
    public BindPhoneView mBindPhoneView;
    /**
     * Replaced on each successful getIdentify and never cleared here.
     */
    public NewIdentifyBean mIdentifyBean;
    public Context mContext;
    /**
     * Bound to the main looper so the image download callbacks can hand their view work to the UI
     * thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Once true, the guarded callbacks skip all view and toast work; nothing in this class sets it
     * back to false.
     */
    public boolean isDestory;
    /**
     * Only set when a code goes out without an image captcha, so the captcha branch leaves the
     * previous value in place.
     */
    public String hasGetIdentifyPhone;
    public final TeApplication mTeApplication;

    //上下文和view的传进来
    public BindPhonePresenter(Context context, BindPhoneView view) {
        mContext = context;
        mBindPhoneView = view;
        // Cached once for onSuccess, which stores the logged-in user on it.
        mTeApplication = AppHelper.getTeApplication(mContext);
    }

    //获取图片验证码
    private void getImageIdentify() {
        // The device's unique number fills the %s, so the captcha URL is tied to this device, e.g.
        // id "abc" gives baseUrl plus "v6/account/imageCode/abc.image".
        String sufImageIdentify = "v6/account/imageCode/%s.image";
        String uuid = DeviceInfo.getUniqueNumber(mContext);
        sufImageIdentify = String.format(sufImageIdentify, uuid);
        long time = System.currentTimeMillis();
        // The name is the MD5 of the current millis plus "android", so downloads started in
        // different milliseconds get different jpg files in compressImageDir.
        final String imageIdentifyFilePath = AppInitializer.compressImageDir + Utils.getMD5String(time + "android") + ".jpg";
        OkHttpUtils.getOkHttp().fileDownGet(ApiUrls.baseUrl + sufImageIdentify
                , null, imageIdentifyFilePath, new OKFileCallBack() {
                    @Override
                    public void progress(int progress) {

                    }

                    @Override
                    public void success() {
                        // The loading shown by getIdentify stays up until the captcha file arrives
                        // and is dismissed here as the dialog opens.
                        if (!isDestory) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mBindPhoneView.dismissLoading();
                                    mBindPhoneView.showImageIdentifyDialog(imageIdentifyFilePath);
                                }
                            });
                        }
                    }

                    @Override
                    public void fail() {
                        if (!isDestory) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // No retry here; the user has to start a new code request.
                                    ToastUtil.showMessage(R.string.common_net_busy);
                                    mBindPhoneView.dismissLoading();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 绑定手机号
     */
    public void bindPhone() {
        String phone = mBindPhoneView.getPhoneNum();
        // Each failed check toasts and returns before any network call.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showMessage(R.string.login_old_phone_empty);
            return;
        }
        if (!AccountValidator.isChinaPhoneNumber(phone)) {
            ToastUtil.showMessage(R.string.login_please_user_china_phone_login);
            return;
        }
        // For example, once number A has received a code, tapping again with A only reopens the
        // dialog, while number B asks for a new code with an empty image code.
        if (!TextUtils.isEmpty(hasGetIdentifyPhone) && hasGetIdentifyPhone.equals(phone)) {
            mBindPhoneView.againShowIdentifyDialog();
        } else {
            getIdentify("");
        }
    }

    /**
     * 绑定手机号 登陆
     */
    public void bindPhoneLogin(String identify) {
        // Loading is only dismissed inside the listener, and only while the view is alive.
        mBindPhoneView.createLoading();
        // The phone comes from the view, getUserId_2 goes in the fifth slot and the SMS code in
        // the last slot; the remaining slots are empty.
        LoginDataBean bean = new LoginDataBean(1, "logintypeebind", mBindPhoneView.getPhoneNum(), "",
                mBindPhoneView.getUserId_2(), "", "",
                "", identify);
        AccountLogic.newLogin(mContext, bean, AppHelper.getTeApplication(mContext).getRegion(), new AccountLogic.LoginListener() {
            @Override
            public void onFail(int code, String msg, String exactData) {
                if (!isDestory) {
                    mBindPhoneView.dismissLoading();
                    // With code 0 the server's msg is shown as is; any other code falls back to
                    // the generic network-busy text.
                    if (code == 0) {
                        ToastUtil.showMessage(msg);
                    } else {
                        ToastUtil.showMessage(R.string.common_net_busy);
                    }
                }
            }

            @Override
            public void onSuccess(UserBean user) {
                if (!isDestory) {
                    mBindPhoneView.dismissLoading();
                    // The user is stored before the update events, IM login and broadcast go out.
                    mTeApplication.setUser(user);
                    //更新订单包
                    EventBus.getDefault().post("update_package");
                    ToastUtil.showMessage(R.string.login_success);
                    EventTracker.trackEvent(mContext, "A_login_B_success_total", "所有登录方式登录成功");
                    ImManager.getIntance().imLogin(mContext, user.getUserId());
                    AdhocTracker.track("login_success_2", 1);
                    mContext.sendBroadcast(new Intent("iol8_user_login_success"));
                    EventBus.getDefault().post("update_package_info");
                    // 登陆后需要将之前的登录页面finish调
                    AppManager.getInstance().finishActivity(LoginActivity.class);
                    // Runs after LoginActivity is finished, so neither login screen stays open.
                    mBindPhoneView.finishUI();
                    EventTracker.trackEvent(mContext, "A_login_B_other_phone_success", "第三登录");
                }
            }

            // Neither of these callbacks does anything in the bind flow.
            @Override
            public void onBindPhone(UserBean user) {

            }

            @Override
            public void onIdentifyLogin(NewIdentifyBean bean) {

            }
        });

    }

    public void getIdentify(String imageCode) {
        mBindPhoneView.createLoading();
        // Sent with type "logintypephone" and purpose "Modify"; bindPhone passes "" as the image
        // code on a first request.
        AccountLogic.getIdentify(mContext, "logintypephone",
                mBindPhoneView.getPhoneNum(), imageCode, "Modify", new AccountLogic.IdentifyListener() {
                    @Override
                    public void onFail(int code, String msg, String exactData) {
                        if (!isDestory) {
                            mBindPhoneView.dismissLoading();
                            if (code == 0) {
                                ToastUtil.showMessage(msg);
                            } else if (code == -105) {//手机号已经被绑定了
                                //提示绑定失败，该账号已被绑定
                                mBindPhoneView.showPhoneHasBindDialog();
                            } else {
                                ToastUtil.showMessage(R.string.common_net_busy);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(NewIdentifyBean bean) {
                        if (!isDestory) {
                            mIdentifyBean = bean;
                            // Loading stays visible while getImageIdentify takes over.
                            if (bean.isNeedImageCode()) {
                                getImageIdentify();
                            } else {
                                mBindPhoneView.dismissLoading();
                                hasGetIdentifyPhone = mBindPhoneView.getPhoneNum();
                                mBindPhoneView.showPhoneIdentifyDialog();
                            }
                        }

                    }
                });
    }

    /**
     * Screen contract the presenter drives, both from AccountLogic listeners and from runnables
     * posted to the main handler.
     */
    public interface BindPhoneView {

        //创建loading框
        void createLoading();

        //取消loading框
        void dismissLoading();

        //显示图片验证码dialog
        void showImageIdentifyDialog(String path);

        //再次显示获取验证码的dialog
        void againShowIdentifyDialog();

        //获取用户输入的手机号
        String getPhoneNum();

        //获取userId_2
        String getUserId_2();

        //结束页面
        void finishUI();

        //显示手机短信验证码dialog
        void showPhoneIdentifyDialog();

        //显示手机号已被绑定的dialog
        void showPhoneHasBindDialog();
    }

    public NewIdentifyBean getIdentifyBean() {
        return mIdentifyBean;
    }

    public void setIdentifyBean(NewIdentifyBean identifyBean) {
        this.mIdentifyBean = identifyBean;
    }

    public boolean isDestory() {
        return isDestory;
    }

    /**
     * Set to true by the owner at teardown so pending callbacks stop using the view.
     */
    public void setDestory(boolean destory) {
        isDestory = destory;
    }
}
