/*
 * Stands in for the map SDK's gesture listener (com.didi.map.outer.model.MapGestureListener): the
 * taps, scrolls and flings of the map and when its camera comes to rest; the SDK's other gestures
 * (rotate, scale, two-finger moves) are not told to it. Returning true consumes a gesture.
 */
package com.didi.map.outer.model;

import android.graphics.PointF;

public interface MapGestureListener extends hundredthirteenfmwxzjpv_2 {
    @Override
    default boolean hundredthirteenfhsyc(PointF from, PointF to, float angle) {
        return false;
    }

    @Override
    default boolean hundredthirteengomzpfq(float scale) {
        return false;
    }

    @Override
    default boolean hundredthirteengwpxe(float scale) {
        return false;
    }

    @Override
    default boolean hundredthirteenjwxtmua(float x, float y) {
        return false;
    }

    @Override
    default boolean hundredthirteenkgwxvmefm(PointF from, PointF to, double a, double b) {
        return false;
    }

    @Override
    default boolean hundredthirteenpcuaoppbf(float x, float y) {
        return false;
    }

    @Override
    default boolean hundredthirteenpkuiepyax(float x, float y) {
        return false;
    }

    @Override
    default boolean hundredthirteenrhgysb() {
        return false;
    }

    @Override
    default boolean hundredthirteenwmoimkg(float x, float y) {
        return false;
    }

    @Override
    default boolean hundredthirteenydyux(float x, float y) {
        return false;
    }

    @Override
    default boolean hundredthirteenzmkrpemfe() {
        return false;
    }
}
