/*
 * Provides the Room plumbing behind MessageCenterDB. createOpenHelper builds the open callback
 * that creates the push_history table and Room's master table, checks the stored schema on open
 * and passes lifecycle events to the registered callbacks; the configured SQLite open-helper
 * factory turns that callback into the helper. createInvalidationTracker watches push_history so
 * observers hear of its writes, clearAllTables empties it and shrinks the file, and pushRecordDao
 * builds one DAO on first use and returns it afterwards.
 */
package com.didi.sdk.messagecenter.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import ft.PushHistoryDao;
import ft.PushHistoryDaoImpl;

/**
 * The Room implementation of MessageCenterDB (as room-compiler would write it): one table,
 * push_history, read and written through PushHistoryDaoImpl.
 */
@SuppressWarnings("unchecked")
public final class MessageCenterDB_Impl extends MessageCenterDB {
  /**
   * Stored in room_master_table when the tables are created and passed to RoomOpenHelper, which
   * compares it on open to tell whether the stored schema matches this code.
   */
  private static final String IDENTITY_HASH = "63b0446e8e2ca6b735964817157d75bf";

  /**
   * volatile so that the unlocked first check in pushRecordDao sees a fully built DAO.
   */
  private volatile PushHistoryDao pushHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) carries schema version 1, the same version as the @Database annotation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is an auto-increment key and timestamp is NOT NULL while the text columns allow null,
        // matching the Column flags that onValidateSchema expects.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `push_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msg_id` TEXT, `msg` TEXT, `uid` TEXT, `push_type` TEXT, `timestamp` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE leaves one master row holding the hash even if this runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for a destructive migration: the table and its rows are lost, and only then are the
        // registered callbacks told.
        _db.execSQL("DROP TABLE IF EXISTS `push_history`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database and invalidation tracker are set up on each open, before any registered
        // callback's onOpen runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected columns of push_history; the primary-key position is 1 on id and 0 on every
        // other column.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(6);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("msg_id", new TableInfo.Column("msg_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("msg", new TableInfo.Column("msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("push_type", new TableInfo.Column("push_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _info = new TableInfo("push_history", _columns,
                new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(_db, "push_history");
        // Any difference in columns, types, nullability or keys fails validation, with the
        // expected and found descriptions in the message.
        if (! _info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "push_history(ft.PushHistory).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only push_history is observed; no shadow tables or view tables are mapped.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "push_history");
  }

  @Override
  public void clearAllTables() {
    // Room throws here on the main thread unless main-thread queries were allowed when the
    // database was built.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `push_history`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpoints the write-ahead log once the transaction has ended, so the VACUUM below can
      // shrink the file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PushHistoryDao pushRecordDao() {
    // Double-checked creation: once the DAO exists, later calls return it without taking the lock.
    if (pushHistoryDao != null) {
      return pushHistoryDao;
    } else {
      synchronized(this) {
        if(pushHistoryDao == null) {
          pushHistoryDao = new PushHistoryDaoImpl(this);
        }
        return pushHistoryDao;
      }
    }
  }
}
