/*
 * Room data-access interface for the security_tracker_requests table, implemented in this package
 * by RequestDao_Impl with the same SQL spelled out.
 */
package z40;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.didichuxing.tracklib.cache.database.Request;

import java.util.List;

@Dao
public interface RequestDao {

    @Query("SELECT * FROM security_tracker_requests")
    List<Request> getAll();

    /**
     * Returns the highest priority first, with equal priorities in no defined order; num caps the
     * row count.
     */
    @Query("SELECT * FROM security_tracker_requests ORDER BY priority DESC LIMIT :num")
    List<Request> getTopByPriority(int num);

    /**
     * Returns a list because nothing here limits the matches to one row.
     */
    @Query("SELECT * FROM security_tracker_requests WHERE requestId = :requestId")
    List<Request> getByRequestId(String requestId);

    @Insert
    void insert(Request request);

    @Delete
    void delete(Request request);

    @Update
    void update(Request request);

    @Query("DELETE FROM security_tracker_requests WHERE requestId = :requestId")
    void deleteByRequestId(String requestId);
}
