package com.didi.sdk.map.common.base;

/**
 * Stand-in for the map SDK's pin library: the base type of a pin's callbacks (ns.PoiCallback);
 * it declares nothing of its own.
 */
public interface BaseCallback {
}
