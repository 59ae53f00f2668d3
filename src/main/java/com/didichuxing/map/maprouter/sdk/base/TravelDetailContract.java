package com.didichuxing.map.maprouter.sdk.base;

import android.view.View;

import java.util.List;

/**
 * What the ride-sharing trip detail map starts with: the trip's start and end, its pass points
 * (the passengers' pick-ups and drop-offs), whether the driver's own start and end are part of the
 * drawn route, and the view shown over the start marker.
 */
public class TravelDetailContract extends SfcTravelDetailScene {
    public NavPoint startPoint;
    public NavPoint endPoint;
    public List<PathPoint> pathPoints;
    public boolean includeDriverStartPoi;
    public boolean includeDriverEndPoi;
    public View infoWindowView;

    public NavPoint getStartPoint() {
        return startPoint;
    }

    public NavPoint getEndPoint() {
        return endPoint;
    }

    public List<PathPoint> getPathPoints() {
        return pathPoints;
    }

    public boolean isIncludeDriverStartPoi() {
        return includeDriverStartPoi;
    }

    public boolean isIncludeDriverEndPoi() {
        return includeDriverEndPoi;
    }

    public View getInfoWindowView() {
        return infoWindowView;
    }
}
