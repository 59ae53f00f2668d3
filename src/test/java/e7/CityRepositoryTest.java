/*
 * Queries the city list twice, then scans SQLite's active databases for any still open whose path
 * ends with the city database's name, and expects none.
 */
package e7;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The city list read through CityRepository: the database it prepares is not left open. */
@RunWith(RobolectricTestRunner.class)
public class CityRepositoryTest {

    @Test
    public void readingTheCitiesLeavesNoCityDatabaseOpen() {
        Context context = RuntimeEnvironment.getApplication();
        CityRepository.queryCityItems(context);
        // A second read is there so that a reopen on each query would also show up as a leftover
        // open database.
        CityRepository.queryCityItems(context);

        int open = 0;
        // `getActiveDatabases` is not public API, so Robolectric's reflection helper calls the
        // static method directly.
        List<SQLiteDatabase> databases = ReflectionHelpers.callStaticMethod(SQLiteDatabase.class, "getActiveDatabases");
        for (SQLiteDatabase database : databases) {
            if (database.isOpen() && database.getPath().endsWith(CityDbHelper.DB_NAME)) {
                open++;
            }
        }
        assertEquals(0, open);
    }
}
