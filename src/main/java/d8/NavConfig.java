package d8;

/**
 * The nav config that the navigation contracts pass along: the driver the navigation runs for and
 * whether the app is a debug build.
 */
public class NavConfig {
    private static final NavConfig INSTANCE = new NavConfig();

    public static NavConfig getInstance() {
        return INSTANCE;
    }

    public static boolean isDebugMode() {
        return s40.DeviceInfo.isDebug();
    }

    public String getDriverId() {
        return base.BizParams.getInstance().getDriverId();
    }

    /** Whether the map keeps its logo and scale above the order card (toggle "map_padding_optimize"). */
    public static boolean isPaddingOptimizeEnabled() {
        return com.didichuxing.apollo.sdk.Apollo.allow("map_padding_optimize");
    }
}
