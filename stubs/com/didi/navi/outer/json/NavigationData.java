/*
 * Stands in for the navigation SDK's planned navigation data (com.didi.navi.outer.json.NavigationData):
 * what a route plan carries besides its routes; the app names it as a field type only.
 */
package com.didi.navi.outer.json;

public class NavigationData {
}
