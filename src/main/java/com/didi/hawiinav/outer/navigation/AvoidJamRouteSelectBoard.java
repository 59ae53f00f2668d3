/*
 * Draws every candidate route from the navigation manager as a clickable map route item, one
 * styled as highlighted, and forwards taps on other routes to the manager as a route selection.
 * setShow switches the board: showing builds the items through addAllPolyline, and hiding removes
 * them through clear. highLightRoute rebuilds them while the board is shown. routeItems,
 * highlightRoute and highlightRouteId are shared state that clear and addAllPolyline keep in step.
 * While shown, onRouteEvent moves the car marker on the item whose id matches, and refresh
 * restyles all items for 2D or 3D.
 */
package com.didi.hawiinav.outer.navigation;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.CollectionsUtils;
import com.didi.hawaii.utils.NumberUtils;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapRouteItem;

import location.LocationData;
import navi.NaviManager;
import j3.RoutePlanDescriptor;

import java.util.ArrayList;
import java.util.List;

public class AvoidJamRouteSelectBoard {


    /**
     * Stored by setShowWithMode; no logic in this class branches on it.
     */
    public enum RouteSelectBoardMode {
        MULTI_ROUTE,
        AVOID_JAM
    }

    public NaviManager naviManager;
    /**
     * Holds every item currently drawn, including highlightRoute; clear removes each one from the
     * map before emptying the list.
     */
    public ArrayList<MapRouteItem> routeItems = new ArrayList<>();
    public MapRouteItem highlightRoute;
    public boolean isShowing = false;

    public MapRouteController mapRouteController;

    /**
     * Counts only events that pass the shown and non-null location guards in onRouteEvent, and is
     * used to sample its log output.
     */
    public int eventCount = 0;

    public static void log(String msg) {
        HWLog.e("AAvoidJam", "RSB-" + msg);
    }


    /**
     * Zero means no highlight; it is compared against each item's numeric route id in refresh.
     */
    public long highlightRouteId = 0;
    public RouteSelectBoardMode mode = RouteSelectBoardMode.MULTI_ROUTE;

    public AvoidJamRouteSelectBoard(MapRouteController mapRouteController, NaviManager naviManager) {
        this.mapRouteController = mapRouteController;
        this.naviManager = naviManager;
    }

    /**
     * The mode is stored even when setShow returns early because the board is already in the
     * requested state.
     */
    public void setShowWithMode(boolean isshow, RouteSelectBoardMode mode, String route) {
        this.mode = mode;
        setShow(isshow, route);
    }

    public ArrayList<MapRouteItem> getRouteItems() {
        return routeItems;
    }

    /**
     * Resets highlightRouteId to 0, so refresh treats no item as highlighted until addAllPolyline
     * sets a new id.
     */
    public final void clear() {
        log("clear");
        if (!routeItems.isEmpty()) {
            for (MapRouteItem item : routeItems) {
                item.remove();
            }
            routeItems.clear();
        }
        highlightRouteId = 0;
        refreshMap(-1);
    }

    public long getHighlightRouteId() {
        return highlightRouteId;
    }

    /**
     * When more than one route exists, highLightRouteId must be non-null, because equals is called
     * on it. Routes are matched by comparing string ids, while the parsed long is kept for refresh
     * and clickRoute.
     */
    public final void addAllPolyline(String highLightRouteId) {
        if (naviManager == null) {
            log("addAllPolyline-Null");
            return;
        }

        List<RoutePlanDescriptor> allRoutes = naviManager.getAllRoutes();
        log("addAllPolyline-routes size = " + allRoutes.size() + " highLightRouteId:" + highLightRouteId);
        highlightRouteId = NumberUtils.parseLong(highLightRouteId);

        int highLightPos = -1;
        for (int i = 0; i < allRoutes.size(); i++) {
            // With zero or one route the loop adds nothing, so a single route produces no items
            // and no highlight.
            if (allRoutes.size() > 1) {
                if (allRoutes.get(i) != null && !highLightRouteId.equals(allRoutes.get(i).getRouteId())) {
                    MapRouteItem mapRouteItem = mapRouteController.createRouteItem(allRoutes.get(i), false);
                    log("addAllPolyline-noHighlight:" + allRoutes.get(i).getRouteId());
                    mapRouteItem.setOnRouteItemClickListener(new DidiMap.OnRouteItemClickListener() {
                        @Override
                        public void onRouteItemClick(MapRouteItem item, LatLng latLng) {
                            clickRoute(item.getRouteId());
                        }
                    });
                    routeItems.add(mapRouteItem);
                } else {
                    highLightPos = i;
                }
            }
        }
        // The highlighted item is appended after all plain items, so it is the last entry in
        // routeItems.
        if (highLightPos != -1) {
            log("addAllPolyline-high:" + allRoutes.get(highLightPos).getRouteId());
            highlightRoute = mapRouteController.createRouteItem(allRoutes.get(highLightPos), true);
            highlightRoute.setOnRouteItemClickListener(new DidiMap.OnRouteItemClickListener() {
                @Override
                public void onRouteItemClick(MapRouteItem item, LatLng latLng) {
                    clickRoute(item.getRouteId());
                }
            });
            routeItems.add(highlightRoute);
        }
    }

    /**
     * "0" stands for no current route and is the value setShowCurrent passes on in that case.
     */
    public final String getCurrentRouteId() {
        if (naviManager != null && naviManager.getCurrentRoute() != null) {
            return naviManager.getCurrentRoute().getRouteId();
        }
        return "0";
    }

    public void refresh(boolean is2D) {
        if (CollectionsUtils.isEmpty(routeItems)) {
            return;
        }
        for (MapRouteItem item : routeItems) {
            // An item is styled as highlighted only when its id equals highlightRouteId, so after
            // clear every item gets the plain style.
            mapRouteController.updateItemStyle(item, item.getRouteId() == highlightRouteId, is2D);
        }
    }

    /**
     * Ignored while hidden, and a tap on the already highlighted route is dropped; any other id
     * goes to naviManager.selectRoute.
     */
    public final void clickRoute(long routeId) {

        if (isShowing) {
            if (highlightRouteId == routeId) {
                log("clickRoute-click high:" + routeId);
                return;
            }
            log("clickRoute:" + routeId);
            if (naviManager != null) {
                naviManager.selectRoute(routeId);
            }

        } else {
            log("clickRoute-NO");
        }

    }

    /**
     * Has no effect while hidden. While shown, the board is rebuilt from scratch, so the stored
     * highlight id becomes routeId.
     */
    public void highLightRoute(long routeId) {
        log("highLightRoute:" + isShowing + " " + routeId);
        if (isShowing) {
            //update
            clear();
            addAllPolyline(String.valueOf(routeId));
            if (mapRouteController.getDidiMap() != null) {
                refreshMap(routeId);
            }
        }
    }

    public final void setShow(boolean isShow, String uid) {
        log("show:" + isShow + " " + isShowing + " " + uid);
        // Repeating the current state is a no-op, so a second show call does not draw duplicate
        // items.
        if (isShowing == isShow) {
            return;
        }
        if (isShow) {
            addAllPolyline(uid);
            refreshMap(NumberUtils.parseLong(uid));
        } else {
            log("set No show");
            clear();
        }
        // Updated only after drawing or clearing, so isShowing is still false while addAllPolyline
        // runs.
        isShowing = isShow;
    }

    public void setShowCurrent(boolean isShow) {
        log("show:" + isShow + " " + isShowing);
        setShow(isShow, getCurrentRouteId());
    }

    public final void refreshMap(long selectRouteId) {
        // Only fetches the map; nothing is applied to it here.
        mapRouteController.getDidiMap();
    }

    public void onRouteEvent(long routeId, LocationData locationData) {
        if (!isShowing) {
            return;
        }

        if (locationData == null) {
            return;
        }

        boolean isHighlightRoute = (highlightRoute != null && highlightRoute.getRouteId() == routeId);

        // Logs two out of every ten events, for example when eventCount is 0, 1, 10 and 11.
        if (eventCount % 10 == 0 || eventCount % 10 == 1) {
            log("ER:" + routeId + " " + isHighlightRoute + " (" + locationData.prePointIndex + " "
                    + locationData.orignalPrePointIndex + " " + locationData.attached + ")");
        }

        eventCount++;

        if (!routeItems.isEmpty()) {
            // Every item with a matching id gets the car position, not only the highlighted one.
            for (MapRouteItem item : routeItems) {
                if (item.getRouteId() == routeId) {
                    item.updateCarPosition(locationData.prePointIndex, locationData.attached, 0,
                            locationData.orignalPrePointIndex);
                }
            }
        }
    }

}
