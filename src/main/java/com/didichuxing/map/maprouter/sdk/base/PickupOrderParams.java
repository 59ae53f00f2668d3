package com.didichuxing.map.maprouter.sdk.base;

import com.didi.navi.core.model.NavSpeedInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A pick-up trip's scene: the order's route to the passenger, its marked points and kind
 * (way points, booked), and what the navigation reports back to the order page (distance left,
 * route summary, speed, traffic lights, full navigation opened or closed, arrival).
 */
public class PickupOrderParams extends OrderParams {
    /** Told what the pick-up's navigation reports. */
    public interface Listener {
        void onFullNav(boolean opened);

        void onArriveDest(String orderId);
    }

    public List<MarkerPointInfo> markerPoints = new ArrayList<>();
    public boolean passWayOrder;
    public boolean preOrder;
    public Listener listener;

    public int leftDistance = -1;
    public String routeSummary = "";
    public NavSpeedInfo speedInfo;
    public int trafficLightCount;
    public int trafficLightDetails;

    public List<MarkerPointInfo> getMarkerPoints() {
        return markerPoints;
    }

    public boolean isPassWayOrder() {
        return passWayOrder;
    }

    public boolean isPreOrder() {
        return preOrder;
    }

    public void setLeftDistance(int leftDistance) {
        this.leftDistance = leftDistance;
    }

    public void setRouteSummary(String routeSummary) {
        this.routeSummary = routeSummary;
    }

    public void setSpeedInfo(NavSpeedInfo speedInfo) {
        this.speedInfo = speedInfo;
    }

    public void setTrafficLightInfo(int count, int details) {
        trafficLightCount = count;
        trafficLightDetails = details;
    }

    public void onFullNavStarted() {
        if (listener != null) {
            listener.onFullNav(true);
        }
    }

    public void onFullNavClosed() {
        if (listener != null) {
            listener.onFullNav(false);
        }
    }

    /** The driver arrived at the pick-up point: the order page hears it. */
    public void notifyArriveDest(String orderId) {
        if (listener != null) {
            listener.onArriveDest(orderId);
        }
    }
}
