/*
 * Drives navigation for one order trip from a trip route source that onStart stores, and that
 * route's trip state (0, 1 or 2) steers starting, titles and trip type. Starting navigation is
 * deferred while play-order mode is showing: the start is saved as pendingRunnable and replayed
 * when a PlayOrderEvent reports the session is not started. changeToFullNav, changeToLightView,
 * updateVehicleMarker and onStop discard that saved start. Event-bus handlers on the main thread
 * react to destination changes, open-navigation requests, play-order and message-view events.
 * refreshRoute installs a pass-point listener that rewrites and filters voice prompts.
 */
package d9;

import android.content.Context;

import ca.NavConfig;
import ca.RouteDetails;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapElement;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.utils.TripTypeEnum;
import com.didi.nav.sdk.driver.data.NavSource;
import com.didi.nav.sdk.driver.order.trip.BaseOrderBusinessPresenter;
import com.didi.nav.sdk.driver.order.trip.BaseOrderContract;
import com.didi.nav.sdk.driver.utils.DestinationNavChecker;
import com.didi.nav.sdk.driver.utils.DriverConfig;
import com.didi.nav.sdk.driver.utils.DriverSettingFunctions;
import com.didi.nav.sdk.driver.utils.NavAnalytics;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didichuxing.map.maprouter.sdk.base.RouteParam;
import com.didichuxing.map.maprouter.sdk.base.TripRouteSource;

import route.PoiInfo;
import d8.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

import m8.VoicePlayer;

import n8.MapRouterLog;
import n8.MapUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;



import x9.SettingReader;

import y8.ModifyDestinationEvent;
import y8.MsgViewEvent;
import y8.OpenNavEvent;
import y8.PlayOrderEvent;

public class ProspectTripBusinessPresenter extends BaseOrderBusinessPresenter
        implements ProspectTripView.TripPresenter {

    public static final String TAG5 = "ProspectTripBPV2";

    /**
     * Cast from the constructor's order view and used by onStart to set destination-only display.
     */
    public ProspectTripView.View2 view;

    /**
     * Set only in onStart; getCurrentLocation, stopNavigation, isRouteReady, startNavigation,
     * getTripType, getNaviPoi and getEndPoiInfo dereference it unchecked, so they need onStart to
     * have run.
     */
    public TripRouteSource route;

    /**
     * Created lazily by getOrderModel.
     */
    public ProspectTripModel tripHelper;
    /**
     * Deferred start saved during play-order mode; it runs at most once, from onPlayOrderEvent,
     * and is nulled after that run.
     */
    public Runnable pendingRunnable;
    /** The trip's end's name (from the scene). */
    public String endPoiName;
    /** Whether entering full navigation is tracked. */
    public boolean trackingEnabled = true;

    public ProspectTripBusinessPresenter(BaseOrderContract.OrderView view, String orderId, int routePlanCount) {
        super(view, orderId, routePlanCount);
        // A view that does not implement View2 makes this cast throw ClassCastException.
        this.view = (ProspectTripView.View2) view;
    }

    /**
     * True only when a context exists and the auto-start setting is on.
     */
    private boolean canAutoStartNav() {
        return (context != null
                && SettingReader.getInstance().isAutoStartEnabled(context));
    }

    /**
     * The checks run in a fixed order: pickup state stops first, then play-order deferral, then
     * online carpool opens order navigation regardless of isAutoStart, then the auto or manual
     * full-navigation path. Example: state 2, no play-order, offline, isAutoStart true and the
     * setting off logs and returns with nothing started.
     */
    private void startNavigation(boolean isAutoStart, boolean checkPlayOrderMode) {
        if (route.getTripState() == 0) { // pickup
            MapRouterLog.logInfo(TAG5, "startNav return for PICKUP isAuto=" + isAutoStart);
            return;
        }
        // While a play-order session is showing, the start is saved as pendingRunnable and
        // replayed with checkPlayOrderMode false so the replay cannot queue itself again.
        // Execution then returns without starting.
        if (orderView != null && orderView.getMainView() != null && checkPlayOrderMode && orderView.getMainView().getPlayOrderMode()) {
            MapRouterLog.logInfo(TAG5, "startNav in playOrderMode isAuto=" + isAutoStart + "checkPlayOrderMode=" + checkPlayOrderMode);
            pendingRunnable = new Runnable() {
                @Override
                public void run() {
                    startNavigation(isAutoStart, false);
                }
            };
            return;
        }
        boolean isOnline = isOnlineEnvironment();
        if (isOnline && DriverConfig.isCarpoolEnabled()) {
            DriverSettingFunctions.openOrderNav(context, orderId, true, true);
        } else if (isAutoStart) {
            if (!canAutoStartNav()) {
                MapRouterLog.logInfo(TAG5, "isNeedAutoStartNav false");
                return;
            }
            MapRouterLog.logInfo(TAG5, "isNeedAutoStartNav true");
            changeToFullNav(true);
        } else {
            changeToFullNav(false);
        }
    }

    /**
     * Static accessors let the anonymous listener in refreshRoute reach context and
     * navigationPresenter.
     */
    public static void runStartNavigation(ProspectTripBusinessPresenter prospectTripBusinessPresenter,
            boolean isAutoStart, boolean checkPlayOrderMode) {
        prospectTripBusinessPresenter.startNavigation(isAutoStart, checkPlayOrderMode);
    }

    public static Context getPassContext(ProspectTripBusinessPresenter prospectTripBusinessPresenter) {
        return prospectTripBusinessPresenter.context;
    }

    public static Context getDestContext(ProspectTripBusinessPresenter prospectTripBusinessPresenter) {
        return prospectTripBusinessPresenter.context;
    }

    public static DiDiNavigationContract.Presenter getNavSession(ProspectTripBusinessPresenter prospectTripBusinessPresenter) {
        return prospectTripBusinessPresenter.navigationPresenter;
    }

    @Override
    public LatLng getCurrentLocation() {
        // Returns the route's end point, not a device position.
        return toLatLng(route.getEndPoint());
    }

    @Override
    public boolean stopNavigation() {
        // True when the device is near the route's end point, as judged by DestinationNavChecker.
        return DestinationNavChecker.isNearDestination(context,
                route.getEndPoint().position, route.getEndPoint().poiName, true);
    }

    @Override
    public void startNavigation(boolean isAutoStart) {
        // External callers always go through the play-order check.
        startNavigation(isAutoStart, true);
    }

    @Override
    public boolean isRouteReady() {
        // Only trip state 2 counts as ready; 0 is pickup.
        return route.getTripState() == 2;
    }

    @Override
    public boolean isMoveBlocked() {
        return true;
    }

    @Override
    public int getRouteState() {
        // A fixed code that does not depend on the route or its state.
        return NavSource.CAR_POOL_NAV.getCode();
    }

    @Override
    public BaseOrderContract.OrderModel getOrderModel() {
        // The first call builds the model from the navigation view; later calls return the same
        // instance.
        if (tripHelper == null) {
            tripHelper = new ProspectTripModel(navigationPresenter.getNavigationView());
        }
        return tripHelper;
    }

    @Override
    public void setTrafficLevel(int trafficLevel) {

    }

    @Override
    public void clearRoute() {
        MapRouterLog.logInfo(TAG5, "zoomToBestView topMargin:" + topMargin + " bottomMargin:" + bottomMargin);
        boolean playOrderMode = false;
        // Without an order view or main view these stay false and 0, so the normal margins are
        // used.
        int playOrderBottomMargin = 0;
        if (orderView != null && orderView.getMainView() != null) {
            playOrderMode = orderView.getMainView().getPlayOrderMode();
            playOrderBottomMargin = orderView.getMainView().getPlayOrderBottomMargin();
        }
        if (navigationPresenter != null) {
            List markers = new ArrayList<>();
            if (markerPresenter != null) {
                markers.add(markerPresenter.getFirstRouteMarker());
            }
            // Play-order mode fits the route with a fixed top margin of 100 and the play-order
            // bottom margin; otherwise the stored top and bottom margins apply.
            if (playOrderMode) {
                navigationPresenter.zoomToRouteBounds(lightZoomLevel, fullZoomLevel, 100, playOrderBottomMargin);
                navigationPresenter.zoomToLeftRoute(null, null, -1);
            } else {
                navigationPresenter.zoomToRouteBounds(lightZoomLevel, fullZoomLevel,
                        topMargin, bottomMargin);
                navigationPresenter.zoomToLeftRoute(null, null, -1);
            }
        }
    }

    @Override
    public void changeToFullNav(boolean isAutoStart) {
        // Cleared before the early returns, so a deferred start is dropped even when full
        // navigation does not begin.
        pendingRunnable = null;
        MapRouterLog.logInfo(TAG5, "changeToFullNav pendingRunnable is null");
        if (route == null) return;
        // No full navigation once arrived, nor when isHitNaviBackupAPlus is set and the device is
        // near the destination.
        boolean isArrived = DestinationNavChecker.isArrived(context, route.getEndPoint().position, route.getEndPoint().poiName, true);
        if (isArrived) return;
        if (isHitNaviBackupAPlus && DestinationNavChecker.isNearDestination(context, route.getEndPoint().position, route.getEndPoint().poiName, true))
            return;
        if (trackingEnabled) {
            NavAnalytics.trackNavEvent(context, orderId, "2");
        }
        // route.onFullNavStart runs only after the base switch has been made.
        super.changeToFullNav(isAutoStart);
        route.onFullNavStart();
    }

    @Override
    public void changeToLightView() {
        super.changeToLightView();
        // Cleared after the base switch, so a later play-order end does not restart navigation
        // from the light view.
        pendingRunnable = null;
        MapRouterLog.logInfo(TAG5, "changeToLightView set pendingRunnable null");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyDestinationEvent(ModifyDestinationEvent modifyDestinationEvent) {
        if (modifyDestinationEvent == null || modifyDestinationEvent.getPoi() == null) {
            return;
        }
        PoiInfo poi = modifyDestinationEvent.getPoi();
        if (poi == null || poi.getPosition() == null) {
            // poi为空，或者poi中没有经纬度信息都是非法情况
            return;
        }
        // A modified destination marks the trip type as trip, shows the new name with a
        // waiting-for-route title, and routes from the last known location to the new point.
        NavAnalytics.setTripType(orderId, "trip");
        orderView.setSubtitle(poi.getName());
        orderView.setTitle(context.getResources().getString(R.string.nav_wait_normal_route));
        NaviPoi endPoi = new NaviPoi();
        endPoi.point = poi.getPosition();
        endPoi.uid = poi.getUid();
        endPoi.name = poi.getName();
        navigationPresenter.startRouteToPoi(getStartPoi(), endPoi, null, routeCallback);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenNavEvent(OpenNavEvent openNavEvent) {
        if (context == null || openNavEvent == null) {
            return;
        }
        // Goes through the public overload, so the play-order deferral still applies.
        startNavigation(openNavEvent.isAutoStart());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayOrderEvent(PlayOrderEvent playOrderEvent) {
        MapRouterLog.logInfo(TAG5, "onPlayOrderEvent playOrderEvent=" + playOrderEvent);
        // Only an event reporting the session not started re-zooms and replays the saved start.
        // The replay passes false for the play-order check, so it cannot save itself again.
        if (playOrderEvent != null && !playOrderEvent.isStarted()) {
            clearRoute();
            if (pendingRunnable != null) {
                pendingRunnable.run();
                MapRouterLog.logInfo(TAG5, "receive end playorder event and run pendingRunnable");
                // Nulled after run, even if the replay reached changeToFullNav, which already
                // clears it.
                pendingRunnable = null;
            }
        }
    }

    @Override
    public NaviPoi getNaviPoi() {
        return toNaviPoi(route.getEndPoint());
    }

    @Override
    public PoiInfo getEndPoiInfo() {
        return toPoiInfo(route.getEndPoint());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgViewEvent(MsgViewEvent msgViewEvent) {
        // A shown message view hides loading; a null event or hidden view shows loading.
        if (msgViewEvent != null && msgViewEvent.isShow()) {
            orderView.hideLoading();
        } else {
            orderView.showLoading();
        }
    }

    @Override
    public void updateVehicleMarker(boolean isFinishWork, LatLng place) {
        // Drops any deferred start, speaks the finish text only when isFinishWork is false, then
        // notifies the route if one is set.
        pendingRunnable = null;
        MapRouterLog.logInfo(TAG5, "closeFullNav set pendingRunnable null");
        if (!isFinishWork) {
            showMessage(new VoiceMessage(context.getResources().getString(R.string.nav_finish_text)));
        }
        if (route != null) {
            route.onFullNavClose();
        }
    }

    @Override
    public String getOrderId() {
        // Trip state 1 gives "wait_service", any other state "in_service", and no route "unknown".
        if (route != null) {
            if (route.getTripState() == 1) {
                return "wait_service";
            } else {
                return "in_service";
            }
        }
        return "unknown";
    }

    @Override
    public List<DriverRouteParamReq.RouteParamItem> getRouteParams() {
        // Returning null makes onStart set destination-only display to true.
        return null;
    }

    @Override
    public LatLng getDestination() {
        // Uses the location manager's last known location; getStartPoi takes this as its start
        // point.
        return MapUtils.toLatLng(com.didichuxing.bigdata.dp.locsdk.DIDILocationManager.getInstance(context).getLastKnownLocation());
    }

    @Override
    public NaviPoi getStartPoi() {
        // Only the point is filled; uid and name keep their defaults.
        NaviPoi startPoi = new NaviPoi();
        startPoi.point = getDestination();
        return startPoi;
    }

    @Override
    public TripTypeEnum getTripType() {
        // State 0 is pickup and every other state is send-off.
        return (route.getTripState() == 0) ? TripTypeEnum.PICKUP : TripTypeEnum.SENDOFF;
    }

    @Override
    public List<MapElement> getRoutePoints() {
        return null;
    }

    @Override
    public void updateCounters(int refreshTimes, int refreshDestTimes) {

    }

    @Override
    public void onStart(RouteParam routeSource) {
        // The cast needs a TripRouteSource; the route, trip type, end name and destination-only
        // flag are set before super.onStart runs.
        this.route = (TripRouteSource) routeSource;

        NavAnalytics.setTripType(
                orderId,
                this.route.getTripState() == 0 ? "pickup"
                        : "trip"
        );

        endPoiName = this.route.getEndPoint().poiName;

        view.setDestinationOnly(getRouteParams() == null);

        super.onStart(routeSource);

        MapRouterLog.logInfo(TAG5, "onStart()");
    }

    @Override
    public void onStop() {
        pendingRunnable = null;

        // The deferred start is dropped first, then the pass point is forced forward before the
        // base stop and the analytics reset.
        navigationPresenter.forcePassNext();

        super.onStop();
        NavAnalytics.reset();
        MapRouterLog.logInfo(TAG5, "onStop()");
    }

    @Override
    public void updateRouteDisplay(LatLng startPoint, List<NavigationNodeDescriptor> navigationNodeDescriptorArrayList, String routeId) {
        if (markerPresenter != null) {
            // The given start point is used as the end marker position.
            markerPresenter.showEndMarker(startPoint, 98);
        }
    }

    @Override
    public void showMessage(VoiceMessage voiceMessage) {
        VoicePlayer.play(voiceMessage);
    }

    @Override
    public void onCarpoolInfo(RouteDetails routeDetails) {

    }

    @Override
    public void setNavMode(boolean isOn) {
        // Turning the mode on shows panel mode 2, pauses delayed messages and sets autoZoomPaused.
        // Turning it off does nothing while paused; otherwise it schedules the route timeout and
        // shows panel mode 1 only if autoZoomPaused is false. This method never clears
        // autoZoomPaused.
        if (isOn) {
            orderView.showPanel(true, 2);
            pauseDelayedMessage();
            autoZoomPaused = true;
        } else {
            if (!isPaused) {
                scheduleRouteTimeout();
                if (!autoZoomPaused) {
                    orderView.showPanel(false, 1);
                }
            }
        }
    }

    @Override
    public void updateSpeedInfo(NavSpeedInfo navSpeedInfo) {

    }

    @Override
    public void updateNodeDescriptors(List<NavigationNodeDescriptor> navigationNodeDescriptors) {
        // These guidance flags are reset on every call before the pass point index is set.
        navigationPresenter.setGuideEnabled(true);
        NavConfig.setShowLaneHovGray(true);
        navigationPresenter.setDynamicRouteState(false);
        NavConfig.setGuideLineOpen(false);
        if (navigationNodeDescriptors != null && !navigationNodeDescriptors.isEmpty()) {
            // Only the first descriptor sets the pass point index. A null or empty list or null
            // first element gives -1.
            NavigationNodeDescriptor navigationNodeDescriptor = navigationNodeDescriptors.get(0);
            if (navigationNodeDescriptor != null) {
                navigationPresenter.setPassPointIndex(navigationNodeDescriptor.passPointIndex);
            } else {
                navigationPresenter.setPassPointIndex(-1);
            }
        } else {
            navigationPresenter.setPassPointIndex(-1);
        }
    }

    @Override
    public void refreshRoute() {
        // Dynamic routing is turned off and pass points are shown in mode 0 before the listener is
        // attached.
        NavConfig.setDynamicRouteOpen(false);
        navigationPresenter.setPassPointNavMode(0);
        navigationPresenter.setPassPointVisible(true);
        navigationPresenter.setPassPointListener(new DiDiNavigationContract.Listeners.NavigationCallback() {
            @Override
            public void onRouteError(String errorMsg) {
            }

            @Override
            public void onPassCrossing() {
                MapRouterLog.logInfo(TAG5, "onPassCrossing");
                VoicePlayer.playCrossing();
            }

            @Override
            public void onVoiceMessage(VoiceMessage message) {
                String passStr = getPassContext(ProspectTripBusinessPresenter.this).getResources().getString(R.string.map_router_carpool_passpoint);
                String destStr = getDestContext(ProspectTripBusinessPresenter.this).getResources().getString(R.string.map_router_carpool_dest);
                // Every occurrence of the pass-point wording is replaced with the destination
                // wording before playback.
                message.setText(message.getText().replace(passStr, destStr));
                // Carpool mode plays every prompt; otherwise only priority-1 prompts are played.
                if (getNavSession(ProspectTripBusinessPresenter.this).isCarpoolMode()) {
                    VoicePlayer.play(message);
                } else {
                    if (message.getPriority() == 1) {
                        VoicePlayer.play(message);
                    }
                }
            }
        });
    }

    @Override
    public boolean isNavigating() {
        // Always reports not navigating.
        return false;
    }

    @Override
    public void onPassPointIndexChanged(int passPointIndex) {
        // The base handles the new index first, then the map re-fits the route.
        super.onPassPointIndexChanged(passPointIndex);
        clearRoute();
    }
}
