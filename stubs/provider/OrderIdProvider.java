/*
 * Stands in for the voice assistant SDK's order-id interface (provider.OrderIdProvider), given by the app.
 */
package provider;

public interface OrderIdProvider {
    String getOrderId();
}
