package j3;

/**
 * What the driver's navigation last learned from the route server: the map data version of the
 * last parsed route.
 */
public final class DriverInfo {
    public static String mapVersion = "";

    private DriverInfo() {
    }
}
