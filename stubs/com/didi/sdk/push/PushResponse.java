/*
 * Part of the push stand-in (stands in for the maker's push SDK, the long connection to the push
 * server): one message as the listeners receive it, with the sequence id it came with.
 */
package com.didi.sdk.push;

public abstract class PushResponse {
    private final byte[] seqId;

    protected PushResponse(byte[] seqId) {
        this.seqId = seqId;
    }

    public byte[] getSeqId() {
        return seqId;
    }
}
