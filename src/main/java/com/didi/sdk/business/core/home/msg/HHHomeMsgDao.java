package com.didi.sdk.business.core.home.msg;

import java.util.List;

/**
 * Data access for the home messages kept in the {@code broadcastcard} table of {@link HHHomeMsgDb}.
 * Times: {@code now} and {@code deleteBefore} are server-clock seconds, compared with the push time;
 * a message's disappear time is in milliseconds, 0 for never. {@link BroadcastCardDaoImpl} runs it.
 */
public interface HHHomeMsgDao {

    /** Inserts the message, replacing a stored one with the same msg_id. */
    void insert(HHHomeMsg msg);

    /** Updates the stored row that has the message's msg_id. */
    void update(HHHomeMsg msg);

    void deleteByTypeSubTypeUid(int msgType, int msgSubType, String uid);

    void deleteByUid(String uid);

    /** The user's message with this id, pushed after deleteBefore and not yet disappeared. */
    HHHomeMsg findByMsgId(String msgId, long now, long deleteBefore, String uid);

    /** The user's valid urgent messages (they block the home page until read), newest first. */
    List<HHHomeMsg> queryBlockMsgs(long now, long deleteBefore, String uid);

    /** The user's valid messages, newest first. */
    List<HHHomeMsg> queryValidMsgs(long now, long deleteBefore, String uid);

    /** The user's messages shown in the message box (typed, flagged for the list), newest first. */
    List<HHHomeMsg> queryMsgBoxMsgs(long deleteBefore, String uid, int unsetType);

    /** How many of the message-box messages are unread. */
    int countUnreadMsgBox(long deleteBefore, String uid, int unsetType);
}
