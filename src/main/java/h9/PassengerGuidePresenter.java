package h9;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didichuxing.map.maprouter.sdk.base.PassengerPoint;
import com.didichuxing.map.maprouter.sdk.base.RouteResult;

import java.util.ArrayList;
import java.util.List;

import n8.MapRouterLog;
import n8.RouteMarkerManager;

/**
 * The passenger guide of a scene: asks the page for the passengers' positions every interval and
 * tells the scene's listener, and draws a marker at each passenger on the scene's map.
 */
public class PassengerGuidePresenter {
    public static final String TAG = "PassengerGuidePresenter";
    public static final int MIN_INTERVAL_SECONDS = 1;

    public final Context context;
    public final int trip;
    public final int style;
    public final int intervalSeconds;
    public final PassengerPresenter.PassengerInfoProvider provider;
    public final String orderId;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public PassengerPresenter.PassengerLocationListener listener;
    public RouteMarkerManager markerDrawer;
    public int paddingBottom;
    public final List<Marker> passengerMarkers = new ArrayList<>();
    public final List<LatLng> passengerLatLngs = new ArrayList<>();
    public boolean destroyed;

    public final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (destroyed || listener == null || provider == null) {
                return;
            }
            List<PassengerPoint> points = provider.getPassengerPoints();
            if (points != null && !points.isEmpty()) {
                listener.onPassengerLocationChanged(points);
            }
            handler.postDelayed(this, Math.max(MIN_INTERVAL_SECONDS, intervalSeconds) * 1000L);
        }
    };

    public PassengerGuidePresenter(Context context, int trip, int style, int intervalSeconds,
                                   PassengerPresenter.PassengerInfoProvider provider, String orderId) {
        this.context = context;
        this.trip = trip;
        this.style = style;
        this.intervalSeconds = intervalSeconds;
        this.provider = provider;
        this.orderId = orderId;
    }

    /** Starts telling the listener of the passengers' positions (the reason is logged). */
    public void registerPassengerListener(String reason, PassengerPresenter.PassengerLocationListener listener) {
        MapRouterLog.logInfo(TAG, "registerPassengerListener " + reason + ", provider:" + (provider != null));
        this.listener = listener;
        handler.removeCallbacks(poll);
        if (!destroyed) {
            handler.post(poll);
        }
    }

    /** The passenger markers are drawn on this map, kept the padding clear of the bottom card. */
    public void initPsgMarkerDrawer(DidiMap map, int paddingBottom) {
        this.markerDrawer = new RouteMarkerManager(map, context);
        this.paddingBottom = paddingBottom;
    }

    /**
     * Draws a marker at each passenger (moving the drawn ones) and gives their positions; the
     * start is the order's pick-up point, added to the result when asked.
     */
    public List<LatLng> getPassengerPoints(List<PassengerPoint> points, LatLng start, boolean addStart,
                                           boolean clearOld, String source) {
        if (clearOld) {
            clearMarkers();
        }
        passengerLatLngs.clear();
        if (points != null) {
            for (PassengerPoint point : points) {
                if (point != null && point.position != null) {
                    passengerLatLngs.add(new LatLng(point.position.latitude, point.position.longitude));
                }
            }
        }
        if (markerDrawer != null) {
            PassengerDrawer.drawMarkers(markerDrawer, passengerMarkers, passengerLatLngs);
        }
        List<LatLng> result = new ArrayList<>(passengerLatLngs);
        if (addStart && start != null) {
            result.add(start);
        }
        return result;
    }

    /** The passengers' last positions (empty before any came). */
    public List<LatLng> getPassengerLatLngs() {
        return new ArrayList<>(passengerLatLngs);
    }

    /** The order's route changed (its pick-up point); the guide keeps drawing the passengers. */
    public void onNavStateChanged(RouteResult route, boolean changed, LatLng start) {
        MapRouterLog.logInfo(TAG, "onNavStateChanged, changed:" + changed + ", start:" + start);
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacks(poll);
        listener = null;
        clearMarkers();
        passengerLatLngs.clear();
    }

    private void clearMarkers() {
        PassengerDrawer.removeMarkers(passengerMarkers);
    }
}
