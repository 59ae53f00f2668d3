/*
 * Stands in for the navigation SDK's planned navigation data (com.didi.navi.outer.json.NavigationData):
 * what a route plan carries besides its routes: whether it makes local navigation mandatory.
 */
package com.didi.navi.outer.json;

public class NavigationData {
    public boolean mandatory;
}
