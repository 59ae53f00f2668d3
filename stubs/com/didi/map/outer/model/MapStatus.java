/*
 * Stands in for the map SDK's map state (com.didi.map.outer.model.MapStatus) that a navigation
 * view is told of; the camera bubble layer takes it and reads nothing from it.
 */
package com.didi.map.outer.model;

public class MapStatus {
}
