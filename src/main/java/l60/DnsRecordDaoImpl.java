/*
 * Implements DnsRecordDao in Room's generated style: two statement adapters handle writes, and two
 * query methods map cursor rows back to DnsRecord objects. The ips list is stored as a JSON string
 * through IpListConverter on write and parsed back on read, while host, t and load_time map
 * straight to columns. Each write runs in its own transaction on the shared RoomDatabase. Each
 * read acquires a pooled query, and that query is released together with its cursor in a finally
 * block.
 */
package l60;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.didiglobal.lolly.data.DnsRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DnsRecordDaoImpl implements DnsRecordDao {
    /**
     * Shared database that every method queries and opens transactions on.
     */
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<DnsRecord> __insertionAdapterOfDnsRecord;

    public final EntityDeletionOrUpdateAdapter<DnsRecord> __deletionAdapterOfDnsRecord;

    public DnsRecordDaoImpl(RoomDatabase __db) {
        super();
        this.__db = __db;
        // Binds positions 1 to 4 in the order of the column list in createQuery, so the two must
        // change together.
        this.__insertionAdapterOfDnsRecord = new EntityInsertionAdapter<DnsRecord>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `dns_record` (`host`,`ips`,`t`,`load_time`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DnsRecord value) {
                if (value.getHost() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getHost());
                }
                // The ips list goes through IpListConverter; a null result is stored as SQL NULL
                // rather than as text.
                final String _tmp = IpListConverter.toJson(value.getIps());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
                // t is written as a long but read back with getInt in the query methods.
                stmt.bindLong(3, value.getT());
                stmt.bindLong(4, value.getLoadTime());
            }
        };
        // Deletes by host alone, so the other fields of the passed record are ignored.
        this.__deletionAdapterOfDnsRecord = new EntityDeletionOrUpdateAdapter<DnsRecord>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `dns_record` WHERE `host` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DnsRecord value) {
                if (value.getHost() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getHost());
                }
            }
        };
    }

    @Override
    public void insert(final DnsRecord it) {
        // Fails fast if called inside a suspending transaction. If the adapter throws,
        // endTransaction runs without setTransactionSuccessful and the write is rolled back.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfDnsRecord.insert(it);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final DnsRecord dnsRecord) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the record's host and runs the DELETE; a host with no row deletes
            // nothing.
            __deletionAdapterOfDnsRecord.handle(dnsRecord);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public DnsRecord findByHost(final String host) {
        final String _sql = "SELECT * FROM dns_record WHERE `host` = ?";
        // Acquires a pooled query with one argument slot; it must be released in the finally block
        // below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null host binds NULL, and in SQL host = NULL never matches, so the result is null.
        if (host == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, host);
        }
        __db.assertNotSuspendingTransaction();
        // Runs the query without a cancellation signal and without copying the cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are resolved once by name, and the lookup throws if a column is
            // missing from the result.
            final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
            final int _cursorIndexOfIps = CursorUtil.getColumnIndexOrThrow(_cursor, "ips");
            final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
            final int _cursorIndexOfLoadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "load_time");
            final DnsRecord _result;
            // Reads only the first row; because host is the conflict key for inserts, at most one
            // row is expected.
            if (_cursor.moveToFirst()) {
                _result = new DnsRecord();
                final String _tmpHost;
                if (_cursor.isNull(_cursorIndexOfHost)) {
                    _tmpHost = null;
                } else {
                    _tmpHost = _cursor.getString(_cursorIndexOfHost);
                }
                _result.setHost(_tmpHost);
                final String _tmpIps;
                if (_cursor.isNull(_cursorIndexOfIps)) {
                    _tmpIps = null;
                } else {
                    _tmpIps = _cursor.getString(_cursorIndexOfIps);
                }
                // A NULL ips column is handed to fromJson as null.
                _result.setIps(IpListConverter.fromJson(_tmpIps));
                _result.setT(_cursor.getInt(_cursorIndexOfT));
                _result.setLoadTime(_cursor.getLong(_cursorIndexOfLoadTime));
            } else {
                // An empty result gives null rather than an empty record.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<DnsRecord> getAll() {
        final String _sql = "SELECT * FROM dns_record ORDER BY `host` ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
            final int _cursorIndexOfIps = CursorUtil.getColumnIndexOrThrow(_cursor, "ips");
            final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
            final int _cursorIndexOfLoadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "load_time");
            // Presized to the row count. Rows keep the host ascending order from the query, and an
            // empty table gives an empty list.
            final List<DnsRecord> _result = new ArrayList<DnsRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DnsRecord _item;
                _item = new DnsRecord();
                final String _tmpHost;
                if (_cursor.isNull(_cursorIndexOfHost)) {
                    _tmpHost = null;
                } else {
                    _tmpHost = _cursor.getString(_cursorIndexOfHost);
                }
                _item.setHost(_tmpHost);
                final String _tmpIps;
                if (_cursor.isNull(_cursorIndexOfIps)) {
                    _tmpIps = null;
                } else {
                    _tmpIps = _cursor.getString(_cursorIndexOfIps);
                }
                _item.setIps(IpListConverter.fromJson(_tmpIps));
                _item.setT(_cursor.getInt(_cursorIndexOfT));
                _item.setLoadTime(_cursor.getLong(_cursorIndexOfLoadTime));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * No type converters are declared here; IpListConverter is called directly instead.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
