/*
 * Runs a two-sided translation chat. Each of two record buttons speaks in one language of the
 * current pair, and a text box sends typed messages. onCreate binds the views, then initData reads
 * the source and target language ids from the intent and creates the presenter. registerListener
 * then starts tracking network state, and initView sets up keyboard detection, the voice panel,
 * language icons, the message list and the record buttons. All messages live in mMicrosoftIMBeans,
 * the same list held by the adapter and handed to the presenter. The presenter calls
 * addMicrosoftIMBean, notifyItem and palyVoice back into the activity, and these three hop to the
 * UI thread. The recognizer reports partial results into one list row tracked by mVoicePosition,
 * and a finished recording attaches its audio file to that row and plays it.
 */
package com.brarilin.tourism.business.im.microsoftview;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.SensorEvent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.bean.NetType;
import com.brarilin.framework.bean.PictureFromType;
import com.brarilin.framework.emoji.EmojiconEditText;
import com.brarilin.framework.netutils.NetworkUtils;
import com.brarilin.framework.utlis.NetUtil;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.CommonRecyclerListView;
import com.brarilin.framework.widget.DividerItemDecoration;
import com.brarilin.iolht.utils.LangCodeMatcher;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.im.adapter.MicrosoftIMAdapter;
import com.brarilin.tourism.business.im.bean.MicrosoftIMBean;
import com.brarilin.tourism.business.im.presenter.MicrosoftIMPresenter;
import com.brarilin.tourism.business.im.presenter.MicrosoftIMView;
import com.brarilin.tourism.business.main.view.SelectLanDialog;
import com.brarilin.tourism.common.basecall.view.BaseIMActivity;
import com.brarilin.tourism.common.bean.LanguageBean;
import com.brarilin.tourism.common.microsoft.ASRManager;
import com.brarilin.tourism.common.microsoft.inter.AsrTranslateListener;
import com.brarilin.tourism.common.widget.NewRecordView;
import com.test.AppHelper;
import com.test.EventTracker;
import com.test.JsonParser;
import com.test.PictureInfo;
import com.test.TipsDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements MicrosoftIMView so the presenter can push list changes back, and
 * OnGlobalLayoutListener so the soft keyboard can be detected from changes in the window's visible
 * height.
 */
public class MicrosoftIMActivity extends BaseIMActivity implements MicrosoftIMView, ViewTreeObserver.OnGlobalLayoutListener {

    //顶部-手机图标
    public ImageView mImIvTopStopTelephone;
    //顶部-人名称
    public TextView mImTvTopNickName;
    //顶部父窗口
    public RelativeLayout mImRlTop;
    //聊天内容
    public CommonRecyclerListView mImCrvImContent;
    //底部-输入框
    public EmojiconEditText mImEtBottomSengText;
    //底部-切换到语音输入
    public ImageView mImIvBottomEmoji;
    //底部-发送消息按钮
    public Button mImBtBottomSend;
    //输入框
    public LinearLayout mInputBox;

    //键盘语音部分
    //红色录音按钮
    public NewRecordView mRedVoice;
    //蓝色录音按钮
    public NewRecordView mBlueVoice;
    //录音父窗口
    public RelativeLayout mReVoice;
    //红色按住说话窗口按钮
    public Button mRedVoiceKey;
    //蓝色按住说话窗口按钮
    public Button mBlueVoiceKey;
    //键盘图片的父窗口
    public RelativeLayout mReKeyboard;
    //viewSwitcher切换按住说话和键盘按钮
    public ViewSwitcher mViewSwitcher;
    //选择语音
    public ImageView mSrcLan;
    //源语音文本
    public TextView mSrcText;
    //翻译语音
    public ImageView mTranLan;
    //翻译语音文本
    public TextView mTranText;
    public ImageView mIvExchange;

    public RelativeLayout mChoiceLanguage;//选择语言

    public ImageView mSmallVoiceSelection;
    public ImageView mKeypad;

    public RelativeLayout mChooseVoiceOrText;

    public RelativeLayout mVoiceMachineBottom;

    public LinearLayout mMicImLl;//底部的根布局

    public MicrosoftIMPresenter mMicrosoftIMPresenter;

    public MicrosoftIMAdapter mMicrosoftIMAdapter;
    public AudioManager mAudioManager;//设置音频管理器

    /**
     * Seeded in initNetListener and updated by mNetChangeListner. When true, sending typed text
     * and starting a recording both stop at a toast.
     */
    public boolean isNetworkDisconnection;//网络是否断开

    /**
     * One list shared by the adapter, the presenter (through getMicrosoftIMBeans) and the
     * recording callbacks. Indexes into it, such as mVoicePosition, stay valid only while items
     * are appended and never removed.
     */
    public List<MicrosoftIMBean> mMicrosoftIMBeans = new ArrayList<>();//展示文本的实体

    public TeApplication mTeApplication;//全局

    public JsonParser mGson;//解析
    public TipsDialog commonTipsDialog;
    /**
     * Language ids come from the intent bundle. They are swapped by iv_exchange and replaced by
     * the language dialog, and the recognizer gets them converted by LangCodeMatcher.
     */
    public String mSrcLanId;
    public String mTarLanId;

    public int mClickLeftOrRight;//0为左边点击按键说话，1为右边点击按键说话

    /**
     * Starts at 1, so the first toggle takes case 1, shows child 1 of mViewSwitcher and sets this
     * to 0.
     */
    public int mSendType = 1; // 0、点击语音切换键盘事件  1、点击键盘切换语音事件
    public boolean mKeyboardIsOpen;//键盘是否打开  true   false
    /**
     * Set true when a recording starts and false when it proves too short. While false, onAcrText
     * and onStopAcr drop whatever the recognizer still delivers.
     */
    public boolean mSendVoiceText;//是否按下按钮

    public View mRootView;
    /**
     * -1 means no list row yet for the current utterance. Each partial result passes the current
     * value to the presenter and stores the index it returns, so later partial results and the
     * final audio path land on that index.
     */
    public int mVoicePosition = -1;//翻译成功后是第几个
    public View mAcRootDecorView;//顶层视图
    /**
     * Zero until the first layout pass records the baseline height, and then it is updated only on
     * changes larger than 200.
     */
    public int mAcRootViewVisibleHeight;//可见高度

    @Override
    public void initData() {
        //设置音频功能
        changeToSpeaker();
        EventTracker.trackEvent(getApplicationContext(), "A_calling", "");
        mTeApplication = (TeApplication) getApplicationContext();
        mGson = new JsonParser();
        //弹出框
        commonTipsDialog = new TipsDialog(this);

        mMicrosoftIMPresenter = new MicrosoftIMPresenter(this, this);

        mMicrosoftIMPresenter.initData();

        // Both ids are read after the presenter is created, so they are only set by the time
        // initView calls initLanIcon.
        Bundle bundle = getIntent().getBundleExtra(BaseActivity.BUNDLE);
        mSrcLanId = bundle.getString("src_lan_id");
        mTarLanId = bundle.getString("tar_lan_id");
    }

    @Override
    public void initView() {
        //获取顶层视图
        mAcRootDecorView = getWindow().getDecorView();
        //设置监听
        mAcRootDecorView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        //标题
        mImTvTopNickName.setText(R.string.machine_title);
        //设置语音填充
        mImIvBottomEmoji.performClick();

        // Needs the language ids from initData, which is why onCreate calls initData before
        // initView.
        initLanIcon();

        //设置recycleView
        initRecycleView();

        //注册触摸事件
        registeredTouchLister();
    }

    @Override
    public void initDateToView() {

    }

    private void initRecycleView() {
        // Any touch-down on the list closes the keyboard if it is open. Returning false leaves the
        // event to the list, so scrolling and item clicks still work.
        mImCrvImContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mKeyboardIsOpen) {
                        //这样能关闭输入法
                        SystemUtil.closeKey(getApplicationContext(), mImEtBottomSengText);
                    }
                }
                return false;
            }
        });
        mMicrosoftIMAdapter = new MicrosoftIMAdapter(this, mMicrosoftIMBeans);

        mImCrvImContent.setAdapter(mMicrosoftIMAdapter);
        // 解决列表刷新时 闪烁的问题
        ((SimpleItemAnimator) mImCrvImContent.getItemAnimator()).setSupportsChangeAnimations(false);
        mImCrvImContent.addItemDecoration(new DividerItemDecoration((int) SystemUtil.dip2qx(getApplicationContext(), 13)));

        mImCrvImContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast requires a LinearLayoutManager. On every scroll state change the
                // adapter gets the index of the first visible row.
                int mFirstVisiablePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();//可见起始行
                mMicrosoftIMAdapter.setFirstVisiablePosition(mFirstVisiablePosition);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 播放消息
     *
     * @param position 消息下标位置
     */
    @Override
    public void palyVoice(final int position) {
        // Posted to the UI thread, so the presenter and recognizer callbacks can call it from any
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMicrosoftIMAdapter.getTraslateVoice(position);
            }
        });

    }


    /**
     * 通知
     *
     * @param position 消息下标位置
     */
    @Override
    public void notifyItem(final int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The row is redrawn first. The list then jumps to it only when it is not already
                // smooth-scrolling and can scroll vertically, so an ongoing animated scroll is not
                // cut off.
                mMicrosoftIMAdapter.notifyItemChanged(position);

                if (!mImCrvImContent.linearLayoutManager.isSmoothScrolling() && mImCrvImContent.linearLayoutManager.canScrollVertically()) {
                    mImCrvImContent.linearLayoutManager.scrollToPosition(position);
                }
            }
        });
    }

    /**
     * 通知适配器改变数组数据
     *
     * @param microsoftIMBean
     */
    @Override
    public int addMicrosoftIMBean(MicrosoftIMBean microsoftIMBean) {
        // The bean is appended on the caller's thread at once, and only the refresh is posted. The
        // returned index is computed right after the append: with 3 items, adding one makes size 4
        // and returns 3.
        mMicrosoftIMBeans.add(microsoftIMBean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMicrosoftIMAdapter.notifyDataSetChanged();

            }
        });
        return mMicrosoftIMBeans.size() - 1;
    }

    @Override
    public String getSrcLanId() {
        return mSrcLanId;
    }

    @Override
    public String getTarLanId() {
        return mTarLanId;
    }

    @Override
    public List<MicrosoftIMBean> getMicrosoftIMBeans() {
        return mMicrosoftIMBeans;
    }

    @Override
    public int getLeftOrRight() {
        return mClickLeftOrRight;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_microsoft_im);
        // Binding must come before initData and initView, because both use the bound view fields.
        ButterKnife.bind(this);
        initData();
        registerListener();
        initView();
        initDateToView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the layout listener added in initView, so the decor view no longer calls back
        // into the destroyed activity.
        mAcRootDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Measures the visible part of the window. The soft keyboard shrinks this, so the height
        // change is used to decide whether the keyboard opened or closed.
        Rect r = new Rect();
        mAcRootDecorView.getWindowVisibleDisplayFrame(r);

        int screenHeight = r.height();

        // The first call only records the baseline. A call with an unchanged height returns
        // without doing anything.
        if (mAcRootViewVisibleHeight == 0) {
            mAcRootViewVisibleHeight = screenHeight;
            return;
        } else if (mAcRootViewVisibleHeight == screenHeight) {
            return;
        }

        // Example: baseline 1920 and new height 1100 gives a drop of 820, which is over 200, so
        // the keyboard counts as open and 1100 becomes the new baseline. A change of 200 or less
        // in either direction leaves both the flag and the baseline untouched.
        if (mAcRootViewVisibleHeight - screenHeight > 200) {
            //键盘打开

            mAcRootViewVisibleHeight = screenHeight;
            mKeyboardIsOpen = true;
            //键盘打开后滚动到最后一条消息
            if (mImCrvImContent != null && mImCrvImContent.linearLayoutManager != null && mImCrvImContent.linearLayoutManager.canScrollVertically() && !mImCrvImContent.linearLayoutManager.isSmoothScrolling() && mMicrosoftIMBeans != null && mMicrosoftIMBeans.size() > 0) {
                mImCrvImContent.linearLayoutManager.scrollToPosition(mMicrosoftIMBeans.size() - 1);
            }
            return;
        }

        // Example: baseline 1100 and new height 1920 gives a rise of 820, so the keyboard counts
        // as hidden and 1920 becomes the new baseline.
        if (screenHeight - mAcRootViewVisibleHeight > 200) {
            //键盘隐藏
            mKeyboardIsOpen = false;
            mAcRootViewVisibleHeight = screenHeight;
        }
    }
    /**
     * Headset, sensor, phone hang-up and picture-selection callbacks required by the base class do
     * nothing on this screen.
     */
    @Override
    public void erjiStateStatusChange(int status) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {

    }

    @Override
    public void hangupImBecauseTelephone() {

    }

    @Override
    public void selectPictureFilePath(String path, PictureFromType pictureFromType) {

    }

    @Override
    public void selectPicturesFilePath(List<PictureInfo> paths, PictureFromType pictureFromType) {

    }

    @Override
    public void cancleSelectPicture(PictureFromType pictureFromType) {

    }


    private void changeToSpeaker() {

        //使用扬声器播放
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // MODE_NORMAL together with speakerphone on routes playback to the loudspeaker instead of
        // the earpiece.
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
        mAudioManager.setSpeakerphoneOn(true);
    }

    private void initNetListener() {
        NetUtil.getInstance().setNetChangeListner(mNetChangeListner);
        // The flag is seeded from the current network state, so it is correct before the listener
        // reports any change.
        isNetworkDisconnection = !NetworkUtils.isNetworkAvailable(this);
    }

    private void registerListener() {
        initNetListener();
    }

    public NetUtil.NetChangeListner mNetChangeListner = new NetUtil.NetChangeListner() {
        @Override
        public void onChange(NetType netType) {

            TLog.e("网络已变化");
            // Only NETWORK_NONE counts as disconnected and shows a toast. Any other NetType clears
            // the flag.
            if (NetType.NETWORK_NONE == netType) {
                TLog.e("网络已断开");
                ToastUtil.showMessage(R.string.network_disconnected);
                isNetworkDisconnection = true;
            } else {
                isNetworkDisconnection = false;
                TLog.e("网络已连接");
            }
        }
    };

    public void onViewClicked(View view) {
        // Every case id belongs to a view the binder wired to this method. An id without a case
        // does nothing.
        switch (view.getId()) {
            case R.id.im_iv_top_stop_telephone:
                finish();
                break;
            case R.id.im_iv_bottom_emoji: {
                // Switches the bottom area from the text input to the voice panel after closing
                // the keyboard.
                SystemUtil.closeKey(this, mImEtBottomSengText);
                mInputBox.setVisibility(View.GONE);
                mVoiceMachineBottom.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.red_voice_key: {

                // Focus must be requestable and granted before openKey, so the keyboard has the
                // edit text as its target.
                mImEtBottomSengText.setFocusable(true);
                mImEtBottomSengText.setFocusableInTouchMode(true);
                mImEtBottomSengText.requestFocus();
                SystemUtil.openKey(this, mImEtBottomSengText);
                mVoiceMachineBottom.setVisibility(View.GONE);
                mInputBox.setVisibility(View.VISIBLE);
                // Records which side typed text belongs to (0 for the red key, 1 for the blue
                // key). The side is exposed through getLeftOrRight.
                mClickLeftOrRight = 0;
            }
            break;
            case R.id.blue_voice_key: {

                mImEtBottomSengText.setFocusable(true);
                mImEtBottomSengText.setFocusableInTouchMode(true);
                mImEtBottomSengText.requestFocus();
                SystemUtil.openKey(this, mImEtBottomSengText);
                mVoiceMachineBottom.setVisibility(View.GONE);
                mInputBox.setVisibility(View.VISIBLE);
                mClickLeftOrRight = 1;

            }
            break;
            case R.id.src_lan:
            case R.id.src_text:
                //现代文语种
                showSelectLanDialog();
                break;
            case R.id.tran_lan:
            case R.id.tran_text:
                //翻译文语种
                showSelectLanDialog();
                break;
            case R.id.iv_exchange:

                //本地化翻译的扭转功能
                String tempLanId = mSrcLanId;
                mSrcLanId = mTarLanId;
                mTarLanId = tempLanId;

                initLanIcon();
                break;
            case R.id.im_bt_bottom_send: {
                // The text is trimmed before sending. An empty or offline attempt returns from
                // onViewClicked before the box is cleared, so the typed text stays.
                String msg = mImEtBottomSengText.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    ToastUtil.showMessage(R.string.im_send_message_unable_empty);
                    return;
                }

                if (isNetworkDisconnection) {
                    ToastUtil.showMessage(R.string.verify_network_connection);
                    return;
                }
                // The box is cleared before the presenter is called, and the trimmed copy is what
                // gets sent.
                mImEtBottomSengText.setText("");
                mMicrosoftIMPresenter.sendMachineTextMessage(msg);
            }

            break;
            case R.id.choose_voice_or_text:
                // 点击语音和键盘的切换按钮
                switch (mSendType) {
                    case 0:
                        int itemPadding3 = SystemUtil.dip2qx(getApplicationContext(), 3);
                        mKeypad.setPadding(itemPadding3, itemPadding3, itemPadding3, itemPadding3);
                        mKeypad.setImageResource(R.drawable.keypad);
                        mSmallVoiceSelection.setPadding(0, 0, 0, 0);
                        mSmallVoiceSelection.setImageResource(R.drawable.small_voice_selection);
                        mViewSwitcher.setDisplayedChild(0);
                        mSendType = 1;
                        break;
                    case 1:

                        mKeypad.setPadding(0, 0, 0, 0);
                        mKeypad.setImageResource(R.drawable.keyboard_selection);

                        int itemPadding5 = SystemUtil.dip2qx(getApplicationContext(), 5);
                        mSmallVoiceSelection.setPadding(itemPadding5, itemPadding5, itemPadding5, itemPadding5);
                        mSmallVoiceSelection.setImageResource(R.drawable.unselected_recording);
                        mViewSwitcher.setDisplayedChild(1);
                        mSendType = 0;
                        break;
                }

                break;
        }

    }

    private void initLanIcon() {
        // Only the source id is checked. When it is set, the target id goes to AppHelper without a
        // check of its own.
        if (TextUtils.isEmpty(mSrcLanId)) {
            ToastUtil.showMessage("请选择语言");
        } else {
            //设置语音转换图标
            mTranLan.setImageResource(AppHelper.getFlagResource(mTarLanId));
            mTranText.setText(AppHelper.langIdToCountryCode(mTarLanId));
            //设置正常输入显示的语言图标
            mSrcLan.setImageResource(AppHelper.getFlagResource(mSrcLanId));
            mSrcText.setText(AppHelper.langIdToCountryCode(mSrcLanId));
        }
    }

    /**
     * 选择翻译语言的弹窗
     */
    public void showSelectLanDialog() {
        ArrayList<LanguageBean> languages = mTeApplication.getLanguages();
        SelectLanDialog selectLanDialog = new SelectLanDialog(this);
        selectLanDialog.setLanguageList(languages);
        selectLanDialog.setLanguageIdSupportLanses(mTeApplication.getSupportedLanguages());
        selectLanDialog.setCompleteSelectListener(new SelectLanDialog.CompleteSelectListener() {
            @Override
            public void onComplete(String srcLanId, String tarLanId) {
                mSrcLanId = srcLanId;
                mTarLanId = tarLanId;
                // The dialog choice is written under src_lan and tar_lan in the sp_app_config_gd
                // preferences before the icons refresh.
                PreferenceHelper.write(getApplicationContext(), "sp_app_config_gd", "src_lan", mSrcLanId);
                PreferenceHelper.write(getApplicationContext(), "sp_app_config_gd", "tar_lan", mTarLanId);
                initLanIcon();
            }
        });
        selectLanDialog.show();
    }


    /**
     * 设置话筒按钮是否可用
     *
     * @param isClickable
     */
    public void setClickable(boolean isClickable) {
        // Both record views are disabled while a recognition runs, so only one recording is active
        // at a time. onError and onStopAcr turn them back on.
        mRedVoice.setEnabled(isClickable);
        mBlueVoice.setEnabled(isClickable);
    }

    private void registeredTouchLister() {
        //先翻译目标语言文本并且保存与链表中，同时占行，进度圈圈显示，播放adapter动作
        mRedVoice.setTouchViewListener(new NewRecordView.TouchViewListener() {
            @Override
            public void startRecord() {
                TLog.d("按钮按下。。。。。");
                // Playback is stopped first, so it is not running while a new recording starts.
                if (mMicrosoftIMAdapter.isPlaying()) {
                    mMicrosoftIMAdapter.stopPlay();
                }

                mSendVoiceText = true;

                if (isNetworkDisconnection) {
                    ToastUtil.showMessage(R.string.verify_network_connection);
                } else {
                    String curTranslateSrcId = LangCodeMatcher.getLangCode(mSrcLanId);
                    String curTranslateDesId = LangCodeMatcher.getLangCode(mTarLanId);
                    // A fresh listener is installed on every press, so the callbacks always carry
                    // this button's side and language pair.
                    ASRManager.getInstance().setAsrTranslateListener(new AsrTranslateListener() {
                        @Override
                        public void onStartAcr() {
                            mVoicePosition = -1;
                        }

                        @Override
                        public void onAcrText(String curLangValue, String transtateValue) {
                            if (mSendVoiceText) {
                                // The current position goes in and the presenter's returned index
                                // replaces it, so each partial result updates the same row for
                                // this utterance.
                                mVoicePosition = mMicrosoftIMPresenter.sendFromVoiceMachineTextMessage(mVoicePosition, curLangValue, transtateValue, 0);

                            }
                        }

                        @Override
                        public void onError(String message) {
                            // An error re-enables the buttons and closes the dialog, but leaves
                            // mVoicePosition as it was until the next onStartAcr resets it.
                            setClickable(true);
                            dismissTipDialog();
                        }

                        @Override
                        public void onStopAcr(String audioPath) {

                            if (mSendVoiceText) {
                                // The bounds check covers the case where no text row was created
                                // and mVoicePosition is still -1.
                                if (mVoicePosition >= 0 && mVoicePosition < mMicrosoftIMBeans.size()) {
                                    mMicrosoftIMBeans.get(mVoicePosition).setLocalVoiceUrlPath(audioPath);
                                    palyVoice(mVoicePosition);//播放语音
                                }

                                //插入数据
                                mMicrosoftIMPresenter.sendMachineTextMessage(mVoicePosition);


                            }
                            // Reset to -1 after every stop, so the next utterance starts a new
                            // row.
                            mVoicePosition = -1;
                            setClickable(true);
                            dismissTipDialog();
                        }
                    });
                    // The listener is installed before recognition starts, so no early callback is
                    // missed. After that the buttons are disabled, the pressed background is set
                    // and the first tip message is shown.
                    ASRManager.getInstance().startRecognizerToTextAndVoice(curTranslateSrcId, curTranslateDesId);
                    setClickable(false);
                    mRedVoice.setBackground(getResources().getDrawable(R.drawable.red_voice_selected));
                    showTipDialog(getString(R.string.common_dialog_tips_one));
                }
            }

            @Override
            public void unableRecord() {

            }

            @Override
            public void recordTimeShort() {
                // The flag is cleared before stopping, so any result the recognizer still delivers
                // is dropped by the checks in onAcrText and onStopAcr.
                mSendVoiceText = false;
                ASRManager.getInstance().stopTextAndVioceRecognizer();
                mRedVoice.setBackground(getResources().getDrawable(R.drawable.voice_machine));
                ToastUtil.showMessage(R.string.im_recording_time_short);
            }

            @Override
            public void completeVoice(long time) {
                TLog.d("按钮松开。。。。。");
                // Releasing the button stops recognition but keeps the dialog open with the second
                // tip message, until onStopAcr or onError dismisses it.
                ASRManager.getInstance().stopTextAndVioceRecognizer();

                mRedVoice.setBackground(getResources().getDrawable(R.drawable.voice_machine));
                commonTipsDialog.setMessage(getString(R.string.common_dialog_tips_two));
            }

            @Override
            public void cancleRecord(boolean isShowCancel) {

            }
        });

        mBlueVoice.setTouchViewListener(new NewRecordView.TouchViewListener() {
            @Override
            public void startRecord() {
                TLog.d("按钮按下。。。。。");
                if (mMicrosoftIMAdapter.isPlaying()) {
                    mMicrosoftIMAdapter.stopPlay();
                }
                mSendVoiceText = true;

                if (isNetworkDisconnection) {
                    ToastUtil.showMessage(R.string.verify_network_connection);
                } else {
                    // Blue reverses the pair: it records in the target language and translates
                    // into the source language.
                    String curTranslateSrcId = LangCodeMatcher.getLangCode(mTarLanId);
                    String curTranslateDesId = LangCodeMatcher.getLangCode(mSrcLanId);
                    ASRManager.getInstance().setAsrTranslateListener(new AsrTranslateListener() {
                        @Override
                        public void onStartAcr() {
                            mVoicePosition = -1;
                        }

                        @Override
                        public void onAcrText(String curLangValue, String transtateValue) {
                            if (mSendVoiceText) {
                                //插入数据
                                mVoicePosition = mMicrosoftIMPresenter.sendFromVoiceMachineTextMessage(mVoicePosition, curLangValue, transtateValue, 1);
                            }
                        }

                        @Override
                        public void onError(String message) {
                            setClickable(true);
                            dismissTipDialog();
                        }

                        @Override
                        public void onStopAcr(String audioPath) {

                            if (mSendVoiceText) {
                                if (mVoicePosition >= 0 && mVoicePosition < mMicrosoftIMBeans.size()) {
                                    mMicrosoftIMBeans.get(mVoicePosition).setLocalVoiceUrlPath(audioPath);

                                    palyVoice(mVoicePosition);//播放语音
                                }

                                //插入数据
                                mMicrosoftIMPresenter.sendMachineTextMessage(mVoicePosition);
                            }
                            mVoicePosition = -1;
                            setClickable(true);
                            dismissTipDialog();
                        }
                    });
                    ASRManager.getInstance().startRecognizerToTextAndVoice(curTranslateSrcId, curTranslateDesId);
                    setClickable(false);
                    // The pressed state uses the same red_voice_selected drawable as the red
                    // button. Release and too-short restore voice_machine_right instead of
                    // voice_machine.
                    mBlueVoice.setBackground(getResources().getDrawable(R.drawable.red_voice_selected));
                    showTipDialog(getString(R.string.common_dialog_tips_one));
                }
            }

            @Override
            public void unableRecord() {

            }

            @Override
            public void recordTimeShort() {
                mSendVoiceText = false;
                ASRManager.getInstance().stopTextAndVioceRecognizer();
                mBlueVoice.setBackground(getResources().getDrawable(R.drawable.voice_machine_right));
                ToastUtil.showMessage(R.string.im_recording_time_short);
            }

            @Override
            public void completeVoice(long time) {
                TLog.d("按钮松开。。。。。");
                ASRManager.getInstance().stopTextAndVioceRecognizer();

                mBlueVoice.setBackground(getResources().getDrawable(R.drawable.voice_machine_right));
                commonTipsDialog.setMessage(getString(R.string.common_dialog_tips_two));
            }

            @Override
            public void cancleRecord(boolean isShowCancel) {

            }
        });
        mImEtBottomSengText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the untrimmed length, so whitespace-only text still shows the send button,
                // and the send branch then rejects it after trimming.
                if (s.length() > 0)
                    mImBtBottomSend.setVisibility(View.VISIBLE);
                else
                    mImBtBottomSend.setVisibility(View.GONE);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * 消失dialog
     */
    private void dismissTipDialog() {
        // The isShowing check lets both error and stop call this without caring whether the dialog
        // is open.
        if (commonTipsDialog != null && commonTipsDialog.isShowing()) {
            commonTipsDialog.dismiss();
        }
    }

    /**
     * 显示dialog
     */
    private void showTipDialog(String message) {
        // When the dialog is already showing, the message passed in is ignored and the current
        // text stays.
        if (commonTipsDialog != null && !commonTipsDialog.isShowing()) {
            commonTipsDialog.setMessage(message);
            commonTipsDialog.show();
        }
    }
}
