/*
 * Stands in for the common map SDK's fill pattern of a circle (com.didi.common.map.model.FillPattern).
 */
package com.didi.common.map.model;

public class FillPattern {
}
