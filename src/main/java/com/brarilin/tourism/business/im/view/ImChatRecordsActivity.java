/*
 * Shows the chat history with one translator and lets the user open, replay, share or collect
 * messages, or start a new call with that translator. onCreate binds the views, then registers the
 * headset receiver and prepares the sensor objects, reads the translator from the intent, builds
 * the list, and asks the presenter for the first page. The presenter answers through
 * updataImMessage and showTranslatorStatus. Pulling down from the top loads older pages, using the
 * oldest loaded message's time as the cursor. Headset plug events and the proximity sensor update
 * two shared state fields, from which the adapter's earpiece mode is recomputed.
 */
package com.brarilin.tourism.business.im.view;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.CommonRecyclerListView;
import com.brarilin.framework.widget.DividerItemDecoration;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.framework.widget.SwipeRefreshView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.callrecord.data.model.TranslatorBean;
import com.brarilin.tourism.business.callrecord.view.activity.RecordListActivity;
import com.brarilin.tourism.business.collection.data.model.ShareBean;
import com.brarilin.tourism.business.discovery.view.activity.ArticleWebViewActivity;
import com.brarilin.tourism.business.im.adapter.ImAdapter;
import com.brarilin.tourism.business.im.bean.ArticalBean;
import com.brarilin.tourism.business.im.bean.PackageBean;
import com.brarilin.tourism.business.im.bean.PicturePathBean;
import com.brarilin.tourism.business.im.bean.TranslatorOnlineStatusResultBean;
import com.brarilin.tourism.business.im.dao.entity.IMMessage;
import com.brarilin.tourism.business.im.presenter.ImRecordPresenter;
import com.brarilin.tourism.business.im.presenter.ImRecordView;
import com.brarilin.tourism.business.mypackage.view.activity.PackageWebViewActivity;
import com.brarilin.tourism.common.basecall.bean.OrderType;
import com.brarilin.tourism.common.basecall.view.BaseCallTransltorActivity;
import com.brarilin.tourism.common.basecall.view.TranslatorOfflineCallDialog;
import com.brarilin.tourism.common.basecall.view.TranslatorOnlineCallDialog;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.test.ShareHelper;
import com.test.RefreshDirection;
import com.google.gson.reflect.TypeToken;
import com.test.CallType;
import com.test.AppHelper;
import com.test.EventTracker;
import com.test.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Im 聊天记录
 */
public class ImChatRecordsActivity extends BaseCallTransltorActivity implements RippleView.OnRippleCompleteListener, ImRecordView, SensorEventListener {

    public RippleView mImRecordsTitleRvLeft;
    public TextView mImRecordsTitleTvNickname;
    public TextView mImRecordsTitleTvOnlineStatus;
    public ImageView mImRecordsTitleIvRight;
    public RippleView mImRecordsTitleRvRight;

    public ImageView mImRecordsIvNoRecord;
    public RelativeLayout mChatRecordDetaiRl;
    public CommonRecyclerListView mImRecordsCrcv;
    public SwipeRefreshView mImRecordsSrv;
    public TextView mImRecordsTvLeaveMessage;

    public ImRecordPresenter mImRecordPresenter;
    public ImAdapter mImAdapter;
    public TranslatorBean.TranslatorInfo mTranslatorInfo;
    /**
     * Message list in display order, oldest first; it is handed to the adapter when the adapter is
     * created, and code that changes it then calls the adapter's notify methods.
     */
    public ArrayList<IMMessage> mIMMessages = new ArrayList<>();
    /**
     * Passed to goActivity as the last argument when the article page is opened.
     */
    public static final int GOTO_ARTICAL = 0X51;
    /**
     * 传感器管理器
     */
    public SensorManager mManager;
    /**
     * 音频管理器，用于调节音量
     */
    public AudioManager mAudioManager;
    // 距离传感器使用的WakeLock
    public PowerManager.WakeLock mLocalWakeLock;
    public PowerManager mLocalPowerManager;
    public TeApplication mTeApplication;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be bound before the presenter can call back into them,
        // initData must set mTranslatorInfo before initView reads it, and initView creates the
        // adapter that updataImMessage uses.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_chat_records);
        ButterKnife.bind(this);
        baseInit();
        initData();
        initView();
        initDateToView();
    }

    /**
     * 耳机的状态
     */
    public int mErjiState;
    /**
     * 距离传感器的状态 1 为靠近听筒 0 为离开
     */
    public int mDistanceState;

    /**
     * 基础的初始化
     */
    private void baseInit() {
        //音量控制,初始化定义
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        //监听有线耳机插拔和蓝牙耳机连接状态
        IntentFilter intentFilter = new IntentFilter();
        // This receiver is unregistered in onDestroy; register and unregister calls must stay
        // paired.
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(mheadSetBroadcastReceiver, intentFilter);
        // 获取PowerManager.WakeLock对象
        setDistanceSensor();
    }

    /**
     * 初始化距离传感器
     */
    private void setDistanceSensor() {
        // Both services are fetched once; the wake lock is created with the power manager, so it
        // exists once that branch has run.
        if (mManager == null) {
            mManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        }
        if (mLocalPowerManager == null) {
            mLocalPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // A proximity wake lock lets the system turn the screen off while the sensor reports
            // something close by.
            mLocalWakeLock = mLocalPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "MyPower");
        }
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        mImRecordPresenter = new ImRecordPresenter(getApplicationContext(), this);
        // The activity must be started with a bundle under BaseActivity.BUNDLE holding a
        // serialized translator under "translator_info"; without it this line fails, and most
        // later methods read this object.
        mTranslatorInfo = (TranslatorBean.TranslatorInfo) getIntent().getBundleExtra(BaseActivity.BUNDLE).getSerializable("translator_info");
        // The reply comes back through showTranslatorStatus, which picks between the call button
        // and the leave-message button.
        mImRecordPresenter.getTranslatorOnlineStatus();

        mTeApplication = AppHelper.getTeApplication(getApplicationContext());
    }

    /**
     * 初始化数据
     */
    @Override
    public void initDateToView() {
        // The current time is the starting cursor, so the first page holds the newest messages up
        // to now.
        mImRecordPresenter.getImMessageDatas(System.currentTimeMillis());
    }

    /**
     * 服务器返回数据
     *
     * @param imMessages
     */
    @Override
    public void updataImMessage(ArrayList<IMMessage> imMessages) {
        // Stops the pull-down spinner on every reply, including an empty one.
        mImRecordsSrv.setRefreshing(false);
        int size = 0;
        if (null == imMessages) {
            ToastUtil.showMessage(R.string.im_records_no_more);
        } else if (imMessages.size() == 0) {
            ToastUtil.showMessage(R.string.im_records_no_more);
        } else {
            size = imMessages.size();
            // Later pages hold older messages, so they are inserted at the front. For example,
            // with 20 messages shown and 10 older ones loaded, the new ones take positions 0 to 9
            // and the old first message moves to 10.
            if (mIMMessages.size() > 0) {
            mIMMessages.addAll(0, imMessages);
            } else {
            mIMMessages.addAll(imMessages);
            }
            mImAdapter.notifyDataSetChanged();
            if (mImRecordsCrcv.linearLayoutManager.canScrollVertically()) {
            // Scrolls to the last message of the new batch. On the first load that is the newest
            // message; in the example above it is position 9, just above the message that was on
            // top before.
            mImRecordsCrcv.linearLayoutManager.scrollToPosition(size - 1);//跳转到下载内容
            }
        }
        // An empty list shows the no-records layout in place of the list. The list is shown again
        // only when it was hidden, so a normal reload does not touch the visibility settings.
        if (mIMMessages.size() == 0) {
            mChatRecordDetaiRl.setVisibility(View.VISIBLE);
            mImRecordsSrv.setVisibility(View.GONE);
        } else {
            if (mImRecordsSrv.getVisibility() == View.GONE) {
                mChatRecordDetaiRl.setVisibility(View.GONE);
                mImRecordsSrv.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Im 消息分享
     *
     * @param shareBean
     */
    @Override
    public void shareImMessage(ShareBean shareBean) {
        // The share URL is built from the bean's path without extra parameters and is passed to
        // the share helper along with the title, text, image and app language.
        String buildRequestUrl = AppHelper.buildRequestUrl(getApplicationContext(), shareBean.getShareUrl(), null, false);
        ShareHelper.share(getApplicationContext(), shareBean.getShareTitle(), buildRequestUrl, shareBean.getShareText(), shareBean.getShareImage(), true, null, ((TeApplication) getApplicationContext()).getAppLanguage(),
                new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        ToastUtil.showMessage(R.string.ssdk_oks_share_completed);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        // Any share error is reported with the same message, which asks the user
                        // to install the app.
                        ToastUtil.showMessage(R.string.please_install_app);
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        ToastUtil.showMessage(R.string.ssdk_oks_share_canceled);

                    }
                }, "im_chat_records", 0);
    }

    /**
     * 设置ui
     */
    @Override
    public void initView() {

        mImRecordsTitleTvNickname.setText(mTranslatorInfo.getNickName());
        mImRecordsTitleRvLeft.setOnRippleCompleteListener(this);
        mImRecordsTitleRvRight.setOnRippleCompleteListener(this);
        initRecycleView();
    }

    /**
     * 分享的文章跳转 webView
     *
     * @param articalBean
     */
    public void goArticalWebView(ArticalBean articalBean) {
        Bundle mBundle = new Bundle();
        // Nothing opens when the article has no URL. The page URL gets a pageFrom=inCall
        // parameter, while the URL and image kept for sharing are built without parameters.
        if (!TextUtils.isEmpty(articalBean.getArticleURL())) {
            HashMap<String, String> bundle = new HashMap<>();
            bundle.put("pageFrom", "inCall");
            mBundle.putString("web_url", AppHelper.buildRequestUrl(getApplicationContext(), articalBean.getArticleURL(), bundle, true));
            mBundle.putString("article_title", articalBean.getTitle());
            mBundle.putString("article_url", AppHelper.buildRequestUrl(getApplicationContext(), articalBean.getArticleURL(), null, false));
            mBundle.putString("article_text", articalBean.getDescription());
            mBundle.putString("article_image", AppHelper.buildRequestUrl(getApplicationContext(), articalBean.getImage(), null, false));
            goActivity(ArticleWebViewActivity.class, mBundle, false, GOTO_ARTICAL);
        }
    }

    /**
     * 留言按钮 点击事件
     *
     * @param view 　按钮
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_records_tv_leave_message:
                EventTracker.trackEvent(getApplicationContext(), "A_calllog_xq_calling", "");
                TranslatorOfflineCallDialog dialog = new TranslatorOfflineCallDialog(ImChatRecordsActivity.this);
                dialog.setDilogClickListener(new TranslatorOfflineCallDialog.DilogClickListener() {
                    @Override
                    public void onClickLeaveMessage() {
                        EventTracker.trackEvent(getApplicationContext(), "A_calllog_xq_calling_leave", "");
                        // Playback is stopped only when an adapter exists and there are messages
                        // to play.
                        if (mImAdapter != null && mIMMessages.size() > 0) {
                            mImAdapter.stopCurrentPaly();
                        }
                        // finishActivity is set before prepareCall, so the call flow started here
                        // can see it.
                        finishActivity = true;
                        // Leaving a message starts a text order aimed at this translator.
                        prepareCall(mTranslatorInfo.getSrcLang(), mTranslatorInfo.getTarLang(), OrderType.Text, CallType.SPECIFIES, mTranslatorInfo.getTranslatorId(), "", "CALL");
                    }

                    @Override
                    public void onClickCallElse() {
                        EventTracker.trackEvent(getApplicationContext(), "A_calllog_xq_calling_other", "");
                        if (mImAdapter != null && mIMMessages.size() > 0) {
                            mImAdapter.stopCurrentPaly();
                        }
                        finishActivity = true;
                        // Calling someone else starts a voice order with a different call type,
                        // still passing this translator's id.
                        prepareCall(mTranslatorInfo.getSrcLang(), mTranslatorInfo.getTarLang(), OrderType.Voice, CallType.All_Translator_Match_P10F, mTranslatorInfo.getTranslatorId(), "", "CALL");
                    }

                    @Override
                    public void onClickColse() {

                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * 按钮点击事件
     *
     * @param rippleView 按钮
     */
    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.im_records_title_rv_left:
                // The left title button closes the screen; the right one only appears while the
                // translator is online.
                finish();
                break;
            case R.id.im_records_title_rv_right:
                EventTracker.trackEvent(getApplicationContext(), "A_calllog_xq_calling", "");
                final TranslatorOnlineCallDialog translatorOnlineCallDialog = new TranslatorOnlineCallDialog(ImChatRecordsActivity.this);
                translatorOnlineCallDialog.setDilogClickListener(new TranslatorOnlineCallDialog.DilogClickListener() {
                    @Override
                    public void onClickTextCall() {
                        EventTracker.trackEvent(getApplicationContext(), "A_calllog_xq_calling_im", "im=图文消息");
                        if (mImAdapter != null && mIMMessages.size() > 0) {
                            mImAdapter.stopCurrentPaly();
                        }
                        finishActivity = true;
                        // The three options differ only in order type (text, picture or voice);
                        // all of them stop playback, set finishActivity and target this
                        // translator.
                        prepareCall(mTranslatorInfo.getSrcLang(), mTranslatorInfo.getTarLang(), OrderType.Text, CallType.SPECIFIES, mTranslatorInfo.getTranslatorId(), "", "CALL");
                    }

                    @Override
                    public void onClickImageCall() {
                        EventTracker.trackEvent(getApplicationContext(), "A_calllog_xq_calling_im", "im=图文消息");
                        if (mImAdapter != null && mIMMessages.size() > 0) {
                            mImAdapter.stopCurrentPaly();
                        }
                        finishActivity = true;

                        prepareCall(mTranslatorInfo.getSrcLang(), mTranslatorInfo.getTarLang(), OrderType.Picture, CallType.SPECIFIES, mTranslatorInfo.getTranslatorId(), "", "CALL");
                    }

                    @Override
                    public void onClickVoiceCall() {
                        EventTracker.trackEvent(getApplicationContext(), "A_calllog_xq_calling_voice", "");
                        if (mImAdapter != null && mIMMessages.size() > 0) {
                            mImAdapter.stopCurrentPaly();
                        }
                        finishActivity = true;
                        prepareCall(mTranslatorInfo.getSrcLang(), mTranslatorInfo.getTarLang(), OrderType.Voice, CallType.SPECIFIES, mTranslatorInfo.getTranslatorId(), "", "CALL");
                    }

                    @Override
                    public void onClickColse() {

                    }
                });
                translatorOnlineCallDialog.show();
                break;
        }
    }

    /**
     * 查看 文字大框图
     *
     * @param position 　展示的位置
     */
    private void showWatchText(final int position) {
        final IMMessage imMessage = mIMMessages.get(position);
        WatchTextContentDialog watchTextContentDialog = new WatchTextContentDialog(ImChatRecordsActivity.this);
        // The dialog gets the text and the message's current playing state, so it can show whether
        // audio is already playing.
        watchTextContentDialog.setMessageContent(imMessage.getTextContent(), imMessage.getPlayVoiceState());
        if (OrderType.Voice == OrderType.Text) {
            watchTextContentDialog.setIsPlayingAble(1);
        } else {
            watchTextContentDialog.setIsPlayingAble(1);
        }
        watchTextContentDialog.setOnClickPlayingListener(new WatchTextContentDialog.OnClickPlayingListener() {
            @Override
            public void onStopPlay() {
                // Stopping from the dialog resets the message's play state to 0 and redraws only
                // that row.
                imMessage.setPlayVoiceState(0);
                mImAdapter.notifyItemChanged(position);
            }

            @Override
            public void onClickPlay() {
                // Playing is left to the adapter, which reads the text at that position aloud.
                mImAdapter.lingyunRead(position);
            }
        });
        watchTextContentDialog.show();
    }

    /**
     * 初始化 recycleview
     */
    private void initRecycleView() {
        //设置刷新方式
        mImRecordsSrv.setDirection(RefreshDirection.TOP);
        // Only the top direction is set, so refresh means loading older messages. If the list is
        // empty there is no cursor, so no request is made.
        mImRecordsSrv.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshDirection direction) {
                switch (direction) {
                    case TOP:
                        if (mIMMessages.size() > 0) {
                            // The first message is the oldest loaded, so its time is the cursor
                            // for the next older page.
                            long creatTime = mIMMessages.get(0).getCreatTime();
                            mImRecordPresenter.getImMessageDatas(creatTime);
                        }
                        break;
                }
            }
        });


        mImAdapter = new ImAdapter(getApplicationContext(), mIMMessages);
        mImAdapter.setShowShare(true);
        // The translator's image is given to the adapter for its rows.
        mImAdapter.setTranslatorImage(mTranslatorInfo.getImage());

        mImAdapter.setImClickItemListener(new ImAdapter.ImClickItemListener() {
            public IMMessage mIMMessage;

            @Override
            public void onClickMessage(int position) {
                //点击消息整体
                IMMessage imMessage = mIMMessages.get(position);
                Bundle mBundle = new Bundle();
                JsonParser jsonParser = new JsonParser();
                switch (imMessage.getMessageType()) {
                    // Type 14 messages do nothing on a plain tap; their articles open through
                    // onMultViewClick.
                    case 14:
                        break;
                    case 15:
                        // A package message carries JSON in its text content, which is parsed into
                        // a PackageBean.
                        PackageBean packageBean = jsonParser.fromJson(imMessage.getTextContent(), PackageBean.class);
                        // 跳转购买
                        HashMap<String, String> bundle = new HashMap<>();
                        String web_url;
                        // Any app language containing "zh" uses the package's zh id; every other
                        // language uses the en id. Both branches add the translator id and build
                        // the same page URL.
                        if (mTeApplication.getAppLanguage().contains("zh")) {
                            bundle.put("id", packageBean.getZhId());
                            bundle.put("translatorId", mTranslatorInfo.getTranslatorId());
                            web_url = AppHelper.buildRequestUrl(getApplication(), "static/iTakeeasyH5/packageMall.html#/goodsInfo", bundle, true);
                        } else {
                            bundle.put("id", packageBean.getEnId());
                            bundle.put("translatorId", mTranslatorInfo.getTranslatorId());
                            web_url = AppHelper.buildRequestUrl(getApplication(), "static/iTakeeasyH5/packageMall.html#/goodsInfo", bundle, true);
                        }
                        mBundle.putString("web_url", web_url);
                        // The flag tells the package page it was opened from this call flow.
                        mBundle.putBoolean("telephone_goto_buy_package", true);
                        goActivity(PackageWebViewActivity.class, mBundle, false);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onClickPicture(int position) {
                // 点击展示图片
                mIMMessage = mIMMessages.get(position);
                int currentPosition = 0;
                ArrayList<PicturePathBean> picturePathBeans = new ArrayList<>();
                currentPosition = 0;
                // Collects every picture in the conversation so the viewer can swipe through all
                // of them. Types 2 and 11 use the image URLs; types 6 and 7 use the source message
                // content.
                for (IMMessage imMessage : mIMMessages) {
                    // 收到图片类型，自己生成的图片类型
                    if (imMessage.getMessageType() == 2 | imMessage.getMessageType() == 11) {
                        // Matched by reference, because mIMMessage was read from this same list.
                        if (mIMMessage == imMessage) {
                            // The index is the picture's place in the picture list, not in the
                            // message list. For example, tapping message 5 when messages 1 and 3
                            // are the only earlier pictures gives index 2.
                            currentPosition = picturePathBeans.size();
                        }
                        picturePathBeans.add(new PicturePathBean(imMessage.getImageLocalUrl(), imMessage.getImageSercviceUrl()));
                    }
                    if (imMessage.getMessageType() == 6 | imMessage.getMessageType() == 7) {
                        if (mIMMessage == imMessage) {
                            currentPosition = picturePathBeans.size();
                        }
                        picturePathBeans.add(new PicturePathBean(imMessage.getSrcMeesageLocalContent(), imMessage.getSrcMeesageContent()));
                    }
                }
                Bundle mBundle = new Bundle();
                mBundle.putParcelableArrayList("im_picture_data", picturePathBeans);
                mBundle.putInt("current_picture_index", currentPosition);
                goActivity(PictureWatchActivity.class, mBundle, false);
            }

            /**
             * 双击查看文字内容
             * @param position
             */
            @Override
            public void onDoubleClick(int position) {
                mIMMessage = mIMMessages.get(position);
                // Only types 1, 4, 6, 8 and 10 open the large text view on a double tap; all other
                // types ignore it.
                switch (mIMMessage.getMessageType()) {
                    case 1:
                        showWatchText(position);
                        break;
                    case 4:
                        showWatchText(position);
                        break;
                    case 6:
                        showWatchText(position);
                        break;
                    case 8:
                        showWatchText(position);
                        break;
                    case 10:
                        showWatchText(position);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onCollectMessage(int position) {
                EventTracker.trackEvent(getApplicationContext(), "A_calllog_xq_collection", "");
                // Collect and share pass the whole message to the presenter; a share comes back
                // through shareImMessage.
                mImRecordPresenter.collectMessage(mIMMessages.get(position));
            }

            @Override
            public void onShareMessage(int position) {
                EventTracker.trackEvent(getApplicationContext(), "A_calllog_xq_share", "");
                mImRecordPresenter.shareMessage(mIMMessages.get(position));
            }

            @Override
            public void onSendErrorResend(int position) {
            }

            @Override
            public void onCollectTranslator(int position) {

            }

            @Override
            public void onMultViewClick(int position, int childPositions) {

                IMMessage imMessage = mIMMessages.get(position);
                JsonParser jsonParser = new JsonParser();
                switch (imMessage.getMessageType()) {
                    case 14:
                        // A type 14 message holds a JSON array of articles, and childPositions
                        // selects which one of them was tapped.
                        List<ArticalBean> articalBeans = (List<ArticalBean>) jsonParser.fromJsonOfType(imMessage.getTextContent(), new TypeToken<List<ArticalBean>>() {
                        }.getType());
                        goArticalWebView(articalBeans.get(childPositions));
                        break;
                }
            }
        });
        // Adds spacing between rows, using a value of 20 converted by SystemUtil.dip2qx.
        mImRecordsCrcv.addItemDecoration(new DividerItemDecoration(SystemUtil.dip2qx(getApplicationContext(), 20.0F)));
        mImRecordsCrcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On each scroll state change the adapter is told the first visible row; the cast
                // assumes the list uses a LinearLayoutManager.
                int firstVisiablePosition = ((LinearLayoutManager) (recyclerView.getLayoutManager())).findFirstVisibleItemPosition();
                mImAdapter.setFirstVisiablePosition(firstVisiablePosition);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The order type is set before the adapter is attached to the list.
        mImAdapter.setOrderType(OrderType.Text);
        mImRecordsCrcv.setAdapter(mImAdapter);

    }

    /**
     * 本次通话的id
     *
     * @return 会话的id
     */
    @Override
    public String getFlowId() {
        // Both ids come from the translator passed in the intent, so they can be read only after
        // initData has run.
        return mTranslatorInfo.getFlowId();
    }

    /**
     * 当前译员的 id
     *
     * @return 译员的id
     */
    @Override
    public String getTranslatorId() {
        return mTranslatorInfo.getTranslatorId();
    }

    /**
     * 显示译员在线状态：在线可直接通话，不在线只能留言
     *
     * @param status
     */
    @Override
    public void showTranslatorStatus(String status) {
        // Only the online code counts as online. Any other value, including null, shows
        // the busy state and the leave-message button.
        if (TranslatorOnlineStatusResultBean.ONLINE.equals(status)) {
            mImRecordsTitleTvOnlineStatus.setText(R.string.im_translator_online);
            mImRecordsTvLeaveMessage.setVisibility(View.GONE);
            mImRecordsTitleRvRight.setVisibility(View.VISIBLE);
        } else {
            mImRecordsTitleTvOnlineStatus.setText(R.string.im_translator_busy);
            mImRecordsTvLeaveMessage.setVisibility(View.VISIBLE);
            mImRecordsTitleRvRight.setVisibility(View.GONE);
        }

    }


    /**
     * 进入 IM 后关闭通话记录列表页面
     */
    @Override
    public void hasGotoIM() {
        super.hasGotoIM();
        // After moving on to the IM screen, the call-record list activity is also closed through
        // AppManager.
        AppManager.getInstance().finishActivity(RecordListActivity.class);
    }

    public BroadcastReceiver mheadSetBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();

            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                //连接状态发生改变
                final BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
                //用getProfileConnectionState(int)来获取各种设备的连接状态，例如手机和蓝牙耳机的连接状态
                int a2dp = blueadapter.getProfileConnectionState(BluetoothProfile.HEADSET);

                if (a2dp != BluetoothProfile.STATE_DISCONNECTED) {
                    blueadapter.getProfileConnectionState(BluetoothProfile.HEADSET);
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // Broadcasts without a "state" extra are ignored, so the stored headset state is
                // not reset to the default.
                if (intent.hasExtra("state")) {
                    int state_s = intent.getIntExtra("state", 0);
                    erjiStateStatusChange(state_s);
                }
            }
        }
    };

    /**
     * @param state 耳机状态，1 表示已插入，0 表示已拔出
     */
    public void erjiStateStatusChange(int state) {
        // Saves the state and then recomputes the play mode, which also reads the proximity state.
        mErjiState = state;
        changeCurrentPalyMode();
    }

    /**
     * 根据耳机和距离传感器的状态切换播放模式
     */
    private void changeCurrentPalyMode() {
        if (OrderType.Voice != OrderType.Text) {
            // A plugged-in headset always selects earpiece mode. Without one, the proximity sensor
            // decides: with headset 0 and proximity 1 the result is true, and with both 0 it is
            // false.
            if (mErjiState == 1) {
                mImAdapter.setCurrentPalyModeErji(true);
            } else {
                if (mDistanceState == 1) {
                    mImAdapter.setCurrentPalyModeErji(true);
                } else {
                    mImAdapter.setCurrentPalyModeErji(false);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in baseInit. The wake lock is released only if it is held,
        // and the reference is then dropped.
        unregisterReceiver(mheadSetBroadcastReceiver);
        //取消监听器
        if (mManager != null) {
            if (mLocalWakeLock != null) {
                if (mLocalWakeLock.isHeld()) {
                    //释放 WakeLock
                    mLocalWakeLock.release();
                    mLocalWakeLock = null;
                }
            }
        }
        // Removes the proximity listener that onResume registered.
        mManager.unregisterListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (OrderType.Voice != OrderType.Text) {
            // The volume keys change the music stream and show the system volume panel. Returning
            // true consumes the key, so super never sees it; other keys go to super.
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                //三个参数分别为：音量调节类型、调节方向和显示调节音量面板(调节音量后会显示系统音量大小)
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        //注册距离传感器监听
        super.onResume();
        SensorManager sensorManager = mManager;
        // The listener is registered on every resume at normal delay and removed only in
        // onDestroy.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor (Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen stops any voice playback, under the same guard as the call buttons.
        if (mImAdapter != null && mIMMessages.size() > 0) {
            mImAdapter.stopCurrentPaly();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] its = event.values;
        if (its != null && event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            System.out.println("its[0]:" + its[0]);
            // A reading of exactly 0.0 counts as near the ear; any other reading counts as away.
            if (its[0] == 0.0) {
                //靠近听筒
                mDistanceState = 1;
                // Near sets the proximity state to 1 and recomputes the mode, so without a headset
                // playback switches to the earpiece.
                changeCurrentPalyMode();
                if (OrderType.Voice == OrderType.Text) {
                    if (!mLocalWakeLock.isHeld()) {
                        //将其屏幕熄灭
                        mLocalWakeLock.acquire();
                    }
                }
            } else { // 离开
                // Away sets the proximity state to 0; without a wired headset this switches
                // playback off the earpiece.
                mDistanceState = 0;
                changeCurrentPalyMode();
                if (OrderType.Voice == OrderType.Text) {
                    if (!mLocalWakeLock.isHeld()) {
                        mLocalWakeLock.setReferenceCounted(false);
                        mLocalWakeLock.release();
                    }
                }

            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {


    }
}
