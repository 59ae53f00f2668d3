/*
 * Stands in for the voice assistant SDK's request-info interface (provider.DriverInfoProvider): the
 * driver, order and city the assistant's requests carry, given by the app.
 */
package provider;

public interface DriverInfoProvider {
    String getDriverId();

    String getOrderId();

    String getCityId();
}
