package a9;

import a8.InnerEvent;

/**
 * Sent to a car-pool scene when the driver's state in the order changes (the scene then listens
 * for the passengers again).
 */
public class DriverStateEvent implements InnerEvent {
}
