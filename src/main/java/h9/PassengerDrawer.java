package h9;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didichuxing.map.maprouter.sdk.base.Passenger;

import java.util.ArrayList;
import java.util.List;

import n8.MapRouterLog;
import n8.RouteMarkerManager;

/**
 * The passengers of a car-pool scene: asks the page for them every {@link #INTERVAL_MS} ms and
 * tells the scene's listener, and draws a marker at each passenger's last reported position.
 */
public class PassengerDrawer {
    public static final String TAG = "PassengerDrawer";
    public static final int ZINDEX_OF_PASSENGER = 97;
    public static final long INTERVAL_MS = 5000;

    public final Context context;
    public final int trip;
    public final int orderType;
    public final int sourceType;
    public final PassengerDrawerConfig.InfoProvider provider;
    public final String orderId;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public PassengerDrawerConfig.Listener listener;
    public RouteMarkerManager markerDrawer;
    public int markerType;
    public final List<Marker> passengerMarkers = new ArrayList<>();
    public final List<LatLng> passengerLatLngs = new ArrayList<>();
    public boolean destroyed;
    public PassengerDrawerConfig.MarkerListener markerListener;
    /** Whether passengers are shown (the passenger mode of the navigation). */
    public boolean passengerMode = true;

    public final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (destroyed || listener == null || provider == null) {
                return;
            }
            List<Passenger> passengers = provider.getPassengers();
            if (passengers != null && !passengers.isEmpty()) {
                listener.onPassengerLocationChange(passengers);
            }
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public PassengerDrawer(Context context, int trip, int orderType, int sourceType,
                           PassengerDrawerConfig.InfoProvider provider, String orderId) {
        this.context = context;
        this.trip = trip;
        this.orderType = orderType;
        this.sourceType = sourceType;
        this.provider = provider;
        this.orderId = orderId;
    }

    /** Starts telling the listener of the passengers (the key is logged). */
    public void addListener(String key, PassengerDrawerConfig.Listener listener) {
        MapRouterLog.logInfo(TAG, "addListener " + key + ", provider:" + (provider != null));
        this.listener = listener;
        handler.removeCallbacks(poll);
        if (!destroyed) {
            handler.post(poll);
        }
    }

    /** The passenger markers are drawn on this map, in the marker type given. */
    public void initPsgMarkerDrawer(DidiMap map, int markerType) {
        this.markerDrawer = new RouteMarkerManager(map, context);
        this.markerType = markerType;
    }

    /**
     * Draws a marker at each passenger that reported a position (moving the drawn ones) and gives
     * their positions; the start is added to the result when asked.
     */
    public List<LatLng> getPassengerPoints(List<Passenger> passengers, LatLng start, boolean addStart,
                                           boolean clearOld, String source) {
        if (clearOld) {
            clearMarkers();
        }
        passengerLatLngs.clear();
        if (passengers != null) {
            for (Passenger passenger : passengers) {
                if (passenger != null && passenger.getLocation() != null) {
                    passengerLatLngs.add(new LatLng(passenger.getLocation().latitude, passenger.getLocation().longitude));
                }
            }
        }
        if (markerDrawer != null) {
            int before = passengerMarkers.size();
            drawMarkers(markerDrawer, passengerMarkers, passengerLatLngs);
            if (markerListener != null && passengerMarkers.size() > before) {
                markerListener.onAddMarker(passengerMarkers.get(passengerMarkers.size() - 1), getPassengerMarkers());
            } else if (markerListener != null && passengerMarkers.size() < before) {
                markerListener.onGroupMarkersChanged(source, getPassengerMarkers());
            }
        }
        List<LatLng> result = new ArrayList<>(passengerLatLngs);
        if (addStart && start != null) {
            result.add(start);
        }
        return result;
    }

    public void setMarkerListener(PassengerDrawerConfig.MarkerListener markerListener) {
        this.markerListener = markerListener;
    }

    /** The passenger markers drawn now. */
    public List<Marker> getPassengerMarkers() {
        return new ArrayList<>(passengerMarkers);
    }

    /** Passengers are shown (true) or hidden with the navigation's passenger mode. */
    public void setPassengerMode(boolean passengerMode) {
        this.passengerMode = passengerMode;
        for (Marker marker : passengerMarkers) {
            marker.setVisible(passengerMode);
        }
    }

    /** The order's navigation state changed (its scene, whether the way point moved, the way point). */
    public void onNavStateChanged(Object scene, boolean wayPointChange, LatLng wayPoint) {
        MapRouterLog.logInfo(TAG, "onNavStateChanged wayPointChange=" + wayPointChange + ", wayPoint=" + wayPoint);
    }

    /** The passengers' last positions (empty before any came). */
    public List<LatLng> getPassengerLatLngs() {
        return new ArrayList<>(passengerLatLngs);
    }

    public void destroyPassenger() {
        destroyed = true;
        handler.removeCallbacks(poll);
        listener = null;
        clearMarkers();
        passengerLatLngs.clear();
    }

    private void clearMarkers() {
        boolean had = !passengerMarkers.isEmpty();
        removeMarkers(passengerMarkers);
        if (had && markerListener != null) {
            markerListener.onRemoveAllMarkers();
        }
    }

    /** Moves the drawn markers to the positions, adding or removing markers as their count changes. */
    static void drawMarkers(RouteMarkerManager drawer, List<Marker> markers, List<LatLng> positions) {
        for (int i = 0; i < positions.size(); i++) {
            if (i < markers.size()) {
                markers.get(i).setPosition(positions.get(i));
            } else {
                markers.add(drawer.addMarker(com.didi.nav.sdk.R.drawable.nav_start_marker_icon,
                        positions.get(i), 0f, 0.5f, 0.5f, ZINDEX_OF_PASSENGER));
            }
        }
        while (markers.size() > positions.size()) {
            markers.remove(markers.size() - 1).remove();
        }
    }

    static void removeMarkers(List<Marker> markers) {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }
}
