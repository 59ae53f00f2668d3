/*
 * Stores and reads Track rows in the SQLite table track through androidx Room, flattening each
 * Track and its three optional parts (order, location and sensor data) into one row of nineteen
 * columns. The constructor builds one insertion adapter and two shared delete statements on the
 * given database, and the insert and delete methods reuse them, each inside its own transaction
 * that commits only when the statement finishes. The two finders bind the phone to a pooled query,
 * walk the cursor and rebuild Track objects, turning a column group that is entirely NULL back
 * into a null part. Each insert, delete and query method first asserts it is not running inside a
 * suspending transaction.
 */
package com.didi.sdk.business.core.locationreport.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements TrackDao on top of one RoomDatabase; the statements below are tied to that database
 * and cannot be shared with another.
 */
public final class TrackDao_Impl implements TrackDao {
  /**
   * Database that creates every statement here and whose beginTransaction/endTransaction pair
   * wraps each write.
   */
  public final RoomDatabase __db;

  /**
   * Compiled INSERT for the track table plus the binding logic that copies a Track's fields into
   * its nineteen placeholders.
   */
  public final EntityInsertionAdapter<Track> __insertionAdapterOfTrack;

  /**
   * Reusable DELETE with one id bound per call; acquired and released around each deleteUpToId
   * call.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteOlder;

  /**
   * Reusable DELETE with no arguments, used by clear.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TrackDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrack = new EntityInsertionAdapter<Track>(__db) {
      @Override
      public String createQuery() {
        // The column list order defines the placeholder indices used in bind, so adding or moving
        // a column means renumbering every bind call below. OR ABORT makes a constraint conflict,
        // such as a duplicate id, fail the statement and raise an error instead of replacing the
        // row.
        return "INSERT OR ABORT INTO `track` (`id`,`phone`,`map_extra_point_data`,`flag_carpool`,`order_status`,`track_id`,`lat`,`lng`,`timestamp`,`accuracy`,`speed`,`direction`,`provider`,`accelerometer_x`,`accelerometer_y`,`accelerometer_z`,`orientation_pitch`,`orientation_yaw`,`orientation_roll`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Track value) {
        // A null id is written as SQL NULL rather than skipped, because every placeholder must
        // receive a value.
        if (value.mId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.mId);
        }
        if (value.mPhone == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.mPhone);
        }
        // The map extra point data goes through MapDataTypeConverter.toBytes; when that returns
        // null the blob column is written as NULL.
        final byte[] _tmp = MapDataTypeConverter.toBytes(value.mMapExtraPointData);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindBlob(3, _tmp);
        }
        // Order data fills columns 4 to 6; when the whole OrderData is null all three are NULL,
        // which the finders read back as a null OrderData.
        final Track.OrderData _tmpMOrderData = value.mOrderData;
        if (_tmpMOrderData != null) {
          stmt.bindLong(4, _tmpMOrderData.mCarpool);
          stmt.bindLong(5, _tmpMOrderData.mOrderStatus);
          if (_tmpMOrderData.mTrackId == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpMOrderData.mTrackId);
          }
        } else {
          // Every placeholder must be bound even when the group is absent, otherwise the reused
          // statement could keep a value from an earlier row.
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
        }
        // Location data fills columns 7 to 13, the same all-or-nothing way as order data.
        final Track.LocationData _tmpMLocationData = value.mLocationData;
        if (_tmpMLocationData != null) {
          stmt.bindDouble(7, _tmpMLocationData.mLat);
          stmt.bindDouble(8, _tmpMLocationData.mLng);
          stmt.bindLong(9, _tmpMLocationData.mTimestamp);
          stmt.bindDouble(10, _tmpMLocationData.mAccuracy);
          stmt.bindDouble(11, _tmpMLocationData.mSpeed);
          stmt.bindDouble(12, _tmpMLocationData.mDirection);
          if (_tmpMLocationData.mProvider == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpMLocationData.mProvider);
          }
        } else {
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
        }
        // Sensor values are bound as doubles here but read back with getFloat in the finders.
        final Track.SensorData _tmpMSensorData = value.mSensorData;
        if (_tmpMSensorData != null) {
          stmt.bindDouble(14, _tmpMSensorData.mAccelerometerX);
          stmt.bindDouble(15, _tmpMSensorData.mAccelerometerY);
          stmt.bindDouble(16, _tmpMSensorData.mAccelerometerZ);
          stmt.bindDouble(17, _tmpMSensorData.mOrientationPitch);
          stmt.bindDouble(18, _tmpMSensorData.mOrientationYaw);
          stmt.bindDouble(19, _tmpMSensorData.mOrientationRoll);
        } else {
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
        }
      }
    };
    this.__preparedStmtOfDeleteOlder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose id is at or below the bound value; with ids 3, 5 and 8 and a
        // bound 5, rows 3 and 5 go and 2 is returned.
        final String _query = "DELETE  FROM track WHERE id <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM track";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list; the converter used for the blob column is called directly by static
   * methods, not registered here.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final Track track) {
    // Fails fast when called from inside a suspending transaction, where this blocking call could
    // not join that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite assigns to the new row.
      final long _result = __insertionAdapterOfTrack.insertAndReturnId(track);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Without setTransactionSuccessful having run, as when the insert throws, endTransaction
      // rolls the insert back.
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertAll(final List<Track> tracks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in one transaction, so one failing row rolls back the whole list; the returned
      // ids follow the list order.
      final long[] _result = __insertionAdapterOfTrack.insertAndReturnIdsArray(tracks);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteUpToId(final long lastOldestId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before binding and the transaction, and released in finally
    // so the next caller can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlder.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, lastOldestId);
    __db.beginTransaction();
    try {
      // Returns the count of deleted rows, 0 when no id is at or below lastOldestId.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the statement is not handed out again while this
      // transaction is still open.
      __preparedStmtOfDeleteOlder.release(_stmt);
    }
  }

  @Override
  public int clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns how many rows the table held before being emptied, 0 for an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Track findOneByPhone(final String phone) {
    // Because the query has no ORDER BY, SQLite decides which matching row is returned when
    // several share the phone.
    final String _sql = "SELECT * FROM track  WHERE phone == ? LIMIT 1";
    // Takes a pooled query object sized for one argument; it must be released in finally to go
    // back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null phone binds SQL NULL, and since phone == NULL is never true in SQLite, no row matches
    // and the method returns null.
    if (phone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phone);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is opened before the try block, so it is closed only if the query itself
    // succeeded.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before reading, and getColumnIndexOrThrow
      // throws if the table lacks any of these columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfMapExtraPointData = CursorUtil.getColumnIndexOrThrow(_cursor, "map_extra_point_data");
      final int _cursorIndexOfMCarpool = CursorUtil.getColumnIndexOrThrow(_cursor, "flag_carpool");
      final int _cursorIndexOfMOrderStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "order_status");
      final int _cursorIndexOfMTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_id");
      final int _cursorIndexOfMLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfMLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfMTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfMAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfMSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfMDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
      final int _cursorIndexOfMProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfMAccelerometerX = CursorUtil.getColumnIndexOrThrow(_cursor, "accelerometer_x");
      final int _cursorIndexOfMAccelerometerY = CursorUtil.getColumnIndexOrThrow(_cursor, "accelerometer_y");
      final int _cursorIndexOfMAccelerometerZ = CursorUtil.getColumnIndexOrThrow(_cursor, "accelerometer_z");
      final int _cursorIndexOfMOrientationPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation_pitch");
      final int _cursorIndexOfMOrientationYaw = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation_yaw");
      final int _cursorIndexOfMOrientationRoll = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation_roll");
      final Track _result;
      // With no matching row moveToFirst returns false and the result is null rather than an empty
      // Track.
      if(_cursor.moveToFirst()) {
        final Track.OrderData _tmpMOrderData;
        // OrderData is rebuilt whenever at least one of its three columns is non-NULL; the two
        // integer columns are then read without their own NULL check.
        if (!(_cursor.isNull(_cursorIndexOfMCarpool) && _cursor.isNull(_cursorIndexOfMOrderStatus) && _cursor.isNull(_cursorIndexOfMTrackId))) {
          final int _tmpMCarpool;
          _tmpMCarpool = _cursor.getInt(_cursorIndexOfMCarpool);
          final int _tmpMOrderStatus;
          _tmpMOrderStatus = _cursor.getInt(_cursorIndexOfMOrderStatus);
          final String _tmpMTrackId;
          if (_cursor.isNull(_cursorIndexOfMTrackId)) {
            _tmpMTrackId = null;
          } else {
            _tmpMTrackId = _cursor.getString(_cursorIndexOfMTrackId);
          }
          // The constructor takes status, track id and carpool in that order, which differs from
          // the column order.
          _tmpMOrderData = new Track.OrderData(_tmpMOrderStatus,_tmpMTrackId,_tmpMCarpool);
        } else {
          _tmpMOrderData = null;
        }
        final Track.LocationData _tmpMLocationData;
        // The same rule as for order data: the object is null only when all seven location columns
        // are NULL, and the numeric ones are read without individual NULL checks.
        if (!(_cursor.isNull(_cursorIndexOfMLat) && _cursor.isNull(_cursorIndexOfMLng) && _cursor.isNull(_cursorIndexOfMTimestamp) && _cursor.isNull(_cursorIndexOfMAccuracy) && _cursor.isNull(_cursorIndexOfMSpeed) && _cursor.isNull(_cursorIndexOfMDirection) && _cursor.isNull(_cursorIndexOfMProvider))) {
          _tmpMLocationData = new Track.LocationData();
          _tmpMLocationData.mLat = _cursor.getDouble(_cursorIndexOfMLat);
          _tmpMLocationData.mLng = _cursor.getDouble(_cursorIndexOfMLng);
          _tmpMLocationData.mTimestamp = _cursor.getLong(_cursorIndexOfMTimestamp);
          _tmpMLocationData.mAccuracy = _cursor.getDouble(_cursorIndexOfMAccuracy);
          _tmpMLocationData.mSpeed = _cursor.getDouble(_cursorIndexOfMSpeed);
          _tmpMLocationData.mDirection = _cursor.getDouble(_cursorIndexOfMDirection);
          if (_cursor.isNull(_cursorIndexOfMProvider)) {
            _tmpMLocationData.mProvider = null;
          } else {
            _tmpMLocationData.mProvider = _cursor.getString(_cursorIndexOfMProvider);
          }
        } else {
          _tmpMLocationData = null;
        }
        final Track.SensorData _tmpMSensorData;
        // Sensor data follows the same all-NULL rule over its six columns.
        if (!(_cursor.isNull(_cursorIndexOfMAccelerometerX) && _cursor.isNull(_cursorIndexOfMAccelerometerY) && _cursor.isNull(_cursorIndexOfMAccelerometerZ) && _cursor.isNull(_cursorIndexOfMOrientationPitch) && _cursor.isNull(_cursorIndexOfMOrientationYaw) && _cursor.isNull(_cursorIndexOfMOrientationRoll))) {
          _tmpMSensorData = new Track.SensorData();
          _tmpMSensorData.mAccelerometerX = _cursor.getFloat(_cursorIndexOfMAccelerometerX);
          _tmpMSensorData.mAccelerometerY = _cursor.getFloat(_cursorIndexOfMAccelerometerY);
          _tmpMSensorData.mAccelerometerZ = _cursor.getFloat(_cursorIndexOfMAccelerometerZ);
          _tmpMSensorData.mOrientationPitch = _cursor.getFloat(_cursorIndexOfMOrientationPitch);
          _tmpMSensorData.mOrientationYaw = _cursor.getFloat(_cursorIndexOfMOrientationYaw);
          _tmpMSensorData.mOrientationRoll = _cursor.getFloat(_cursorIndexOfMOrientationRoll);
        } else {
          _tmpMSensorData = null;
        }
        // The parts are built first and attached after the id, phone and blob fields are set.
        _result = new Track();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.mId = null;
        } else {
          _result.mId = _cursor.getLong(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _result.mPhone = null;
        } else {
          _result.mPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        final byte[] _tmpMapExtraPointData;
        if (_cursor.isNull(_cursorIndexOfMapExtraPointData)) {
          _tmpMapExtraPointData = null;
        } else {
          _tmpMapExtraPointData = _cursor.getBlob(_cursorIndexOfMapExtraPointData);
        }
        // A NULL blob reaches fromBytes as null, so the converter decides what the field holds in
        // that case.
        _result.mMapExtraPointData = MapDataTypeConverter.fromBytes(_tmpMapExtraPointData);
        _result.mOrderData = _tmpMOrderData;
        _result.mLocationData = _tmpMLocationData;
        _result.mSensorData = _tmpMSensorData;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query run even when reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Track> findRecentByPhone(final String phone, final long limit) {
    // Up to limit rows for the phone; with no ORDER BY, which rows and their order are chosen by
    // SQLite.
    final String _sql = "SELECT * FROM track  WHERE phone == ? LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (phone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phone);
    }
    _argIndex = 2;
    // The limit is bound as a parameter; 0 yields an empty list and, in SQLite, a negative limit
    // means no limit.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfMapExtraPointData = CursorUtil.getColumnIndexOrThrow(_cursor, "map_extra_point_data");
      final int _cursorIndexOfMCarpool = CursorUtil.getColumnIndexOrThrow(_cursor, "flag_carpool");
      final int _cursorIndexOfMOrderStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "order_status");
      final int _cursorIndexOfMTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_id");
      final int _cursorIndexOfMLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfMLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfMTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfMAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfMSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfMDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
      final int _cursorIndexOfMProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfMAccelerometerX = CursorUtil.getColumnIndexOrThrow(_cursor, "accelerometer_x");
      final int _cursorIndexOfMAccelerometerY = CursorUtil.getColumnIndexOrThrow(_cursor, "accelerometer_y");
      final int _cursorIndexOfMAccelerometerZ = CursorUtil.getColumnIndexOrThrow(_cursor, "accelerometer_z");
      final int _cursorIndexOfMOrientationPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation_pitch");
      final int _cursorIndexOfMOrientationYaw = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation_yaw");
      final int _cursorIndexOfMOrientationRoll = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation_roll");
      // The list is sized to the cursor's row count so adding each item needs no regrowth.
      final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
      // Each row is mapped exactly as in findOneByPhone; an empty result leaves the loop at once
      // and returns an empty list, never null.
      while(_cursor.moveToNext()) {
        final Track _item;
        final Track.OrderData _tmpMOrderData;
        if (!(_cursor.isNull(_cursorIndexOfMCarpool) && _cursor.isNull(_cursorIndexOfMOrderStatus) && _cursor.isNull(_cursorIndexOfMTrackId))) {
          final int _tmpMCarpool;
          _tmpMCarpool = _cursor.getInt(_cursorIndexOfMCarpool);
          final int _tmpMOrderStatus;
          _tmpMOrderStatus = _cursor.getInt(_cursorIndexOfMOrderStatus);
          final String _tmpMTrackId;
          if (_cursor.isNull(_cursorIndexOfMTrackId)) {
            _tmpMTrackId = null;
          } else {
            _tmpMTrackId = _cursor.getString(_cursorIndexOfMTrackId);
          }
          _tmpMOrderData = new Track.OrderData(_tmpMOrderStatus,_tmpMTrackId,_tmpMCarpool);
        } else {
          _tmpMOrderData = null;
        }
        final Track.LocationData _tmpMLocationData;
        if (!(_cursor.isNull(_cursorIndexOfMLat) && _cursor.isNull(_cursorIndexOfMLng) && _cursor.isNull(_cursorIndexOfMTimestamp) && _cursor.isNull(_cursorIndexOfMAccuracy) && _cursor.isNull(_cursorIndexOfMSpeed) && _cursor.isNull(_cursorIndexOfMDirection) && _cursor.isNull(_cursorIndexOfMProvider))) {
          _tmpMLocationData = new Track.LocationData();
          _tmpMLocationData.mLat = _cursor.getDouble(_cursorIndexOfMLat);
          _tmpMLocationData.mLng = _cursor.getDouble(_cursorIndexOfMLng);
          _tmpMLocationData.mTimestamp = _cursor.getLong(_cursorIndexOfMTimestamp);
          _tmpMLocationData.mAccuracy = _cursor.getDouble(_cursorIndexOfMAccuracy);
          _tmpMLocationData.mSpeed = _cursor.getDouble(_cursorIndexOfMSpeed);
          _tmpMLocationData.mDirection = _cursor.getDouble(_cursorIndexOfMDirection);
          if (_cursor.isNull(_cursorIndexOfMProvider)) {
            _tmpMLocationData.mProvider = null;
          } else {
            _tmpMLocationData.mProvider = _cursor.getString(_cursorIndexOfMProvider);
          }
        } else {
          _tmpMLocationData = null;
        }
        final Track.SensorData _tmpMSensorData;
        if (!(_cursor.isNull(_cursorIndexOfMAccelerometerX) && _cursor.isNull(_cursorIndexOfMAccelerometerY) && _cursor.isNull(_cursorIndexOfMAccelerometerZ) && _cursor.isNull(_cursorIndexOfMOrientationPitch) && _cursor.isNull(_cursorIndexOfMOrientationYaw) && _cursor.isNull(_cursorIndexOfMOrientationRoll))) {
          _tmpMSensorData = new Track.SensorData();
          _tmpMSensorData.mAccelerometerX = _cursor.getFloat(_cursorIndexOfMAccelerometerX);
          _tmpMSensorData.mAccelerometerY = _cursor.getFloat(_cursorIndexOfMAccelerometerY);
          _tmpMSensorData.mAccelerometerZ = _cursor.getFloat(_cursorIndexOfMAccelerometerZ);
          _tmpMSensorData.mOrientationPitch = _cursor.getFloat(_cursorIndexOfMOrientationPitch);
          _tmpMSensorData.mOrientationYaw = _cursor.getFloat(_cursorIndexOfMOrientationYaw);
          _tmpMSensorData.mOrientationRoll = _cursor.getFloat(_cursorIndexOfMOrientationRoll);
        } else {
          _tmpMSensorData = null;
        }
        _item = new Track();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.mId = null;
        } else {
          _item.mId = _cursor.getLong(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _item.mPhone = null;
        } else {
          _item.mPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        final byte[] _tmpMapExtraPointData;
        if (_cursor.isNull(_cursorIndexOfMapExtraPointData)) {
          _tmpMapExtraPointData = null;
        } else {
          _tmpMapExtraPointData = _cursor.getBlob(_cursorIndexOfMapExtraPointData);
        }
        _item.mMapExtraPointData = MapDataTypeConverter.fromBytes(_tmpMapExtraPointData);
        _item.mOrderData = _tmpMOrderData;
        _item.mLocationData = _tmpMLocationData;
        _item.mSensorData = _tmpMSensorData;
        // Rows are added in cursor order, so the list keeps the order SQLite returned.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping a row throws, so the cursor and pooled query are never left open.
      _cursor.close();
      _statement.release();
    }
  }
}
