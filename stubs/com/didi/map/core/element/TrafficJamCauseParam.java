/*
 * Stands in for the map SDK's jam-cause parameter (com.didi.map.core.element.TrafficJamCauseParam):
 * what the map is given to show why the route is jammed (the cause's kind, how long the jam lasts,
 * how many lights to wait, when it was last updated, and where, when known).
 */
package com.didi.map.core.element;

import com.didi.map.outer.model.LatLng;

public class TrafficJamCauseParam {
    public int causeType;
    public int durationTime;
    public int waitTrafficLightCount;
    public long jamUpdateTime;
    public LatLng targetPos;

    public void setCauseType(int causeType) {
        this.causeType = causeType;
    }

    public void setDurationTime(int durationTime) {
        this.durationTime = durationTime;
    }

    public void setWaitTrafficLightCount(int waitTrafficLightCount) {
        this.waitTrafficLightCount = waitTrafficLightCount;
    }

    public void setJamUpdateTime(long jamUpdateTime) {
        this.jamUpdateTime = jamUpdateTime;
    }

    public void setTargetPos(LatLng targetPos) {
        this.targetPos = targetPos;
    }
}
