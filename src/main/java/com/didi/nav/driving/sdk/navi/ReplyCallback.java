/*
 * Turns a push reply into a success or failure call on a MessageReceipt, carrying the reply's
 * sequence id in the form MessageSender.send returned.
 */
package com.didi.nav.driving.sdk.navi;

import com.didi.sdk.push.PushRequestCallback;

import java.math.BigInteger;

import messaging.MessageReceipt;

public class ReplyCallback implements PushRequestCallback {
    public final MessageSender sender;
    public final MessageReceipt listener;

    public ReplyCallback(MessageSender sender, MessageReceipt listener) {
        this.sender = sender;
        this.listener = listener;
    }

    @Override
    public void onRequest(CallbackInfo info) {
        // A null reply is ignored and the listener is not called.
        if (info != null) {
            // Reversal happens in place, so info.seqId is left reversed.
            BigInteger integer = new BigInteger(1, MessageSender.reverseBytes(sender, info.seqId));
            // Only return code 0 counts as success; any other code reports failure.
            if (info.retCode == 0) {
                listener.onSuccess(integer);
            } else {
                listener.onFailure(integer);
            }
        }
    }
}
