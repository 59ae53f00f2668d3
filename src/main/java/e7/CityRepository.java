/*
 * Reads and replaces the city list in city_index through a content provider URI rather than
 * through the helper's handle. Both entry points first open a CityDbHelper only to make sure the
 * table exists, then close it. If that step throws, the query returns null and the replace does
 * nothing. Reading maps each row into a City. Replacing deletes all rows and batch-inserts the new
 * list on a new thread. buildContentValues uses the same column names that the reader uses.
 */
package e7;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import b7.City;

import java.util.ArrayList;
import java.util.List;

public class CityRepository {
    public static final String CITY_ID = "cityid";
    public static final String CITY_NAME = "cityName";
    public static final String GROUP_NAME = "groupName";
    public static final String TAGS = "tags";
    public static final String ID_STRING = "_id";
    /**
     * _id is assigned by autoincrement and cityid defaults to 0, so inserts need not supply
     * either.
     */
    public static final String CREATE_TABLE_CITY_INDEX = "create table if not exists city_index(_id integer primary key autoincrement,cityid int default 0,groupName text,cityName text,tags text);";
    public static CityRepository instance;
    public static Uri cityUri = Uri.parse("content://com.didi.gf.driver/city_index");

    /**
     * Lazily creates one shared instance. The method is synchronized so that concurrent first
     * calls get the same object.
     */
    public static synchronized CityRepository getInstance() {
        if(null ==  instance) {
            instance = new CityRepository();
        }
        return instance;
    }

    public static Uri getCityUri() {
        return cityUri;
    }

    public static List<City> queryCityItems(Context context) {

        try {
            CityDbHelper cityDbHelper = new CityDbHelper(context);
            // When sqlite_master has no city_index entry, the table is created. The drop uses IF
            // EXISTS, so it cannot fail on a missing table.
            if (!cityDbHelper.hasCityTable()) {
                cityDbHelper.dropCityTable();
                cityDbHelper.createCityTable();
            }
            cityDbHelper.close();
        } catch (Exception e) {
            return null;
        }

        // The result is an empty list when the provider returns a null cursor. An exception during
        // the loop stops reading, but the rows already added are kept.
        List<City> cityItems = new ArrayList<City>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(cityUri, null, null, null, null);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    City cityItem = new City();
                    cityItem.cityID = cursor.getInt(cursor.getColumnIndex(CITY_ID));
                    cityItem.cityName = cursor.getString(cursor.getColumnIndex(CITY_NAME));
                    cityItem.groupName = cursor.getString(cursor.getColumnIndex(GROUP_NAME));
                    cityItem.tags = cursor.getString(cursor.getColumnIndex(TAGS));

                    cityItems.add(cityItem);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return cityItems;
    }



    /**
     * 替换城市列表保存的数据 不能在主线程调用。
     * @param cityItems
     */
    public static void replaceCityItems(final Context context, final ArrayList<City> cityItems) {
        try {
            CityDbHelper cityDbHelper = new CityDbHelper(context);
            if (!cityDbHelper.hasCityTable()) {
                cityDbHelper.dropCityTable();
                cityDbHelper.createCityTable();
            }
            cityDbHelper.close();
        } catch (Exception e) {
            return;
        }

        // The method returns as soon as the thread starts, so the caller gets no signal of
        // completion or failure. cityItems is iterated later on that thread.
        Thread replaceCityThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A failed delete is only logged, and the inserts below still run.
                    context.getContentResolver().delete(getCityUri(), null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
                ContentProviderOperation operation;
                // One insert operation per City. An empty list yields an empty batch after the
                // delete.
                for (City cityItem : cityItems) {
                    operation = ContentProviderOperation.newInsert(getCityUri())
                            .withValues(toContentValues(cityItem))
                            .build();
                    ops.add(operation);

                }
                try {
                    // The authority here is the one in cityUri, so the batch reaches the provider
                    // that owns those insert URIs.
                    context.getContentResolver().applyBatch("com.didi.gf.driver", ops);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        replaceCityThread.start();
    }

    public static ContentValues toContentValues(City cityItem) {
        return buildContentValues(cityItem);
    }

    public static ContentValues buildContentValues(City cityItem) {
        ContentValues values = new ContentValues();
        // _id is not put, so the table assigns it. The keys match what queryCityItems reads back.
        values.put(CITY_ID, cityItem.cityID);
        values.put(CITY_NAME, cityItem.cityName);
        values.put(GROUP_NAME, cityItem.groupName);
        values.put(TAGS, cityItem.tags);

        return values;
    }
}
