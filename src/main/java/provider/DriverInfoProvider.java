package provider;

/**
 * The driver, order and city the voice assistant's requests carry.
 */
public interface DriverInfoProvider {
    String getDriverId();

    String getOrderId();

    String getCityId();
}
