package com.didi.map.outer.model.animation;

import com.didi.map.outer.model.Marker;

/**
 * Stand-in for the map SDK's fade animation (AlphaAnimation, under the name its callers import):
 * ends with the marker at the target opacity.
 */
public class hundredthirteenwmoimkg_2 extends hundredthirteenjwxtmua_2 {
    public final float fromAlpha;
    public final float toAlpha;

    public hundredthirteenwmoimkg_2(float fromAlpha, float toAlpha) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    @Override
    public void applyEnd(Marker marker) {
        marker.getOptions().alpha(toAlpha);
    }
}
