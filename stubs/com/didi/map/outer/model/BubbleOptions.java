/*
 * Stands in for the map SDK's bubble options (com.didi.map.outer.model.BubbleOptions): the
 * marker options a map bubble starts from.
 */
package com.didi.map.outer.model;

public class BubbleOptions extends MarkerOptions {
    public BubbleOptions() {
    }

    public BubbleOptions(LatLng position) {
        super(position);
    }
}
