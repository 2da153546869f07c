/*
 * Declares the chat data operations. The network calls take a Context and hand their result to a
 * FlexObserver typed to the expected response bean. The two dao methods take an IMMessage and
 * neither return a value nor take an observer. Request values such as times, counts and flags are
 * passed as strings rather than numbers, so callers format them before the call.
 */
package com.brarilin.tourism.business.im.model;

import android.content.Context;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.iolht.bean.ConversationInfo;
import com.brarilin.tourism.business.im.bean.CallBillingResultBean;
import com.brarilin.tourism.business.im.bean.CollectTranslatorResultBean;
import com.brarilin.tourism.business.im.bean.HangCallResult;
import com.brarilin.tourism.business.im.bean.QueryMyCoinResultBean;
import com.brarilin.tourism.business.im.dao.entity.IMMessage;
import com.brarilin.tourism.common.BaseHttpResultBean;
import com.brarilin.tourism.common.basecall.bean.OrderType;

/**
 * Desc IM
 */
public interface ImModel {
    void requestHasCollectTransltor(Context ctx, String serverId, FlexObserver<CollectTranslatorResultBean> ob);

    void collectTranslator(Context ctx, String serverId, String isCollect, FlexObserver<BaseHttpResultBean> ob);

    void commitFristContent(Context ctx, String serverId, String content, FlexObserver<BaseHttpResultBean> ob);

    /**
     * Neither dao method reports success or failure through its signature, so callers cannot learn
     * the outcome from the call itself.
     */
    void daoAddMessage(Context ctx, IMMessage iMMessage);

    void daoUpdateMessage(Context ctx, IMMessage iMMessage);

    void collectMessage(Context ctx, String serviceId, IMMessage iMMessage, FlexObserver<BaseHttpResultBean> ob);

    void checkPackge(Context ctx, OrderType orderType, String serverId, FlexObserver<QueryMyCoinResultBean> ob);

    void teServiceHangeup(Context ctx, ConversationInfo conversationInfo, FlexObserver<HangCallResult> ob);

    /**
     * Every argument except the context, order type and observer is a string, including the start
     * and end times and watchcount.
     */
    void startCall(Context ctx,
                   String applyId,
                   String startTime,
                   String endTime,
                   String watchcount,
                   OrderType orderType,
                   String serviceId,
                   String mediaSource,
                   String callType,
                   FlexObserver<CallBillingResultBean> ob);

    /**
     * Takes the same leading fields as startCall without watchcount, adds action, delay, counts,
     * charge times, status and message id, and returns the same CallBillingResultBean type.
     */
    void itemBilling(Context ctx,
                     String applyId,
                     String startTime,
                     String endTime,
                     OrderType orderType,
                     String serviceId,
                     String mediaSource,
                     String action,
                     String delay,
                     String callType,
                     String successCount,
                     String chargetime,
                     String persentChargetime,
                     String status,
                     String messageId,
                     FlexObserver<CallBillingResultBean> ob);

    void addShakeTime(Context ctx, FlexObserver<BaseHttpResultBean> ob);

    /**
     * Also delivers a CallBillingResultBean, so one observer type can handle startCall,
     * itemBilling and this call.
     */
    void serviceChangeToVoice(Context ctx,
                              String applyId,
                              String serviceId,
                              String action,
                              String mediaSource,
                              FlexObserver<CallBillingResultBean> ob);
}
