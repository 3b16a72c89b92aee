/*
 * A greenDAO session that owns the one DAO used for ImgObj rows. The constructor takes that DAO's
 * config from the map, clones it, gives it an identity scope of the given type, and registers the
 * new DAO for ImgObj. clear empties only that identity scope, which drops cached entity instances.
 */
package com.norlevo.model;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig imgObjDaoConfig;

    private final ImgObjDao imgObjDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set here out of the shared config in the map.
        imgObjDaoConfig = daoConfigMap.get(ImgObjDao.class).clone();
        imgObjDaoConfig.initIdentityScope(type);

        imgObjDao = new ImgObjDao(imgObjDaoConfig, this);

        registerDao(ImgObj.class, imgObjDao);
    }
    
    public void clear() {
        imgObjDaoConfig.getIdentityScope().clear();
    }

    public ImgObjDao getImgObjDao() {
        return imgObjDao;
    }

}
