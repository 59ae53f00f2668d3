/*
 * Carries the destination chosen for the driver's navigation; it is fixed when the event is made
 * and only read afterwards.
 */
package driverevent;

import navmodel.DestinationInfo;

/**
 * The driver changed the navigation's destination.
 */
public class ModifyDestinationEvent {
    private final DestinationInfo destination;

    public ModifyDestinationEvent(DestinationInfo destination) {
        this.destination = destination;
    }

    public DestinationInfo getDestination() {
        return destination;
    }
}
