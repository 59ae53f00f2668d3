package messaging;

import com.didi.sdk.tpush.protobuf.BinaryMsg;

import java.math.BigInteger;

/**
 * Where the track uploads go out: sends a message (its sequence id back), tells the receipt
 * listener how each ended, says whether the channel is connected.
 */
public interface MessageChannel {
    BigInteger send(int msgType, BinaryMsg msg);

    void setReceiptListener(MessageReceipt messageReceipt);

    boolean isConnected();
}
