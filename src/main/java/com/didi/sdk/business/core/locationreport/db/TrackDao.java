/*
 * Room data-access interface for Track rows, with inserts, lookups by phone and deletes.
 */
package com.didi.sdk.business.core.locationreport.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * 轨迹相关dao
 */
@Dao
public interface TrackDao {

    long INVALID_ROW_ID = -1;

    @Insert
    long insert(Track track);

    @Insert
    long[] insertAll(List<Track> tracks);

    @Query("SELECT * FROM track  WHERE phone == :phone LIMIT 1")
    Track findOneByPhone(String phone);

    @Query("SELECT * FROM track  WHERE phone == :phone LIMIT :limit")
    List<Track> findRecentByPhone(String phone, long limit);

    /**
     * Removes every row whose id is at most the argument, so 50 deletes rows with id 50 and below;
     * returns the number of rows deleted.
     */
    @Query("DELETE  FROM track WHERE id <= :lastOldestId")
    int deleteUpToId(long lastOldestId);

    @Query("DELETE  FROM track")
    int clear();
}
