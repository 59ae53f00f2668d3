package com.didi.map.outer.model;

/**
 * Stand-in for the map SDK's element type (com.didi.map.outer.model.MapElement): anything the map
 * draws (marker, line), with an id and removal.
 */
public interface MapElement {
    String getId();

    void remove();
}
