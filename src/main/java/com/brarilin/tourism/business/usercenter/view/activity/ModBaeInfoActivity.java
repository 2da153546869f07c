/*
 * Runs the nickname editing screen. onCreate binds the views, creates a ModInfoPresenterImpl with
 * this activity as its view, keeps the logged-in user bean and calls initView. initView sets a
 * 20-length filter, gives the field focus and the keyboard, pre-fills the current nickname and
 * strips spaces as the user types. Submit validates the text and calls mPresenter.modNick. The
 * presenter reports back through showMessage: code 1001 stores the new nickname on the user bean
 * and closes, and 1007 shows a network-error toast.
 */
package com.brarilin.tourism.business.usercenter.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.account.login.bean.UserBean;
import com.brarilin.tourism.business.usercenter.domain.NameLengthFilter;
import com.brarilin.tourism.business.usercenter.presentation.ModInfoPresenter;
import com.brarilin.tourism.business.usercenter.presentation.impl.ModInfoPresenterImpl;
import com.test.AppHelper;
import com.test.EventTracker;

/**
 * 修改个人信息
 */
public class ModBaeInfoActivity extends BaseActivity implements ModInfoPresenter.View {
    public ImageView mCommonTitleIvLeft;
    public RippleView mCommonTitleRvLeft;
    public TextView mCommonTitleTvLeft;
    public TextView mCommonTitleTvTitle;
    public ImageView mCommonTitleIvRight;
    public RippleView mCommonTitleRvRight;
    public TextView mCommonTitleTvRight;
    public EditText mEtSettingNickname;
    public ImageView mIvDelete;
    public TextView mTvSettingSubmit;

    /**
     * This reference is taken from the application in onCreate, and showMessage(1001) writes the
     * new nickname onto it.
     */
    public UserBean mUserBean;
    public ModInfoPresenter.Presenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_nickname);
        ButterKnife.bind(this);
        // The presenter receives this activity as its view. setPresenter below is empty, so
        // mPresenter is assigned only here.
        mPresenter = new ModInfoPresenterImpl(this);
        mUserBean = AppHelper.getTeApplication(getApplicationContext()).getUserBean();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A fresh binding is created here and immediately unbound. That nulls the view fields and
        // detaches the listeners of the views it just bound.
        ButterKnife.bind(this).unbind();
    }

    @Override
    public void initData() {

    }

    @Override
    public void setPresenter(ModInfoPresenter.Presenter presenter) {

    }

    @Override
    public void initDateToView() {

    }

    @Override
    public void initView() {
        // The 20 given to NameLengthFilter is also the upper bound used in checkNickName.
        InputFilter[] filters = {new NameLengthFilter(20)};
        mEtSettingNickname.setFilters(filters);
        mEtSettingNickname.setFocusable(true);
        mEtSettingNickname.setFocusableInTouchMode(true);
        mEtSettingNickname.requestFocus();
        // The soft keyboard is requested as always visible, so it opens on entry along with the
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // getUserBean is dereferenced without a check, so this screen needs a logged-in user. The
        // filters are set first, so the stored nickname also passes through NameLengthFilter.
        mEtSettingNickname.setText(AppHelper.getTeApplication(getApplicationContext()).getUserBean().getNickName());
        mEtSettingNickname.setSelection(AppHelper.getTeApplication(getApplicationContext()).getUserBean().getNickName().length());

        // The watcher is attached after the pre-fill, so the initial setText does not go through
        // the space stripping.
        mEtSettingNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // strip spaces from the nickname
                if (s.toString().contains(" ")) {
                    // Joining the split pieces drops every space, so "a b c" becomes "abc". The
                    // setText call re-enters onTextChanged, but the new text has no spaces, so the
                    // second pass changes nothing.
                    String[] str = s.toString().split(" ");
                    String str1 = "";
                    for (int i = 0; i < str.length; i++) {
                        str1 += str[i];
                    }
                    mEtSettingNickname.setText(str1);
                    // start is where the edit began in the old text; removing spaces earlier in
                    // the text can put it past the new end, so it is kept within the new text.
                    mEtSettingNickname.setSelection(Math.min(start, mEtSettingNickname.getText().length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private boolean checkNickName(String nickName) {
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.showMessage(R.string.setting_nickname_null);
            return false;
        } else if (nickName.toCharArray().length < 1 || nickName.toCharArray().length > 20) {
            ToastUtil.showMessage(R.string.setting_nickname_tip);
            return false;
        } else {
            return true;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_iv_left://关闭/后退
                finish();
                break;
            case R.id.tv_setting_submit: //设置
                if (checkNickName(mEtSettingNickname.getText().toString())) {
                    // The text is sent untrimmed, and the watcher has already removed any spaces.
                    mPresenter.modNick("", mEtSettingNickname.getText().toString());
                }
                // This is tracked on every submit tap, including taps that fail validation.
                EventTracker.trackEvent(getApplication(), "A_pcenter_account_nick_submit", "");
                break;
            case R.id.iv_delete: //清空
                mEtSettingNickname.setText("");
                break;
        }
    }

    @Override
    public void showPicCode(String path) {
    }

    @Override
    public void modifySuccess() {
    }

    @Override
    public void showMessage(int id) {
        // Code 1001 is success: the cached user bean takes the field's text and the screen closes.
        // Code 1007 only shows the network-error toast, and other codes are ignored.
        if (id == 1001) {
            ToastUtil.showMessage(R.string.setting_nickname_tip3);
            mUserBean.setNickName(mEtSettingNickname.getText().toString());
            finish();
        }
        if (id == 1007) {
            ToastUtil.showMessage(R.string.im_passive_hangup_net_error);
        }
    }

}
