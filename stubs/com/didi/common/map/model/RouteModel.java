/*
 * Stands in for the common map SDK's route model (com.didi.common.map.model.RouteModel), the route
 * that the walk navigation line's listener (com.didi.sdk.walknavigationline.WalkNavigationLineListener)
 * is handed; no code of the tree reads a member of it.
 */
package com.didi.common.map.model;

public class RouteModel {
}
