/*
 * Carries the options for one route planning request on top of RoutePlanParam: endpoints, feature,
 * city and heading, route ids, avoidance flags, a fence radius, pass nodes, a gas station flag,
 * vehicle, route type and user-picked points. Four constructors take growing argument lists; each
 * later one adds needGasStation, then vehicle, then routeType and userPoints. Fields a constructor
 * does not take keep their declared defaults. The serialization overrides return null and getType
 * returns 1 whichever constructor was used.
 */
package i3;

import androidx.annotation.Nullable;

import ca.LocationInfo2;
import p3.PoiItem;

import com.didi.hawiinav.outer.plan.NavigationPlanException;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.DriverRouteParamReq;

import java.util.ArrayList;
import java.util.List;

import routepass.PassNode;
import routeplan.RoutePlanParam;

public class RoutePlanRequest extends RoutePlanParam {

    /**
     * Never null; constructors add the caller's pass nodes to this list instead of keeping the
     * caller's list.
     */
    public List<PassNode> passes = new ArrayList<>();

    /**
     * False by default, but the first constructor sets it to true regardless of its arguments.
     */
    public boolean needGasStation = false;
    /**
     * Null unless the 15- or 17-argument constructor was used.
     */
    public String vehicle;
    public boolean multiRoute;
    public String currentRouteId;
    public String originalRouteId;
    public float angle;
    public int wayOutIndex;
    public boolean noHighway;
    public boolean noTolls;

    public int fenceRadius;
    /**
     * Stays 0 unless the 17-argument constructor supplies a value.
     */
    public short routeType = 0;

    // 用户地图采点
    public List<LatLng> userPoints = new ArrayList<>();
    /**
     * No constructor here fills this; it stays null until assigned directly.
     */
    public List<LocationInfo2> userAttachPoints = null;

        /**
         * Thirteen-argument form; needGasStation is forced to true, unlike the other constructors,
         * which take it as an argument.
         */
        public RoutePlanRequest(final PoiItem from, final PoiItem to, int feature,
                                boolean noHighway, boolean noTolls, int fenceRadius, String city,
                                float angle, String originalRouteId, String currentRouteId,
                                int wayOutIndex, boolean multiRoute, List<PassNode> passes) {
        this.from = from;
        this.to = to;

        this.feature = feature;
        this.noHighway = noHighway;
        this.noTolls = noTolls;
        this.fenceRadius = fenceRadius;
        this.city = city;
        this.angle = angle;
        this.originalRouteId = originalRouteId;
        this.currentRouteId = currentRouteId;
        this.wayOutIndex = wayOutIndex;
        this.multiRoute = multiRoute;
            this.needGasStation = true;
        // A null or empty passes argument leaves the list empty; otherwise its elements are
        // appended, so later changes to the caller's list do not show here.
        if (passes != null && passes.size() > 0) {
            this.passes.addAll(passes);
        }

    }

    public RoutePlanRequest(final PoiItem from, final PoiItem to, int feature,
                            boolean noHighway, boolean noTolls, int fenceRadius, String city,
                            float angle, String originalRouteId, String currentRouteId,
                            int wayOutIndex, boolean multiRoute, List<PassNode> passes,
                            boolean needGasStation) {
        this.from = from;
        this.to = to;

        this.feature = feature;
        this.noHighway = noHighway;
        this.noTolls = noTolls;
        this.fenceRadius = fenceRadius;
        this.city = city;
        this.angle = angle;
        this.originalRouteId = originalRouteId;
        this.currentRouteId = currentRouteId;
        this.wayOutIndex = wayOutIndex;
        this.multiRoute = multiRoute;
        if (passes != null && passes.size() > 0) {
            this.passes.addAll(passes);
        }
        // Taken from the argument, so passing false keeps the default instead of the true that the
        // first constructor forces.
        this.needGasStation = needGasStation;
    }

    public RoutePlanRequest(final PoiItem from, final PoiItem to, int feature,
                            boolean noHighway, boolean noTolls, int fenceRadius, String city,
                            float angle, String originalRouteId, String currentRouteId,
                            int wayOutIndex, boolean multiRoute, List<PassNode> passes,
                            boolean needGasStation, String vehicle) {
        this.from = from;
        this.to = to;

        this.feature = feature;
        this.noHighway = noHighway;
        this.noTolls = noTolls;
        this.fenceRadius = fenceRadius;
        this.city = city;
        this.angle = angle;
        this.originalRouteId = originalRouteId;
        this.currentRouteId = currentRouteId;
        this.wayOutIndex = wayOutIndex;
        this.multiRoute = multiRoute;
        if (passes != null && passes.size() > 0) {
            this.passes.addAll(passes);
        }
        this.needGasStation = needGasStation;
        this.vehicle = vehicle;
    }

    public RoutePlanRequest(final PoiItem from, final PoiItem to, int feature,
                            boolean noHighway, boolean noTolls, int fenceRadius, String city,
                            float angle, String originalRouteId, String currentRouteId,
                            int wayOutIndex, boolean multiRoute, List<PassNode> passes,
                            boolean needGasStation, String vehicle, short routeType, List<LatLng> userPoints) {
        this.from = from;
        this.to = to;

        this.feature = feature;
        this.noHighway = noHighway;
        this.noTolls = noTolls;
        this.fenceRadius = fenceRadius;
        this.city = city;
        this.angle = angle;
        this.originalRouteId = originalRouteId;
        this.currentRouteId = currentRouteId;
        this.wayOutIndex = wayOutIndex;
        this.multiRoute = multiRoute;
        if (passes != null && passes.size() > 0) {
            this.passes.addAll(passes);
        }
        this.needGasStation = needGasStation;
        this.vehicle = vehicle;
        this.routeType = routeType;
        // userPoints follows the same rule as passes: null or empty leaves the list empty,
        // otherwise the points are appended.
        if (userPoints != null && userPoints.size() > 0) {
            this.userPoints.addAll(userPoints);
        }
    }

    @Override
    public byte[] toByteArray() throws NavigationPlanException {
        // No request bytes are produced here; callers receive null.
        return null;
    }

    @Override
    public String buildRequestString(boolean hasNamesys, int nslasts, @Nullable DriverRouteParamReq driverRouteParamReq) {
        // Builds no request string; the arguments are ignored and null is returned.
        return null;
    }

    @Override
    public int getType() {
        // Same type code for every instance, whichever constructor built it.
        return 1;
    }
}
