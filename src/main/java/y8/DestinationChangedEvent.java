package y8;

import d8.DestinationPoint;

/**
 * Posted when the driver changed the order's destination: the new destination.
 */
public class DestinationChangedEvent {
    private final DestinationPoint position;

    public DestinationChangedEvent(DestinationPoint position) {
        this.position = position;
    }

    public DestinationPoint getPosition() {
        return position;
    }
}
