/*
 * Maps DrinkRecord entities to the DRINK_RECORD table through greenDAO. The table SQL, property
 * ordinals, statement bindings and cursor reads all use one column order: id, timestamp, type,
 * capacity. A column change must therefore be made in each of them. On insert a null id is left
 * unbound so SQLite assigns one, and updateKeyAfterInsert then writes the new row id back into the
 * entity.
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
 * DAO for table "DRINK_RECORD".
*/
public class DrinkRecordDao extends AbstractDao<DrinkRecord, Long> {

    public static final String TABLENAME = "DRINK_RECORD";

    /**
     * Properties of entity DrinkRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals are the 0-based column positions that readEntity adds to its offset; Id is the
         * primary key, stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Timestamp = new Property(1, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Capacity = new Property(3, int.class, "capacity", false, "CAPACITY");
    }


    public DrinkRecordDao(DaoConfig config) {
        super(config);
    }
    
    public DrinkRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TIMESTAMP is UNIQUE, so inserting a second record with an existing timestamp fails with
        // a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"DRINK_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIMESTAMP\" INTEGER NOT NULL UNIQUE ," + // 1: timestamp
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"CAPACITY\" INTEGER NOT NULL );"); // 3: capacity
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRINK_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DrinkRecord entity) {
        // Statements can be reused across entities, so old bindings are cleared first; otherwise
        // an earlier entity's id could stay bound when this one has none.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based, one above the property ordinal.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTimestamp());
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getCapacity());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DrinkRecord entity) {
        // Same bindings as the Database overload, for the raw Android statement; the two must stay
        // identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTimestamp());
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getCapacity());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DrinkRecord readEntity(Cursor cursor, int offset) {
        DrinkRecord entity = new DrinkRecord();
        // offset is the index of this entity's first column, so the cursor may hold other columns
        // before it.
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DrinkRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimestamp(cursor.getLong(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setCapacity(cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DrinkRecord entity, long rowId) {
        // Stores the id SQLite generated, after which hasKey returns true for this entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DrinkRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DrinkRecord entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
