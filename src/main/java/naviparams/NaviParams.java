package naviparams;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The navigation SDK's parameters as a navigation page sets them: besides the SDK's own, the scene
 * (ride-sharing or not), the engine, the dispatch and trip, the page (4: self navigation), the car's
 * plate, the passenger, the guide point, the pass points of a dispatched task, whether the
 * navigation may end by itself at the destination and the navigation type.
 */
public class NaviParams extends f8.NaviParams {
    public boolean btsScene;
    public String naviEngine = "";
    public String dispatchId = "";
    public int naviPage;
    public String plateNumber = "";
    public String passengerId = "";
    public String tripId = "";
    public LatLng guidePoint;
    public List<NaviPoi> haitunPasswayList = new ArrayList<>();
    public boolean notAutoArrive;
    public boolean fromSource;
    public int naviType;

    public static class Builder {
        private final NaviParams params = new NaviParams();

        public Builder btsScene(boolean value) {
            params.btsScene = value;
            return this;
        }

        public Builder naviEngine(String value) {
            params.naviEngine = value;
            return this;
        }

        public Builder dispatchId(String value) {
            params.dispatchId = value;
            return this;
        }

        public Builder naviPage(int value) {
            params.naviPage = value;
            return this;
        }

        public Builder plateNumber(String value) {
            params.plateNumber = value;
            return this;
        }

        public Builder passengerId(String value) {
            params.passengerId = value;
            return this;
        }

        public Builder tripId(String value) {
            params.tripId = value;
            return this;
        }

        public Builder setTripId(String value) {
            return tripId(value);
        }

        public Builder guidePoint(LatLng value) {
            params.guidePoint = value;
            return this;
        }

        public Builder haitunPasswayList(List<NaviPoi> value) {
            params.haitunPasswayList = value;
            return this;
        }

        public Builder notAutoArrive(boolean value) {
            params.notAutoArrive = value;
            return this;
        }

        public Builder setAutoNav(boolean value) {
            params.autoNav = value;
            return this;
        }

        public Builder newVecEnlargeMapEnable(boolean value) {
            params.newVecEnlargeMapEnable = value;
            return this;
        }

        /** Whether the navigation was opened from an outside source. */
        public Builder source(boolean value) {
            params.fromSource = value;
            return this;
        }

        public Builder naviType(int value) {
            params.naviType = value;
            return this;
        }

        public NaviParams build() {
            return params;
        }
    }
}
