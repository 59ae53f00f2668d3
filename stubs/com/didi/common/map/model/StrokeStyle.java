/*
 * Stands in for the common map SDK's stroke style of a circle (com.didi.common.map.model.StrokeStyle).
 */
package com.didi.common.map.model;

public class StrokeStyle {
}
