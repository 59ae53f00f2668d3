/*
 * Stands in for the common map SDK's ground overlay description handed back to its click listener (com.didi.common.map.model.GroundOverlayInfo).
 */
package com.didi.common.map.model;

public class GroundOverlayInfo {
}
