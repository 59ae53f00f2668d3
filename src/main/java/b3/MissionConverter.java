/*
 * Turns a native RGBIMission_t into a Route. The show points and mission coordinates are read
 * through SWIG array views, converted with CoordUtil.toLatLng and scaled by 1E6 into integer
 * GeoPoints. Zero-terminated int arrays become Strings through charsToString. The buttons are
 * copied into Route.Button entries and set as the route's segments.
 */
package b3;

import com.didi.hawiinav.common.utils.CoordUtil;
import com.didi.hawiinav.swig.RGBIMission_t;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_tArray;
import com.didi.hawiinav.swig.RGVBIButtonInfo_t;
import com.didi.hawiinav.swig.RGVBIButtonInfo_tArray;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import mission.Route;
import report.ErrorReporter;

public class MissionConverter {

    // 读取以0结尾的字符数组，最多maxLen个字符
    public static String charsToString(int array[], int maxLen) {
        if (array == null || array.length == 0) {
            return null;
        }
        try {
            int length = 0;

            int i = 0;
            while (i < array.length && i < maxLen && array[i] != 0) {
                length++;
                i++;
            }
            return new String(array, 0, length);
        } catch (Exception exception) {
            ErrorReporter.report(exception);
            return null;
        }
    }

    public static Route convertMission(RGBIMission_t mission) {
        Route route = new Route();
        route.setId(mission.getMissionId());
        {
            RGGeoPoint_t showPos = mission.getShowPoss();
            long posCount = mission.getShowPossCnt();
            // The loop reads items 0 to posCount-1 from the wrapped pointer, so posCount alone
            // decides how many are read.
            RGGeoPoint_tArray points = RGGeoPoint_tArray.frompointer(showPos);
            List<GeoPoint> routePoints = new ArrayList<>();
            for (int i = 0; i < posCount; ++i) {
                RGGeoPoint_t point = points.getitem(i);
                LatLng latLng = CoordUtil.toLatLng(point.getLng(), point.getLat());
                // Multiplying by 1E6 and casting truncates toward zero; for example, latitude
                // 12.3456789 becomes 12345678.
                routePoints.add(new GeoPoint((int) (latLng.latitude * 1E6), (int) (latLng.longitude *
                        1E6)));
                // The list is set on each pass, so with a count of zero setRoutePoints is never
                // called.
                route.setRoutePoints(routePoints);
            }
        }
        {
            route.setShapeType(mission.getShapeType());
            RGGeoPoint_t missionCoors = mission.getMissionCoors();
            long coorsCount = mission.getMissionCoorsCnt();
            RGGeoPoint_tArray points = RGGeoPoint_tArray.frompointer(missionCoors);
            List<GeoPoint> routePoints = new ArrayList<>();
            for (int i = 0; i < coorsCount; ++i) {
                RGGeoPoint_t point = points.getitem(i);
                // Null items are skipped here, unlike in the show-point loop, so the list may hold
                // fewer points than coorsCount.
                if (point != null) {
                    LatLng latLng = CoordUtil.toLatLng(point.getLng(), point.getLat());
                    routePoints.add(new GeoPoint((int) (latLng.latitude * 1E6), (int) (latLng.longitude *
                            1E6)));
                    route.setMissionCoors(routePoints);
                }
            }
        }

        route.setDistance(mission.getMissionType());
        route.setName(charsToString(mission.getMissionTitle(), 32));
        route.setCode(charsToString(mission.getMissionPicUrl(), 512));
        route.setRouteId(mission.getRouteId().longValue());
        RGVBIButtonInfo_t mButtonInfo = mission.getButtonInfo();
        long mButtonCnt = mission.getButtonCnt();
        RGVBIButtonInfo_tArray points = RGVBIButtonInfo_tArray.frompointer(mButtonInfo);
        List<Route.Button> buttonList = new ArrayList<>();

        // Null button items are skipped. Each present one becomes a Route.Button, with its title
        // cut at 32 characters and its picture URL at 512.
        for (int i = 0; i < mButtonCnt; ++i) {
            RGVBIButtonInfo_t temp = points.getitem(i);

            if (temp != null) {
                Route.Button button = new Route.Button();
                button.setTitle(charsToString(temp.getButtonTitle(), 32));
                button.setStartOffset(temp.getButtonType());
                button.setValue(temp.getButtonValue());
                button.setRoadName(charsToString(temp.getButtonPicUrl(),512));
                buttonList.add(button);
            }
        }
        route.setSegments(buttonList);
        return route;
    }


}
