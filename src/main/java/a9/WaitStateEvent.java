package a9;

import a8.InnerEvent;

/**
 * Sent to a waiting scene when the order's wait state changes (the scene then listens for the
 * passenger's position again).
 */
public class WaitStateEvent implements InnerEvent {
}
