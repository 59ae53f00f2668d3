/*
 * Delivers the result of a message operation to a caller as one Response holding a return code,
 * message type and sequence-id bytes.
 */
package com.didi.sdk.messagecenter;

public interface MessageCallback {
    public static class Response {
        public int retCode;
        public int msgType;
        public byte[] seqId;

        public Response(int retCode, int msgType, byte[] seqId) {
            this.retCode = retCode;
            this.msgType = msgType;
            this.seqId = seqId;
        }

    }

    public void onResult(Response response);
}
