package hawiievent;

/**
 * The navigation engine's slope state of the road the car is on.
 */
public class SlopeStatusEvent {
    private final int value;

    public SlopeStatusEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
