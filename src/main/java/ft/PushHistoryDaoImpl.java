/*
 * Implements the push_history DAO over a RoomDatabase with hand-written SQL. The constructor
 * builds one insertion adapter that binds a PushHistory's six fields in column order, and insert
 * runs it inside a transaction. getAll and countByMsgId each acquire a pooled RoomSQLiteQuery, run
 * it, map the cursor, and close the cursor and release the statement in finally.
 */
package ft;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public class PushHistoryDaoImpl implements PushHistoryDao {
    public final RoomDatabase database;
    
    /**
     * Holds the INSERT text and the binding logic that insert() uses.
     */
    public final EntityInsertionAdapter insertionAdapter;
    
    public PushHistoryDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<PushHistory>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an unset id of 0 into NULL so SQLite assigns the next rowid;
                // OR ABORT makes a constraint failure abort the statement and throw.
                return "INSERT OR ABORT INTO `push_history`(`id`,`msg_id`,`msg`,`uid`,`push_type`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }
            
            @Override
            public void bind(SupportSQLiteStatement stmt, PushHistory value) {
                // Parameter indexes 1 to 6 must follow the column list in createQuery; reordering
                // either side would store fields in the wrong columns.
                stmt.bindLong(1, value.id);
                if (value.msgId == null) {
                    stmt.bindNull(2);
                }
                else {
                    stmt.bindString(2, value.msgId);
                }
                if (value.msg == null) {
                    stmt.bindNull(3);
                }
                else {
                    stmt.bindString(3, value.msg);
                }
                if (value.uid == null) {
                    stmt.bindNull(4);
                }
                else {
                    stmt.bindString(4, value.uid);
                }
                if (value.pushType == null) {
                    stmt.bindNull(5);
                }
                else {
                    stmt.bindString(5, value.pushType);
                }
                stmt.bindLong(6, value.timestamp);
            }
        };
    }
    
    @Override
    public List<PushHistory> getAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM push_history", 0);
        final Cursor _cursor = this.database.query(_statement);
        try {
            // Column positions are resolved by name once, before the loop, and throw if the result
            // lacks a column.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
            final int _cursorIndexOfMsg = _cursor.getColumnIndexOrThrow("msg");
            final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            final int _cursorIndexOfPushType = _cursor.getColumnIndexOrThrow("push_type");
            final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
            // getCount only sizes the list; an empty table gives an empty list, not null.
            final List<PushHistory> _result = new ArrayList<PushHistory>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpMsgId;
                _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
                final String _tmpMsg;
                _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
                final String _tmpUid;
                _tmpUid = _cursor.getString(_cursorIndexOfUid);
                final String _tmpPushType;
                _tmpPushType = _cursor.getString(_cursorIndexOfPushType);
                final PushHistory _item;
                // The constructor stamps the current time, so the stored id and timestamp are
                // assigned afterwards to reflect the row rather than the moment it was read.
                _item = new PushHistory(_tmpMsgId, _tmpMsg, _tmpUid, _tmpPushType);
                _item.id = _cursor.getInt(_cursorIndexOfId);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _item.timestamp = _tmpTimestamp;
                _result.add(_item);
            }
            return _result;
        }
        finally {
            // Runs even when mapping throws, so the cursor is closed and the pooled statement is
            // returned on every path.
            _cursor.close();
            _statement.release();
        }
    }
    
    @Override
    public void insert(PushHistory history) {
        // setTransactionSuccessful is reached only if the insert does not throw; otherwise
        // endTransaction rolls the insert back.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(history);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }
    
    @Override
    public long countByMsgId(String msgId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM push_history WHERE msg_id = ?", 1);
        // A null msgId is bound as NULL, and because msg_id = NULL is never true in SQL, the count
        // is then 0.
        if (msgId == null) {
            _statement.bindNull(1);
        }
        else {
            _statement.bindString(1, msgId);
        }
        final Cursor _cursor = this.database.query(_statement);
        try {
            // COUNT yields one row, so the 0L fallback covers only an empty cursor.
            if (_cursor.moveToFirst()) {
                return _cursor.getLong(0);
            }
            return 0L;
        }
        finally {
            _cursor.close();
            _statement.release();
        }
    }
}
