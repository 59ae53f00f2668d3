package navcore;

/**
 * Sends the navigation's messages to the server over the push channel when it is connected.
 */
public interface TpushListener {
    /** @return whether the message went out on the push channel */
    boolean onPush(long stamp, byte[] buffer);
}
