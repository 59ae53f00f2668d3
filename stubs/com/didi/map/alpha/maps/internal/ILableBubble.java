package com.didi.map.alpha.maps.internal;

/**
 * Stand-in for the map engine's label bubble (com.didi.map.alpha.maps.internal.ILableBubble): the
 * helper that sorts traffic events by their area code (POI, ecology, single traffic event).
 */
public interface ILableBubble {

    /** Event area codes of the engine: 1 single traffic event, 2 POI, 3 ecology. */
    final class LableBubbleUtils {
        public static final int AREA_TRAFFIC_SINGLE = 1;
        public static final int AREA_POI = 2;
        public static final int AREA_ECOLOGY = 3;

        private LableBubbleUtils() {
        }

        public static boolean isPOIEvent(int eventArea) {
            return eventArea == AREA_POI;
        }

        public static boolean isEcologyEvent(int eventArea) {
            return eventArea == AREA_ECOLOGY;
        }

        public static boolean isTrafficSingleEvent(int eventArea) {
            return eventArea == AREA_TRAFFIC_SINGLE;
        }
    }
}
