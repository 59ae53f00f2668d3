/*
 * Declares the calls for requesting a navigation route, requesting a route distance through a
 * callback, and reading navigation TTS text.
 */
package r6;

import com.didi.common.map.model.LatLng;
import com.didi.map.sdk.sharetrack.entity.OrderInfo;

public interface NaviRouteProvider {
    void reqestNaviRoute(NaviRouteRequest routeRequest);

    void requestNaviRouteDistance(NaviRouteRequest routeRequest, p6.NaviRouteDistanceCallback walkingNaviRouter);

    String getNavigationTTS();

    /**
     * Plain holder of request inputs: the two endpoints, caller and order details. Callers set its
     * public fields directly.
     */
    class NaviRouteRequest {
        public LatLng start;
        public LatLng destination;
        public String traverId;
        public String clientVersion;
        public String phone;
        public String driverTicket;
        public long driverId;
        public OrderInfo info;
        public int sid;
    }
}
