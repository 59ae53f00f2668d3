package com.didi.map.outer.model.animation;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;

/**
 * Stand-in for the map SDK's move animation (com.didi.map.outer.model.animation.TranslateAnimation):
 * ends with the marker at the target.
 */
public class TranslateAnimation extends Animation {
    public final LatLng target;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }

    @Override
    public void applyEnd(Marker marker) {
        marker.setPosition(target);
    }
}
