package com.didi.nav.sdk.driver.order.trip;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import ca.RouteDetails;
import com.didi.hawiinav.outer.move.IVehicleMove;
import com.didi.hawiinav.outer.move.VehicleMove;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.GestureListener;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapLocation;
import com.didi.map.setting.sdk.MapSettings;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.navigation.RouteSearcher;
import com.didi.nav.sdk.driver.utils.ErrorMapper;
import com.didi.nav.sdk.driver.utils.FeatureSwitch;
import com.didi.nav.sdk.driver.utils.NavAnalytics;
import com.didi.nav.sdk.driver.utils.TripLogger;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.map.maprouter.sdk.base.BaseView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import n8.MapRouterLog;
import common.MarkerPresenter;
import n8.ScreenWakeHelper;
import common.ToastHelper;

import driver.DriverController;
import entry.EntryManager;
import fence.Fence;
import w9.FenceEvent;
import mvp.BasePresenter;
import navigation.PassengerRoutePresenter;

public abstract class BaseOrderBusinessPresenter extends BasePresenter<BaseView> implements BaseOrderContract.Listener, IVehicleMove {
    public BaseOrderContract.OrderView view;
    public boolean fullScreen;
    public int tripStatus;
    public static final String LOG_TAG = "BaseOrderBusinessPresenter ";
    /**
     * Message for reset map zoom.
     */
    public static final int MSG_AUTO_ZOOM = 101;
    /**
     * The delay(ms) reset map view zoom,used by autoZoomHandler.
     */
    public static final int AUTO_ZOOM_DELAY_MS = 8000;

    public DriverController driverController;

    public RouteDetails routeDetails;
    public int routeLength;
    public MarkerPresenter markerPresenter;
    public int lineCount;
    public int eventCount;
    public DidiMap map;
    public List<DidiMap.ViewBounds> viewBounds;
    public int retryCount;
    public BaseOrderContract.Callback callback;
    public String tripId;
    public BaseView contract;
    public String routeId;
    public PassengerRoutePresenter navigationPresenter;
    public TripLogger tripLogger;
    public MapLocation lastLocation;
    public List<LatLng> routePoints;
    public int routeIndex;
    public int navMode;
    public int voicePlayMode;
    public int lastZoom;
    public DIDILocation lastGpsLocation;
    public int navState;
    public String recommendInfo;
    public Object extraData;
    public String orderId = "";
    public boolean routeRequesting = false;
    public boolean hasRoute = false;
    public boolean isAutoZoom = false;
    public boolean autoZoomPaused = false;
    /**
     * Set when the switch to navigation state 1 has to wait for the next route result.
     */
    public boolean pendingNavSwitch = false;
    /**
     * 100 is the starting value for each zoom level until another value is set.
     */
    public int lightZoomLevel = 100;
    public int fullZoomLevel = 100;
    public int nightZoomLevel = 100;
    /**
     * -1 means no line is selected; onFail checks for it before changing voice or view mode.
     */
    public int selectedLineId = -1;
    public boolean isHitNaviBackupAPlus = false;
    public boolean stopped = false;
    public final List<Integer> activeLineIds = new ArrayList<>();
    public final Map<Long, FenceEvent> fenceEvents = new HashMap<>();
    public final Map<Long, Fence> fences = new HashMap<>();
    public int pickUpTipTimes = 0;
    /**
     * Handles the result of a single route request.
     */
    public RouteSearcher.Callback routeCallback = new RouteSearcher.Callback() {
        @Override
        public void onSuccess(RouteDetails details, String recommendInfo) {
            // Results that arrive after the navigation presenter is gone are only logged; no route
            // state is changed.
            if(navigationPresenter == null){
                MapRouterLog.logInfo(LOG_TAG,"GetSingleRouteCallback onSuccess but navpresenter is null, routeId:" + details.getRouteId());
                return;
            }
            MapRouterLog.logInfo(LOG_TAG,"getRoute onSuccess :" + details.getRouteId() + ", recommendInfo :" + (TextUtils.isEmpty(recommendInfo)?"null":recommendInfo.length()));
            // routeRequesting is cleared and hasRoute set only on success; onRetryFail and onFail
            // reset hasRoute but leave routeRequesting as it is.
            routeDetails = details;
            routeRequesting = false;
            hasRoute = true;
            routeId = details.getRouteId();
            routePoints = details.getRoutePoints();

            navigationPresenter.setRouteKey(routeDetails.getRouteKey());

            // An empty point list gives lastIndex -1; Math.max clamps it to 0, but get(0) on an
            // empty list still throws, so routePoints must hold at least one point here.
            int lastIndex = routePoints.size() - 1;
            updateRouteDisplay(routePoints.get(Math.max(lastIndex,0)), details.getWayPoints(), recommendInfo);
            updateRouteInfo(details);
            updateNodeDescriptors(details.getWayPoints());
            navigationPresenter.setNeedIncreasePlayPriority(isRouteRefreshEnabled());

            boolean success = navigationPresenter.applyRoute(details);

            if (navigationPresenter.isInNavMode()) {
                // A pending switch to nav state 1 is applied 300 ms later on the handler, and the
                // flag is cleared only when that runnable runs with a non-null presenter; with no
                // handler the flag stays set until a later result outside nav mode clears it.
                if (pendingNavSwitch) {
                    if (BaseOrderBusinessPresenter.getHandler(BaseOrderBusinessPresenter.this) != null) {
                        BaseOrderBusinessPresenter.getHandler(BaseOrderBusinessPresenter.this).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (navigationPresenter != null) {
                                    navigationPresenter.setNavState(1);
                                    pendingNavSwitch = false;
                                }
                            }
                        }, 300L);
                    }
                } else {
                    // Without a pending switch, every successful route in nav mode puts the
                    // navigation presenter into state 2.
                    navigationPresenter.setNavState(2);
                }
            } else {
                // Outside nav mode any pending switch is dropped, the view goes to LIGHT with the
                // camera locked, and clearRoute is posted rather than run inline so it runs after
                // this callback has finished.
                pendingNavSwitch = false;
                navigationPresenter.setViewMode(NavigationAdapter.ViewMode.LIGHT);
                BaseOrderBusinessPresenter.setCameraLocked(BaseOrderBusinessPresenter.this, true);
                if (BaseOrderBusinessPresenter.getHandler(BaseOrderBusinessPresenter.this) != null) {
                    BaseOrderBusinessPresenter.getHandler(BaseOrderBusinessPresenter.this).post(new Runnable() {
                        @Override
                        public void run() {
                            clearRoute();
                        }
                    });
                }
            }
            // The success/failure report follows whether applyRoute accepted the details, not
            // whether the request returned; the request and route state reports below are sent in
            // both cases.
            if (success) {
                NavAnalytics.logRouteSuccess(orderId, routeId);
            } else {
                NavAnalytics.reportRouteFailure(BaseOrderBusinessPresenter.getRouteFailureContext(BaseOrderBusinessPresenter.this));
            }
            NavAnalytics.reportRouteRequest(orderId, routeId);
            NavAnalytics.updateRouteState(false, orderId, routeId);
            NavAnalytics.flush();
            // Replays the last ten GPS points through onVehicleMove so the new route is matched
            // against the current position at once.
            if (FeatureSwitch.isAutoRefreshEnabled() && BaseOrderBusinessPresenter.hasActiveTrip(BaseOrderBusinessPresenter.this)) {
                onVehicleMove(VehicleMove.getInstance().getMoveState(), VehicleMove.getInstance().getLastGPSPoints(10), true);
            }
            BaseOrderBusinessPresenter.dispatchResult(BaseOrderBusinessPresenter.this, details.getPicInfo());
        }

        @Override
        public void onRetryFail() {
            MapRouterLog.logInfo(LOG_TAG,"getRoute onRetryFail");
            hasRoute = false;
        }

        @Override
        public void onFail(String message) {
            if(navigationPresenter == null){
                MapRouterLog.logInfo(LOG_TAG,"onFail but navpresenter is null");
                return;
            }
            routeDetails = null;
            MapRouterLog.logInfo(LOG_TAG,"getRoute onFail message:" + message);

            hasRoute = false;
            NavAnalytics.updateRouteState(false, orderId, "");
            NavAnalytics.clearRouteCache(orderId);
            NavAnalytics.resetRouteState();

            // Code 30011 sets the line id and shows a toast, then returns before the voice and
            // view mode handling below.
            if (message.equalsIgnoreCase("30011")) {
                BaseOrderBusinessPresenter.setSelectedLineId(BaseOrderBusinessPresenter.this, ErrorMapper.toErrorCode(message));

                ToastHelper.showToast(BaseOrderBusinessPresenter.getToastContext(BaseOrderBusinessPresenter.this),
                        BaseOrderBusinessPresenter.getToastTextContext(BaseOrderBusinessPresenter.this).getResources().getString(R.string.nav_calculate_30011_tts));
                return;
            }

            // Code 999 goes to the backup path and skips the line id mapping entirely.
            if ("999".equals(message)) {
                MapRouterLog.logInfo(LOG_TAG, "hitNaviBackupAplus for GetSingleRouteCallback");
                hitNaviBackupAPlus();
                return;
            }

            BaseOrderBusinessPresenter.setSelectedLineId(BaseOrderBusinessPresenter.this, ErrorMapper.toErrorCode(message));

            // A line id of -1 from ErrorMapper means no voice, line or view mode change follows
            // the failure.
            if (BaseOrderBusinessPresenter.getSelectedLineId(BaseOrderBusinessPresenter.this) != -1) {
                boolean switchVoice = false;
                int voiceMode = MapSettings.getSettings(BaseOrderBusinessPresenter.getVoiceModeContext(BaseOrderBusinessPresenter.this)).getVoicePlayMode();
                // Voice mode 2 is left alone and reported as unchanged; mode 1 is raised to 2 and
                // any other mode is passed through as is.
                if (2 != voiceMode) {
                    if (voiceMode == 1) {
                        navigationPresenter.setNGVoicePlayMode(2);
                    } else {
                        navigationPresenter.setNGVoicePlayMode(voiceMode);
                    }
                    switchVoice = true;
                }
                navigationPresenter.setVoiceModeChanged(switchVoice);

                navigationPresenter.setRouteLineId(BaseOrderBusinessPresenter.getSelectedLineId(BaseOrderBusinessPresenter.this));

                // The retry title is shown only for line id 1 and only when a view and a context
                // are present.
                if (BaseOrderBusinessPresenter.getSelectedLineId(BaseOrderBusinessPresenter.this) == 1 && view != null
                        && BaseOrderBusinessPresenter.getRetryCheckContext(BaseOrderBusinessPresenter.this) != null) {
                    view.setTitle(BaseOrderBusinessPresenter.getRetryTextContext(BaseOrderBusinessPresenter.this).getResources().getString(R.string.nav_get_route_failed_retry_text));
                }

                if (isInNavMode()) {
                    int mapMode = MapSettings.getSettings(BaseOrderBusinessPresenter.getMapModeContext(BaseOrderBusinessPresenter.this)).getMapMode();

                    // Map mode 2 selects the north-up 3D full view; every other map mode gets the
                    // plain 3D full view.
                    if (mapMode == 2) {
                        navigationPresenter.setViewMode(NavigationAdapter.ViewMode.FULL_3D_NORTH);
                    } else {
                        navigationPresenter.setViewMode(NavigationAdapter.ViewMode.FULL_3D);
                    }
                } else {
                    navigationPresenter.setViewMode(NavigationAdapter.ViewMode.LIGHT);
                }
            }
        }
    };
    public boolean autoRefresh = true;
    public boolean isPaused = false;
    public boolean autoZoomSuspended = false;
    public boolean isNavigating = false;

    /**
     * Zooms the map to the best view every few seconds while not navigating.
     */
    public Handler autoZoomHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null)
                return;

            switch (msg.what) {
                case MSG_AUTO_ZOOM:
                    // Auto zoom stops looping while navigating or while suspended; since no new
                    // message is posted here, the loop stays stopped until something sends
                    // MSG_AUTO_ZOOM again.
                    if ((navigationPresenter != null && navigationPresenter.isInNavMode()) || autoZoomSuspended) {
                        MapRouterLog.logInfo(LOG_TAG,"Auto zoom to full nav return");
                        return;
                    }

                    // The route is cleared to reach the best view only when auto refresh is on,
                    // yet the loop reposts itself either way.
                    if (BaseOrderBusinessPresenter.isAutoRefresh(BaseOrderBusinessPresenter.this)) {
                        MapRouterLog.logInfo(LOG_TAG,"Auto zoom to best view");
                        clearRoute();
                    }

                    autoZoomPaused = false;

                    MapRouterLog.logInfo(LOG_TAG,"Auto zoom to best view and loop again");
                    // Reposts itself every AUTO_ZOOM_DELAY_MS, 8000 ms, so zoom resets about every
                    // 8 s until one of the stop conditions above holds.
                    BaseOrderBusinessPresenter.getHandler(BaseOrderBusinessPresenter.this).sendEmptyMessageDelayed(MSG_AUTO_ZOOM, AUTO_ZOOM_DELAY_MS);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * listener for map user gestures
     */
    public GestureListener mapGestureListener = new GestureListener() {
        @Override
        public boolean onDown(float x, float y) {
            // A touch marks the user as moving the map, on the navigation presenter when it is in
            // nav mode and on this presenter otherwise; onMapStable undoes it on the same target.
            if (navigationPresenter != null && navigationPresenter.isInNavMode()) {
                navigationPresenter.setNavMode(true);
            } else {
                setNavMode(true);
            }

            // Every gesture callback returns false so the map keeps its own handling of the
            // gesture.
            return false;
        }

        @Override
        public boolean onUp(float x, float y) {
            // Lifting the finger flushes the active entry so gesture-driven entry state does not
            // carry over to the next touch.
            if(EntryManager.getInstance().isEntryActive( )){
                EntryManager.getInstance().flushEntry();
            }
            return false;
        }

        @Override
        public boolean onSingleTap(float x, float y) {
            if(EntryManager.getInstance().isEntryActive()){
                NavAnalytics.onMapTap();
                EntryManager.getInstance().setEntryFlag(true);
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(float x, float y) {
            return false;
        }

        @Override
        public boolean onScroll(float x, float y) {
            return false;
        }

        @Override
        public boolean onLongPress(float x, float y) {
            return false;
        }

        @Override
        public boolean onFling(float x, float y) {
            return false;
        }

        @Override
        public void onMapStable() {
            if (navigationPresenter != null && navigationPresenter.isInNavMode()) {
                navigationPresenter.setNavMode(false);
            } else {
                setNavMode(false);
            }
        }
    };

    /**
     * the callback of lifeCycle,used by view.
     */
    public LifecycleObserver lifecycleObserver = new LifecycleObserver() {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onForeground() {
        }

        /**
         * tell the nav engine whether the screen is still on while in background
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onBackground() {
            // Action 1 tells the nav engine the screen is still on while in background, and action
            // 2 tells it the screen is off.
            boolean screenOn = ScreenWakeHelper.getInstance(BaseOrderBusinessPresenter.getScreenStateContext(BaseOrderBusinessPresenter.this)).isScreenOn();
            MapRouterLog.logInfo(LOG_TAG,"onBackground isScreenOn:" + screenOn);
            if (navigationPresenter != null) {
                navigationPresenter.sendActionToNG(screenOn ? 1 : 2);
            }
        }
    };

    public DIDILocationListener locationListener = null;

    public boolean followVehicle = true;

    public boolean isListening = false;

    public CountDownTimer countDownTimer = null;
}
