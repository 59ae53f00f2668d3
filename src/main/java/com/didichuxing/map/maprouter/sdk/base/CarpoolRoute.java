package com.didichuxing.map.maprouter.sdk.base;

import java.util.List;

/**
 * The route of a car-pool wait: its start and end (see {@link RouteParam}) and the orders whose
 * passengers the driver picks up, in the order they are picked up.
 */
public class CarpoolRoute extends CarPoolScene {
    public List<CarpoolOrder> orders;

    public List<CarpoolOrder> getOrders() {
        return orders;
    }

    /** A car-pool within a region (its navigation starts only with the map settings on). */
    public boolean regionCarpool;
    /** A booked order. */
    public boolean preOrder;
    /** What the trip's navigation reported: traffic, time and distance left, navigating, recording. */
    public int trafficLevel;
    public int leftTime;
    public int leftDistance;
    public boolean navigating;
    public boolean recording = true;

    /** The trip's stage, the scene's sub type: 0 picking up, 1 waiting, 2 sending off. */
    public int getType() {
        return subType;
    }

    public boolean isRegionCarpool() {
        return regionCarpool;
    }

    public boolean isPreOrder() {
        return preOrder;
    }

    public void setTrafficLevel(int trafficLevel) {
        this.trafficLevel = trafficLevel;
    }

    public void updateCounters(int leftTime, int leftDistance) {
        this.leftTime = leftTime;
        this.leftDistance = leftDistance;
    }

    /** The trip's full navigation started. */
    public void markNavigating() {
        navigating = true;
    }

    /** The trip's track stops being recorded (its navigation closed). */
    public void stopRecording() {
        recording = false;
    }
}
