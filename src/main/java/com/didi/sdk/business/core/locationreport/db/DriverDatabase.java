package com.didi.sdk.business.core.locationreport.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.core.locationreport.LocationReportConstants;

import java.util.List;

/**
 * The driver's database of located track points not yet reported (table track, see {@link Track}).
 * TrackManager writes, reads and deletes its rows on its own thread.
 */
@Database(entities = {Track.class}, version = DriverDatabase.VERSION)
public abstract class DriverDatabase extends RoomDatabase {

    static final int VERSION = 1;

    private static final String DB_NAME = "driver_track.db";

    private static volatile DriverDatabase instance;

    public static DriverDatabase getInstance() {
        if (instance == null) {
            synchronized (DriverDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(AppContextProvider.getInstance().getContext().getApplicationContext(),
                            DriverDatabase.class, DB_NAME).fallbackToDestructiveMigration().build();
                }
            }
        }
        return instance;
    }

    public abstract TrackDao getTrackDao();

    /** The phone's oldest points first, at most as many as one report carries. The rows keep no flavor. */
    public List<Track> queryUnuploadedTracks(String phone, String flavor) {
        return getTrackDao().findRecentByPhone(phone, LocationReportConstants.DEFAULT_UPLOAD_LOCATION_MAX_NUMBER);
    }

    /** The row id, or {@link TrackDao#INVALID_ROW_ID} when the row was not written. */
    public long insertTrack(Track track) {
        try {
            return getTrackDao().insert(track);
        } catch (RuntimeException e) {
            return TrackDao.INVALID_ROW_ID;
        }
    }

    public int deleteUpToId(long oldestId) {
        return getTrackDao().deleteUpToId(oldestId);
    }

    public int deleteAll() {
        return getTrackDao().clear();
    }
}
