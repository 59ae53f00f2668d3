package host;

/** The order the assistant's requests carry, given by the app. */
public interface OrderInfo {
    String getOrderId();
}
