package tripevent;

/**
 * Something that happened on the order's trip (its type and the order it belongs to), handed to
 * the order map's presenter.
 */
public class TripEvent {
    private final int type;
    private final String orderId;

    public TripEvent(int type, String orderId) {
        this.type = type;
        this.orderId = orderId;
    }

    public int getType() {
        return type;
    }

    public String getOrderId() {
        return orderId;
    }
}
