package com.didichuxing.map.maprouter.sdk.base;

import com.didi.common.map.model.LatLng;
import com.didi.navi.core.model.NavSpeedInfo;

import h0.VoiceTask;

/**
 * The map contract of the way to the pick-up (see {@link hundredthirteenqqemtdfe_2}), under the name
 * its callers import: what the navigation tells the page on the way.
 */
public interface hundredthirteensegco_2 extends hundredthirteenqqemtdfe_2 {

    /** Whether the navigation starts by itself. */
    boolean hundredthirteenpkuiepyax();

    /** A message of the navigation (e.g. a route id or an event's text). */
    void hundredthirteenbefbav(String message);

    /** The time left and the whole time of the route, in seconds. */
    void hundredthirteenfhsyc(int remainTime, int totalTime);

    /** The distance left, in metres. */
    void hundredthirteengwpxe(int remainDistance);

    /** The speed and speed limit. */
    void hundredthirteenrhgysb(NavSpeedInfo navSpeedInfo);

    /** The route's first and last point changed. */
    void hundredthirteenkgwxvmefm(LatLng fromPoint, LatLng toPoint);

    /** Whether the page wants the light (card-only) navigation. */
    boolean hundredthirteenydyux();

    /** A voice prompt to play. */
    void hundredthirteenpcuaoppbf(VoiceTask voiceTask);

    /** A text to show the driver. */
    void hundredthirteentfkejwpi(String content);

    /** The driver left the navigation. */
    void hundredthirteenzmkrpemfe();

    /** The navigation reached its end. */
    void hundredthirteengomzpfq();
}
