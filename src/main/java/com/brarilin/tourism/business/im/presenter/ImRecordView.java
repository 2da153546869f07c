/*
 * Callbacks the chat-history screen implements for ImRecordPresenter: it receives loaded messages
 * (null on failure), share data and translator status, and supplies the flow and translator ids
 * the requests use.
 */
package com.brarilin.tourism.business.im.presenter;

import com.brarilin.tourism.business.collection.data.model.ShareBean;
import com.brarilin.tourism.business.im.dao.entity.IMMessage;

import java.util.ArrayList;

/**
 * IM消息记录 View
 */
public interface ImRecordView {
    /**
     * 更新获取到的IM消息
     */
    void updataImMessage(ArrayList<IMMessage> imMessages);

    /**
     * 分享IM消息
     */
    void shareImMessage(ShareBean shareBean);

    /**
     * 展示翻译官状态
     */
    void showTranslatorStatus(String status);

    String getFlowId();

    String getTranslatorId();
}
