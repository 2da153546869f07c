/*
 * Keeps a greenDAO-backed SQLite store of chat messages behind a shared access point. The first
 * getInstance call runs the constructor, which opens the database through MyOpenHelper and keeps
 * one DaoSession. Every other method goes through that session to insert, update, look up, page or
 * delete IMMessage rows. Paging in getUserMessage fetches newest-first below a time bound, then
 * reverses the page into oldest-first order.
 */
package com.brarilin.tourism.business.im.dao.manager;

import android.content.Context;

import com.brarilin.tourism.business.im.dao.entity.DaoMaster;
import com.brarilin.tourism.business.im.dao.entity.DaoSession;
import com.brarilin.tourism.business.im.dao.entity.IMMessage;
import com.brarilin.tourism.business.im.dao.entity.IMMessageDao;
import com.brarilin.tourism.business.im.dao.util.MyOpenHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.query.QueryBuilder;

public class GreenDaoManager {
    //单利管理greenDao
    public static GreenDaoManager mGreenDaoManager;
    public Context mContext;
    /**
     * Created once in initGreenDAO during construction, so it is ready before any other method can
     * run.
     */
    public DaoSession daoSession;

    public static final String dbName = "iol8_te";

    /**
     * Opens the database at once, so building the manager does disk I/O.
     */
    public GreenDaoManager(Context context) {
        this.mContext = context;

        initGreenDAO();
    }

    public static GreenDaoManager getInstance(Context context) {

        // The unlocked check skips the lock once an instance exists. The inner check stops two
        // threads that both saw null from each building a manager. Only the context from the first
        // call is kept; later contexts are ignored.
        if (mGreenDaoManager == null) {
            synchronized (GreenDaoManager.class) {
                if (mGreenDaoManager == null) {
                    mGreenDaoManager = new GreenDaoManager(context);
                }
            }
        }

        return mGreenDaoManager;
    }


    private void initGreenDAO() {
        // getWritableDb creates the file and tables on first use, and MyOpenHelper leaves existing
        // tables untouched on a version change.
        DatabaseOpenHelper helper = new MyOpenHelper(mContext,
                dbName, null);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
        daoSession = daoMaster.newSession();

    }

    /**
     * 添加内容
     *
     * @param message
     */
    public void addIMMessage(IMMessage message) {
        // A plain insert, not insert-or-replace; queryHasIMMessage can check for an existing row
        // first.
        daoSession.getIMMessageDao().insert(message);
    }


    /**
     * 清空历史消息记录某个用户
     */
    public boolean clearUserHostry(String chatId) {

        IMMessageDao operationBeanDao = daoSession.getIMMessageDao();

        QueryBuilder<IMMessage> builder = operationBeanDao.queryBuilder().where(IMMessageDao.Properties.ChatId.eq(chatId));

        // Loads the whole chat into memory before deleting.
        List<IMMessage> list1 = builder.build().list();

        if (list1 != null && list1.size() > 0) {
            for (IMMessage operationBean : list1) {
                // Deletes each row one statement at a time, with the message ID as the key.
                // Returns true when at least one row matched, and false for an unknown or empty
                // chat.
                operationBeanDao.deleteByKey(operationBean.getMessageID());
            }

            return true;
        } else {

            return false;
        }

    }


    /**
     * 查询所有的消息
     *
     * @return
     */
    public List<IMMessage> getAllMessage() {
        // Returns the whole table with no order or limit.
        List<IMMessage> list = daoSession.getIMMessageDao().queryBuilder().list();
        return list;
    }

    /**
     * 查询某个会话中早于 creatTime 的消息，最多 pagerNum 条，按时间正序返回
     * String chatId  会话 id  int pagerNum  条数  long creatTime  时间上限
     */
    public List<IMMessage> getUserMessage(String chatId, int pagerNum, long creatTime) {

        // Example: with pagerNum 20 and creatTime T, this returns up to 20 messages timed strictly
        // before T, excluding type 14, newest first. Passing the oldest returned time as the next
        // creatTime pages further back without repeating it.
        List<IMMessage> list = daoSession.getIMMessageDao().queryBuilder()
                .where(IMMessageDao.Properties.ChatId.eq(chatId), IMMessageDao.Properties.MessageType.notEq(14),
                        IMMessageDao.Properties.CreatTime.lt(creatTime))//查询条件
                .limit(pagerNum)
                .orderDesc(IMMessageDao.Properties.CreatTime)
                .build().list();

        List<IMMessage> list1 = new ArrayList<>();
        if (null != list && list.size() > 0) {
            // Walks backwards so list1 runs from oldest to newest.
            for (int i = list.size() - 1; i >= 0; --i) {
                IMMessage imMessage = list.get(i);
                // Sets the send state only on the returned objects; the rows stay unchanged unless
                // updateIMMessage is called.
                imMessage.setSendState(1);
                list1.add(imMessage);
            }

        }


        return list1;
    }


    /**
     * 查看某条消息是否存在
     */
    public boolean queryHasIMMessage(IMMessage iMMessage) {
        // Matches on the message ID alone, so any other fields of the argument are ignored.
        QueryBuilder<IMMessage> builder = daoSession.getIMMessageDao().queryBuilder().where(IMMessageDao.Properties.MessageID.eq(iMMessage.getMessageID()));

        List<IMMessage> list2 = builder.build().list();
        if (null != list2 && list2.size() > 0) {
            return true;

        } else {
            return false;


        }

    }


    /**
     * 更新Message
     */
    public void updateIMMessage(IMMessage message) {
        // greenDAO matches the row by the entity's primary key.
        daoSession.getIMMessageDao().update(message);

    }


}
