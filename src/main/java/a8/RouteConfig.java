package a8;

/**
 * The route requests' settings of the map scenes: the app's code the route server knows the
 * requests by and the city of the order.
 */
public class RouteConfig {
    public static final String APP_CODE = "driver";
    public static final RouteConfig INSTANCE = new RouteConfig();

    public int cityId;

    public static RouteConfig getDefault() {
        return INSTANCE;
    }

    /** The one settings, under the name the trip detail sets the city on. */
    public static RouteConfig getSharedInstance() {
        return INSTANCE;
    }

    public String getAppCode() {
        return APP_CODE;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
}
