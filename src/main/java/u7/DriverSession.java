package u7;

/**
 * The signed-in driver as the driving SDK reads it (a service of the app's registry, provided by
 * com.didi.sdk.foundation.map.navi.NaviProcessor): who the driver is, the phone, the city and the
 * sign-in token.
 */
public interface DriverSession {
    String getUserId();

    String getPhone();

    String getCityId();

    String getToken();
}
