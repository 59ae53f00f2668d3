package com.didi.common.map.model;

/**
 * Stand-in for the common map SDK's offline options (com.didi.common.map.model.OfflineOptions),
 * which map.api.OfflineManager's addCity and addTileOverlay take; no caller reads or sets any of them.
 */
public class OfflineOptions {
}
