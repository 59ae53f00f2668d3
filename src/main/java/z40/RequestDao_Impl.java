/*
 * Implements RequestDao with explicit SQL against the security_tracker_requests table. The
 * constructor builds one insert adapter, two adapters keyed on id for delete and update, and a
 * shared DELETE statement keyed on requestId. Each write method runs its statement inside its own
 * transaction, so a thrown exception rolls the change back. The three read methods bind their
 * argument into a pooled RoomSQLiteQuery and copy each cursor row into a new Request. They always
 * close the cursor and release the query afterwards. Every method works through the RoomDatabase
 * passed to the constructor.
 */
package z40;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.didichuxing.tracklib.cache.database.Request;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class RequestDao_Impl implements RequestDao {
  /**
   * Every method opens its transactions and queries here, and the adapters and the shared
   * statement are bound to it as well.
   */
  public final RoomDatabase database;

  /**
   * Holds the INSERT text below and binds one Request into it on each call.
   */
  public final EntityInsertionAdapter insertionAdapter;

  /**
   * Deletes by the primary key id alone; every other field of the passed Request is ignored.
   */
  public final EntityDeletionOrUpdateAdapter deleteAdapter;

  /**
   * Rewrites every column of the row whose id equals the Request's id.
   */
  public final EntityDeletionOrUpdateAdapter updateAdapter;

  /**
   * Reusable DELETE keyed on requestId; it must be acquired before use and released afterwards.
   */
  public final SharedSQLiteStatement deleteByRequestIdStatement;

  public RequestDao_Impl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<Request>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `security_tracker_requests`(`id`,`createTime`,`api`,`json`,`requestId`,`keyNames`,`fileNames`,`priority`,`retryCount`,`maxRetryCount`,`retryInterval`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Request value) {
        // Parameter positions follow the column list: 1 is id and 11 is retryInterval, and each
        // nullable string binds NULL when it is null.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.createTime);
        if (value.api == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.api);
        }
        if (value.json == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.json);
        }
        if (value.requestId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.requestId);
        }
        if (value.keyNames == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.keyNames);
        }
        if (value.fileNames == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.fileNames);
        }
        stmt.bindLong(8, value.priority);
        stmt.bindLong(9, value.retryCount);
        stmt.bindLong(10, value.maxRetryCount);
        stmt.bindLong(11, value.retryInterval);
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Request>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `security_tracker_requests` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Request value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Request>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT throws on a constraint violation, and the calling transaction then rolls back.
        return "UPDATE OR ABORT `security_tracker_requests` SET `id` = ?,`createTime` = ?,`api` = ?,`json` = ?,`requestId` = ?,`keyNames` = ?,`fileNames` = ?,`priority` = ?,`retryCount` = ?,`maxRetryCount` = ?,`retryInterval` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Request value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.createTime);
        if (value.api == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.api);
        }
        if (value.json == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.json);
        }
        if (value.requestId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.requestId);
        }
        if (value.keyNames == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.keyNames);
        }
        if (value.fileNames == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.fileNames);
        }
        stmt.bindLong(8, value.priority);
        stmt.bindLong(9, value.retryCount);
        stmt.bindLong(10, value.maxRetryCount);
        stmt.bindLong(11, value.retryInterval);
        // The twelfth parameter is the WHERE key, bound from the same id as parameter 1, so the
        // row is found by the object's current id.
        stmt.bindLong(12, value.id);
      }
    };
    this.deleteByRequestIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM security_tracker_requests WHERE requestId = ?";
      }
    };
  }

  @Override
  public void insert(final Request request) {
    // Wrapping the single statement means an exception skips setTransactionSuccessful, so
    // endTransaction rolls the change back.
    this.database.beginTransaction();
    try {
      // A constraint breach throws here and reaches the caller after the rollback.
      insertionAdapter.insert(request);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void delete(final Request request) {
    this.database.beginTransaction();
    try {
      // A Request whose id matches no row deletes nothing and raises no error.
      deleteAdapter.handle(request);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void update(final Request request) {
    this.database.beginTransaction();
    try {
      // A Request whose id matches no row leaves the table unchanged without any error.
      updateAdapter.handle(request);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteByRequestId(String requestId) {
    // The statement is acquired before the transaction begins and released in finally after it
    // ends, so the shared instance is handed back even on failure.
    final SupportSQLiteStatement stmt = deleteByRequestIdStatement.acquire();
    this.database.beginTransaction();
    try {
      // A null requestId binds NULL, and because requestId = NULL is never true in SQL, nothing is
      // then deleted.
      if (requestId == null) {
        stmt.bindNull(1);
      } else {
        stmt.bindString(1, requestId);
      }
      // The affected-row count is discarded, so callers cannot tell whether anything matched.
      stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      deleteByRequestIdStatement.release(stmt);
    }
  }

  @Override
  public List<Request> getAll() {
    final String _sql = "SELECT * FROM security_tracker_requests";
    // The query takes no parameters, so the pooled query is acquired with zero argument slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = this.database.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // IllegalArgumentException instead of filling the wrong field.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfApi = _cursor.getColumnIndexOrThrow("api");
      final int _cursorIndexOfJson = _cursor.getColumnIndexOrThrow("json");
      final int _cursorIndexOfRequestId = _cursor.getColumnIndexOrThrow("requestId");
      final int _cursorIndexOfKeyNames = _cursor.getColumnIndexOrThrow("keyNames");
      final int _cursorIndexOfFileNames = _cursor.getColumnIndexOrThrow("fileNames");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
      final int _cursorIndexOfRetryCount = _cursor.getColumnIndexOrThrow("retryCount");
      final int _cursorIndexOfMaxRetryCount = _cursor.getColumnIndexOrThrow("maxRetryCount");
      final int _cursorIndexOfRetryInterval = _cursor.getColumnIndexOrThrow("retryInterval");
      // The list is sized to the row count, so an empty table yields an empty list, never null.
      final List<Request> _result = new ArrayList<Request>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Request _item;
        // Each row becomes a new Request, filled from the same eleven columns that the insert
        // writes.
        _item = new Request();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.api = _cursor.getString(_cursorIndexOfApi);
        _item.json = _cursor.getString(_cursorIndexOfJson);
        _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
        _item.keyNames = _cursor.getString(_cursorIndexOfKeyNames);
        _item.fileNames = _cursor.getString(_cursorIndexOfFileNames);
        _item.priority = _cursor.getInt(_cursorIndexOfPriority);
        _item.retryCount = _cursor.getInt(_cursorIndexOfRetryCount);
        _item.maxRetryCount = _cursor.getInt(_cursorIndexOfMaxRetryCount);
        _item.retryInterval = _cursor.getInt(_cursorIndexOfRetryInterval);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to RoomSQLiteQuery's pool, and both steps
      // run even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Request> getTopByPriority(final int num) {
    // LIMIT is bound as a parameter; in SQLite, 0 returns no rows and a negative num removes the
    // limit.
    final String _sql = "SELECT * FROM security_tracker_requests ORDER BY priority DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // For example, num 3 over priorities 5, 1, 9 and 4 returns the rows with 9, 5 and 4, in that
    // order.
    _statement.bindLong(_argIndex, num);
    final Cursor _cursor = this.database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfApi = _cursor.getColumnIndexOrThrow("api");
      final int _cursorIndexOfJson = _cursor.getColumnIndexOrThrow("json");
      final int _cursorIndexOfRequestId = _cursor.getColumnIndexOrThrow("requestId");
      final int _cursorIndexOfKeyNames = _cursor.getColumnIndexOrThrow("keyNames");
      final int _cursorIndexOfFileNames = _cursor.getColumnIndexOrThrow("fileNames");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
      final int _cursorIndexOfRetryCount = _cursor.getColumnIndexOrThrow("retryCount");
      final int _cursorIndexOfMaxRetryCount = _cursor.getColumnIndexOrThrow("maxRetryCount");
      final int _cursorIndexOfRetryInterval = _cursor.getColumnIndexOrThrow("retryInterval");
      // This mapping repeats getAll and getByRequestId, so a column change must be made in all
      // three readers and in both binders.
      final List<Request> _result = new ArrayList<Request>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Request _item;
        _item = new Request();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.api = _cursor.getString(_cursorIndexOfApi);
        _item.json = _cursor.getString(_cursorIndexOfJson);
        _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
        _item.keyNames = _cursor.getString(_cursorIndexOfKeyNames);
        _item.fileNames = _cursor.getString(_cursorIndexOfFileNames);
        _item.priority = _cursor.getInt(_cursorIndexOfPriority);
        _item.retryCount = _cursor.getInt(_cursorIndexOfRetryCount);
        _item.maxRetryCount = _cursor.getInt(_cursorIndexOfMaxRetryCount);
        _item.retryInterval = _cursor.getInt(_cursorIndexOfRetryInterval);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Request> getByRequestId(final String requestId) {
    final String _sql = "SELECT * FROM security_tracker_requests WHERE requestId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Null binds NULL, and since requestId = NULL matches no row, the result is then an empty
    // list.
    if (requestId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, requestId);
    }
    final Cursor _cursor = this.database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfApi = _cursor.getColumnIndexOrThrow("api");
      final int _cursorIndexOfJson = _cursor.getColumnIndexOrThrow("json");
      final int _cursorIndexOfRequestId = _cursor.getColumnIndexOrThrow("requestId");
      final int _cursorIndexOfKeyNames = _cursor.getColumnIndexOrThrow("keyNames");
      final int _cursorIndexOfFileNames = _cursor.getColumnIndexOrThrow("fileNames");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
      final int _cursorIndexOfRetryCount = _cursor.getColumnIndexOrThrow("retryCount");
      final int _cursorIndexOfMaxRetryCount = _cursor.getColumnIndexOrThrow("maxRetryCount");
      final int _cursorIndexOfRetryInterval = _cursor.getColumnIndexOrThrow("retryInterval");
      // Every row with the same requestId is returned, so the list may hold more than one Request.
      final List<Request> _result = new ArrayList<Request>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Request _item;
        _item = new Request();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.api = _cursor.getString(_cursorIndexOfApi);
        _item.json = _cursor.getString(_cursorIndexOfJson);
        _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
        _item.keyNames = _cursor.getString(_cursorIndexOfKeyNames);
        _item.fileNames = _cursor.getString(_cursorIndexOfFileNames);
        _item.priority = _cursor.getInt(_cursorIndexOfPriority);
        _item.retryCount = _cursor.getInt(_cursorIndexOfRetryCount);
        _item.maxRetryCount = _cursor.getInt(_cursorIndexOfMaxRetryCount);
        _item.retryInterval = _cursor.getInt(_cursorIndexOfRetryInterval);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
