/*
 * Builds the SQLite side of DriverDatabase for Room: the open helper that creates, drops and opens
 * the track table, the invalidation tracker that watches that table, a full wipe of it, and the
 * one TrackDao_Impl the database hands out. Room calls createOpenHelper and
 * createInvalidationTracker while the database is built. getTrackDao fills its field on first use
 * and shares it afterwards.
 */
package com.didi.sdk.business.core.locationreport.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

/**
 * Room's implementation of {@link DriverDatabase} (what Room's compiler makes from it): the track
 * table with the columns that {@link TrackDao_Impl} writes and reads.
 */
public final class DriverDatabase_Impl extends DriverDatabase {

  /**
   * Written into room_master_table when the file is created, and given to RoomOpenHelper, which
   * checks it against the stored hash when the file opens.
   */
  private static final String IDENTITY_HASH = "d1f0a4c2b7e94a55b0c3e8f6a2d71b90";

  private volatile TrackDao trackDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(VERSION) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column list must match what TrackDao_Impl binds and reads, or its statements fail at
        // run time.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `track` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `phone` TEXT, `map_extra_point_data` BLOB, `flag_carpool` INTEGER, `order_status` INTEGER, `track_id` TEXT, `lat` REAL, `lng` REAL, `timestamp` INTEGER, `accuracy` REAL, `speed` REAL, `direction` REAL, `provider` TEXT, `accelerometer_x` REAL, `accelerometer_y` REAL, `accelerometer_z` REAL, `orientation_pitch` REAL, `orientation_yaw` REAL, `orientation_roll` REAL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when Room rebuilds the file destructively, as DriverDatabase asks through
        // fallbackToDestructiveMigration; the table is dropped first, then each registered
        // callback is told.
        _db.execSQL("DROP TABLE IF EXISTS `track`");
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
        // The database is kept before the tracker is set up on this connection, and both happen
        // before the callbacks hear onOpen.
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
    // Only the track table is watched; the two empty maps mean there are no shadow tables and no
    // views.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "track");
  }

  @Override
  public void clearAllTables() {
    // Refuses the main thread, since the delete, checkpoint and VACUUM all block on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction; the finally block still checkpoints the WAL when it
      // fails, and runs VACUUM only when no outer transaction is open, because VACUUM cannot run
      // inside one.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `track`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TrackDao getTrackDao() {
    // The volatile field lets later calls skip the lock; the second check under the lock keeps two
    // threads from each making a DAO.
    if (trackDao != null) {
      return trackDao;
    }
    synchronized (this) {
      if (trackDao == null) {
        trackDao = new TrackDao_Impl(this);
      }
      return trackDao;
    }
  }
}
