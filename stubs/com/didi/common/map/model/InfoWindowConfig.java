/*
 * Stands in for the common map SDK's marker info window configuration (com.didi.common.map.model.InfoWindowConfig).
 */
package com.didi.common.map.model;

public class InfoWindowConfig {
}
