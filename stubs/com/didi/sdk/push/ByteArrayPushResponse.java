/*
 * Part of the push stand-in (stands in for the maker's push SDK, the long connection to the push
 * server): a message delivered as the bytes the server sent, with its message type.
 */
package com.didi.sdk.push;

public class ByteArrayPushResponse extends PushResponse {
    private final byte[] originData;
    private final int msgType;

    public ByteArrayPushResponse(byte[] originData, byte[] seqId) {
        this(-1, originData, seqId);
    }

    public ByteArrayPushResponse(int msgType, byte[] originData, byte[] seqId) {
        super(seqId);
        this.msgType = msgType;
        this.originData = originData;
    }

    public int getMsgType() {
        return msgType;
    }

    public byte[] getOriginData() {
        return originData;
    }
}
