package je0;

import com.sdk.address.address.storage.auto.PoiDataBaseEntityDao;
import com.sdk.address.address.storage.auto.SingleCityDataEntityDao;
import ad0.CollectionUtils;

import java.util.List;

import ke0.DaoSession;

import org.greenrobot.greendao.DaoException;

/**
 * Cached POI results for one city. The id is the city id and also the key the POI rows are looked
 * up by.
 */
public class SingleCityData {

    public Long id; // 城市Id

    public long startTime;

    public long saveEndTime;

    /** When the city's suggestions were saved (saveEndTime is the recommendations'). */
    public long sugSaveEndTime;

    public String search_id;

    /**
     * used to resolve relations
     */
    public transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    public transient SingleCityDataEntityDao dao;

    public List<PoiDataBaseEntity> poiList;

    public SingleCityData(Long id, long startTime, long saveEndTime, String search_id) {
        this.id = id;
        this.startTime = startTime;
        this.saveEndTime = saveEndTime;
        this.search_id = search_id;
    }

    public void setSearchId(String search_id) {
        this.search_id = search_id;
    }

    public SingleCityData() {
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // dao is set only through setDaoSession, so an entity built by hand fails here until it is
        // attached.
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        dao.refresh(this);
    }

    public Long getId() {
        return this.id;
    }

    public long getStartTime() {
        return this.startTime;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        dao.delete(this);
    }

    public String getSearchId() {
        return this.search_id;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     */
    public List<PoiDataBaseEntity> getPoiList() {
        // The query runs outside the lock, so two threads may both query. The second check keeps
        // the first list stored and returns it to both.
        if (poiList == null) {
            final DaoSession daoSession = this.daoSession;
            // Only the first load needs a session. After that the cached list is returned even if
            // the entity has been detached.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PoiDataBaseEntityDao targetDao = daoSession.getPoiDataDao();
            List<PoiDataBaseEntity> poiListNew = targetDao.queryPoiListBySingleCityId(id);
            synchronized (this) {
                if (poiList == null) {
                    poiList = poiListNew;
                }
            }
        }
        return poiList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetPoiList() {
        // Synchronized to match the lock used when the list is stored in getPoiList.
        poiList = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        dao.update(this);
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, so refresh, update and delete throw until a session is
        // set again.
        dao = daoSession != null ? daoSession.getSingleCityDataEntityDao() : null;
    }

    public void setSaveEndTime(long saveEndTime) {
        this.saveEndTime = saveEndTime;
    }

    public long getSaveEndTime() {
        return saveEndTime;
    }

    public void setSugSaveEndTime(long sugSaveEndTime) {
        this.sugSaveEndTime = sugSaveEndTime;
    }

    public long getSugSaveEndTime() {
        return sugSaveEndTime;
    }

    @Override
    public String toString() {
        String poiString = "null";
        // Reads only the list already loaded and never triggers the lazy query. It prints "null"
        // for both an unloaded and an empty list.
        if (!CollectionUtils.isEmpty(poiList)) {
            poiString = "";
            for (PoiDataBaseEntity poiData : poiList) {
                poiString += poiData.getAddress();
            }
        }
        return "SingleCityDataEntity{" +
                "id=" + id +
                ", poiList='" + poiString + '\'' +
                '}';
    }
}
