package hawiievent;

/**
 * The navigation engine's tunnel flag: 1 while the car is in a tunnel.
 */
public class TunnelFlagEvent {
    private final int value;

    public TunnelFlagEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
