/*
 * Stands in for the common map SDK's marker tag that a vendor keys listeners by (com.didi.common.map.model.MarkerTag).
 */
package com.didi.common.map.model;

public class MarkerTag {
}
