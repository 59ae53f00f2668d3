package com.didichuxing.map.maprouter.sdk.base;

import com.didi.common.map.model.LatLng;
import com.didi.navi.core.model.NavSpeedInfo;

import h0.VoiceTask;

/**
 * The map contract of the way to the pick-up (see {@link hundredthirteenqqemtdfe_2}), under the name
 * its callers import: what the navigation tells the page on the way.
 */
public interface hundredthirteensegco_2 extends hundredthirteenqqemtdfe_2 {

    /** A switch of the stage the page gives the router (the serving page: off). */
    boolean hundredthirteenpkuiepyax();

    /** A text the navigation passes to the page (the serving page ignores it). */
    void hundredthirteenbefbav(String message);

    /** The time left and the whole time of the route, in seconds. */
    void hundredthirteenfhsyc(int remainTime, int totalTime);

    /** The distance left, in metres. */
    void hundredthirteengwpxe(int remainDistance);

    /** The speed and speed limit. */
    void hundredthirteenrhgysb(NavSpeedInfo navSpeedInfo);

    /** The route's first and last point changed. */
    void hundredthirteenkgwxvmefm(LatLng fromPoint, LatLng toPoint);

    /** A second switch of the pick-up stage (the serving page: off). */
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
