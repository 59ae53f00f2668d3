package com.didi.navi.outer.navigation;

/**
 * Stand-in for the navigation/map SDK's navi mission listener (com.didi.navi.outer.navigation.NaviMissionListener):
 * the guidance offers the driver a mission (a check of the road ahead, by its id) or takes it back; the
 * engine's messages pass its MissionInfo on.
 */
public interface NaviMissionListener {
    class MissionInfo {
    }

    /** A mission the guidance offers. */
    class NaviMissionInfo {
        public long missionId;
    }

    void needShowMission(NaviMissionInfo missionInfo);

    void needHideMission();
}
