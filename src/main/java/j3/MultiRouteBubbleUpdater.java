/*
 * Pushes comparison bubbles for alternative routes onto the map and feeds traffic data into route
 * overlays. refreshMultiRouteMarkers compares each non-current route in the route manager's
 * section list against the current route on minutes, time cost, traffic-light count and status. It
 * encodes the result in a TextLableOnRoute for the map's bubble manager. The overlay methods find
 * overlays whose route id matches, give them the traffic and point lists, apply the line's traffic
 * range and refresh. Both paths reach the map and overlays through the shared MapRouteController.
 */
package j3;

import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.CollectionsUtils;
import com.didi.hawaii.utils.StringParseUtils;
import com.didi.hawiinav.outer.navigation.MapRouteController;
import com.didi.map.base.TextLableOnRoute;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.MapNaviOverlay;

import java.util.ArrayList;
import java.util.List;

import b3.RouteGuidanceJniWrapper;
import p3.RouteData;

public class MultiRouteBubbleUpdater {
    public final MapRouteController mapRouteController;
    public final RouteManager routeManager;

    public MultiRouteBubbleUpdater(@NonNull MapRouteController mapRouteController,
                                   @NonNull RouteManager routeManager) {
        this.mapRouteController = mapRouteController;
        this.routeManager = routeManager;
    }

    @MainThread
    public void refreshMultiRouteMarkers() {
        HWLog.log("nv_bubble", "refeshMultiRouteMarker---2");
        DidiMap map = getMap();
        if (mapRouteController.isDestroyed()) return;
        RouteData currentRouteData = routeManager.getCurrentRoute();
        int trafficHint = routeManager.getRouteRemainTime(Long.valueOf(currentRouteData.getRouteId()));
        // type is 0 only when getRouteRemainTime returns 2, and bubbles are pushed further down
        // only for type 0.
        int type = trafficHint == 2 ? 0 : 1;

        if (routeManager == null || map == null || map.getBubbleManager() == null) {
            return;
        }

        long currentRouteID = Long.valueOf(currentRouteData.getRouteId());
        // Current-route minutes come from getSegmentCount passed through toMinutes. Each
        // alternative is converted the same way, so the difference compares like with like.
        long currentRouteEtaMinutes = toMinutes(routeManager.getSegmentCount(currentRouteID));

        long currentRouteTimeCostSeconds = routeManager.getRouteTimeCost(currentRouteID);
        int currentRouteRemainTrafficLightCount = routeManager.getRouteProgress(currentRouteID);
        int currentRouteCongestMark = routeManager.getRouteStatus(currentRouteID);

        List<RoutePlanDescriptor> routeSections = routeManager.getRouteSections();
        if (routeSections == null) {
            return;
        }

        for (int i = 0; i < routeSections.size(); i++) {
            RoutePlanDescriptor routePlanDescriptor = routeSections.get(i);
            if (routePlanDescriptor == null || TextUtils.isEmpty(routePlanDescriptor.getRouteId())) {
                continue;
            }
            // Route ids are decimal strings. Long.valueOf throws NumberFormatException on a
            // non-numeric id, which ends the whole refresh.
            long routeId = Long.valueOf(routePlanDescriptor.getRouteId());
            // 过滤当前路线
            if (currentRouteID == Long.valueOf(routePlanDescriptor.getRouteId())) {
                continue;
            }

            String timeDescForLink = "";
            String routeName = routeManager.getRouteDisplayName(routeId);
            long routeRemainingSeconds = routeManager.getRouteTimeCost(routeId);
            int routeRemainTrafficLightCount = routeManager.getRouteProgress(routeId);
            int routeJamMark = routeManager.getRouteStatus(routeId);
            long routeETAMInutes = toMinutes(routeManager.getSegmentCount(routeId));
            // Example: an alternative of 12 minutes against a current 15 gives -3, so the text
            // reads "快3分钟" (3 minutes faster). 18 gives "慢3分钟", and equal minutes give "用时接近".
            long difTimeMinutes = routeETAMInutes - currentRouteEtaMinutes;
            if (difTimeMinutes == 0) {
                timeDescForLink = "用时接近";
            } else if (difTimeMinutes < 0) {
                timeDescForLink = "快" + Math.abs(difTimeMinutes) + "分钟";
            } else if (difTimeMinutes > 0) {
                timeDescForLink = "慢" + Math.abs(difTimeMinutes) + "分钟";
            }

            // This is the difference in getRouteTimeCost seconds, narrowed to int, and it is
            // stored below in diffDistance.
            int diffTimeCost = (int) (routeRemainingSeconds - currentRouteTimeCostSeconds);
            int diffTrafficLights = routeRemainTrafficLightCount - currentRouteRemainTrafficLightCount;

            String tag = !TextUtils.isEmpty(routePlanDescriptor.getRouteTag()) ? routePlanDescriptor.getRouteTag() : "";
            //多气泡是以英文逗号隔开的
            tag = tag.replace(',','&');
            // Semicolons are replaced too, because the label suffix appended below uses semicolons
            // to delimit the route id.
            tag = tag.replace(';','&');
            // The label starts as "time text,tag,route name", for example "快3分钟,,name" when there
            // is no tag.
            String labelName = timeDescForLink + "," + tag + "," + routeName;

            List<RouteGuidanceJniWrapper.RouteSection> markerSections = routeManager.getMarkerSections(routeId);
            HWLog.log("mul", "refeshMultiRouteMarker_" + routePlanDescriptor.getRouteId() + "type :" + type +
                    ",roadName=" + labelName + "_markerSections:" + (markerSections == null ? "null" : markerSections.size()) +
                    "_isCharge:" + routeManager.isCharged(routeId) + "tag=" + routeName + "jamDiff=" + Math.abs(routeJamMark - currentRouteCongestMark) + "trafficLightCntOffset =" + diffTrafficLights + "distanceOffset=" + diffTimeCost);
            //封装数据
            TextLableOnRoute textLabel = new TextLableOnRoute();
            textLabel.type = type;
            textLabel.name = labelName;
            textLabel.diffDistance = diffTimeCost;
            textLabel.diffTrafficLights = diffTrafficLights;
            textLabel.routeID = routeId;
            // chargeInfo keeps the label as it is before the next line appends the suffix, because
            // Strings are immutable.
            textLabel.chargeInfo = routeManager.isCharged(routeId) ? labelName : null;
            // Example full name: "快3分钟,tag,name;42;,-180,1,0" for route id 42, 180 seconds less,
            // one more light and type 0.
            textLabel.name += ";" + textLabel.routeID + ";," + textLabel.diffDistance + "," + textLabel.diffTrafficLights + "," + textLabel.type;
            // Nothing is sent when the descriptor has no route object or type is 1.
            if (routePlanDescriptor.route != null) {
                if (type != 1) {
                    map.getBubbleManager().refeshMultiBubbleEta(routeId, textLabel);
                }
            }
        }
    }

    /**
     * Every overlay whose route id equals the parsed currentRouteID is updated, without stopping
     * at the first match, and pointList and traffics are passed on unchecked. updateTraffic
     * receives the traffic range's second element before its first.
     */
    public final void updateOverlays(List<MapNaviOverlay> naviOverlays, String currentRouteID, ArrayList<Integer> pointList, ArrayList<Integer> traffics) {
        if (naviOverlays == null || naviOverlays.isEmpty()) {
            return;
        }
        ArrayList<Integer> coorL = pointList;
        for (int i = 0; i < naviOverlays.size(); i++) {
            MapNaviOverlay overlay = naviOverlays.get(i);
            if (overlay != null && overlay.getRouteId() == StringParseUtils.toLong(currentRouteID)) {
                overlay.getLine().setTrafficData(traffics, coorL);
                if (overlay.getLine().getTrafficRange() != null) {
                    overlay.updateTraffic(overlay.getLine().getTrafficSegments(), overlay.getLine().getTrafficRange()[1], overlay.getLine().getTrafficRange()[0]);
                }
                overlay.refresh();
            }
        }
    }


    /**
     * The result can be null, and refreshMultiRouteMarkers returns early in that case.
     */
    public DidiMap getMap() {
        return mapRouteController.getDidiMap();
    }

    /**
     * Unlike updateOverlays, this updates only the first matching overlay, and null or empty
     * arguments return before any overlay lookup.
     */
    @MainThread
    public void updateOverlay(String currentRouteID, ArrayList<Integer> pointList, ArrayList<Integer> traffics) {
        if (pointList == null || traffics == null || TextUtils.isEmpty(currentRouteID)) {
            return;
        }

        List<MapNaviOverlay> naviOverlays = mapRouteController.getNaviOverlays();
        if (naviOverlays == null || naviOverlays.isEmpty()) {
            return;
        }

        ArrayList<Integer> coorL = pointList;
        MapNaviOverlay mapNaviOverlay = null;
        for (MapNaviOverlay overlay : naviOverlays) {
            // Long.valueOf throws NumberFormatException on a non-numeric id instead of skipping
            // it.
            if (overlay != null && overlay.getRouteId() == Long.valueOf(currentRouteID)) {
                mapNaviOverlay = overlay;
                break;
            }
        }
        for (Integer tra : traffics) {
            if (tra == null) break;
        }
        if (mapNaviOverlay == null) {
            return;
        }
        // Traffic data must be set before getTrafficRange and getTrafficSegments are read, since
        // both feed updateTraffic, and refresh then redraws.
        mapNaviOverlay.getLine().setTrafficData(traffics, coorL);
        if (mapNaviOverlay.getLine().getTrafficRange() != null) {
            mapNaviOverlay.updateTraffic(mapNaviOverlay.getLine().getTrafficSegments(), mapNaviOverlay.getLine().getTrafficRange()[1], mapNaviOverlay.getLine().getTrafficRange()[0]);
        }
        mapNaviOverlay.refresh();
    }

    /**
     * Negative input gives 0 and anything below 60 rounds up to 1. Otherwise whole minutes are
     * floored, so 59 gives 1 and 150 gives 2.
     */
    public final long toMinutes(long seconds) {
        if (seconds < 0) return 0;
        if (seconds < 60) return 1;
        return seconds / 60;
    }

    /**
     * This scans the list from getAllNaviOverlays, whereas updateOverlay uses getNaviOverlays.
     */
    public final void updateAllOverlays(String currentRouteID, ArrayList<Integer> pointList, ArrayList<Integer> traffics) {
        ArrayList<MapNaviOverlay> naviOverlays = mapRouteController.getAllNaviOverlays();
        if (CollectionsUtils.isEmpty(naviOverlays)) {
            return;
        }
        updateOverlays(naviOverlays, currentRouteID, pointList, traffics);
    }
}
