package com.didichuxing.map.maprouter.sdk.base;

import com.didi.common.map.model.LatLng;
import com.didi.navi.core.model.NavSpeedInfo;

import h0.VoiceTask;

/**
 * The map contract of the trip to the destination (see {@link hundredthirteenqqemtdfe_2}), under the
 * name its callers import: what the navigation tells the page on the way, with the pass points
 * reached and neared.
 */
public interface hundredthirteenfmwxzjpv_2 extends hundredthirteenqqemtdfe_2 {

    /** A switch of the stage the page gives the router (the serving page: off). */
    boolean hundredthirteenpkuiepyax();

    /** The driver reached a pass point. */
    void hundredthirteensuvgzn(hundredthirteenvmeeowib_2 passWayPoint);

    /** The driver came within 200 m of a pass point; hasRemainTime: whether time is left to show it. */
    void hundredthirteencrelsxy(hundredthirteenvmeeowib_2 passWayPoint, boolean hasRemainTime);

    /** The time left and the whole time of the route, in seconds. */
    void hundredthirteenfhsyc(int remainTime, int totalTime);

    /** The distance left, in metres. */
    void hundredthirteengwpxe(int remainDistance);

    /** The speed and speed limit. */
    void hundredthirteenrhgysb(NavSpeedInfo navSpeedInfo);

    /** The route's first and last point changed. */
    void hundredthirteenkgwxvmefm(LatLng fromPoint, LatLng toPoint);

    /** A voice prompt to play. */
    void hundredthirteenpcuaoppbf(VoiceTask voiceTask);

    /** A text to show the driver. */
    void hundredthirteentfkejwpi(String content);

    /** The driver left the navigation. */
    void hundredthirteenzmkrpemfe();

    /** The navigation reached its end. */
    void hundredthirteengomzpfq();
}
