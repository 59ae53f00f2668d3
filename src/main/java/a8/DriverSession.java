package a8;

/**
 * The driver's session as the map scenes report it: the driver, where the order came from
 * (origin, source type) and the navigation type in use.
 */
public class DriverSession {
    public static final DriverSession INSTANCE = new DriverSession();

    public String driverId = "";
    public int origin;
    public int sourceType;
    public int naviType;

    public static DriverSession getInstance() {
        return INSTANCE;
    }

    /** The one session, under the name the pick-up scene reads it. */
    public static DriverSession getSharedInstance() {
        return INSTANCE;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId == null ? "" : driverId;
    }

    public int getOrigin() {
        return origin;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getNaviType() {
        return naviType;
    }

    /** The request (travel) id of the route in use, which the route parameters keep. */
    public String getRequestId() {
        return RouteParams.getInstance().getRequestId();
    }
}
