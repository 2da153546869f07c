/*
 * Shows an event page in the shared web view screen and adds a share button to its title bar.
 * onCreate reads the fallback image and link from the launching bundle and picks one of three
 * share icons from a remote flag. Share is wired to the end of the button's ripple animation.
 * goToShare first tries share data supplied by the page (mShareData parsed into CommonShareBean).
 * If that data has a title, it shares it and reports the article id on success. Otherwise it
 * shares the title bar text with the bundle's link and image.
 */
package com.brarilin.tourism.business.discovery.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.adhoc.adhocsdk.AdhocTracker;
import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.commonweb.CommonWebViewActivity;
import com.brarilin.tourism.business.discovery.domain.ShareUsecase;
import com.brarilin.tourism.common.bean.CommonShareBean;
import com.test.JsonParser;
import com.test.ShareHelper;

import java.util.HashMap;

/**
 * 精彩活动
 */
public class ActionActivity extends CommonWebViewActivity {

    /**
     * Image taken from the bundle key "article_image"; used only as the fallback share picture.
     */
    public String mImage;

    /**
     * Link taken from "article_url"; used only as the fallback share URL.
     */
    public String mArticleUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Precondition: the launching intent must carry a bundle under BaseActivity.BUNDLE,
        // because getBundleExtra returns null otherwise and the next line would throw.
        Bundle bundle = intent.getBundleExtra(BaseActivity.BUNDLE);
        mImage = bundle.getString("article_image");
        mArticleUrl = bundle.getString("article_url");

        // The remote flag "share_icon_bate" defaults to 1 and selects which share icon is shown.
        Integer shareType = (Integer) AdhocTracker.getFlag("share_icon_bate", 1);

        mCommonWebTitleRvRight.setVisibility(View.VISIBLE);

        // Any value other than 1, 2 or 3 leaves the image view as the layout already set it.
        switch (shareType) {
            case 1:
                mCommonWebTitleIvRight.setImageResource(R.drawable.share_icon_1);
                break;
            case 2:
                mCommonWebTitleIvRight.setImageResource(R.drawable.share_icon_2);
                break;
            case 3:
                mCommonWebTitleIvRight.setImageResource(R.drawable.share_icon_3);
                break;
        }

        // Sharing starts only after the ripple animation completes, not on the raw touch.
        mCommonWebTitleRvRight.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                goToShare();
            }
        });
    }

    private void goToShare() {
        //使用html分享
        JsonParser gson = new JsonParser();
        // Parsing can give null, for example when the page sent no share data; in that case
        // control falls through to the fallback share below.
        CommonShareBean shareBean = gson.fromJson(mShareData, CommonShareBean.class);
        if (shareBean != null) {
            String shareTitle = shareBean.shareTitle;
            // Only a non-null title selects the page's share data; the return after this call
            // keeps the fallback share from also running.
            if (shareTitle != null) {
                ShareHelper.share(this, shareTitle, shareBean.shareUrl, shareBean.shareText, shareBean.sharePic, true, null, ((TeApplication) getApplicationContext()).getAppLanguage(), new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                        TLog.e("分享成功");
                        ToastUtil.showMessage(R.string.ssdk_oks_share_completed);
                        // The share result is reported only when the page supplied a non-empty
                        // article id.
                        if (!TextUtils.isEmpty(shareBean.getArticleId())) {
                            ShareUsecase.getInstance().feedbackResult(shareBean.getArticleId());
                        }
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        Log.e("likuan", throwable.toString());
                        ToastUtil.showMessage(R.string.please_install_app);
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        ToastUtil.showMessage(R.string.ssdk_oks_share_canceled);
                    }
                }, "find_action", 0);
                return;
            }
        }

        // The fallback uses the trimmed title bar text as both the share title and the share text.
        String str = mCommonWebTitleTvTitle.getText().toString().trim();
        //使用软件分享
        ShareHelper.share(this, str, mArticleUrl, str, mImage, true, null, ((TeApplication) getApplicationContext()).getAppLanguage(), new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                TLog.e("分享成功");
                ToastUtil.showMessage(R.string.ssdk_oks_share_completed);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("likuan", throwable.toString());
                ToastUtil.showMessage(R.string.please_install_app);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtil.showMessage(R.string.ssdk_oks_share_canceled);
            }
        }, "find_action", 0);
    }
}
