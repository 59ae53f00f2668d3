/*
 * SQLiteOpenHelper for the DB_NAME database at version 26, owning the city_index table whose
 * schema string lives in CityRepository. The constructor opens a writable handle right away and
 * keeps it in db. The no-argument methods act on that handle, while the overloads taking a
 * SQLiteDatabase serve the onCreate and onUpgrade callbacks. CityRepository creates a helper,
 * checks hasCityTable, recreates the table if it is missing, then closes the helper.
 */
package e7;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CityDbHelper extends SQLiteOpenHelper {
    public static final int DB_VERSION = 26;
    public static final String DB_NAME = "didi.db";
    public static final String TABLE_CITY_INDEX = "city_index";

    public SQLiteDatabase db;

    public CityDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        // Opening here runs onCreate or onUpgrade, if needed, before the constructor returns.
        db = getWritableDatabase();
    }

    public void dropCityTable() {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CITY_INDEX);
    }

    public void createCityTable() {
        db.execSQL(CityRepository.CREATE_TABLE_CITY_INDEX);
    }

    public boolean hasCityTable() {
        // The table exists exactly when sqlite_master has a row for it, so a count above zero
        // means present.
        Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '" + TABLE_CITY_INDEX + "'", null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createCityTable(db);
    }

    public void dropCityTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CITY_INDEX);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 1) {
            dropCityTable(db);
            onCreate(db);
        } else if (oldVersion < 17) {
            try {
                db.execSQL(CityRepository.CREATE_TABLE_CITY_INDEX);
            } catch (Exception e) {
            }
        }
    }

    public void createCityTable(SQLiteDatabase db) {
        db.execSQL(CityRepository.CREATE_TABLE_CITY_INDEX);
    }
}
