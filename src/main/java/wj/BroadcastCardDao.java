package wj;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;

import java.util.List;

/**
 * Data access for the home messages of the {@code broadcastcard} table, as {@link BroadcastCardDao_Impl}
 * runs it: times are the values the impl compares with {@code disappear_time} and {@code pushTime}.
 */
public interface BroadcastCardDao {

    /** The user's message with this id whose disappear time is set and still ahead, pushed since curMonthAgo. */
    HomeMsg findDisappearingMsg(String msgId, long currentTimeStamp, long curMonthAgo, String uid);

    void update(HomeMsg broadcastCard);

    /** Deletes the user's messages of this type and sub type (none for type 0). */
    void delete(int msgType, int msgSubType, String uid);

    /** Inserts the message, replacing a stored one with the same msg_id. */
    void insert(HomeMsg broadcastCard);

    /** The user's type-1 messages whose disappear time is set and still ahead, pushed since curMonthAgo. */
    List<HomeMsg> findActiveMsgs(long currentTimeStamp, long curMonthAgo, String uid);
}
