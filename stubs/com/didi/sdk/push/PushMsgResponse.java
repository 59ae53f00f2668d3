/*
 * Part of the push stand-in (stands in for the maker's push SDK, the long connection to the push
 * server): an app push message delivered parsed into the app's PushMsg.
 */
package com.didi.sdk.push;

import com.didi.sdk.tpush.protobuf.PushMsg;

public class PushMsgResponse extends PushResponse {
    private final PushMsg pushMsg;

    public PushMsgResponse(PushMsg pushMsg, byte[] seqId) {
        super(seqId);
        this.pushMsg = pushMsg;
    }

    public PushMsg getPushMsg() {
        return pushMsg;
    }
}
