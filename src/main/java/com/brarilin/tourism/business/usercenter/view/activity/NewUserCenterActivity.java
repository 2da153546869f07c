/*
 * Shows the user-center screen and switches its avatar, labels and actions between the logged-in
 * and logged-out states. onCreate sets the layout, binds the views, creates the presenter and then
 * calls initView, which sets the title bar and labels from the current login state. Every bound
 * click goes to onViewClicked. It either sends a logged-out user to LoginActivity or opens
 * collections, settings, call records, the logout confirmation or the picture picker. A camera or
 * album picture is first cropped. The cropped file goes to QiuNiuObserver, which uploads it with
 * the token it receives, shows it as the avatar and saves the new image URL to the profile.
 */
package com.brarilin.tourism.business.usercenter.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarilin.framework.base.BaseSelectPictureActivity;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.bean.PictureFromType;
import com.brarilin.framework.dialog.CommonDialog;
import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.account.login.bean.UserBean;
import com.brarilin.tourism.business.account.login.loginview.LoginActivity;
import com.brarilin.tourism.business.callrecord.view.activity.RecordListActivity;
import com.brarilin.tourism.business.collection.view.activity.CollectionActivity;
import com.brarilin.tourism.business.usercenter.data.model.UserStaticsEntity;
import com.brarilin.tourism.business.usercenter.domain.UserInfoModCase;
import com.brarilin.tourism.business.usercenter.presentation.UserCenterPresenter;
import com.brarilin.tourism.business.usercenter.presentation.impl.UserCenterPresenterImpl;
import com.brarilin.tourism.common.BaseHttpResultBean;
import com.brarilin.tourism.common.bean.QiNiuToken;
import com.brarilin.tourism.common.logic.RedPointLogic;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.test.AppHelper;
import com.test.AppContextHolder;
import com.test.EventTracker;
import com.test.QiniuUploader;
import com.test.PictureInfo;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * The Activity acts as the presenter's view, the picture-selection callback target and the title
 * bar's ripple listener, so all three kinds of event come into this one instance.
 */
public class NewUserCenterActivity extends BaseSelectPictureActivity implements
        UserCenterPresenter.View, RippleView.OnRippleCompleteListener {


    /**
     * Set only in initView when the user is logged in; it stays null for a logged-out user.
     */
    public UserBean userBean;

    /**
     * These view fields are assigned by the view binder and become null after unbind, so they may
     * only be used between binding and unbinding.
     */
    public CircleImageView mImgUserHead;
    public LinearLayout usercenterLlCollect;
    public ImageView commonTitleIvLeft;
    public RippleView mCommonTitleRvLeft;
    public TextView mCommonTitleTvTitle;
    public TextView commonTitleTvTitle;
    public TextView mTvUserNickname;
    public TextView mTvMoneyTips;
    public LinearLayout usercenterLlTelephoneRecords;
    public LinearLayout setting;
    public RelativeLayout includeCommonTitleLayout;
    public Button settingLogoutLayout;


    /**
     * Created in initData with this activity as its view; none of the methods here call it
     * afterwards.
     */
    public UserCenterPresenterImpl mPresenter;

    @Override
    public void initData() {
        mPresenter = new UserCenterPresenterImpl(this);
        // Passes the statistics stored on the application object into the overload below; when
        // they are present, that overload runs initView once more.
        this.initData(AppHelper.getTeApplication(this.getApplicationContext()).getUserStatics());
    }

    @Override
    public void initView() {
        mCommonTitleRvLeft.setOnRippleCompleteListener(this);
        mCommonTitleTvTitle.setText(R.string.usecenter_title);
        includeCommonTitleLayout.setBackgroundColor(getResources().getColor(R.color.white));

        // When logged in, the avatar is loaded from the stored user's image, with head_icon as the
        // fallback, and the nickname and money-tip texts are left unchanged; when logged out, all
        // three get default values.
        if (AppHelper.isLoggedIn(this.getApplicationContext())) {
            userBean = AppHelper.getTeApplication(getApplicationContext()).getUserBean();
            ImageLoader.withNoInto(this.getApplicationContext(), mImgUserHead, userBean.getImage(), R.drawable.head_icon);
        } else {
            mImgUserHead.setBackgroundResource(R.drawable.head_icon);
            mTvUserNickname.setText(this.getResources().getText(R.string.user_center_login_tip));
            mTvMoneyTips.setText(this.getResources().getText(R.string.user_center_login_tip2));

        }
        // The logout button doubles as a login button, and onViewClicked uses the same login check
        // to pick which of the two actions to run.
        if (AppHelper.isLoggedIn(this.getApplicationContext())) {
            settingLogoutLayout.setText(R.string.setting_logout_label);
        } else {
            settingLogoutLayout.setText(R.string.login_old_login);
        }

    }

    @Override
    public void initDateToView() {

    }

    @Override
    public void setPresenter(UserCenterPresenter.Presenter presenter) {

    }

    @Override
    public void loadError() {

    }

    /**
     * Only the left ripple in the title bar is handled; a ripple with any other id finishes its
     * animation and does nothing.
     */
    @Override
    public void onComplete(RippleView rv) {
        switch (rv.getId()) {
            case R.id.common_title_rv_left:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_center);
        // Must follow setContentView, because the view lookups search the layout that call has
        // just inflated; initView then uses the bound fields.
        ButterKnife.bind(this);
        // initData has to run before initView because it creates the presenter.
        initData();
        initView();
        initDateToView();
    }

    /**
     * Every case except settings checks the login state first; a logged-out user is sent to
     * LoginActivity, and the case returns before any later step.
     */
    public void onViewClicked(View view) {
        // This same false value is passed to every goActivity call, so this screen is never asked
        // to close when it opens another.
        Boolean isFinish = false;
        switch (view.getId()) {
            case R.id.img_user_head:
                // The event is tracked before the login check, so a tap on the avatar is counted
                // even when the user is logged out.
                EventTracker.trackEvent(getApplicationContext(), "A_pcenter_tbar_portrait", "点击信息栏头像更改头像");
                if (!AppHelper.isLoggedIn(getApplicationContext())) {
                    goActivity(LoginActivity.class, isFinish);
                    return;
                }
                selectPictureFromAlumOrCamera();
                break;
            case R.id.usercenter_ll_collect:
                if (!AppHelper.isLoggedIn(getApplicationContext())) {
                    goActivity(LoginActivity.class, isFinish);
                    EventTracker.trackEvent(getApplicationContext(), "A_pcenter_scj_login", "收藏夹进入登录");
                    return;
                }
                goActivity(CollectionActivity.class, isFinish);
                EventTracker.trackEvent(getApplicationContext(), "A_pcenter_scj", "收藏夹点击");

                break;

            case R.id.tv_user_nickname:
                if (!AppHelper.isLoggedIn(getApplicationContext())) {
                    goActivity(LoginActivity.class, isFinish);
                    return;
                }

                // For a logged-in user, a tap on the nickname or money tips passes the login check
                // and then does nothing more.
                break;
            case R.id.tv_money_tips:
                if (!AppHelper.isLoggedIn(getApplicationContext())) {
                    goActivity(LoginActivity.class, isFinish);
                    return;
                }

                break;
            // Settings is the only entry that opens for a logged-out user, because this case has
            // no login check.
            case R.id.setting:
                EventTracker.trackEvent(getApplicationContext(), "A_pcenter_set", "设置按钮点击");
                goActivity(SettingsActivity.class, isFinish);
                break;
            case R.id.setting_logout_layout:
                // When the user is logged in, a confirmation dialog is shown, and logging out only
                // happens if the user confirms.
                if (AppHelper.isLoggedIn(this.getApplicationContext())) {
                    CommonDialog dialog = new CommonDialog(this);
                    dialog.setContent("", this.getString(R.string.setting_loginout),
                            this.getString(R.string.common_cancle),
                            this.getString(R.string.common_sure));
                    dialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
                        @Override
                        public void clickLeft(Dialog dialog) {

                        }

                        @Override
                        public void clickRight(Dialog dialog) {
                            AppHelper.logout(NewUserCenterActivity.this.getApplicationContext());
                            NewUserCenterActivity.this.finish();
                        }
                    });
                    dialog.show();
                } else {
                    goActivity(LoginActivity.class, isFinish);
                }
                break;
            case R.id.usercenter_ll_telephone_records:
                if (!AppHelper.isLoggedIn(getApplicationContext())) {
                    goActivity(LoginActivity.class, isFinish);
                    EventTracker.trackEvent(getApplicationContext(), "A_calllog_login", "包括首页的通话记录数据");
                    return;
                }
                goActivity(RecordListActivity.class, isFinish);
                // The red-point flag is checked after the record list has been started; if it is
                // set, this clears the flag, turns push off on the application object and asks the
                // view to hide the dot.
                if (RedPointLogic.getInstance().getValueByKey("main_fg_records_red_point")) {
                    RedPointLogic.getInstance().changeRedPointData("main_fg_records_red_point", false);
                    AppHelper.getTeApplication(getApplicationContext()).setPushEnabled(false);
                    showTelephoneRecordsRedPoint(false);
                }
                EventTracker.trackEvent(getApplicationContext(), "calllog", "个人中心通话记录按钮点击");
                break;

        }
    }

    @Override
    public void selectPictureFilePath(String picpath, PictureFromType pictureFromType) {
        // A camera or album picture is sent to the cropper first; once a CropImage path arrives,
        // its upload starts; any other source type is ignored.
        switch (pictureFromType) {
            case Camera:
            case Alum:
                cropPicture(picpath);
                break;
            case CropImage:
                UserInfoModCase.getInstance().uploadImg(new QiuNiuObserver(picpath));
        }
    }

    @Override
    public void selectPicturesFilePath(List<PictureInfo> pictureInfos, PictureFromType pictureFromType) {

    }

    @Override
    public void cancleSelectPicture(PictureFromType pictureFromType) {

    }

    /**
     * Uploads the cropped picture once an upload token has been received,
     * then shows it as the user's avatar and saves it to the user's profile.
     */
    private class QiuNiuObserver extends FlexObserver<QiNiuToken> {

        /**
         * Path of the cropped image; it is read when the token arrives, so the file must still
         * exist at that time.
         */
        public String filePath;

        public QiuNiuObserver(String picPath) {
            filePath = picPath;
        }

        @Override
        public boolean doInBackground(QiNiuToken qiNiuToken) {
            return false;
        }

        @Override
        public void onNext(final QiNiuToken qiNiuToken) {
            // The upload key is the MD5 of the current milliseconds plus a fixed suffix; at 1000
            // ms it is the hash of "1000androidTE", so two uploads in the same millisecond would
            // get the same key.
            String name = Utils.getMD5String(System.currentTimeMillis() + "androidTE");
            QiniuUploader.getInstance().upload(new File(filePath), name, qiNiuToken.getData().getToken(), new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // If info is not OK, the code changes neither the avatar nor the user bean and
                    // sends no profile update.
                    if (info.isOK()) {
                        // The user bean is read through the global context holder rather than this
                        // activity, so the code does not depend on the activity's own context
                        // here.
                        final UserBean mUserBean = AppHelper.getTeApplication(AppContextHolder.getInstance().getContext()).getUserBean();
                        // The public image URL is the token's base URL plus the returned key; a
                        // base of "B/" and a key of "K" give "B/K", and this value is stored
                        // locally before the server accepts the change.
                        mUserBean.setImage(qiNiuToken.getData().getBaseUrl() + key);
                        ImageLoader.with(NewUserCenterActivity.this.getApplicationContext(), mImgUserHead, qiNiuToken.getData()
                                .getBaseUrl() + key);
                        // Sends the new image URL along with the nickname already stored; a toast
                        // appears only when a result comes back.
                        UserInfoModCase.getInstance().modUserInfo(qiNiuToken.getData()
                                .getBaseUrl() + key, mUserBean.getNickName(), new FlexObserver<BaseHttpResultBean>() {
                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onError(Throwable t) {
                            }

                            @Override
                            public boolean doInBackground(BaseHttpResultBean o) {
                                return false;
                            }

                            @Override
                            public void onNext(BaseHttpResultBean baseHttpResultBean) {
                                ToastUtil.showMessage(R.string.setting_head_tip);
                            }
                        });
                    }
                }
            }, null);
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onError(Throwable t) {
        }
    }

    @Override
    public void initData(UserStaticsEntity.UserStaticsInfo userStaticsInfo) {
        // If no statistics are stored, the method returns here and initView runs only from
        // onCreate.
        if (userStaticsInfo == null) return;
        initView();
        // The shopping red point is requested only when nothing has been purchased and the call
        // count is exactly 6; any other count leaves it alone.
        if (!userStaticsInfo.isPurchased() && userStaticsInfo.getCallTimes() == 6) {
            showShoppingRedPoint(true);
        }
    }

    @Override
    public void showCollectRedPoint(boolean isShow) {

    }

    @Override
    public void showMyPackageRedPoint(boolean isShow) {

    }

    @Override
    public void showOrderCouponRedPoint(boolean isShow) {

    }

    @Override
    public void showShoppingRedPoint(boolean isShow) {

    }

    @Override
    public void showTelephoneRecordsRedPoint(boolean isShow) {

    }
}
