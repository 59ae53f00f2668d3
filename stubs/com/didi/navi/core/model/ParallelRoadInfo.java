/*
 * Stands in for the guidance engine's parallel-road notice (com.didi.navi.core.model
 * .ParallelRoadInfo): whether to offer the switch to a parallel road, which kind of road it is
 * (main or side road) and how sure the engine is.
 */
package com.didi.navi.core.model;

public class ParallelRoadInfo {
    public boolean show;
    public int roadType;
    public int confidence;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getRoadType() {
        return roadType;
    }

    public void setRoadType(int roadType) {
        this.roadType = roadType;
    }

    public int getConfidence() {
        return confidence;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }
}
