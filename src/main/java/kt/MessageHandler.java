package kt;

/**
 * Receives the messages of one subscription of the message center (MessageCenter.bind(..)
 * .subscribe(type).handler(this)), and of the msg-gate topics that MsgGatePushManager dispatches.
 * A message that could not be read arrives as null.
 */
public interface MessageHandler<T> {
    void handle(T message);
}
