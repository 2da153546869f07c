/*
 * Runs the feedback screen. onCreate inflates the layout, binds the views with ButterKnife and
 * calls initView. initView pre-fills the user's phone, keeps a live character count and loads a
 * banner chosen by app language. On submit, the text is checked to be non-blank and 5 to 500
 * characters long, then sent with the phone through a Retrofit observable. The request runs on the
 * network scheduler and results arrive on the main thread. Result code 1 shows a success toast and
 * closes the screen; any other code shows the server's message.
 */
package com.brarilin.tourism.business.usercenter.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.common.BaseHttpResultBean;
import com.brarilin.tourism.common.http.RetrofitUtlis;
import com.test.ApiUrls;
import com.test.AppContextHolder;
import com.test.AppHelper;
import com.test.EventTracker;
import com.test.MainThreadScheduler;
import com.test.SchedulerProvider;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {


    /**
     * These fields are public because FeedbackActivity$$ViewBinder assigns them directly by name,
     * so renaming one means changing the binder as well.
     */
    public ImageView mCommonTitleIvLeft;
    public RippleView mCommonTitleRvLeft;
    public TextView mCommonTitleTvLeft;
    public TextView mCommonTitleTvTitle;
    public ImageView mCommonTitleIvRight;
    public RippleView mCommonTitleRvRight;
    public TextView mCommonTitleTvRight;
    public ImageView mIvAd; // banner
    public EditText mEtContent; // 输入部分
    public EditText mEtPhone; // 电话
    public TextView mTvSubmit; // 提交
    public TextView mTvLength; // 输入长度

    @Override
    public void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        // This must follow setContentView so the ids exist in the inflated layout, and precede
        // initView, which reads the bound fields.
        ButterKnife.bind(this);
        initView();
    }


    @Override
    public void initDateToView() {

    }

    @Override
    public void initView() {
        // The phone is pre-filled only when a user bean exists and its phone has at least two
        // characters. Otherwise mEtPhone keeps whatever the layout gives it.
        if (AppHelper.getTeApplication(getApplicationContext()).getUserBean() != null && AppHelper.getTeApplication(getApplicationContext()).getUserBean().getPhone() != null && AppHelper.getTeApplication(getApplicationContext()).getUserBean().getPhone().length() > 1) {
            mEtPhone.setText("" + AppHelper.getTeApplication(getApplicationContext()).getUserBean().getPhone());
        }
        mCommonTitleTvTitle.setText(R.string.feedback_title);

        // The hint resource is a format pattern with one slot for the count, and the result is
        // parsed as HTML so it can carry markup. It starts at "0".
        mTvLength.setText(Html.fromHtml(String.format(getResources()
                .getString(R.string.feedback_inputlength_hint), "0")));

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This reads the field's whole current text rather than the changed range, so
                // typing "abc" shows 3 (the count is in UTF-16 units).
                int length = mEtContent.getText().toString().length();
                mTvLength.setText(Html.fromHtml(String.format(getResources()
                        .getString(R.string.feedback_inputlength_hint), "" + length)));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        String bannerStr = "";
        // The language test is a substring match on "zh", so any language string containing it
        // picks the Chinese banner config.
        if (AppHelper.getTeApplication(getApplicationContext()).getAppLanguage().contains("zh")) {
            // Appending to "" means a null config value becomes the text "null" rather than a null
            // reference.
            bannerStr += ((TeApplication) AppContextHolder.getInstance().getContext()).getConfigData().getFeedbackAD();
        } else {
            bannerStr += ((TeApplication) AppContextHolder.getInstance().getContext()).getConfigData().getEnFeedbackAD();
        }
        // The config value is expected to be a JSON object with an imageUrl key. If parsing fails
        // or the key is missing, the exception is printed and bannerStr keeps the raw config text,
        // which goes to the image loader unchanged.
        try {
            JSONObject jsonObject = new JSONObject(bannerStr);
            bannerStr = jsonObject.getString("imageUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ImageLoader.with(getApplicationContext(), mIvAd, bannerStr);
    }

    /**
     * All four binder listeners share this method. Ids with no case here, iv_ad and et_phone, do
     * nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_iv_left:
                finish();
                break;
            case R.id.tv_submit:
                // Whitespace-only input counts as empty: the field is cleared and a prompt is
                // shown.
                if (!TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
                    // The limits are checked on the untrimmed text, so "  ab  " (6 characters)
                    // passes the minimum of 5. Lengths from 5 to 500 inclusive go through.
                    if ((mEtContent.getText() + "").length() < 5) {
                        ToastUtil.showMessage(getString(R.string.input_cant_less_than));
                    } else if ((mEtContent.getText() + "").length() > 500) {
                        ToastUtil.showMessage(getString(R.string.input_cant_more_than));
                    } else {
                        EventTracker.trackEvent(getApplicationContext(), "A_pcenter_feedback_phone", "");
                        EventTracker.trackEvent(getApplicationContext(), "A_pcenter_feedback_submit", "意见反馈提交信息");
                        // The untrimmed content is sent, and appending "" leaves the phone text as
                        // it is.
                        addFeedback(mEtContent.getText().toString(), mEtPhone.getText().toString() + "");
                    }
                } else {
                    mEtContent.setText("");
                    ToastUtil.showMessage(R.string.feedback_input_toast);
                }
                break;
        }
    }

    /**
     * 添加问题反馈
     *
     * @param content 内容
     * @param phone   电话
     */
    public void addFeedback(String content, String phone) {
        String url = ApiUrls.feedbackUrl;
        // The default parameters built from the application context travel in the same request as
        // content and phone.
        HashMap<String, String> hashMap = RetrofitUtlis.getDefaultParam(AppContextHolder.getInstance().getContext());
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .addFeedback(url, hashMap, content, phone)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.getScheduler())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new FlexObserver<BaseHttpResultBean>() {

                    @Override
                    public boolean doInBackground(BaseHttpResultBean baseHttpResultBean) {
                        return false;
                    }

                    @Override
                    public void onNext(BaseHttpResultBean bindPhoneBean) {
                        // Result code 1 means accepted, so the screen shows a toast and closes.
                        // Any other code shows the server's message and keeps the form open for
                        // another try.
                        if (1 == bindPhoneBean.getResult()) {
                            ToastUtil.showMessage(R.string.feedback_success);
                            FeedbackActivity.this.finish();
                        } else {
                            ToastUtil.showMessage(bindPhoneBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
