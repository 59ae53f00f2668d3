package com.didi.map.outer.model;

import android.graphics.PointF;

/**
 * Stand-in for the map SDK's gesture listener under the name its callers import
 * (com.didi.map.outer.model.hundredthirteenfmwxzjpv_2): told of touch gestures on the map and when
 * the camera comes to rest. Returning true consumes a gesture.
 */
public interface hundredthirteenfmwxzjpv_2 {
    boolean onDown(float x, float y);

    boolean onUp(float x, float y);

    boolean onSingleTap(float x, float y);

    boolean onDoubleTap(float x, float y);

    boolean onScroll(float dx, float dy);

    boolean onFling(float vx, float vy);

    boolean onLongPress(float x, float y);

    boolean hundredthirteenfhsyc(PointF from, PointF to, float angle);

    boolean hundredthirteengomzpfq(float scale);

    boolean hundredthirteengwpxe(float scale);

    boolean hundredthirteenjwxtmua(float x, float y);

    boolean hundredthirteenkgwxvmefm(PointF from, PointF to, double a, double b);

    boolean hundredthirteenpcuaoppbf(float x, float y);

    boolean hundredthirteenpkuiepyax(float x, float y);

    boolean hundredthirteenrhgysb();

    boolean hundredthirteenwmoimkg(float x, float y);

    boolean hundredthirteenydyux(float x, float y);

    boolean hundredthirteenzmkrpemfe();

    void onMapStable();
}
