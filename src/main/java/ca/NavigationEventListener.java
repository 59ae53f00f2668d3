/*
 * Declares the callbacks through which navigation events reach a listener: session start, pause,
 * resume and end, route loading, switching and rerouting, guidance and lane images, camera,
 * traffic and speed updates, and display toggles such as night mode, north-up and full screen. No
 * method has a default body, so an implementer must supply every one. Several route-scoped
 * callbacks pass a route id string first so a listener can match the data to the right route.
 * onRouteRequest is the only callback that returns a value.
 */
package ca;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawaii.basic.DisPlayType;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.StreetViewOfDest;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavTrafficSectionSegments;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

import java.util.ArrayList;
import java.util.List;

public interface NavigationEventListener {
    void onDurationUpdated(long duration);

    void onNavigationStarted();

    /**
     * The route id ties this camera list to one route, whereas onExploreCameraEvent delivers a
     * camera list with no route id.
     */
    void onCamerasUpdated(String routeId, ArrayList<CameraDescriptor> cameras);

    void onGuideImageShown(String key, Drawable image, int type);

    void onNightModeChanged(boolean enabled);

    void onMuteChanged(boolean muted);

    void onRoadNameChanged(String roadName);

    void onRouteCleared();

    void onRouteLoaded();

    void onDestinationNameChanged(String name);

    void onOverviewToggled(boolean enabled);

    void onErrorReported(int code, String message);

    void onLaneVisibilityChanged(boolean visible);

    void onTrafficUpdated();

    void onGuidanceReset();

    void onCameraCleared();

    void onEnlargedMapToggled(boolean shown);

    void onSignImageShown(String key, Drawable image);

    void onCompassToggled(boolean enabled);

    void onVoiceToggled(boolean enabled);

    void onMapRefreshed();

    void onToastShown(String text);

    void onNorthUpToggled(boolean enabled);

    void onRemainingDistanceChanged(int distance);

    /**
     * Both key and image are nullable here, unlike the sign and guide image callbacks, so an
     * implementation must check them before use.
     */
    void onLaneImageShown(@Nullable String key, @Nullable Drawable image);

    void onWayPointArrived(String routeId, NavArrivedEventBackInfo arrivedInfo);

    void onHighwayFacilitiesShown(ArrayList<NavHighwayFacility> facilities);

    void onRouteRequested();

    void onArrived(NavArrivedEventBackInfo arrivedInfo);

    void onBroadcastText(String text);

    /**
     * bubbleParam is marked non-null, so implementations can read it without a null check.
     */
    void onBubbleClicked(@NonNull ClickBlockBubbleParam bubbleParam);

    void onCameraAlert(y9.TipInfo tipInfo);

    /**
     * status is limited by the DisPlayType.StatusType annotation to that type's declared values
     * rather than any int.
     */
    void onCarSignalChanged(guidance.SignalInfo signalInfo, @DisPlayType.StatusType int status);

    void onDriverDeviated(boolean deviated, routing.NavRoute route);

    void onDriverYawChanged(DriverYawReason yawReason);

    void onEtaUpdated(GpsPoint gpsPoint);

    void onEventNotified(events.NavEvent event);

    void onExploreCameraEvent(ArrayList<CameraDescriptor> cameras);

    /**
     * The payload is a raw byte array identified by key, and decoding it is left to the
     * implementation.
     */
    void onExtraDataReceived(String key, byte[] data, boolean flag);

    void onFerryEnded();

    void onFullScreenToggled(boolean fullScreen);

    void onGpsLost();

    void onGuidanceToggled(boolean enabled, y9.NaviPoint point);

    void onHighwayFacilitiesUpdated(ArrayList<NavHighwayFacility> facilities);

    void onHintShown(String hint, int type);

    void onJsonRouteReceived(com.didi.navi.outer.json.hundredthirteenjwxtmua_2 routeInformation);

    void onLaneChanged();

    void onLaneIndexChanged(int laneIndex);

    /**
     * The two integer lists are told apart only by parameter position, so swapping them at a call
     * site still compiles.
     */
    void onLaneInfoUpdated(String routeId, ArrayList<Integer> first, ArrayList<Integer> second);

    void onLocationChanged(LatLng location);

    void onLowFuelAlert();

    void onNameUpdated(String first, String second);

    void onNavigationEnded();

    void onNavigationPaused();

    void onNavigationResumed();

    void onNoParkEvent(parking.NoParkEvent noParkEvent);

    void onOffRouteDetected();

    void onParallelRoadChanged(ParallelRoadInfo parallelRoadInfo);

    /**
     * Both path callbacks are deprecated; this one sends indexes and points without a route id,
     * while onPathUpdatedLegacy adds one.
     */
    @Deprecated
    void onPathUpdated(ArrayList<Integer> indexes, ArrayList<LatLng> points);

    @Deprecated
    void onPathUpdatedLegacy(String routeId, ArrayList<Integer> indexes, ArrayList<LatLng> points);

    void onPositionUpdated(String routeId, int position);

    void onProgressChanged(int progress);

    void onProgressText(String text, int progress);

    void onRerouteFinished();

    void onRerouteStarted();

    void onRestoreState();

    void onRouteDataUpdated(String routeId, RouteGuidanceInfo guidanceInfo);

    void onRouteInfoReceived(RouteGuidanceInfo guidanceInfo);

    /**
     * Like onLaneInfoUpdated but with no route id, the two lists here are told apart only by
     * position.
     */
    void onRouteIndexesUpdated(ArrayList<Integer> first, ArrayList<Integer> second);

    void onRouteOptionChanged(int option, RouteGuidanceInfo guidanceInfo);

    void onRouteProgressUpdated(String routeId, RouteProgress progress, TraverPoint traverPoint);

    void onRouteRecalculated();

    void onRouteSegmentsUpdated(String routeId, List<RouteDetails> routes, int index);

    void onRouteSelected(CameraDescriptor cameraDescriptor);

    void onRouteSwitched(routing.NavRoute route, boolean switched);

    void onRoutesChanged(List<routing.NavRoute> routes);

    void onSatelliteChanged();

    void onSetTrafficEvent(List<Long> eventIds);

    void onSimulationStarted();

    void onSpeedChanged(NavSpeedInfo speedInfo);

    void onStatusChanged(String status, boolean enabled);

    void onStreetViewShown(StreetViewOfDest streetView);

    /**
     * count is passed separately from the timings array, and the signature does not tie it to the
     * array's length.
     */
    void onTimingsUpdated(String routeId, int count, long[] timings);

    void onTipShown(String tip);

    void onTrackingLost();

    void onTrafficCauseUpdated(TrafficCauseInfo trafficCauseInfo);

    void onTrafficResult(NavigationTrafficResult trafficResult);

    void onTrafficSectionChanged(int index, NavTrafficSection trafficSection);

    void onTrafficSectionsUpdated(boolean shown, int index, List<CameraDescriptor> cameras);

    /**
     * segments is nullable, so a call may carry no segment data and must still be handled.
     */
    void onTrafficSegmentsUpdated(@Nullable NavTrafficSectionSegments segments);

    void onTruckModeToggled(boolean enabled);

    void onVoiceEvent(long id, String text);

    void onVoiceLost(NavLostVoicesInfo lostVoicesInfo);

    void onWarningShown(String warning);

    void onSignalRecovered();

    /**
     * Unlike every other callback, this one returns an int to its caller, so an implementation has
     * to produce a result rather than just react.
     */
    int onRouteRequest(guidance.RouteRequest request);
}
