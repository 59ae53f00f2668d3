/*
 * Pairs a countdown data object with an integer status and a hide reason that starts as None;
 * setHideReason returns the same instance, so it can be chained directly after the constructor.
 */
package com.didi.hawiinav.light;

public class TrafficLightState {

    public TrafficLightCountdownData data;
    public int status;
    public TrafficLightCountdownData.LightHideReasonEnum hideReason =
            TrafficLightCountdownData.LightHideReasonEnum.TrafficLightHideReason_None;

    public TrafficLightState(TrafficLightCountdownData data, int status) {
        this.data = data;
        this.status = status;
    }

    public TrafficLightState setHideReason(TrafficLightCountdownData.LightHideReasonEnum hideReason) {
        this.hideReason = hideReason;
        return this;
    }

    public TrafficLightCountdownData.LightHideReasonEnum getHideReason() {
        return hideReason;
    }
}
