/*
 * Builds the database session that owns the two DAOs, one for drink records and one for reminder
 * history. For each DAO the constructor clones the shared config from the map, attaches an
 * identity scope of the given type, builds the DAO on that copy and registers it under its entity
 * class.
 */
package auto.wealth.water.notify.remind.alert.domain;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DrinkRecordDao drinkRecordDao;
    private final DrinkReminderHistoryDao drinkReminderHistoryDao;

    private final DaoConfig drinkRecordDaoConfig;
    private final DaoConfig drinkReminderHistoryDaoConfig;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity cache and leaves the map's entries
        // untouched; if the map lacks either DAO class, get returns null and this line throws
        // NullPointerException.
        drinkRecordDaoConfig = daoConfigMap.get(DrinkRecordDao.class).clone();
        drinkRecordDaoConfig.initIdentityScope(type);

        drinkReminderHistoryDaoConfig = daoConfigMap.get(DrinkReminderHistoryDao.class).clone();
        drinkReminderHistoryDaoConfig.initIdentityScope(type);

        drinkRecordDao = new DrinkRecordDao(drinkRecordDaoConfig, this);
        drinkReminderHistoryDao = new DrinkReminderHistoryDao(drinkReminderHistoryDaoConfig, this);

        // Maps each entity class to its DAO so the session's generic entity operations find the
        // right one.
        registerDao(DrinkRecord.class, drinkRecordDao);
        registerDao(DrinkReminderHistory.class, drinkReminderHistoryDao);
    }
    
    /**
     * Empties both identity caches, so later loads build objects from the rows instead of
     * returning cached ones.
     */
    public void clear() {
        drinkRecordDaoConfig.clearIdentityScope();
        drinkReminderHistoryDaoConfig.clearIdentityScope();
    }

    public DrinkRecordDao getDrinkRecordDao() {
        return drinkRecordDao;
    }

    public DrinkReminderHistoryDao getDrinkReminderHistoryDao() {
        return drinkReminderHistoryDao;
    }

}
