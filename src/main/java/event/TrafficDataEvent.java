package event;

/**
 * Traffic data for the current route that came by push (the raw message).
 */
public class TrafficDataEvent {
    private final byte[] data;

    public TrafficDataEvent(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
