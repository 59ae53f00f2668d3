/*
 * Stands in for the common map SDK's content of a marker info window (com.didi.common.map.model.InfoWindowContent).
 */
package com.didi.common.map.model;

public class InfoWindowContent {
}
