package provider;

/**
 * The order the voice assistant's reports carry.
 */
public interface OrderIdProvider {
    String getOrderId();
}
