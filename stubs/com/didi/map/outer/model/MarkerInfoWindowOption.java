/*
 * Stands in for the map SDK's info window options (com.didi.map.outer.model.MarkerInfoWindowOption):
 * whether the best-view camera keeps a marker's info window in view.
 */
package com.didi.map.outer.model;

public class MarkerInfoWindowOption {
    public boolean bestViewInclude;
}
