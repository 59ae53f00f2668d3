package com.didi.nav.sdk.driver.order.trip;

import base.BasePresenter;
import android.text.TextUtils;

import ca.RouteDetails;
import navcore.TrafficPushListener;
import com.didi.hawiinav.outer.move.IVehicleMove;
import com.didi.hawiinav.outer.move.VehicleMove;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapMarker;
import com.didi.map.outer.model.RouteLine;
import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.nav.sdk.common.utils.TripTypeEnum;
import com.didi.nav.sdk.driver.utils.DriverSafetyHelper;
import com.didi.nav.sdk.driver.utils.DriverSettingFunctions;
import com.didi.nav.sdk.driver.utils.DriverToggles;
import com.didi.nav.sdk.driver.utils.LocationUtils;
import com.didi.nav.sdk.driver.utils.NavAnalytics;
import com.didi.nav.sdk.driver.utils.OneKeyReportEvent;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.PageType;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.sdk.tpush.contrl.TPushManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;
import com.didichuxing.map.maprouter.sdk.base.OfflineMapRouter;
import com.didichuxing.map.maprouter.sdk.base.OnlineMapRouter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import hawiievent.SlopeStatusEvent;
import hawiievent.TunnelFlagEvent;
import n8.MapRouterLog;
import maprouter.MarkerPresenter;
import navigation.RouteNavigationPresenter;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.DriverSafeNotifyEvent;
import event.MapRouterBestViewMarginEvent;
import event.MapVisibleEvent;
import event.QuitNavEvent;
import event.StartMarkerEvent;
import event.TrafficDataEvent;

import w9.FenceEvent;
import fence.FenceOverlay;
import routedata.RouteConfig;
import routedata.RouteOptions;

/**
 * Base presenter for an order's trip on the map: receives event-bus events on the main thread,
 * forwards location and map visibility to navigation, safety and fence overlays, and leaves route
 * and navigation specifics to subclasses.
 */
public abstract class BaseOrderBusinessPresenter extends BasePresenter<MapRouterView> implements BaseOrderContract.RouteListener, IVehicleMove {

    private static final String TAG = "BaseOrderBusinessPresenter ";
    private static final int MSG_ZOOM_MAP = 101;

    public MarkerPresenter markerPresenter;

    public int bottomMargin;

    /**
     * 地图
     */
    public DidiMap didiMap;

    /**
      * 子类视图容器
     */
    public MapRouterView contract;

    /**
     * 导航策略代理
     */
    public RouteNavigationPresenter navigationPresenter;

    public DriverSafetyHelper safetyHelper;

    public DIDILocation lastLocation;
    public String orderId = "";
    public boolean isNavigating = false;
    public boolean isHitNaviBackupAPlus = false;

    /**
     * pendingFenceEvents and fenceOverlays are both keyed by fence id, so each id has at most one
     * buffered event and one overlay.
     */
    public final List<Integer> activeLineIds = new ArrayList<>();
    // 地图未就绪时暂存的小神车事件
    public final Map<Long, FenceEvent> pendingFenceEvents = new HashMap<>();
    public final Map<Long, FenceOverlay> fenceOverlays = new HashMap<>();

    public boolean visible = true;

    public boolean needApplySetting = false;

    public boolean delayedMessagePaused = false;

    public boolean skipDelayedNav = false;

    public boolean isSkipAutoZoomMap = false;

    public int tripState;

    /**
     * Clears both pause flags and schedules a single zoom message: removing the pending one first
     * keeps repeated calls from queuing several zooms.
     */
    public void resetDelayedMessage(long delayMillis) {
        delayedMessagePaused = false;
        skipDelayedNav = false;

        if (autoZoomHandler != null) {
            autoZoomHandler.removeMessages(MSG_ZOOM_MAP);
            autoZoomHandler.sendEmptyMessageDelayed(MSG_ZOOM_MAP, delayMillis);
        }
    }

    /**
     * Navigation settings are applied before startNavigation so that the subclass starts with them
     * in effect.
     */
    public final void startNavForSuper(boolean auto) {
        MapRouterLog.logDebug(TAG, "startNavForSuper isAuto:" + auto);
        MapSettingManager.getInstance(context).applyNavSettings();
        startNavigation(auto);
    }

    public void pauseDelayedMessage() {
        delayedMessagePaused = true;

        if (autoZoomHandler != null) {
            autoZoomHandler.removeMessages(MSG_ZOOM_MAP);
        }
    }

    public boolean isMandatoryLocalNav() {
        boolean mandatoryLocalNav = false;

        if (navigationPresenter != null) {
            mandatoryLocalNav = navigationPresenter.isMandatoryLocal();
            MapRouterLog.logDebug(TAG, "isMandatoryLocalNav mandatoryLocalNav=" + mandatoryLocalNav);
        }

        return mandatoryLocalNav;
    }

    /**
     * Setting the skip flag also pauses, so any pending zoom message is removed regardless of the
     * value passed.
     */
    public void setSkipDelayedNav(boolean skipdelayNav) {
        skipDelayedNav = skipdelayNav;

        pauseDelayedMessage();
    }

    public int getDefaultBottomMargin() {
        return 0;
    }

    /**
     * 底部布局margin改变时更新地图底部边距
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBestViewBottomMarginChangeEvent(MapRouterBestViewMarginEvent event) {
        MapRouterLog.logDebug(TAG, "onBestViewBottomMarginChangeEvent");
        if (event == null) {
            return;
        }
        // Negative values are ignored; zero is accepted.
        int argValue = event.getValue();
        if (argValue < 0) {
            MapRouterLog.logDebug(TAG, "onBestViewBottomMarginChangeEvent ret for argValue=" + argValue);
            return;
        }
        // The comparison uses the calculated margin, but setBottomMargin receives the raw event
        // value.
        int marginValue = calculateBottomMargin(argValue);
        if (marginValue != bottomMargin) {
            MapRouterLog.logDebug(TAG, "onBestViewBottomMarginChangeEvent bottomMarginChange value=" + argValue);
            setBottomMargin(argValue);
        } else {
            MapRouterLog.logDebug(TAG, "onBestViewBottomMarginChangeEvent same value");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverSafeNotifyEvent(DriverSafeNotifyEvent event) {
        // An empty or null message is ignored so that no blank notification is shown.
        if (navigationPresenter == null || event == null || TextUtils.isEmpty(event.getMessage())) {
            MapRouterLog.logDebug(TAG, "onDriverTrafficSafeMsgEvent fail: np" + navigationPresenter + ", event:" + event);
            return;
        }
        navigationPresenter.showSafeNotify(event.getMessage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHawiisdkEventSetSlopeStatus(SlopeStatusEvent event) {
        if (null == event) {
            return;
        }
        if (safetyHelper != null) {
            safetyHelper.setSlopeStatus(event.getValue());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHawiisdkEventSetTunnelFlag(TunnelFlagEvent event) {
        if (null == event) {
            return;
        }

        if (safetyHelper != null) {
            safetyHelper.setTunnelFlag(event.getValue());
        }
    }

    @Override
    public void onLocationChanged(DIDILocation location) {
        if (location == null) {
            return;
        }
        if (!LocationUtils.isValidLocation(location)) {
            return;
        }
        // Settings are re-applied on each valid location while needApplySetting is set and the
        // setting status equals 1; the flag is not cleared here.
        if (needApplySetting && 1 == MapSettingManager.getInstance(context).getSettingStatus()) {
            DriverSettingFunctions.applySettings(context, navigationPresenter);
        }
        // 位置有变化且地图可见时才同步给导航
        if (Math.abs(DIDILocation.distanceBetween(lastLocation, location)) > 1.0 && isNavigating) {
            if (navigationPresenter != null && visible) {
                navigationPresenter.updateLocation(location);
            }
        }
        if (DriverToggles.isVehicleMoveEnabled()) {
            VehicleMove.getInstance().setGPSPoint(location);
        }
        // Only online or offline map routers hold fence overlays, so only they receive location
        // updates.
        if (contract instanceof OnlineMapRouter || contract instanceof OfflineMapRouter) {
            for (FenceOverlay fenceOverlay : fenceOverlays.values()) {
                fenceOverlay.updateLocation(location);
            }
        }
        if (safetyHelper != null) {
            safetyHelper.updateLocation(location);
        }
    }

    /**
     * 地图可见性变化
     * false为不可见
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMapVisibleEvent(MapVisibleEvent visible) {
        if (null == visible) {
            return;
        }

        this.visible = visible.isVisible();

        if (navigationPresenter != null) {
            navigationPresenter.setMapVisible(this.visible);
        }

        if (safetyHelper != null) {
            // The safety helper takes visibility as an int: 1 visible, 0 hidden.
            safetyHelper.setMapVisible(this.visible ? 1 : 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneKeyReportClickEvent(OneKeyReportEvent event) {
        MapRouterLog.logDebug(TAG, "onOneKeyReportClickEvent");
        if (navigationPresenter != null) {
            navigationPresenter.onOneKeyReport();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuiteNavEvent(QuitNavEvent event) {
        MapRouterLog.logDebug(TAG, "QuitNavEvent");

        exitTrip();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartMarkerEvent(StartMarkerEvent event) {
        if (event != null && markerPresenter != null) {
            markerPresenter.updateStartMarkerIcon(event.getBitmap(), null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrafficDataForPushEvent(TrafficDataEvent event) {
        if (navigationPresenter == null) {
            MapRouterLog.logDebug(TAG, "onTrafficDataForPushEvent navigationPresenter == null");
            return;
        }
        // A null event or null data skips the update, but traffic data is still reported with the
        // current route key and traffic state.
        if (event != null && event.getData() != null) {
            navigationPresenter.setTrafficDataForPush(event.getData());
        }
        NavAnalytics.reportTrafficData(orderId, navigationPresenter.getTrafficRouteKey(), navigationPresenter.isTrafficEnabled());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXiaoShenCheChangeEvent(FenceEvent event) {
        // With no map yet, fence events are only buffered by id: type 1 stores or replaces the
        // latest event, any other type drops it, so one id never holds both an add and a remove.
        if (didiMap == null) {
            if (event != null) {
                MapRouterLog.logDebug(TAG, "onXiaoShenCheChangeEvent: didiMap == null, event.id = " + event.getFenceId()
                        + "event.type = " + event.getType());
                if (event.getType() == 1) {
                    pendingFenceEvents.put(event.getFenceId(), event);
                } else {
                    pendingFenceEvents.remove(event.getFenceId());
                }
            }
            return;
        }
        // The buffer is discarded once the map exists; buffered events are not replayed here, only
        // the current event is handled.
        if (!pendingFenceEvents.isEmpty()) {
            pendingFenceEvents.clear();
        }
        handleXiaoShenCheEvent(event);
    }

    /**
     * Pickup maps to PICK_WAIT, send-off to ON_THE_WAY, every other trip type, null included, to
     * UNKNOWN.
     */
    public final PageType getPageType() {
        PageType pageType;
        TripTypeEnum tripType = getTripType();
        if (tripType == TripTypeEnum.PICKUP) {
            pageType = PageType.PICK_WAIT;
        } else if (tripType == TripTypeEnum.SENDOFF) {
            pageType = PageType.ON_THE_WAY;
        } else {
            pageType = PageType.UNKNOWN;
        }
        return pageType;
    }

    public int getTripState() {
        return tripState;
    }

    @Override
    public void setTrafficForPushListener(final TrafficPushListener listener) {
        if (navigationPresenter == null) {
            MapRouterLog.logDebug(TAG, "setTrafficForPushListener navigationPresenter == null");
            return;
        }
        // The caller's listener is wrapped: while TPushManager is disabled, or when listener is
        // null, every push returns false and the caller never sees it.
        navigationPresenter.setTrafficForPushListener(new TrafficPushListener() {
            @Override
            public boolean onPush(long requestId, byte[] pushData) {
                if (!(TPushManager.getInstance().isEnabled())) {
                    return false;
                }
                if (listener != null) {
                    // Analytics are reported only for pushes that are forwarded to the listener.
                    NavAnalytics.reportPushData(orderId, navigationPresenter.getTrafficRouteKey(), navigationPresenter.isTrafficEnabled());
                    return listener.onPush(requestId, pushData);
                } else {
                    return false;
                }
            }
        });
    }

    public final void handleXiaoShenCheEvent(FenceEvent event) {
        if (contract instanceof OnlineMapRouter || contract instanceof OfflineMapRouter) {
            if (event == null) {
                return;
            }
            MapRouterLog.logDebug(TAG, "handleXiaoShenCheEvent: event.id = " + event.getFenceId() + ", event.type = " + event.getType());
            // Any existing overlay for this id is removed first, so a repeated type 1 event
            // replaces the fence instead of stacking a second one, and any other type simply
            // deletes it.
            FenceOverlay fenceOverlay = fenceOverlays.get(event.getFenceId());
            if (fenceOverlay != null) {
                fenceOverlay.removeFence();
                fenceOverlays.remove(event.getFenceId());
            }
            // A new fence is built only for type 1 and only when navigationPresenter exists;
            // otherwise the id stays absent from fenceOverlays.
            if (event.getType() == 1 && navigationPresenter != null) {
                FenceOverlay newFence = new FenceOverlay(context, didiMap);
                newFence.update(event.getFenceId(), event.getPoints(), event.getStyle());
                // The fence is shown only while traffic is disabled; with traffic enabled it is
                // still created and tracked but not shown here.
                if (!navigationPresenter.isTrafficEnabled()) {
                    newFence.showFence(navigationPresenter.getFenceVisibility());
                }
                fenceOverlays.put(event.getFenceId(), newFence);
            }
        }
    }

    /**
     * The flag is set on every call, but the trip exits and navigation stops only while in full
     * navigation with a non-null context.
     */
    public void hitNaviBackupAPlus() {
        isHitNaviBackupAPlus = true;
        MapRouterLog.logDebug(TAG, "hitNaviBackupAplus isInFullNav=" + isInFullNav() + " context=" + context);
        // exitTrip runs before stopNavigation.
        if (isInFullNav() && context != null) {
            exitTrip();
            stopNavigation();
        }
    }

    public void onEventNoOp(MapMarker marker) {
    }

    public abstract void updateNavigationNodes(List<NavigationNodeDescriptor> nodes);

    public abstract void refreshTrip();

    public abstract boolean isTripActive();

    public abstract boolean isRouteReady();

    public abstract void handleRouteStatus(int status);

    public abstract void onRouteDetailsReceived(RouteDetails routeDetails);

    public abstract void onRouteProgress(int first, int second);

    public abstract void onSpeedInfoUpdated(NavSpeedInfo speedInfo);

    public abstract void startRouteSearch(LatLng startPoint, List<NavigationNodeDescriptor> nodes, String routeId);

    public abstract void applyRouteConfig(RouteConfig routeConfig);

    public abstract void onNavModeChanged(boolean enabled);

    public abstract void updateVehicleMarker(boolean show, LatLng latLng);

    public abstract LatLng getStartPoint();

    public abstract void startNavigation(boolean auto);

    public abstract NaviPoi getStartPoi();

    public abstract RouteOptions getRouteOptions();

    public abstract int getRouteType();

    public abstract boolean stopNavigation();

    public abstract BaseOrderContract.View getOrderView();

    public abstract void restartNavigation();

    public abstract String getRouteId();

    public abstract List<DriverRouteParamReq.OrderPoint> getOrderPoints();

    public abstract LatLng getEndPoint();

    public abstract NaviPoi getEndPoi();

    public abstract TripTypeEnum getTripType();

    public abstract List<RouteLine> getRouteLines();

}
