package com.didi.map.outer.model.animation;

import com.didi.map.outer.model.Marker;

/**
 * Stand-in for the map SDK's fade animation (com.didi.map.outer.model.animation.AlphaAnimation):
 * ends with the marker at the target opacity.
 */
public class AlphaAnimation extends Animation {
    public final float fromAlpha;
    public final float toAlpha;

    public AlphaAnimation(float fromAlpha, float toAlpha) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    @Override
    public void applyEnd(Marker marker) {
        marker.getOptions().alpha(toAlpha);
    }
}
