package com.didi.map.outer.model.animation;

import com.didi.map.outer.model.Marker;

/**
 * Stand-in for the map SDK's rotate animation (com.didi.map.outer.model.animation.RotateAnimation):
 * ends with the marker turned to the target angle.
 */
public class RotateAnimation extends Animation {
    public final float fromDegrees;
    public final float toDegrees;

    public RotateAnimation(float fromDegrees, float toDegrees, float pivotX, float pivotY, float pivotZ) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
    }

    @Override
    public void applyEnd(Marker marker) {
        marker.setRotation(toDegrees);
    }
}
