/*
 * Builds the greenDAO database that holds two tables, POI entries and single-city data, at schema
 * version 1. The constructor registers both DAO classes so that each new session can clone their
 * configs. OpenHelper creates both tables when the database file is first made. On an upgrade it
 * drops both tables and creates them again, so stored rows do not survive a version change.
 */
package ke0;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sdk.address.address.storage.auto.PoiDataBaseEntityDao;
import com.sdk.address.address.storage.auto.SingleCityDataEntityDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** The POI selector cache DB (schema version 1): its tables and sessions. */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        PoiDataBaseEntityDao.createTable(db, ifNotExists);
        SingleCityDataEntityDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        PoiDataBaseEntityDao.dropTable(db, ifExists);
        SingleCityDataEntityDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(PoiDataBaseEntityDao.class);
        registerDaoClass(SingleCityDataEntityDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope means an entity loaded twice within one session comes back as the same
        // object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the tables when the DB file is made. */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Passing false omits IF NOT EXISTS, so creation fails if a table already exists.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Passing true adds IF EXISTS, so an absent table does not make the upgrade fail.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
