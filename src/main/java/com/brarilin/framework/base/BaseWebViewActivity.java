/*
 * Hosts a web page in a WebView under a title bar with back and close buttons, a loading
 * indicator, an error page and an image-upload flow for page file inputs. onCreate sets the layout
 * and calls initView, which binds the views and configures the WebView with a WebViewClient that
 * drives the loading views, close button, history clearing and error page. Its WebChromeClient
 * drives the progress bar and title, and hands file-input requests to openFileChooserImpl. That
 * stores the page's callback in mUploadMessage and shows a SelectFileDialog. Each choice may stop
 * for a runtime permission, resumed in onRequestPermissionsResult. onActivityResult then
 * compresses the chosen image and answers mUploadMessage with its Uri, or with null when the pick
 * fails or is cancelled.
 */
package com.brarilin.framework.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarilin.framework.AppConfig;
import com.brarilin.framework.R;
import com.brarilin.framework.dialog.CommonSelectDialog;
import com.brarilin.framework.dialog.SelectFileDialog;
import com.brarilin.framework.interf.ImageCompressCallBack;
import com.brarilin.framework.interf.OKFileCallBack;
import com.brarilin.framework.netutils.OkHttpUtils;
import com.brarilin.framework.utlis.BitmapUtil;
import com.brarilin.framework.utlis.FileUtil;
import com.brarilin.framework.utlis.PermissionUtil;
import com.brarilin.framework.utlis.SystemAppUtil;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.RippleView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Locale;

/**
 * The title bar's back and close RippleViews report taps to this activity through onComplete,
 * which tells them apart by view id.
 */
public abstract class BaseWebViewActivity extends BaseActivity implements RippleView.OnRippleCompleteListener {
    /**
     * Runtime-permission request codes; the first three are passed to requestPermissions here and
     * matched in onRequestPermissionsResult, while MY_PERMISSIONS_REQUEST_ALUM is the code the
     * save-image dialog uses for its storage request.
     */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 0;
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_ALBUM = 1;
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_CANERA = 2;
    public static final int MY_PERMISSIONS_REQUEST_ALUM = 24;
    /**
     * Activity request codes; onActivityResult dispatches on them, and a result other than
     * RESULT_OK for any of the three answers the pending upload with null.
     */
    public static final int FILECHOOSER_RESULTCODE_CAMERA = 100;
    public static final int FILECHOOSER_RESULTCODE_ALBUM = 101;
    public static final int FILECHOOSER_RESULTCODE_FILE = 102;
    /**
     * The page's pending file-input callback, replaced on each chooser request; the pick paths
     * answer it with a one-element Uri array on success or with null on cancel or failure.
     */
    public ValueCallback<Uri[]> mUploadMessage;
    /**
     * Last URL sent through loadUrl or shouldOverrideUrlLoading; the hidden title-tap gesture
     * copies this value.
     */
    public String mUrl = "";
    public SelectFileDialog mSelectFileDialog;
    /**
     * Path the camera app is told to write the photo to; onActivityResult reads it back for the
     * camera request code.
     */
    public String mPictureFilePath;
    /**
     * Sends the dialog choice to the matching picker; cancel also drops the dialog so the next
     * chooser request builds a new one, and answers the page with null.
     */
    public SelectFileDialog.SeletctItemListener mSeletctItemListener = new SelectFileDialog.SeletctItemListener() {
        @Override
        public void selectType(SelectFileDialog.InputType inputType) {
            switch (inputType) {
                case CAMERA:
                    getPictureFromCamera();
                    break;
                case ABLUM:
                    getPictureFromAlbum();
                    break;
                case FILE:
                    getPictureFromFile();
                    break;
                case CANCLE:
                    mSelectFileDialog.dismiss();
                    mSelectFileDialog = null;
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                    }
                    break;
            }
        }
    };
    public TextView mCommonWebNotNet;
    public ProgressBar mBasewebPbLoadingProgress;
    public RelativeLayout mBasewebRlHeard;
    public LinearLayout mBasewebLlLoading;
    public RelativeLayout mCommonWebTitleRl;
    public RippleView mCommonWebTitleRvRight;
    public RippleView mCommonWebTitleRvLeftClose;
    public TextView mCommonWebTitleTvTitle;
    public RippleView mCommonWebTitleRvLeftBack;
    public ImageView mCommonWebTitleIvRight;
    public TextView mCommonWebTitleTvRight;
    public WebView mBasewebWv;
    /**
     * When true, onReceivedTitle leaves the title text alone; the back button also sets it.
     */
    public boolean mSetOnlyTitle;
    /**
     * When true, back finishes the activity instead of walking the WebView history.
     */
    public boolean mUnCanGoBack;
    /**
     * When true, doUpdateVisitedHistory leaves the close button's visibility untouched.
     */
    public boolean mUnshowClose;
    /**
     * One-shot flag consumed by the next doUpdateVisitedHistory, which clears the history and
     * resets it.
     */
    public boolean mClearPreviousRecords;
    /**
     * Lazily read copy of the pageerror.html asset, used as a String.format template with the
     * failing URL as its one argument.
     */
    public String mLoadingErrorData;

    @Override
    public void initView() {
        mCommonWebTitleRvLeftBack = findViewById(R.id.common_web_title_rv_left_back);
        mCommonWebTitleRvLeftClose = findViewById(R.id.common_web_title_rv_left_close);
        mCommonWebTitleTvTitle = findViewById(R.id.common_web_title_tv_title);
        mCommonWebTitleRl = findViewById(R.id.common_web_title_rl);
        mCommonWebTitleRvRight = findViewById(R.id.common_web_title_rv_right);
        mCommonWebTitleIvRight = findViewById(R.id.common_web_title_iv_right);
        mCommonWebTitleTvRight = findViewById(R.id.common_web_title_tv_right);
        mBasewebPbLoadingProgress = findViewById(R.id.baseweb_pb_loading_progress);
        mBasewebWv = findViewById(R.id.baseweb_wv);
        mBasewebLlLoading = findViewById(R.id.baseweb_ll_loading);
        mBasewebRlHeard = findViewById(R.id.baseweb_rl_heard);
        mCommonWebNotNet = findViewById(R.id.common_web_notNet);
        initWebView();

        mCommonWebTitleRvLeftBack.setOnRippleCompleteListener(this);
        mCommonWebTitleRvLeftClose.setOnRippleCompleteListener(this);
        copyUrl();

    }

    /**
     * Counts taps on the title for the copy-URL gesture in copyUrl.
     */
    public int mTitleClickTime;

    private void copyUrl() {
        mCommonWebTitleTvTitle.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The counter reaches 5 after five taps, so the sixth tap copies mUrl and resets
                // it to 0; taps 1 to 5 only increment it.
                if (mTitleClickTime == 5) {
                    mTitleClickTime = 0;
                    ClipData mClipData = ClipData.newPlainText("text", mUrl);
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(mClipData);
                    ToastUtil.showMessage("已复制至粘贴板");
                } else {
                    mTitleClickTime++;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // Settings come first, then the WebViewClient, WebChromeClient and long-press handler are
        // attached.
        WebSettings webSetting = mBasewebWv.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
//              支持缩放
        webSetting.setBuiltInZoomControls(true);

        // 设置是否支持定位
        webSetting.setDatabaseEnabled(true);
        // The geolocation database lives in the app-private directory "database", which getDir
        // creates when it is missing.
        final String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSetting.setGeolocationDatabasePath(dir);
        webSetting.setGeolocationEnabled(true);

        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setJavaScriptEnabled(true);
        // 设置 缓存模式
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setAppCacheEnabled(false);
        webSetting.setDefaultTextEncodingName("UTF-8");

        // setMixedContentMode exists only from Lollipop on, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mBasewebWv.clearCache(true);
        mBasewebWv.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        // This later call wins over the earlier setBuiltInZoomControls(true), so built-in zoom
        // controls end up off.
        mBasewebWv.getSettings().setBuiltInZoomControls(false);
        mBasewebWv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Page scripts see this activity as the global object adf; on API 17 and up only methods
        // marked @JavascriptInterface are callable through it.
        mBasewebWv.addJavascriptInterface(this, "adf");
        mBasewebWv.setWebViewClient(new WebViewClient() {

            public void onFormResubmission(WebView view, final Message dontResend, final Message resend) {
                super.onFormResubmission(view, dontResend, resend);
                TLog.e("onFormResubmission");
            }

            // Runs after a navigation is recorded, so clearing here leaves the newly loaded page
            // as the only history entry; the close button shows only when there is a page to go
            // back to.
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                TLog.e("doUpdateVisitedHistory" + url + isReload);
                if (mClearPreviousRecords) {
                    mBasewebWv.clearHistory();
                    mClearPreviousRecords = false;
                }
                if (!mUnshowClose) {
                    if (view.canGoBack()) {
                        mCommonWebTitleRvLeftClose.setVisibility(View.VISIBLE);
                    } else {
                        mCommonWebTitleRvLeftClose.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                TLog.e("onLoadResource" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Loading views are shown in onPageStarted and hidden here, so they stay up for
                // the length of each page load.
                mBasewebLlLoading.setVisibility(View.GONE);
                mBasewebPbLoadingProgress.setVisibility(View.GONE);
                TLog.e("onPageFinished" + url);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mBasewebLlLoading.setVisibility(View.VISIBLE);
                mBasewebPbLoadingProgress.setVisibility(View.VISIBLE);
                TLog.e("onPageStarted" + url);
            }


            // The older error callback replaces the page with the formatted error template for
            // failingUrl.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                TLog.e("onReceivedError" + failingUrl);
                TLog.e("onReceivedError" + errorCode);
                loadingError(failingUrl);
            }

            //将网页在app中打开
            public boolean shouldOverrideUrlLoading(WebView view, String mUrl) {
                TLog.e("shouldOverrideUrlLoading" + mUrl);
                // Phone, mail and other non-web links open in their own app.
                if (!URLUtil.isNetworkUrl(mUrl) && !URLUtil.isFileUrl(mUrl)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)));
                    } catch (ActivityNotFoundException e) {
                        // No app takes this link; the page stays as it is.
                    }
                    return true;
                }
                // The parameter shadows the field, so the outer instance is named to record the
                // URL; returning true tells the WebView this code has done the load itself.
                BaseWebViewActivity.this.mUrl = mUrl;
                view.loadUrl(mUrl);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This newer callback only logs; it loads no error page.
                super.onReceivedError(view, request, error);
                TLog.e("onReceivedError" + error.toString());
                String mUrl = view.getUrl();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int code = error.getErrorCode();
                }
            }
        });

        mBasewebWv.setWebChromeClient(new android.webkit.WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100 and goes straight into the bar.
                mBasewebPbLoadingProgress.setProgress(newProgress);
            }

            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title containing about:blank is shown as empty text instead.
                if (!mSetOnlyTitle) {//有网页设置了就不从网页上获取了
                    if (title.contains("about:blank")) {
                        mCommonWebTitleTvTitle.setText("");
                    } else {
                        mCommonWebTitleTvTitle.setText(title);
                    }
                }
            }

            /**
             * WebView加载本地资源 的 回调，处理js 调用 input type=图片
             * @param webView
             * @param valueCallback
             * @param fileChooserParams
             * @return
             */
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> valueCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                Log.e("test", "onShowFileChooser: ");

                // Returning true tells the WebView the app will deliver the result itself through
                // valueCallback, which openFileChooserImpl keeps in mUploadMessage.
                openFileChooserImpl(valueCallback);
                return true;
            }

        });

        mBasewebWv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Only IMAGE_TYPE hits do anything beyond logging; returning false leaves the long
                // press unconsumed for the WebView.
                WebView.HitTestResult hitTestResult = ((WebView) view).getHitTestResult();
                if (hitTestResult == null) {
                    return false;
                }
                int type = hitTestResult.getType();
                switch (type) {
                    case WebView.HitTestResult.PHONE_TYPE:
                        //处理拨号
                        TLog.e("onLongClick处理拨号");
                        break;
                    case WebView.HitTestResult.EMAIL_TYPE:
                        //处理Email
                        TLog.e("onLongClick处理拨号");
                        break;
                    case WebView.HitTestResult.GEO_TYPE:
                        TLog.e("onLongClick处理拨号");
                        break;
                    case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                        TLog.e("onLongClick处理拨号");
                        break;
                    case WebView.HitTestResult.IMAGE_TYPE:
                        // 获取图片的路径
                        TLog.e("onLongClick处理拨号");
                        // For an image hit, getExtra holds the image's URL, used both as the
                        // download source and to derive the file name.
                        String mSaveImagePath = hitTestResult.getExtra();
                        //弹出保存图片的对话框
                        CommonSelectDialog commonSelectDialog = new CommonSelectDialog(BaseWebViewActivity.this);
                        commonSelectDialog.setText(getResources().getString(R.string.common_save_to_phone), getResources().getString(R.string.canlcle));
                        final String imagepath = mSaveImagePath;
                        final String fileName = FileUtil.getFileName(imagepath);
                        String filePath = AppConfig.SYSTEM_PHOTO_PATH + fileName;
                        // Rejects a target that resolves outside the photo folder; with folder
                        // /sdcard/pics/ and file name ../x.png, the canonical path /sdcard/x.png
                        // fails the check, so a toast shows and no dialog opens.
                        if (!isInsideFolder(AppConfig.SYSTEM_PHOTO_PATH, filePath)) {
                            ToastUtil.showMessage(R.string.common_save_image_fail);
                            break;
                        }
                        commonSelectDialog.setOnClickListener(new MyClickListener(mSaveImagePath, filePath));
                        commonSelectDialog.show();
                        break;
                    case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                        TLog.e("onLongClick处理拨号");
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Compares canonical paths so ".." and symbolic links are resolved before the prefix test; if
     * resolving either path throws IOException, the answer is false.
     */
    private static boolean isInsideFolder(String folder, String filePath) {
        try {
            String base = new File(folder == null ? "" : folder).getCanonicalPath();
            // The trailing separator stops a sibling folder from matching, so /a/pics2/x.png is
            // not counted as inside /a/pics.
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            String target = new File(filePath).getCanonicalPath();
            // The length test rejects a target equal to the folder itself.
            return target.startsWith(base) && target.length() > base.length();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Carries one image's URL and its save path into the save dialog; onTop is the save action,
     * and onBottom does nothing.
     */
    private class MyClickListener implements CommonSelectDialog.ClickListener {
        public String mImageUrl;
        public String mSaveImagePath;

        public MyClickListener(String imageUrl, String saveImagePath) {
            mImageUrl = imageUrl;
            mSaveImagePath = saveImagePath;
        }

        @Override
        public void onTop() {
            // Without storage permission on API 23 and up, it asks for it and returns, so the user
            // must tap save again once permission is granted.
            if (Build.VERSION.SDK_INT >= 23 && !PermissionUtil.isHasExternal_storage(BaseWebViewActivity.this)) {
                PermissionUtil.requestPermission(BaseWebViewActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, MY_PERMISSIONS_REQUEST_ALUM);
                return;
            }
            // 保存图片
            OkHttpUtils.getOkHttp().fileDownGet(mImageUrl, null, mSaveImagePath, new OKFileCallBack() {
                @Override
                public void fail() {
                    ToastUtil.showMessage(R.string.common_save_image_fail);
                }

                @Override
                public void success() {
                    ToastUtil.showMessage(R.string.common_save_image_success);
                    // Scanning the saved file lets the system media index pick up the new image.
                    SystemUtil.scanPhoto(getApplicationContext(), mSaveImagePath);
                }

                @Override
                public void progress(int progress) {
                }
            });
        }

        @Override
        public void onBottom() {

        }
    }

    // !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! 以下是对外API，以及针对系统的调用api !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!

    /**
     * 用于调用WebView 的LoadUrl 方法
     *
     * @param mUrl
     */
    public void loadUrl(String mUrl) {
        // The URL is recorded before loading so the title-copy gesture sees it.
        this.mUrl = mUrl;
        mBasewebWv.loadUrl(mUrl);
    }

    /**
     * 刷新url
     */
    public void reLoadUrl() {
        mBasewebWv.reload();
    }

    /**
     * 加载空白页
     */
    public void loadEmpty() {
        try {
            // Reads the bundled empty.html and loads it as HTML with no base URL; a failed read is
            // only printed.
            InputStream open = getAssets().open("empty.html");
            String datastr = FileUtil.readInStream(open);
            TLog.e("loadingError" + datastr);
            mBasewebWv.loadDataWithBaseURL(null, datastr, "text/html", "UTF-8", null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param unshowClose 设置是否显示标题栏的关闭
     */
    public void setUnshowClose(boolean unshowClose) {
        mUnshowClose = unshowClose;
    }

    /**
     * 不允许返回
     *
     * @param unCanGoBack 是否允许返回
     */
    public void setUnCanGoBack(boolean unCanGoBack) {
        mUnCanGoBack = unCanGoBack;
    }

    /**
     * 外部给一个标题
     *
     * @param setOnlyTitle 是否只显示一个标题，不在获取标题了
     */
    public void setSetOnlyTitle(boolean setOnlyTitle) {
        mSetOnlyTitle = setOnlyTitle;
    }

    /**
     * 清空历史记录
     */
    public void clearPreviousRecords() {
        // Clearing waits until doUpdateVisitedHistory runs for the next navigation.
        mClearPreviousRecords = true;
    }

    public boolean isSetOnlyTitle() {
        return mSetOnlyTitle;
    }

    public boolean isUnCanGoBack() {
        return mUnCanGoBack;
    }

    public boolean isUnshowClose() {
        return mUnshowClose;
    }

    public void addHeadView(View view) {
        // Adds the view to the header container above the page.
        mBasewebRlHeard.addView(view);
    }

    // !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! 以上是对外API !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!

    @Override
    public void initDateToView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since its findViewById calls look up ids from
        // this layout.
        setContentView(R.layout.activity_base_webview);
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onComplete(RippleView view) {
        int id = view.getId();
        if (id == R.id.common_web_title_rv_left_back) {
            // Sets the only-title flag so the title is no longer replaced from page titles after
            // going back.
            mSetOnlyTitle = true;//有网页设置了就不从网页上获取了
            onBackPressed();
        } else if (id == R.id.common_web_title_rv_left_close) {
            finish();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBasewebWv.reload();
        mBasewebWv.loadUrl(null);
        // destroy is called last, since the WebView can no longer be used after it.
        mBasewebWv.destroy();
    }

    @Override
    public void onBackPressed() {
        // mUnCanGoBack is checked before the history, so it wins even when the WebView could go
        // back.
        if (mUnCanGoBack) {
            finish();
        } else if (mBasewebWv.canGoBack()) {
            mBasewebWv.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // finish is reached from the close button and from both finishing branches of
        // onBackPressed, so each of these runs this WebView reset.
        mBasewebWv.reload();
        mBasewebWv.loadUrl(null);
    }


    private void loadingError(String failingUrl) {
        // The first call reads the asset and caches it; later calls format the cached template
        // directly. If reading throws, nothing is loaded and the next error tries again.
        if (TextUtils.isEmpty(mLoadingErrorData)) {
            try {
                InputStream open = getAssets().open("pageerror.html");
                mLoadingErrorData = FileUtil.readInStream(open);
                TLog.e("loadingError" + mLoadingErrorData);
                String errorPage = String.format(mLoadingErrorData, failingUrl);
                TLog.e("loadingError" + errorPage);
                mBasewebWv.loadDataWithBaseURL(null, errorPage, "text/html", "UTF-8", null);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            mBasewebWv.loadDataWithBaseURL(null, String.format(mLoadingErrorData, failingUrl), "text/html", "UTF-8", null);
        }
    }

    //!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!选择文件!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!

    public void openFileChooserImpl(ValueCallback<Uri[]> valueCallback) {
        // The newest callback always replaces the stored one; the dialog is built once and reused
        // until a cancel clears it.
        mUploadMessage = valueCallback;
        if (mSelectFileDialog == null) {
            mSelectFileDialog = new SelectFileDialog(BaseWebViewActivity.this);
            mSelectFileDialog.setSeletctItemListener(mSeletctItemListener);
        }
        mSelectFileDialog.show();
    }

    public void getPictureFromCamera() {
        // Permissions are checked one at a time: each missing one is requested and the method
        // returns, and onRequestPermissionsResult calls it again, so camera and then storage are
        // asked in turn before the camera opens.
        if (Build.VERSION.SDK_INT >= 23 && !PermissionUtil.isHasCameraPermission(this)) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
            return;
        }
        if (Build.VERSION.SDK_INT >= 23 && !PermissionUtil.isHasExternal_storage(this)) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_CANERA);
            return;
        }
        if (!TextUtils.isEmpty(AppConfig.PHOTO_PATH)) {
            // The photo name is the current date and time in the pattern yyyyMMddhhmmss plus
            // ".png", placed under PHOTO_PATH; the camera opens only when PHOTO_PATH is set.
            CharSequence date = DateFormat.format("yyyyMMddhhmmss", Calendar.getInstance(Locale.CHINA));
            String pictureName = date + ".png";
            mPictureFilePath = AppConfig.PHOTO_PATH + pictureName;
            SystemAppUtil.openCamera(BaseWebViewActivity.this, mPictureFilePath, FILECHOOSER_RESULTCODE_CAMERA);
        }
    }

    public void getPictureFromAlbum() {
        if (Build.VERSION.SDK_INT >= 23 && !PermissionUtil.isHasExternal_storage(this)) {
            // A missing storage permission is requested here, and a grant calls this method again
            // through onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_ALBUM);
            return;
        }
        SystemAppUtil.openPhotoAlum(BaseWebViewActivity.this, FILECHOOSER_RESULTCODE_ALBUM);
    }

    public void getPictureFromFile() {
        // Asks any app that returns openable content of any MIME type; when no such app exists,
        // startActivityForResult throws and a toast asks for a file manager.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(intent, FILECHOOSER_RESULTCODE_FILE);
        } catch (Exception ex) {
            ToastUtil.showMessage(R.string.base_web_please_install_file_manager);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent oindata) {
        super.onActivityResult(requestCode, resultCode, oindata);
        if (requestCode == FILECHOOSER_RESULTCODE_CAMERA && resultCode == RESULT_OK) {
            if (!TextUtils.isEmpty(mPictureFilePath)) {
                File file = new File(mPictureFilePath);
                if (!file.exists() && file.length() == 0) {
                    ToastUtil.showMessage(R.string.base_web_error_picture);
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                    }
                    return;
                }
                BitmapUtil.compressToAssignSize(this, mPictureFilePath, AppConfig.COMPRESS_PHOTO_PATH, new ImageCompressCallBack() {
                    @Override
                    public void success(String newfilePath) {
                        Uri uri = Uri.fromFile(new File(newfilePath));
                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(new Uri[]{uri});
                        }
                    }

                    @Override
                    public void fail(String msg) {

                    }
                });
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE_ALBUM && resultCode == RESULT_OK) {
            if (oindata != null) {
                Uri result = oindata.getData();
                // The returned content Uri is resolved to a File; a null, missing or empty file
                // answers the page with null.
                File file = FileUtil.getFileByUri(this, result);
                if (file == null || !file.exists() || file.length() <= 0) {
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                    }
                    return;
                }
                BitmapUtil.compressToAssignSize(this, file.getAbsolutePath(), AppConfig.COMPRESS_PHOTO_PATH, new ImageCompressCallBack() {
                    @Override
                    public void success(String newfilePath) {
                        Uri uri = Uri.fromFile(new File(newfilePath));
                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(new Uri[]{uri});
                        }
                    }

                    @Override
                    public void fail(String msg) {

                    }
                });
            } else {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
            }

        } else if (requestCode == FILECHOOSER_RESULTCODE_FILE && resultCode == RESULT_OK) {
            if (oindata != null) {
                Uri result = oindata.getData();
                File file = FileUtil.getFileByUri(this, result);
                if (file == null) {
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                    }
                    return;
                }
                // Each of jpg, png, jpeg, gif and bmp is looked for anywhere in the lowercased
                // path, not only at its end; a path with none of them gets a toast and a null
                // answer.
                if (!file.getAbsolutePath().toLowerCase().contains("jpg") && !file.getAbsolutePath().toLowerCase().contains("png") && !file.getAbsolutePath().toLowerCase().contains("jpeg") && !file.getAbsolutePath().toLowerCase().contains("gif") && !file.getAbsolutePath().toLowerCase().contains("bmp")) {
                    ToastUtil.showMessage(R.string.base_web_please_select_picture);
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                    }
                    return;
                }
                if (!file.exists() || file.length() <= 0) {
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                    }
                    return;
                }
                BitmapUtil.compressToAssignSize(this, file.getAbsolutePath(), AppConfig.COMPRESS_PHOTO_PATH, new ImageCompressCallBack() {
                    @Override
                    public void success(String newfilePath) {
                        Uri uri = Uri.fromFile(new File(newfilePath));
                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(new Uri[]{uri});
                        }
                    }

                    @Override
                    public void fail(String msg) {

                    }
                });
            } else {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
            }

        } else if ((requestCode == FILECHOOSER_RESULTCODE_CAMERA || requestCode == FILECHOOSER_RESULTCODE_ALBUM || requestCode == FILECHOOSER_RESULTCODE_FILE) && resultCode != RESULT_OK) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For each request code, a granted first result reruns the matching picker; a denial or
        // empty result answers the page with null.
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_ALBUM) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getPictureFromAlbum();
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
        }
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_CANERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getPictureFromCamera();
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
        }
        // The camera code also reruns getPictureFromCamera, which then moves on to check the
        // storage permission.
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getPictureFromCamera();
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
        }
    }
}
