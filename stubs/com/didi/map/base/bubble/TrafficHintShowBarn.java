package com.didi.map.base.bubble;

import android.graphics.PointF;

/**
 * Stand-in for the map engine's traffic-hint area (com.didi.map.base.bubble.TrafficHintShowBarn):
 * the screen rectangle (with corner radii) where traffic hints may show.
 */
public class TrafficHintShowBarn {
    public final float topRadius;
    public final PointF topLeft;
    public final PointF bottomRight;
    public final float bottomRadius;

    public TrafficHintShowBarn(float topRadius, PointF topLeft, PointF bottomRight, float bottomRadius) {
        this.topRadius = topRadius;
        this.topLeft = topLeft;
        this.bottomRight = bottomRight;
        this.bottomRadius = bottomRadius;
    }

    public static TrafficHintShowBarn makeBarn(float topRadius, PointF topLeft, PointF bottomRight, float bottomRadius) {
        return new TrafficHintShowBarn(topRadius, topLeft, bottomRight, bottomRadius);
    }
}
