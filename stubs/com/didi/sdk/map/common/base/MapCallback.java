package com.didi.sdk.map.common.base;

/**
 * Stand-in for the pin SDK's map callback (com.didi.sdk.map.common.base.MapCallback), which
 * js.SearchMapView's addCallback and removeCallback take; no caller calls a member of it.
 */
public interface MapCallback {
}
