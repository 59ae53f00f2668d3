/*
 * Stands in for the navigation SDK's guidance wrapper (com.didi.hawiinav.outer.navigation.
 * NavigationWrapper_V2), the native route-guidance session. Route parsing only passes it along.
 */
package com.didi.hawiinav.outer.navigation;

public class NavigationWrapper_V2 {
}
