package com.didi.map;

/**
 * Stand-in for the map SDK's remote feature toggles (com.didi.map.MapApolloHawaii, read from the
 * Apollo toggle service): the fishbone road-name toggle is off.
 */
public final class MapApolloHawaii {
    private MapApolloHawaii() {
    }

    public static boolean isOpenFbRoadName() {
        return false;
    }
}
