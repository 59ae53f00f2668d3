package com.didichuxing.map.maprouter.sdk.base;

/**
 * The map contract while the driver waits at the pick-up (see {@link hundredthirteenqqemtdfe_2}),
 * under the name its callers import.
 */
public interface belrotec_2 extends hundredthirteenqqemtdfe_2 {

    /** A switch of the waiting stage the page gives the router (the serving page: off). */
    boolean hundredthirteenbsjun();
}
