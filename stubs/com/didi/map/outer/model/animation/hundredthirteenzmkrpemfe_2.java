package com.didi.map.outer.model.animation;

import com.didi.map.outer.model.Marker;

/**
 * Stand-in for the map SDK's rotate animation (RotateAnimation, under the name its callers import):
 * ends with the marker turned to the target angle.
 */
public class hundredthirteenzmkrpemfe_2 extends hundredthirteenjwxtmua_2 {
    public final float fromDegrees;
    public final float toDegrees;

    public hundredthirteenzmkrpemfe_2(float fromDegrees, float toDegrees, float pivotX, float pivotY, float pivotZ) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
    }

    @Override
    public void applyEnd(Marker marker) {
        marker.setRotation(toDegrees);
    }
}
