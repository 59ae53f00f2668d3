package com.didichuxing.map.maprouter.sdk.base;

/**
 * The map scene of the driver's own navigation (no order): where from and where to, and who drives.
 */
public class SelfNavScene extends com.didi.nav.driving.sdk.navi.NaviParams {
}
