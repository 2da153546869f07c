/*
 * Runs a network check and shows it as a growing log. Tapping the start button clears the log,
 * resets both indices, disables the button and calls startPing, which posts to each API host in
 * mUrls one at a time. Once that list is done, startSDKPing does the same for mSDKUrls, then
 * appends the connection status and closing lines and re-enables the button. Each outcome and each
 * next step is posted to mHandler, so mData, the indices and the list change only on the main
 * thread, and each request starts only after the previous one has answered. Tapping a log row
 * copies the whole log to the clipboard.
 */
package com.brarilin.tourism.business.usercenter.view.activity;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.netutils.OkHttpUtils;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.CommonRecyclerListView;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.usercenter.view.adapter.PingItemAdapter;
import com.brarilin.tourism.common.BaseHttpResultBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.ApiUrls;
import com.test.AppContextHolder2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import com.test.JsonParser;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;

public class PingDataActivity extends BaseActivity {


    public RippleView mCommonTitleRvLeft;
    public TextView mCommonTitleTvTitle;
    public CommonRecyclerListView mPingRclv;
    public Button mPingBtStartPing;
    /**
     * Base addresses for the first pass; startPing appends its ping path to each, and list order
     * is request order.
     */
    public ArrayList<String> mUrls = new ArrayList<>();
    /**
     * Base addresses for the second pass, which startSDKPing joins with a different path.
     */
    public ArrayList<String> mSDKUrls = new ArrayList<>();
    /**
     * The log lines. The adapter is built from this list in initView and refreshLogView only
     * notifies it, so the list is cleared and refilled in place rather than replaced.
     */
    public ArrayList<String> mData = new ArrayList<>();
    public PingItemAdapter<String> mStringPingItemAdapter;
    /**
     * Position of the next host in mUrls; reset to 0 on each start and advanced only inside posted
     * runnables once a request has answered.
     */
    public int urlIndex;
    /**
     * Same role as urlIndex, for mSDKUrls.
     */
    public int urlSDKIndex;
    /**
     * Created along with the activity on the main thread, so runnables posted from the OkHttp
     * callbacks run there.
     */
    public Handler mHandler = new Handler();
    public boolean isfinish;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping_data);
        // Views must be bound before initView, which sets listeners on them and hands mData to the
        // adapter.
        ButterKnife.bind(this);
        initData();
        initView();
        initDateToView();
    }

    @Override
    public void initData() {
        mUrls.add("https://te.service.example/");
        mUrls.add("https://bjapi.service.example/");
        mUrls.add("https://usapi.service.example/");
        mUrls.add("https://sgpapi.service.example/");
        mUrls.add("https://jpapi.service.example/");
        mUrls.add("https://deuapi.service.example/");

        mSDKUrls.add("https://chsdk.service.example/");
        mSDKUrls.add("https://ussdk.service.example/");
        mSDKUrls.add("https://jpsdk.service.example/");
        mSDKUrls.add("https://sgpsdk.service.example/");
        mSDKUrls.add("https://deusdk.service.example/");
    }

    @Override
    public void initView() {
        // The activity finishes when the ripple on the back button completes, not on the raw
        // click.
        mCommonTitleRvLeft.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                finish();
            }
        });
        mCommonTitleTvTitle.setText("网络检测");
        mStringPingItemAdapter = new PingItemAdapter<>(getApplicationContext(), mData);
        mStringPingItemAdapter.setItemClickListener(new PingItemAdapter.ItemClickListener() {
            @Override
            public void onClick(int position) {
                // Joins every log line into one string: non-empty lines are appended with no
                // separator, and each empty line becomes a line break. For lines "A", "B", "", "C"
                // the clipboard gets AB, a break, then C. The tapped position is not used.
                ClipboardManager systemService = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                StringBuffer sb = new StringBuffer();
                for (String item : mData) {
                    if (TextUtils.isEmpty(item)) {
                        sb.append("\n");
                    } else {
                        sb.append(item);
                    }

                }
                systemService.setText(sb.toString());
                ToastUtil.showMessage(R.string.copy_tip);
            }
        });
        mPingRclv.setAdapter(mStringPingItemAdapter);
    }

    @Override
    public void initDateToView() {

    }


    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            // The title is bound for clicks but does nothing here; the tracking call after the
            // switch still runs for it.
            case R.id.common_title_tv_title:
                break;
            case R.id.ping_bt_start_ping:
                // Clearing in place keeps the list the adapter was built with; the empty string
                // closes the header block the same way each result is closed.
                mData.clear();
                mData.add("开始检测网络");
                mData.add("当前网络：" + ApiUrls.BASE_URL);
                mData.add("");
                refreshLogView();
                urlIndex = 0;
                urlSDKIndex = 0;
                // The button stays unclickable until startSDKPing reaches its final branch, which
                // keeps a second run from resetting the indices mid-chain.
                mPingBtStartPing.setClickable(false);
                mPingBtStartPing.setText("检测中…");
                startPing();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Notifies the adapter and scrolls to the last line; the size check skips the scroll on an
     * empty log, where the position would be -1.
     */
    private void refreshLogView() {
        mStringPingItemAdapter.notifyDataSetChanged();
        if (mData.size() > 0) {
            mPingRclv.linearLayoutManager.scrollToPosition(mData.size() - 1);
        }
    }

    /**
     * Sends one request per call. The next call comes from a posted runnable, not from this stack,
     * so each host adds a round trip but no stack depth.
     */
    private void startPing() {
        if (urlIndex < mUrls.size()) {
            // With a base ending in a slash, the path is appended directly; the URL line is logged
            // before the request goes out.
            String url = mUrls.get(urlIndex) + "v6/app/ping";
            mData.add(url);
            refreshLogView();
            // The start time is taken before enqueue and read in the posted runnable, so the
            // figure includes network time plus the wait on the main thread: sent at 1000 and
            // logged at 1230 shows 230ms.
            long currentTimeMillis = System.currentTimeMillis();
            OkHttpUtils.getOkHttp().post(url, null, new java.util.HashMap<String, String>()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    if (isfinish) {
                        return;
                    }
                    // This callback does not run on the main thread, so mData is changed in the
                    // post, on the main thread that the list reads on.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mData.add(url + "  请求失败" + e.toString());
                            mData.add("");
                            refreshLogView();
                            // Advances inside the same runnable as the log line, because onFailure
                            // has no separate advance step like onResponse's.
                            urlIndex++;
                            startPing();
                        }
                    });

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (isfinish) {
                        return;
                    }
                    // Only HTTP 200 with a parsed result of 1 is logged as a success with its
                    // latency; any other code, result, read or parse failure logs a failure line.
                    if (response.code() == 200) {
                        ResponseBody body = response.body();
                        // With a 200 and a null body no result line is logged, yet the step posted
                        // after this block still moves on to the next host.
                        if (body != null) {
                            JsonParser jsonParser = new JsonParser();
                            try {
                                // Bytes are decoded with the platform default charset; any
                                // exception from the read, the parse or getResult lands in the
                                // catch below.
                                String result = new String(body.bytes());
                                final BaseHttpResultBean resultBean = jsonParser.fromJson(result, BaseHttpResultBean.class);
                                if (1 == resultBean.getResult()) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mData.add(url + "   " + (System.currentTimeMillis() - currentTimeMillis) + "ms");
                                            mData.add("");
                                            refreshLogView();
                                        }
                                    });

                                } else {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mData.add(url + "  请求失败" + resultBean.getMsg());
                                            mData.add("");
                                            refreshLogView();
                                        }
                                    });

                                }

                            } catch (Exception e) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mData.add(url + "  请求失败" + e.toString());
                                        mData.add("");
                                        refreshLogView();
                                    }
                                });
                            }

                        }
                    } else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mData.add(url + "  请求失败" + "response.code:" + response.code());
                                mData.add("");
                                refreshLogView();
                            }
                        });

                    }
                    // Posted after the result runnable, and mHandler runs posts in order, so the
                    // result line is logged before the next host's URL line.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            urlIndex++;
                            startPing();
                        }
                    });
                }
            });
        } else {
            startSDKPing();
        }
    }

    /**
     * Second pass, built the same way as startPing but over mSDKUrls with urlSDKIndex, and ending
     * the whole check instead of handing on.
     */
    private void startSDKPing() {
        if (urlSDKIndex < mSDKUrls.size()) {
            // The SDK hosts use a different ping path from the API hosts.
            String url = mSDKUrls.get(urlSDKIndex) + "app/server/ping";
            mData.add(url);
            refreshLogView();
            long currentTimeMillis = System.currentTimeMillis();
            OkHttpUtils.getOkHttp().post(url, null, new java.util.HashMap<String, String>()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (isfinish) {
                        return;
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mData.add(url + "  请求失败" + e.toString());
                            mData.add("");
                            refreshLogView();
                            urlSDKIndex++;
                            startSDKPing();
                        }
                    });

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (isfinish) {
                        return;
                    }
                    if (response.code() == 200) {
                        ResponseBody body = response.body();
                        if (body != null) {
                            JsonParser jsonParser = new JsonParser();
                            try {
                                String result = new String(body.bytes());
                                final BaseHttpResultBean resultBean = jsonParser.fromJson(result, BaseHttpResultBean.class);
                                if (1 == resultBean.getResult()) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mData.add(url + "   " + (System.currentTimeMillis() - currentTimeMillis) + "ms");
                                            mData.add("");
                                            refreshLogView();
                                        }
                                    });

                                } else {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mData.add(url + "  请求失败" + resultBean.getMsg());
                                            mData.add("");
                                            refreshLogView();
                                        }
                                    });

                                }

                            } catch (Exception e) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mData.add(url + "  请求失败" + e.toString());
                                        mData.add("");
                                        refreshLogView();
                                    }
                                });
                            }

                        }
                    } else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mData.add(url + "  请求失败" + "response.code:" + response.code());
                                mData.add("");
                                refreshLogView();
                            }
                        });

                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            urlSDKIndex++;
                            startSDKPing();
                        }
                    });
                }
            });

        } else {
            // Runs on the main thread after the last SDK host has answered; the connection status
            // is read once, at this moment, from AppContextHolder2.
            if (AppContextHolder2.getInstance().isImConnected()) {
                mData.add("IM已连接");
            } else {
                mData.add("IM未连接");
            }
            mData.add("已完成网络检测");
            mData.add("长按可复制数据");
            refreshLogView();
            mPingBtStartPing.setClickable(true);
            mPingBtStartPing.setText("开始检测");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Callbacks check this flag before posting anything, so once it is set they log no further
        // results and send no next request.
        isfinish = true;
    }
}
