package com.didichuxing.map.maprouter.sdk.base;

/**
 * The map contract while the driver waits at the pick-up (see {@link hundredthirteenqqemtdfe_2}),
 * under the name its callers import.
 */
public interface belrotec_2 extends hundredthirteenqqemtdfe_2 {

    /** Whether the map shows the route to the destination while waiting. */
    boolean hundredthirteenbsjun();
}
