package com.didi.sdk.business.core.msg.api.model;

import com.didi.sdk.business.core.home.msg.HHHomeMsg;
import com.didi.sdk.foundation.protobuf.DriverMsgPayReq;

/**
 * A message of the new message center: the home message with its fields, plus whether it is kept
 * out of sight (silent messages of the normal type light no red dot).
 */
public class HomeMsg extends HHHomeMsg {

    public boolean hidden;

    public boolean isHidden() {
        return hidden;
    }

    /** Readies a message that came in (a push, the message box's list): its uid as the store keeps it. */
    public void prepare() {
        fillUid();
    }

    /** An urgent message not read yet: it blocks the home page until read. */
    public boolean isBlockMsg() {
        return isUrgent() && !isRead();
    }

    /** The message is spoken: as text or as its voice recording. */
    public boolean needBroadcast() {
        return hasShowType();
    }

    public boolean isSilent() {
        return isHidden();
    }

    public boolean isVoiceMsg() {
        return isVoice();
    }

    /** The home message of a pay push (see HHHomeMsg.fromPayReq); null when the copy fails. */
    public static HomeMsg fromDriverMsg(DriverMsgPayReq payReq) {
        return fromPayReq(payReq, new HomeMsg());
    }
}
