/*
 * Maps PoiRecord objects to rows of a sixteen-column SQLite table through greenDAO's AbstractDao.
 * The Properties ordinals, the createTable column list, the 1-based bind indexes in both
 * bindValues overloads and the readEntity cursor offsets all share one column order. AbstractDao
 * calls bindValues to fill insert and update statements and readEntity to build or refill entities
 * from a cursor row. After an insert it calls updateKeyAfterInsert to write the new row id back.
 * Several columns are filled from getters whose names differ from the column names, so the pairing
 * shown in bindValues and readEntity is the reference when changing either side.
 */
package com.sdk.draritix.data.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import ef0.PoiRecord;

import ke0.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "tbl_poi_data_base_entity_for_rec2".
 */
public class DrariTixLibDataBaseEntityForRecNewDao extends AbstractDao<PoiRecord, Long> {

    /**
     * Must equal the quoted table name that createTable and dropTable write out literally; neither
     * of them reads this constant.
     */
    public static final String TABLENAME = "tbl_poi_data_base_entity_for_rec2";

    /**
     * Properties of entity PoiRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, property name, primary-key flag and column name.
         * The ordinal is the cursor offset used in readEntity and one less than the bind index, so
         * Rec_id at 10 binds at 11.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Poi_id = new Property(1, String.class, "poi_id", false, "poi_id");
        public final static Property Displayname = new Property(2, String.class, "displayname", false, "displayname");
        public final static Property Address = new Property(3, String.class, "address", false, "address");
        public final static Property City_id = new Property(4, int.class, "city_id", false, "city_id");
        public final static Property SaveTime = new Property(5, long.class, "saveTime", false, "save_time");
        public final static Property User_id = new Property(6, String.class, "user_id", false, "user_id");
        public final static Property AddressType = new Property(7, int.class, "addressType", false, "address_type");
        public final static Property City_name = new Property(8, String.class, "city_name", false, "city_name");
        /**
         * The first nine columns have the same layout as tbl_poi_data_base_entity_for_rec. From
         * ordinal 9 on, this table has business_id and six more columns where the other table has
         * poi_key.
         */
        public final static Property Business_id = new Property(9, String.class, "business_id", false, "business_id");
        public final static Property Rec_id = new Property(10, String.class, "rec_id", false, "rec_id");
        /**
         * Status at ordinal 11 and Param1 at ordinal 14 are ints on NOT NULL columns, so they are
         * always bound and read without an isNull check.
         */
        public final static Property Status = new Property(11, int.class, "status", false, "status");
        public final static Property Lang = new Property(12, String.class, "lang", false, "lang");
        public final static Property Rpc_content = new Property(13, String.class, "rpc_content", false, "rpc_content");
        public final static Property Param1 = new Property(14, int.class, "param1", false, "param1");
        public final static Property Param2 = new Property(15, String.class, "param2", false, "param2");
    }


    public DrariTixLibDataBaseEntityForRecNewDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also hands the DaoSession to AbstractDao; the one-argument constructor builds the DAO
     * without a session.
     */
    public DrariTixLibDataBaseEntityForRecNewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement is a no-op on an existing table; with false SQLite
        // raises an error if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Inserting _id as NULL makes SQLite assign the next AUTOINCREMENT row id, which
        // updateKeyAfterInsert then copies onto the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"tbl_poi_data_base_entity_for_rec2\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"poi_id\" TEXT," + // 1: poi_id
                "\"displayname\" TEXT," + // 2: displayname
                "\"address\" TEXT," + // 3: address
                "\"city_id\" INTEGER NOT NULL ," + // 4: city_id
                "\"save_time\" INTEGER NOT NULL ," + // 5: saveTime
                "\"user_id\" TEXT," + // 6: user_id
                "\"address_type\" INTEGER NOT NULL ," + // 7: addressType
                "\"city_name\" TEXT," + // 8: city_name
                "\"business_id\" TEXT," + // 9: business_id
                "\"rec_id\" TEXT," + // 10: rec_id
                "\"status\" INTEGER NOT NULL ," + // 11: status
                "\"lang\" TEXT," + // 12: lang
                "\"rpc_content\" TEXT," + // 13: rpc_content
                "\"param1\" INTEGER NOT NULL ," + // 14: param1
                "\"param2\" TEXT);"); // 15: param2
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tbl_poi_data_base_entity_for_rec2\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, PoiRecord entity) {
        // Clearing first resets every parameter to NULL, so each nullable field skipped below is
        // stored as NULL and not as a value from an earlier bind on the same statement.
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

        // displayname is filled from getPoiName and user_id from getCaller, and readEntity reads
        // them back through setPoiName and setCaller.
        String displayname = entity.getPoiName();
        if (displayname != null) {
            stmt.bindString(3, displayname);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
        // City id, time and type are primitives bound on every call, matching their NOT NULL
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

        // business_id is written from getScene and read back with setScene.
        String business_id = entity.getScene();
        if (business_id != null) {
            stmt.bindString(10, business_id);
        }

        String rec_id = entity.getRecId();
        if (rec_id != null) {
            stmt.bindString(11, rec_id);
        }
        // Bind index 12 is column 11, status, which is filled from getRecSwitch; readEntity reads
        // offset 11 back into setRecSwitch.
        stmt.bindLong(12, entity.getRecSwitch());

        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(13, lang);
        }

        // rpc_content holds getPoiJson and param2 holds getExtra.
        String rpc_content = entity.getPoiJson();
        if (rpc_content != null) {
            stmt.bindString(14, rpc_content);
        }
        // Bind index 15 is column 14, param1, which holds getStatus. The entity's status is
        // therefore stored in param1, and readEntity reads offset 14 back into setStatus.
        stmt.bindLong(15, entity.getStatus());

        String param2 = entity.getExtra();
        if (param2 != null) {
            stmt.bindString(16, param2);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for a plain Android SQLiteStatement.
     * Both must keep identical indexes and getters, or the two write paths would store different
     * values.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, PoiRecord entity) {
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

        String business_id = entity.getScene();
        if (business_id != null) {
            stmt.bindString(10, business_id);
        }

        String rec_id = entity.getRecId();
        if (rec_id != null) {
            stmt.bindString(11, rec_id);
        }
        stmt.bindLong(12, entity.getRecSwitch());

        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(13, lang);
        }

        String rpc_content = entity.getPoiJson();
        if (rpc_content != null) {
            stmt.bindString(14, rpc_content);
        }
        stmt.bindLong(15, entity.getStatus());

        String param2 = entity.getExtra();
        if (param2 != null) {
            stmt.bindString(16, param2);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor row. A NULL _id yields null, not
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public PoiRecord readEntity(Cursor cursor, int offset) {
        // Arguments follow column order from offset plus 0 to offset plus 15; for example, with
        // offset 0, rec_id comes from column 10 and param2 from column 15.
        PoiRecord entity = new PoiRecord(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // poi_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // displayname
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // address
                cursor.getInt(offset + 4), // city_id
                cursor.getLong(offset + 5), // saveTime
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // user_id
                cursor.getInt(offset + 7), // addressType
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // city_name
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // business_id
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // rec_id
                cursor.getInt(offset + 11), // status
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // lang
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // rpc_content
                cursor.getInt(offset + 14), // param1
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // param2
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, PoiRecord entity, int offset) {
        // Refills an existing entity in place with the same column-to-setter pairing used by
        // bindValues.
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
        entity.setRecId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Offset 11 is the status column and feeds setRecSwitch, while offset 14 is param1 and
        // feeds setStatus, mirroring bind indexes 12 and 15.
        entity.setRecSwitch(cursor.getInt(offset + 11));
        entity.setLang(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPoiJson(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStatus(cursor.getInt(offset + 14));
        entity.setExtra(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Long updateKeyAfterInsert(PoiRecord entity, long rowId) {
        // Stores the row id SQLite assigned on the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(PoiRecord entity) {
        // Calls getId directly, so the entity must not be null here, unlike in getKey.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(PoiRecord entity) {
        // Returns null both for a null entity and for one that has no id yet.
        if (entity != null) {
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
        // Always true, telling AbstractDao that PoiRecord entities can be changed in place through
        // their setters.
        return true;
    }

}
