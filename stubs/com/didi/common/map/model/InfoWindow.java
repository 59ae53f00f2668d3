/*
 * Stands in for the common map SDK's marker info window (com.didi.common.map.model.InfoWindow).
 */
package com.didi.common.map.model;

public class InfoWindow {
}
