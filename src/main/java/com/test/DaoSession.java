/*
 * greenDAO session that owns a single DAO, which serves IolMessage rows.
 */
package com.test;

import com.brarilin.iolht.core.IolMessageDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * greenDAO session of the SDK's message database (MessageDaoMaster, table IOL_MESSAGE).
 */
public class DaoSession extends AbstractDaoSession {

    public final DaoConfig messageDaoConfig;
    public final IolMessageDao messageDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The config is cloned so the identity scope set up next belongs to this session alone and
        // the shared map entry stays untouched. A map without an IolMessageDao entry throws a
        // NullPointerException here.
        messageDaoConfig = daoConfigMap.get(IolMessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);
        messageDao = new IolMessageDao(messageDaoConfig, this);
        // Registering links the IolMessage entity class to this DAO, so the session's generic
        // entity methods reach it.
        registerDao(IolMessage.class, messageDao);
    }

    public IolMessageDao getMessageDao() {
        return messageDao;
    }
}
