/*
 * Gives one database session its own IMMessageDao, built from a private copy of the master's DAO
 * config.
 */
package com.brarilin.tourism.business.im.dao.entity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of the IM database; hands out IMMessageDao.
 */
public class DaoSession extends AbstractDaoSession {

    public final DaoConfig iMMessageDaoConfig;
    public final IMMessageDao iMMessageDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The config is cloned so that each session's identity scope stays separate and does not
        // change the master's shared config.
        iMMessageDaoConfig = daoConfigMap.get(IMMessageDao.class).clone();
        iMMessageDaoConfig.initIdentityScope(type);
        iMMessageDao = new IMMessageDao(iMMessageDaoConfig, this);
        // Registering by entity class lets the generic session methods route IMMessage objects to
        // this DAO.
        registerDao(IMMessage.class, iMMessageDao);
    }

    public IMMessageDao getIMMessageDao() {
        return iMMessageDao;
    }
}
