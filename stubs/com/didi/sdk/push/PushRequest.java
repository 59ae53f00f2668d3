/*
 * Part of the push stand-in (stands in for the maker's push SDK, the long connection to the push
 * server): a message that the app sends up the connection.
 */
package com.didi.sdk.push;

public final class PushRequest {
    public final int msgType;
    public final byte[] data;
    public final int priority;
    public final byte[] seqId;
    public final boolean needResponse;

    private PushRequest(Builder b) {
        msgType = b.msgType;
        data = b.data == null ? new byte[0] : b.data;
        priority = b.priority;
        seqId = b.seqId;
        needResponse = b.needResponse;
    }

    /** Collects the parts of a request. */
    public static final class Builder {
        int msgType;
        byte[] data;
        int priority;
        byte[] seqId;
        boolean needResponse;

        public Builder msgType(int msgType) {
            this.msgType = msgType;
            return this;
        }

        public Builder data(byte[] data) {
            this.data = data;
            return this;
        }

        public Builder priority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder seqIdOut(byte[] seqId) {
            this.seqId = seqId;
            return this;
        }

        public Builder needResponse(boolean needResponse) {
            this.needResponse = needResponse;
            return this;
        }

        public PushRequest build() {
            return new PushRequest(this);
        }
    }
}
