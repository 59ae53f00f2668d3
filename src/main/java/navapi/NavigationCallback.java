/*
 * An interface of listener methods in which every method has an empty default body, so an
 * implementer overrides only the messages it handles and every other message is dropped without
 * effect. Methods about one route take its routeId as the first argument, which lets a listener
 * that follows several routes tell them apart. Each method returns nothing, so a listener cannot
 * answer the switch or change what it reports.
 */
package navapi;

import android.graphics.drawable.Drawable;

import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.StreetViewOfDest;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavTrafficSectionSegments;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

import java.util.ArrayList;
import java.util.List;

import ca.CameraDescriptor;
import mission.MissionEventInfo;
import path.PathETA;
import routing.GuidanceInfo;
import routing.RouteIndex;

/**
 * What the engine message switch (navigation.NavigationManager) tells its ETA and progress
 * callbacks, one method a message; each defaults to ignoring it, a listener overrides what it
 * hears. The engine facade's route observer (ca.RouteCallback) is one of these.
 */
public interface NavigationCallback {
    /** The turn of the next step and the sections it concerns (1004). */
    default void onTimingsUpdated(String routeId, int turnIcon, long[] sections) {
    }

    /** The road of the next step (1005). */
    default void onNameUpdated(String routeId, String roadName) {
    }

    /** Metres to the next step (1006). */
    default void onHintShown(String routeId, int distanceToNextStep) {
    }

    /** Metres left to the destination (1007). */
    default void onProgressText(String routeId, int leftDistance) {
    }

    /** Arrival at the destination (1020). */
    default void onArrived(NavArrivedEventBackInfo info) {
    }

    /** Arrival at the end of the route the engine guided (1035). */
    default void onArrivedAtRoute(String routeId, NavArrivedEventBackInfo info) {
    }

    /** The cameras along the route ahead (1016). */
    default void onExploreCameraEvent(List<CameraDescriptor> cameras) {
    }

    /** The car left the route (4003). */
    default void onDriverYaw(DriverYawReason reason) {
    }

    default void onOffRoute(int type) {
    }

    /**
     * Gets the engine's attached fix as an AttachResult together with the matched point, both
     * under the route id; isValidAttach and the attached point sit on the AttachResult, so an
     * override that uses the point reads them from there.
     */
    default void onRouteProgressUpdated(String routeId, AttachResult attachResult, ca.TraverPoint matchResult) {
    }

    default void onVoiceEvent(long index, String text) {
    }

    default void onGuidanceUpdated() {
    }

    default void onLaneChanged() {
    }

    /**
     * Gets the icon as a Drawable, with an int sign beside it, for the route id.
     */
    default void onIconUpdated(String routeId, Drawable icon, int sign) {
    }

    default void onIconHidden() {
    }

    default void onRouteDataUpdated(String routeId, NavRouteInfo routeData) {
    }

    default void onRouteInfoReceived(NavRouteInfo routeInfo) {
    }

    /**
     * The list is a raw ArrayList, so the signature fixes no element type and an override has to
     * cast each item it reads.
     */
    default void onTrafficItemsUpdated(String routeId, ArrayList trafficItems) {
    }

    default void onRouteSelected(CameraDescriptor camera) {
    }

    default void onRouteSelectionDone() {
    }

    default void onImageShown(String routeId, Drawable image) {
    }

    default void onSatelliteChanged() {
    }

    default void computeRouteScore(RouteIndex routeIndex) {
    }

    /**
     * Both lists are raw; onLaneInfoUpdated takes the same two lists with a route id in front.
     */
    default void onRouteIndexesUpdated(ArrayList insertedTraffics, ArrayList insertedRatio) {
    }

    /**
     * Unlike onRouteIndexesUpdated, both lists are typed here: the first holds Integers and the
     * one named pathEtas holds LatLng points.
     */
    default void onPathUpdated(ArrayList<Integer> insertedTraffics, ArrayList<com.didi.map.outer.model.LatLng> pathEtas) {
    }

    default void onWarningShown(String text) {
    }

    default void onArrivalCleared() {
    }

    default void onMessageReceived(String message) {
    }

    default void onExtraData(String data) {
    }

    default void onSpeedChanged(NavSpeedInfo speedInfo) {
    }

    default void onLowFuelAlert() {
    }

    default void onEnableChanged(boolean enable) {
    }

    default void onTrafficResult(NavigationTrafficResult result) {
    }

    default void onTrafficRefresh(boolean refreshed) {
    }

    default void onSetTrafficEvent(ArrayList trafficEvents) {
    }

    default void onPositionUpdated(String gps, int isReal) {
    }

    default void onLaneInfoUpdated(String routeId, ArrayList insertedTraffics, ArrayList insertedRatio) {
    }

    default void onNavigationPaused() {
    }

    default void onRouteOptionChanged(int option, NavRouteInfo routeInfo) {
    }

    default void onConnectionChanged(boolean connected) {
    }

    default void onSignalChanged(boolean weak) {
    }

    default void onParallelRoad(ParallelRoadInfo info) {
    }

    default void onTipShown(String tip) {
    }

    default void onTipHidden() {
    }

    default void onTipUpdated(int type, String tip) {
    }

    /**
     * The sections list is raw, like most list parameters of this interface.
     */
    default void onTrafficSectionsUpdated(boolean isRealTrafficJam, int realCongestion, ArrayList sections) {
    }

    default void onTrafficSectionChanged(int length, NavTrafficSection section) {
    }

    default void onNavigationEnded() {
    }

    default void onStateReset() {
    }

    default void onMarkersUpdated(ArrayList markers) {
    }

    default void onHighwayFacilitiesUpdated(ArrayList facilities) {
    }

    default void onSimulationStarted() {
    }

    default void onTrafficReset() {
    }

    default void onRouteIdChanged(String routeId) {
    }

    default void onRouteSwitched(PathETA pathEta, boolean isRouteInit) {
    }

    /**
     * A raw List, so the element type of each route is left to the override to cast.
     */
    default void onRoutesChanged(List routes) {
    }

    default void onCameraAlert(y9.TipInfo alert) {
    }

    /**
     * isMainRoute is a boxed Boolean, so it may be null; an override that unboxes it into a
     * boolean would then throw a NullPointerException.
     */
    default void onStatusChanged(String routeId, Boolean isMainRoute) {
    }

    default void onStartStateChanged(boolean isStart) {
    }

    default void onBubbleClicked(ClickBlockBubbleParam bubble) {
    }

    default void onTrafficSegmentsUpdated(NavTrafficSectionSegments segments) {
    }

    /**
     * Carries the deviated flag together with a PathETA for the old route.
     */
    default void onDriverDeviated(boolean deviated, PathETA oldRoute) {
    }

    default void onVoiceLost(NavLostVoicesInfo info) {
    }

    default void onRerouteFinished() {
    }

    default void onRerouteStarted() {
    }

    default void onStreetViewShown(StreetViewOfDest streetView) {
    }

    default void onStreetViewVisibility(boolean shown) {
    }

    default void onTrafficCauseUpdated(TrafficCauseInfo info) {
    }

    default void onGuidanceToggled(boolean valid, GuidanceInfo info) {
    }

    /**
     * Hands over raw bytes under a string key; the isPrerender flag travels with them, and nothing
     * in this signature says how the bytes are laid out.
     */
    default void onExtraDataReceived(String key, byte[] data, boolean isPrerender) {
    }

    default void onBoardingPointStreetView(String picUrl, Drawable drawable) {
    }

    default void onStreetViewDismissed() {
    }

    default void onFerryEnded() {
    }

    /**
     * As with every method here, a listener that does not override this ignores the event.
     */
    default void onEventNotified(MissionEventInfo eventInfo) {
    }
}
