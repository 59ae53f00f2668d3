package com.didi.nav.driving.sdk.navi;

import com.didi.map.outer.model.MapPoint;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;

import java.util.ArrayList;
import java.util.List;

import navbase.DestinationInfo;

/**
 * Supplies the points the map zooms to; only the session's destination, when one is set.
 */
public class DestinationProvider implements DiDiNavigationContract.Callbacks.ZoomParamsGetter {
    public final SelfNaviPresenter$NaviSession outer;
    public final DestinationInfo holder;

    public DestinationProvider(SelfNaviPresenter$NaviSession outer, DestinationInfo marker) {
        this.outer = outer;
        this.holder = marker;
    }

    @Override
    public List<MapPoint> getZoomPoints() {
        // A fresh list each call; empty when there is no holder or no destination, never null.
        List<MapPoint> destPoints = new ArrayList<>();
        if (this.holder != null && this.holder.getDestination() != null) {
            destPoints.add(this.holder.getDestination());
        }
        return destPoints;
    }
}
