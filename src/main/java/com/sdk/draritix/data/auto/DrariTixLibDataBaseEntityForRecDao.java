/*
 * Maps SimplePoiRecord objects to rows of one SQLite table through greenDAO's AbstractDao. Several
 * places follow the same ten-column order: the Properties ordinals, the column list in
 * createTable, the 1-based bind indexes in both bindValues overloads and the cursor offsets in
 * both readEntity methods. AbstractDao calls bindValues to fill an insert or update statement, and
 * readEntity to build or refill an entity from a cursor row. After an insert it calls
 * updateKeyAfterInsert to store the new row id. Adding or reordering a column means changing every
 * one of these places together.
 */
package com.sdk.draritix.data.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import ef0.SimplePoiRecord;

import ke0.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "tbl_poi_data_base_entity_for_rec".
 */
public class DrariTixLibDataBaseEntityForRecDao extends AbstractDao<SimplePoiRecord, Long> {

    /**
     * Must equal the quoted table name that createTable and dropTable write out literally, since
     * neither of them reads this constant.
     */
    public static final String TABLENAME = "tbl_poi_data_base_entity_for_rec";

    /**
     * Properties of entity SimplePoiRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, property name, primary-key flag and column name.
         * The ordinal is the column's position in createTable and the offset added in readEntity,
         * and the bind index is the ordinal plus one, so Id at 0 binds at 1 and SaveTime at 5
         * binds at 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Poi_id = new Property(1, String.class, "poi_id", false, "poi_id");
        public final static Property Displayname = new Property(2, String.class, "displayname", false, "displayname");
        public final static Property Address = new Property(3, String.class, "address", false, "address");
        /**
         * City_id, SaveTime and AddressType are primitives on NOT NULL columns, which is why
         * readEntity reads them without an isNull check.
         */
        public final static Property City_id = new Property(4, int.class, "city_id", false, "city_id");
        public final static Property SaveTime = new Property(5, long.class, "saveTime", false, "save_time");
        public final static Property User_id = new Property(6, String.class, "user_id", false, "user_id");
        public final static Property AddressType = new Property(7, int.class, "addressType", false, "address_type");
        public final static Property City_name = new Property(8, String.class, "city_name", false, "city_name");
        public final static Property Poi_key = new Property(9, String.class, "poi_key", false, "poi_key");
    }


    public DrariTixLibDataBaseEntityForRecDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also hands the DaoSession to AbstractDao; the one-argument constructor builds the DAO
     * without a session.
     */
    public DrariTixLibDataBaseEntityForRecDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement is a no-op on an existing table; with false SQLite
        // raises an error if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, inserting it as NULL makes SQLite
        // assign the next row id, which updateKeyAfterInsert then stores on the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"tbl_poi_data_base_entity_for_rec\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"poi_id\" TEXT," + // 1: poi_id
                "\"displayname\" TEXT," + // 2: displayname
                "\"address\" TEXT," + // 3: address
                "\"city_id\" INTEGER NOT NULL ," + // 4: city_id
                "\"save_time\" INTEGER NOT NULL ," + // 5: saveTime
                "\"user_id\" TEXT," + // 6: user_id
                "\"address_type\" INTEGER NOT NULL ," + // 7: addressType
                "\"city_name\" TEXT," + // 8: city_name
                "\"poi_key\" TEXT);"); // 9: poi_key
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tbl_poi_data_base_entity_for_rec\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, SimplePoiRecord entity) {
        // Clearing first resets every parameter to NULL, so a nullable field skipped below is
        // written as NULL and not as a value left from an earlier bind on the same statement.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, which lets SQLite generate the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String poi_id = entity.getPoiId();
        if (poi_id != null) {
            stmt.bindString(2, poi_id);
        }
 
        // Column and getter names differ here: displayname is filled from getPoiName, user_id from
        // getCaller and poi_key from getScene, and readEntity uses the matching setters.
        String displayname = entity.getPoiName();
        if (displayname != null) {
            stmt.bindString(3, displayname);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
        // City id, time and type are primitives and are bound every time, matching their NOT NULL
        // columns.
        stmt.bindLong(5, entity.getCityId());
        stmt.bindLong(6, entity.getTime());
 
        String user_id = entity.getCaller();
        if (user_id != null) {
            stmt.bindString(7, user_id);
        }
        stmt.bindLong(8, entity.getType());
 
        String city_name = entity.getCityName();
        if (city_name != null) {
            stmt.bindString(9, city_name);
        }
 
        String poi_key = entity.getScene();
        if (poi_key != null) {
            stmt.bindString(10, poi_key);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for a plain Android SQLiteStatement.
     * Both must keep identical indexes and getters, or rows written through one path would differ
     * from rows written through the other.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, SimplePoiRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String poi_id = entity.getPoiId();
        if (poi_id != null) {
            stmt.bindString(2, poi_id);
        }
 
        String displayname = entity.getPoiName();
        if (displayname != null) {
            stmt.bindString(3, displayname);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
        stmt.bindLong(5, entity.getCityId());
        stmt.bindLong(6, entity.getTime());
 
        String user_id = entity.getCaller();
        if (user_id != null) {
            stmt.bindString(7, user_id);
        }
        stmt.bindLong(8, entity.getType());
 
        String city_name = entity.getCityName();
        if (city_name != null) {
            stmt.bindString(9, city_name);
        }
 
        String poi_key = entity.getScene();
        if (poi_key != null) {
            stmt.bindString(10, poi_key);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so with offset 0 the key
        // is column 0. A NULL _id yields null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * @inheritdoc
     */
    @Override
    public SimplePoiRecord readEntity(Cursor cursor, int offset) {
        // Arguments follow column order from offset plus 0 to offset plus 9; for example, with
        // offset 3 the address is read from column 6.
        SimplePoiRecord entity = new SimplePoiRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // poi_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // displayname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // address
            cursor.getInt(offset + 4), // city_id
            cursor.getLong(offset + 5), // saveTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // user_id
            cursor.getInt(offset + 7), // addressType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // city_name
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // poi_key
        );
        return entity;
    }
     
    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, SimplePoiRecord entity, int offset) {
        // Refills an existing entity in place, using the same column-to-setter mapping as the
        // constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPoiId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPoiName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCityId(cursor.getInt(offset + 4));
        entity.setTime(cursor.getLong(offset + 5));
        entity.setCaller(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.getInt(offset + 7));
        entity.setCityName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setScene(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /**
     * @inheritdoc
     */
    @Override
    public final Long updateKeyAfterInsert(SimplePoiRecord entity, long rowId) {
        // Copies the row id SQLite assigned back onto the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(SimplePoiRecord entity) {
        // Calls getId directly, so the entity must not be null here, unlike in getKey.
        return entity.getId() != null;
    }
    
    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(SimplePoiRecord entity) {
        // Returns null both for a null entity and for one that has no id yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override    
    public final boolean isEntityUpdateable() {
        // Always true, telling AbstractDao that SimplePoiRecord entities can be changed in place
        // through their setters.
        return true;
    }
    
}
