/*
 * Room DAO contract for the push_history table: list every row, insert one row, and count rows
 * with a given msg_id.
 */
package ft;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface PushHistoryDao {
    @Query("SELECT * FROM push_history")
    List<PushHistory> getAll();
    
    @Insert
    void insert(PushHistory history);
    
    @Query("SELECT COUNT(id) FROM push_history WHERE msg_id = :msgId")
    long countByMsgId(String msgId);
}
