/*
 * Stands in for the common map SDK's item of an overlay's data (com.didi.common.map.model.OverlayItem).
 */
package com.didi.common.map.model;

public class OverlayItem {
}
