package com.didi.navi.outer.navigation;

/**
 * Stand-in for the navigation/map SDK's navi mission listener (com.didi.navi.outer.navigation.NaviMissionListener); the app's code names it as a
 * parameter or result type only, and passes its MissionInfo on.
 */
public interface NaviMissionListener {
    class MissionInfo {
    }
}
