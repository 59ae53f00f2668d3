package ca;

import java.util.UUID;

/**
 * The navigation's switches the order pages set (dynamic route, lane HOV grey, guide line) and the
 * trace id of the current route request.
 */
public final class NavConfig {
    private static volatile boolean dynamicRouteOpen;
    private static volatile boolean showLaneHovGray;
    private static volatile boolean guideLineOpen = true;
    private static volatile String traceId = "";

    private NavConfig() {
    }

    public static void setDynamicRouteOpen(boolean open) {
        dynamicRouteOpen = open;
    }

    public static boolean isDynamicRouteOpen() {
        return dynamicRouteOpen;
    }

    public static void setShowLaneHovGray(boolean show) {
        showLaneHovGray = show;
    }

    public static boolean isShowLaneHovGray() {
        return showLaneHovGray;
    }

    public static void setGuideLineOpen(boolean open) {
        guideLineOpen = open;
    }

    public static boolean isGuideLineOpen() {
        return guideLineOpen;
    }

    /** A new trace id for the next route request. */
    public static String generateTraceId() {
        traceId = UUID.randomUUID().toString().replace("-", "");
        return traceId;
    }

    public static String getTraceId() {
        return traceId;
    }
}
