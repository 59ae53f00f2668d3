/*
 * Part of the push stand-in (stands in for the maker's push SDK, the long connection to the push
 * server): an app push message delivered parsed into the app's PushMsg, with the payload's bytes as
 * they came (its origin data) for the listeners that read them raw.
 */
package com.didi.sdk.push;

import com.didi.sdk.tpush.protobuf.PushMsg;

public class PushMsgResponse extends ByteArrayPushResponse {
    private final PushMsg pushMsg;

    public PushMsgResponse(PushMsg pushMsg, byte[] seqId) {
        this(0, pushMsg, seqId);
    }

    public PushMsgResponse(int msgType, PushMsg pushMsg, byte[] seqId) {
        super(msgType, pushMsg == null || pushMsg.payload == null ? null : pushMsg.payload.toByteArray(), seqId);
        this.pushMsg = pushMsg;
    }

    public PushMsg getPushMsg() {
        return pushMsg;
    }
}
