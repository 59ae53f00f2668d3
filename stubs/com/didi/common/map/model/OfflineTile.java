package com.didi.common.map.model;

/**
 * Stand-in for the common map SDK's offline tile (com.didi.common.map.model.OfflineTile), which
 * map.api.OfflineManager's tile calls take; no caller reads or sets any of it.
 */
public class OfflineTile {
}
