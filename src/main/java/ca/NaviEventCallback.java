/*
 * Declares every report a navigation listener receives during guidance. It extends RouteCallback
 * and gives that interface's onArrivedAtRoute a default that forwards to onArrived, so an
 * implementer handles arrival in one place. Every other method here is abstract, so any
 * implementation, including one of NaviEventListener, must provide each of them.
 */
package ca;

import android.graphics.drawable.Drawable;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.json.TrafficData;
import com.didi.navi.outer.navigation.NavigationTrafficResult;

import java.util.ArrayList;

import y9.TextMessage;

/**
 * What the guidance engine and the route service report to the driver's route control during a
 * navigation session: progress on the route, the next step and its distance, arrival, rerouting,
 * traffic and the display toggles.
 */
public interface NaviEventCallback extends RouteCallback {
    void onParallelRoad(ParallelRoadInfo parallelRoadInfo);
    /**
     * onRouteSelected and onRoutePoints both carry CameraDescriptor values, the latter as a list
     * tied to a route id.
     */
    void onRouteSelected(CameraDescriptor cameraDescriptor);
    void onRouteInfoReceived(RouteInfo routeInfo);
    void onDriverYawChanged(DriverYawReason driverYawReason);
    void onTrackingLost();
    void onArrived(NavArrivedEventBackInfo navArrivedEventBackInfo);

    /** Arrival at the end of the guided route (the message switch's 1035) is the route control's arrival. */
    @Override
    default void onArrivedAtRoute(String routeId, NavArrivedEventBackInfo navArrivedEventBackInfo) {
        // The route id is dropped here. An implementation that must tell arrivals on different
        // routes apart has to override this default instead of relying on onArrived.
        onArrived(navArrivedEventBackInfo);
    }
    /**
     * Unlike onRouteInfoReceived, this report ties the route data to a route id.
     */
    void onRouteDataUpdated(String routeId, RouteInfo routeInfo);
    void onTipShown();
    void onRoutePoints(String routeId, ArrayList<CameraDescriptor> cameras);
    void onIconReady(String key, Drawable drawable, int type);
    void onCruiseToggled(boolean enabled);
    void onTrafficText(String text);
    void onRetryWarning();
    void onDriverMessage(String text);
    void onDetailToggled(boolean enabled);
    void onRouteReset();
    void onPointIndexChanged(int index);
    void onMapTypeChanged(boolean enabled);
    void onRouteCleared();
    void onCruiseStarted();
    void onSatelliteChanged();
    void onIconLoaded(String key, Drawable drawable);
    void onRouteRefreshed();
    void onNightModeToggled(boolean enabled);
    void onGuideToggled(boolean enabled);
    void onTruckModeToggled(boolean enabled);
    void onGpsLost();
    void onTextReceived(String text);
    void onMessageShown(String text);
    void onLaneIndexChanged(int index);
    /**
     * Shares onArrivedAtRoute's parameters but has no default, so every implementation must supply
     * it.
     */
    void onEventPassed(String routeId, NavArrivedEventBackInfo navArrivedEventBackInfo);
    void onRestoreState();
    void onOffRouteDetected();
    void onLaneChanged();
    void onLocationChanged(LatLng latLng);
    void onEtaUpdated(GpsPoint gpsPoint);
    void onTrafficUpdated(NavigationTrafficResult navigationTrafficResult);
    void onRouteProgressUpdated(String routeId, RouteProgress routeProgress, TraverPoint traverPoint);
    void onPathUpdated(ArrayList<Integer> indexes, ArrayList<LatLng> points);
    void onProgressText(String routeId, int progress);
    void onNameUpdated(String routeId, String name);
    void onTimingsUpdated(String routeId, int turn, long[] sections);
    void onHintShown(String routeId, int distanceToNextEvent);
    int onSpeakText(TextMessage textMessage);
    void onJsonRouteReceived(TrafficData trafficData);
}
