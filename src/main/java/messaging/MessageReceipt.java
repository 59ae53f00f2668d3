package messaging;

import java.math.BigInteger;

/**
 * How a message sent on a {@link MessageChannel} ended, by its sequence id.
 */
public interface MessageReceipt {
    void onSuccess(BigInteger seqId);

    void onFailure(BigInteger seqId);
}
