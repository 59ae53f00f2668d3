/*
 * Part of the push stand-in (stands in for the maker's push SDK, the long connection to the push
 * server): told when the server has taken a message that the app sent, with the message's sequence id.
 */
package com.didi.sdk.push;

public interface PushRequestCallback {
    /** What the server answered a message: the sequence id the SDK gave it and the return code (0: taken). */
    final class CallbackInfo {
        public final byte[] seqId;
        public final int retCode;

        public CallbackInfo(byte[] seqId, int retCode) {
            this.seqId = seqId;
            this.retCode = retCode;
        }
    }

    void onRequest(CallbackInfo info);
}
