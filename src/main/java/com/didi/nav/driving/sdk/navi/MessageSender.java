/*
 * Sends binary messages through the shared push client and reports delivery results to a
 * MessageReceipt. send passes an 8-byte buffer as the request's sequence-id output and, after
 * sendRequest, returns its bytes in reversed order as a non-negative BigInteger. ReplyCallback
 * reverses reply sequence ids the same way, so a receipt's id can be matched to the value send
 * returned. Receipts only arrive for sends made after setReceiptListener stored a callback.
 */
package com.didi.nav.driving.sdk.navi;

import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushRequest;
import com.didi.sdk.push.PushRequestCallback;

import java.math.BigInteger;

import messaging.MessageChannel;
import messaging.MessageReceipt;
import n8.MapRouterLog;

public class MessageSender implements MessageChannel {
    public PushRequestCallback callback;
    public final SelfNaviPresenter presenter;

    public MessageSender(SelfNaviPresenter naviPresenter) {
        this.presenter = naviPresenter;
    }

    /**
     * Static access for ReplyCallback to reverse reply sequence ids through a given sender.
     */
    public static byte[] reverseBytes(MessageSender sender, byte[] bytes) {
        return sender.reverse(bytes);
    }

    @Override
    public BigInteger send(int msgType, BinaryMsg msg) {
        MapRouterLog.logWarn("SelfNaviPresenter ", "sendMessage" );
        byte[] seqId = new byte[8];
        PushRequest push = new PushRequest.Builder().msgType(msgType).data(msg.toByteArray()).seqIdOut(seqId).build();
        // The callback is null if no receipt listener was set, in which case no reply handler is
        // attached.
        PushClient.getClient().sendRequest(push, this.callback);
        // Signum 1 keeps ids positive: eight 0xFF bytes give 18446744073709551615 instead of -1.
        return new BigInteger(1, reverse(seqId));
    }

    // Reverses the byte order in place.
    public final byte[] reverse(byte[] bytes) {
        MapRouterLog.logWarn("SelfNaviPresenter ", "reverse" );
        // Half the length gives the swap count; with an odd length the middle byte stays, e.g.
        // {a,b,c} swaps only indices 0 and 2 to give {c,b,a}. An empty array makes no swaps. The
        // caller's array is changed and returned.
        int length = bytes.length >> 1;
        for (int i = 0; i < length; i++) {
            byte swapped = bytes[i];
            bytes[i] = bytes[(bytes.length - i) - 1];
            bytes[(bytes.length - i) - 1] = swapped;
        }
        return bytes;
    }

    @Override
    public void setReceiptListener(final MessageReceipt messageReceipt) {
        // A null listener clears the callback, so later sends carry none.
        if (messageReceipt != null) {
            this.callback = new ReplyCallback(this, messageReceipt);
        } else {
            this.callback = null;
        }
    }

    @Override
    public boolean isConnected() {
        return PushClient.getClient().isConnected();
    }
}
