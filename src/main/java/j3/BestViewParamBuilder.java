/*
 * Builds a flat JSON object string of best-view camera parameters from the car path, the route
 * manager's crossing and intersection data, the navigation state and the road-sign speed. A
 * missing view, manager, path or crossing result gives EMPTY_JSON instead of a partial object, for
 * example {"bestVisionDist":120,"trackingMode":0,...}.
 */
package j3;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.map.outer.model.LatLng;

import b3.RouteGuidanceJniWrapper;
import o3.NaviState;
import y9.RoadSign;

public final class BestViewParamBuilder {
    public static final String EMPTY_JSON = "{}";

    public static String buildBestViewParam(NaviView naviView, RouteManager routeManager, boolean isFollowing, NaviState naviState, RoadSign roadSign) {
        if (naviView == null || routeManager == null) {
            return EMPTY_JSON;
        }
        final LatLng[] carPathPoints = naviView.getCarPathPoints();
        // Four points are needed because the first four path points are handed to getCrossResult
        // as its four arguments.
        if (carPathPoints == null || carPathPoints.length < 4) {
            return EMPTY_JSON;
        }
        RouteGuidanceJniWrapper.IntersectionCrossResult cross = routeManager.getCrossResult(carPathPoints[0], carPathPoints[1], carPathPoints[2], carPathPoints[3]);
        RouteGuidanceJniWrapper.IntersectionInfo intersectionInfo = routeManager.getIntersectionInfo();
        if (cross == null) {
            return EMPTY_JSON;
        }

        float speed = 0f;
        if (roadSign != null) {
            speed = roadSign.getSpeed();
        }

        final StringBuilder builder = new StringBuilder("{");
        // The crossing distance is written only when the result reports interaction; otherwise the
        // value is 0.
        builder.append("\"bestVisionDist\":").append(cross.interact ? cross.distance : 0).append(",");
        builder.append("\"trackingMode\":").append(isFollowing ? 0 : 1).append(",");
        // The value is 1 only when getMode() and getViewType() both return 1; mode 1 with view
        // type 0 gives 0.
        builder.append("\"visionMode\":").append(naviState.getMode() == 1 && naviState.getViewType() == 1 ? 1 : 0).append(",");
        builder.append("\"curSpeed\":").append(speed).append(",");
        // HWSystem.currentTime() is divided by 1000 and truncated to a long.
        builder.append("\"timestamp\":").append((long) (HWSystem.currentTime() / 1000)).append(",");
        builder.append("\"nextTurnDist\":").append(intersectionInfo != null ? intersectionInfo.segmentLeftDistance : 0).append(",");
        builder.append("\"repairRoute\":").append(com.didi.hawiinav.common.utils.NaviSwitchUtils.isRepairRouteEnabled() ? 1 : 0);
        builder.append("}");

        // Logging happens only after a successful build, since every early return skips it.
        HWLog.log("BestViewParam", "interaction=" + cross.pos
                + ", isInteract=" + cross.interact
                + ", nextTurnDist=" + (intersectionInfo == null
                ? "null"
                : intersectionInfo.segmentLeftDistance));
        return builder.toString();
    }
}
