/*
 * Stands in for the navigation SDK's cache of route answers (com.didi.navi.outer.json.RouteJsonCache).
 */
package com.didi.navi.outer.json;

public class RouteJsonCache {
}
