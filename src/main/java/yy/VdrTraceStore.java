/*
 * Stores typed binary trace records (GPS, sensor, tunnel flag, slope status, GNSS measurements,
 * navigation) as rows of the SQLite table vdrtrace, kept near 60000 rows, and packs a batch into
 * one protobuf TraceInfo message. One process-wide instance owns the database and serializes its
 * writes and takes on itself. Producers call the add methods or insertRecords. A consumer calls
 * takeRecords, which returns the newest rows and deletes them, then passes them to buildTraceInfo.
 * Inserts go through internalCallback, which records the start time once, notifies SensorCollector
 * and forwards to an optional external Callback.
 */
package yy;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteStatement;
import android.os.Handler;

import com.didi.vdr.TraceInfoProtoBuf.GPSTraceInfo;
import com.didi.vdr.TraceInfoProtoBuf.GnssMeasurementsInfo;
import com.didi.vdr.TraceInfoProtoBuf.NavDataInfo;
import com.didi.vdr.TraceInfoProtoBuf.SensorDataInfo;
import com.didi.vdr.TraceInfoProtoBuf.SlopeDataInfo;
import com.didi.vdr.TraceInfoProtoBuf.TraceInfo;
import com.didi.vdr.TraceInfoProtoBuf.TunnelDataInfo;
import com.squareup.wire.Wire;

import java.util.ArrayList;

public class VdrTraceStore {

    public Context context;

    public TraceDbHelper helper;

    public SQLiteDatabase database;

    /**
     * External listener set through setCallback. It may be null, and every forward in
     * internalCallback checks for that first.
     */
    public Callback callback;

    public Handler handler;

    public VdrTraceStore(Context context) {
        // The application context is kept, so the long-lived singleton holds no reference to the
        // caller's own context.
        this.context = context.getApplicationContext();
        this.helper = new TraceDbHelper(this.context);
        this.database = this.helper.getReadableDatabase();
    }

    /**
     * Fixed adapter that the store always calls, so internal side effects run whether or not an
     * external callback is set.
     */
    public Callback internalCallback = new Callback() {
        public void onStart() {
            if (VdrTraceStore.this.callback != null) {
                VdrTraceStore.this.callback.onStart();
            }
        }

        public void onRecordInserted() {
            if (VdrTraceStore.this.callback != null) {
                VdrTraceStore.this.callback.onRecordInserted();
            }
        }

        public void onBatchInserted() {
            // Runs before the external listener is notified, so a listener already sees a nonzero
            // start time.
            VdrTraceStore.this.ensureStartTime();
            SensorCollector.getInstance(VdrTraceStore.this.context).onDataStored();
            if (VdrTraceStore.this.callback != null) {
                VdrTraceStore.this.callback.onBatchInserted();
            }
        }
    };

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built store
     * to another thread.
     */
    public volatile static VdrTraceStore instance = null;

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static VdrTraceStore getInstance(Context context) {
        if (instance == null) {
            synchronized (VdrTraceStore.class) {
                if (instance == null) {
                    instance = new VdrTraceStore(context);
                }
            }
        }
        return instance;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * The start time is set only while it is still 0, so the first stored data fixes it and later
     * inserts leave it unchanged.
     */
    public void ensureStartTime() {
        if (TraceSettings.getInstance().getStartTime() == 0) {
            TraceSettings.getInstance().setStartTime(System.currentTimeMillis());
        }
    }

    /**
     * Returns -1 when the count query fails for any reason. Both insert paths treat -1 as an
     * unusable database and drop their data without writing.
     */
    public synchronized long count() {
        long result = -1;
        try {
            SQLiteStatement statement
                    = database.compileStatement("select count(*) from vdrtrace");
            if (statement != null) {
                try {
                    result = statement.simpleQueryForLong();
                } finally {
                    statement.close();
                }
            }
        } catch (Exception e) {
            result = -1;
        }
        return result;
    }

    public final static String TYPE_SENSOR = "SENSOR";

    public final static String TYPE_GPS = "GPS";

    public final static String TYPE_TUNNEL_FLAG = "TUNNEL_FLAG";

    public final static String TYPE_SLOPE_STATUS = "SLOPE_STATUS";

    public final static String TYPE_GNSS_MEASUREMENTS = "GNSS_MEASUREMENTS";

    public final static String TYPE_NAV = "NAV";

    /**
     * Row count at or above which the helper's trimOldRecords is called before a new write.
     */
    private final static long MAX_ROWS = 60000;

    /**
     * Writes one row stamped with the current time rather than a time from the caller, then fires
     * onBatchInserted for that single row.
     */
    public final void insert(String type, byte[] data) {
        synchronized (this) {
            if (count() == -1) {
                return;
            }

            // The cap is checked before the row is written, so trimming happens on the write that
            // finds 60000 rows or more.
            if (count() >= MAX_ROWS) {
                helper.trimOldRecords(database);
            }

            long ts = System.currentTimeMillis();
            ContentValues values = new ContentValues();
            values.put("ts", ts);
            values.put("type", type);
            values.put("byte_data", data);
            database.insert("vdrtrace", null, values);
            internalCallback.onBatchInserted();
        }
    }

    /**
     * Writes a batch with each record's own ts. The row cap is checked once for the whole batch,
     * not per row.
     */
    public void insertRecords(ArrayList<TraceRecord> dataRecords) {
        synchronized (this) {
            if (count() == -1) {
                return;
            }

            if (count() >= MAX_ROWS) {
                helper.trimOldRecords(database);
            }

            // All rows commit together at endTransaction, so onRecordInserted fires per row before
            // anything is committed.
            database.beginTransaction();
            try {
                for (TraceRecord record : dataRecords) {
                    ContentValues values = new ContentValues();
                    values.put("ts", record.ts);
                    values.put("type", record.type);
                    values.put("byte_data", record.byteData);
                    database.insert("vdrtrace", null, values);
                    internalCallback.onRecordInserted();
                }
                // If any insert throws, this line is skipped and the exception is swallowed.
                // endTransaction then rolls back every row, and onBatchInserted does not fire.
                database.setTransactionSuccessful();
                internalCallback.onBatchInserted();
            } catch (Exception e) {

            } finally {
                try {
                    // A SQLiteFullException raised while ending the transaction is ignored, so the
                    // caller sees no error.
                    database.endTransaction();
                } catch (SQLiteFullException e) {

                }
            }
        }
    }

    /**
     * Returns up to nums newest rows and removes them from the table. Rows are ordered by ts
     * descending, and ties are broken by rowid descending. Example: rows (rowid 5, ts 10), (6,
     * 20), (7, 20) with nums 3 come back as rowid 7, 6, 5. With nums 0 the list is empty and
     * nothing is deleted.
     */
    public synchronized ArrayList<TraceRecord> takeRecords(int nums) {

        ArrayList<TraceRecord> records = new ArrayList<TraceRecord>();

        String sql = "select * from vdrtrace" +
                " order by ts DESC, rowid DESC limit " + nums;

        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor != null) {
                TraceRecord record = null;
                final int ts = cursor.getColumnIndex("ts");
                final int type = cursor.getColumnIndex("type");
                final int byte_data = cursor.getColumnIndex("byte_data");
                while (cursor.moveToNext()) {
                    record = new TraceRecord();
                    record.ts = cursor.getLong(ts);
                    record.type = cursor.getString(type);
                    record.byteData = cursor.getBlob(byte_data);
                    records.add(record);
                }
            } else {
                return records;
            }
        } catch (SQLiteCantOpenDatabaseException e) {
            e.printStackTrace();
            records.clear();
        } catch (SQLiteDatabaseCorruptException e) {
            e.printStackTrace();
            records.clear();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // The delete runs only when something was read, and under the same lock, so no insert can
        // slip between the read and the delete.
        if (!records.isEmpty()) {
            try {
                // Deletion matches on rowid in the same order as the read, so only the rows that
                // were returned are deleted.
                String sql1 = "delete from vdrtrace" +
                        " where rowid in (select rowid from vdrtrace order by ts DESC, rowid DESC LIMIT "
                        + nums + ");";
                database.execSQL(sql1);
            } catch (SQLiteException e) {
                e.printStackTrace();

            }
        }

        // Fires on every call, including when nothing was returned.
        internalCallback.onStart();

        return records;

    }

    /**
     * Each add method tags the bytes with one of the type constants that buildTraceInfo later
     * matches on.
     */
    public void addGpsData(byte[] data) {
        insert(TYPE_GPS, data);
    }

    public void addSensorData(byte[] data) {
        insert(TYPE_SENSOR, data);
    }

    public void addTunnelData(byte[] data) {
        insert(TYPE_TUNNEL_FLAG, data);
    }

    public void addSlopeData(byte[] data) {
        insert(TYPE_SLOPE_STATUS, data);
    }

    public void addGnssData(byte[] data) {
        insert(TYPE_GNSS_MEASUREMENTS, data);
    }

    public void addNavData(byte[] data) {
        insert(TYPE_NAV, data);
    }

    /**
     * Sorts records into six typed lists by their type string and serializes the result. Records
     * with a null or unknown type, or with null or empty bytes, are skipped, and so is any record
     * whose bytes fail to parse. Returns null only when build or toByteArray throws
     * ClassCastException.
     */
    public byte[] buildTraceInfo(ArrayList<TraceRecord> localDataList) {

        /**
         * protobuf
         */
        TraceInfo.Builder traceInfoBuilder = new TraceInfo.Builder();
        Wire wire = new Wire();
        // Every list is set to an empty list first, so all six lists exist in the message even
        // when a type has no records.
        traceInfoBuilder.mGpsTraceList = new ArrayList<GPSTraceInfo>();
        traceInfoBuilder.mSensorDataInfoList = new ArrayList<SensorDataInfo>();
        traceInfoBuilder.mTunnelDataInfoList = new ArrayList<TunnelDataInfo>();
        traceInfoBuilder.mSlopeDataInfoList = new ArrayList<SlopeDataInfo>();
        traceInfoBuilder.mGnssMeasurementsInfoList = new ArrayList<GnssMeasurementsInfo>();
        traceInfoBuilder.mNavDataInfo = new ArrayList<NavDataInfo>();

        // Within each list, records keep the order of the input, which is newest first when the
        // input comes from takeRecords.
        for (TraceRecord dataItem : localDataList) {

            try {
                if (dataItem.type != null && dataItem.type.equals(VdrTraceStore.TYPE_GPS)) {
                    byte[] byte_data = dataItem.byteData;
                    if (byte_data != null && byte_data.length > 0) {
                        GPSTraceInfo build = wire.parseFrom(byte_data, GPSTraceInfo.class);
                        traceInfoBuilder.mGpsTraceList.add(build);
                    }
                } else if (dataItem.type != null && dataItem.type.equals(VdrTraceStore.TYPE_SENSOR)) {
                    byte[] byte_data = dataItem.byteData;
                    if (byte_data != null && byte_data.length > 0) {
                        SensorDataInfo build = wire.parseFrom(byte_data,
                                SensorDataInfo.class);
                        traceInfoBuilder.mSensorDataInfoList.add(build);
                    }
                } else if (dataItem.type != null && dataItem.type.equals(VdrTraceStore.TYPE_TUNNEL_FLAG)) {
                    byte[] byte_data = dataItem.byteData;
                    if (byte_data != null && byte_data.length > 0) {
                        TunnelDataInfo build = wire.parseFrom(byte_data,
                                TunnelDataInfo.class);
                        traceInfoBuilder.mTunnelDataInfoList.add(build);
                    }
                } else if (dataItem.type != null && dataItem.type.equals(VdrTraceStore.TYPE_SLOPE_STATUS)) {
                    byte[] byte_data = dataItem.byteData;
                    if (byte_data != null && byte_data.length > 0) {
                        SlopeDataInfo build = wire.parseFrom(byte_data,
                                SlopeDataInfo.class);
                        traceInfoBuilder.mSlopeDataInfoList.add(build);
                    }
                } else if (dataItem.type != null && dataItem.type.equals(VdrTraceStore.TYPE_GNSS_MEASUREMENTS)) {
                    byte[] byte_data = dataItem.byteData;
                    if (byte_data != null && byte_data.length > 0) {
                        GnssMeasurementsInfo build = wire.parseFrom(byte_data,
                                GnssMeasurementsInfo.class);
                        traceInfoBuilder.mGnssMeasurementsInfoList.add(build);
                    }
                } else if (dataItem.type != null && dataItem.type.equals(VdrTraceStore.TYPE_NAV)) {
                    byte[] byte_data = dataItem.byteData;
                    if (byte_data != null && byte_data.length > 0) {
                        NavDataInfo build = wire.parseFrom(byte_data,
                                NavDataInfo.class);
                        traceInfoBuilder.mNavDataInfo.add(build);
                    }
                }
            } catch (Throwable e) {

            }
        }

        // Stays null if serialization throws ClassCastException, so callers must handle a null
        // result.
        byte[] reqData = null;
        try {
            TraceInfo build = traceInfoBuilder.build();
            reqData = build.toByteArray();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return reqData;
    }

    /**
     * In-memory copy of one vdrtrace row. As a non-static inner class it can only be created
     * through a store instance, as takeRecords does.
     */
    public final class TraceRecord {
        public long ts;
        public String type;
        public byte[] byteData;
    }

    /**
     * For an insertRecords batch, onRecordInserted fires once per row and then onBatchInserted
     * once. A single insert fires only onBatchInserted. onStart fires at the end of each
     * takeRecords call.
     */
    public interface Callback {
        void onStart();

        void onRecordInserted();

        void onBatchInserted();
    }
}
