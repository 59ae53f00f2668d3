/*
 * Opens one session over the database with one DAO per table, for POI entries and single-city
 * data. Each table's config is cloned from the map DaoMaster built before its identity scope is
 * set, so sessions do not share one scope. Each DAO is then registered under its entity class so
 * that the base session's generic calls can find it.
 */
package ke0;

import com.sdk.address.address.storage.auto.PoiDataBaseEntityDao;
import com.sdk.address.address.storage.auto.SingleCityDataEntityDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

import je0.PoiDataBaseEntity;
import je0.SingleCityData;

/** The POI selector cache DB's session: one DAO per table. */
public class DaoSession extends AbstractDaoSession {

    private final PoiDataBaseEntityDao poiDataDao;
    private final SingleCityDataEntityDao singleCityDataEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The map must hold both DAO classes, which DaoMaster's constructor registers; a missing
        // entry would make get return null and clone throw.
        DaoConfig poiConfig = daoConfigMap.get(PoiDataBaseEntityDao.class).clone();
        poiConfig.initIdentityScope(type);
        DaoConfig cityConfig = daoConfigMap.get(SingleCityDataEntityDao.class).clone();
        cityConfig.initIdentityScope(type);
        poiDataDao = new PoiDataBaseEntityDao(poiConfig, this);
        singleCityDataEntityDao = new SingleCityDataEntityDao(cityConfig, this);
        registerDao(PoiDataBaseEntity.class, poiDataDao);
        registerDao(SingleCityData.class, singleCityDataEntityDao);
    }

    public PoiDataBaseEntityDao getPoiDataDao() {
        return poiDataDao;
    }

    public SingleCityDataEntityDao getSingleCityDataEntityDao() {
        return singleCityDataEntityDao;
    }
}
