/*
 * Runs one translation session screen across five modes: machine translation with push-to-talk
 * speech, text or picture chat with a translator, a voice call shown in a dialog, and a
 * FirstContent mode where messages are staged before a translator answers. onCreate reads the
 * launch bundle in initData, wires widgets in initView, picks the starting mode in
 * changeCallWaitUi, then either calls a translator or opens the speech socket for machine mode.
 * ImPresenter does the network and IM work and calls back through the IMView methods here, many of
 * which move onto the UI thread first. mIMMessages is the list shown by ImAdapter.
 * mMachineIMMessages marks rows that must not be staged or sent again. mOrderType is the order
 * being served, while mCurrentShowType is the mode the screen shows now.
 */
package com.brarilin.tourism.business.im.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.adhoc.adhocsdk.AdhocTracker;
import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.base.BaseApplication;
import com.brarilin.framework.bean.NetType;
import com.brarilin.framework.bean.PictureFromType;
import com.brarilin.framework.dialog.CommonDialog;
import com.brarilin.framework.emoji.EmojiconPage;
import com.brarilin.framework.emoji.EmojiconsView;
import com.brarilin.framework.emoji.emoji.Emojicon;
import com.brarilin.framework.emoji.util.EmojiUtil;
import com.brarilin.framework.interf.ImageCompressCallBack;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.framework.netutils.NetworkUtils;
import com.brarilin.framework.utlis.BitmapUtil;
import com.brarilin.framework.utlis.FileUtil;
import com.brarilin.framework.utlis.MediaUtils;
import com.brarilin.framework.utlis.NetUtil;
import com.brarilin.framework.utlis.NewMediaRecorderUtil;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.framework.widget.CommonRecyclerListView;
import com.brarilin.framework.widget.DividerItemDecoration;
import com.brarilin.iolht.bean.TranslatorInfoBean;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.account.login.loginview.LoginActivity;
import com.brarilin.tourism.business.collection.data.model.ShareBean;
import com.brarilin.tourism.business.discovery.view.activity.ArticleWebViewActivity;
import com.brarilin.tourism.business.im.adapter.ImAdapter;
import com.brarilin.tourism.business.im.bean.ArticalBean;
import com.brarilin.tourism.business.im.bean.FristContentDataBean;
import com.brarilin.tourism.business.im.bean.HangCallBean;
import com.brarilin.tourism.business.im.bean.PackageBean;
import com.brarilin.tourism.business.im.bean.PicturePathBean;
import com.brarilin.tourism.business.im.dao.entity.IMMessage;
import com.brarilin.tourism.business.im.inter.TelephoneClickListener;
import com.brarilin.tourism.business.im.presenter.IMView;
import com.brarilin.tourism.business.im.presenter.ImPresenter;
import com.brarilin.tourism.business.main.view.SelectLanDialog;
import com.brarilin.tourism.business.mypackage.view.activity.PackageWebViewActivity;
import com.brarilin.tourism.common.basecall.bean.HangUpType;
import com.brarilin.tourism.common.basecall.bean.OrderType;
import com.brarilin.tourism.common.basecall.view.BaseIMActivity;
import com.brarilin.tourism.common.bean.LanguageBean;
import com.brarilin.tourism.common.microsoft.AudioUtil;
import com.brarilin.tourism.common.microsoft.SpeechWebSocketClient;
import com.brarilin.tourism.common.microsoft.TTSManager;
import com.brarilin.tourism.common.widget.RecordButton;
import com.brarilin.tourism.common.widget.RecordView;
import com.velvalia.hcicloudsdk.android.asr.recorder.ASRRecorder;
import com.velvalia.hcicloudsdk.android.tts.player.TTSPlayer;
import com.test.ShareHelper;
import com.google.gson.reflect.TypeToken;
import com.test.CallType;
import com.test.MessageType;
import com.test.AppInitializer;
import com.test.AppHelper;
import com.test.PictureInfo;
import com.test.ApiUrls;
import com.test.VoiceCallManager;
import com.test.TipsDialog;
import com.test.EventTracker;
import com.test.JsonParser;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * @desc ImActivity
 */
public class IMActivity extends BaseIMActivity implements IMView, ViewTreeObserver.OnGlobalLayoutListener {

    public static final int IM_NOTIFYCATION_TIME = 3;
    /**
     * Request code passed with the article page intent in goArticalWebView, so a result from that
     * page can be told apart from other activity results.
     */
    public static final int GOTO_ARTICAL = 0x51;
    /**
     * Tag handed to the TLog calls in this class.
     */
    public final String TAG = "XXXXXXXXXX";
    public AudioManager mAudioManager;
    /**
     * Wall-clock millis taken in initData when the call starts; fristContentCancle subtracts it
     * from the current time to choose between the two cancel dialogs at the 5000 ms mark.
     */
    public long mStartCountDown;
    public long recordTime;
    public TeApplication mTeApplication;
    /**
     * Created when the activity is constructed, so its posted work runs on the main thread. It
     * carries the delayed steps: 200 ms panel opening, 500 ms keyboard opening, 1000 ms staged
     * resend, 2000 ms voice switch and buy refresh, and the 5000 ms typing-pause signal.
     */
    public Handler mHandler = new Handler();
    /**
     * Built lazily on the first tap of the call bar in onViewClicked and reused after that;
     * changCurrentPalyMode forwards headset changes to it during voice orders and onDestroy
     * dismisses it.
     */
    public TelephoneDialog mTelephoneDialog;
    public ImPresenter mImPresenter;
    public JsonParser mGson;
    public EventBus mEventBus;
    public SayHelloDialog mSayHelloDialog;
    /**
     * Set once the FirstContent hint about images has been added, so cancelling the picture picker
     * again does not add the hint a second time.
     */
    public boolean mShowFristContentImageSystemMessage;
    /**
     * Window decor view used by onGlobalLayout to measure the visible height; the layout listener
     * is added in initView and removed in onDestroy.
     */
    public View mAcRootDecorView;
    /**
     * Last visible window height seen by onGlobalLayout; 0 means no measurement yet, and the first
     * measurement only becomes the baseline.
     */
    public int mAcRootViewVisibleHeight;
    /**
     * True while onGlobalLayout believes the soft keyboard is up; the panel buttons close the
     * keyboard first and delay the panel when it is set.
     */
    public boolean mKeyboardIsOpen;
    /**
     * Fragment shown in im_fl while a voice order waits to connect; changeToIM and onStart remove
     * it once the call is up.
     */
    public CallWaitFragment mCallWaitFragment;
    public FragmentManager mFragmentManager;

    /**
     * 业务类型
     */
    public CallType mCallType;

    /**
     * 0 文字 1语音
     */
    public int mInputType = 0;

    /**
     * 源语言
     */
    public String mSrcLanId;

    /**
     * 目标语言
     */
    public String mTarLanId;

    /**
     * 译员id
     */
    public String mTranslatorId;
    /**
     * 呼叫场景
     */
    public String mCallLocal;
    /**
     * 数据来源
     */
    public String mCallSource;

    /**
     * Order type taken from the bundle in initData and changed by changToVoice and initCallData.
     * Unlike mCurrentShowType it names what was ordered, not what the screen shows.
     */
    public OrderType mOrderType;

    /**
     * Kept as a field so changeToIM can dismiss this prompt if the translator connects while it is
     * open.
     */
    public CommonDialog mCommonCancleFirstContentDialog;
    /**
     * Shown for cancels within 5 seconds of calling; kept so changeToIM can dismiss it on connect.
     */
    public CommonDialog mCancle5sCommonDialog;
    public EditText mImEtBottomSengText;
    public Button mImBtBottomSend;
    public ImageView mImIvBottomSelectMul;
    public EmojiconsView mImEvBottomEmoji;
    public LinearLayout mImLlBottomSelectMore;
    public RelativeLayout mImRlBottomSelectMore;
    public TextView mImTvBottomPhotoAlbum;
    public TextView mImTvBottomCamare;
    public TextView mImTvBottomCallPhone;
    public CommonRecyclerListView mImCrvImContent;
    public ImageView mImIvBottomEmoji;
    /**
     * 录音音量图片
     */
    public int[] mImRecordingDBStatus = new int[]{R.drawable.im_recording_duijiangji_1, R.drawable.im_recording_duijiangji_2,
            R.drawable.im_recording_duijiangji_3, R.drawable.im_recording_duijiangji_4, R.drawable.im_recording_duijiangji_5, R.drawable.im_recording_duijiangji_6, R.drawable.im_recording_duijiangji_7};
    /**
     * 会话界面当前类型
     */
    public OrderType mCurrentShowType;

    public ImageView mImIvCallTelephoneGuide;
    /**
     * 通话界面顶栏
     */
    public RelativeLayout mImRlTop;
    public TextView mImTvTopProirContentCancle;
    public ImageView mImIvTopStopTelephone;
    public ImageView mImIvTopVoiceCall;
    public LinearLayout mImLlTopTelephoneTime;
    public TextView mImTvTopPriorComplete;
    public TextView mImTvTopNickName;
    public FrameLayout mImFl;
    public Chronometer mImChmeTopTelephoneTime;
    public Chronometer mImChCallTelephone;
    public RelativeLayout mImRlRecordingTips;
    public RelativeLayout mImRlCallTelephone;
    public ImageView mImIvTopTelephoneQuality;
    public RelativeLayout mImRl;
    public ImAdapter mImAdapter;
    /**
     * Shared message list: the same object is passed to ImAdapter in initRecycleView, so positions
     * from the adapter index this list directly.
     */
    public ArrayList<IMMessage> mIMMessages = new ArrayList<IMMessage>();
    /**
     * 机器翻译消息
     */
    public ArrayList<IMMessage> mMachineIMMessages = new ArrayList<IMMessage>();
    public PopupWindow mCallTranslatorPopupWindow;
    public ImageView mImIvBottomVoiceOrTextChange;

    public RecordView mImRecordvBottomSendVoice;
    public ImageView mImIvRecordingDb;
    public TextView mImTvRecordingCancleTips;

    /**
     * Set when the top call button is tapped before connection; changeToIM then starts a voice
     * call 2 seconds after a text or picture order connects.
     */
    public boolean mFristContentClickVoiceCall;
    /**
     * Set when the last press on the record view was too short; onSuccess then drops that
     * recording, and picture taps are ignored while it stays set.
     */
    public boolean mStartRecordTimeShort;
    /**
     * Drawable resource id for the call background; 0 means none, so setCallWaitBg and the
     * telephone dialog apply it only when it is above 0.
     */
    public Integer mCallWaitBg = 0;
    public boolean isCn2Uy;
    public boolean mIsTextInputing;
    public SpeechWebSocketClient speechWebSocketClient;
    public TipsDialog commonTipsDialog;
    /**
     * Set when a push-to-talk press hits its time limit; the release that follows is then ignored
     * because maxTimeRunOut already stopped the recording.
     */
    public boolean ismaxTimeRunOut;
    public ImageView mImIvTopCollectTranslator;
    /**
     * Adapter index of the system message offering to save the translator, or -1 until
     * addSystemMessage sees one; the top-bar save button passes the message only when this is
     * above 0.
     */
    public int mHasShowCollectTranslatorPosition = -1;
    /**
     * True once a text, picture or voice order has connected; onStart uses it to drop the wait
     * fragment after a return from the background.
     */
    public boolean mIsTelephone;
    public TTSPlayer mTtsPlayer;
    public ASRRecorder mAsrRecorder;
    public AudioUtil mAudioUtil;
    public boolean lyAuthCheckedSucceed;
    public boolean serviceInitSucceed;
    public Button redVoiceKey;
    public Button blueVoiceKey;
    /**
     * Read from the bundle key main_call and returned by getIsMainCall; also put on the evaluation
     * page bundle after the call ends.
     */
    public boolean isMainCall;
    public RecordButton redVoice;
    public RecordButton blueVoice;
    public LinearLayout inputBox;
    public RelativeLayout voiceMachineBottom;
    public ViewSwitcher viewSwitcher;
    public ImageView keypad;
    public ImageView smallVoiceSelection;
    public RelativeLayout chooseVoiceOrText;
    public ImageView srcLan;
    public ImageView tranLan;
    /**
     * Flag passed to sendMachineTextMessage with each machine text; the voice keys, the send
     * button and push-to-talk set it true, while the voice/text chooser sets it false.
     */
    public boolean isLinyunDistinguish;

    public CommonDialog mGoShoppingCommonDialog;
    /**
     * Offline flag, set in onResume from the current network state and kept current by
     * mNetChangeListner; while set, sending text and starting push-to-talk are refused with a
     * toast.
     */
    public boolean isNetworkDisconnection;
    public CommonDialog mGoShoppingAndHangupCommonDialog;
    /**
     * elapsedRealtime at connection and the base of both chronometers; 0 means not connected, in
     * which case the hang-up prompt shows a zero duration.
     */
    public long mImBuildTime;

    public boolean hasNoticeError;
    public int failedCount;
    /**
     * Set when a hang-up has been confirmed or a passive hang-up prompt has been shown, so
     * showPassiveHangupDialog shows its prompt at most once.
     */
    public boolean isshowPassiveHangupDialog;
    /**
     * Which side is speaking in machine mode: true for the red (left) key, false for the blue
     * (right) key. getSrcLanId and getTarLanId swap the language pair when it is false.
     */
    public boolean isLeftVoice = true;
    public boolean mVoiceMicModle;
    public TextView srcText;
    public TextView tranText;
    public String currentWord;
    public boolean mIsSendExceptionHangupMessage;
    public ImageView mImIvImBg;

    public RelativeLayout reVoice;
    public RelativeLayout reKeyboard;
    public RelativeLayout choiceLanguage;
    /**
     * Which child the machine-mode view switcher shows: true for child 0 (voice) and false for
     * child 1 (keyboard); toggled by the chooser button.
     */
    public boolean isOnVoice = true;

    /**
     * Proximity state from onSensorChanged, 1 when the phone is held close and 0 otherwise; used
     * by changeCurrentPalyMode.
     */
    public int mDistanceState;

    /**
     * Headset state last reported through erjiStateStatusChange; a value of 1 forces earpiece
     * playback in changeCurrentPalyMode.
     */
    public int mErjiState;
    public CommonDialog mMax5SCommonDialog;
    public HashMap<String, String> mLanToAbility;

    /**
     * 添加系统消息
     *
     * @param imMessage im消息
     */
    @Override
    public void addSystemMessage(IMMessage imMessage) {
        // The presenter may call this off the main thread, so both the insert and the scroll run
        // inside runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int messageIndex = mImAdapter.addMessage(imMessage);

                // A type 13 row whose text equals the save-translator string is the offer to save
                // the translator; its index is kept for the top-bar save button.
                if (imMessage.getMessageType() == 13) {
                    if (getString(R.string.im_collect_translator).equals(imMessage.getTextContent())) {
                        mHasShowCollectTranslatorPosition = messageIndex;
                    }
                }

                // A full refresh instead of an item insert, because addMessage may change more
                // than the one row.
                mImAdapter.notifyDataSetChanged();

                //防止动画
                if (!mImCrvImContent.linearLayoutManager.isSmoothScrolling()) {
                    if (mImCrvImContent.linearLayoutManager.canScrollVertically())
                        mImCrvImContent.linearLayoutManager.scrollToPosition(messageIndex);
                }
            }
        });
    }


    /**
     * 显示加载动画
     */
    @Override
    public void creadLoading() {
        creatTeLoading(false, null);
    }

    /**
     * 隐藏加载动画
     */
    @Override
    public void dismissLoading() {
        dimissTeLoading();
    }

    /**
     * 显示新消息
     * @param msgType
     *            消息类型
     * @param messageContent
     *            消息内容
     */
    @Override
    public void showNewMessage(final MessageType msgType, final String messageContent) {
        // During a voice order the translator's messages are also mirrored into the call dialog,
        // but only while that dialog is on screen.
        if (OrderType.Voice == mOrderType) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (mTelephoneDialog != null && mTelephoneDialog.isShowing()) {
                        mTelephoneDialog.showNewMessage(msgType, messageContent);
                    }
                }
            });
        }

        // While the user reads an article page on top of this screen, incoming messages become
        // in-app notifications: text shows its content, images and voice show a fixed label, and
        // other types post nothing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AppManager.getInstance().getTopActivity() instanceof ArticleWebViewActivity) {
                    switch (msgType) {
                        case TEXT:
                            showImMessageNotifycation(messageContent);
                            break;
                        case IMAGE:
                            showImMessageNotifycation(getString(R.string.im_accept_image_message));
                            break;
                        case VOICE:
                            showImMessageNotifycation(getString(R.string.im_accept_voice_message));
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * 显示通知
     *
     * @param message 消息内容
     */
    @Override
    public void showImMessageNotifycation(String message) {
        // Posted as a single string on the default bus, with the content after a fixed prefix; a
        // message "hello" becomes "im_message_content:hello".
        EventBus.getDefault().post("im_message_content:" + message);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * 取消订单
     */
    public void finishOrder(HangUpType hangUpType) {
        // Hands the cancel reason to the presenter, which decides how the order ends.
        TLog.e("取消订单");
        mImPresenter.analysisHangupTelephoneType(hangUpType);
    }

    /**
     * 获取聊天模式
     */
    @Override
    public OrderType getCurrentShowType() {
        return mCurrentShowType;
    }

    @Override
    public ArrayList<IMMessage> getIMMessages() {
        return mIMMessages;
    }

    @Override
    public void goLogin() {
        goActivity(LoginActivity.class, false);
    }

    @Override
    public void notifyItemChange(final int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mImAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * Stores the background id and applies it to the chat background at once; 0 or less leaves the
     * current image.
     */
    public void setCallWaitBg(Integer callWaitBg) {
        this.mCallWaitBg = callWaitBg;
        if (mCallWaitBg > 0) {
            mImIvImBg.setImageResource(mCallWaitBg);
        }
    }

    @Override
    public void setTranslaotInfo(TranslatorInfoBean translatorInfo) {
        // Top title is the translator's name followed by a fixed suffix string, and the avatar
        // goes to the adapter for the translator's rows.
        mImTvTopNickName.setText(translatorInfo.getUserName() + getString(R.string.im_top_translator_for_service));
        mImAdapter.setTranslatorImage(translatorInfo.getImage());
    }

    /**
     * 压缩选中的图片后发送
     */
    @Override
    public void selectPictureFilePath(String filePath, final PictureFromType pictureFromType) {
        // Each picked file is compressed into the app's compress folder before sending. The second
        // argument to sendPictureMessage is false while the screen is in FirstContent mode, so the
        // picture is staged, and true once connected, so it goes out at once.
        String compressDir = AppInitializer.compressImageDir;
        BitmapUtil.compressToAssignSize(getApplicationContext(), filePath, compressDir, new ImageCompressCallBack() {
            @Override
            public void fail(String message) {
                // A failed compression is reported with the busy-network toast and nothing is
                // sent.
                ToastUtil.showMessage(R.string.common_net_busy);
            }

            @Override
            public void success(String compressPath) {
                // Camera and album pictures take the same path; a compressed picture from any
                // other source is not sent.
                switch (pictureFromType) {
                    case Camera:
                        if (OrderType.FirstContent == mCurrentShowType) {
                            mImPresenter.sendPictureMessage(compressPath, false);
                        } else {
                            mImPresenter.sendPictureMessage(compressPath, true);
                        }
                        break;
                    case Alum:
                        if (OrderType.FirstContent == mCurrentShowType) {
                            mImPresenter.sendPictureMessage(compressPath, false);
                        } else {
                            mImPresenter.sendPictureMessage(compressPath, true);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void selectPicturesFilePath(List<PictureInfo> pictureInfos, PictureFromType pictureFromType) {
        // Album multi-select sends each picked path in list order without compressing; a null or
        // empty list sends nothing.
        switch (pictureFromType) {
            case Alum:
                if (pictureInfos != null && pictureInfos.size() > 0) {
                    for (PictureInfo pictureInfo : pictureInfos) {
                        if (OrderType.FirstContent == mCurrentShowType) {
                            mImPresenter.sendPictureMessage(pictureInfo.getPath(), false);
                        } else {
                            mImPresenter.sendPictureMessage(pictureInfo.getPath(), true);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void cancleSelectPicture(PictureFromType pictureFromType) {
        // The image hint is added the first time the picker is cancelled during FirstContent mode;
        // after that the flag blocks it.
        if (!mShowFristContentImageSystemMessage) {
            if (OrderType.FirstContent == mCurrentShowType) {
                mImPresenter.addSystemMessage(getString(R.string.im_frist_content_image_system_message_tips));
                mShowFristContentImageSystemMessage = true;
                // Simulated tap on the add button so the add panel toggles after the picker
                // closes.
                mImIvBottomSelectMul.performClick();
                if (PictureFromType.Camera == pictureFromType) {
                    if (OrderType.Picture == mOrderType) {
                        // Tracked for picture orders only, and only when the camera was the
                        // source.
                        EventTracker.trackEvent(getApplicationContext(), "A_pic_wait_picture_shot_cancel", "图片翻译_拍照取消");
                    }
                }
            }
        }
    }

    /**
     * 添加消息对象
     *
     * @param imMsgBean
     */
    @Override
    public int addMessageItem(IMMessage imMsgBean) {
        // The row is added on the calling thread and its position returned at once, so the
        // presenter can address the row before the posted refresh has run.
        final int position = mImAdapter.addMessage(imMsgBean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mImAdapter.notifyDataSetChanged();
                //防止刷新动画
                if (!mImCrvImContent.linearLayoutManager.isSmoothScrolling()) {
                    if (mImCrvImContent.linearLayoutManager.canScrollVertically())
                        mImCrvImContent.linearLayoutManager.scrollToPosition(position);
                }
            }
        });
        return position;
    }

    /**
     * 显示提示语
     *
     * @param title
     * @param content
     */
    @Override
    public void showGoBuyPackage(String title, String content) {
        // Each call builds a fresh dialog and keeps it in the field so onDestroy can dismiss it;
        // the left button only closes it.
        mGoShoppingCommonDialog = new CommonDialog(this);
        mGoShoppingCommonDialog.setContent(title, content, getString(R.string.common_cancle), getString(R.string.common_go_shopping));
        mGoShoppingCommonDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void clickLeft(Dialog dialog) {

            }

            @Override
            public void clickRight(Dialog dialog) {
                // The mall link carries pageFrom=inCall; the page is opened with
                // telephone_goto_buy_package set.
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("pageFrom", "inCall");
                String shoppingUrl = AppHelper.buildRequestUrl(getApplicationContext(), ApiUrls.packageMall, paramsMap, true);

                Bundle bundle = new Bundle();
                bundle.putString("web_url", shoppingUrl);
                bundle.putBoolean("telephone_goto_buy_package", true);
                goActivity(PackageWebViewActivity.class, bundle, false);
            }
        });
        mGoShoppingCommonDialog.show();
    }

    /**
     * 显示提示语并且挂断电话
     *
     * @param title
     * @param content
     */
    @Override
    public void showGoBuyPackageAndHangup(String title, String content) {
        // Same buttons and mall link as showGoBuyPackage, kept in a separate field so onDestroy
        // can dismiss both.
        mGoShoppingAndHangupCommonDialog = new CommonDialog(this);
        mGoShoppingAndHangupCommonDialog.setContent(title, content, getString(R.string.common_cancle), getString(R.string.common_go_shopping));
        mGoShoppingAndHangupCommonDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void clickLeft(Dialog dialog) {

            }

            @Override
            public void clickRight(Dialog dialog) {

                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("pageFrom", "inCall");
                String shoppingUrl = AppHelper.buildRequestUrl(getApplicationContext(), ApiUrls.packageMall, paramsMap, true);

                Bundle bundle = new Bundle();
                bundle.putString("web_url", shoppingUrl);
                bundle.putBoolean("telephone_goto_buy_package", true);
                goActivity(PackageWebViewActivity.class, bundle, false);
            }
        });
        mGoShoppingAndHangupCommonDialog.show();
    }

    @Override
    public void gotoServiceEndUi(HangCallBean hangCallBean) {
        // A non-empty serviceOrderId leads to the evaluation page; an empty one ends the screen
        // directly.
        if (!TextUtils.isEmpty(hangCallBean.serviceOrderId)) {
            Activity topActivity = AppManager.getInstance().getTopActivity();
            // Any other activity on top, such as an article or mall page, is finished first so the
            // evaluation page comes up from this screen; a failure to finish it is ignored.
            if (topActivity != null && !IMActivity.class.getName().equals(topActivity.getClass().getName())) {
                try {
                    topActivity.finish();
                } catch (Exception ignored) {

                }
            }
            HashMap<String, String> callParams = new HashMap<>();
            callParams.put("serviceOrderId", hangCallBean.serviceOrderId);
            // The evaluation link carries serviceOrderId; the flow id of the current translator
            // and the main_call flag go with it in the bundle.
            String evaluationUrl = AppHelper.buildRequestUrl(getApplicationContext(), "static/iTakeeasyH5/packageMall.html#/serviceEvaluation", callParams, true);

            Bundle bundle = new Bundle();
            bundle.putString("web_url", evaluationUrl);
            bundle.putString("flow_id", mImPresenter.mTranslatorInfoBean.getFlowId());
            bundle.putBoolean("main_call", isMainCall);
            goActivity(ServiceEvaluateActivity.class, bundle, true);
        } else {
            //直接挂断
            finish();
            // The hang-up event is posted only while the application still holds translator info.
            if (AppHelper.getTeApplication(getApplicationContext()).getTranslatorInfo() != null) {
                AppHelper.postHangupEvent();
            }
        }
    }

    /**
     * 显示呼叫译员Popuwindow
     */
    @Override
    public void showImCallPopuwindow() {
        // Each option asks the presenter for package info for its order type and puts the text
        // input bar back in place of the machine voice bar, with the emoji icon restored.
        mCallTranslatorPopupWindow = ImPopupwindow.imCalltTranslatorPopupwindow(this, new ImPopupwindow.ImCallTranslatorListener() {
            @Override
            public void onClickPictureCall(View view) {
                mImPresenter.getUserPackageInfo(OrderType.Picture);
                mImIvBottomEmoji.setImageResource(R.drawable.im_emoji);
                ((TextView) findViewById(R.id.im_tv_bottom_emoji)).setText(R.string.im_mode_emoji);
                voiceMachineBottom.setVisibility(View.GONE);
                inputBox.setVisibility(View.VISIBLE);
            }


            @Override
            public void onClickTextCall(View view) {
                mImPresenter.getUserPackageInfo(OrderType.Text);
                mImIvBottomEmoji.setImageResource(R.drawable.im_emoji);
                ((TextView) findViewById(R.id.im_tv_bottom_emoji)).setText(R.string.im_mode_emoji);
                voiceMachineBottom.setVisibility(View.GONE);
                inputBox.setVisibility(View.VISIBLE);
            }

            @Override
            public void onClickVoiceCall(View view) {
                mImPresenter.getUserPackageInfo(OrderType.Voice);
                mImIvBottomEmoji.setImageResource(R.drawable.im_emoji);
                ((TextView) findViewById(R.id.im_tv_bottom_emoji)).setText(R.string.im_mode_emoji);
                voiceMachineBottom.setVisibility(View.GONE);
                inputBox.setVisibility(View.VISIBLE);
            }

        });
        // The popup drops below the call button shifted 45 dp to the left.
        mCallTranslatorPopupWindow.showAsDropDown(mImIvTopVoiceCall, -SystemUtil.dip2qx(getApplicationContext(), 45), 0);
    }

    @Override
    public void showTranslaorGetOrder() {
        // The wait fragment changes its text only while it is visible.
        if (mCallWaitFragment != null) {
            if (mCallWaitFragment.isVisible()) {
                mCallWaitFragment.changeTextTranslatorGetOrder();
            }
        }
    }

    /**
     * 切换到IM界面
     */

    @Override
    public void changeToIM(OrderType orderType) {
        // Any ringing or prompt audio from MediaUtils is stopped before the mode changes.
        if (MediaUtils.getInstance().isPlaying()) {
            MediaUtils.getInstance().stopPalyer();
        }

        // The wait fragment is removed only on the first switch (show type still null) and only in
        // the foreground; if the app is in the background, onStart removes it on return.
        if (!mIsClickHome) {
            if (mCurrentShowType == null) {
                if (mCallWaitFragment != null) {
                    mCallWaitFragment.stopCountTime();
                    FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                    fragmentTransaction.remove(mCallWaitFragment);
                    // commitAllowingStateLoss, because this can run after the activity state has
                    // been saved and a plain commit would throw then.
                    fragmentTransaction.commitAllowingStateLoss();
                }

                mImFl.setVisibility(View.GONE);
            }
        }

        switch (orderType) {
            // Machine mode: back button instead of hang-up, the call-translator button on top, and
            // no timers, call bar or add buttons.
            case Machine:
                mCurrentShowType = orderType;
                mImAdapter.setOrderType(mCurrentShowType);

                mImRlTop.setBackgroundColor(Color.parseColor("#F7F7F7"));
                mImTvTopProirContentCancle.setVisibility(View.GONE);
                mImIvTopStopTelephone.setVisibility(View.VISIBLE);
                mImIvTopStopTelephone.setImageResource(R.drawable.im_back);
                ((TextView) findViewById(R.id.im_tv_top_stop_telephone)).setText(R.string.common_back);
                mImIvTopVoiceCall.setVisibility(View.VISIBLE);
                mImIvTopVoiceCall.setImageResource(R.drawable.im_call_translator);
                ((TextView) findViewById(R.id.im_tv_top_voice_call)).setText(R.string.shake_go_call_translator);
                ((TextView) findViewById(R.id.im_tv_top_voice_call)).setTextColor(Color.parseColor("#333333"));
                mImTvTopNickName.setVisibility(View.VISIBLE);
                mImTvTopNickName.setText(R.string.im_frist_content_top_tips);
                mImTvTopNickName.setTextColor(Color.parseColor("#333333"));

                mImLlTopTelephoneTime.setVisibility(View.GONE);
                mImChmeTopTelephoneTime.setVisibility(View.GONE);
                mImTvTopPriorComplete.setVisibility(View.GONE);
                mImIvTopTelephoneQuality.setVisibility(View.GONE);
                mImRlCallTelephone.setVisibility(View.GONE);
                mImIvBottomVoiceOrTextChange.setVisibility(View.GONE);
                mImIvBottomSelectMul.setVisibility(View.GONE);
                mImTvBottomCallPhone.setVisibility(View.INVISIBLE);
                mImEtBottomSengText.setHint(R.string.im_et_machine_input_hint);
                break;
            case Picture:
            case Text:
                // The guide card appears on the first text or picture order ever, tracked by a
                // preference that is then set to false.
                if (PreferenceHelper.readBoolean(getApplicationContext(), "sp_app_config_gd", "first_enter_text_order", true)) {
                    SystemUtil.closeKey(getApplicationContext(), mImEtBottomSengText);
                    mImIvCallTelephoneGuide.setVisibility(View.VISIBLE);
                    //首次打开文字订单教学卡片
                    PreferenceHelper.write(getApplicationContext(), "sp_app_config_gd", "first_enter_text_order", false);
                }

                // If the screen was in FirstContent mode, the staged messages are sent now that
                // the translator is connected.
                if (OrderType.FirstContent == mCurrentShowType) {
                    //自动把数据封装到结构体里面 发送
                    sendFirstContent();
                }
                //关闭取消订单提示弹窗
                if (mCommonCancleFirstContentDialog != null && mCommonCancleFirstContentDialog.isShowing()) {
                    mCommonCancleFirstContentDialog.dismiss();
                }
                if (mCancle5sCommonDialog != null && mCancle5sCommonDialog.isShowing()) {
                    mCancle5sCommonDialog.dismiss();
                }

                if (mMax5SCommonDialog != null && mMax5SCommonDialog.isShowing()) {
                    mMax5SCommonDialog.dismiss();
                }

                // The show type is set only after sendFirstContent is scheduled. sendFirstContent
                // skips messages already in mMachineIMMessages and sends the rest once.
                mCurrentShowType = orderType;
                mImAdapter.setOrderType(mCurrentShowType);

                mIsTelephone = true;
                // Both chronometers share one base taken at connection; showHangupDialog and the
                // telephone dialog use the same value for the call length.
                mImBuildTime = SystemClock.elapsedRealtime();
                mImChmeTopTelephoneTime.setBase(mImBuildTime);
                mImChCallTelephone.setBase(mImBuildTime);
                mImChCallTelephone.start();
                mImChmeTopTelephoneTime.start();
                mImIvTopStopTelephone.setImageResource(R.drawable.im_stop_telephone);
                ((TextView) findViewById(R.id.im_tv_top_stop_telephone)).setText(R.string.im_hangup_title_tips);
                mImRlTop.setBackgroundColor(Color.parseColor("#F7F7F7"));
                mImTvTopNickName.setVisibility(View.VISIBLE);
                mImTvTopNickName.setTextColor(Color.parseColor("#333333"));
                mImLlTopTelephoneTime.setVisibility(View.VISIBLE);
                mImIvTopVoiceCall.setImageResource(R.drawable.im_top_call_phone);
                ((TextView) findViewById(R.id.im_tv_top_voice_call)).setText(R.string.base_call_voice_call);
                ((TextView) findViewById(R.id.im_tv_top_voice_call)).setTextColor(Color.WHITE);


                mImChmeTopTelephoneTime.setVisibility(View.VISIBLE);
                mImTvTopProirContentCancle.setVisibility(View.GONE);
                mImIvTopStopTelephone.setVisibility(View.VISIBLE);
                mImIvTopVoiceCall.setVisibility(View.VISIBLE);
                mImTvTopPriorComplete.setVisibility(View.GONE);
                mImIvTopTelephoneQuality.setVisibility(View.GONE);
                mImRlCallTelephone.setVisibility(View.GONE);
                mImTvBottomCallPhone.setVisibility(View.VISIBLE);
                mImAdapter.stopCurrentPaly();

                // A voice call requested before connection starts 2 seconds after connecting; the
                // runnable is a field so onDestroy can remove it.
                if (mFristContentClickVoiceCall) {
                    mHandler.postDelayed(mFristChangeVoiceCallRunnable, 2000);
                }

                break;
            case Voice:
                // Voice connect: staged messages are sent and waiting prompts closed as for text,
                // then the call bar and signal icon are shown.
                if (OrderType.FirstContent == mCurrentShowType) {
                    //自动把数据封装到结构体里面 发送
                    sendFirstContent();
                }
                //关闭取消订单提示弹窗
                if (mCommonCancleFirstContentDialog != null && mCommonCancleFirstContentDialog.isShowing()) {
                    mCommonCancleFirstContentDialog.dismiss();
                }
                if (mCancle5sCommonDialog != null && mCancle5sCommonDialog.isShowing()) {
                    mCancle5sCommonDialog.dismiss();
                }

                if (mMax5SCommonDialog != null && mMax5SCommonDialog.isShowing()) {
                    mMax5SCommonDialog.dismiss();
                }

                mCurrentShowType = orderType;
                mImAdapter.setOrderType(mCurrentShowType);

                mIsTelephone = true;
                // Speaker off so the call goes to the earpiece; sartCountDown turned it on for the
                // ringtone.
                mAudioManager.setSpeakerphoneOn(false);
                mImBuildTime = SystemClock.elapsedRealtime();
                mImChmeTopTelephoneTime.setBase(mImBuildTime);
                mImChCallTelephone.setBase(mImBuildTime);
                mImChCallTelephone.start();
                mImChmeTopTelephoneTime.start();
                mImIvTopStopTelephone.setImageResource(R.drawable.im_stop_telephone);
                ((TextView) findViewById(R.id.im_tv_top_stop_telephone)).setText(R.string.im_hangup_title_tips);
                mImRlTop.setBackgroundColor(Color.parseColor("#F7F7F7"));
                mImTvTopNickName.setVisibility(View.VISIBLE);
                mImTvTopNickName.setTextColor(Color.parseColor("#333333"));
                mImTvTopNickName.setVisibility(View.VISIBLE);

                mImChmeTopTelephoneTime.setVisibility(View.VISIBLE);
                mImTvTopProirContentCancle.setVisibility(View.GONE);
                mImIvTopStopTelephone.setVisibility(View.VISIBLE);
                mImIvTopVoiceCall.setVisibility(View.GONE);
                mImTvTopPriorComplete.setVisibility(View.GONE);
                mImIvTopTelephoneQuality.setVisibility(View.VISIBLE);
                mImRlCallTelephone.setVisibility(View.VISIBLE);
                mImIvBottomVoiceOrTextChange.setVisibility(View.GONE);
                mImTvBottomCallPhone.setVisibility(View.INVISIBLE);
                //自动点击打开通话弹窗
                mImRlCallTelephone.performClick();
                mImAdapter.stopCurrentPaly();
                break;
            // FirstContent mode: dark top bar with a cancel button, title chosen by the order
            // type, and the add and voice/text buttons so messages can be staged.
            case FirstContent:
                mCurrentShowType = orderType;
                mImAdapter.setOrderType(mCurrentShowType);

                mImRlTop.setBackgroundColor(Color.parseColor("#0D0B0B"));
                mImTvTopProirContentCancle.setVisibility(View.VISIBLE);
                mImIvTopStopTelephone.setVisibility(View.GONE);
                mImIvTopVoiceCall.setVisibility(View.VISIBLE);
                mImIvTopVoiceCall.setImageResource(R.drawable.im_top_call_phone_white);
                ((TextView) findViewById(R.id.im_tv_top_voice_call)).setText(R.string.base_call_voice_call);
                ((TextView) findViewById(R.id.im_tv_top_voice_call)).setTextColor(Color.parseColor("#333333"));
                mImTvTopNickName.setVisibility(View.VISIBLE);
                switch (mOrderType) {
                    case Text:
                        mImTvTopNickName.setText(R.string.im_frist_content_top_tips);
                        break;
                    case Picture:
                        mImTvTopNickName.setText(R.string.im_frist_content_top_tips_image);
                        break;
                    default:
                        break;
                }
                mImTvTopNickName.setTextColor(Color.WHITE);

                mImLlTopTelephoneTime.setVisibility(View.GONE);
                mImChmeTopTelephoneTime.setVisibility(View.GONE);
                mImTvTopPriorComplete.setVisibility(View.GONE);
                mImIvTopTelephoneQuality.setVisibility(View.GONE);
                mImRlCallTelephone.setVisibility(View.GONE);
                mImTvBottomCallPhone.setVisibility(View.INVISIBLE);

                mImIvBottomVoiceOrTextChange.setVisibility(View.VISIBLE);

                mImIvBottomSelectMul.setVisibility(View.VISIBLE);
                mImEtBottomSengText.setHint(R.string.im_et_input_hint);

                // Text orders get a system tip about staging messages when entering this mode.
                if (OrderType.Text == mOrderType) {
                    mImPresenter.addSystemMessage(getString(R.string.im_frist_content_system_message_tips));
                }
                break;
            default:
                break;
        }

        // Translator-initiated calls send staged content after every switch. sendFirstContent adds
        // each row it sends to mMachineIMMessages, so a second call in the same switch finds
        // nothing left to send.
        if (mCallType == CallType.TranslatorCall) {
            sendFirstContent();
        }
    }

    @Override
    public void changToVoice() {
        // Used when a text or picture order changes into a voice call: playback stops, the order
        // type becomes Voice and the call bar replaces the top call button.
        mImAdapter.stopCurrentPaly();

        mOrderType = OrderType.Voice;

        mAudioManager.setSpeakerphoneOn(false);

        mImAdapter.setOrderType(mOrderType);

        mImIvTopVoiceCall.setVisibility(View.GONE);
        mImIvTopTelephoneQuality.setVisibility(View.VISIBLE);

        mImRlCallTelephone.setVisibility(View.VISIBLE);
        mImTvBottomCallPhone.setVisibility(View.INVISIBLE);

        // If voice input was active it goes back to text input, and the voice/text toggle is
        // hidden in both cases.
        if (mInputType == 1) {
            mImIvBottomVoiceOrTextChange.setImageResource(R.drawable.im_record);
            mImIvBottomVoiceOrTextChange.setVisibility(View.GONE);
            mImRecordvBottomSendVoice.setVisibility(View.GONE);
            mImEtBottomSengText.setVisibility(View.VISIBLE);
            mInputType = 0;
        } else {
            mImIvBottomVoiceOrTextChange.setVisibility(View.GONE);
        }
    }

    /**
     * 开始倒计时
     */
    @Override
    public void sartCountDown() {
        // A FirstContent order goes straight to its chat; other orders start the ringtone and the
        // fragment's countdown.
        if (OrderType.FirstContent == mOrderType) {
            changeToIM(mOrderType);
        } else {
            // The ringtone file is chosen by app language: any language containing "zh" gets the
            // first, all others the second.
            if (BaseApplication.sBaseApplication.mAppLanguage.contains("zh")) {
                MediaUtils.getInstance().playerResounreID(getApplicationContext(), R.raw.avchat_connecting, false);
            } else {
                MediaUtils.getInstance().playerResounreID(getApplicationContext(), R.raw.avchat_connecting_en, false);
            }

            // Speaker on so the ringtone is heard; changeToIM turns it off when a voice call
            // connects.
            mAudioManager.setSpeakerphoneOn(true);
            if (mCallWaitFragment != null)
                mCallWaitFragment.startCountTime(mOrderType);
        }
    }

    /**
     * 切换到呼叫等待页面
     */
    @Override
    public void changeToCallWaitFragment() {
        mImFl.setVisibility(View.VISIBLE);

        // A new fragment replaces whatever is in im_fl; a plain commit is used here, so this must
        // run before the state is saved.
        mCallWaitFragment = new CallWaitFragment();
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.im_fl, mCallWaitFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void changeMessageItem(int position, IMMessage imMessage) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is kept on for the whole session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_im);
        ButterKnife.bind(this);
        // initData must run before initView, because the view setup reads the order and call types
        // it fills in.
        initData();
        initView();
        initDateToView();
        // Non-machine orders call a translator right away. Machine mode instead wires the
        // push-to-talk keys and opens a speech client for the current language pair, converted to
        // locales.
        if (OrderType.Machine != mOrderType) {
            callTraslator();
        } else {
            registeredTouchLister();
            speechWebSocketClient = new SpeechWebSocketClient(mTeApplication, this, AppHelper.langIdToLocale(mSrcLanId), AppHelper.langIdToLocale(mTarLanId));
        }
    }

    @Override
    public void initData() {
        //记录呼叫时间
        mStartCountDown = System.currentTimeMillis();
        // Reads the launch bundle; it must be present, since its getString calls run without a
        // null check. The event bus registered here is unregistered in onDestroy.
        EventTracker.trackEvent(getApplicationContext(), "A_calling", "");

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mTeApplication = (TeApplication) getApplicationContext();
        mFragmentManager = getSupportFragmentManager();
        mGson = new JsonParser();
        // 注册Event事件
        mEventBus = EventBus.getDefault();
        mEventBus.register(this);
        mImPresenter = new ImPresenter(this, this);
        mImPresenter.initData();
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra(BaseActivity.BUNDLE);
        mSrcLanId = bundle.getString("src_lan_id");
        mTarLanId = bundle.getString("tar_lan_id");
        mTranslatorId = bundle.getString("translator_id");
        mCallLocal = bundle.getString("call_local");
        mCallSource = bundle.getString("call_source");
        mOrderType = (OrderType) bundle.getSerializable("order_type");

        mCallType = (CallType) bundle.getSerializable("call_type");
        isMainCall = bundle.getBoolean("main_call");
        // The IM channel is started for translator orders only; machine mode does not use it.
        if (mOrderType != OrderType.Machine) {
            mImPresenter.initIOLIM();
        }

        // Background choice: translator-initiated calls reuse the last saved background id; other
        // non-voice orders pick one from the target language; customer voice orders keep 0 and
        // show none.
        if (mCallType == CallType.TranslatorCall) {
            mCallWaitBg = PreferenceHelper.readInt(getApplicationContext(), "sp_app_config_gd", "last_callwait_bg_id", 0);
        } else if (OrderType.Voice != mOrderType) {  // 语音订单不显示背景
            String tarLanId = mTarLanId;
            // With no target language in the bundle, the last saved target is used, defaulting to
            // "1" when the app language contains "zh" and to "2" otherwise.
            if (TextUtils.isEmpty(tarLanId)) {
                if (mTeApplication.getAppLanguage().contains("zh")) {
                    tarLanId = PreferenceHelper.readString(getApplicationContext(), "sp_app_config_gd", "last_call_tar_lan", "1");
                } else {
                    tarLanId = PreferenceHelper.readString(getApplicationContext(), "sp_app_config_gd", "last_call_tar_lan", "2");
                }
            }
            mCallWaitBg = AppHelper.pickCallWaitBackground(getApplicationContext(), tarLanId);
        }
        TranslatorInfoBean translatorInfoBean = (TranslatorInfoBean) bundle.getSerializable("translator_info");
        // Translator info from the bundle is kept only when it has a user id.
        if (translatorInfoBean != null) {
            if (!TextUtils.isEmpty(translatorInfoBean.getUserid())) {
                mImPresenter.mTranslatorInfoBean = translatorInfoBean;
            }
        }

        String firstContentString = bundle.getString("first_content");
        // first_content is a JSON array of staged messages, the one fristContentCommit builds.
        // Type "0" becomes a text row (10), "1" an image row (11) and "2" a voice row (12); other
        // types are skipped. Each row is marked sent (state 1) with direction 1, and its chat id
        // is the MD5 of the user id joined to the translator id, so this branch needs
        // translator_info in the bundle too.
        if (!TextUtils.isEmpty(firstContentString)) {
            ArrayList<FristContentDataBean> fristContentDataBeans = new JsonParser().fromJson(firstContentString, new TypeToken<ArrayList<FristContentDataBean>>() {
            }.getType());
            for (FristContentDataBean fristContentDataBean : fristContentDataBeans) {
                String messageType = fristContentDataBean.getMessageType();
                IMMessage imMessage = null;
                if ("0".equals(messageType)) {//文字
                    imMessage = new IMMessage();
                    imMessage.setMessageID(fristContentDataBean.getMessageId());
                    imMessage.setMessageType(10);
                    imMessage.setTextContent(fristContentDataBean.getMessageContent());
                    imMessage.setReadText(fristContentDataBean.getMessageContent());
                    imMessage.setSendState(1);
                    imMessage.setMsgDirict(1);
                    imMessage.setCreatTime(System.currentTimeMillis());
                    imMessage.setChatId(Utils.getMD5String(mTeApplication.getUserBean().getUserId() + translatorInfoBean.getUserid()));
                } else if ("1".equals(messageType)) {//图片
                    imMessage = new IMMessage();
                    imMessage.setMessageID(fristContentDataBean.getMessageId());
                    imMessage.setMessageType(11);
                    imMessage.setImageSercviceUrl(fristContentDataBean.getMessageContent());
                    // With no stored local path, the local file is the image folder plus the file
                    // name from the URL; the file is then fetched if it is not on disk yet.
                    if (TextUtils.isEmpty(fristContentDataBean.getMessageLocalContent())) {
                        imMessage.setImageLocalUrl(AppInitializer.imageDir + FileUtil.getFileName(fristContentDataBean.getMessageContent()));
                    } else {
                        imMessage.setImageLocalUrl(fristContentDataBean.getMessageLocalContent());
                    }
                    imMessage.setSendState(1);
                    imMessage.setCreatTime(System.currentTimeMillis());
                    imMessage.setMsgDirict(1);
                    imMessage.setChatId(Utils.getMD5String(mTeApplication.getUserBean().getUserId() + translatorInfoBean.getUserid()));
                    AppHelper.downloadFileIfMissing(imMessage.getImageSercviceUrl(), imMessage.getImageLocalUrl());
                } else if ("2".equals(messageType)) {//语音
                    imMessage = new IMMessage();
                    imMessage.setMessageID(fristContentDataBean.getMessageId());
                    imMessage.setMessageType(12);
                    imMessage.setVoiceSercviceUrl(fristContentDataBean.getMessageContent());
                    // Voice rows take the same local-path rule with the audio folder, and keep
                    // their recorded length.
                    if (TextUtils.isEmpty(fristContentDataBean.getMessageLocalContent())) {
                        imMessage.setVoiceLocalUrl(AppInitializer.audioDir + FileUtil.getFileName(fristContentDataBean.getMessageContent()));
                    } else {
                        imMessage.setVoiceLocalUrl(fristContentDataBean.getMessageLocalContent());
                    }
                    imMessage.setVoiceMessageTime(fristContentDataBean.getVoiceMessageTime());
                    imMessage.setSendState(1);
                    imMessage.setMsgDirict(1);
                    imMessage.setCreatTime(System.currentTimeMillis());
                    imMessage.setChatId(Utils.getMD5String(mTeApplication.getUserBean().getUserId() + translatorInfoBean.getUserid()));
                    AppHelper.downloadFileIfMissing(imMessage.getVoiceSercviceUrl(), imMessage.getVoiceLocalUrl());
                }

                if (imMessage != null) {
                    mIMMessages.add(imMessage);
                }
            }
        }
    }

    @Override
    public void initDateToView() {

    }

    @Override
    public void initView() {

        mAcRootDecorView = getWindow().getDecorView();
        // Every layout pass of the window reaches onGlobalLayout, which is how the keyboard is
        // detected.
        mAcRootDecorView.getViewTreeObserver().addOnGlobalLayoutListener(IMActivity.this);

        // A single emoji page; tapping an emoji inserts it into the message field.
        EmojiconPage emojiPages = new EmojiconPage(1, null, false, 0);
        mImEvBottomEmoji.setPages(Arrays.asList(emojiPages));
        mImEvBottomEmoji.setOnEmojiconViewClickedListener(new EmojiconsView.OnEmojiconViewClickedListener() {
            @Override
            public void onEmojiconClicked(Emojicon emojicon) {
                EmojiUtil.input(mImEtBottomSengText, emojicon);
            }
        });
        registerViewListener();
        initRecycleView();
        // Must follow initRecycleView, since changeToIM uses the adapter.
        changeCallWaitUi();
    }

    /**
     * 初始化UI 根据会话状态区分
     */
    private void changeCallWaitUi() {
        //判断是否是翻译员发起的呼叫
        if (mCallType == CallType.TranslatorCall) {
            mCurrentShowType = OrderType.FirstContent;
            mImTvTopNickName.setVisibility(View.VISIBLE);
            mImTvTopNickName.setText(R.string.im_frist_content_top_tips);
        } else {
            switch (mOrderType) {
                case Picture:
                    changeToIM(OrderType.FirstContent);
                    selectPictureFromCamera();
                    break;
                case Text:
                    changeToIM(OrderType.FirstContent);
                    PreferenceHelper.readBoolean(getApplicationContext(), "sp_app_config_gd", "first_enter_text_order", true);
                    break;
                case Voice:
                    changeToCallWaitFragment();
                    break;
                case Machine:
                    changeToIM(OrderType.Machine);
                    break;
                default:

                    break;
            }
        }
    }

    /**
     * 注册view监听器
     */
    private void registerViewListener() {
        mImCrvImContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A touch on the chat list closes the keyboard and the bottom panel; returning
                // false lets the list still scroll.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mKeyboardIsOpen) {
                            SystemUtil.closeKey(getApplicationContext(), mImEtBottomSengText);
                        }

                        if (mImRlBottomSelectMore.getVisibility() == View.VISIBLE) {
                            mImRlBottomSelectMore.setVisibility(View.GONE);
                        }

                        break;
                }

                return false;
            }
        });

        mImRecordvBottomSendVoice.setTouchViewListener(new RecordView.TouchViewListener() {

            // isCancel is the last answer from cancleRecord; mStarSuccess becomes false when the
            // recorder fails. Both are checked in onSuccess before sending.
            private boolean isCancel;
            private boolean mStarSuccess = true;

            /**
             * 手势滑动是否进入取消区域
             * @param isNormalArea 为true时松开取消发送
             */
            @Override
            public void cancleRecord(boolean isNormalArea) {
                TLog.d("cancleRecord");
                // Text and background of the overlay switch between the cancel-send warning and
                // the slide-up hint.
                isCancel = isNormalArea;
                if (isNormalArea) {
                    mImTvRecordingCancleTips.setBackgroundResource(R.drawable.common_shape_corn_bg_red_10);
                    mImTvRecordingCancleTips.setText(R.string.im_recording_cancel_send);
                } else {
                    mImTvRecordingCancleTips.setText(R.string.im_recording_move_up_to_cancel);
                    mImTvRecordingCancleTips.setBackgroundColor(0);
                }
            }

            /**
             * 抬起完成
             */
            @Override
            public void completeVoice(long timeSeconds) {
                TLog.d("completeVoice");
                NewMediaRecorderUtil.getInstance().stopRecorder();
            }

            /**
             * 抬起录音时间过短
             */
            @Override
            public void recordTimeShort() {
                TLog.d("recordTimeShort");
                ToastUtil.showMessage(R.string.im_recording_time_short);
                mImRlRecordingTips.setVisibility(View.GONE);
                NewMediaRecorderUtil.getInstance().stopRecorder();
                // Marks this press as too short so the recorder's onSuccess for it sends nothing.
                mStartRecordTimeShort = true;
            }

            /**
             * 手按下开始录音
             */
            @Override
            public void startRecord() throws IOException {
                TLog.d("startRecord");
                EventTracker.trackEvent(getApplicationContext(), "A_im_sendvoice", "图文消息时，点击语音麦克风");

                mImRlRecordingTips.setVisibility(View.VISIBLE);
                mImAdapter.stopCurrentPaly();
                // Each new press clears the too-short and failure marks from the previous press.
                mStartRecordTimeShort = false;
                mStarSuccess = true;


                NewMediaRecorderUtil.getInstance().startRecorder(new NewMediaRecorderUtil.MediaRecorderStateListener() {
                    @Override
                    public void onDbValue(int dbValue) {
                        TLog.d("onDbValue" + dbValue);
                        // Levels above 6 are clamped to the last image; a level of 9 shows image
                        // index 6.
                        if (dbValue > 6) {
                            dbValue = 6;
                        }
                        mImIvRecordingDb.setImageResource(mImRecordingDBStatus[dbValue]);
                    }

                    @Override
                    public void onSuccess(long duration, String path) {
                        mImRlRecordingTips.setVisibility(View.GONE);
                        // A recording is sent only if it was not slid into the cancel area, was
                        // not too short and started cleanly. The duration is divided by 1000 to
                        // whole seconds, so 3450 becomes 3.
                        if (!isCancel && !mStartRecordTimeShort && mStarSuccess) {
                            if (OrderType.FirstContent == mCurrentShowType) {
                                //未接通时暂存语音
                                mImPresenter.sendVoiceMessage(path, duration / 1000, false);
                            } else {
                                //已接通直接发送语音
                                mImPresenter.sendVoiceMessage(path, duration / 1000, true);
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        // Set to false for the current recording only. startRecord sets it back to
                        // true, so later successful recordings are still sent.
                        mStarSuccess = false;
                        mImRlRecordingTips.setVisibility(View.GONE);
                        ToastUtil.showMessage(message);
                    }
                });

            }

            @Override
            public void unableRecord() {
                TLog.d("unableRecord");
                ToastUtil.showMessage(R.string.im_model_unabe_send_voice_tips);
            }

        });

        mImEtBottomSengText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text shows the send button and hides the add button; empty text
                // reverses that, except that machine mode keeps the add button hidden.
                if (s.length() > 0) {
                    mImBtBottomSend.setVisibility(View.VISIBLE);
                    mImIvBottomSelectMul.setVisibility(View.GONE);
                } else {
                    mImBtBottomSend.setVisibility(View.GONE);
                    if (mOrderType != OrderType.Machine) {
                        mImIvBottomSelectMul.setVisibility(View.VISIBLE);
                    }
                }

                // No typing status is sent before the order type is known or while the order is
                // FirstContent.
                if (mOrderType == null || OrderType.FirstContent == mOrderType) {
                    return;
                }

                //发送正在输入状态
                if (!mIsTextInputing) {
                    mIsTextInputing = true;
                    mImPresenter.sendInputStatus();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mIsTextInputing = false;
                            mImPresenter.sendPauseInputStatus();
                        }
                    }, 5000);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        mImEtBottomSengText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus the add/emoji panel is hidden so it does not stay open above the field.
                if (hasFocus) {
                    if (mImRlBottomSelectMore.getVisibility() == View.VISIBLE) {
                        mImRlBottomSelectMore.setVisibility(View.GONE);
                    }
                    SystemUtil.closeKey(IMActivity.this, v);
                }
            }
        });
    }
    /**
     * 初始化聊天列表
     */
    private void initRecycleView() {


        // The adapter gets this activity's list itself, so rows added through the adapter show up
        // in mIMMessages.
        mImAdapter = new ImAdapter(this, mIMMessages);
        mImAdapter.setSrcLanguageId(mSrcLanId);
        mImAdapter.setTarLanguageId(mTarLanId);
        mImCrvImContent.setAdapter(mImAdapter);
        // Rows are spaced 13 dp apart.
        mImCrvImContent.addItemDecoration(new DividerItemDecoration(SystemUtil.dip2qx(getApplicationContext(), 13)));
        ((SimpleItemAnimator) mImCrvImContent.getItemAnimator()).setSupportsChangeAnimations(false);
        mImCrvImContent.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //第一个可见项的索引
                int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                mImAdapter.setFirstVisiablePosition(lastVisibleItemPosition);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


            }
        });
        mImAdapter.setOrderType(mOrderType);
        // 注册消息事件处理监听器
        mImAdapter.setImClickItemListener(new ImAdapter.ImClickItemListener() {

            private IMMessage mIMMessage;

            @Override
            public void onSendErrorResend(final int position) {
                showResendDialog(position);
            }

            /**
             * 双击弹窗查看文字
             * @param position
             */
            @Override
            public void onDoubleClick(int position) {
                // Text-bearing types 1, 4, 6, 8 and 10 open a dialog with the full text; a double
                // tap on any other type does nothing.
                mIMMessage = mIMMessages.get(position);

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
                }
            }

            /**
             * 查看大图
             * @param position
             */
            @Override
            public void onClickPicture(int position) {
                // While the last recording press was too short, picture taps are ignored.
                if (mStartRecordTimeShort) {
                    return;
                }

                mIMMessage = mIMMessages.get(position);

                // Builds the gallery from every picture in the chat: types 2 and 11 use their
                // image paths, types 6 and 7 their source content paths. watchPosition is the
                // tapped picture's index in that gallery, so in [text, image, text, image] a tap
                // on the last row gives index 1. If the tapped row is not a picture, the index
                // stays 0.
                ArrayList<PicturePathBean> picturePathBeans = new ArrayList<>();
                int watchPosition = 0;
                int tempCount = 0;
                for (IMMessage imMessage : mIMMessages) {
                    if (imMessage.getMessageType() == 2 || imMessage.getMessageType() == 11) {
                        if (mIMMessage == imMessage) {
                            watchPosition = tempCount;
                        }
                        tempCount++;
                        picturePathBeans.add(new PicturePathBean(imMessage.getImageLocalUrl(), imMessage.getImageSercviceUrl()));
                    }

                    if (imMessage.getMessageType() == 6 || imMessage.getMessageType() == 7) {
                        if (mIMMessage == imMessage) {
                            watchPosition = tempCount;
                        }
                        tempCount++;
                        picturePathBeans.add(new PicturePathBean(imMessage.getSrcMeesageLocalContent(), imMessage.getSrcMeesageContent()));
                    }
                }

                // Type 11 rows are treated as fully sent; other pictures under 100 percent only
                // show a loading toast.
                int percent = mIMMessage.getImageSendPercent();
                if (mIMMessage.getMessageType() == 11 && percent < 100) {
                    percent = 100;
                }

                if (percent < 100) {
                    ToastUtil.showMessage(getString(R.string.picture_loading));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("im_picture_data", picturePathBeans);
                    bundle.putInt("current_picture_index", watchPosition);
                    goActivity(PictureWatchActivity.class, bundle, false);
                }
            }

            /**
             * 分享消息监听
             * @param position
             */
            @Override
            public void onShareMessage(int position) {
                mImPresenter.shareMessage(mIMMessages.get(position));
            }


            /**
             * 图文消息收藏
             * @param position
             */
            @Override
            public void onCollectMessage(int position) {
                mImPresenter.collectMessage(mIMMessages.get(position));
            }

            /**
             * 添加收藏译员接口
             */
            @Override
            public void onCollectTranslator(int position) {
                mImPresenter.colleteTransaltor(position, mIMMessages.get(position));
            }

            @Override
            public void onMultViewClick(int position, int suBPosition) {
                IMMessage imMessage = mIMMessages.get(position);

                JsonParser jsonParser = new JsonParser();
                // Type 14 rows hold a JSON list of articles in their text; suBPosition picks the
                // article to open.
                if (imMessage.getMessageType() == 14) {
                    List<ArticalBean> articalBeans = jsonParser.fromJson(imMessage.getTextContent(), new TypeToken<List<ArticalBean>>() {
                    }.getType());
                    ArticalBean articalBean = articalBeans.get(suBPosition);
                    goArticalWebView(articalBean);
                }
            }

            @Override
            public void onClickMessage(int position) {
                IMMessage imMessage = mIMMessages.get(position);
                Bundle bundle = new Bundle();
                JsonParser jsonParser = new JsonParser();

                switch (imMessage.getMessageType()) {
                    // Type 15 rows hold a package as JSON. The Chinese or English package id is
                    // chosen by app language, and the translator id and pageFrom=inCall go into
                    // the detail link.
                    case 15:
                        PackageBean packageBean = jsonParser.fromJson(imMessage.getTextContent(), PackageBean.class);
                        HashMap<String, String> params = new HashMap<>();
                        params.put("pageFrom", "inCall");
                        String packageDetailUrl = "";
                        if (mTeApplication.getAppLanguage().contains("zh")) {
                            params.put("id", packageBean.getZhId());
                            params.put("translatorId", mImPresenter.mTranslatorInfoBean.getUserid());
                            packageDetailUrl = AppHelper.buildRequestUrl(getApplication(), "static/iTakeeasyH5/packageMall.html#/goodsInfo", params, true);
                        } else {
                            params.put("id", packageBean.getEnId());
                            params.put("translatorId", mImPresenter.mTranslatorInfoBean.getUserid());
                            packageDetailUrl = AppHelper.buildRequestUrl(getApplication(), "static/iTakeeasyH5/packageMall.html#/goodsInfo", params, true);
                        }
                        bundle.putString("web_url", packageDetailUrl);
                        bundle.putBoolean("telephone_goto_buy_package", true);
                        goActivity(PackageWebViewActivity.class, bundle, false);
                        break;
                }
            }
        });
    }

    /**
     * 重新发送请求
     *
     * @param position
     */
    private void showResendDialog(final int position) {
        // Asks before resending; "no" leaves the failed row as it is.
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setContent("", getString(R.string.im_resend_message), getString(R.string.common_no), getString(R.string.common_yes));
        commonDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void clickLeft(Dialog dialog) {
            }

            @Override
            public void clickRight(Dialog dialog) {
                IMMessage imMessage = mIMMessages.get(position);
                // 将要点击重新发送的数据状态改变 变成刷新状态
                imMessage.setSendState(0);
                mImAdapter.notifyItemChanged(position);
                switch (imMessage.getMessageType()) {
                    case 11:
                        // Pictures and voice staged in FirstContent mode go back to state 1 before
                        // being handed to the presenter; after connection they stay at 0.
                        if (OrderType.FirstContent == mCurrentShowType) {
                            imMessage.setSendState(1);
                            mImPresenter.sendPictureMessage(position, mIMMessages.get(position));
                        } else {
                            mImPresenter.sendPictureMessage(position, mIMMessages.get(position));
                        }
                        break;
                    case 10:
                        // Text in machine mode is retranslated in place at its position; other
                        // text is resent through IM.
                        if (OrderType.Machine == mOrderType) {
                            mImPresenter.sendMachineTextMessage(position, mIMMessages.get(position).getTextContent(), true);
                        } else {
                            mImPresenter.sendTextMessage(position, mIMMessages.get(position));
                        }
                        break;
                    case 12:
                        if (OrderType.FirstContent == mCurrentShowType) {
                            imMessage.setSendState(1);
                            mImPresenter.sendVoiceMessage(position, mIMMessages.get(position));
                        } else {
                            mImPresenter.sendVoiceMessage(position, mIMMessages.get(position));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        commonDialog.show();
    }

    private void showWatchText(int position) {
        IMMessage imMessage = mIMMessages.get(position);
        WatchTextContentDialog editdialog = new WatchTextContentDialog(this);
        // The dialog gets the text and the row's playback state.
        editdialog.setMessageContent(imMessage.getTextContent(), imMessage.getPlayVoiceState());

        if (mOrderType != OrderType.Voice) {
            editdialog.setIsPlayingAble(1);
        } else {
            // 语音订单显示重新播放按钮
            editdialog.setIsPlayingAble(1);
        }

        editdialog.setOnClickPlayingListener(new WatchTextContentDialog.OnClickPlayingListener() {

            @Override
            public void onClickPlay() {
                // Play reads the row aloud through the adapter; stop resets its playback state to
                // 0 and refreshes the row.
                mImAdapter.lingyunRead(position);
            }

            @Override
            public void onStopPlay() {
                imMessage.setPlayVoiceState(0);
                mImAdapter.notifyItemChanged(position);
            }
        });
        editdialog.show();
    }

    /**
     * 实时翻译模式下初始化底栏和语言
     */
    @Override
    public void onResume() {
        // Only machine mode does anything here: it shows the voice bar through a simulated emoji
        // tap, draws the language flags and registers for network changes.
        super.onResume();
        if (OrderType.Machine != mOrderType) {
            return;
        }
        mImIvBottomEmoji.setImageResource(R.drawable.icon_speech_input);
        ((TextView) findViewById(R.id.im_tv_bottom_emoji)).setText(R.string.im_mode_voice);
        isLinyunDistinguish = true;
        mImIvBottomEmoji.performClick();
        initLanIcon();
        mImIvTopVoiceCall.setVisibility(View.GONE);
        mImTvTopNickName.setText(R.string.machine_title);
        NetUtil.getInstance().setNetChangeListner(mNetChangeListner);
        // A fresh tips dialog is made on every resume; push-to-talk and the speech callbacks use
        // whichever instance is current.
        commonTipsDialog = new TipsDialog(IMActivity.this);
        // The offline flag starts from the current network state; the listener keeps it current
        // after that.
        if (NetworkUtils.isNetworkAvailable(this)){
            isNetworkDisconnection=false;
        }else {
            isNetworkDisconnection=true;
        }
    }

    /**
     * 点击事件
     *
     * @param view
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Switches the machine bar between voice (child 0) and keyboard (child 1) and swaps
            // the two icons; the flag passed with machine text becomes false.
            case R.id.choose_voice_or_text:
                isLinyunDistinguish=false;
                if(isOnVoice){
                    keypad.setImageResource(R.drawable.keyboard_selection);
                    smallVoiceSelection.setImageResource(R.drawable.unselected_recording);
                    viewSwitcher.setDisplayedChild(1);
                    isOnVoice=false;
                }else{
                    keypad.setImageResource(R.drawable.keypad);
                    smallVoiceSelection.setImageResource(R.drawable.small_voice_selection);
                    viewSwitcher.setDisplayedChild(0);
                    isOnVoice=true;
                }
                break;
            // Red and blue keys both open the keyboard on the message field; red marks the left
            // side and blue the right, and the two getters swap the language pair to match. In
            // keyboard view the text bar replaces the voice bar.
            case R.id.red_voice_key:
                mImEtBottomSengText.setFocusable(true);
                mImEtBottomSengText.setFocusableInTouchMode(true);
                mImEtBottomSengText.requestFocus();
                SystemUtil.openKey(this, mImEtBottomSengText);
                isLinyunDistinguish = true;
                isLeftVoice=true;
                if(!isOnVoice) {
                    voiceMachineBottom.setVisibility(View.GONE);
                    inputBox.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.blue_voice_key:
                mImEtBottomSengText.setFocusable(true);
                mImEtBottomSengText.setFocusableInTouchMode(true);
                mImEtBottomSengText.requestFocus();
                SystemUtil.openKey(this, mImEtBottomSengText);
                isLinyunDistinguish = true;
                isLeftVoice=false;
                if(!isOnVoice) {
                    voiceMachineBottom.setVisibility(View.GONE);
                    inputBox.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.src_lan:
                showSelectLanDialog();
                break;
            case R.id.tran_lan:
                showSelectLanDialog();
                break;
            // Swaps the language pair and redraws the flags; the swap is not saved to preferences.
            case R.id.iv_exchange:
                String temp = mSrcLanId;
                mSrcLanId = mTarLanId;
                mTarLanId = temp;
                initLanIcon();
                break;
            case R.id.im_iv_call_telephone_guide:
                mImIvCallTelephoneGuide.setVisibility(View.GONE);
                break;
            case R.id.im_rl_call_telephone:
                // The dialog is built once with the background, translator, languages, connect
                // time and headset state, then shown again on later taps.
                if (mTelephoneDialog == null) {
                    mTelephoneDialog = new TelephoneDialog(this);
                    if (mCallWaitBg > 0) {
                        mTelephoneDialog.setTelephonebg(mCallWaitBg);
                    }
                    mTelephoneDialog.setTranslator(mImPresenter.mTranslatorInfoBean);
                    mTelephoneDialog.setLanSrcAndTarid(mSrcLanId, mTarLanId);
                    mTelephoneDialog.setStartTime(mImBuildTime);
                    mTelephoneDialog.setErjiState(mErjiState);
                    mTelephoneDialog.setTelephoneClickListener(new TelephoneClickListener() {

                        @Override
                        public void onClickHangup() {
                            //挂断电话
                            showHangupDialog();
                        }

                        @Override
                        public void onClickSendImage(final View view) {
                            //发送图片
                            //选择图片  拍照相机
                            ImPopupwindow.showTelephoneCallSelectPicture(getApplicationContext(), new ImPopupwindow.TelephoneCallSelectPictureListener() {
                                @Override
                                public void onClickCamera() {
                                    mTelephoneDialog.hide();
                                    selectPictureFromCamera();
                                }

                                @Override
                                public void onClickAblum() {
                                    mTelephoneDialog.hide();
                                    selectPictureFromAlum();
                                }
                            }).showAsDropDown(view, view.getWidth() / 4, -view.getHeight() - SystemUtil.dip2qx(getApplicationContext(), 100));
                        }

                        @Override
                        public void onClickSayHello() {
                            //发送你好
                            mSayHelloDialog = new SayHelloDialog(IMActivity.this);
                            // Greeting target: the source language unless the source id is "1", in
                            // which case the target language.
                            if (!"1".equals(mSrcLanId)) {
                                mSayHelloDialog.setTarLanId(mSrcLanId);
                            } else {
                                mSayHelloDialog.setTarLanId(mTarLanId);
                            }
                            mSayHelloDialog.show();
                        }

                        @Override
                        public void onClickSentText() {
                            //开启键盘
                            SystemUtil.openKey(getApplicationContext(), mImEtBottomSengText);
                            mImEtBottomSengText.requestFocus();
                        }

                        @Override
                        public void onClickSilence(boolean silence) {
                            VoiceCallManager.getInstance().setMute(silence);
                        }

                        @Override
                        public void onClickSpeaker(boolean speeker) {
                            // Remembers the speaker choice and sets the speaker on the voice call.
                            mVoiceMicModle = speeker;
                            VoiceCallManager.getInstance().setSpeakerOn(speeker);
                        }
                    });
                    mTelephoneDialog.show();
                } else {
                    mTelephoneDialog.show();
                }

                break;
            case R.id.im_tv_bottom_call_phone:
                EventTracker.trackEvent(getApplicationContext(), "A_im_add_voice", "图文订单发起语音呼单，在添加菜单内点击语音按钮");
                // Adds a system line about starting voice, then asks the presenter to switch the
                // service to voice.
                mImPresenter.addSystemMessage(getString(R.string.im_system_message_send_start_voice));
                preparestartVoice();
                break;
            case R.id.im_tv_top_prior_complete:
                // Commits staged messages only if any exist outside mMachineIMMessages; otherwise
                // a toast.
                if (mImPresenter.judgeHasMessage(mIMMessages, mMachineIMMessages)) {
                    fristContentCommit();
                } else {
                    ToastUtil.showMessage(R.string.im_first_content_empty);
                }
                break;
            case R.id.im_tv_top_proir_content_cancle:
                fristContentCancle();
                break;
            case R.id.im_iv_top_collect_translator:
                EventTracker.trackEvent(getApplicationContext(), "A_calling_tbar_sc", "通话中_im顶栏_收藏译员");
                //添加收藏
                if (mHasShowCollectTranslatorPosition > 0) {
                    mImPresenter.colleteTransaltor(mHasShowCollectTranslatorPosition, mIMMessages.get(mHasShowCollectTranslatorPosition));
                } else {
                    mImPresenter.colleteTransaltor(mHasShowCollectTranslatorPosition, null);
                }
                break;
            case R.id.im_iv_top_stop_telephone:
                // In machine mode this button is a plain back; for orders it confirms a hang-up,
                // tracked with a different event for voice orders.
                if (OrderType.Machine == mOrderType) {
                    finish();
                    return;
                }
                if (OrderType.Voice != mOrderType) {
                    EventTracker.trackEvent(getApplicationContext(), "A_im_hangup_tbar", "订单顶栏点击挂断包括语音订单和图文订单");
                }else{
                    EventTracker.trackEvent(getApplicationContext(), "A_order_hangup_total", "挂断累计点击");
                }

                showHangupDialog();
                break;
            case R.id.im_iv_top_voice_call:
                // In machine mode the button asks the presenter whether a translator can be
                // called.
                if (OrderType.Machine == mOrderType) {
                    mImPresenter.checkCanCall();
                    return;
                }

                EventTracker.trackEvent(getApplicationContext(), "A_im_tbar_voice", "图文订单发起语音呼单，点击顶栏呼叫按钮");

                // Before connection the first tap adds a system line, returns input to text and
                // hides the voice/text toggle; every tap sets the flag that makes changeToIM start
                // voice 2 seconds after connecting. After connection voice starts at once.
                if (mCurrentShowType == OrderType.FirstContent) {
                    mImIvTopVoiceCall.setImageResource(R.drawable.im_top_call_phone);
                    ((TextView) findViewById(R.id.im_tv_top_voice_call)).setTextColor(Color.WHITE);
                    //接通前第一次点击
                    if (!mFristContentClickVoiceCall) {
                        mImPresenter.addSystemMessage(getString(R.string.im_system_message_send_start_voice));
                        if (mInputType != 0) {
                            mImIvBottomVoiceOrTextChange.setImageResource(R.drawable.im_record);
                            mImRecordvBottomSendVoice.setVisibility(View.GONE);
                            mImEtBottomSengText.setVisibility(View.VISIBLE);
                            mInputType = 0;
                        }

                        //隐藏按钮
                        mImIvBottomVoiceOrTextChange.setVisibility(View.GONE);
                    }
                    mFristContentClickVoiceCall = true;

                } else {
                    mImPresenter.addSystemMessage(getString(R.string.im_system_message_send_start_voice));
                    preparestartVoice();
                }
                break;
            case R.id.im_tv_bottom_camare:
                EventTracker.trackEvent(getApplicationContext(), "A_im_add_shot", "添加点击拍摄");
                mImRlBottomSelectMore.setVisibility(View.GONE);
                selectPictureFromCamera();
                break;
            case R.id.im_tv_bottom_photo_album:
                EventTracker.trackEvent(getApplicationContext(), "A_im_add_album", "添加点击相册");
                mImRlBottomSelectMore.setVisibility(View.GONE);
                selectPictureFromAlum();
                break;
            case R.id.im_iv_bottom_voice_or_text_change:
                // Input type 0 is text and 1 is voice; each tap swaps the field for the record
                // view or back. The keyboard is closed when going to voice.
                switch (mInputType) {
                    case 0: // 文字切换语音
                        if (mImRlBottomSelectMore.getVisibility() == View.VISIBLE
                                && mImEvBottomEmoji.getVisibility() == View.VISIBLE) {
                            mImRlBottomSelectMore.setVisibility(View.GONE);
                        }
                        SystemUtil.closeKey(getApplicationContext(), mImEtBottomSengText);
                        mImIvBottomVoiceOrTextChange.setImageResource(R.drawable.im_jian_pan);
                        mImRecordvBottomSendVoice.setVisibility(View.VISIBLE);
                        mImEtBottomSengText.setVisibility(View.GONE);
                        mInputType = 1;
                        break;
                    case 1: // 语音切换文字
                        mImIvBottomVoiceOrTextChange.setImageResource(R.drawable.im_record);
                        mImRecordvBottomSendVoice.setVisibility(View.GONE);
                        mImEtBottomSengText.setVisibility(View.VISIBLE);
                        mInputType = 0;
                        break;
                }
                break;
            case R.id.im_iv_bottom_emoji:

                // In machine mode this button closes the keyboard and brings back the voice bar
                // instead of emojis.
                if (OrderType.Machine == mOrderType) {
                    SystemUtil.closeKey(this, mImEtBottomSengText);
                    inputBox.setVisibility(View.GONE);
                    voiceMachineBottom.setVisibility(View.VISIBLE);
                    isLinyunDistinguish = true;
                    return;
                }

                // Panel open with emojis closes it; panel open with the add buttons swaps to
                // emojis.
                if (mImRlBottomSelectMore.getVisibility() == View.VISIBLE) {
                    if (mImEvBottomEmoji.getVisibility() == View.VISIBLE) {
                        mImRlBottomSelectMore.setVisibility(View.GONE);
                    } else {
                        mImEvBottomEmoji.setVisibility(View.VISIBLE);
                        if (mInputType == 1) {
                            mImIvBottomVoiceOrTextChange.setImageResource(R.drawable.im_record);
                            mImRecordvBottomSendVoice.setVisibility(View.GONE);
                            mImEtBottomSengText.setVisibility(View.VISIBLE);
                            mInputType = 0;
                        }
                        mImLlBottomSelectMore.setVisibility(View.GONE);
                    }
                } else {
                    // With the keyboard up, it is closed first and the emoji panel opens 200 ms
                    // later; voice input is returned to text either way.
                    if (mKeyboardIsOpen) {
                        SystemUtil.closeKey(getApplicationContext(), mImEtBottomSengText);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mImEvBottomEmoji.setVisibility(View.VISIBLE);
                                mImLlBottomSelectMore.setVisibility(View.GONE);
                                mImRlBottomSelectMore.setVisibility(View.VISIBLE);

                                if (mInputType == 1) {
                                    mImIvBottomVoiceOrTextChange.setImageResource(R.drawable.im_record);
                                    mImRecordvBottomSendVoice.setVisibility(View.GONE);
                                    mImEtBottomSengText.setVisibility(View.VISIBLE);
                                    mInputType = 0;
                                }

                            }
                        }, 200);
                    } else {
                        mImEvBottomEmoji.setVisibility(View.VISIBLE);
                        mImLlBottomSelectMore.setVisibility(View.GONE);
                        mImRlBottomSelectMore.setVisibility(View.VISIBLE);

                        if (mInputType == 1) {
                            mImIvBottomVoiceOrTextChange.setImageResource(R.drawable.im_record);
                            mImRecordvBottomSendVoice.setVisibility(View.GONE);
                            mImEtBottomSengText.setVisibility(View.VISIBLE);
                            mInputType = 0;
                        }
                    }
                }
                break;
            case R.id.im_iv_bottom_select_mul:
                EventTracker.trackEvent(getApplicationContext(), "A_im_add", "添加按钮点击");

                // Mirror of the emoji button for the add panel: open with add buttons closes it,
                // open with emojis swaps, and a keyboard that is up is closed with a 200 ms delay.
                if (mImRlBottomSelectMore.getVisibility() == View.VISIBLE) {
                    if (mImLlBottomSelectMore.getVisibility() == View.VISIBLE) {
                        mImRlBottomSelectMore.setVisibility(View.GONE);
                    } else {
                        mImEvBottomEmoji.setVisibility(View.GONE);
                        mImLlBottomSelectMore.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mKeyboardIsOpen) {
                        SystemUtil.closeKey(getApplicationContext(), mImEtBottomSengText);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mImEvBottomEmoji.setVisibility(View.GONE);
                                mImLlBottomSelectMore.setVisibility(View.VISIBLE);
                                mImRlBottomSelectMore.setVisibility(View.VISIBLE);
                            }
                        }, 200);
                    } else {
                        mImEvBottomEmoji.setVisibility(View.GONE);
                        mImLlBottomSelectMore.setVisibility(View.VISIBLE);
                        mImRlBottomSelectMore.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case R.id.im_bt_bottom_send:
                isLinyunDistinguish=true;
                // Leading and trailing spaces are trimmed, so "  hi " is sent as "hi" and a field
                // of spaces alone is refused as empty.
                final String messageContentText = mImEtBottomSengText.getText().toString().trim();

                if (TextUtils.isEmpty(messageContentText)) {
                    ToastUtil.showMessage(R.string.im_send_message_unable_empty);
                    return;
                }

                if(isNetworkDisconnection){
                    ToastUtil.showMessage("网络已断开，请稍后再试");
                    return;
                }

                if (OrderType.FirstContent == mCurrentShowType && OrderType.Text == mOrderType) {
                    EventTracker.trackEvent(getApplicationContext(), "A_text_wait_input", "文字翻译_等待_输入内容");
                }

                //发送文本信息  发送完清空
                mImEtBottomSengText.setText("");

                // Machine text is added as a new row (position -1) with the flag and speaker side.
                // FirstContent text is staged, and all other modes send it at once.
                switch (mCurrentShowType) {
                    case Machine:
                        mImPresenter.sendMachineTextMessage(-1, messageContentText, isLinyunDistinguish, false, isLeftVoice);
                        break;
                    case FirstContent:
                        mImPresenter.sendTextMessage(messageContentText, false);
                        break;
                    default:
                        mImPresenter.sendTextMessage(messageContentText, true);
                        break;
                }

                if (OrderType.FirstContent == mCurrentShowType && OrderType.Text == mOrderType) {
                    EventTracker.trackEvent(getApplicationContext(), "A_text_wait_input_send", "文字翻译_等待_输入内容_发送");
                }
                break;
            default:
                break;
        }
    }

    private void preparestartVoice() {
        // The presenter switches the current order to a voice call.
        mImPresenter.serviceChangeToVoice();
    }

    /**
     * 保活
     */
    public void coreKeepLive() {
        mImPresenter.coreKeepLive();
    }

    private void fristContentCommit() {
        if (OrderType.Text == mOrderType) {
            EventTracker.trackEvent(getApplicationContext(), "A_text_wait_leave_sms", "文字翻译_等待_挂断");
        }
        if (OrderType.Picture == mOrderType) {
            EventTracker.trackEvent(getApplicationContext(), "A_pic_wait_leave", "图片翻译_等待_留言");
        }
        creadLoading();
        // The staged list is built on the application's executor thread, after the loading view is
        // shown.
        mTeApplication.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<FristContentDataBean> fristContentDataBeans = new ArrayList<>();
                // Rows already in mMachineIMMessages are skipped. Text, image and voice rows
                // become types "0", "1" and "2", the same format initData parses from
                // first_content; voice rows also carry their length as a string, other rows "0".
                for (IMMessage imMessage : mIMMessages) {
                    if (mMachineIMMessages.contains(imMessage)) {
                        continue;
                    }
                    FristContentDataBean fristContentDataBean = null;
                    switch (imMessage.getMessageType()) {
                        case 10:
                            fristContentDataBean = new FristContentDataBean(imMessage.getMessageID(), "0", imMessage.getTextContent(), "0", "");
                            break;
                        case 11:
                            fristContentDataBean = new FristContentDataBean(imMessage.getMessageID(), "1", imMessage.getImageSercviceUrl(), "0", imMessage.getImageLocalUrl());
                            break;
                        case 12:
                            fristContentDataBean = new FristContentDataBean(imMessage.getMessageID(), "2", imMessage.getVoiceSercviceUrl(), imMessage.getVoiceMessageTime() + "", imMessage.getVoiceLocalUrl());
                            break;
                        default:
                            break;
                    }

                    if (fristContentDataBean != null) {
                        fristContentDataBeans.add(fristContentDataBean);
                    }
                }
                String fristContentStr = mGson.toJson(fristContentDataBeans);
                mImPresenter.commitFristContent(fristContentStr);
            }
        });
    }

    private void fristContentCancle() {
        // With staged messages, the prompt offers to cancel (left) or to commit them (right).
        if (mImPresenter.judgeHasMessage(mIMMessages, mMachineIMMessages)) {
            //已有暂存消息时的取消订单提示弹窗
            mCommonCancleFirstContentDialog = new CommonDialog(this);
            mCommonCancleFirstContentDialog.setContent(getString(R.string.im_cancle_fristcontent_title),
                    getString(R.string.im_cancle_fristcontent_content),
                    getString(R.string.im_cancle_fristcontent_left),
                    getString(R.string.im_cancle_fristcontent_right));
            mCommonCancleFirstContentDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
                @Override
                public void clickLeft(Dialog dialog) {
                    if (OrderType.Text == mOrderType) {
                        EventTracker.trackEvent(getApplicationContext(), "A_text_wait_hangup", "文字翻译_等待_挂断");
                    }
                    if (OrderType.Picture == mOrderType) {
                        EventTracker.trackEvent(getApplicationContext(), "A_pic_wait_hangup", "图片翻译_等待_挂断");
                    }
                    finishOrder(HangUpType.NORMAL_CANCLE_ORDER);
                }

                @Override
                public void clickRight(Dialog dialog) {
                    fristContentCommit();
                }
            });
            mCommonCancleFirstContentDialog.show();
        } else {
            long nowCountDownTime = System.currentTimeMillis();
            // With nothing staged, the time since the call started picks the prompt: 3200 ms gives
            // the 5-second prompt and 7000 ms the other. If the start time is 0, the 5-second
            // prompt is shown.
            if (mStartCountDown != 0) {
                long spareTime = nowCountDownTime - mStartCountDown;
                if (spareTime < 5000) {
                    show5SCancleDialog();
                } else {
                    showMax5SCancleDialog();
                }
            } else {
                show5SCancleDialog();
            }

        }
    }

    public void show5SCancleDialog() {
        EventTracker.trackEvent(getApplicationContext(), "A_order_cancel_5s", "呼单5s内取消按钮点击数");
        // Remote flag with default 1: 1 selects copy A and any other value copy B; the tracking
        // events follow the same variant.
        int calltranslator5scancle = AdhocTracker.getFlag("call_translator_5s_cancle", 1);
        String title = "";
        String content = "";
        String left = "";
        String right = "";
        // 显示取消呼叫5秒内的提示弹窗
        if (calltranslator5scancle == 1) {
            title = getResources().getString(R.string.im_call_wait_5s_bate_a_cancle);
            content = getResources().getString(R.string.im_call_wait_5s_bate_a_cancle_content);
            left = getResources().getString(R.string.common_sure);
            right = getResources().getString(R.string.common_cancle);
        } else {
            title = getResources().getString(R.string.im_call_wait_5s_bate_b_cancle);
            content = getResources().getString(R.string.im_call_wait_5s_bate_b_cancle_content);
            left = getResources().getString(R.string.im_call_wait_5s_bate_b_left);
            right = getResources().getString(R.string.im_call_wait_5s_bate_b_right);
        }
        mCancle5sCommonDialog = new CommonDialog(this);
        mCancle5sCommonDialog.setContent(title, content, left, right);
        final int finalCalltranslator5scancle = calltranslator5scancle;
        mCancle5sCommonDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void clickLeft(Dialog dialog) {
                if (finalCalltranslator5scancle == 1) {
                    EventTracker.trackEvent(getApplicationContext(), "A_order_cancel_Astop", "A确定取消");
                } else {
                    EventTracker.trackEvent(getApplicationContext(), "A_order_cancel_Bstop", "B版确定取消");
                }
                AdhocTracker.track("AdhocTracker", 1);
                // Left confirms the cancel; right keeps waiting and only records the choice.
                finishOrder(HangUpType.NORMAL_CANCLE_ORDER);

                if (OrderType.Text == mOrderType) {
                    EventTracker.trackEvent(getApplicationContext(), "A_text_wait_hangup", "文字翻译_等待_挂断");
                }
                if (OrderType.Picture == mOrderType) {
                    EventTracker.trackEvent(getApplicationContext(), "A_pic_wait_hangup", "图片翻译_等待_挂断");
                }
            }

            @Override
            public void clickRight(Dialog dialog) {
                if (finalCalltranslator5scancle == 1) {
                    EventTracker.trackEvent(getApplicationContext(), "A_order_cancel_Ago", "A版本放弃取消");
                } else {
                    EventTracker.trackEvent(getApplicationContext(), "A_order_cancel_Bgo", "B版本放弃取消");
                }
                AdhocTracker.track("click_wait_translator", 1);
            }
        });
        mCancle5sCommonDialog.show();
    }

    private void showMax5SCancleDialog() {
        mMax5SCommonDialog = new CommonDialog(IMActivity.this);
        // Left cancels the order; right only closes the prompt.
        mMax5SCommonDialog.setContent("", getString(R.string.im_sure_cancle_top), getString(R.string.im_call_wait_canle_call), getString(R.string.base_call_has_order_left));
        mMax5SCommonDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void clickLeft(Dialog dialog) {
                if (OrderType.Text == mOrderType) {
                    EventTracker.trackEvent(getApplicationContext(), "A_text_wait_hangup", "文字翻译_等待_挂断");
                }
                if (OrderType.Picture == mOrderType) {
                    EventTracker.trackEvent(getApplicationContext(), "A_pic_wait_hangup", "图片翻译_等待_挂断");
                }
                finishOrder(HangUpType.NORMAL_CANCLE_ORDER);
            }

            @Override
            public void clickRight(Dialog dialog) {

            }
        });
        mMax5SCommonDialog.show();

    }

    private void showHangupDialog() {
        String imHangupTips = getString(R.string.im_hangup_tips);
        String content = "";
        // A connect time of 0 means no call is up, so the prompt shows a zero duration; otherwise
        // the time since connect is formatted into the text.
        if (mImBuildTime == 0) {
            content = AppHelper.formatDuration(imHangupTips, 0);
        } else {
            content = AppHelper.formatDuration(imHangupTips, SystemClock.elapsedRealtime() - mImBuildTime);
        }

        CommonDialog mDialog = new CommonDialog(this);
        mDialog.setContent(getString(R.string.im_hangup_title_tips), content, getString(R.string.common_cancle), getString(R.string.common_sure));
        mDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {

            @Override
            public void clickLeft(Dialog dialog) {

            }

            @Override
            public void clickRight(Dialog dialog) {
                // Marks the hang-up as shown so a passive hang-up prompt that arrives after this
                // is suppressed; both timers stop before the presenter ends the call.
                isshowPassiveHangupDialog = true;
                mImChCallTelephone.stop();
                mImChmeTopTelephoneTime.stop();
                mImPresenter.analysisHangupTelephoneType(HangUpType.NORMAL_HANGUPTYPE);
            }
        });
        mDialog.show();
    }

    /**
     * 因来电挂断IM
     */
    @Override
    public void hangupImBecauseTelephone() {
        // An incoming phone call forces the IM session down.
        mImPresenter.analysisHangupTelephoneType(HangUpType.FORCE_HANGUPTYPE);
    }

    @Override
    public void changNetQuality(int quality) {
        TLog.d("changNetQuality" + "   " + quality);
        // Quality 0 to 3 maps to one to four signal bars; any other value leaves the icon as it
        // is.
        switch (quality) {
            case 0:
                mImIvTopTelephoneQuality.setImageResource(R.drawable.im_tele_signal_1);
                break;
            case 1:
                mImIvTopTelephoneQuality.setImageResource(R.drawable.im_tele_signal_2);
                break;
            case 2:
                mImIvTopTelephoneQuality.setImageResource(R.drawable.im_tele_signal_3);
                break;
            case 3:
                mImIvTopTelephoneQuality.setImageResource(R.drawable.im_tele_signal_4);
                break;
        }
    }

    @Override
    public void erjiStateStatusChange(int status) {
        // Stores the headset state and reapplies the playback route.
        mErjiState = status;
        changeCurrentPalyMode();
    }

    /**
     * 监听翻译员停止输入
     */
    @Override
    public void onMessagePauseInput(final TranslatorInfoBean translatorInfoBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the translator stops typing, the title returns to the name line; a null
                // translator leaves the title unchanged.
                if (translatorInfoBean != null) {
                    mImTvTopNickName.setText(translatorInfoBean.getUserName() + IMActivity.this.getString(R.string.im_top_translator_for_service));
                }
            }
        });
    }

    /**
     * 监听翻译员输入
     */
    @Override
    public void onMessageInput() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mImTvTopNickName.setText(R.string.im_inputing_message);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Back from the background with the call already up: the wait fragment that changeToIM
        // skipped is removed now.
        if (mIsClickHome) {
            if (mIsTelephone) {
                if (mCallWaitFragment != null) {
                    mCallWaitFragment.stopCountTime();
                    FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                    fragmentTransaction.remove(mCallWaitFragment);
                    fragmentTransaction.commit();
                }

                mImFl.setVisibility(View.GONE);

            }
        }
        // Cleared on every start, so changeToIM and getAPPisBackgroup see the screen as in the
        // foreground.
        mIsClickHome = false;
    }

    /**
     * The system back key is swallowed; the screen is left through its own back and hang-up
     * buttons.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void initCallData(OrderType callType) {
        // Starts a new translator call from the current chat. Every message already on screen goes
        // into mMachineIMMessages first, so none of it is staged or sent again.
        mImAdapter.setUserImage();
        mImAdapter.stopCurrentPaly();
        mMachineIMMessages.clear();
        mMachineIMMessages.addAll(mIMMessages);
        mImPresenter.initIOLIM();
        mOrderType = callType;
        // The screen goes to FirstContent mode with the new order type; text orders open the
        // keyboard after 500 ms and picture orders open the camera.
        changeToIM(OrderType.FirstContent);
        switch (callType) {
            case Text:
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SystemUtil.openKey(getApplicationContext(), mImEtBottomSengText);
                        mImEtBottomSengText.requestFocus();
                    }
                }, 500);
                break;
            case Picture:
                selectPictureFromCamera();
                break;
            default:
                break;
        }
        callTraslator();
    }

    /**
     * 接通后逐条发送暂存的消息
     */
    private void sendFirstContent() {
        if (mImAdapter != null && mIMMessages.size() > 0) {
            mImAdapter.stopCurrentPaly();
        }
        // Stored messages are sent one second after connecting. Each is first reset to state 0
        // (sending) and refreshed, so its spinner shows before the presenter reports the result.
        // Only the rows still unsent now go, once: from here on they count as sent.
        final ArrayList<IMMessage> unsent = new ArrayList<IMMessage>(mIMMessages);
        // The unsent rows are taken and marked synchronously, before the posted send, so a second
        // call in the same frame finds none left.
        unsent.removeAll(mMachineIMMessages);
        mMachineIMMessages.addAll(unsent);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mIMMessages.size() > 0) {
                    for (int i = 0; i < mIMMessages.size(); i++) {
                        // The loop index is the adapter position passed to the presenter for each
                        // row.
                        IMMessage imMessage = mIMMessages.get(i);
                        if (unsent.contains(imMessage)) {
                            imMessage.setSendState(0);
                            mImAdapter.notifyItemChanged(i);
                            switch (imMessage.getMessageType()) {
                                case 10:
                                    mImPresenter.sendTextMessage(i, imMessage);
                                    break;
                                case 11:
                                    mImPresenter.sendPictureMessage(i, imMessage);
                                    break;
                                case 12:
                                    mImPresenter.sendVoiceMessage(i, imMessage);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }, 1000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Voice playback in the chat stops when the screen is no longer visible.
        if (mImAdapter != null && mIMMessages.size() > 0) {
            mImAdapter.stopCurrentPaly();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TLog.d(TAG, "onDestroy");
        dimissTeLoading();
        // Timers and presenter listeners stop first; then the layout listener and event bus
        // registration from initView and initData are removed.
        mImPresenter.cancelTimerTask();

        mImPresenter.cancleListener();
        mAcRootDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(IMActivity.this);
        // 取消Event事件
        mEventBus.unregister(this);
        TTSManager.getInstance().cancleChangVoice();

        // Removes the pending voice switch so it cannot fire after the screen is gone.
        mHandler.removeCallbacks(mFristChangeVoiceCallRunnable);

        if (MediaUtils.getInstance().isPlaying()) {
            MediaUtils.getInstance().stopPalyer();
        }

        if (mGoShoppingCommonDialog != null) {
            mGoShoppingCommonDialog.dismiss();
        }

        if (mGoShoppingAndHangupCommonDialog != null) {
            mGoShoppingAndHangupCommonDialog.dismiss();
        }

        if (mTelephoneDialog != null) {
            mTelephoneDialog.dismiss();
        }

        if (mSayHelloDialog != null) {
            mSayHelloDialog.dismiss();
        }

        if (mCallTranslatorPopupWindow != null) {
            if (mCallTranslatorPopupWindow.isShowing())
                mCallTranslatorPopupWindow.dismiss();
        }

        // The hang-up event is posted here only when the presenter marked an exception hang-up.
        if (mIsSendExceptionHangupMessage) {
            AppHelper.postHangupEvent();
        }

        if (speechWebSocketClient != null) {
            speechWebSocketClient.stopConnect();
        }

        // Tells the presenter this screen is gone.
        mImPresenter.isDestroy = true;

        if (mImAdapter.isPlaying()) {
            mImAdapter.stopPlay();
        }
    }

    /**
     * Field so the same instance can be posted in changeToIM and removed in onDestroy.
     */
    public Runnable mFristChangeVoiceCallRunnable = new Runnable() {
        @Override
        public void run() {
            preparestartVoice();
        }
    };

    /**
     * 被动挂断提示弹窗
     *
     * @param hintContent 提示的内容
     * @param isNormal    是否正常挂断
     */
    @Override
    public void showPassiveHangupDialog(String hintContent, final boolean isNormal) {
        if (mImAdapter != null && mIMMessages.size() > 0) {
            mImAdapter.stopCurrentPaly();
        }

        // Shown at most once, and not after the user confirmed a hang-up; the timers stop when it
        // appears.
        if (!isshowPassiveHangupDialog) {
            isshowPassiveHangupDialog = true;
            mImChCallTelephone.stop();
            mImChmeTopTelephoneTime.stop();
            final CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.setContent("", hintContent, "", getString(R.string.common_sure));
            commonDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
                @Override
                public void clickLeft(Dialog dialog) {

                }

                @Override
                public void clickRight(Dialog dialog) {
                    // Normal ends report a passive hang-up; others report a forced one and record
                    // the translator for the exception case.
                    if (isNormal) {
                        mImPresenter.analysisHangupTelephoneType(HangUpType.PASSIVE_HANGUPTYPE);
                    } else {
                        mImPresenter.analysisHangupTelephoneType(HangUpType.FORCE_HANGUPTYPE);
                        mImPresenter.setExceptionHangupTranslatorInfo();
                    }
                }
            });
            commonDialog.show();
        }
    }

    @Override
    public String getCallSource() {
        return mCallSource;
    }

    @Override
    public String getTarLanId() {
        // Right-side speech swaps the pair: with source A and target B, a right-side press reports
        // target A and source B.
        if (isLeftVoice) {
            return mTarLanId;
        }
        return mSrcLanId;
    }


    @Override
    public String getSrcLanId() {
        if(isLeftVoice) {
            return mSrcLanId;
        }
        return mTarLanId;
    }


    @Override
    public boolean isFristContentClickVoiceCall() {
        return mFristContentClickVoiceCall;
    }

    @Override
    public void showNoPackageDialog(OrderType orderType) {
        String noPackContent = "";
        // Voice orders get their own no-package text; the mall link here carries no extra
        // parameters.
        if (orderType != OrderType.Voice) {
            noPackContent = getResources().getString(R.string.call_no_package_tips);
        } else {
            noPackContent = getResources().getString(R.string.call_no_package_tips_voice);
        }
        CommonDialog mDialog = new CommonDialog(this);
        mDialog.setContent(getString(R.string.im_package_insufficient), noPackContent, getResources().getString(R.string.common_cancle), getResources().getString(R.string.common_go_shopping));
        mDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void clickLeft(Dialog dialog) {

            }

            @Override
            public void clickRight(Dialog dialog) {
                String goShopping = ApiUrls.packageMall;
                String shoppingUrl = AppHelper.buildRequestUrl(getApplicationContext(), goShopping, null, true);

                Bundle bundle = new Bundle();
                bundle.putString("web_url", shoppingUrl);
                bundle.putBoolean("telephone_goto_buy_package", true);
                goActivity(PackageWebViewActivity.class, bundle, false);
            }
        });
        mDialog.show();
    }

    @Override
    public CallType getCallType() {
        return mCallType;
    }

    @Override
    public boolean getAPPisBackgroup() {
        // True while the app is in the background, as set by the base class.
        return mIsClickHome;
    }

    @Override
    public void showTextAndVoiceChangeUi() {
        if (mImIvBottomVoiceOrTextChange.getVisibility() == View.GONE) {
            mImIvBottomVoiceOrTextChange.setVisibility(View.VISIBLE);
        }
    }

    private void changeCurrentPalyMode() {
        // Non-voice orders play through the earpiece when the headset state is 1 or the phone is
        // held close; voice orders pass the headset state to the call dialog instead.
        if (mOrderType != OrderType.Voice) {
            if (mErjiState == 1) {
                mImAdapter.setCurrentPalyModeErji(true);
            } else {
                if (mDistanceState == 1) {
                    mImAdapter.setCurrentPalyModeErji(true);
                } else {
                    mImAdapter.setCurrentPalyModeErji(false);
                }
            }
        } else {
            if (mTelephoneDialog != null) {
                mTelephoneDialog.setErjiState(mErjiState);
            }
        }
    }

    @Override
    public OrderType getOrderType() {
        return mOrderType;
    }

    @Override
    public boolean getIsTelePhone() {
        return mIsTelephone;
    }

    @Override
    public boolean getIsMainCall() {
        return isMainCall;
    }

    public NetUtil.NetChangeListner mNetChangeListner=new NetUtil.NetChangeListner() {
        @Override
        public void onChange(NetType type) {
            // Updates the offline flag on each network change; going offline also shows a toast.
            TLog.e("网络已变化");
            if (NetType.NETWORK_NONE == type) {
                TLog.e("网络已断开");
                ToastUtil.showMessage("网络已断开");
                isNetworkDisconnection=true;

            } else {
                isNetworkDisconnection=false;
                TLog.e("网络已连接");
            }
        }
    };

    @Override
    public void onSensorChanged(SensorEvent event) {
        float its[] = event.values;
        // Only proximity readings are used; 0.0 means near.
        if (its != null && event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            System.out.println("its[0]:" + its[0]);
            if (its[0] == 0.0) { // 贴近手机
                mDistanceState = 1;
                changeCurrentPalyMode();
                // In voice orders a near reading takes the wake lock if it is not held, and a far
                // reading releases it.
                if (mOrderType == OrderType.Voice) {
                    if (!mLocalWakeLock.isHeld())
                        mLocalWakeLock.acquire();
                }
            } else { // 远离手机
                mDistanceState = 0;
                changeCurrentPalyMode();
                if (mOrderType == OrderType.Voice) {
                    if (mLocalWakeLock.isHeld()) {
                        // Reference counting is turned off so one release frees the lock whatever
                        // the number of acquires.
                        mLocalWakeLock.setReferenceCounted(false);
                        mLocalWakeLock.release();
                    }
                }
            }
        }
    }

    @Override
    public String getTranslatorId() {
        return mTranslatorId;
    }

    @Override
    public String getCallLocal() {
        return mCallLocal;
    }

    @Override
    public void goArticalWebView(ArticalBean articalBean) {
        Bundle bundle = new Bundle();
        // An article with no link does nothing. The link gets pageFrom=inCall and a callType of
        // text, voice or img by order type; machine orders get no callType, and a null order type
        // counts as voice.
        if (!TextUtils.isEmpty(articalBean.getArticleURL())) {
            HashMap<String, String> mainParams = new HashMap<>();
            mainParams.put("pageFrom", "inCall");
            if (mOrderType != null) {
                switch (mOrderType) {
                    case Text:
                        mainParams.put("callType", "text");
                        break;
                    case Voice:
                        mainParams.put("callType", "voice");
                        break;
                    case Picture:
                        mainParams.put("callType", "img");
                        break;
                    default:
                        break;
                }
            } else {
                mainParams.put("callType", "voice");
            }
            String url = AppHelper.buildRequestUrl(getApplicationContext(), articalBean.getArticleURL(), mainParams, true);
            bundle.putString("web_url", url);
            bundle.putString("article_title", articalBean.getTitle());
            // The share fields get the article link and image built without the extra parameters.
            bundle.putString("article_url", AppHelper.buildRequestUrl(getApplicationContext(), articalBean.getArticleURL(), null, false));
            bundle.putString("article_text", articalBean.getDescription());
            bundle.putString("article_image", AppHelper.buildRequestUrl(getApplicationContext(), articalBean.getImage(), null, false));
            bundle.putBoolean("artical_web_change_speaker", true);
            goActivity(ArticleWebViewActivity.class, bundle, false, GOTO_ARTICAL);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void eventBus(String event) {
        // A login on another device forces the call down.
        if ("other_logined".equals(event)) {
            mImPresenter.analysisHangupTelephoneType(HangUpType.FORCE_HANGUPTYPE);
        }
        // After a purchase, 2 seconds later the package info is refreshed and the presenter sends
        // the billing messages.
        if ("buy_package_success".equals(event)) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post("update_package_info");
                    mImPresenter.sendItemBilingMessages();
                }
            },2000);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 音量键调节媒体音量
        if (OrderType.Voice != mOrderType) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        mAcRootDecorView.getWindowVisibleDisplayFrame(r);
        int visibleHeight = r.height();

        // The first measurement only sets the baseline; an unchanged height returns early.
        if (mAcRootViewVisibleHeight == 0) {
            mAcRootViewVisibleHeight = visibleHeight;
            return;
        } else if (mAcRootViewVisibleHeight == visibleHeight) {
            return;
        }

        // 根view显示高度变小超过200，可以看作软键盘显示了；
        if (mAcRootViewVisibleHeight - visibleHeight > 200) {
            mAcRootViewVisibleHeight = visibleHeight;
            mKeyboardIsOpen = true;
            if (mImCrvImContent != null) {
                if (mImCrvImContent.linearLayoutManager != null && mImCrvImContent.linearLayoutManager.canScrollVertically()) {
                    //防止抖动
                    if (!mImCrvImContent.linearLayoutManager.isSmoothScrolling()) {
                        if (mIMMessages != null && mIMMessages.size() > 0) {
                            mImCrvImContent.linearLayoutManager.scrollToPosition(mIMMessages.size() - 1);
                        }
                    }
                }
            }
            return;
        }
        // A rise of more than 200 px counts as the keyboard closing; the field loses focus and
        // machine mode brings back its voice bar.
        if (visibleHeight - mAcRootViewVisibleHeight > 200) {
            mKeyboardIsOpen = false;
            // 根view显示高度变大超过200，可以看作软键盘隐藏了
            mAcRootViewVisibleHeight = visibleHeight;
            mImEtBottomSengText.clearFocus();

            if (OrderType.Machine == mOrderType) {
                mImIvBottomEmoji.performClick();
            }
            return;
        }
    }

    @Override
    public void setSendExceptionHangupMessage(boolean isSend) {
        // Read in onDestroy to decide whether a hang-up event is posted.
        this.mIsSendExceptionHangupMessage = isSend;
    }

    @Override
    public void recallTraslator() {
        //呼叫翻译员
        mImPresenter.callTranslator(mCallType, mOrderType, mSrcLanId, mTarLanId, mTranslatorId, false);
    }

    public Integer getCallWaitBg() {
        return mCallWaitBg;
    }

    @Override
    public void shareImMessage(ShareBean shareBean) {
        // The share link is built without extra parameters; the share result is reported with a
        // toast for success, error or cancel.
        String url = AppHelper.buildRequestUrl(getApplicationContext(), shareBean.getShareUrl(), null, false);
        ShareHelper.share(
                getApplicationContext(),
                shareBean.getShareTitle(),
                url,
                shareBean.getShareText(),
                shareBean.getShareImage(),
                true,
                null,
                ((TeApplication) getApplicationContext()).getAppLanguage(),
                new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        ToastUtil.showMessage(R.string.ssdk_oks_share_completed);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        ToastUtil.showMessage(R.string.please_install_app);
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        ToastUtil.showMessage(R.string.ssdk_oks_share_canceled);
                    }
                }, "im_chat", 0);
    }

    private void callTraslator() {
        //呼叫翻译员
        mImPresenter.callTranslator(mCallType, mOrderType, mSrcLanId, mTarLanId, mTranslatorId, false);
    }

    /**
     * 是否隐藏收藏译员按钮
     */
    @Override
    public void showAndHideCollectTranslator(boolean isShow) {
        if (isShow) {
            // Shows or hides the top-bar save-translator button.
            mImIvTopCollectTranslator.setVisibility(View.VISIBLE);
        } else {
            mImIvTopCollectTranslator.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCallTranslatorError(String msg) {
        // Built on the UI thread; the left button closes the screen and the right one calls the
        // translator again.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final CommonDialog commonDialog = new CommonDialog(IMActivity.this);
                commonDialog.setContent("", msg, getResources().getString(R.string.common_cancle), getResources().getString(R.string.im_recall_translator));
                commonDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
                    @Override
                    public void clickLeft(Dialog dialog) {
                        IMActivity.this.finish();
                    }

                    @Override
                    public void clickRight(Dialog dialog) {
                        callTraslator();
                    }
                });
                commonDialog.show();
            }
        });
    }

    private void initLanIcon() {
        // With no source language the flags are not drawn and a toast asks for a language.
        if (TextUtils.isEmpty(mSrcLanId)) {
            ToastUtil.showMessage("请选择语言");
            return;
        }
        // Flags and country codes come from the current pair; after a swap they show the other way
        // round.
        tranLan.setImageResource(AppHelper.getFlagResource(mTarLanId));
        srcLan.setImageResource(AppHelper.getFlagResource(mSrcLanId));
        srcText.setText(AppHelper.langIdToCountryCode(mSrcLanId));
        tranText.setText(AppHelper.langIdToCountryCode(mTarLanId));

    }

    public void showSelectLanDialog() {
        ArrayList<LanguageBean> languages = mTeApplication.getLanguages();
        SelectLanDialog selectLanDialog = new SelectLanDialog(this);
        selectLanDialog.setLanguageList(languages);
        selectLanDialog.setLanguageIdSupportLanses(mTeApplication.getSupportedLanguages());
        // A completed choice replaces the pair, saves both ids to preferences and redraws the
        // flags.
        selectLanDialog.setCompleteSelectListener(new SelectLanDialog.CompleteSelectListener() {
            @Override
            public void onComplete(String srcLanguageId, String targetLanguageId) {
                mSrcLanId = srcLanguageId;
                mTarLanId = targetLanguageId;
                PreferenceHelper.write(getApplicationContext(), "sp_app_config_gd", "src_lan", mSrcLanId);
                PreferenceHelper.write(getApplicationContext(), "sp_app_config_gd", "tar_lan", mTarLanId);
                initLanIcon();
            }
        });
        selectLanDialog.show();
    }

    public SpeechWebSocketClient.WebSocketCallBack mWebSocketCallBack = new SpeechWebSocketClient.WebSocketCallBack() {
        @Override
        public void onClose(int status, String message) {
            // Close status 1002 shows the not-supported toast; any close also dismisses the
            // waiting tips.
            if (status == 1002) {
                ToastUtil.showMessage(R.string.no_support);
            }

            if (commonTipsDialog.isShowing()) {
                TLog.e("IMActivityonClose超时发送");
                if (commonTipsDialog != null) {
                    commonTipsDialog.dismiss();
                    TLog.e("IMActivityonClose_dismiss");
                }

            }
        }

        @Override
        public void onFail(String message) {
            TLog.e("IMActivity超时发送");
            if (commonTipsDialog.isShowing() && commonTipsDialog != null) {
                commonTipsDialog.dismiss();
                TLog.e("IMActivityonFail_dismiss");
            }

        }

        @Override
        public void onMessage(String s) {
            // Each recognized result is added as a machine text row for the side that spoke.
            mImPresenter.addTextMachineMessage(s, true,isLeftVoice);

            if (commonTipsDialog.isShowing()&&commonTipsDialog != null ) {
                commonTipsDialog.dismiss();
            }

        }

        @Override
        public void onOpen(String s) {
        }
    };

    private void registeredTouchLister() {

        // The red button is the left speaker (isLeftVoice true) and the blue button the right;
        // otherwise both listeners do the same.
        redVoice.setRecordListener(new RecordButton.RecordListener() {
            @Override
            public void recordFail() {
                redVoice.setBackground(getResources().getDrawable(R.drawable.voice_machine));
                if (commonTipsDialog != null) {
                    commonTipsDialog.dismiss();
                }
            }

            @Override
            public void recordStart(View v) {
                // A press is refused while audio is playing or while offline; the refusal returns
                // before recording starts.
                if(MediaUtils.getInstance().isPlaying()){//语音播放
                    ToastUtil.showMessage("正在播放，请稍后");
                    return;
                }

                if (isNetworkDisconnection) {
                    ToastUtil.showMessage("网络已断开，请稍后重试");
                    return;
                }
                ismaxTimeRunOut=false;
                isLinyunDistinguish=true;
                isLeftVoice=true;
                TLog.d(TAG,"按钮按下。。。。。");

                isCn2Uy = true;
                // Recording starts, the button shows its pressed image and the tips dialog shows
                // the first message.
                speechWebSocketClient.startRecord();
                redVoice.setBackground(getResources().getDrawable(R.drawable.red_voice_selected));
                if(commonTipsDialog!=null) {
                    commonTipsDialog.setMessage(getString(R.string.common_dialog_tips_one));
                    commonTipsDialog.show();
                }
            }

            @Override
            public void recordEnd(View v) {
                TLog.d(TAG,"按钮松开。。。。。");
                // 触发最大时间方法后再进行这个方法的时候屏蔽掉
                if (ismaxTimeRunOut) {
                    return;
                }
                if(MediaUtils.getInstance().isPlaying()){//语音播放
                    return;
                }
                redVoice.setBackground(getResources().getDrawable(R.drawable.voice_machine));
                commonTipsDialog.setMessage(getString(R.string.common_dialog_tips_two));
                speechWebSocketClient.setWebSocketCallBack(mWebSocketCallBack);
                // The callback is set before stopping, and the locales come from the getters, so
                // the side chosen at press time picks the order of the pair.
                speechWebSocketClient.stopRecord(AppHelper.langIdToLocale(getSrcLanId()), AppHelper.langIdToLocale(getTarLanId()));

            }

            @Override
            public void maxTimeRunOut() {
                ToastUtil.showMessage(R.string.max_time_runout);
                // At the time limit the recording stops at once with the same steps as a release,
                // and the flag blocks the release that follows.
                ismaxTimeRunOut=true;
                redVoice.setBackground(getResources().getDrawable(R.drawable.voice_machine));
                commonTipsDialog.setMessage(getString(R.string.common_dialog_tips_two));
                speechWebSocketClient.setWebSocketCallBack(mWebSocketCallBack);
                speechWebSocketClient.stopRecord(AppHelper.langIdToLocale(getSrcLanId()), AppHelper.langIdToLocale(getTarLanId()));

            }
        });
        blueVoice.setRecordListener(new RecordButton.RecordListener() {
            @Override
            public void recordFail() {
                blueVoice.setBackground(getResources().getDrawable(R.drawable.voice_machine_right));
                if (commonTipsDialog != null) {
                    commonTipsDialog.dismiss();
                }
            }

            @Override
            public void recordStart(View v) {
                if(MediaUtils.getInstance().isPlaying()){//语音播放
                    ToastUtil.showMessage("正在播放，请稍后");
                    return;
                }

                if (isNetworkDisconnection) {
                    ToastUtil.showMessage("网络已断开，请稍后重试");
                    return;
                }

                ismaxTimeRunOut=false;
                isLinyunDistinguish=true;
                // Right side: the getters now swap the pair for this press.
                isLeftVoice=false;
                speechWebSocketClient.startRecord();
                TLog.d(TAG,"按钮按下。。。。。");
                isCn2Uy = true;
                blueVoice.setBackground(getResources().getDrawable(R.drawable.bluevoice_selected));
                if(commonTipsDialog!=null) {
                    commonTipsDialog.setMessage(getString(R.string.common_dialog_tips_one));
                    commonTipsDialog.show();
                }
            }

            @Override
            public void recordEnd(View v) {
                TLog.d(TAG,"按钮松开。。。。。");
                // 触发最大时间方法后再进行这个方法的时候屏蔽掉
                if (ismaxTimeRunOut) {
                    return;
                }
                if(MediaUtils.getInstance().isPlaying()){//语音播放
                    return;
                }
                blueVoice.setBackground(getResources().getDrawable(R.drawable.voice_machine_right));
                commonTipsDialog.setMessage(getString(R.string.common_dialog_tips_two));
                speechWebSocketClient.setWebSocketCallBack(mWebSocketCallBack);
                // Same stop as the red button, with the right-side pair.
                speechWebSocketClient.stopRecord(AppHelper.langIdToLocale(getSrcLanId()), AppHelper.langIdToLocale(getTarLanId()));
            }

            @Override
            public void maxTimeRunOut() {
                ToastUtil.showMessage(R.string.max_time_runout);
                // Time limit on the blue button stops the recording the same way as on the red
                // one.
                ismaxTimeRunOut=true;
                blueVoice.setBackground(getResources().getDrawable(R.drawable.voice_machine_right));
                commonTipsDialog.setMessage(getString(R.string.common_dialog_tips_two));
                speechWebSocketClient.setWebSocketCallBack(mWebSocketCallBack);
                speechWebSocketClient.stopRecord(AppHelper.langIdToLocale(getSrcLanId()), AppHelper.langIdToLocale(getTarLanId()));

            }
        });
    }

}
