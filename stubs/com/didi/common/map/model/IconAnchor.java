/*
 * Stands in for the common map SDK's anchor of a marker icon (com.didi.common.map.model.IconAnchor).
 */
package com.didi.common.map.model;

public class IconAnchor {
}
