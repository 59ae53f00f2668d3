package host;

/** The driver the assistant's requests carry, given by the app. */
public interface DriverInfo {
    String getDriverId();

    String getPhone();

    String getToken();
}
