/*
 * Presenter for account edits: password change, nickname, phone and e-mail binding, password reset
 * and verification-code requests. Most actions pass their arguments to the shared UserInfoModCase
 * together with an inner observer, and that observer turns the server reply into a numeric message
 * or a picture-code prompt on the view. A code request first stores the picture code it was given,
 * and IdentifyObserver later reads that stored value, so each reply is judged against the latest
 * request. When a code reply asks for an image code, a second request fetches the image and
 * ImgCodeObserver passes it to the view.
 */
package com.brarilin.tourism.business.usercenter.presentation.impl;

import android.text.TextUtils;
import android.util.Log;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.account.login.bean.NewIdentifyResultBean;
import com.brarilin.tourism.business.usercenter.domain.UserInfoModCase;
import com.brarilin.tourism.business.usercenter.presentation.ModInfoPresenter;
import com.brarilin.tourism.common.BaseHttpResultBean;

public class ModInfoPresenterImpl implements ModInfoPresenter.Presenter {

    public ModInfoPresenter.View mView;
    public UserInfoModCase mUserInfoModCase;
    /**
     * Becomes true once a picture code has been received; nothing in this class sets it back to
     * false.
     */
    public boolean isNeedPicCode = false;
    /**
     * Stays empty until getCode or getCode2 runs, which keeps the 1007 branch in IdentifyObserver
     * from firing.
     */
    public String mPicCode = "";
    /**
     * Overwritten by each code reply, so it always holds the most recent one.
     */
    public NewIdentifyResultBean mNewIdentifyResultBean;

    public ModInfoPresenterImpl(ModInfoPresenter.View view) {
        mView = view;
        mUserInfoModCase = UserInfoModCase.getInstance();
    }

    @Override
    public void modPwd(String userId, String oldCode, String newCode) {
        mUserInfoModCase.modPwd(userId, newCode, oldCode, new BaseHttpResultObserver());
    }

    @Override
    public void modNick(String userId, String nickName) {
        mUserInfoModCase.modUserInfo(userId, nickName, new BaseHttpResultObserver());
    }

    @Override
    public void modHeadPic() {

    }

    @Override
    public void bindPhoneNumber(String oldCode, String newCode, String mPhoneNumberCountry) {

        mUserInfoModCase.bindPhone(oldCode, newCode, mPhoneNumberCountry, new BaseHttpResultObserver());
    }

    @Override
    public void modifyPs(String pwd, String pwdConfirm, String code) {
        // Unlike the other actions, this one reports through a listener: success tells the view,
        // and failure only shows a toast.
        mUserInfoModCase.modifyPs(pwd, pwdConfirm, code, new UserInfoModCase.ModifyPsListener() {
            @Override
            public void onSuccess() {
                mView.modifySuccess();
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // Error code 0 shows the reply's own message text; any other code, for example
                // 500, shows the common_net_busy string.
                if (errorCode == 0)
                    ToastUtil.showMessage(msg);
                else
                    ToastUtil.showMessage(R.string.common_net_busy);
            }

        });
    }

    @Override
    public void bindMail(String mEmailAddress, String mCodeEmail) {
        mUserInfoModCase.bindMail(mEmailAddress, mCodeEmail, new BaseHttpResultObserver());
    }

    @Override
    public void getCode(String mPhoneNumberArea, String picCode, final String methed) {
        // The code is stored before the request goes out so that IdentifyObserver.onNext can
        // compare the reply against it.
        mPicCode = picCode;
        mUserInfoModCase.getCode(mPhoneNumberArea, picCode, methed, new IdentifyObserver());
    }

    @Override
    public void getCode2(String mPhoneNumberArea, String picCode, final String methed) {
        mPicCode = picCode;
        mUserInfoModCase.getCode2(mPhoneNumberArea, picCode, methed, new IdentifyObserver());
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


    /**
     * Handles replies to code requests from getCode and getCode2 and decides whether to show a
     * message or fetch an image code.
     */
    class IdentifyObserver extends FlexObserver<NewIdentifyResultBean> {

        @Override
        public boolean doInBackground(NewIdentifyResultBean newIdentifyResultBean) {
            return false;
        }

        @Override
        public void onNext(NewIdentifyResultBean newIdentifyResultBean) {
            mNewIdentifyResultBean = newIdentifyResultBean;

            // The null check comes first because equals is called on the code, and a "1012" reply
            // stops here before the data is read.
            if (newIdentifyResultBean.getCode() != null && newIdentifyResultBean.getCode().equals("1012")) {
                mView.showMessage(1012);
                return;
            }
            // Fires when no identifying code came back although a picture code was sent; for
            // example, with mPicCode "x9" and a null identifying code the view shows 1007 and no
            // image is fetched.
            if (newIdentifyResultBean.getData().getIdentifyingCode() == null && !TextUtils.isEmpty(mPicCode)) {
                mView.showMessage(1007);
                return;
            } else {

                // Otherwise a new image code is fetched only when the reply asks for one, and the
                // result goes to ImgCodeObserver.
                if (newIdentifyResultBean.getData().isNeedImageCode()) {
                    mUserInfoModCase.getImageIdentify(new ImgCodeObserver());
                }
            }
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onError(Throwable e) {
            // Errors are only logged here, and the view is not told.
            Log.e("devlog", e.toString());
        }
    }

    class ImgCodeObserver extends FlexObserver<String> {

        @Override
        public boolean doInBackground(String s) {
            return false;
        }

        @Override
        public void onNext(String s) {
            // A null image string is ignored; a non-null one sets the flag and is passed to the
            // view as is.
            if (s != null) {
                isNeedPicCode = true;
                mView.showPicCode(s);
            }
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onError(Throwable e) {
        }
    }


    /**
     * Shared by modPwd, modNick, bindPhoneNumber and bindMail to map a plain result reply onto a
     * view message.
     */
    class BaseHttpResultObserver extends FlexObserver<BaseHttpResultBean> {

        @Override
        public boolean doInBackground(BaseHttpResultBean baseHttpResultBean) {
            return false;
        }

        @Override
        public void onNext(BaseHttpResultBean baseHttpResultBean) {
            // Only result 1 is handled, and other results show nothing. Inside it, code "1006" or
            // "1012" is passed on directly, while a missing or any other code, such as "2000",
            // shows 1001.
            if (1 == baseHttpResultBean.getResult()) {
                if (!TextUtils.isEmpty(baseHttpResultBean.getCode())) {
                    if (baseHttpResultBean.getCode().equals("1006")) {
                        mView.showMessage(1006);
                        return;
                    }
                    if (baseHttpResultBean.getCode().equals("1012")) {
                        mView.showMessage(1012);
                        return;
                    }
                }
                mView.showMessage(1001);
            }
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onError(Throwable e) {
            Log.e("devlog", e.toString());
            // A network or parse failure is logged and then shown as message 1007.
            mView.showMessage(1007);
        }
    }
}
