/*
 * Account settings screen that shows the user's avatar, nickname, phone and e-mail, and opens
 * separate screens to change or bind each of them. onCreate inflates the layout, binds the views,
 * reads the user from the application and sets the title, and onResume then fills the rows from
 * that user each time. An avatar change goes through the picture-selection base class. An album or
 * camera image is cropped, and a cropped file starts a token request. QiuNiuObserver uploads the
 * file with that token, then shows the resulting URL, saves it on the user object and sends it to
 * the server through UserInfoModCase.
 */
package com.brarilin.tourism.business.usercenter.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarilin.framework.base.BaseSelectPictureActivity;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.bean.PictureFromType;
import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.account.login.bean.UserBean;
import com.brarilin.tourism.business.usercenter.domain.UserInfoModCase;
import com.brarilin.tourism.common.BaseHttpResultBean;
import com.brarilin.tourism.common.bean.QiNiuToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.test.AppContextHolder;
import com.test.AppHelper;
import com.test.EventTracker;
import com.test.QiniuUploader;
import com.test.PictureInfo;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class AccoundEditActivity extends BaseSelectPictureActivity {


    public ImageView mCommonTitleIvLeft;

    public RippleView mCommonTitleRvLeft;

    public TextView mCommonTitleTvLeft;

    public TextView mCommonTitleTvTitle;

    public ImageView mCommonTitleIvRight;

    public RippleView mCommonTitleRvRight;

    public TextView mCommonTitleTvRight;

    public CircleImageView mIvSettingHead;

    public RelativeLayout mSettingHeadLayout;

    public TextView mTvSettingNickname;

    public RelativeLayout mSettingNicknameLayout;

    public TextView mTvSettingPhone;

    public RelativeLayout mSettingPhoneLayout;

    public TextView mTvSettingMail;

    public RelativeLayout mSettingMailLayout;

    public TextView mTvSettingPwd;

    public RelativeLayout mSettingPwdLayout;

    public ImageView mIvSettingPhone;

    public ImageView mIvSettingMail;

    public TextView mTvPhoneLabel;

    /**
     * Read from the application in onCreate. initData skips every row update when it is null.
     */
    public UserBean mUserBean;


    @Override
    public void initDateToView() {

    }

    /**
     * The CropImage case receives an already cropped file and asks for an upload token.
     * QiuNiuObserver uploads localFilePath once the token arrives.
     */
    @Override
    public void selectPictureFilePath(String localFilePath, PictureFromType pictureFromType) {
        switch (pictureFromType) {
            // Album and camera share one path: crop first, then record the confirm event.
            case Alum://相册
            case Camera://拍照
                cropPicture(localFilePath);
                EventTracker.trackEvent(getApplication(), "A_pcenter_account_portrait_confirm", "");
                break;
            case CropImage:
                UserInfoModCase.getInstance().uploadImg(new QiuNiuObserver(localFilePath));
                break;
            default:
                break;
        }
    }

    /**
     * Holds the cropped file's path until the token arrives. onError and onComplete are empty, so
     * a failed token request leaves the avatar unchanged and shows no message.
     */
    class QiuNiuObserver extends FlexObserver<QiNiuToken> {
        public String filePath;

        public QiuNiuObserver(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public void onError(Throwable t) {

        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onNext(final QiNiuToken qiNiuToken) {
            //上传图片
            String key = Utils.getMD5String(System.currentTimeMillis() + "androidTE");
            // The object key is the MD5 string of the current time in milliseconds joined with a
            // fixed suffix. The same key, appended to the token's base URL, forms the stored image
            // URL.
            QiniuUploader.getInstance().upload(new File(filePath), key, qiNiuToken.getData().getToken(), new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // A failed upload changes nothing and shows no message.
                    if (info.isOK()) {
                        UserBean userBean = AppHelper.getTeApplication(AppContextHolder.getInstance().getContext()).getUserBean();
                        // The URL is the base URL followed directly by the key: base B and key K
                        // give BK. The user object is updated before the server call, so it keeps
                        // the new URL even if modUserInfo later fails.
                        userBean.setImage(qiNiuToken.getData().getBaseUrl() + key);
                        Log.e("mrossi", userBean.getImage());
                        ImageLoader.with(getApplicationContext(), mIvSettingHead, qiNiuToken.getData().getBaseUrl() + key);
                        // Sends the new image URL together with the current nickname, so the
                        // nickname is resent unchanged.
                        UserInfoModCase.getInstance().modUserInfo(qiNiuToken.getData().getBaseUrl() + key, userBean.getNickName(), new FlexObserver<BaseHttpResultBean>() {
                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onError(Throwable t) {
                                Log.e("mrossi", t.toString());
                            }

                            @Override
                            public void onNext(BaseHttpResultBean userBean) {
                                Log.e("mrossi", "" + userBean.getResult());
                                // Only a result of 1 shows the success toast. Any other result is
                                // only logged.
                                if (1 == userBean.getResult()) {
                                    ToastUtil.showMessage(R.string.setting_head_tip);
                                }
                            }

                            @Override
                            public boolean doInBackground(BaseHttpResultBean userBeanHttpResultBean) {
                                return false;
                            }
                        });
                    }
                }
            }, null);
        }

        @Override
        public boolean doInBackground(QiNiuToken qiNiuTokenHttpResultBean) {
            return false;
        }

    }

    @Override
    public void selectPicturesFilePath(List<PictureInfo> selectPathList, PictureFromType pictureFromType) {

    }

    @Override
    public void cancleSelectPicture(PictureFromType pictureFromType) {

    }

    @Override
    public void initData() {
        if (mUserBean != null) {
            // Appending "" turns a null image into the text "null" instead of passing null to the
            // loader.
            ImageLoader.withNoInto(getApplicationContext(), mIvSettingHead, mUserBean.getImage() + "", R.drawable.common_user_image);
            mTvSettingNickname.setText(mUserBean.getNickName());
            // A phone counts as unbound when it is null, empty or the literal text "null". In that
            // case the row shows a formatted tip filled with the bind-phone coin amount from
            // config (for example, a coin value of 10 is passed as "10"), and mIvSettingPhone is
            // shown.
            if (mUserBean.getPhone() == null || mUserBean.getPhone().length() <= 0 || mUserBean.getPhone().equals("null")) {
                mTvSettingPhone.setText(String.format(getString(R.string.setting_unbind_tip2), AppHelper.getTeApplication(getApplicationContext()).getConfigData().getBindPhoneCoin() + ""));
                mIvSettingPhone.setVisibility(View.VISIBLE);
            } else {
                mTvSettingPhone.setText(mUserBean.getPhone());
                mTvPhoneLabel.setText(R.string.setting_phone_label);
                mIvSettingPhone.setVisibility(View.GONE);
            }
            // Unlike the phone check, the e-mail check treats only null or empty as unbound, not
            // the text "null".
            if (mUserBean.getEmail() == null || mUserBean.getEmail().length() <= 0) {
                mTvSettingMail.setText(getText(R.string.setting_unbind_tip));
                mIvSettingMail.setVisibility(View.VISIBLE);
            } else {
                mTvSettingMail.setText(mUserBean.getEmail());
                mIvSettingMail.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initView() {
        mCommonTitleTvTitle.setText(getText(R.string.setting_account_title));
        // Runs once, from onCreate, before the first initData. An empty phone sets the alternate
        // label here. A phone of "null" is not empty, so it keeps the default label even though
        // initData shows it as unbound.
        if (TextUtils.isEmpty(mUserBean.getPhone())) {
            mTvPhoneLabel.setText(R.string.setting_phone_label4);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // Binding must come after setContentView so the views exist, and before initView, which
        // writes to them.
        ButterKnife.bind(this);
        mUserBean = AppHelper.getTeApplication(getApplicationContext()).getUserBean();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies mUserBean's values on every resume, not only at creation.
        initData();
    }

    /**
     * The single click target for the six bound rows; it chooses the action by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_iv_left:
                finish();
                break;
            case R.id.setting_head_layout:
                EventTracker.trackEvent(getApplication(), "A_pcenter_account_portrait", "");
                selectPictureFromAlumOrCamera();
                break;
            case R.id.setting_nickname_layout:
                EventTracker.trackEvent(getApplication(), "A_pcenter_account_nick", "");
                goActivity(ModBaeInfoActivity.class, false);
                break;
            case R.id.setting_phone_layout:
                // Uses the same empty-or-"null" rule as initData. When a phone is already bound,
                // tapping the row does nothing.
                if (TextUtils.isEmpty(mUserBean.getPhone()) || "null".equals(mUserBean.getPhone())) {
                    goActivity(BindPhoneActivity.class, false);
                    EventTracker.trackEvent(getApplication(), "A_pcenter_account_phone", "");
                }
                break;
            case R.id.setting_mail_layout:
                // Only a null e-mail opens the binding screen. An empty e-mail shows as unbound in
                // initData, but tapping the row does nothing.
                if (mUserBean.getEmail() == null) {
                    goActivity(BindMailActivity.class, false);
                    EventTracker.trackEvent(getApplication(), "A_pcenter_account_mail", "");
                }
                break;
            case R.id.setting_pwd_layout:
                goActivity(ModPwdActivity.class, false);
                // Unlike the other events, this one passes a non-empty label text.
                EventTracker.trackEvent(getApplication(), "A_pcenter_account_password", "修改密码");
                break;
        }
    }
}
