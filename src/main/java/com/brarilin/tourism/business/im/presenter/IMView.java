/*
 * Declares what the IM call screen provides to its presenter. One group of getters returns call
 * parameters such as source, location, call type, order type, translator id and language ids. The
 * other group is callbacks that add or change chat items and switch between text, voice, waiting
 * and service-end screens. These callbacks also show dialogs, notifications and loading state.
 */
package com.brarilin.tourism.business.im.presenter;

import com.brarilin.iolht.bean.TranslatorInfoBean;
import com.brarilin.tourism.business.collection.data.model.ShareBean;
import com.brarilin.tourism.business.im.bean.ArticalBean;
import com.brarilin.tourism.business.im.bean.HangCallBean;
import com.brarilin.tourism.business.im.dao.entity.IMMessage;
import com.brarilin.tourism.common.basecall.bean.OrderType;
import com.test.CallType;
import com.test.MessageType;

import java.util.ArrayList;

/**
 * addMessageItem reports the index of the item it added, which a caller can pass back as the
 * position to changeMessageItem or notifyItemChange.
 */
public interface IMView {
    /**
     * 获取通话来源
     */
    String getCallSource();

    /**
     * 获取通话地点
     *
     * @return 地点ID
     */
    String getCallLocal();

    /**
     * 获取通话类型
     */
    CallType getCallType();

    /**
     * 获取当前服务类型
     */
    OrderType getCurrentShowType();

    /**
     * 获取翻译官Id
     */
    String getTranslatorId();

    /**
     * 创建loading
     */
     void creadLoading();

    /**
     * 获取imMeessageList
     */
    ArrayList<IMMessage> getIMMessages();

    /**
     * 切换到语音
     */
    void changToVoice();

    /**
     * 重新呼叫翻译官
     */
    void recallTraslator();

    /**
     * 设置聊天翻译员信息
     *
     * @param translatorBean 翻译员信息对象
     */
    void setTranslaotInfo(TranslatorInfoBean translatorBean);

    /**
     * 添加item List<IMMessage>
     *
     * @return 添加item的索引
     */
    int addMessageItem(IMMessage message);

    /**
     * 添加系统消息item ( 提示用户无翻译官在线，或网络异常出现系统消息提示)
     */
    void addSystemMessage(IMMessage message);

    /**
     * 更改item
     */
    void changeMessageItem(int position, IMMessage message);

    /**
     * 显示文本与语音切换界面
     */
    void showTextAndVoiceChangeUi();


    /**
     * 切换服务类型
     */
    void changeToIM(OrderType currentShowType);

    /**
     * 跳转到登陆界面
     */
    void goLogin();

    /**
     * 服务结束界面
     */
    void gotoServiceEndUi(HangCallBean hangCallBean);

    /**
     * 服务等待界面
     */
    void changeToCallWaitFragment();

    void showImCallPopuwindow();

    /**
     * 分享消息
     */
    void shareImMessage(ShareBean shareBean);

    /**
     * 展示或隐藏收藏翻译员
     *
     * @param collect true 展示
     */
    void showAndHideCollectTranslator(boolean collect);

    /**
     * 翻译官正在输入
     */
    void onMessageInput();

    /**
     * 翻译官暂停输入
     */
    void onMessagePauseInput(TranslatorInfoBean reListener);


    /**
     * 通知列表更新数据
     */
    void notifyItemChange(int pos);

    /**
     * 展示网络质量
     */
    void changNetQuality(int level);


    /**
     * 初始化数据(初始化页面)
     */
    void initCallData(OrderType orderType);

    /**
     * getSrcLanId and getTarLanId supply the source and target language ids for the call.
     */
    String getSrcLanId();

    String getTarLanId();

    /**
     * Stores on the view whether a hang-up message for an abnormal end should be sent; the flag
     * lives in the implementation, not in the caller.
     */
    void setSendExceptionHangupMessage(boolean sendExceptionHangupMessage);

    /**
     * 显示新消息
     */
    void showNewMessage(MessageType messageType, String message);

    /**
     * 通话异常提示
     */
    void showCallTranslatorError(String msg);

    /**
     * 显示IM消息通知
     */
    void showImMessageNotifycation(String msg);

    /**
     * 退出Activity
     */
    void finishActivity();

    /**
     * getIsMainCall and getIsTelePhone expose boolean call flags held by the view.
     */
    boolean getIsMainCall();

    boolean getIsTelePhone();

    /**
     * 刷新倒计时
     */
    void sartCountDown();

    /**
     * Receives the hang-up text; showDialog decides whether it is presented as a dialog.
     */
    void showPassiveHangupDialog(String text, boolean showDialog);

    OrderType getOrderType();

    boolean isFristContentClickVoiceCall();

    /**
     * Called with the order type for which no package is available.
     */
    void showNoPackageDialog(OrderType orderType);

    /**
     * 显示购买套餐dialog
     */
    void showGoBuyPackage(String title, String conetnt);

    /**
     * 显示购买套餐dialog 通话挂断
     */
    void showGoBuyPackageAndHangup(String title, String conetnt);

    void showTranslaorGetOrder();

    void goArticalWebView(ArticalBean data);

    /**
     * Hides the loading indicator created through creadLoading.
     */
    void dismissLoading();

    /**
     * Reports whether the app is currently in the background.
     */
    boolean getAPPisBackgroup();
}
