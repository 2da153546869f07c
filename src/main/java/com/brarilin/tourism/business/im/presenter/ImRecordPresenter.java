/*
 * Drives the chat-history screen by loading stored messages page by page from the local database.
 * It rewrites package messages to the cached package matching the app language, and forwards
 * collect, share and translator-status requests to ImRecordeModelIml. The constructor reads the
 * Chinese and English package lists from preferences once, and getImMessageDatas reuses them, so
 * this instance does not see later preference changes. History loading runs on a background
 * scheduler, while network callbacks arrive on the main thread and either update the ImRecordView
 * or show a toast.
 */
package com.brarilin.tourism.business.im.presenter;

import android.content.Context;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.collection.data.model.ShareBean;
import com.brarilin.tourism.business.im.bean.PackageBean;
import com.brarilin.tourism.business.im.bean.ShareImMessageResultBean;
import com.brarilin.tourism.business.im.bean.TranslatorOnlineStatusResultBean;
import com.brarilin.tourism.business.im.dao.entity.IMMessage;
import com.brarilin.tourism.business.im.model.iml.ImRecordeModelIml;
import com.brarilin.tourism.common.BaseHttpResultBean;
import com.brarilin.tourism.common.logic.RedPointLogic;
import com.test.SchedulerProvider;
import com.test.ValueConsumer;
import com.google.gson.reflect.TypeToken;
import com.test.ObservableMapper;
import com.test.AppHelper;
import io.reactivex.Observable;
import com.test.MainThreadScheduler;
import com.test.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * IM消息记录 Presenter
 */
public class ImRecordPresenter {
    public Context mContext;
    public ImRecordView mImRecordView;
    public ImRecordeModelIml mImRecordeModelIml;

    /**
     * Cached package lists parsed once in initData; either may be null, and the lookup in
     * getImMessageDatas checks for that before iterating.
     */
    public ArrayList<PackageBean> mPackageBeanArrayListZh;
    public ArrayList<PackageBean> mPackageBeanArrayListEn;
    public TeApplication mTeApplication;
    //每次请求的聊天记录条数
    public static final int LIMIT = 50;
    public com.test.JsonParser mGson;

    public ImRecordPresenter(Context context, ImRecordView imRecordView) {
        mContext = context;
        this.mImRecordView = imRecordView;
        mImRecordeModelIml = new ImRecordeModelIml();
        // initData runs after mContext is set because it reads preferences and the application
        // through it.
        initData();
    }

    private void initData() {
        mTeApplication = AppHelper.getTeApplication(mContext);

        mGson = new com.test.JsonParser();
        //读取缓存的套餐列表
        Type type = new TypeToken<ArrayList<PackageBean>>() {
        }.getType();
        // Both cache keys fall back to an empty string when nothing was stored.
        String packgerJsonStrZh = PreferenceHelper.readString(mContext, "service_config", "package_list_zh", "");
        String packgerJsonStrEn = PreferenceHelper.readString(mContext, "service_config", "package_list_en", "");
        // The TypeToken carries the generic ArrayList<PackageBean> type so each element is parsed
        // as a PackageBean.
        mPackageBeanArrayListZh = mGson.fromJson(packgerJsonStrZh, type);
        mPackageBeanArrayListEn = mGson.fromJson(packgerJsonStrEn, type);

    }

    /**
     * 收藏消息
     *
     * @param message 消息对象
     */
    public void collectMessage(IMMessage message) {
        // The flow id is read from the view at call time, not kept by the presenter.
        mImRecordeModelIml.collectMessage(mContext, mImRecordView.getFlowId(), message, new FlexObserver<BaseHttpResultBean>() {
            @Override
            public void onNext(BaseHttpResultBean baseHttpResultBean) {
                // Only a result of 1 counts as success, showing a toast and telling RedPointLogic
                // a collection was made; other results and errors pass silently.
                if (1 == baseHttpResultBean.getResult()) {
                    ToastUtil.showMessage(R.string.im_collect_success);
                    RedPointLogic.getInstance().hasCollect(mContext);
                }
            }

            @Override
            public boolean doInBackground(BaseHttpResultBean baseHttpResultBean) {
                return false;
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 获取消息记录
     */
    public void getImMessageDatas(long timestamp) {
        // The timestamp is the paging cursor passed to the DAO with LIMIT (50). The query and the
        // package rewrite both run inside map on the background scheduler, so the database is not
        // touched on the main thread.
        Observable.just(timestamp).map(new ObservableMapper<Long, ArrayList<IMMessage>>() {
            @Override
            public ArrayList<IMMessage> apply(Long aLong) throws Exception {
                //根据accId与trId转成MD5加密码字符串，作为查询本地会话表的唯一标示(会话记录表主键)
                TeApplication teApplication = AppHelper.getTeApplication(mContext);
                String mineId = teApplication.getUserBean().getUserId();
                // For example, user id "u1" and translator id "t9" give the MD5 of the string
                // "u1t9".
                String conversionId = Utils.getMD5String(mineId + mImRecordView.getTranslatorId());

                ArrayList<IMMessage> imMessages = mImRecordeModelIml.getChatRecordsFromDao(mContext, conversionId, aLong, LIMIT);
                //预先转换套餐消息
                for (IMMessage imMessage : imMessages) {
                    // Type 15 messages hold a PackageBean as JSON in their text content, which is
                    // swapped for the matching entry from the cached list for the app language.
                    if (imMessage.getMessageType() == 15) {
                        String packageMessage = imMessage.getTextContent();
                        PackageBean packageBean = mGson.fromJson(packageMessage, PackageBean.class);
                        // Any app language containing "zh" matches zhId against the Chinese list;
                        // every other language matches enId against the English list.
                        boolean isZh = mTeApplication.getAppLanguage().contains("zh");  //语言为中文
                        PackageBean packageBeanReal = null;
                        if (isZh) {
                            String zhId = packageBean.getZhId();
                            if (null != mPackageBeanArrayListZh) {
                                for (PackageBean packageBean1 : mPackageBeanArrayListZh) {
                                    // The loop does not stop at the first hit, so if several
                                    // cached entries share an id, the last one is used.
                                    if (packageBean1.getZhId().equals(zhId)) {
                                        packageBeanReal = packageBean1;
                                    }
                                }
                            }
                            if (null != packageBeanReal) {
                                imMessage.setTextContent(mGson.toJson(packageBeanReal));
                            }else {
                                // With no match, the original JSON is written back unchanged.
                                imMessage.setTextContent(packageMessage);
                            }
                        } else {
                            String enId = packageBean.getEnId();
                            if (null != mPackageBeanArrayListEn) {
                                for (PackageBean packageBean1 : mPackageBeanArrayListEn) {
                                    if (packageBean1.getEnId().equals(enId)) {
                                        packageBeanReal = packageBean1;
                                    }
                                }
                            }
                            if (null != packageBeanReal) {
                                imMessage.setTextContent(mGson.toJson(packageBeanReal));
                            }else {
                                imMessage.setTextContent(packageMessage);
                            }
                        }
                    }
                }
                return imMessages;
            }
        }).subscribeOn(SchedulerProvider.background())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new ValueConsumer<ArrayList<IMMessage>>() {
                    @Override
                    public void accept(ArrayList<IMMessage> imMessages) throws Exception {
                        // A failure in the query or the parsing is handled by the error
                        // consumer below.
                        mImRecordView.updataImMessage(imMessages);
                    }
                }, new ValueConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On any failure the view receives null instead of a list, so
                        // updataImMessage must treat null as the error case.
                        mImRecordView.updataImMessage(null);
                    }
                });
    }

    /**
     * 获取翻译官状态
     */
    public void getTranslatorOnlineStatus() {
        // The translator id is read from the view when the request starts.
        String translatorId = mImRecordView.getTranslatorId();
        mImRecordeModelIml.getTranslatorOnlineStatus(mContext, translatorId, new FlexObserver<TranslatorOnlineStatusResultBean>() {
            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(R.string.common_net_busy);
            }

            @Override
            public void onNext(TranslatorOnlineStatusResultBean translatorOnlineStatusResultBean) {
                // Result 1 shows the status string from the response data; any other result toasts
                // the server's message, and a network error toasts the generic busy text.
                if (1 == translatorOnlineStatusResultBean.getResult()) {
                    mImRecordView.showTranslatorStatus(translatorOnlineStatusResultBean.getData().getTranslatorStatus());
                } else {
                    ToastUtil.showMessage(translatorOnlineStatusResultBean.getMsg());
                }
            }

            @Override
            public boolean doInBackground(TranslatorOnlineStatusResultBean translatorOnlineStatusResultBean) {
                return false;
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 分享消息
     */
    public void shareMessage(IMMessage message) {
        mImRecordeModelIml.shareMessage(mContext, mImRecordView.getFlowId(), mImRecordView.getTranslatorId(), message, new FlexObserver<ShareImMessageResultBean>() {
            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(R.string.common_net_busy);
            }

            @Override
            public void onNext(ShareImMessageResultBean shareImMessageResultBean) {
                // On success the returned ShareBean goes straight to the view; failures are
                // reported the same way as in getTranslatorOnlineStatus.
                if (1 == shareImMessageResultBean.getResult()) {
                    ShareBean shareBean = shareImMessageResultBean.getData();
                    mImRecordView.shareImMessage(shareBean);
                } else {
                    ToastUtil.showMessage(shareImMessageResultBean.getMsg());
                }
            }

            @Override
            public boolean doInBackground(ShareImMessageResultBean shareImMessageResultBean) {
                return false;
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
