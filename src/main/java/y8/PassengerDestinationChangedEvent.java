package y8;

import d8.DestinationPoint;

/**
 * Posted when the passenger changed the order's destination: the new destination.
 */
public class PassengerDestinationChangedEvent {
    private final DestinationPoint position;

    public PassengerDestinationChangedEvent(DestinationPoint position) {
        this.position = position;
    }

    public DestinationPoint getPosition() {
        return position;
    }
}
