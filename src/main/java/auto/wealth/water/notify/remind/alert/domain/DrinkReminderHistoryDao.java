/*
 * Maps DrinkReminderHistory entities to the one-column DRINK_REMINDER_HISTORY table, which stores
 * only a timestamp and has no primary key. The key type is Void. readKey, getKey and
 * updateKeyAfterInsert all return null, and hasKey returns false, so the row id SQLite assigns on
 * insert is never kept on the entity. Binding and reading both use the single timestamp column.
 */
package auto.wealth.water.notify.remind.alert.domain;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DRINK_REMINDER_HISTORY".
*/
public class DrinkReminderHistoryDao extends AbstractDao<DrinkReminderHistory, Void> {

    public static final String TABLENAME = "DRINK_REMINDER_HISTORY";

    /**
     * Properties of entity DrinkReminderHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Timestamp = new Property(0, long.class, "timestamp", false, "TIMESTAMP");
    }


    public DrinkReminderHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public DrinkReminderHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Unlike DRINK_RECORD, TIMESTAMP here is not UNIQUE, so several rows may share one
        // timestamp.
        db.execSQL("CREATE TABLE " + constraint + "\"DRINK_REMINDER_HISTORY\" (" + //
                "\"TIMESTAMP\" INTEGER NOT NULL );"); // 0: timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRINK_REMINDER_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DrinkReminderHistory entity) {
        // Clearing first drops bindings left from an earlier use of the statement; only position
        // 1, the timestamp, is bound.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTimestamp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DrinkReminderHistory entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTimestamp());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public DrinkReminderHistory readEntity(Cursor cursor, int offset) {
        // Builds the entity through its timestamp constructor, reading the column at offset, where
        // this entity's columns start in the cursor.
        DrinkReminderHistory entity = new DrinkReminderHistory( //
            cursor.getLong(offset + 0) // timestamp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DrinkReminderHistory entity, int offset) {
        entity.setTimestamp(cursor.getLong(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(DrinkReminderHistory entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(DrinkReminderHistory entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DrinkReminderHistory entity) {
        // With no key column, no entity from this DAO is ever reported as having a key.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
