package com.didichuxing.map.maprouter.sdk.base;

/**
 * The map scene of the driver's own navigation (no order).
 */
public class SelfNavScene extends MapScene {
}
