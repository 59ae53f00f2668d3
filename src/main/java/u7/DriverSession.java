package u7;

/**
 * The signed-in driver as the driving SDK reads it (a service of the app's registry): who the
 * driver is, the phone, the city and the sign-in token. The app's driver, DriverInfoProvider, is it.
 */
public interface DriverSession {
    String getUserId();

    String getPhone();

    String getCityId();

    String getToken();
}
