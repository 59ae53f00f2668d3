/*
 * Stands in for the common map SDK's marker icon (com.didi.common.map.model.BitmapDescriptor).
 */
package com.didi.common.map.model;

public class BitmapDescriptor {
}
