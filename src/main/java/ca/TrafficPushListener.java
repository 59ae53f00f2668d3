package ca;

/**
 * The traffic push listener that the navigation contracts pass along.
 */
public interface TrafficPushListener {
}
