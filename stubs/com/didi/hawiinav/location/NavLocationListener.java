package com.didi.hawiinav.location;

/**
 * Stand-in for the guidance engine's location listener (com.didi.hawiinav.location.NavLocationListener):
 * told of each position guidance takes.
 */
public interface NavLocationListener {
    void onLocationChanged(k5.NavLocation location);
}
