package ca;

/**
 * The traffic push listener that the navigation contracts pass along.
 */
public interface TrafficPushListener {

    /** A traffic push for the route; returns whether it was taken. */
    boolean onPush(long requestId, byte[] pushData);
}
