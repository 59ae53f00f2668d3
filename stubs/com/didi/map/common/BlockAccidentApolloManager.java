/*
 * Stands in for the map SDK's remote switches of the jam and accident bubbles and windows
 * (com.didi.map.common.BlockAccidentApolloManager). With no remote switch served, the feature is
 * closed: nothing shows by itself and every distance and time is 0. The current scene's auto-show
 * setting is kept as it is set.
 */
package com.didi.map.common;

public final class BlockAccidentApolloManager {
    private static boolean currentSceneWindowAutoShow;

    private BlockAccidentApolloManager() {
    }

    public static boolean isApolloOpen() {
        return false;
    }

    public static boolean isWindowAutoShow() {
        return false;
    }

    public static boolean isTrafficWindowAutoShow() {
        return false;
    }

    public static int getsAccidentDistanceThreshold() {
        return 0;
    }

    public static int getsFusionDistanceThreshold() {
        return 0;
    }

    public static int getsDialogDistanceThreshold() {
        return 0;
    }

    public static int getsTrafficBubbleDistance() {
        return 0;
    }

    public static int getsTrafficWindowAutoShowDistance() {
        return 0;
    }

    public static int getsBubbleCloseTime() {
        return 0;
    }

    public static int getsWindowCloseTime() {
        return 0;
    }

    public static void setCurrentSceneWindowAutoShow(boolean autoShow) {
        currentSceneWindowAutoShow = autoShow;
    }
}
