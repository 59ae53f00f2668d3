package com.didichuxing.bigdata.dp.locsdk.common;

/**
 * Told of each fix of a location plugin.
 */
public interface DLocationListener {
    void onLocationChanged(DLocation location);
}
