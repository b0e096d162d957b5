/*
 * Gathers every DAO of a greenDAO session into a map keyed by DAO class when the bootstrap wrapper
 * initializes, so callers can fetch a DAO by its class. Subclasses must assign mDaoSession inside
 * initializeGreenDaoSession, because initialize reads it immediately afterwards.
 */
package org.jalbetor.market.framework.dao;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.jalbetor.market.framework.bootstrap.BootstrapWrapper;

public abstract class BootstrapDaoSupport extends BootstrapWrapper {

    protected Map<Class<? extends AbstractDao>, AbstractDao> mDaoMapper = new ConcurrentHashMap<>();

    protected AbstractDaoSession mDaoSession;

    protected abstract void initializeGreenDaoSession();

    @SuppressWarnings("all")
    @Override
    protected void initialize() {
        super.initialize();
        initializeGreenDaoSession();
        for (AbstractDao dao : mDaoSession.getAllDaos()) {
            mDaoMapper.put(dao.getClass(), dao);
        }
    }

    /**
     * Returns null when no DAO of exactly that class was registered; the cast to T is unchecked,
     * so a wrong type fails where the caller uses the result.
     */
    public <T extends AbstractDao> T getDao(Class<?> clazz){
        return (T) mDaoMapper.get(clazz);

    }

}
