/*
 * Process-wide store for cached POI results and per-city metadata, built on greenDAO over an
 * encrypted SQLite file. init must run first: it derives the key, opens the database and fills the
 * two DAO fields that every other method checks. Until init succeeds, writes do nothing and
 * queries return null. Every operation catches its own exceptions and only logs them, so callers
 * see failures only as a null result or a missing write. POI rows are filtered by request city id,
 * address type, phone number, display name or POI id; city rows are keyed by city id.
 */
package je0;

import android.content.Context;

import com.didi.security.wireless.adapter.SecurityWrapper;
import com.sdk.address.address.storage.auto.PoiDataBaseEntityDao;
import com.sdk.address.address.storage.auto.SingleCityDataEntityDao;
import ad0.CollectionUtils;

import df0.PoiLog;

import ke0.DaoMaster;
import ke0.DaoSession;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.query.QueryBuilder;

public class PoiSelectorDataManager {
    public static final String LOG_TAG = "PoiSelectorDataManger";
    /**
     * Null until init completes; every POI method tests it before touching the database.
     */
    public PoiDataBaseEntityDao poiDataBaseEntityDao;
    /**
     * Set together with the POI DAO in init, and likewise null before that.
     */
    public SingleCityDataEntityDao singleCityDataEntityDao;
    // 加密后的sql文件名称
    public static final String ENCRYPTED_DB_FILE_NAME = "poi_selector_task_data_encrypt.db";
    public static final String DB_NAME = "poi_selector_task_data.db";

    /**
     * 获取单例对象
     */
    public static PoiSelectorDataManager getInstance() {
        // InstanceHolder is initialized on first access, so the shared instance is created on the
        // first call here rather than when this class loads.
        return InstanceHolder.instance;
    }

    /**
     * 初始化db
     */
    public void init(Context context) {
        try {
            // Passing null as the cursor factory uses the default one; the file opened is the
            // encrypted one named above.
            DatabaseOpenHelper helper = new DaoMaster.OpenHelper(context, ENCRYPTED_DB_FILE_NAME, null);
            // SecurityWrapper失败时直接使用原字符串作为密钥
            String secKey = "map_rec_sug_db";
            try {
                secKey = SecurityWrapper.secKey3(secKey);
            } catch (Exception e) {
                PoiLog.debug(LOG_TAG, "SecurityWrapper.secKey3-e.getMessage()" + (e != null ? e.getMessage() : ""));
            }
            // The file can only be read with the key it was written with, so whatever secKey3
            // returns, or the fallback, must stay the same across launches.
            Database db = helper.getEncryptedReadableDb(secKey);
            DaoMaster daoMaster = new DaoMaster(db);
            DaoSession daoSession = daoMaster.newSession();
            // Both DAOs are assigned only after the database and session open without error, so a
            // failure leaves them as they were, null on a first run.
            poiDataBaseEntityDao = daoSession.getPoiDataDao();
            singleCityDataEntityDao = daoSession.getSingleCityDataEntityDao();
            PoiLog.debug(LOG_TAG, "PoiSelectorDataManger--initSuccess");

        } catch (Exception e) {
            // The exception is swallowed, so callers cannot tell a failed init from a successful
            // one except through later null results.
            PoiLog.debug(LOG_TAG, "PoiSelectorDataManger-init()-e.getMessage()" + (e != null ? e.getMessage() : ""));
        }
    }

    /**
     * 批量插入POI数据
     *
     * @param entityList 要插入的POI列表
     */
    public void insertPoiList(List<PoiDataBaseEntity> entityList) {
        try {
            if (poiDataBaseEntityDao != null) {
                // insertInTx writes the whole list in one transaction, so an exception partway
                // leaves none of the batch stored and is only logged.
                poiDataBaseEntityDao.insertInTx(entityList);
            }
        } catch (Exception e) {
            PoiLog.debug(LOG_TAG, "insertSingBasePoi--fail-e.getMessage()" + (e != null ? e.getMessage() : ""));
        }
    }

    /**
     * 按城市、地址类型和手机号查找数据
     *
     * @param requestCityId 请求城市id
     * @param addressType   地址类型
     * @param phoneNum      手机号
     * @return 查询结果，失败时返回null
     */
    public List<PoiDataBaseEntity> getPoiList(int requestCityId, int addressType, String phoneNum) {
        PoiLog.debug(LOG_TAG, "getPoiList--cityId=" + requestCityId + "--addressType=" + addressType + "--phone=" + phoneNum);
        // Stays null when the DAO is missing; a query that matches nothing returns an empty list
        // instead.
        List<PoiDataBaseEntity> poiList = null;
        if (poiDataBaseEntityDao != null) {
            try {
                QueryBuilder<PoiDataBaseEntity> queryBuilder = poiDataBaseEntityDao.queryBuilder();
                // The conditions are ANDed. For example, city 1, type 2 and phone "x" match only
                // rows that have all three values.
                queryBuilder.where(PoiDataBaseEntityDao.Properties.Request_city_id.eq(requestCityId),
                        PoiDataBaseEntityDao.Properties.AddressType.eq(addressType), PoiDataBaseEntityDao.Properties.Phone_num.eq(phoneNum));
                poiList = queryBuilder.list();
            } catch (Exception e) {
                PoiLog.debug(LOG_TAG, " getPoiList--e.getMessage()" + (e != null ? e.getMessage() : ""));
                // A failing query yields null, the same as an uninitialized manager.
                return null;
            }
        }
        return poiList;
    }

    /**
     * 删除同城市下同样地址类型的所有POI数据
     *
     * @param requestCityId 请求的城市id
     * @param addressType   地址类型
     */
    public void deletePoiListByCityAndType(int requestCityId, int addressType) {
        PoiLog.debug(LOG_TAG, "deletePoiList--cityid--" + requestCityId + "--addressType=" + addressType);
        try {
            if (poiDataBaseEntityDao != null) {
                // Deletes in SQL without loading rows, and leaves any matching objects already
                // held in the session's identity scope in place; every phone number's rows for
                // that city and type are removed.
                poiDataBaseEntityDao.queryBuilder().where(
                        PoiDataBaseEntityDao.Properties.Request_city_id.eq(requestCityId),
                        PoiDataBaseEntityDao.Properties.AddressType.eq(addressType))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
            }
        } catch (Exception e) {
            PoiLog.debug(LOG_TAG, "deletePoiList-fail--e.getMessage()" + (e != null ? e.getMessage() : ""));
        }
    }

    /**
     * 删除该城市下的所有POI数据
     *
     * @param requestCityId 请求的城市id
     */
    public void deletePoiListByCity(int requestCityId) {
        PoiLog.debug(LOG_TAG, "deletePoiList--" + requestCityId);
        try {
            if (poiDataBaseEntityDao != null) {
                // Removes every address type and phone number for the city in one statement.
                poiDataBaseEntityDao.queryBuilder().where(
                        PoiDataBaseEntityDao.Properties.Request_city_id.eq(requestCityId))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
            }
        } catch (Exception e) {
            PoiLog.debug(LOG_TAG, "deletePoiList-fail -e.getMessage()" + (e != null ? e.getMessage() : ""));
        }
    }

    /**
     * 根据请求的城市來查找数据
     *
     * @param requestCityId 城市id
     * @return 找本地库中城市id下的所有数据结果
     */
    public List<PoiDataBaseEntity> queryPoiListByCity(int requestCityId) {
        PoiLog.debug(LOG_TAG, "getPoiList");
        List<PoiDataBaseEntity> poiList = null;
        if (poiDataBaseEntityDao != null) {
            try {
                QueryBuilder<PoiDataBaseEntity> queryBuilder = poiDataBaseEntityDao.queryBuilder();
                // Unlike getPoiList, this ignores address type and phone number.
                queryBuilder.where(PoiDataBaseEntityDao.Properties.Request_city_id.eq(requestCityId));
                poiList = queryBuilder.list();
            } catch (Exception e) {
                PoiLog.debug(LOG_TAG, " getPoiList--fail--e.getMessage()" + (e != null ? e.getMessage() : ""));
                return null;
            }
        }
        return poiList;
    }

    /**
     * 查找库中所有POI数据
     *
     * @return 本地库中的所有POI数据
     */
    public List<PoiDataBaseEntity> getAllPoiDataBaseEntityList() {
        List<PoiDataBaseEntity> poiList = null;
        if (poiDataBaseEntityDao != null) {
            try {
                QueryBuilder<PoiDataBaseEntity> queryBuilder = poiDataBaseEntityDao.queryBuilder();
                // No conditions, so every POI row in the table is loaded into memory.
                poiList = queryBuilder.list();
            } catch (Exception e) {
                PoiLog.debug(LOG_TAG, " getAllPoiDataBaseEntityList()--fail--e.getMessage()" + (e != null ? e.getMessage() : ""));
                return null;
            }
        }
        return poiList;
    }

    /**
     * 根据请求的城市來查找数据
     *
     * @param requestCityId 请求城市id
     * @param addressType   地址类型
     * @param queryStr      显示名中包含的文字
     * @param phoneNum      手机号
     */
    public List<PoiDataBaseEntity> getPoiListByQuery(int requestCityId, int addressType, String queryStr, String phoneNum) {
        PoiLog.debug(LOG_TAG, "getPoiList--cityId=" + requestCityId + "--addressType=" + addressType +
                "--phone=" + phoneNum + "--query=" + queryStr);
        List<PoiDataBaseEntity> poiList = null;
        if (poiDataBaseEntityDao != null) {
            try {
                QueryBuilder<PoiDataBaseEntity> queryBuilder = poiDataBaseEntityDao.queryBuilder();
                // The display name is matched as a substring. For example, "park" matches "Central
                // Park Gate"; any % or _ in queryStr act as LIKE wildcards, and a null queryStr
                // becomes the text "%null%".
                queryBuilder.where(PoiDataBaseEntityDao.Properties.Request_city_id.eq(requestCityId), PoiDataBaseEntityDao.Properties.AddressType.eq(addressType),
                        PoiDataBaseEntityDao.Properties.Displayname.like("%" + queryStr + "%"), PoiDataBaseEntityDao.Properties.Phone_num.eq(phoneNum));
                poiList = queryBuilder.list();
            } catch (Exception e) {
                PoiLog.debug(LOG_TAG, " getPoiList--e.getMessage()" + (e != null ? e.getMessage() : ""));
                return null;
            }
        }
        return poiList;
    }

    /**
     * 如果要插入的数据key已存在，则更新该item；如不存在，则插入该item
     *
     * @param singleCityDataEntity, 待更新/新增的数据
     */
    public void insertOrReplaceSingleCityData(SingleCityData singleCityDataEntity) {
        if (singleCityDataEntityDao != null) {
            try {
                // An existing row with the same primary key is overwritten rather than causing a
                // conflict.
                singleCityDataEntityDao.insertOrReplace(singleCityDataEntity);
                PoiLog.debug(LOG_TAG, "insertSingCityDatai--Success");
            } catch (Exception e) {
                PoiLog.debug(LOG_TAG, "insertSingCityData--fail--e.getMessage()" + (e != null ? e.getMessage() : ""));
            }
        }
    }

    /**
     * 获取指定城市的数据
     *
     * @param requestCityId 查找的城市id
     * @return 指定cityId的库item，没有时返回null
     */
    public SingleCityData getSingleCityData(int requestCityId) {
        PoiLog.debug(LOG_TAG, "getSingleCityData");
        SingleCityData singleCityData = null;
        if (singleCityDataEntityDao != null) {
            try {
                QueryBuilder<SingleCityData> queryBuilder = singleCityDataEntityDao.queryBuilder();
                // The city id is compared against the entity's Id property, so each city is stored
                // under its own id.
                queryBuilder.where(SingleCityDataEntityDao.Properties.Id.eq(requestCityId));
                if (!CollectionUtils.isEmpty(queryBuilder.list())) {
                    // Takes the first matching row; it stays null when nothing matches.
                    singleCityData = queryBuilder.list().get(0);
                }
            } catch (Exception e) {
                PoiLog.debug(LOG_TAG, " getSingleCityData--e.getMessage()" + (e != null ? e.getMessage() : ""));
                return null;
            }
        }
        return singleCityData;
    }

    /**
     * 获取所有城市数据，按Save_end_time升序排列
     *
     * @return 库中所有城市item信息
     */
    public List<SingleCityData> getAllSingleCityData() {
        PoiLog.debug(LOG_TAG, "getSingleCityDataList()");
        List<SingleCityData> cityDataList = null;
        if (singleCityDataEntityDao != null) {
            try {
                QueryBuilder<SingleCityData> queryBuilder = singleCityDataEntityDao.queryBuilder();
                // Ascending order puts the city with the oldest save end time first.
                queryBuilder.orderAsc(SingleCityDataEntityDao.Properties.Save_end_time);
                cityDataList = queryBuilder.list();
            } catch (Exception e) {
                PoiLog.debug(LOG_TAG, " getAllSingleCityData--e.getMessage()" + (e != null ? e.getMessage() : ""));
                return null;
            }
        }
        return cityDataList;
    }

    /**
     * 插入单条POI数据
     *
     * @param entity 插入的item数据
     */
    public void insertPoiData(PoiDataBaseEntity entity) {
        if (poiDataBaseEntityDao != null) {
            try {
                // A single insert; a failure such as a key conflict is only logged.
                poiDataBaseEntityDao.insert(entity);
            } catch (Exception e) {
                PoiLog.debug(LOG_TAG, "insertSingBasePoi-fail-e.getMessage()" + (e != null ? e.getMessage() : ""));
            }
        }
    }

    /**
     * 删除指定的POI item
     *
     * @param poiId 要删除的POI id
     */
    public void deletePoiItem(String poiId) {
        PoiLog.debug(LOG_TAG, "deletePoiItem--" + poiId);
        try {
            if (poiDataBaseEntityDao != null) {
                // Matches by POI id across all cities and address types.
                poiDataBaseEntityDao.queryBuilder().where(PoiDataBaseEntityDao.Properties.Poi_id.eq(poiId))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
            }
        } catch (Exception e) {
            PoiLog.debug(LOG_TAG, "deletePoiItem-fail -e.getMessage()" + (e != null ? e.getMessage() : ""));
        }
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * 单例模式
     */
    public PoiSelectorDataManager() {
    }

    public static class InstanceHolder {
        public static PoiSelectorDataManager instance = new PoiSelectorDataManager();
    }
}
