package com.didichuxing.map.maprouter.sdk.base;

/**
 * Told when the map router has stopped its navigation (the router's stop call takes it), under the
 * name its callers import.
 */
public interface hundredthirteenkgwxvmefm {
    /** The navigation has stopped. */
    void hundredthirteenwmoimkg();
}
