package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;

import org.junit.Test;

import java.time.Duration;

import backend.BackendServer;
import backend.BackendState;

/**
 * The start command's run of the passenger's position on the way to the pick-up: the driver grabs
 * an order whose passenger shares their position; the pick-up scene polls the backend stand-in for
 * it and draws the passenger's marker there, then moves it when the passenger walks.
 */
public class AppStartPassenger extends AppStart {

    @Test
    public void passengerOnThePickUpMap() throws Exception {
        run = "passenger";
        java.util.Map<String, Object> order = new java.util.LinkedHashMap<>();
        order.put("passenger_id", 7001L);
        order.put("psg_lat", 39.9080);
        order.put("psg_lng", 116.3960);
        Activity serving = servingOrder("13800138006", "o-600", order);
        BackendState.Order state = BackendServer.get().getState().orders.get("o-600");
        MapRouterView map = findMap(serving.getWindow().getDecorView());

        waitFor(() -> markerAt(map, 39.9080, 116.3960) != null, 30_000);
        System.out.println("== on the way to the pick-up, the passenger's marker at " + markerAt(map, 39.9080, 116.3960).getPosition());
        show(serving);

        state.fields.put("psg_lat", 39.9084);
        state.fields.put("psg_lng", 116.3968);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return markerAt(map, 39.9084, 116.3968) != null;
        }, 30_000);
        System.out.println("== the passenger walked: the marker moved to " + markerAt(map, 39.9084, 116.3968).getPosition());
    }

    private static Marker markerAt(MapRouterView map, double lat, double lng) {
        for (Marker marker : map.getMap().markers) {
            LatLng p = marker.getPosition();
            if (p != null && Math.abs(p.latitude - lat) < 1e-6 && Math.abs(p.longitude - lng) < 1e-6) {
                return marker;
            }
        }
        return null;
    }

}
