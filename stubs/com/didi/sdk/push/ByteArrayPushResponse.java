/*
 * Part of the push stand-in (stands in for the maker's push SDK, the long connection to the push
 * server): a message delivered as the bytes the server sent.
 */
package com.didi.sdk.push;

public class ByteArrayPushResponse extends PushResponse {
    private final byte[] originData;

    public ByteArrayPushResponse(byte[] originData, byte[] seqId) {
        super(seqId);
        this.originData = originData;
    }

    public byte[] getOriginData() {
        return originData;
    }
}
