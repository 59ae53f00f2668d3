/*
 * Maps cached places between PoiDataBaseEntity objects and the poi_data_base_entity table for
 * greenDAO. createTable fixes fifteen columns and Properties names them by ordinal. Both
 * bindValues overloads write an entity into a statement by 1-based index in that same order, and
 * readEntity reads a row back by cursor offset plus ordinal. After an insert, greenDAO calls
 * updateKeyAfterInsert so the entity carries its new row id, which getKey and hasKey then report.
 * A column added or moved has to change createTable, Properties, both bindValues and readEntity
 * together.
 */
package com.sdk.address.address.storage.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

import je0.PoiDataBaseEntity;
import ke0.DaoSession;

/** DAO for table "poi_data_base_entity": the POI selector's cached places. */
public class PoiDataBaseEntityDao extends AbstractDao<PoiDataBaseEntity, Long> {

    public static final String TABLENAME = "poi_data_base_entity";

    /** The columns, by ordinal, as createTable lays them out. */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, marked by the true flag; its column _id is the one readKey
         * and updateKeyAfterInsert handle.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Poi_id = new Property(1, String.class, "poiId", false, "poi_id");
        public final static Property Displayname = new Property(2, String.class, "displayName", false, "displayname");
        public final static Property Address = new Property(3, String.class, "address", false, "address");
        public final static Property Address_all = new Property(4, String.class, "addressAll", false, "address_all");
        public final static Property Full_name = new Property(5, String.class, "fullName", false, "full_name");
        public final static Property Request_city_id = new Property(6, int.class, "cityId", false, "request_city_id");
        public final static Property City_name = new Property(7, String.class, "cityName", false, "city_name");
        /**
         * This property's name is rating, so the lat column is written from getRating and read
         * back into setRating; queries on that column go through this constant.
         */
        public final static Property Lat = new Property(8, double.class, "rating", false, "lat");
        public final static Property Lng = new Property(9, double.class, "lng", false, "lng");
        public final static Property Coordinate_type = new Property(10, String.class, "title", false, "coordinate_type");
        public final static Property Search_id = new Property(11, String.class, "searchId", false, "search_id");
        public final static Property AddressType = new Property(12, int.class, "sortOrder", false, "address_type");
        public final static Property Phone_num = new Property(13, String.class, "remark", false, "phone_num");
        public final static Property Save_end_time = new Property(14, long.class, "createTime", false, "save_end_time");
    }

    public PoiDataBaseEntityDao(DaoConfig config) {
        super(config);
    }

    public PoiDataBaseEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement gets IF NOT EXISTS, so running it on a database that
     * already has the table does nothing instead of failing. AUTOINCREMENT on _id makes SQLite
     * never hand out an id used before, even after rows are deleted. The NOT NULL columns are
     * exactly the ones bound from primitives, which are always bound.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"poi_data_base_entity\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"poi_id\" TEXT," +
                "\"displayname\" TEXT," +
                "\"address\" TEXT," +
                "\"address_all\" TEXT," +
                "\"full_name\" TEXT," +
                "\"request_city_id\" INTEGER NOT NULL ," +
                "\"city_name\" TEXT," +
                "\"lat\" REAL NOT NULL ," +
                "\"lng\" REAL NOT NULL ," +
                "\"coordinate_type\" TEXT," +
                "\"search_id\" TEXT," +
                "\"address_type\" INTEGER NOT NULL ," +
                "\"phone_num\" TEXT," +
                "\"save_end_time\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"poi_data_base_entity\"");
    }

    /**
     * Binds an entity for greenDAO's insert and update statements through its database wrapper;
     * each index is the ordinal plus one, so _id is 1 and save_end_time is 15.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PoiDataBaseEntity entity) {
        // Statements are reused, so clearing first makes a null field land as NULL rather than
        // keep the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound, so an insert stores NULL in _id and SQLite picks the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.getPoiId());
        bindString(stmt, 3, entity.getDisplayName());
        bindString(stmt, 4, entity.getAddress());
        bindString(stmt, 5, entity.getAddressAll());
        bindString(stmt, 6, entity.getFullName());
        stmt.bindLong(7, entity.getCityId());
        bindString(stmt, 8, entity.getCityName());
        stmt.bindDouble(9, entity.getRating());
        stmt.bindDouble(10, entity.getLng());
        bindString(stmt, 11, entity.getTitle());
        bindString(stmt, 12, entity.getSearchId());
        stmt.bindLong(13, entity.getSortOrder());
        bindString(stmt, 14, entity.getRemark());
        stmt.bindLong(15, entity.getCreateTime());
    }

    /**
     * The same binding for a plain android SQLiteStatement; it must stay index for index with the
     * overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PoiDataBaseEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The five texts take indices 2 to 6, element i going to 2 + i: getFullName at i = 4 binds
        // index 6. A null one stays unbound and so is stored as NULL.
        String[] texts = {entity.getPoiId(), entity.getDisplayName(), entity.getAddress(), entity.getAddressAll(), entity.getFullName()};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(2 + i, texts[i]);
            }
        }
        stmt.bindLong(7, entity.getCityId());
        if (entity.getCityName() != null) {
            stmt.bindString(8, entity.getCityName());
        }
        stmt.bindDouble(9, entity.getRating());
        stmt.bindDouble(10, entity.getLng());
        if (entity.getTitle() != null) {
            stmt.bindString(11, entity.getTitle());
        }
        if (entity.getSearchId() != null) {
            stmt.bindString(12, entity.getSearchId());
        }
        stmt.bindLong(13, entity.getSortOrder());
        if (entity.getRemark() != null) {
            stmt.bindString(14, entity.getRemark());
        }
        stmt.bindLong(15, entity.getCreateTime());
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    /**
     * The key is the first of the entity's columns, at offset; a NULL _id gives null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public PoiDataBaseEntity readEntity(Cursor cursor, int offset) {
        PoiDataBaseEntity entity = new PoiDataBaseEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * offset is where this entity's columns start in the cursor, 0 for a plain query; with offset
     * 3, poi_id is read from column 4 and save_end_time from column 17.
     */
    @Override
    public void readEntity(Cursor cursor, PoiDataBaseEntity entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setPoiId(text(cursor, offset + 1));
        entity.setDisplayName(text(cursor, offset + 2));
        entity.setAddress(text(cursor, offset + 3));
        entity.setAddressAll(text(cursor, offset + 4));
        entity.setFullName(text(cursor, offset + 5));
        // The numeric columns are read without a null check, unlike the texts, because createTable
        // makes them NOT NULL.
        entity.setCityId(cursor.getInt(offset + 6));
        entity.setCityName(text(cursor, offset + 7));
        entity.setRating(cursor.getDouble(offset + 8));
        entity.setLng(cursor.getDouble(offset + 9));
        entity.setTitle(text(cursor, offset + 10));
        entity.setSearchId(text(cursor, offset + 11));
        entity.setSortOrder(cursor.getInt(offset + 12));
        entity.setRemark(text(cursor, offset + 13));
        entity.setCreateTime(cursor.getLong(offset + 14));
    }

    /**
     * Returns null for a NULL column, so a text never saved stays null.
     */
    private static String text(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    /**
     * Called after an insert with SQLite's new row id, which becomes the entity's id so later
     * updates and deletes find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(PoiDataBaseEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PoiDataBaseEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(PoiDataBaseEntity entity) {
        // greenDAO uses this to tell a stored entity from a new one; an entity never inserted has
        // a null id.
        return entity.getId() != null;
    }

    /**
     * true tells greenDAO that entities of this type can be filled in place through the readEntity
     * overload that takes an existing object.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** The places cached for a city (the to-many list of SingleCityData). */
    public List<PoiDataBaseEntity> queryPoiListBySingleCityId(Long cityId) {
        // Selects every row whose request_city_id equals cityId; a city with nothing cached gives
        // an empty list.
        QueryBuilder<PoiDataBaseEntity> queryBuilder = queryBuilder();
        queryBuilder.where(Properties.Request_city_id.eq(cityId));
        return queryBuilder.list();
    }
}
