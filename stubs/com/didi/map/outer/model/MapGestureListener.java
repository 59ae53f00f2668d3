/*
 * Stands in for the map SDK's gesture listener (com.didi.map.outer.model.MapGestureListener): the
 * taps, scrolls and flings of the map and when its camera comes to rest; the SDK's other gestures
 * (rotate, scale, two-finger moves) are not told to it. Returning true consumes a gesture.
 */
package com.didi.map.outer.model;

import android.graphics.PointF;

public interface MapGestureListener {
    boolean onDown(float x, float y);

    boolean onUp(float x, float y);

    boolean onSingleTap(float x, float y);

    boolean onDoubleTap(float x, float y);

    boolean onScroll(float dx, float dy);

    boolean onFling(float vx, float vy);

    boolean onLongPress(float x, float y);

    default boolean hundredthirteenfhsyc(PointF from, PointF to, float angle) {
        return false;
    }

    default boolean hundredthirteengomzpfq(float scale) {
        return false;
    }

    default boolean hundredthirteengwpxe(float scale) {
        return false;
    }

    default boolean hundredthirteenjwxtmua(float x, float y) {
        return false;
    }

    default boolean hundredthirteenkgwxvmefm(PointF from, PointF to, double a, double b) {
        return false;
    }

    default boolean hundredthirteenpcuaoppbf(float x, float y) {
        return false;
    }

    default boolean hundredthirteenpkuiepyax(float x, float y) {
        return false;
    }

    default boolean hundredthirteenrhgysb() {
        return false;
    }

    default boolean hundredthirteenwmoimkg(float x, float y) {
        return false;
    }

    default boolean hundredthirteenydyux(float x, float y) {
        return false;
    }

    default boolean hundredthirteenzmkrpemfe() {
        return false;
    }

    void onMapStable();
}
