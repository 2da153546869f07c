/*
 * Builds the form parameters for two Retrofit requests, one asking for a registration verification
 * code and one registering an account, and enqueues each one asynchronously. Each response is
 * turned into a call on the caller's listener. Each call is kept in a field so that the matching
 * cancel method can cancel it and drop the reference, and starting a new request overwrites that
 * field. Both requests use one failure scheme: code 0 means the server answered with a result
 * other than 1 and passes on its message, -1 means the call itself failed, and any other value is
 * the HTTP status with an empty message.
 */
package com.brarilin.tourism.business.account.register.model;

import android.content.Context;

import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.tourism.business.account.login.bean.OldIdentifyResultBean;
import com.brarilin.tourism.business.account.login.bean.UserBean;
import com.brarilin.tourism.business.account.login.bean.UserResultBean;
import com.brarilin.tourism.business.account.register.inter.IdentifyListener;
import com.brarilin.tourism.business.account.register.inter.RegisterListener;
import com.brarilin.tourism.common.http.RetrofitUtlis;
import com.test.AppInitializer;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterModel {

    /**
     * Account-type values: only an exact "Phone" sends the account under "phone", and any other
     * value, null included, sends it under "email".
     */
    public static final String TYPEEMAIL = "Email";
    public static final String TYPEPHONE = "Phone";

    /**
     * Latest verification-code call, kept so cancleGetIdentify can cancel it; null before
     * getIdentify runs and after cancelling.
     */
    public Call<OldIdentifyResultBean> mOldIdentifyResultBeanCall;
    /**
     * Latest registration call, kept for cancleRegister; null before register runs and after
     * cancelling.
     */
    public Call<UserResultBean> mUserResultBeanCall;

    /**
     * 获取验证码
     *
     * @param context         上下文
     * @param account         账号
     * @param accoutType      账号类型
     * @param identifyListener 回调
     */
    public void getIdentify(Context context, final String account,
                            String accoutType, final IdentifyListener identifyListener) {
        HashMap<String, String> dataParam = new HashMap<>();

        // The comparison is written as constant.equals(value), so a null account type does not
        // throw; it falls through to email.
        if (TYPEPHONE.equals(accoutType)) {
            dataParam.put("phone", account);
        } else {
            dataParam.put("email", account);
        }

        dataParam.put("type", "Register");
        // The call is stored before it is enqueued, so it can be cancelled while still in flight;
        // default parameters built from the context are sent alongside the form map.
        mOldIdentifyResultBeanCall =
                RetrofitUtlis.getInstance().getTeServceRetrofit().oldGetIdentify(RetrofitUtlis.getDefaultParam(context), dataParam);
        mOldIdentifyResultBeanCall.enqueue(new Callback<OldIdentifyResultBean>() {
            @Override
            public void onResponse(Call<OldIdentifyResultBean> call, Response<OldIdentifyResultBean> response) {
                OldIdentifyResultBean oldIdentifyResultBean = response.body();
                // A null body is reported with the response's HTTP status and an empty message.
                if (oldIdentifyResultBean != null) {
                    // Only result 1 counts as success; any other result becomes code 0 with the
                    // server's message.
                    if (1 == oldIdentifyResultBean.getResult()) {
                        String identifyingCode = oldIdentifyResultBean.data.getIdentifyingCode();
                        // Outside the Product build environment, the received code is also passed
                        // to ToastUtil.showLog before the listener is told.
                        if (AppInitializer.buildEnv != AppInitializer.BuildEnvironment.Product) {
                            ToastUtil.showLog(identifyingCode);
                        }
                        identifyListener.onSuccess(identifyingCode);
                    } else {
                        identifyListener.onFail(0, oldIdentifyResultBean.getMsg());
                    }
                } else {
                    identifyListener.onFail(response.code(), "");
                }

            }

            @Override
            public void onFailure(Call<OldIdentifyResultBean> call, Throwable t) {
                // Transport errors and cancellation both land here with code -1.
                identifyListener.onFail(-1, "");
            }
        });
    }


    /**
     * 注册
     *
     * @param context               上下文
     * @param account               账号
     * @param accoutType            账号类型
     * @param identifyCode          验证码
     * @param password              密码
     * @param nickName              昵称
     * @param registerListener 回调
     */
    public void register(final Context context, String account, String accoutType, String identifyCode,
                         String password, String nickName, final RegisterListener registerListener) {
        HashMap<String, String> dataParam = new HashMap<>();

        if (TYPEPHONE.equals(accoutType)) {
            dataParam.put("phone", account);
        } else {
            dataParam.put("email", account);
        }
        // regType repeats the same account-type string that chose between the phone and email
        // keys.
        dataParam.put("regType", accoutType);
        dataParam.put("verifyCode", identifyCode);
        // Sent as given; the presenter passes the password's MD5 string here.
        dataParam.put("pwd", password);
        dataParam.put("nickName", nickName);


        mUserResultBeanCall = RetrofitUtlis.getInstance().getTeServceRetrofit().registerAccount(RetrofitUtlis.getDefaultParam(context), dataParam);
        mUserResultBeanCall.enqueue(new Callback<UserResultBean>() {
            @Override
            public void onResponse(Call<UserResultBean> call, Response<UserResultBean> response) {
                // Unlike getIdentify, this branches on HTTP 200 first; any other status goes to
                // onFail with that status and an empty message.
                if (response.code() == 200) {
                    UserResultBean resultBean = response.body();
                    // Result 1 hands resultBean.data to onSuccess; other results become code 0
                    // with the server message.
                    if (1 == resultBean.getResult()) {
                        UserBean data = resultBean.data;
                        registerListener.onSuccess(data);
                    } else {
                        registerListener.onFail(0, resultBean.getMsg());
                    }
                } else {
                    registerListener.onFail(response.code(), "");
                }
            }

            @Override
            public void onFailure(Call<UserResultBean> call, Throwable t) {
                registerListener.onFail(-1, "");
            }
        });
    }


    /**
     * Cancels a stored call and clears the field, so repeated calls do nothing; a call still in
     * flight then ends in onFailure, which reports -1.
     */
    public void cancleGetIdentify() {
        if (mOldIdentifyResultBeanCall != null) {
            mOldIdentifyResultBeanCall.cancel();
            mOldIdentifyResultBeanCall = null;
        }
    }

    /**
     * Same pattern as cancleGetIdentify, applied to the registration call.
     */
    public void cancleRegister() {
        if (mUserResultBeanCall != null) {
            mUserResultBeanCall.cancel();
            mUserResultBeanCall = null;
        }
    }
}
