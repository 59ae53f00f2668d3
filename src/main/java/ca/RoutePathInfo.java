/*
 * Holds a route's points and way points, the pair handed to RouteDetails.attachPathInfo.
 */
package ca;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;

import java.util.List;

public interface RoutePathInfo {
    List<LatLng> getRoutePoints();

    List<NavigationNodeDescriptor> getWayPoints();
}
