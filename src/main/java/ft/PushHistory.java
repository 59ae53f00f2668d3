/*
 * Room entity for one row of the push_history table, holding a received message's id, text, uid
 * and push type plus a creation time. PushHistoryDaoImpl writes and reads its fields by column
 * name.
 */
package ft;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "push_history")
public class PushHistory {
    @PrimaryKey(autoGenerate = true)
    public int id;
    @ColumnInfo(name = "msg_id")
    public String msgId;
    @ColumnInfo(name = "msg")
    public String msg;
    @ColumnInfo(name = "uid")
    public String uid;
    @ColumnInfo(name = "push_type")
    public String pushType;
    @ColumnInfo(name = "timestamp")
    public long timestamp;
    
    public PushHistory(String msgId, String msg, String uid, String pushType) {
        this.msgId = msgId;
        this.msg = msg;
        this.uid = uid;
        this.pushType = pushType;
        // Stamped at construction; rows read back from the table overwrite this with their stored
        // value.
        this.timestamp = System.currentTimeMillis();
    }
    
    @Override
    public String toString() {
        return "{ id=" + this.id + ", msg_id=" + this.msgId + ", msg=" + this.msg + ", uid=" + this.uid + ", push_type=" + this.pushType + ", timestamp=" + this.timestamp + " }";
    }
}
