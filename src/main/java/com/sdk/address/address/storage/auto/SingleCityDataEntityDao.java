/*
 * Maps SingleCityData, one row per city holding when its cached data was saved, between objects
 * and the single_city_data table for greenDAO. createTable, Properties, both bindValues overloads
 * and both readEntity overloads share one column order of five. The session given to the second
 * constructor is handed to every entity greenDAO attaches, so the entity can reach the session's
 * other DAOs.
 */
package com.sdk.address.address.storage.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import je0.SingleCityData;
import ke0.DaoSession;

/** DAO for table "single_city_data": when each city's cached recommendations and suggestions were saved. */
public class SingleCityDataEntityDao extends AbstractDao<SingleCityData, Long> {

    public static final String TABLENAME = "single_city_data";

    /**
     * This is null when the DAO is built with the first constructor, and attachEntity then hands
     * entities a null session.
     */
    private final DaoSession daoSession;

    /** The columns, by ordinal, as createTable lays them out. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Start_time = new Property(1, long.class, "startTime", false, "start_time");
        public final static Property Save_end_time = new Property(2, long.class, "saveEndTime", false, "save_end_time");
        public final static Property Search_id = new Property(3, String.class, "search_id", false, "search_id");
        public final static Property Sug_save_end_time = new Property(4, long.class, "sugSaveEndTime", false, "sug_save_end_time");
    }

    public SingleCityDataEntityDao(DaoConfig config) {
        super(config);
        this.daoSession = null;
    }

    public SingleCityDataEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so it is SQLite's row id. A row
        // inserted with a null id gets the next free one, and the id of a deleted last row can be
        // handed out again. The three times are NOT NULL and always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"single_city_data\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"start_time\" INTEGER NOT NULL ," +
                "\"save_end_time\" INTEGER NOT NULL ," +
                "\"search_id\" TEXT," +
                "\"sug_save_end_time\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"single_city_data\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SingleCityData entity) {
        // The reused statement is cleared first so a null search_id binds as NULL, not as the last
        // entity's value; a null id is left unbound for SQLite to fill.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStartTime());
        stmt.bindLong(3, entity.getSaveEndTime());
        if (entity.getSearchId() != null) {
            stmt.bindString(4, entity.getSearchId());
        }
        stmt.bindLong(5, entity.getSugSaveEndTime());
    }

    /**
     * The android SQLiteStatement twin of the overload above; both must bind the same five
     * indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SingleCityData entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStartTime());
        stmt.bindLong(3, entity.getSaveEndTime());
        if (entity.getSearchId() != null) {
            stmt.bindString(4, entity.getSearchId());
        }
        stmt.bindLong(5, entity.getSugSaveEndTime());
    }

    /**
     * Runs when greenDAO attaches a loaded or inserted entity; the session is set after the base
     * class has registered the entity.
     */
    @Override
    protected final void attachEntity(SingleCityData entity) {
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public SingleCityData readEntity(Cursor cursor, int offset) {
        // The constructor takes id, start time, save end time and search id from columns offset to
        // offset + 3; sug_save_end_time, at offset + 4, is set after it.
        SingleCityData entity = new SingleCityData(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.getLong(offset + 1),
                cursor.getLong(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSugSaveEndTime(cursor.getLong(offset + 4));
        return entity;
    }

    /**
     * Fills an existing entity in the same column order; with offset 0 the five columns are 0 to
     * 4.
     */
    @Override
    public void readEntity(Cursor cursor, SingleCityData entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setStartTime(cursor.getLong(offset + 1));
        entity.setSaveEndTime(cursor.getLong(offset + 2));
        entity.setSearchId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSugSaveEndTime(cursor.getLong(offset + 4));
    }

    /**
     * The new row id becomes the entity's id, so the next update or delete of it targets that row.
     */
    @Override
    protected final Long updateKeyAfterInsert(SingleCityData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SingleCityData entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SingleCityData entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
