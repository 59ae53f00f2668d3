/*
 * Stands in for the navigation SDK's traffic sections of a route's segments
 * (com.didi.navi.core.model.NavTrafficSectionSegments).
 */
package com.didi.navi.core.model;

public class NavTrafficSectionSegments {
}
