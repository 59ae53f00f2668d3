/*
 * Keeps a local SQLite log of speech synthesis attempts, one row per attempt holding its time,
 * error number, text and a day string formatted from that time. Callers get the one shared
 * instance from getInstance and must call open before any insert, delete or query, since those all
 * use the database field that open fills. If opening fails, initFailed is set and database stays
 * unset, so callers check isInitFailed first. The nested helper creates the table at version 2 and
 * migrates older tables by adding the text and day columns and backfilling day.
 */
package px;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.didi.speechsynthesizer.publicutility.TimeUtils;

import java.util.Date;

public class StatDatabase {
    /**
     * Raising this above an installed version makes the helper run onUpgrade on the next open.
     */
    public static final int DB_VERSION = 2;

    public static final String DB_NAME = "SynthesizerDB.db";

    public static final String TABLE_NAME = "tts_data";

    public static final String KEY_ID = "_id";

    public static final String KEY_TIME = "time";

    public static final String KEY_VOICE_NAME = "voiceName";

    public static final String KEY_LANGUAGE = "language";

    public static final String KEY_ERROR_NUM = "errorNum";

    public static final String KEY_TEXT = "text";

    public static final String KEY_DAY = "day";

    public SQLiteDatabase database;

    public static StatDatabase instance;

    public DatabaseHelper helper;

    public Context context;

    /**
     * Volatile so that threads reading the flag see it once open has set it.
     */
    public volatile boolean initFailed = false;

    /**
     * Fresh installs get every column here through onCreate, so onUpgrade is only reached by
     * databases created at a lower version.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_TIME + " integer,"
            + KEY_VOICE_NAME + " varchar(100)," + KEY_LANGUAGE + " varchar(20)," + KEY_ERROR_NUM
            + " varchar(20)," + KEY_TEXT + " text," + KEY_DAY + " varchar(50))";

    public static final String ALTER_ADD_TEXT_SQL = "ALTER TABLE  " + TABLE_NAME + " ADD  "
            + KEY_TEXT + " text default ''";

    /**
     * The default date is formatted once, when the class is initialized, not per row; onUpgrade
     * then overwrites it for existing rows from each row's own time.
     */
    public static final String ALTER_ADD_DAY_SQL = "ALTER TABLE  " + TABLE_NAME + " ADD  " + KEY_DAY
            + " varchar(50) default '" + TimeUtils.sdfDate.format(new Date()) + "'";

    public StatDatabase(Context context) {
        this.context = context;
    }

    /**
     * The context passed on the first call is kept; contexts passed on later calls are ignored.
     */
    public static StatDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (StatDatabase.class) {
                if (instance == null) {
                    instance = new StatDatabase(context);
                }
            }
        }

        return instance;
    }

    /**
     * Drops the shared reference only and does not close the helper, so call close first if the
     * database should be released.
     */
    public static void clearInstance() {
        if (instance != null) {
            synchronized (StatDatabase.class) {
                if (instance != null) {
                    instance = null;
                }
            }
        }
    }

    /**
     * 打开或创建数据库 先新建helper对象，再获取可读可写的数据库实例
     */
    public synchronized void open() {
        // The helper is built once per open/close cycle, so repeated open calls do not reopen the
        // database; if getWritableDatabase throws, helper stays set, so later open calls do not
        // retry and initFailed stays true.
        if (helper == null) {
            helper = new DatabaseHelper(context);

            try {
                database = helper.getWritableDatabase();
            } catch (Exception e) {
                e.printStackTrace();
                initFailed = true;
            }
        }
    }

    public boolean isInitFailed() {
        return initFailed;
    }

    /**
     * 关闭数据库
     */
    public void close() {
        // Clearing helper lets a later open build a new helper and fetch a fresh writable
        // database.
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    /**
     * 插入数据
     */
    public void insertRecord(long time, int errorNum, String text) {
        ContentValues values = new ContentValues();
        values.put(KEY_VOICE_NAME, "chn");
        values.put(KEY_LANGUAGE, "df18");
        values.put(KEY_TIME, time);
        // Stored as text because the column is varchar, and queryTextByErrorAndDay matches it
        // against strings such as "3".
        values.put(KEY_ERROR_NUM, errorNum + "");
        values.put(KEY_TEXT, text);
        // Day uses the same formatter as the upload side, so countByDay and queryTextByErrorAndDay
        // can match rows by exact string equality.
        values.put(KEY_DAY, TimeUtils.sdfDate.format(new Date(time)));
        database.insert(TABLE_NAME, null, values);
    }

    public void deleteBefore(long time) {
        // The bound is inclusive: a row whose time equals the argument is deleted too.
        database.delete(TABLE_NAME, KEY_TIME + "<= ?", new String[] {
                time + ""
        });
    }


    public int countByDay(String day) {
        // Only the row count is used; the selected columns are never read.
        Cursor cursor = database.query(TABLE_NAME, new String[] {
                KEY_TIME, KEY_LANGUAGE, KEY_VOICE_NAME, KEY_ERROR_NUM
        }, KEY_DAY + " = ? ", new String[] {
                day
        }, null, null, null);
        if (cursor != null) {
            int count = cursor.getCount();
            cursor.close();
            return count;
        } else {
            return 0;
        }
    }

    /**
     * 按错误码和日期查询合成失败的文本
     */
    public Cursor queryTextByErrorAndDay(String errorNum, String day) {
        // The caller owns the returned cursor and must close it.
        return database.query(TABLE_NAME, new String[] {
                KEY_TEXT, KEY_ERROR_NUM
        }, KEY_ERROR_NUM + " = ? and " + KEY_DAY + " = ?", new String[] {
                errorNum, day
        }, null, null, null);
    }

    /**
     * 按时间范围查询记录
     */
    public Cursor queryByTimeRange(long startTime, long endTime) {
        // Both bounds are inclusive, so rows with startTime <= time <= endTime are returned; the
        // caller closes the cursor.
        return database.query(TABLE_NAME, new String[] {
                KEY_TIME, KEY_LANGUAGE, KEY_VOICE_NAME, KEY_ERROR_NUM
        }, KEY_TIME + " <= ? and " + KEY_TIME + " >= ?", new String[] {
                String.valueOf(endTime), String.valueOf(startTime)
        }, null, null, null);
    }

    public class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_TABLE_SQL);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version increase runs both ALTER statements, then walks every row and rewrites
            // its day from its own time, replacing the default that the second ALTER set to the
            // date the class was loaded.
            if (newVersion > oldVersion) {
                // 增加text字段
                db.execSQL(ALTER_ADD_TEXT_SQL);
                // 增加day字段，默认值为当前日期
                db.execSQL(ALTER_ADD_DAY_SQL);

                // 根据time为已有数据补充day字段
                Cursor c = db.query(TABLE_NAME, new String[] {
                        KEY_TIME, KEY_DAY
                }, null, null, null, null, null);
                if (c.moveToFirst()) {
                    do {
                        ContentValues values = new ContentValues();
                        values.put(KEY_DAY, TimeUtils.sdfDate.format(c.getLong(0)));
                        // Rows that share the same time get the same day value, so matching on
                        // time rather than _id gives the same result.
                        db.update(TABLE_NAME, values, KEY_TIME + " = ?", new String[] {
                                String.valueOf(c.getLong(0))
                        });
                    } while (c.moveToNext());
                }
                c.close();
            }

        }

    }


}
