/*
 * Defines the Room database that keeps broadcast card rows in one `broadcastcard` table, keyed by
 * the text column `msg_id` and carrying five non-unique single-column indexes. createOpenHelper
 * builds a RoomOpenHelper delegate for schema version 2 that creates, drops, validates and opens
 * that schema, then hands it to the configured SQLite open-helper factory. The invalidation
 * tracker watches the same table so observers hear about writes, clearAllTables empties it and
 * compacts the file, and getMsgDao lazily builds one DAO that all callers share. The callbacks
 * read and set the inherited mCallbacks and mDatabase state.
 */
package com.didi.sdk.business.core.home.msg;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class HHHomeMsgDb_Impl extends HHHomeMsgDb {
  /**
   * Holds the single DAO instance once built; volatile so that the unsynchronized first read in
   * getMsgDao sees a fully published object written by another thread.
   */
  private volatile HHHomeMsgDao broadcastCardDao;

  /**
   * Builds the helper Room uses to open the file; the delegate below runs inside RoomOpenHelper at
   * create, open and migrate time.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first hash passed at the end of this call must equal the one written into
    // room_master_table in createAllTables, since RoomOpenHelper compares the stored hash with it
    // when opening; changing the table definition here without keeping both in step makes the open
    // check fail.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column order, types and NOT NULL flags here must agree with the TableInfo built in
        // onValidateSchema, otherwise validation reports a mismatch on a freshly created database.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `broadcastcard` (`msg_id` TEXT NOT NULL, `uid` TEXT, `read` INTEGER NOT NULL, `scene_type` INTEGER NOT NULL, `title` TEXT, `sub_title` TEXT, `tts_text` TEXT, `disappear_time` INTEGER NOT NULL, `text` TEXT, `sub_text` TEXT, `msg_type` INTEGER NOT NULL, `msg_sub_type` INTEGER NOT NULL, `left_pic_url` TEXT, `could_cancel` INTEGER NOT NULL, `mShowInMsgList` INTEGER NOT NULL, `source` TEXT, `posType` INTEGER NOT NULL, `showType` INTEGER NOT NULL, `pushTime` INTEGER NOT NULL, `expireTime` INTEGER NOT NULL, `voiceUrl` TEXT, `portalType` INTEGER NOT NULL, `portalUrl` TEXT, `urgent` INTEGER NOT NULL, `picUrl` TEXT, `redirect_type` INTEGER NOT NULL, `announceType` INTEGER NOT NULL, `bc_type` INTEGER NOT NULL, `h5_text` TEXT, `needPublicParams` INTEGER NOT NULL, `needShow` INTEGER NOT NULL, `extendValue` TEXT, `oid` TEXT, `statistics_content` TEXT, `tag_color` TEXT, `tag_text` TEXT, `pic_url` TEXT, `button_type` INTEGER, `button_text` TEXT, `button_url` TEXT, `bottom_type` INTEGER, `bottom_text` TEXT, `bottom_url` TEXT, `disappear_msg_id` TEXT, `disappear_type` INTEGER, PRIMARY KEY(`msg_id`))");
        // These five indexes are non-unique, matching the false flag on each TableInfo.Index
        // below; IF NOT EXISTS lets the whole method run again on an existing file without error.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_broadcastcard_msg_type` ON `broadcastcard` (`msg_type`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_broadcastcard_msg_sub_type` ON `broadcastcard` (`msg_sub_type`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_broadcastcard_pushTime` ON `broadcastcard` (`pushTime`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_broadcastcard_disappear_time` ON `broadcastcard` (`disappear_time`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_broadcastcard_uid` ON `broadcastcard` (`uid`)");
        // A single row is kept in this table; INSERT OR REPLACE overwrites it rather than adding a
        // duplicate if the method runs twice.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4ceb074cef208dbc713169aa2843c4d7')");
      }

      // Drops only the data table, not room_master_table, and then lets each registered callback
      // react to the destructive migration with the database already emptied.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `broadcastcard`");
        // mCallbacks is null when no callbacks were registered, so each loop in this delegate
        // guards against that before iterating.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Forwards the first-creation event to registered callbacks after createAllTables has built
      // the schema.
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
        // mDatabase must be set before the invalidation tracker is initialised, because the
        // tracker and the callbacks that follow work against this open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // No preparation is needed before migrations run, so this hook does nothing.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers from the migrated database through Room's utility.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares the table as it exists in the file with the expected definition and returns a
      // failed result with both descriptions when they differ.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Sized for the 45 columns added below.
        final HashMap<String, TableInfo.Column> _columnsBroadcastcard = new HashMap<String, TableInfo.Column>(45);
        // Arguments are name, SQL type, not-null, primary-key position, default and origin; here
        // "TEXT", true, 1 means msg_id is NOT NULL and the first primary-key column, while uid on
        // the next line with false, 0 is nullable and outside the key.
        _columnsBroadcastcard.put("msg_id", new TableInfo.Column("msg_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("scene_type", new TableInfo.Column("scene_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("sub_title", new TableInfo.Column("sub_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("tts_text", new TableInfo.Column("tts_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("disappear_time", new TableInfo.Column("disappear_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("sub_text", new TableInfo.Column("sub_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("msg_type", new TableInfo.Column("msg_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("msg_sub_type", new TableInfo.Column("msg_sub_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("left_pic_url", new TableInfo.Column("left_pic_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("could_cancel", new TableInfo.Column("could_cancel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("mShowInMsgList", new TableInfo.Column("mShowInMsgList", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("posType", new TableInfo.Column("posType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("showType", new TableInfo.Column("showType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("pushTime", new TableInfo.Column("pushTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("expireTime", new TableInfo.Column("expireTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("voiceUrl", new TableInfo.Column("voiceUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("portalType", new TableInfo.Column("portalType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("portalUrl", new TableInfo.Column("portalUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("urgent", new TableInfo.Column("urgent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("picUrl", new TableInfo.Column("picUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("redirect_type", new TableInfo.Column("redirect_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("announceType", new TableInfo.Column("announceType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("bc_type", new TableInfo.Column("bc_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("h5_text", new TableInfo.Column("h5_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("needPublicParams", new TableInfo.Column("needPublicParams", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("needShow", new TableInfo.Column("needShow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("extendValue", new TableInfo.Column("extendValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("oid", new TableInfo.Column("oid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("statistics_content", new TableInfo.Column("statistics_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("tag_color", new TableInfo.Column("tag_color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("tag_text", new TableInfo.Column("tag_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("pic_url", new TableInfo.Column("pic_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The button, bottom and disappear_type integer columns are declared with false because
        // the CREATE statement gives them no NOT NULL, unlike the other INTEGER columns.
        _columnsBroadcastcard.put("button_type", new TableInfo.Column("button_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("button_text", new TableInfo.Column("button_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("button_url", new TableInfo.Column("button_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("bottom_type", new TableInfo.Column("bottom_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("bottom_text", new TableInfo.Column("bottom_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("bottom_url", new TableInfo.Column("bottom_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("disappear_msg_id", new TableInfo.Column("disappear_msg_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastcard.put("disappear_type", new TableInfo.Column("disappear_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The table has no foreign keys, so the expected set stays empty and must also be empty in
        // the file.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBroadcastcard = new HashSet<TableInfo.ForeignKey>(0);
        // Sized for the five indexes created in createAllTables; names and columns must match
        // exactly.
        final HashSet<TableInfo.Index> _indicesBroadcastcard = new HashSet<TableInfo.Index>(5);
        _indicesBroadcastcard.add(new TableInfo.Index("index_broadcastcard_msg_type", false, Arrays.asList("msg_type")));
        _indicesBroadcastcard.add(new TableInfo.Index("index_broadcastcard_msg_sub_type", false, Arrays.asList("msg_sub_type")));
        _indicesBroadcastcard.add(new TableInfo.Index("index_broadcastcard_pushTime", false, Arrays.asList("pushTime")));
        _indicesBroadcastcard.add(new TableInfo.Index("index_broadcastcard_disappear_time", false, Arrays.asList("disappear_time")));
        _indicesBroadcastcard.add(new TableInfo.Index("index_broadcastcard_uid", false, Arrays.asList("uid")));
        final TableInfo _infoBroadcastcard = new TableInfo("broadcastcard", _columnsBroadcastcard, _foreignKeysBroadcastcard, _indicesBroadcastcard);
        // Reads the live column, foreign-key and index layout of `broadcastcard` from the open
        // database.
        final TableInfo _existingBroadcastcard = TableInfo.read(_db, "broadcastcard");
        // Equality covers columns, foreign keys and indexes, so an extra or missing index also
        // fails validation.
        if (! _infoBroadcastcard.equals(_existingBroadcastcard)) {
          // The message names the table and entity class and prints both layouts so a failed open
          // shows what differs.
          return new RoomOpenHelper.ValidationResult(false, "broadcastcard(com.didi.sdk.business.core.home.msg.HHHomeMsg).\n"
                  + " Expected:\n" + _infoBroadcastcard + "\n"
                  + " Found:\n" + _existingBroadcastcard);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4ceb074cef208dbc713169aa2843c4d7", "fdab5a603f681e17409812e592628bd1");
    // Pairs the database file name from the configuration with the callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory decides which SQLite helper is created; this method only returns it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * No shadow tables or views are tracked, so both maps are empty and only `broadcastcard` is
   * observed for changes.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "broadcastcard");
  }

  /**
   * Deletes every row, then checkpoints the write-ahead log and vacuums to shrink the file.
   */
  @Override
  public void clearAllTables() {
    // Fails fast when called on the main thread, since the delete, checkpoint and vacuum block on
    // disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction so it is applied as one unit; setTransactionSuccessful is
      // only reached when execSQL does not throw.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `broadcastcard`");
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction in finally means a failed delete still releases it, and the
      // checkpoint and vacuum then run either way.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so when clearAllTables runs within an outer
      // transaction the vacuum is skipped and only the delete and checkpoint take effect.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Returns the shared DAO, creating it on first use with this database.
   */
  @Override
  public HHHomeMsgDao getMsgDao() {
    // Fast path without locking once the field is set.
    if (broadcastCardDao != null) {
      return broadcastCardDao;
    } else {
      // The second null check inside the lock stops two threads that both saw null from each
      // building their own instance.
      synchronized(this) {
        if(broadcastCardDao == null) {
          broadcastCardDao = new BroadcastCardDaoImpl(this);
        }
        return broadcastCardDao;
      }
    }
  }
}
