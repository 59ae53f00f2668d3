/*
 * Supplies the markers the navigation view keeps in frame when zooming: only the route's end
 * marker, taken from the RouteMarkerManager given at construction.
 */
package com.didi.nav.driving.sdk.navi;

import com.didi.map.outer.model.Marker;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;

import java.util.ArrayList;
import java.util.List;

import n8.RouteMarkerManager;

public class DestinationProvider implements DiDiNavigationContract.Callbacks.ZoomParamsGetter {
    public final MapReadyCallback outer;
    public final RouteMarkerManager holder;

    public DestinationProvider(MapReadyCallback outer, RouteMarkerManager marker) {
        this.outer = outer;
        this.holder = marker;
    }

    @Override
    public List<Marker> getZoomPoints() {
        // A new list on each call. It is empty, never null, when the manager or its end marker is
        // null.
        List<Marker> destPoints = new ArrayList<>();
        if (this.holder != null && this.holder.getEndMarker() != null) {
            destPoints.add(this.holder.getEndMarker());
        }
        return destPoints;
    }
}
