/*
 * Runs an order's map page from start to teardown. onStart registers for bus events and asks for
 * the map asynchronously; only when the map is ready does it build the marker manager and the
 * navigation presenter, wire their callbacks back here, switch to the light view and request a
 * route. Route results land in routeCallback, which stores the route and picks the navigation
 * state, while changeToFullNav and changeToLightView move the page between full guidance and the
 * light card. A main-thread handler re-fits the camera to the route every eight seconds outside
 * guidance, and vehicle-move callbacks send illegal-parking requests whose latest response lights
 * park lines. navigationPresenter is null before the map is ready and after onDestroy, so most
 * members check it; subclasses supply route readiness, the car marker, starting and stopping
 * navigation, and the trip type.
 */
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
import com.didi.map.outer.model.MapGestureListener;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapLocation;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.navigation.RouteSearcher;
import com.didi.nav.sdk.driver.utils.ErrorMapper;
import com.didi.nav.sdk.driver.utils.FeatureSwitch;
import com.didi.nav.sdk.driver.utils.NavAnalytics;
import com.didi.nav.sdk.driver.utils.TripLogger;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.map.maprouter.sdk.base.RouteParam;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import n8.MapRouterLog;
import n8.RouteMarkerManager;
import n8.ScreenWakeHelper;
import com.didi.sdk.util.ToastHelper;
import upload.DriverController;
import w9.XiaoShenCheFence;
import w9.FenceEvent;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import navbase.RouteInfo;
import android.content.Context;
import android.util.Base64;
import androidx.annotation.NonNull;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.model.CarMarker;
import com.didi.navi.outer.json.PageType;
import com.didichuxing.foundation.rpc.RpcService;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import util.DisplayUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import parkdata.IllegalStopData;
import z8.OutParkLineStatusData;
import tripevent.TripEvent;
import ad0.CollectionUtils;
import a8.RouteParams;
import android.location.Location;
import androidx.annotation.CallSuper;
import com.didi.hawiinav.outer.move.VehicleMoveParams;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.sdk.proto.driver.AdsorbLocInfo;
import com.didi.map.sdk.proto.driver.DoublePoint;
import com.didi.map.sdk.proto.driver.DriverLoc;
import com.didi.map.sdk.proto.driver.DriverStatus;
import com.didi.map.sdk.proto.driver.LocationSource;
import com.didi.map.sdk.proto.driver.NearestTrafficInfo;
import com.didi.map.sdk.proto.driver.RouteEtaEda;
import com.didi.map.sdk.proto.driver.TimestampMark;
import com.didi.map.sdk.proto.driver.VisitorInfo;
import com.didi.map.sdk.proto.driver.enumAppPage;
import com.didi.map.sdk.proto.driver.enumAppState;
import com.didi.map.sdk.proto.driver.enumOSType;
import com.didi.nav.sdk.driver.utils.CoordinateChecker;
import com.didi.nav.sdk.driver.utils.MoveConfig;
import com.didi.sdk.tpush.contrl.TPushManager;
import com.didichuxing.map.maprouter.sdk.base.RoutePoint;
import route.EtaEdaInfo;
import route.PoiInfo;
import d8.NavConfig;
import y9.MatchedRouteInfo;
import mode.NaviMapMode;
import push.NotifyManager;
import traffic.TrafficInfo;
import upload.DispatchData;
import upload.DispatchListener;
import u9.StatusProvider;
import com.didi.hawaii.utils.ObjectUtils;
import base.BizParams;
import android.view.View;
import o4.MapTrafficIcon;
import com.didi.hawiinav.common.utils.OmegaExtParams;
import com.didi.map.common.BlockAccidentApolloManager;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.outer.map.CameraUpdate;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.map.OnMapReadyCallback;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.map.setting.sdk.MapQuickSettingWindowActivity;
import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.nav.driving.sdk.params.DrivingParams;
import com.didi.nav.sdk.NavContract;
import com.didi.nav.sdk.driver.utils.BigViewHelper;
import com.didi.nav.sdk.driver.utils.DriverApollo;
import com.didi.nav.sdk.driver.utils.DriverReportFunctions;
import com.didi.nav.sdk.driver.utils.DriverSettingFunctions;
import com.didi.nav.sdk.driver.utils.MapUpdateTracker;
import com.didi.nav.sdk.driver.utils.NavigationInspector;
import com.didi.nav.sdk.driver.utils.TripTracker;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import com.didi.sdk.keyreport.ReportEntry;
import com.didi.sdk.keyreport.ui.widge.popupdialog.EventDetailDialog;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.UgcLogUploadManager;
import com.didichuxing.map.maprouter.sdk.base.CarPoolScene;
import com.didichuxing.map.maprouter.sdk.base.PickUpScene;
import com.didichuxing.map.maprouter.sdk.base.TripScene;
import config.TripParams;
import event.BackupRouteEvent;
import n8.NaviOmegaReport;
import screen.ScreenHelper;
import navigation.DriverNavigationPresenterImpl;
import org.greenrobot.eventbus.EventBus;
import k9.ReportEntryManager;
import android.graphics.Rect;
import com.didi.sdk.keyreport.ui.widge.LiveViewGalleryActivity;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import k6.StatusBarUtils;
import java.util.LinkedHashSet;
import liveview.LiveViewInfo;
import util.Dip2pxUtile;
import n8.NaviPreferences;
import d8.VoiceMessage;
import android.view.ViewGroup;
import androidx.lifecycle.ProcessLifecycleOwner;
import com.didichuxing.map.maprouter.sdk.base.HybridContract;
import com.didi.sdk.business.api.DriverInfoProvider;
import s40.DeviceInfo;
import event.FullNavEvent;
import handler.OrderHandler;
import request.IllegalParkRequester;
import n8.NavAnimationHelper;
import support.NavStateHelper;
import com.didi.nav.sdk.driver.utils.DriverConfig;
import com.didi.nav.sdk.driver.utils.DriverLogUtils;
import com.didi.nav.sdk.driver.utils.DriverStateUtils;
import com.didichuxing.map.maprouter.sdk.base.RouteContractA;
import com.didichuxing.map.maprouter.sdk.base.RouteContractB;
import com.didichuxing.map.maprouter.sdk.base.RouteContractC;
import com.didichuxing.map.maprouter.sdk.base.RouteContractD;
import java.util.Arrays;
import ca.TrafficPushListener;
import com.didi.map.outer.model.MapMarker;
import com.didi.map.outer.model.RouteLine;
import com.didi.nav.sdk.common.utils.TripTypeEnum;
import com.didi.nav.sdk.driver.utils.DriverSafetyHelper;
import com.didi.nav.sdk.driver.utils.DriverToggles;
import com.didi.nav.sdk.driver.utils.LocationUtils;
import com.didi.nav.sdk.driver.utils.OneKeyReportEvent;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didichuxing.map.maprouter.sdk.base.OfflineMapRouter;
import com.didichuxing.map.maprouter.sdk.base.OnlineMapRouter;
import hawiievent.SlopeStatusEvent;
import hawiievent.TunnelFlagEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import event.DriverSafeNotifyEvent;
import event.MapRouterBestViewMarginEvent;
import y8.MapVisibleEvent;
import event.QuitNavEvent;
import event.StartMarkerEvent;
import event.TrafficDataEvent;
import a8.RouteConfig;
import routedata.RouteOptions;

/**
 * 行程页面的通用业务实现
 *
 * Base presenter for an order screen. It builds the map navigation stack once the map is ready,
 * wires every navigation callback back into this presenter, and keeps per-order state such as
 * arrival, stage and route.
 *
 * Presenter shared by order trip stages. Keeps the route, the map, the vehicle-move state and the
 * best-view padding used while an order is on screen.
 *
 * Base presenter for order trips: moves the order view into full navigation and, on vehicle-move
 * callbacks, builds the illegal-park request from the order, route and recent locations.
 *
 * 接驾/送驾页面公共逻辑处理类
 *
 * Base presenter for an order's trip on the map: receives event-bus events on the main thread,
 * forwards location and map visibility to navigation, safety and fence overlays, and leaves route
 * and navigation specifics to subclasses.
 */
public abstract class BaseOrderBusinessPresenter extends a8.BasePresenter<RouteParam> implements
        BaseOrderContract.OrderViewListener, BaseOrderContract.RouteListener, BaseOrderContract.OrderPresenter,
        BaseOrderContract.Presenter, IVehicleMove {
    // ---- members from BaseOrderBusinessPresenter.java ----
    public BaseOrderContract.OrderView view;
    /**
     * Read from the view once in the constructor and handed to the big-view and map-scene helpers,
     * so they lay out the map for a full-screen or windowed page.
     */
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

    /**
     * Shared upload controller fetched in initUploadLocation; onDestroy stops it, detaches its
     * position and error callbacks and drops the reference.
     */
    public DriverController driverController;

    /**
     * Latest successful route, written by routeCallback and by an off-route reroute, and set back
     * to null when a route request fails.
     */
    public RouteDetails routeDetails;
    public int routeLength;
    public RouteMarkerManager markerPresenter;
    public int lineCount;
    public int eventCount;
    /**
     * Holds the same map instance as didiMap; onMapReady assigns both together, and onDestroy
     * detaches the gesture and load listeners through this field.
     */
    public DidiMap map;
    /**
     * Rectangles the on-screen controls may cover, rebuilt on each setBestViewParams call and
     * passed to the navigation so the best view keeps clear of them.
     */
    public List<DidiMap.ViewBounds> viewBounds;
    public int retryCount;
    /**
     * Route searcher used by calculateRouteTo; when nothing was supplied through setCallback
     * before the map is ready, onMapReady creates a default one.
     */
    public BaseOrderContract.RouteSearchContract callback;
    public String tripId;
    /**
     * Page parameters given to onStart; their runtime subtype decides several branches, such as
     * which fence overlays are handled, whether illegal-parking requests are sent and which
     * quick-setting origin id is used.
     */
    public RouteParam contract;
    public String routeId;
    /**
     * Created in onMapReady and released and cleared in onDestroy; between those points it is
     * null, which is why nearly every caller checks it first.
     */
    public DiDiNavigationContract.Presenter navigationPresenter;
    public TripLogger tripLogger;
    /**
     * The map's own location at map-ready time; park-line reports and vehicle-track flushes take
     * their longitude and latitude from it, or 0 when it or its point is absent.
     */
    public MapLocation lastLocation;
    /**
     * Polyline of the current route; its first points, up to a remotely configured maximum, are
     * sent as navi_line in the illegal-parking request.
     */
    public List<LatLng> routePoints;
    /**
     * Index of the last way point the car passed, written by onPassPointIndexChanged.
     */
    public int routeIndex;
    public int navMode;
    /**
     * Used as a counter here: startVehicleMove resets it to 0, and each illegal-stop response that
     * lit at least one park line adds one.
     */
    public int voicePlayMode;
    public int lastZoom;
    public DIDILocation lastGpsLocation;
    /**
     * Latest navigation state reported through the status listener installed in onMapReady.
     */
    public int navState;
    public String recommendInfo;
    public Object extraData;
    /**
     * Never null: it starts as an empty string and the constructor replaces it; it tags analytics,
     * route requests, uploaded driver status and illegal-parking requests.
     */
    public String orderId = "";
    /**
     * Cleared when a route result arrives in routeCallback.onSuccess.
     */
    public boolean routeRequesting = false;
    /**
     * True after a successful route, false after a failed request or an exhausted retry.
     */
    public boolean hasRoute = false;
    public boolean isAutoZoom = false;
    public boolean autoZoomPaused = false;
    /**
     * Set when the switch to navigation state 1 has to wait for the next route result.
     */
    public boolean pendingNavSwitch = false;
    /**
     * The constructor overwrites this with 33 dp converted to pixels.
     */
    public int lightZoomLevel = 100;
    public int fullZoomLevel = 100;
    public int nightZoomLevel = 100;
    /**
     * Error code mapped from a failed route request; -1 means the mapping gave nothing to act on,
     * so onFail skips its voice and view handling.
     */
    public int selectedLineId = -1;
    /**
     * Raised by hitNaviBackupAPlus when a route request or the server answers with code "999".
     */
    public boolean isHitNaviBackupAPlus = false;
    /**
     * False from onStart until onDestroy sets it; while true, vehicle-move callbacks send no
     * illegal-parking requests and late illegal-stop responses are dropped.
     */
    public boolean stopped = false;
    /**
     * Ids of park lines currently lit as entered: added on enter, reported and removed on leave,
     * reported in bulk by flushPendingOrderIds, and cleared without reports when vehicle moving
     * starts.
     */
    public final List<Integer> activeLineIds = new ArrayList<>();
    /**
     * Cleared in onDestroy.
     */
    public final Map<Long, FenceEvent> fenceEvents = new HashMap<>();
    public final Map<Long, XiaoShenCheFence> fences = new HashMap<>();
    /**
     * Passed unchanged into the navigation's trip parameters when the map becomes ready.
     */
    public int pickUpTipTimes = 0;
    /**
     * Handles the result of a single route request.
     */
    public RouteSearcher.Callback routeCallback = new RouteSearcher.Callback() {
        // Order matters here: the route is stored and applied to the navigation before the
        // navigation state is chosen, and analytics are reported last whether applying succeeded
        // or not.
        @Override
        public void onSuccess(RouteDetails details, String recommendInfo) {
            // onDestroy clears navigationPresenter, but a search already in flight keeps its own
            // reference to this callback, so a result for a destroyed page is only logged.
            if(navigationPresenter == null){
                MapRouterLog.logInfo(LOG_TAG,"GetSingleRouteCallback onSuccess but navpresenter is null, routeId:" + details.getRouteId());
                return;
            }
            MapRouterLog.logInfo(LOG_TAG,"getRoute onSuccess :" + details.getRouteId() + ", recommendInfo :" + (TextUtils.isEmpty(recommendInfo)?"null":recommendInfo.length()));
            // Stores the result before anything else so the display, node and analytics calls
            // below read the new route and id.
            routeDetails = details;
            routeRequesting = false;
            hasRoute = true;
            routeId = details.getRouteId();
            routePoints = details.getRoutePoints();

            // The route key reaches the navigation before the route itself is applied.
            navigationPresenter.setRouteKey(routeDetails.getRouteKey());

            // The last polyline point becomes the route end shown on the map; a route of five
            // points gives index 4.
            int lastIndex = routePoints.size() - 1;
            updateRouteDisplay(routePoints.get(Math.max(lastIndex,0)), details.getWayPoints(), recommendInfo);
            updateRouteInfo(details);
            // Way points go to updateNodeDescriptors, which swaps a null list for an empty one
            // before subclasses see it.
            updateNodeDescriptors(details.getWayPoints());
            // isRouteRefreshEnabled returns false in this class, so the play priority is raised
            // only when a subclass overrides it.
            navigationPresenter.setNeedIncreasePlayPriority(isRouteRefreshEnabled());

            // The apply result only chooses which analytics event is reported below; the
            // navigation state is set either way.
            boolean success = navigationPresenter.applyRoute(details);

            // Three cases: in guidance with a pending switch, state 1 is set 300 ms later; in
            // guidance without one, state 2 at once; outside guidance the light view returns, the
            // camera is locked and the route is re-fitted.
            if (navigationPresenter.isInNavMode()) {
                if (pendingNavSwitch) {
                    // The delayed task re-checks navigationPresenter because onDestroy may clear
                    // it within the 300 ms, and pendingNavSwitch is cleared only once state 1 was
                    // actually set.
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
                    navigationPresenter.setNavState(2);
                }
            } else {
                // Outside guidance any pending switch to state 1 is dropped, since the page stays
                // on the light card.
                pendingNavSwitch = false;
                navigationPresenter.setViewMode(NavigationAdapter.ViewMode.LIGHT);
                BaseOrderBusinessPresenter.setCameraLocked(BaseOrderBusinessPresenter.this, true);
                if (BaseOrderBusinessPresenter.getHandler(BaseOrderBusinessPresenter.this) != null) {
                    // Posting runs clearRoute after this callback returns, so the camera fits the
                    // route that applyRoute has just drawn.
                    BaseOrderBusinessPresenter.getHandler(BaseOrderBusinessPresenter.this).post(new Runnable() {
                        @Override
                        public void run() {
                            clearRoute();
                        }
                    });
                }
            }
            if (success) {
                NavAnalytics.logRouteSuccess(orderId, routeId);
            } else {
                NavAnalytics.reportRouteFailure(BaseOrderBusinessPresenter.getRouteFailureContext(BaseOrderBusinessPresenter.this));
            }
            NavAnalytics.reportRouteRequest(orderId, routeId);
            NavAnalytics.updateRouteState(false, orderId, routeId);
            NavAnalytics.flush();
            // With the auto-refresh switch on and a trip being navigated, a new route triggers an
            // immediate illegal-parking check with the last 10 GPS points, flagged high frequency
            // so requestFrequencyType becomes 3.
            if (FeatureSwitch.isAutoRefreshEnabled() && BaseOrderBusinessPresenter.hasActiveTrip(BaseOrderBusinessPresenter.this)) {
                onVehicleMove(VehicleMove.getInstance().getMoveState(), VehicleMove.getInstance().getLastGPSPoints(10), true);
            }
            // dispatchResult only logs the route's extra info.
            BaseOrderBusinessPresenter.dispatchResult(BaseOrderBusinessPresenter.this, details.getExtraInfo());
        }

        // An exhausted retry only marks the page as having no route; unlike onFail it leaves
        // routeDetails, analytics and the navigation as they are.
        @Override
        public void onRetryFail() {
            MapRouterLog.logInfo(LOG_TAG,"getRoute onRetryFail");
            hasRoute = false;
        }

        // Clears the stored route and its analytics state first, then branches on the code string:
        // "30011" shows a toast, "999" goes to the backup handling, and every other code is mapped
        // to selectedLineId.
        @Override
        public void onFail(String message) {
            // Same guard as onSuccess: a failure arriving after onDestroy is only logged.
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

            // For this code the toast is the only feedback; the return skips the voice-mode and
            // view-mode handling below.
            if (message.equalsIgnoreCase("30011")) {
                BaseOrderBusinessPresenter.setSelectedLineId(BaseOrderBusinessPresenter.this, ErrorMapper.toErrorCode(message));

                ToastHelper.showToast(BaseOrderBusinessPresenter.getToastContext(BaseOrderBusinessPresenter.this),
                        BaseOrderBusinessPresenter.getToastTextContext(BaseOrderBusinessPresenter.this).getResources().getString(R.string.nav_calculate_30011_tts));
                return;
            }

            // selectedLineId keeps its previous value on this path, and hitNaviBackupAPlus leaves
            // full guidance only when the page is in it.
            if ("999".equals(message)) {
                MapRouterLog.logInfo(LOG_TAG, "hitNaviBackupAplus for GetSingleRouteCallback");
                hitNaviBackupAPlus();
                return;
            }

            BaseOrderBusinessPresenter.setSelectedLineId(BaseOrderBusinessPresenter.this, ErrorMapper.toErrorCode(message));

            // Any mapped code other than -1 gets the voice and view handling; a code mapped to 1
            // also puts the retry text into the title when a view and context exist.
            if (BaseOrderBusinessPresenter.getSelectedLineId(BaseOrderBusinessPresenter.this) != -1) {
                boolean switchVoice = false;
                // Voice rule shared with changeToFullNav, changeToLightView and calculateRouteTo:
                // setting 2 is left alone and reported as unchanged, setting 1 is sent to the
                // engine as 2, and any other setting such as 0 is passed through; every case but 2
                // reports a change.
                int voiceMode = MapSettingManager.getInstance(BaseOrderBusinessPresenter.getVoiceModeContext(BaseOrderBusinessPresenter.this)).getVoicePlayMode();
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

                if (BaseOrderBusinessPresenter.getSelectedLineId(BaseOrderBusinessPresenter.this) == 1 && view != null
                        && BaseOrderBusinessPresenter.getRetryCheckContext(BaseOrderBusinessPresenter.this) != null) {
                    view.setTitle(BaseOrderBusinessPresenter.getRetryTextContext(BaseOrderBusinessPresenter.this).getResources().getString(R.string.nav_get_route_failed_retry_text));
                }

                // Inside guidance the view follows the map-mode setting, 2 giving north-up 3D and
                // any other value heading-up 3D; outside guidance the light view is used.
                if (isInNavMode()) {
                    int mapMode = MapSettingManager.getInstance(BaseOrderBusinessPresenter.getMapModeContext(BaseOrderBusinessPresenter.this)).getMapMode();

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
    /**
     * Read through isAutoRefresh: the auto-zoom loop re-fits the route only while it is true, and
     * uploaded driver status reports the app as active or background from it.
     */
    public boolean autoRefresh = true;
    /**
     * While true, a bottom margin change outside overview mode no longer re-fits the route.
     */
    public boolean isPaused = false;
    /**
     * While true, the auto-zoom loop stops and the calculate-route location listener ignores
     * locations.
     */
    public boolean autoZoomSuspended = false;
    /**
     * Set by the full-guidance animation and by startNav; locations reach the navigation only
     * while it is true, and isTripActive returns it.
     */
    public boolean isNavigating = false;

    /**
     * Zooms the map to the best view every few seconds while not navigating.
     */
    public Handler autoZoomHandler = new Handler(Looper.getMainLooper()) {
        // MSG_AUTO_ZOOM and MSG_ZOOM_MAP share the value 101, so resetDelayedMessage,
        // pauseDelayedMessage and scheduleRouteTimeout all start or stop this one loop.
        @Override
        public void handleMessage(Message msg) {
            if (msg == null)
                return;

            switch (msg.what) {
                case MSG_AUTO_ZOOM:
                    // Returning here does not reschedule, so the loop stays stopped in guidance or
                    // while suspended until resetDelayedMessage arms it again.
                    if ((navigationPresenter != null && navigationPresenter.isInNavMode()) || autoZoomSuspended) {
                        MapRouterLog.logInfo(LOG_TAG,"Auto zoom to full nav return");
                        return;
                    }

                    if (BaseOrderBusinessPresenter.isAutoRefresh(BaseOrderBusinessPresenter.this)) {
                        MapRouterLog.logInfo(LOG_TAG,"Auto zoom to best view");
                        clearRoute();
                    }

                    // Each pass lifts a pause left by movement or gestures before the next message
                    // is queued.
                    autoZoomPaused = false;

                    MapRouterLog.logInfo(LOG_TAG,"Auto zoom to best view and loop again");
                    // Rescheduling keeps the loop alive: with a first message at 8 s, the route is
                    // re-fitted at 8, 16, 24 s and so on until a pause, guidance or suspension.
                    sendEmptyMessageDelayed(MSG_AUTO_ZOOM, AUTO_ZOOM_DELAY_MS);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * listener for map user gestures
     */
    public MapGestureListener mapGestureListener = new MapGestureListener() {
        // A touch marks the map as moved by the driver, on the navigation while in guidance and on
        // this presenter otherwise; onMapStable undoes it, and popups re-centre the camera only
        // while the map is not marked moved.
        @Override
        public boolean onDown(float x, float y) {
            if (navigationPresenter != null && navigationPresenter.isInNavMode()) {
                navigationPresenter.setNavMode(true);
            } else {
                setNavMode(true);
            }

            return false;
        }

        @Override
        public boolean onUp(float x, float y) {
            // When the report entry is active, lifting the finger flushes it.
            if(ReportEntryManager.getInstance().isEntryActive( )){
                ReportEntryManager.getInstance().flushEntry();
            }
            return false;
        }

        @Override
        public boolean onSingleTap(float x, float y) {
            // A tap while the report entry is active logs the tap and raises the entry flag, which
            // the report, quick-setting, bubble and full-guidance paths later clear.
            if(ReportEntryManager.getInstance().isEntryActive()){
                NavAnalytics.onMapTap();
                ReportEntryManager.getInstance().setEntryFlag(true);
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
            // Mirror of onDown: once the map settles the moved state is cleared on the same
            // target.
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
            // The observer is added to the process lifecycle only by changeToFullNav and removed
            // by changeToLightView and onDestroy; going to the background sends the engine 1 with
            // the screen on and 2 with it off.
            boolean screenOn = ScreenWakeHelper.getInstance(BaseOrderBusinessPresenter.getScreenStateContext(BaseOrderBusinessPresenter.this)).isScreenOn();
            MapRouterLog.logInfo(LOG_TAG,"onBackground isScreenOn:" + screenOn);
            if (navigationPresenter != null) {
                navigationPresenter.sendActionToNG(screenOn ? 1 : 2);
            }
        }
    };

    /**
     * Listener installed by registerCalculateRouteLocation; it removes itself after the first
     * usable location, and onDestroy removes one that is still registered.
     */
    public DIDILocationListener locationListener = null;

    /**
     * True while the calculate-route listener should still move the camera to the car; the first
     * usable location sets it false.
     */
    public boolean followVehicle = true;

    public boolean isListening = false;

    /**
     * Sixty-second timer started with the calculate-route listener; cancelled and replaced on each
     * registration and cancelled in onDestroy.
     */
    public CountDownTimer countDownTimer = null;


    // ---- members from BaseOrderBusinessPresenter.2.java ----
    public int stopIndex;
    /**
     * Same instance as map, set in onMapReady; the illegal-stop callback, fence overlays and
     * full-guidance map settings draw through this field.
     */
    public DidiMap didiMap;
    public String token;
    public com.didi.nav.sdk.driver.utils.DeviceWrapper deviceWrapper;
    /**
     * Millisecond timestamp of the latest illegal-parking request, as a string; a response
     * carrying any other id came from an older request and is ignored.
     */
    public String searchId;
    /**
     * Both the lock and the still-waiting marker for the calculate-route listener: a new Object on
     * registration, null once the camera reached the car or the page is destroyed, after which
     * locations are ignored.
     */
    public Object cachedData;
    public boolean zoomLocked = false;
    public int normalZoomLevel = 100;
    public int maxZoomLevel = 100;
    /**
     * Reset to false by changeToLightView and onDestroy; while true, a bottom margin change
     * updates the overview padding instead of re-fitting the route.
     */
    public boolean isOverviewMode = false;

    // Applies the illegal-parking response to the map when it still belongs to the current search.
    public final RpcService.Callback<IllegalStopData> illegalStopCallback = new RpcService.Callback<IllegalStopData>() {
        // A null body is reported as status 2 and ignored, a stale or stopped response is ignored,
        // then the region data and each line's lit state are applied, and the voice counter
        // advances when a line was lit.
        @Override
        public void onSuccess(IllegalStopData response) {
            MapRouterLog.logInfo("BaseOrderBusinessPresenter ", "get illegal stop data success, response = " + response);

            // Status 2 marks an empty response; onFailure reports 1 for a transport error.
            if(response == null) {
                NavAnalytics.reportStatus("endparkline", 2);
            }

            // TextUtils.equals treats two nulls as equal and compares contents otherwise, so only
            // a response echoing the latest search id passes.
            if (stopped || response == null || !TextUtils.equals(response.mSearchId, searchId)) {
                MapRouterLog.logInfo("BaseOrderBusinessPresenter ", "get illegal stop data success, isStopped = " + stopped + ", searchId = " + searchId);
                return;
            }

            // Reports use 0, 0 when there is no last map location or it has no point.
            double longitude = 0;
            double latitude = 0;
            MapLocation location = lastLocation;
            LatLng point;
            if (location != null && (point = location.getLatLng()) != null) {
                longitude = point.longitude;
                latitude = point.latitude;
            }

            boolean lightUpEnable = false;

            // An empty out-park line clears the map's violation region, passing length 0.
            if (TextUtils.isEmpty(response.mOutParkLine)) {
                if (didiMap != null) {
                    didiMap.setVioParkingRegionData(null, 0);
                }
            } else {
                JSONObject rootJo = null;
                try {
                    // Malformed JSON leaves rootJo null, so neither region nor lines change and
                    // nothing is lit.
                    rootJo = new JSONObject(response.mOutParkLine);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (rootJo != null) {
                    // The region arrives Base64-encoded under out_park_region_data; the decoded
                    // bytes and their count go to the map.
                    String data = rootJo.optString("out_park_region_data");
                    if (!TextUtils.isEmpty(data) && didiMap != null) {
                        try {
                            byte[] decode = Base64.decode(data.getBytes("UTF-8"), Base64.DEFAULT);
                            didiMap.setVioParkingRegionData(decode, decode.length);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                    // Items that fail to parse or parse to null are skipped one by one; the rest
                    // of the array is still applied.
                    JSONArray joArray = rootJo.optJSONArray("park_line_status");
                    if (joArray != null && joArray.length() > 0) {
                        List<OutParkLineStatusData> list = new ArrayList<>();
                        int length = joArray.length();
                        for (int i = 0; i < length; i++) {
                            try {
                                OutParkLineStatusData parse = OutParkLineStatusData.fromJson(joArray.getJSONObject(i));
                                if (parse != null) {
                                    list.add(parse);
                                } else {
                                    MapRouterLog.logDebug("BaseOrderBusinessPresenter ", "get park_line_status array but item is null, i:" + i + ", l:" + length);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (!CollectionUtils.isEmpty(list) && didiMap != null) {
                            for (OutParkLineStatusData statusData : list) {
                                // out park line is enter status
                                boolean outParkLightUpStatusEnable = statusData.mStatus == 1;
                                // Status 1 is the enter state; every other status counts as not
                                // entered.
                                if (outParkLightUpStatusEnable) {
                                    // A line already in activeLineIds is not added again; entry
                                    // is still reported once per response.
                                    if (!activeLineIds.contains(statusData.mLineId)) {
                                        activeLineIds.add(statusData.mLineId);
                                    }
                                    // Entry is reported with the current time, navigation session
                                    // id, line id, last map position and order id, once per lit
                                    // line per response.
                                    NavAnalytics.reportLineEnter(
                                            2,
                                            System.currentTimeMillis(),
                                            RouteInfo.get().getSessionId(),
                                            statusData.mLineId,
                                            longitude,
                                            latitude,
                                            orderId);
                                    lightUpEnable = true;
                                } else {
                                    // A leave is reported only for a line recorded as entered, so
                                    // a line first seen unlit reports nothing.
                                    if (activeLineIds.contains(statusData.mLineId)) {
                                        NavAnalytics.reportLineLeave(stopIndex,
                                                System.currentTimeMillis(),
                                                RouteInfo.get().getSessionId(),
                                                statusData.mLineId,
                                                2,
                                                longitude,
                                                latitude,
                                                orderId);
                                        // Integer.valueOf makes this remove the element by value;
                                        // the int overload would remove by position.
                                        activeLineIds.remove(Integer.valueOf(statusData.mLineId));
                                    }
                                }
                                // Each parsed line's light on the map is set to its status,
                                // entered or not.
                                didiMap.setOutParkLineLightUp(statusData.mLineId, outParkLightUpStatusEnable);
                            }
                        }
                    }
                }

            }

            // One response adds at most one, however many lines it lit.
            if (lightUpEnable) {
                voicePlayMode++;
            }
        }

        // Transport failures are reported as status 1 and change nothing on the map.
        @Override
        public void onFailure(IOException e) {
            MapRouterLog.logInfo("BaseOrderBusinessPresenter ", "get illegal stop data failure, exception = " + e);
            NavAnalytics.reportStatus("endparkline", 1);
        }
    };
    /**
     * Passed to the navigation as order stage, as the navigation source text and as the big view's
     * order state.
     */
    public int orderType;
    /**
     * Both card margins start as 13 dp in pixels.
     */
    public int cardMarginStart;
    public int cardMarginEnd;
    /**
     * Starts as status bar height plus the normal card height; setBestViewParams later replaces it
     * with the card height it is given.
     */
    public int contentHeight;

    /**
     * Stores the view under both view and orderView, registers this presenter as its listener,
     * initialises driver config and then installs the upload status and dispatch listeners;
     * context is the one the base class took from the view.
     */
    public BaseOrderBusinessPresenter(@NonNull BaseOrderContract.OrderView view,
            String orderId, int orderType) {
        super(view.getContext());
        this.view = view;
        // orderView is the reference the map-ready and teardown code use, and onDestroy clears it;
        // view keeps pointing at the same object.
        this.orderView = view;
        fullScreen = view.isFullScreen();
        this.orderId = orderId;
        this.orderType = orderType;
        this.view.setListener(this);
        com.didi.nav.sdk.driver.utils.DriverConfig.init(view.getContext());
        initUploadLocation();
        // 33 dp converted to pixels becomes the normal, light and maximum zoom level fields.
        int padding = DisplayUtils.dp2px(view.getContext(), 33);
        normalZoomLevel = padding;
        lightZoomLevel = padding;
        maxZoomLevel = padding;
        cardMarginEnd = cardMarginStart = DisplayUtils.dp2px(context, 13);
        contentHeight = StatusBarUtils.getStatusBarHeight(context)
                + context.getResources().getDimensionPixelSize(R.dimen.nav_normal_card_height);
    }

    /**
     * Static accessors let anonymous callbacks and other classes reach fields and methods; each
     * setter returns the value it wrote.
     */
    public static Object getCachedData(BaseOrderBusinessPresenter presenter) {
        return presenter.cachedData;
    }

    public static Object setCachedData(BaseOrderBusinessPresenter presenter, Object cachedData) {
        presenter.cachedData = cachedData;
        return cachedData;
    }

    public static void dispatchTripEvent(BaseOrderBusinessPresenter presenter, TripEvent event) {
        presenter.handleTripEvent(event);
    }

    public static boolean isFollowVehicle(BaseOrderBusinessPresenter presenter) {
        return presenter.followVehicle;
    }

    public static boolean setFollowVehicle(BaseOrderBusinessPresenter presenter, boolean followVehicle) {
        presenter.followVehicle = followVehicle;
        return followVehicle;
    }

    public static void dispatchMoveToPoint(BaseOrderBusinessPresenter presenter, LatLng point) {
        presenter.moveToPoint(point);
    }

    public static Context accessContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static DIDILocationListener setLocationListener(BaseOrderBusinessPresenter presenter,
            DIDILocationListener locationListener) {
        presenter.locationListener = locationListener;
        return locationListener;
    }

    public static boolean setOverviewMode(BaseOrderBusinessPresenter presenter, boolean isOverviewMode) {
        presenter.isOverviewMode = isOverviewMode;
        return isOverviewMode;
    }

    public static void dispatchUpdateViewState(BaseOrderBusinessPresenter presenter) {
        presenter.updateViewState();
    }

    public static Context contextOf(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static void dispatchApplyStatus(BaseOrderBusinessPresenter presenter, int status) {
        presenter.applyStatus(status);
    }

    public static void dispatchUpdateVisibility(BaseOrderBusinessPresenter presenter, boolean visible) {
        presenter.updateVisibility(visible);
    }

    public static Context obtainContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static int getSelectedLineId(BaseOrderBusinessPresenter presenter) {
        return presenter.selectedLineId;
    }

    public static boolean isStopped(BaseOrderBusinessPresenter presenter) {
        return presenter.stopped;
    }

    public static int setSelectedLineId(BaseOrderBusinessPresenter presenter, int selectedLineId) {
        presenter.selectedLineId = selectedLineId;
        return selectedLineId;
    }

    public static String getSearchId(BaseOrderBusinessPresenter presenter) {
        return presenter.searchId;
    }

    /**
     * The main-thread handler that route and arrival callbacks post their delayed work to.
     */
    public static Handler getHandler(BaseOrderBusinessPresenter presenter) {
        return presenter.handler;
    }

    /**
     * The callbacks of this presenter reach its context through these accessors, one per use;
     * all of them give the context the presenter was built with.
     */
    public static Context getBigViewContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context getBigViewStatusContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context getBubbleReportContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context getContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context getEventReportContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context getMapModeContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context getMapUpdateContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context getMarkerContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context getNavContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context getNavigatorContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context getNightModeContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context getQuickSettingContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context getReportContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context getRetryCheckContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context getRetryTextContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context getRouteFailureContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context getScreenStateContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context getSettingContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context getToastContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context getToastTextContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context getVoiceContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context getVoiceModeContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static List getActiveLineIds(BaseOrderBusinessPresenter presenter) {
        return presenter.activeLineIds;
    }

    public static void dispatchSwitchFollowMode(BaseOrderBusinessPresenter presenter, boolean follow) {
        presenter.switchFollowMode(follow);
    }

    public static int getStopIndex(BaseOrderBusinessPresenter presenter) {
        return presenter.stopIndex;
    }

    public static Context fetchContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    // Returns the value before the increment.
    public static int incrementVoicePlayMode(BaseOrderBusinessPresenter presenter) {
        return presenter.voicePlayMode++;
    }

    public static Context readContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context lookupContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static boolean isAutoRefresh(BaseOrderBusinessPresenter presenter) {
        return presenter.autoRefresh;
    }

    public static Context resolveContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context currentContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context hostContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static CarMarker getVehicleMarker(BaseOrderBusinessPresenter presenter) {
        return presenter.vehicleMarker;
    }

    public static Context ownerContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static PageType pageTypeOf(BaseOrderBusinessPresenter presenter) {
        return presenter.getPageType();
    }

    public static String navAppTypeOf(BaseOrderBusinessPresenter presenter) {
        return presenter.getNavAppType();
    }

    public static Context presenterContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context boundContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context attachedContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context activeContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static RouteParam getContract(BaseOrderBusinessPresenter presenter) {
        return presenter.contract;
    }

    public static Context baseContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context heldContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    // Copies the poi into a new instance; null stays null.
    public static final NaviPoi copyPoi(NaviPoi poi) {
        // Copies name, uid, point, address and point source; the point object itself is shared
        // with the source rather than duplicated.
        if (poi == null) {
            return null;
        }
        NaviPoi copy = new NaviPoi();
        copy.name = poi.name;
        copy.uid = poi.uid;
        copy.point = poi.point;
        copy.address = poi.address;
        copy.pointSource = poi.pointSource;
        return copy;
    }

    /**
     * False when there is no view or no main view; otherwise the view's own expanded state.
     */
    private boolean isMainViewExpanded() {
        BaseOrderContract.OrderView currentView = view;
        if (currentView != null && currentView.getMainView() != null) {
            return view.isExpanded();
        }
        return false;
    }

    public static Context storedContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    // Maps the package of the selected navigation app to its type tag.
    private String getNavAppType() {
        // Two package names map to each of the two third-party tags, "local" means built-in
        // navigation, and any other package gives an empty string.
        String navApp = com.didi.map.setting.sdk.NavSettings.get(context).getDefaultPackage();
        switch (navApp) {
            case "com.baidu.navi":
            case "com.baidu.BaiduMap":
                return "baidu-third";
            case "com.autonavi.xmgd.navigator":
            case "com.autonavi.minimap":
                return "amap-third";
            case "local":
                return "didi-native";
            default:
                return "";
        }
    }

    public static int getOrderType(BaseOrderBusinessPresenter presenter) {
        return presenter.orderType;
    }

    public static Context sharedContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static com.didi.nav.sdk.driver.utils.DeviceWrapper getDeviceWrapper(BaseOrderBusinessPresenter presenter) {
        return presenter.deviceWrapper;
    }

    public static Context queryContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context retrieveContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context loadContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    /**
     * True only once the map and the navigation presenter both exist.
     */
    public static boolean checkReady(BaseOrderBusinessPresenter presenter) {
        return presenter.isReady();
    }

    public static Context pullContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context grabContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static boolean checkMainViewExpanded(BaseOrderBusinessPresenter presenter) {
        return presenter.isMainViewExpanded();
    }

    public static Context takeContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static BaseOrderContract.RouteSearchContract setCallback(BaseOrderBusinessPresenter presenter,
            BaseOrderContract.RouteSearchContract callback) {
        presenter.callback = callback;
        return callback;
    }

    public static DriverController getDriverController(BaseOrderBusinessPresenter presenter) {
        return presenter.driverController;
    }

    public static Map getFenceEvents(BaseOrderBusinessPresenter presenter) {
        return presenter.fenceEvents;
    }

    public static void dispatchFenceEvent(BaseOrderBusinessPresenter presenter, FenceEvent event) {
        presenter.handleFenceEvent(event);
    }

    public static boolean checkListening(BaseOrderBusinessPresenter presenter) {
        return presenter.isListening;
    }

    public static boolean setListening(BaseOrderBusinessPresenter presenter, boolean isListening) {
        presenter.isListening = isListening;
        return isListening;
    }


    // ---- members from BaseOrderBusinessPresenter.3.java ----

    public String tripKey;

    public boolean routeReady = false;

    public boolean isFinished = false;

    /**
     * Map size in pixels that zoomToPoints adds to its right and bottom padding.
     */
    public int mapWidth;

    public int mapHeight;

    /**
     * Returned by isMoveActive.
     */
    public boolean moveActive = false;

    public boolean listening = false;

    /**
     * 初始化上传位置
     */
    public final void initUploadLocation() {
        // The status provider builds a fresh driver status snapshot on each call, and the dispatch
        // listener forwards pushed data to the notify manager.
        driverController = DriverController.getInstance();
        driverController.setStatusProvider(new StatusProvider() {
            @Override
            public DriverStatus getStatus() {
                // Before the map is ready there is no navigation to read from, so no status is
                // produced.
                if (navigationPresenter == null) {
                    MapRouterLog.logError("BaseOrderBusinessPresenter ",
                            "DriverControllerBridgeExNewApi - initUploadLoc - mController is null");
                    return null;
                }

                RouteParams params = RouteParams.getInstance();
                DriverStatus.Builder builder = new DriverStatus.Builder();
                // A driver id that is not a number leaves driverID unset and only prints the
                // error.
                try {
                    builder.driverID = Long.valueOf(params.getDriverId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                builder.bizType = params.getBizType();
                builder.travelID = params.getRequestId();
                builder.orderID = orderId;
                // Navigation map mode 5 is the light page, 1 to 4 and 22 are full guidance, and
                // anything else is reported as another page.
                switch (NaviMapMode.curNaviMapMODE) {
                    case 5:
                        builder.AppPage = enumAppPage.LightNavi;
                        break;

                    case 1:
                    case 2:
                    case 3:
                    case 22:
                    case 4:
                        builder.AppPage = enumAppPage.FullNavi;
                        break;

                    default:
                        builder.AppPage = enumAppPage.Others;
                        break;
                }
                if (isAutoRefresh(BaseOrderBusinessPresenter.this)) {
                    builder.AppState = enumAppState.Active;
                } else {
                    builder.AppState = enumAppState.Background;
                }
                VisitorInfo.Builder visitorBuilder = new VisitorInfo.Builder();
                visitorBuilder.didiVersion = params.getAppVersion();
                // Visitor info goes out with empty imei and phone number; token and app version
                // come from the route parameters.
                visitorBuilder.imei = "";
                visitorBuilder.token =  params.getRouteToken();
                visitorBuilder.phoneNum = "";
                visitorBuilder.OS = enumOSType.Android;
                // Seconds, not milliseconds.
                visitorBuilder.timeStampSec = System.currentTimeMillis() / 1000;
                builder.visitorInfo = visitorBuilder.build();
                // Without a matched route position no status is produced at all.
                MatchedRouteInfo info = navigationPresenter.getMatchedRouteInfo();
                if (info == null) {
                    MapRouterLog.logError("BaseOrderBusinessPresenter ",
                            "DriverControllerBridgeExNewApi - initUploadLoc - matchedRouteInfo is null");
                    return null;
                }
                AdsorbLocInfo.Builder adsorbBuilder = new AdsorbLocInfo.Builder();
                DriverLoc.Builder locBuilder = new DriverLoc.Builder();
                locBuilder.direction = (int) info.getDirection();
                DoublePoint.Builder pointBuilder = new DoublePoint.Builder();
                LatLng loc = info.getLatLng();
                if (loc != null) {
                    // Coordinates are narrowed to float for the proto point; an absent position
                    // leaves them unset and is logged.
                    pointBuilder.lat = (float) loc.latitude;
                    pointBuilder.lng = (float) loc.longitude;
                } else {
                    MapRouterLog.logError("BaseOrderBusinessPresenter ",
                            "DriverControllerBridgeExNewApi - initUploadLoc - matchedRouteInfo.getPos() is null");
                }
                pointBuilder.speed = (int) info.getSpeed();
                pointBuilder.accuracy = info.getAccuracy();
                pointBuilder.timestamp = info.getTimestamp();
                pointBuilder.gpsTimestamp = info.getTimestamp();
                pointBuilder.gpsSource = LocationSource.GPS;
                locBuilder.point = pointBuilder.build();
                adsorbBuilder.loc = locBuilder.build();
                adsorbBuilder.routeID = Long.valueOf(info.getRouteId());
                adsorbBuilder.geoIndex = info.getGeoIndex();
                adsorbBuilder.geoDistanceM = (int) info.getGeoDistance();
                adsorbBuilder.linkID = Long.valueOf(info.getLinkId());
                adsorbBuilder.mapVersion = "";
                // -1 表示未吸附到路线
                if (info.getGeoIndex() == -1) {
                    // 1 marks a position not snapped to the route, 0 one that is.
                    builder.abnormalScene = 1;
                } else {
                    builder.abnormalScene = 0;
                }
                builder.AdsorbLocInfo = adsorbBuilder.build();
                //填充ETA EDA
                List<LatLng> wpList = navigationPresenter.getWayPoints();
                // ETA and EDA lists hold one entry per way point in order and end with the whole
                // route's values from index -1; two way points give lists of three.
                List<Integer> etaList = new ArrayList();
                List<Integer> edaList = new ArrayList();

                if (wpList != null && wpList.size() > 0) {
                    for (int i = 0; i < wpList.size(); i++) {
                        int eta = navigationPresenter.getRemainingTime(i);
                        int eda = navigationPresenter.getRemainingDistance(i);
                        etaList.add(eta);
                        edaList.add(eda);
                    }
                }
                int eta = navigationPresenter.getRemainingTime(-1);
                int eda = navigationPresenter.getRemainingDistance(-1);
                etaList.add(eta);
                edaList.add(eda);
                builder.ETAs = etaList;
                builder.EDAs = edaList;

                //多路
                List<RouteEtaEda> routeEtaEdaList = new ArrayList<>();
                // The current route's entry carries the nearest traffic info, with zeros when the
                // navigation has none; a NumberFormatException only logs and leaves the list
                // without that entry.
                try {
                    RouteEtaEda.Builder routeBuild = new RouteEtaEda.Builder();
                    NearestTrafficInfo.Builder trafficBuild = new NearestTrafficInfo.Builder();
                    TrafficInfo trafficInfo = navigationPresenter.getTrafficInfo(navigationPresenter.getCurrentRouteId());
                    NearestTrafficInfo nearestInfo = trafficBuild
                            .uniqueId(trafficInfo != null ? trafficInfo.uniqueId : 0)
                            .remainEta(trafficInfo != null ? trafficInfo.remainEta : 0)
                            .remainEda(trafficInfo != null ? trafficInfo.remainEda : 0)
                            .isNowJam(trafficInfo != null && trafficInfo.isNowJam)
                            .build();
                    routeEtaEdaList.add(routeBuild
                            .eta(navigationPresenter.getRemainingTime(-1))
                            .eda(navigationPresenter.getRemainingDistance(-1))
                            .routeId(navigationPresenter.getCurrentRouteId())
                            .nearTrafficInfo(nearestInfo)
                            .build());

                } catch (NumberFormatException e) {
                    MapRouterLog.logError("BaseOrderBusinessPresenter ",
                            "DriverControllerBridgeExNewApi - initUploadLoc - getCurrentRouteId is NumberFormatException");
                    e.printStackTrace();
                }
                // Each optional route adds its own eta and eda; routes with no info are skipped.
                List<Long> routeIds = navigationPresenter.getOptionalNavRouteIds();
                if (!ObjectUtils.isEmpty(routeIds)) {
                    for (Long routeId : routeIds) {
                        EtaEdaInfo etaEdaInfo = navigationPresenter.getEtaEda(String.valueOf((long) routeId));
                        if (etaEdaInfo == null) {
                            continue;
                        }
                        routeEtaEdaList.add(new RouteEtaEda.Builder()
                                .eta((int) etaEdaInfo.time)
                                .eda((int) etaEdaInfo.distance)
                                .routeId(routeId)
                                .build());
                    }
                }
                builder.etaEdaList = routeEtaEdaList;

                //时间埋点
                List<TimestampMark> timestampMarks = new ArrayList<>();
                // Two timestamp marks go along: type 1 is the location's time, type 2 the moment
                // this status was built.
                TimestampMark.Builder locMarkBuilder = new TimestampMark.Builder();
                locMarkBuilder
                        .timestamp(info.getTimestamp())
                        .type(1)
                        .OS(enumOSType.Android);
                timestampMarks.add(locMarkBuilder.build());
                TimestampMark.Builder andMarkBuilder = new TimestampMark.Builder();
                andMarkBuilder
                        .timestamp(System.currentTimeMillis())
                        .type(2)
                        .OS(enumOSType.Android);
                timestampMarks.add(andMarkBuilder.build());
                builder.timePointList = timestampMarks;

                return builder.build();
            }
        });
        // Dispatch data is forwarded as dispatcher number and payload, a null one is dropped, and
        // isConnected reports the push channel's state.
        driverController.setDispatchListener(new DispatchListener() {
            @Override
            public void onDispatch(DispatchData dispatchData) {
                if (dispatchData != null) {
                    NotifyManager.getInstance().getRawListener().dispatch(dispatchData.dispatcherNum, dispatchData.data);
                }
            }

            @Override
            public boolean isConnected() {
                return TPushManager.getInstance().isConnected();
            }
        });
    }

    /**
     * Combined with voiceOn when full guidance decides whether to show the panel.
     */
    public boolean isAutoRouteEnabled() {
        return true;
    }

    /**
     * Engine callback path, always treated as a regular, not high-frequency, check.
     */
    @Override
    public void Callback_VehicleMove(int i, List<Location> trackPoints) {
        onVehicleMove(i, trackPoints, false);
    }

    public boolean isMoveActive() {
        return moveActive;
    }

    /**
     * Passed to applyNavSettings in onMapReady.
     */
    public boolean isMoveBlocked() {
        return false;
    }

    /**
     * With the move feature enabled, tracking starts over a 10-point window needing 8 valid
     * points, with this presenter as callback, and allowed pages get a check at once; the lit-line
     * list and voice counter are reset either way.
     */
    public void startVehicleMove() {
        if (MoveConfig.isVehicleMoveEnabled()) {
            VehicleMoveParams moveParams = new VehicleMoveParams();
            moveParams.setCount(10);
            moveParams.setValidCnt(8);
            moveParams.setMoveValidCnt(MoveConfig.getMoveValidCount());
            VehicleMove.getInstance().start(moveParams);
            VehicleMove.getInstance().setCallback(this);
            if (isDriverRouteAllowed()) {
                onVehicleMove(VehicleMove.getInstance().getMoveState(), VehicleMove.getInstance().getLastGPSPoints(10), false);
            }
        }
        activeLineIds.clear();
        voicePlayMode = 0;
    }

    /**
     * Null in, null out.
     */
    public LatLng toMapLatLng(com.didi.common.map.model.LatLng mapLatLng) {
        LatLng latLng = null;
        if (mapLatLng != null) {
            latLng = new LatLng(mapLatLng.latitude, mapLatLng.longitude);
        }
        return latLng;
    }

    /**
     * Null when the point or its position is absent.
     */
    public PoiInfo toPoiInfo(RoutePoint mapPoi) {
        PoiInfo poiInfo = null;
        if (mapPoi != null && mapPoi.position != null) {
            poiInfo = new PoiInfo(
                    new LatLng(mapPoi.position.latitude, mapPoi.position.longitude),
                    mapPoi.poiName,
                    mapPoi.pointUID
            );
        }
        return poiInfo;
    }

    /**
     * Null when the point or its position is absent.
     */
    public LatLng toLatLng(RoutePoint mapPoi) {
        LatLng latLng = null;
        if (mapPoi != null && mapPoi.position != null) {
            latLng = new LatLng(mapPoi.position.latitude, mapPoi.position.longitude);
        }
        return latLng;
    }

    /**
     * Only a null point gives null; a point without position still gives a NaviPoi whose point is
     * null.
     */
    public NaviPoi toNaviPoi(RoutePoint destPoi) {
        NaviPoi mNavi = null;
        if (destPoi != null) {
            mNavi = new NaviPoi();
            mNavi.point = toMapLatLng(destPoi.position);
            mNavi.name = destPoi.poiName;
            mNavi.uid = destPoi.pointUID;
        }
        return mNavi;
    }

    /**
     * False here; a subclass that overrides it raises the play priority for new routes.
     */
    public boolean isRouteRefreshEnabled() {
        return false;
    }

    /**
     * 缩放地图使更多的Marker显示到中心视角
     *
     * @param list
     */
    public void zoomToPoints(List<LatLng> list) {
        // Left and top get 100 px; right and bottom get the map size plus 100 px.
        int padding = 100;
        zoomToBounds(list, padding, padding, mapWidth + padding, mapHeight + padding);
    }

    /**
     * Null entries and coordinates CoordinateChecker rejects are left out of the bounds; a null
     * list does nothing.
     */
    public void zoomToBounds(List<LatLng> list, int left, int top, int right, int bottom) {
        if (list == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : list) {
            if (latLng != null && !CoordinateChecker.isInvalid(latLng.latitude) && !CoordinateChecker.isInvalid(latLng.longitude)) {
                builder.include(latLng);
            }
        }
        LatLngBounds latLngBounds = builder.build();
        com.didi.map.outer.map.CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, left, top, right, bottom);
        if (latLngBounds != null) {
            MapRouterLog.logInfo("BaseOrderBusinessPresenter ", "bounds southwest: " + latLngBounds.southwest + ", bounds northeast: " + latLngBounds.northeast);
        }
        // The camera moves only once the map is ready.
        if (map != null) map.moveCamera(cameraUpdate);
    }

    /**
     * Hook run when an off-route reroute succeeds; overrides must call super.
     */
    @CallSuper
    public void onPresenterStart() {
    }

    public void onPresenterResume() {
    }

    /**
     * No context counts as local; otherwise an environment setting of "local", or an empty one in
     * debug mode, is local.
     */
    public boolean isLocalEnvironment() {
        if (context == null) {
            return true;
        }
        String cacheBusiness = MapSettingManager.getInstance(context).getEnvironment();
        return cacheBusiness.equalsIgnoreCase("local") || ((NavConfig.isDebugMode() && cacheBusiness.equalsIgnoreCase("")));
    }

    /**
     * Online means a non-debug build whose environment setting is empty; no context counts as not
     * online.
     */
    public boolean isOnlineEnvironment() {
        if (NavConfig.isDebugMode()) {
            return false;
        }
        if (context == null) {
            return false;
        }
        String cacheBusiness = MapSettingManager.getInstance(context).getEnvironment();
        return cacheBusiness.equalsIgnoreCase("");
    }

    public void onRouteChanged(int routeChangedType) {
    }

    public void onRouteProgress(int routeProgressType) {
    }


    // ---- members from BaseOrderBusinessPresenter.4.java ----
    public int cityId;
    public int stage;
    public int tripStage;
    public int routeRequestId;
    public String bizTag;
    public TripTracker tripLog;
    public int pendingState;
    /**
     * Last location forwarded to the navigation; onStart seeds it with the last known one and
     * onLocationChanged measures its 1 m threshold from it.
     */
    public DIDILocation currentLocation;
    /**
     * Set on the first arrival callback so later ones are only reported, not handled.
     */
    public boolean arrived = false;
    public boolean navigating = false;
    public boolean started = false;
    public int minScale = 100;
    public int maxScale = 100;
    public int routeIndexHint = -1;
    public final Map<Long, FenceEvent> fenceMap = new HashMap<>();
    public boolean naviType = false;
    public boolean restarted = false;
    /**
     * Same object as view; onDestroy clears it.
     */
    public BaseOrderContract.OrderView orderView;
    /**
     * Route status last stored by handleRouteStatus; getRouteState returns it as the trip's route
     * source.
     */
    public int lastRouteState;
    public int secondaryCount;

    /**
     * Stores the page first, then does the synchronous setup and asks for the map; the navigation
     * presenter and all its listeners are built only in onMapReady, while bus registration and
     * analytics setup below run at once.
     */
    @Override
    public void onStart(RouteParam page) {
        contract = page;
        // Without a view nothing else happens, not even bus registration.
        if (orderView == null) {
            return;
        }
        started = false;
        OmegaExtParams.setOrderId(orderId);
        OmegaExtParams.setDriverId(BizParams.getInstance().getDriverId());
        if (DrivingParams.getInstance().getCityInfo() != null){
            BizParams.getSharedInstance().setCityId(DrivingParams.getInstance().getCityInfo().getCityId());
        }
        // Clearing stopped lets a restarted page send and accept illegal-parking requests again.
        restarted = false;
        stopped = false;
        // Seeds the 1 m distance check in onLocationChanged with the last known location.
        currentLocation = DIDILocationManager.getInstance(context).getLastKnownLocation();

        // Line textures are global settings and are set before any route line is drawn.
        PolylineOptions.setColorTexture("color_texture_driver_dark_didi.png");
        PolylineOptions.setArrowTexture("color_arrow_texture_didi.png");
        MapRouterLog.logInfo("BaseOrderBusinessPresenter ", "onStart contract = " + page
                + ", bizType=" + BizParams.getInstance().getBizType());

        BlockAccidentApolloManager.setCurrentSceneWindowAutoShow(true);
        MapSettingManager.getInstance(context).setShowInTrip(false);
        orderView.getMapView().getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final DidiMap didiMap) {
                MapRouterLog.logInfo("BaseOrderBusinessPresenter ", "onStart==> onMapReady baseOrderView = " + orderView);
                // onDestroy may have cleared the view before the map arrived; then nothing is
                // built.
                if (orderView == null) {
                    return;
                }
                BaseOrderBusinessPresenter.this.map = didiMap;
                BaseOrderBusinessPresenter.this.didiMap = didiMap;
                // The gesture listener is added here and removed in onDestroy.
                if (getMapLayer(BaseOrderBusinessPresenter.this) != null)
                    didiMap.addMapGestureListener(getMapLayer(BaseOrderBusinessPresenter.this));
                didiMap.clearRealTrafficIcon();

                if (DriverApollo.isMapConfigEnabled()) {
                    didiMap.setMapConfig(11);
                }

                String orderIdNav = "";
                if (page != null && page.getOrderInfo() != null) {
                    orderIdNav= page.getOrderInfo().getOrderId();
                }
                String hhsfc = "";
                NavContract.MainView mainView = orderView.getMainView();
                if (mainView!=null){
                    hhsfc = mainView.getHHSfcType();
                }
                // Navigation source is the order type as text, the trip state comes from
                // getTripState, and residential yaw is on only if the page is navigating at this
                // moment.
                TripParams tripParams = new TripParams.Builder()
                        .simulate(false)
                        .navigationSource(getNavigationSource(BaseOrderBusinessPresenter.this))
                        .orderId(orderId)
                        .navOrderId(orderIdNav)
                        .tripState(getTripState())
                        .sceneId("")
                        .dispatchType("")
                        .routeTag("")
                        .source(getRouteState())
                        .bizType(BizParams.getInstance().getBizType())
                        .useOfflineRoute(false)
                        .yawResidentialEnable(isNavigating())
                        .newAccidentBubbleEnable(true)
                        .newVecEnlargeMapEnable(false)
                        .pageType(pageTypeOf(BaseOrderBusinessPresenter.this))
                        .pickUpTipTimes(pickUpTipTimes)
                        .hhSfcType(hhsfc)
                        .build();
                // The marker manager is built first because the navigation presenter takes it.
                markerPresenter = new RouteMarkerManager(didiMap, getMarkerContext(BaseOrderBusinessPresenter.this));

                navigationPresenter = new DriverNavigationPresenterImpl(getNavigatorContext(BaseOrderBusinessPresenter.this), didiMap, tripParams, markerPresenter);
                // Without a route requester given, routes come from the route server through the
                // navigation adapter.
                if (callback == null) {
                    callback = new RouteSearchImpl(new NavigationAdapter(context, didiMap, null));
                }
                orderView.onStart();

                // refreshRoute requests a route now; another request follows at the end of this
                // callback after the light view is set.
                refreshRoute();
                navigationPresenter.setBackupRouteListener(new DiDiNavigationContract.Presenter.BackupRouteListener() {
                    @Override
                    public void onBackupRoute(boolean isBackupRoute) {
                        EventBus.getDefault().post(new BackupRouteEvent(isBackupRoute));
                    }
                });
                // The map's own location seeds lastLocation and places the car marker through
                // initMyLocation.
                lastLocation = ((DidiMapExt) didiMap).getMyLocation();
                initMyLocation(lastLocation);
                navigationPresenter.setTouchToCloseListener(orderView.getTouchCloseListener());
                navigationPresenter.setNavCloseCallback(new DiDiNavigationContract.Presenter.NavCloseCallback() {


                    // Reported on every call but handled once, guarded by arrived. In the
                    // background the arrival voice plays and the light view returns; then the map
                    // is unlocked, vehicle moving starts for park checks, the car marker moves to
                    // the matched point, and the route is re-fitted 500 ms later.
                    @Override
                    public void onArrived(NavArrivedEventBackInfo info, boolean isBackground) {
                        NaviOmegaReport.reportNavArrived(info, orderId, getTripType());

                        LatLng pt = null;
                        if (info != null) {
                            pt = info.getMatchedPoint();
                        }
                        if (arrived) {
                            return;
                        }
                        arrived = true;
                        if (isBackground) {
                            playArriveDestinationTts(info);
                            changeToLightView();
                        }
                        orderView.setMapLocked(false);
                        startVehicleMove();
                        updateVehicleMarker(true, pt);

                        // Clear the route shortly after arrival
                        if (getHandler(BaseOrderBusinessPresenter.this) != null) {
                            getHandler(BaseOrderBusinessPresenter.this).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    clearRoute();
                                }
                            }, 500L);
                        }
                    }

                    @Override
                    public void onExit() {
                        exitTrip();
                    }

                    @Override
                    public void onRecalculate() {
                        startCalculateRoute();
                    }

                });
                // Report button: sets source "5", opens the report screen with providers for
                // navigation info and logs, then dismisses the popup and clears the entry flag.
                navigationPresenter.setNavReportClickCallback(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TrafficCauseInfo trafficCauseInfo = navigationPresenter.getTrafficCauseInfo();
                        MapRouterLog.logInfo("BaseOrderBusinessPresenter ", "onNavReportClickCallback trafficCauseInfo=" + trafficCauseInfo);
                        ReportEntryManager.getInstance().setSource("5");
                        ReportEntry.ExtraInfoProvider extras = new ReportEntry.ExtraInfoProvider() {
                            @Override
                            public String getNavigationInfo() {
                                DiDiNavigationContract.Presenter presenter = navigationPresenter;
                                return presenter == null ? "" : presenter.getNavigationInfo();
                            }

                            @Override
                            public String getUgcLogs() {
                                return UgcLogUploadManager.getInstance().getLogList();
                            }
                        };
                        DriverReportFunctions.openReport(getReportContext(BaseOrderBusinessPresenter.this), false, navigationPresenter.getRouteInfo(),
                                navigationPresenter.getNavMapType(), trafficCauseInfo, BizParams.getInstance().getReportSource(), extras);
                        if (ReportEntryManager.getInstance().isPopupShowing()) {
                            ReportEntryManager.getInstance().dismissPopup();
                        }
                        if (ReportEntryManager.getInstance().getEntryFlag()) {
                            ReportEntryManager.getInstance().setEntryFlag(false);
                        }
                    }
                });
                navigationPresenter.setNavQuickSettingClickCallback(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The quick-setting origin id depends on the concrete page type: 1 for
                        // PickUpScene, 3 for TripScene, and -1 for anything else.
                        int preMapId = -1;
                        if (getMapPresenter(BaseOrderBusinessPresenter.this) instanceof PickUpScene) {
                            preMapId = 1;
                        } else if (getMapPresenter(BaseOrderBusinessPresenter.this) instanceof TripScene) {
                            preMapId = 3;
                        }

                        DriverSettingFunctions.openQuickSetting(getQuickSettingContext(BaseOrderBusinessPresenter.this), navigationPresenter.getNavMapType(),
                                getOrderId(), orderId, true, "nav_kuaijie", preMapId, BizParams.getInstance().getReportSource());
                        if (ReportEntryManager.getInstance().isPopupShowing()) {
                            ReportEntryManager.getInstance().dismissPopup();
                        }
                        if (ReportEntryManager.getInstance().getEntryFlag()) {
                            ReportEntryManager.getInstance().setEntryFlag(false);
                        }
                    }
                });
                // Lets the navigation read night mode and voice from the settings; it never
                // reports itself hidden.
                navigationPresenter.setQuickSettingProvider(new DiDiNavigationContract.Presenter.QuickSettingProvider() {
                    @Override
                    public boolean isNightMode() {
                        return MapSettingManager.getInstance(getNightModeContext(BaseOrderBusinessPresenter.this)).isNightMode();
                    }

                    @Override
                    public boolean isVoiceOn() {
                        return MapSettingManager.getInstance(getVoiceContext(BaseOrderBusinessPresenter.this)).isVoiceOn();
                    }

                    @Override
                    public boolean isHidden() {
                        return false;
                    }

                    @Override
                    public void dismissQuickSetting() {
                        MapQuickSettingWindowActivity.finishSettingWindow();
                    }
                });
                // Exposes the report entry's state to the navigation; clearAndRelease clears the
                // flag before releasing.
                navigationPresenter.setReportEntryProvider(new DiDiNavigationContract.Presenter.ReportEntryProvider() {
                    @Override
                    public boolean isShowing() {
                        return ReportEntryManager.getInstance().isEntryShowing();
                    }

                    @Override
                    public boolean isEnabled() {
                        return ReportEntryManager.getInstance().isEntryEnabled();
                    }

                    @Override
                    public boolean isEventDialogShowing() {
                        return EventDetailDialog.sEventDetailDialogShow;
                    }

                    @Override
                    public boolean hasFlag() {
                        return ReportEntryManager.getInstance().getEntryFlag();
                    }

                    @Override
                    public void release() {
                        ReportEntryManager.getInstance().releaseEntry();

                    }

                    @Override
                    public boolean isRequester() {
                        return ReportEntryManager.getInstance().isEntryRequester();
                    }

                    @Override
                    public void clearAndRelease() {
                        clearFlag();
                        ReportEntryManager.getInstance().releaseEntry();
                    }

                    @Override
                    public void clearFlag() {
                        if (ReportEntryManager.getInstance().getEntryFlag()) {
                            ReportEntryManager.getInstance().setEntryFlag(false);
                        }
                    }
                });
                navigationPresenter.setMovingListener(new DiDiNavigationContract.Presenter.MovingListener() {
                    @Override
                    public void onMovingChanged(boolean isMoving) {
                        // When the car stops moving, auto zoom is no longer paused.
                        if (!isMoving) {
                            autoZoomPaused = false;
                        }
                    }
                });
                // Traffic level and remaining count are stored on the presenter.
                navigationPresenter.setRouteInfoListener(new DiDiNavigationContract.Presenter.RouteInfoListener() {
                    @Override
                    public void onRouteInfo(int traffic, int remain) {
                        setTrafficLevel(traffic);
                        updateCounters(remain, traffic);
                    }
                });
                navigationPresenter.setSpeedInfoListener(new DiDiNavigationContract.Presenter.SpeedInfoListener() {
                    @Override
                    public void onSpeedInfo(NavSpeedInfo navSpeedInfo) {
                        if (navSpeedInfo!=null){
                            updateSpeedInfo(navSpeedInfo);
                        }
                    }
                });
                navigationPresenter.setMapUpdateListener(new DiDiNavigationContract.Presenter.MapUpdateListener() {
                    @Override
                    public void onMapUpdate() {
                        MapUpdateTracker.track(orderId, getOrderType(BaseOrderBusinessPresenter.this),  MapSettingManager.getInstance(getMapUpdateContext(BaseOrderBusinessPresenter.this)).getSettingSnapshot());
                    }
                });
                // With no view the card height reported is 0.
                navigationPresenter.setViewHeightProvider(new DiDiNavigationContract.Presenter.ViewHeightProvider() {
                    @Override
                    public int getCardHeight() {
                        if (null != orderView) {
                            return orderView.getContentHeight();
                        }
                        return 0;
                    }
                });
                navigationPresenter.setNavScene(0);

                navigationPresenter.setOrderId(orderId);
                navigationPresenter.setOrderStage(getOrderType(BaseOrderBusinessPresenter.this));

                // getDefaultBottomMargin is 0 here; it is the stage code a subclass returns.
                navigationPresenter.setDefaultBottomMargin(getDefaultBottomMargin());

                // The navigation learns from the page's subtype whether it is a trip and whether
                // it is a carpool.
                navigationPresenter.updateTripRouter(page instanceof TripScene);
                navigationPresenter.updateCarpoolTrip(page instanceof CarPoolScene);

                navigationPresenter.setMapMode(didiMap.getMapMode());
                navigationPresenter.setOffRouteListener(new DiDiNavigationContract.Presenter.OffRouteListener() {
                    @Override
                    public void onOffRouteFail(String code) {
                        // Failures are reported as 0 and successes as 1.
                        if (getNavUtils(BaseOrderBusinessPresenter.this) != null) {
                            getNavUtils(BaseOrderBusinessPresenter.this).reportOffRouteResult(0);
                        }
                    }

                    // A reroute replaces the stored route and points but not routeId or hasRoute,
                    // then calls onPresenterStart and reports success.
                    @Override
                    public void onOffRouteSuccess(RouteDetails route, String result) {
                        if (null == route) {
                            return;
                        }

                        routeDetails = route;
                        routePoints = route.getRoutePoints();
                        MapRouterLog.logInfo("BaseOrderBusinessPresenter ", "onOffRouteSuccess, route:" + route.getRouteId() + ", text:" + result);
                        onPresenterStart();
                        dispatchResult(BaseOrderBusinessPresenter.this, route.getExtraInfo());
                        if (getNavUtils(BaseOrderBusinessPresenter.this) != null) {
                            getNavUtils(BaseOrderBusinessPresenter.this).reportOffRouteResult(1);
                        }


                    }
                });
                navigationPresenter.setNavigationInfoListener(new DiDiNavigationContract.Presenter.NavigationInfoListener() {
                    @Override
                    public void onPassChanged(boolean pass) {
                        if (getNavUtils(BaseOrderBusinessPresenter.this) != null) {
                            // The report is inverted: a passed point is sent as 0 and a missed one
                            // as 1.
                            getNavUtils(BaseOrderBusinessPresenter.this).reportPassState(!pass ? 1 : 0);
                        }
                    }

                    @Override
                    public void onVoiceChanged(boolean isVoiceOpen, int curVoice) {
                        if (getNavUtils(BaseOrderBusinessPresenter.this) != null) {
                            // Sent as "1_" or "0_" followed by the voice level, so voice on at
                            // level 3 gives "1_3".
                            getNavUtils(BaseOrderBusinessPresenter.this).reportVoiceState((isVoiceOpen ? "1_" : "0_")+ curVoice);
                        }
                    }
                });
                navigationPresenter.setRoutePointsProvider(new DiDiNavigationContract.Presenter.RoutePointsProvider() {
                    @Override
                    public List<RoutePoint> getRoutePoints() {
                        return BaseOrderBusinessPresenter.this.getRoutePoints();
                    }
                });

                navigationPresenter.setNavigationClickListener(new DiDiNavigationContract.NavigationView.ClickListener() {
                    @Override
                    public void onResumeClick() {
                        onPresenterResume();
                    }

                    @Override
                    public void onProgressClick(int result) {
                        onRouteProgress(result);
                    }

                    @Override
                    public void onRouteClick(int result) {
                        onRouteChanged(result);
                    }
                });

                // Popup callbacks: hiding one fires the auto-zoom loop at once, showing one pauses
                // the loop and, while the driver has not moved the map, centres the camera on the
                // car.
                DriverReportFunctions.bindMapListeners(orderView.getMapView(), markerPresenter, getBubbleReportContext(BaseOrderBusinessPresenter.this), didiMap,
                        navigationPresenter, 1, 3,
                        new DriverReportFunctions.PopupHeightCallback() {

                            @Override
                            public void hide() {
                                resetDelayedMessage(0L);
                            }

                            @Override
                            public void onPopupShown(LatLng carPosition, int animateTime) {
                                // setSkipDelayedNav pauses the auto-zoom loop whatever value it
                                // gets.
                                setSkipDelayedNav(!isMapMoved());
                                //地图没有被移动的情况下同步地图中心点
                                if (!isMapMoved() && null != didiMap) {
                                    CameraUpdate update = CameraUpdateFactory.newLatLng(carPosition);
                                    didiMap.moveCamera(update);
                                }
                            }

                            @Override
                            public void onHeightChanged(LatLng carPosition, int animateTime) {

                            }
                        }, 4, true, orderId);
                navigationPresenter.setBubbleListener(new DiDiNavigationContract.Presenter.BubbleListener() {
                    @Override
                    public void onBubbleEvent(MapTrafficIcon bubbleInfo) {
                        // Bubbles are handled only while navigation is active, and a raised report
                        // entry flag is cleared first.
                        if (navigationPresenter.isNavigationActive()) {
                            if (ReportEntryManager.getInstance().getEntryFlag()) {
                                ReportEntryManager.getInstance().setEntryFlag(false);
                            }
                            DriverReportFunctions.handleTrafficIconData(bubbleInfo, orderView.getMapView(), markerPresenter, getEventReportContext(BaseOrderBusinessPresenter.this),
                                    navigationPresenter, new DriverReportFunctions.PopupHeightCallback() {
                                        @Override
                                        public void hide() {
                                            onBubbleHidden();
                                        }

                                        @Override
                                        public void onPopupShown(LatLng carPosition, int animateTime) {
                                            setSkipDelayedNav(!isMapMoved());
                                            //地图没有被移动的情况下同步地图中心点
                                            if (!isMapMoved() && null != didiMap) {
                                                CameraUpdate update = CameraUpdateFactory.newLatLng(carPosition);
                                                didiMap.moveCamera(update);
                                            }
                                        }

                                        @Override
                                        public void onHeightChanged(LatLng carPosition, int animateTime) {
                                        }
                                    }, 0, 1, 3, 4, true, orderId, true);
                        }
                    }

                    @Override
                    public void onBubbleClick(MapTrafficIcon bubbleInfo, boolean isTypeListChange) {
                        if (navigationPresenter.isNavigationActive()) {
                            navigationPresenter.isNavigationActive();
                            DriverReportFunctions.handleTrafficIconData(bubbleInfo, orderView.getMapView(), markerPresenter, getBigViewContext(BaseOrderBusinessPresenter.this),
                                    navigationPresenter, null, isTypeListChange ? 1 : 2, 1, 3, 3, true, orderId, false);
                        }
                    }

                    @Override
                    public void onNotifyTrafficDialogEvent(ClickBlockBubbleParam clickBlockBubbleParam) {
                    }

                    @Override
                    public void onBigViewStatusChanged(boolean isBigView) {
                        // Only entering the big view re-lays the map; leaving it does nothing
                        // here.
                        if (isBigView) {
                            BigViewHelper.onBigViewChanged(getOrderState(BaseOrderBusinessPresenter.this), didiMap, ScreenHelper.getMapPadding(getBigViewStatusContext(BaseOrderBusinessPresenter.this)), "Order-onBigViewStatusChanged", fullScreen, true);
                        }
                    }
                });
                navigationPresenter.setServerErrorListener(new DiDiNavigationContract.Presenter.ServerErrorListener() {
                    @Override
                    public void onServerError(String errno) {
                        // Code "999" takes the same backup path as a failed route request.
                        if ("999".equals(errno)){
                            MapRouterLog.logInfo("BaseOrderBusinessPresenter ", "hitNaviBackupAplus for onServerError");
                            hitNaviBackupAPlus();
                        }
                    }
                });
                navigationPresenter.setIsAllowTrafficCause(true);
                // The navigation starts with the page's current map visibility.
                navigationPresenter.setMainViewVisible(getMainViewVisible(BaseOrderBusinessPresenter.this));
                Context settingContext = getSettingContext(BaseOrderBusinessPresenter.this);
                DriverSettingFunctions.applyNavSettings(settingContext, navigationPresenter, didiMap, false, isMoveBlocked());
                NavigationInspector.attach(navigationPresenter);

                // Installed only now, since setStatusCallback does nothing without a navigation
                // presenter.
                setStatusCallback(BaseOrderBusinessPresenter.this, createStatusCallback());

                // The light view comes first, then the route is requested, so a result finds the
                // navigation attached to the light card.
                changeToLightView();
                NavAnalytics.bindOrder(orderId);
                startCalculateRoute();
                // Starts the page's animator only if one was set and it is not already running.
                if (getStartAnimator(BaseOrderBusinessPresenter.this) != null && !getStartAnimator(BaseOrderBusinessPresenter.this).isRunning()) {
                    getStartAnimator(BaseOrderBusinessPresenter.this).start();
                }
                // Fence events queued before the map are replayed now through
                // handleXiaoShenCheEvent.
                for (FenceEvent event : getStopCache(BaseOrderBusinessPresenter.this).values()) {
                    applyStopLine(BaseOrderBusinessPresenter.this, event);
                }
            }
        });

        // Runs before the map is ready; onDestroy unregisters.
        EventBus.getDefault().register(this);

        NavAnalytics.init(context);

        // The stage code from getDefaultBottomMargin, 1 pick-up and 3 send-off as setFullNav
        // treats them, decides whether a trip tracker is created; the base value 0 creates none.
        int bizType = getDefaultBottomMargin();
        if (bizType != 0) {
            tripLog = TripTracker.create(context,
                    orderId, bizType, System.currentTimeMillis(),
                    page != null ? page.getStartPoint() : null,
                    page != null ? page.getEndPoint() : null);
        }
    }


    // ---- members from BaseOrderBusinessPresenter.5.java ----
    public int calcType;
    public int sceneType;
    public int sourceType;

    /**
     * 到达目的地时播放默认tts，可重写此方法自定义播放内容。
     */
    public void playArriveDestinationTts(NavArrivedEventBackInfo arrivedEventBackInfo) {
        // onArrived calls this only for an arrival that happened in the background.
        MapRouterLog.info("BaseOrderBusinessPresenter ", "on arrive play default tts");
        VoiceMessage voiceMessage = new VoiceMessage(context.getResources().getString(R.string.nav_arrive_destination_tts));
        playVoiceMessage(voiceMessage);
    }

    /**
     * Back to the light card with the car marker hidden.
     */
    public void exitTrip() {
        changeToLightView();
        updateVehicleMarker(false, null);
    }
    /**
     * -1 until applyStatus stores the first status.
     */
    public int lastStatus = -1;

    /**
     * With the toggle on, the violation region is cleared, lit lines are reported and only then is
     * vehicle moving stopped, because flushPendingOrderIds reports nothing once moving has
     * stopped.
     */
    public final void stopVehicleMove() {
        if (com.didi.nav.sdk.driver.utils.NavToggles.isVehicleMoveEnabled()) {
            if (map != null) {
                map.setVioParkingRegionData(null, 0);
            }
            flushPendingOrderIds();
            VehicleMove.getInstance().stop();
        }
    }

    /**
     * Only a pick-up page with live-view info stores its ids and picture urls; every other case
     * clears the six preferences and the gallery cache.
     */
    public final void saveLiveViewData(LiveViewInfo liveViewInfo) {
        MapRouterLog.info("BaseOrderBusinessPresenter ", "saveLiveViewData： info = "
                + liveViewInfo + "，" + " iContract is IPIckupContract" + (contract instanceof PickUpScene));
        if (liveViewInfo != null && contract instanceof PickUpScene) {
            LiveViewInfo.PicInfo dayInfo = liveViewInfo.getDayInfo();
            LiveViewInfo.PicInfo nightInfo = liveViewInfo.getNightInfo();
            NaviPreferences.getInstance(context).setPicPoiId(liveViewInfo.getPoiId());
            NaviPreferences.getInstance(context).setLiveViewId(liveViewInfo.getLiveViewId());

            if (dayInfo != null) {
                NaviPreferences.getInstance(context).setMarkerDayUrl(dayInfo.thumbPicUrl);
                // LinkedHashSet keeps the url order and drops duplicates.
                NaviPreferences.getInstance(context).setPhotosUrlDay(new LinkedHashSet<>(dayInfo.picUrls));
            }

            if (nightInfo != null) {
                NaviPreferences.getInstance(context).setMarkerNightUrl(nightInfo.thumbPicUrl);
                NaviPreferences.getInstance(context).setPhotosUrlNight(new LinkedHashSet<>(nightInfo.picUrls));
            }
        } else {
            NaviPreferences.getInstance(context).setMarkerDayUrl("");
            NaviPreferences.getInstance(context).setMarkerNightUrl("");
            NaviPreferences.getInstance(context).setPhotosUrlDay(null);
            NaviPreferences.getInstance(context).setPhotosUrlNight(null);
            NaviPreferences.getInstance(context).setLiveViewId("");
            NaviPreferences.getInstance(context).setPicPoiId("");
            LiveViewGalleryActivity.clearCache();
        }
    }

    /**
     * 发送车辆轨迹
     */
    public final void flushPendingOrderIds() {
        // Reports each lit park line as a track event at the last map position, 0, 0 without one,
        // then empties the list; while vehicle moving is off nothing is reported and the list is
        // kept.
        if (!VehicleMove.getInstance().isStart()) {
            return;
        }
        MapLocation lastLocation = this.lastLocation;
        LatLng gcjLatLng = lastLocation != null ? lastLocation.getLatLng() : null;
        double lng = gcjLatLng != null ? gcjLatLng.longitude : 0f;
        double lat = gcjLatLng != null ? gcjLatLng.latitude : 0f;
        if (!CollectionUtils.isEmpty(activeLineIds)) {
            // The loop variable holds a park line id; this.orderId is the order.
            for (int orderId : activeLineIds) {
                NavAnalytics.trackVehicleMove(2, System.currentTimeMillis(), NavConfig.getInstance().getDriverId(), orderId, 2, lng, lat, this.orderId);
            }
        }
        activeLineIds.clear();
    }

    public final int dpToPx(int dp) {
        // Adds 4 dp in pixels to the value as given; on a screen where 4 dp is 12 px, 10 returns
        // 22.
        int padding = dp + Dip2pxUtile.dpToPxFloat(context, 4.0F);
        return padding;
    }

    /**
     * Replaces any earlier listener with a one-shot one that waits for the first usable location,
     * moves the camera there once and then unregisters itself.
     */
    public final void registerCalculateRouteLocation(){
        if (locationListener != null) {
            DIDILocationManager.getInstance(context).removeLocationUpdates(locationListener);
        }
        locationListener = null;
        // Re-arming followVehicle and a new cachedData mark the listener as waiting.
        followVehicle = true;
        cachedData = new Object();
        locationListener = new DIDILocationListener() {
            @Override
            public void onLocationChanged(DIDILocation location) {
                // Any callback, location or error, marks the map visible, which stops the timeout
                // report.
                setMapVisible(BaseOrderBusinessPresenter.this, true);
                // A null cachedData means an earlier location already finished the job or the page
                // was destroyed.
                if(!autoZoomSuspended && getCachedData(BaseOrderBusinessPresenter.this) != null){
                    MapRouterLog.info("BaseOrderBusinessPresenter ", "calculateRouteRegisterLocation onLocationChanged didiLocation:" + location);
                    synchronized (getCachedData(BaseOrderBusinessPresenter.this)){
                        if(location != null){
                            MapRouterLog.info("BaseOrderBusinessPresenter ", "calculateRouteRegisterLocation onLocationChanged isEffective:" + location.isEffective());
                            // Only an effective location while still following moves the camera;
                            // others keep the listener waiting.
                            if(location.isEffective() && isFollowVehicle(BaseOrderBusinessPresenter.this)){
                                setFollowVehicle(BaseOrderBusinessPresenter.this, false);
                                LatLng carLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                                moveCameraTo(BaseOrderBusinessPresenter.this, carLatLng);
                                NavAnalytics.trackLocationReady(orderId, getOrderType(BaseOrderBusinessPresenter.this));
                                DIDILocationManager.getInstance(getContext(BaseOrderBusinessPresenter.this))
                                        .removeLocationUpdates(this);
                                // Clearing both fields turns any callback already queued into a
                                // no-op.
                                setLocationListener(BaseOrderBusinessPresenter.this, null);
                                setCachedData(BaseOrderBusinessPresenter.this, null);
                                MapRouterLog.info("BaseOrderBusinessPresenter ", "calculateRouteRegisterLocation onLocationChanged begin calculate again");
                            }
                        }
                    }
                }
            }

            @Override
            public void onLocationError(int errNo, ErrInfo errInfo) {
                setMapVisible(BaseOrderBusinessPresenter.this, true);
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {

            }
        };

        DIDILocationManager manager = DIDILocationManager.getInstance(context);
        if(manager != null){
            DIDILocationUpdateOption option = manager.newUpdateOption();
            // Module key and high-frequency interval tag and speed up this registration.
            option.setModuleKey("mapRouter.sdk.calculate");
            option.setInterval(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);
            // Removing first keeps the same listener from being registered twice.
            manager.removeLocationUpdates(locationListener);
            manager.requestLocationUpdates(locationListener, option);
            NavAnalytics.trackLocationRegister(orderId, calcType);
            MapRouterLog.info("BaseOrderBusinessPresenter ", "calculateRouteRegisterLocation open location register");

            if(com.didi.nav.sdk.driver.utils.NavToggles.isLocationTimeoutReportEnabled()){
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownTimer = null;
                // 60s内未收到定位回调时上报埋点
                countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        // The timeout is reported only if no location callback arrived within 60
                        // s, since any callback sets mapVisible.
                        if (!isMapVisible(BaseOrderBusinessPresenter.this)) {
                            NavAnalytics.trackLocationTimeout(orderId);
                        }
                        cancel();
                    }

                };
                countDownTimer.start();
            }
        }
    }

    public int rightPadding, leftPadding, topPadding, bottomPadding;

    /**
     * 设置最佳视野参数
     */
    public final void setBestViewParams(int contentHeight) {
        // The map area is the screen height minus the card height; a 2340 px screen with a 600 px
        // card leaves 1740 px.
        this.contentHeight = contentHeight;
        int viewWidth = Dip2pxUtile.getScreenWidth(context);
        int viewHeight = Dip2pxUtile.getScreenHeight(context) - contentHeight;
        MapRouterLog.info("BaseOrderBusinessPresenter ", "setBestViewParams, w:" + viewWidth + ", h:" + viewHeight);

        // Sides get 10 dp; the top is card height plus status bar minus 7 dp; the bottom is 45 dp.
        int padding = Dip2pxUtile.dpToPxFloat(context, 10.0F);
        int size = context.getResources().getDimensionPixelSize(R.dimen.nav_btn_src_width);
        int mapBgSize = context.getResources().getDimensionPixelSize(R.dimen.nav_speed_bg_blue_width);

        // 设置四个方向的padding
        leftPadding = rightPadding = padding;
        topPadding = context.getResources().getDimensionPixelSize(com.didi.nav.sdk.common.R.dimen.nav_normal_card_height)
                + StatusBarUtils.getStatusBarHeight(context) - Dip2pxUtile.dpToPxFloat(context, 7.0F);
        bottomPadding = Dip2pxUtile.dpToPxFloat(context, 45.0F);

        // Three rectangles, left top below the card, left bottom and right bottom, sized from the
        // button and speed-bubble dimensions.
        viewBounds = new ArrayList<>();
        // 仅在控件可能出现的地方设置viewBounds
        viewBounds.add(new DidiMap.ViewBounds(new Rect(0, topPadding, rightPadding + mapBgSize, topPadding + rightPadding + mapBgSize + size), DidiMap.ViewBounds.P_LEFT_TOP));
        viewBounds.add(new DidiMap.ViewBounds(new Rect(0, viewHeight - padding - size, padding + size, viewHeight), DidiMap.ViewBounds.P_LEFT_BOTTOM));
        viewBounds.add(new DidiMap.ViewBounds(new Rect(viewWidth - padding - size, viewHeight - padding - size, viewWidth, viewHeight), DidiMap.ViewBounds.P_RIGHT_BOTTOM));
        if (navigationPresenter != null) {
            // Without a navigation presenter the values are only stored.
            navigationPresenter.updateBestViewBounds(viewBounds, leftPadding, topPadding, rightPadding, this.contentHeight, bottomPadding);
        }
    }


    // ---- members from BaseOrderBusinessPresenter.6.java ----
  public RouteDetails currentRoute;
  /**
   * When set, entering full guidance requests a new route first.
   */
  public boolean isArrivalDestination = false;
  public boolean routeRequested = false;

  /**
   * -1 means no error; full guidance without a route falls back to the light view on 4 and
   * otherwise shows this code, or 2 when it is -1.
   */
  public int routeErrorCode = -1;

  public int routeType;
  /**
   * Each handler is reset when a trip or hybrid page enters full guidance.
   */
  public final Map<Long, OrderHandler> handlers = new HashMap<>();

  /**
   * 3 for a high-frequency vehicle-move check, 1 otherwise.
   */
  public int requestFrequencyType;

  /**
   * Illegal-parking checks stop once this reaches the remotely configured pick-up tip count.
   */
  public int illegalParkShiningTimes;

  /**
   * Runs in two phases: the checks, map settings, lifecycle observer and vehicle-move stop below
   * take effect at once, while attaching the full-guidance views happens in the animation
   * callback; without a view that second phase never runs.
   */
  @Override
  public void changeToFullNav(boolean voiceOn) {
    MapRouterLog.info("BaseOrderBusinessPresenter ", "changeToFullNav");
    if (navigationPresenter == null) {
      return;
    }

    if (ReportEntryManager.getInstance().getEntryFlag()) {
      ReportEntryManager.getInstance().setEntryFlag(false);
    }
    NavAnalytics.trackChangeToFullNav(voiceOn, orderId, getDefaultBottomMargin());
    // An arrived page plans a fresh route before going full.
    if (isArrivalDestination) {
      MapRouterLog.info("BaseOrderBusinessPresenter ", "changeToFullNav isArrivalDestination ");
      startCalculateRoute();
    }


    // Without a route, error code 4 returns to the light view; otherwise the voice rule is applied
    // and an error shown, and full guidance still proceeds.
    if (currentRoute == null) {

      if (routeErrorCode == 4) {
        changeToLightView();
        return;
      }
      int voicePlayMode = MapSettingManager.getInstance(context)
          .getVoicePlayMode();
      boolean isResend;

      // mode 2 leaves the play mode untouched, mode 1 is played as mode 2
      if (2 == voicePlayMode) {
        isResend = false;
      } else {
        isResend = true;
        if (voicePlayMode == 1) {
          navigationPresenter.setNGVoicePlayMode(2);
        } else {
          navigationPresenter.setNGVoicePlayMode(voicePlayMode);
        }
      }

      navigationPresenter.setResendEnabled(isResend);
      MapRouterLog.info("BaseOrderBusinessPresenter ", "changeToFullNav currentRoute is null the errorCode:" + routeErrorCode);
      if (routeErrorCode != -1) {
        navigationPresenter.showRouteError(routeErrorCode);
      } else {
        navigationPresenter.showRouteError(2);
      }
    }

    if(orderView!=null){
      // The callback re-checks navigationPresenter because the page may be torn down during the
      // animation.
      orderView.startAnimation(new NavAnimationHelper.AnimationEndCallback() {
        @Override
        public void onAnimationEnd() {
          if(navigationPresenter!=null){
            setPendingRequest(BaseOrderBusinessPresenter.this, true);
            navigationPresenter.setTopView(orderView.getTopView());
            refreshOrderStatus(BaseOrderBusinessPresenter.this);
            navigationPresenter.setNavViews(orderView.getNavView(), orderView.getBottomView());
            orderView.setNaviView(BaseOrderContract.NaviView.FULL);
            // Full navigation is on: the guidance panel takes the route and the driver's fixes.
            isNavigating = true;
            // false picks the 3D view from the map-mode setting rather than the immediate 2D
            // north-up one.
            setFullNav(false);
            navigationPresenter.attachView(orderView.getMapContainer(), orderView.getNavigationContract());


            // Same voice rule as above, applied again once the views are attached.
            int voicePlayMode = MapSettingManager.getInstance(getVoiceContext(BaseOrderBusinessPresenter.this)).getVoicePlayMode();
            boolean isResend;
            if (2 == voicePlayMode) {
              isResend = false;
            } else {
              if (voicePlayMode == 1) {
                navigationPresenter.setNGVoicePlayMode(2);
              } else {
                navigationPresenter.setNGVoicePlayMode(voicePlayMode);
              }
              isResend = true;
            }

            navigationPresenter.setResendEnabled(isResend);

            navigationPresenter.setMapPadding(contentHeight, bottomPadding, leftPadding, rightPadding);
            updateProgress(BaseOrderBusinessPresenter.this, bottomPadding);

            // The panel shows only when voice was requested and auto route is enabled.
            setPanelVisible(BaseOrderBusinessPresenter.this, voiceOn && isAutoRouteEnabled());
            com.didi.nav.sdk.driver.utils.NavSettingHelper.syncSettings(getNavContext(BaseOrderBusinessPresenter.this), navigationPresenter, false, DriverInfoProvider.getInstance().getUid());
            FullNavEvent fullNavEvent = new FullNavEvent(true);
            // Bus listeners learn that full guidance is on.
            EventBus.getDefault().post(fullNavEvent);
            NavStateHelper.updateNavView(orderView.getNavView());
          }
        }
      });
    }
    // Map tweaks for full guidance: traffic from the settings, overview off, map mode 3.
    setLightNavVisible(false);
    if (didiMap != null) {
      didiMap.setTrafficEnabled(MapSettingManager.getInstance(context)
          .isTrafficEnabled());
      didiMap.setOverviewMode(false);
      didiMap.setMapMode(3);
    }

    if (lifecycleObserver != null) {
      // From now on, going to the background is reported to the engine.
      ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
    }

    com.didi.nav.sdk.driver.utils.MapSceneHelper.applyScene(context, didiMap, NavStateHelper.getSceneParam(context), "Order-ChangeToFull", fullScreen, true);


    // With violation parking enabled, park checks stop in full guidance; lit lines are reported
    // before moving stops, because the flush needs moving running.
    if (com.didi.nav.sdk.driver.utils.DriverApollo.isVioParkingEnable()) {
      if (didiMap != null) {
        didiMap.setVioParkingRegionData(null, 0);
      }
      flushPendingOrderIds();

      VehicleMove.getInstance().stop();

    }
    if (contract instanceof TripScene || contract instanceof HybridContract){
      for (OrderHandler allHandler : handlers.values()) {
        allHandler.reset();
      }
    }
  }

  /**
   * The dependencies view is handed over only when the main view is attached and has one.
   */
  public final void refreshDependenciesView() {
    if (navigationPresenter == null) {
      return;
    }
    if (orderView != null
        && orderView.getMainView() != null
        && orderView.getMainView().isAttached()) {
      ViewGroup dependenciesViewV2 = orderView.getMainView().getDependenciesView();

      if (dependenciesViewV2 != null) {
        navigationPresenter.setDependenciesView(dependenciesViewV2);
      }

    }

  }

  /**
   * The gate comes first: only hybrid pages or the remote illegal-park switch pass, then only with
   * a context, an unstopped page, vehicle moving running and the shining count below its limit.
   * The request carries client params and an order body with start, current position, route and
   * recent track under a new search id.
   */
  @Override
  public void onVehicleMove(int status, List<Location> loc_point, boolean isHighFrequency) {
    if (contract instanceof HybridContract || com.didi.nav.sdk.driver.utils.DriverApollo.isIllegalParkForAndroidEnable()) {
      if (context == null || stopped || !VehicleMove.getInstance().isStart()
          || illegalParkShiningTimes >= com.didi.nav.sdk.driver.utils.DriverApollo.getIllegalParkPickUpTipTimes()) {
        MapRouterLog.info("BaseOrderBusinessPresenter ", "Callback_VehicleMove: isStopped = "
            + stopped + ", context = " + context + ", VehicleMove.getInstance().isStart()"
            + " = " + VehicleMove.getInstance().isStart() + ", mIllegalParkShiningTimes = "
            + illegalParkShiningTimes
            + ", DriverApollo.getIllegalParkPickUpTipTimes() = " + com.didi.nav.sdk.driver.utils.DriverApollo.getIllegalParkPickUpTipTimes());
        return;
      }
    } else {
      MapRouterLog.info("BaseOrderBusinessPresenter ", "Callback_VehicleMove: DriverApollo.isIllegalParkForAndroidEnable() = " + com.didi.nav.sdk.driver.utils.DriverApollo.isIllegalParkForAndroidEnable());
      return;
    }

    requestFrequencyType = isHighFrequency ? 3 : 1;

    Map<String, Object> params = new HashMap<>();
    params.put("product_id", "260");
    params.put("acc_key", "YOUR_ACC_KEY");
    params.put("app_version", DeviceInfo.getAppVersion());
    params.put("platform", "2");
    if (context.getApplicationInfo() != null) {
      params.put("app_id", DeviceInfo.getAppId(context));
    }
    params.put("map_type", "dmap");
    // Coordinates are sent as gcj02 unless the last known location reports coordinate type 0,
    // which is sent as wgs84.
    String coordinate_type = "gcj02";

    DIDILocation location = DIDILocationManager
        .getInstance(context).getLastKnownLocation();
    if (location != null) {
      if (location.getCoordinateType() == 0) {
        coordinate_type = "wgs84";
      }
    }
    params.put("coordinate_type", coordinate_type);
    params.put("requester_type", "2");
    params.put("token", DrivingParams.getInstance()
        .getParams().getToken());
    params.put("lang", "zh-CN");
    params.put("uid", DriverInfoProvider.getInstance().getUid());
    params.put("api_version", "1.0.1");
    params.put("user_id", DriverInfoProvider.getInstance().getUid());
    params.put("caller_id", "map_default");

    Map<String, Object> bodys = new HashMap<>();
    bodys.put("order_id", orderId);
    bodys.put("order_status", 2);

    // The body's start is the page's route start and its end the driver's last known location;
    // each pair is left out when absent, and the 0 values serve only the log.
    LatLng startPoint = null;
    if (contract != null) {
      startPoint = toLatLng(contract.getStartPoint());
    }
    LatLng currentPoint = getCurrentLocation();

    double start_lng = 0, start_lat = 0, end_lng = 0, end_lat = 0;
    if (startPoint != null) {
      bodys.put("start_lng", startPoint.longitude);
      bodys.put("start_lat", startPoint.latitude);
      start_lng = startPoint.longitude;
      start_lat = startPoint.latitude;
    }
    if (currentPoint != null) {
      bodys.put("end_lng", currentPoint.longitude);
      bodys.put("end_lat", currentPoint.latitude);
      end_lng = currentPoint.longitude;
      end_lat = currentPoint.latitude;
    }

    String naviLine = "";
    // Route points become "lng,lat" pairs joined by ";" with no trailing separator, capped by the
    // remote maximum; three points and a cap of 2 give "lng0,lat0;lng1,lat1".
    if (!CollectionUtils.isEmpty(routePoints)) {
      StringBuilder builder = new StringBuilder();
      int minSize = Math
          .min(routePoints.size(), com.didi.nav.sdk.driver.utils.DriverApollo.getNaviLineMaxPoints());
      for (int i = 0; i < minSize; i++) {
        if (i != minSize - 1) {
          builder.append(routePoints.get(i).longitude).append(",")
              .append(routePoints.get(i).latitude).append(";");
        } else {
          builder.append(routePoints.get(i).longitude).append(",")
              .append(routePoints.get(i).latitude);
        }
      }
      naviLine = builder.toString();
    }
    bodys.put("navi_line", naviLine);

    String locPoint = "";
    // Every recent track point is sent in the same format; an empty track sends an empty string.
    if (!CollectionUtils.isEmpty(loc_point)) {
      StringBuilder builder = new StringBuilder();
      final int size = loc_point.size();
      int appendNum = size;
      for (int i = 0; i < appendNum; i++) {
        if (i != appendNum - 1) {
          builder.append(loc_point.get(i).getLongitude()).append(",")
              .append(loc_point.get(i).getLatitude()).append(";");
        } else {
          builder.append(loc_point.get(i).getLongitude()).append(",")
              .append(loc_point.get(i).getLatitude());
        }
      }
      locPoint = builder.toString();
    }
    bodys.put("loc_point", locPoint);
    bodys.put("car_status", status);
    String cityId = "" + DrivingParams.getInstance()
        .getParams().getCityId();
    bodys.put("urbo", cityId);
    // A new search id per request makes illegalStopCallback drop responses from earlier requests.
    searchId = String.valueOf(System.currentTimeMillis());
    bodys.put("search_id", searchId);

    MapRouterLog.info("BaseOrderBusinessPresenter ", "Callback_VehicleMove, params: "
        + "app_version = " + DeviceInfo.getAppVersion() + ", "
        + "app_id = " + DeviceInfo.getAppId(context) + ", "
        + "map_type = dmap, "
        + "coordinate_type = " + coordinate_type + ", "
        + "platform = 2, requester_type = 2, uid = " +
        DriverInfoProvider.getInstance().getUid());
    MapRouterLog.info("BaseOrderBusinessPresenter ", "Callback_VehicleMove, bodies: , "
        + "order_id = " + orderId + ", order_status = 2, "
        + "start_lng = " + start_lng + ", start_lat = " + start_lat + ", "
        + "end_lng = " + end_lng + ", end_lat = " + end_lat + ", "
        + "car_status = " + status + ", "
        + "urbo = " + DrivingParams.getInstance()
        .getParams().getCityId() + ", "
        + "search_id = " + searchId);

    IllegalParkRequester.getInstance(context).request(params, bodys, illegalStopCallback);
  }


    // ---- members from BaseOrderBusinessPresenter.7.java ----
    public String subtitle;
    /**
     * Cancelled and cleared in onDestroy.
     */
    public com.didi.nav.sdk.driver.utils.DriverTask driverTask;
    public int requestSource;
    public boolean hasRouteCache = false;
    public String lastRouteKey;


    /**
     * When it is 1, a route attempt without start or end shows the retry title.
     */
    public int routeFailCount = -1;
    /**
     * Fence overlays keyed by fence id; an event for an id first removes the overlay already
     * stored under it.
     */
    public final Map<Long, w9.XiaoShenCheFence> fenceOverlays = new HashMap<>();
    public boolean destroyed = false;
    /** 页面适配参数 */
    public int topMargin;
    public int bottomMargin;

    public int sendoffFullScreenTime;

    /**
     * Returns to the light card: stops an active report entry, resets edge style and settings,
     * re-attaches the navigation to the light delegate, re-fits the route, arms the auto-zoom
     * loop, applies the voice rule and removes the background observer.
     */
    public void changeToLightView() {
        MapRouterLog.logInfo("BaseOrderBusinessPresenter ", "changeToLightView");
        if (navigationPresenter == null) {
            MapRouterLog.logInfo("BaseOrderBusinessPresenter ", "changeToLightView navigationPresenter == null");
            return;
        }
        if (ReportEntryManager.getInstance().isEntryActive()) {
            ReportEntryManager.getInstance().setEntryFlag(false);
            ReportEntryManager.getInstance().stopEntry();
        }

        //重置贴边样式
        isOverviewMode = false;
        navigationPresenter.setEdgeStyle(false);
        //重置设置项
        DriverSettingFunctions.applyNavSettings(context, navigationPresenter);
        navigationPresenter.setRouteLength(orderView.getRouteLength());

        //导航页面
        refreshDependenciesView();
        navigationPresenter.attachView(orderView.getMapContainer(), orderView.getNaviDelegate());
        orderView.setNaviView(BaseOrderContract.NaviView.LIGHT);
        navigationPresenter.setViewMode(NavigationAdapter.ViewMode.LIGHT);
        //设置订单标题
        orderView.setSubtitle(subtitle);
        orderView.setRefreshEnabled(isRouteReady());
        clearRoute();
        EventBus.getDefault().post(new y8.MapSettingEvent(false));
        // The loop's first pass comes 8 s later.
        scheduleRouteTimeout();

        // 播报模式 1 按 2 处理，模式 2 不变
        boolean voiceModeChanged = false;
        int voiceMode = MapSettingManager.getInstance(context).getVoicePlayMode();
        if (2 != voiceMode) {
            if (voiceMode == 1) {
                navigationPresenter.setNGVoicePlayMode(2);
            } else {
                navigationPresenter.setNGVoicePlayMode(voiceMode);
            }
            voiceModeChanged = true;
        }
        navigationPresenter.setVoiceModeChanged(voiceModeChanged);



        if (lifecycleObserver != null) {
            // Going to the background is no longer reported on the light card.
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver);
        }

        if (map != null) {
            map.setLocationEnabled(true);
            map.setMapType(2);
        }

        n8.MapUtils.resetContainer(orderView.getMapContainer());
        if (navigationPresenter != null) {
            // For A and B pages each fence overlay follows whether navigation is showing.
            if (contract instanceof RouteContractA || contract instanceof RouteContractB) {
                for (w9.XiaoShenCheFence overlay : fenceOverlays.values()) {
                    overlay.showFence(navigationPresenter.isNavShowing());
                }
            }
        }
    }

    /**
     * true switches at once to 2D north-up with a full-screen time chosen by stage; false picks 3D
     * by the map-mode setting, 2 meaning north-up.
     */
    public final void setFullNav(boolean needChangeCameraAtOnce) {
        if (navigationPresenter == null) {
            MapRouterLog.logInfo("BaseOrderBusinessPresenter ", "setFullNav navigationPresenter == null");
            return;
        }
        if (needChangeCameraAtOnce) {
            // 送驾
            if (getDefaultBottomMargin() == 3) {
                // The send-off stage uses the configured send-off time as it is.
                int showFullScreenTimeIfInSendoff = DriverConfig.getSendoffFullScreenTime();
                MapRouterLog.logInfo("BaseOrderBusinessPresenter ", "setFullNav showFullScreenTimeAtOnceInSendoff: " + showFullScreenTimeIfInSendoff);
                navigationPresenter.setFullScreenTime(showFullScreenTimeIfInSendoff);
            }
            // 接驾
            else if (getDefaultBottomMargin() == 1) {
                // Pick-up stage: the configured time becomes 3000 ms when the special order types
                // are "-1" or list this order type, the driver distance is valid and the page is
                // not a D contract; "5,8" with order type 8 matches.
                int showFullScreenTimeIfInPickup = DriverConfig.getPickupFullScreenTime();
                int orderType = RouteParams.getInstance().getOrderType();
                String orderTypeStr = DriverConfig.getSpecialOrderTypes();
                String[] array = orderTypeStr.split(",");
                if (orderTypeStr.equals("-1") || Arrays.asList(array).contains(String.valueOf(orderType))) {
                    if (navigationPresenter.isDriverDistanceInfoValid() && !(contract instanceof RouteContractD)) {
                        showFullScreenTimeIfInPickup = 3000;
                    }
                }
                MapRouterLog.logInfo("BaseOrderBusinessPresenter ", "setFullNav showFullScreenTimeAtOnceInPickup: " + showFullScreenTimeIfInPickup);
                navigationPresenter.setFullScreenTime(showFullScreenTimeIfInPickup);
            }

            navigationPresenter.applyViewMode(NavigationAdapter.ViewMode.FULL_2D_NORTH);
        } else {
            if (MapSettingManager.getInstance(context).getMapMode() == 2) {//北向
                navigationPresenter.applyViewMode(NavigationAdapter.ViewMode.FULL_3D_NORTH);
            } else {//车头向上
                navigationPresenter.applyViewMode(NavigationAdapter.ViewMode.FULL_3D);
            }
        }
    }

    public NaviPoi toNaviPoi(PoiInfo poi) {
        NaviPoi naviPoi = null;
        if (poi != null) {
            naviPoi = new NaviPoi();
            naviPoi.point = poi.getPosition();
            naviPoi.name = poi.getName();
            naviPoi.uid = poi.getUid();
        }
        return naviPoi;
    }


    /**
     * A pages never allow it, C pages only in mode 2, every other page does.
     */
    public final boolean isDriverRouteAllowed() {
        if (contract instanceof RouteContractA) {
            return false;
        }
        if (contract instanceof RouteContractC) {
            RouteContractC c = (RouteContractC) contract;
            return c.getMode() == 2 ? true : false;
        }
        return true;
    }

    /**
     * getDestination returns the driver's current position, used here as the route's start;
     * without one, the attempt is tracked, a location listener may be registered, and
     * calculateRouteTo still runs its no-start branch.
     */
    public void startCalculateRoute() {
        LatLng start = getDestination();
        if (start == null) {
            NavAnalytics.trackRouteStart(orderId, requestSource);
            DIDILocation location = DIDILocationManager.getInstance(context).getLastLocation();
            if (location != null) {
                MapRouterLog.logInfo("BaseOrderBusinessPresenter ", "startCalculateRoute start is null but location is not null:" + location.toString());
            }
            if (DriverConfig.isCalculateRouteLocationEnabled()) {
                MapRouterLog.logInfo("BaseOrderBusinessPresenter ", "calculateRouteRegisterLocation open listener");
                registerCalculateRouteLocation();
            }

        }
        calculateRouteTo(start);
    }

    public LatLng getMatchedPoint() {
        if (navigationPresenter != null) {
            return navigationPresenter.getMatchedPoint();
        }
        return null;
    }

    /**
     * With no start or end no search is sent: the voice rule applies, route state becomes 1, the
     * retry title shows when routeFailCount is 1, and the light view is set. Otherwise the search
     * starts from an unnamed point and answers in routeCallback.
     */
    public final void calculateRouteTo(final LatLng start) {
        final NaviPoi end = getNaviPoi();
        MapRouterLog.logInfo("BaseOrderBusinessPresenter ", "startCalculateRoute start:" + start + " end:" + end);
        if (start == null || end == null) {
            boolean voiceModeChanged = false;
            int voiceMode = MapSettingManager.getInstance(context).getVoicePlayMode();
            if (2 != voiceMode) {
                if (voiceMode == 1) {
                    navigationPresenter.setNGVoicePlayMode(2);
                } else {
                    navigationPresenter.setNGVoicePlayMode(voiceMode);
                }
                voiceModeChanged = true;
            }
            navigationPresenter.setVoiceModeChanged(voiceModeChanged);
            navigationPresenter.setRouteState(1);
            if (routeFailCount == 1) {
                if (orderView != null && context != null) {
                    orderView.setTitle(context.getResources().getString(R.string.nav_get_route_failed_retry_text));
                }
            }

            navigationPresenter.setViewMode(NavigationAdapter.ViewMode.LIGHT);
            return;
        }
        NaviPoi startPoi = new NaviPoi();
        startPoi.point = start;
        startPoi.name = "";
        startPoi.uid = "";

        MapRouterLog.logInfo("BaseOrderBusinessPresenter ", "begin to getRoute");
        // Route params carry the page's way points; callback is non-null once onMapReady has run.
        callback.searchRoute(startPoi, end, getRouteParams(), routeCallback);
    }

    /**
     * Arms the auto-zoom loop 8 s ahead.
     */
    public void scheduleRouteTimeout() {
        resetDelayedMessage(8000L);
    }

    @Override
    public void onMarginChanged(int topMargin) {
        // The stored top margin adds a map offset to the given value, and the route is re-fitted.
        this.topMargin = topMargin + n8.MapUtils.getBottomOffset(context, 2);
        clearRoute();
        MapRouterLog.logInfo("BaseOrderBusinessPresenter ", "MarginChange " + "topMargin:" + this.topMargin);
    }


    @Override
    public void onRouteDismiss() {
        // The end is reported with the layout mode, then startNav(false) clears isNavigating and
        // stops navigation.
        DriverLogUtils.reportRouteEnd(orderId, requestSource, MapSettingManager.getInstance(context).getLayoutMode());
        //清除导航状态
        startNav(false);
    }

    @Override
    public void onBottomMarginChanged(int bottomMargin) {
        // The stored margin adds 4 dp in pixels to the given value, the same formula as
        // calculateBottomMargin, while setBestViewParams takes the raw value as the card height.
        this.bottomMargin = n8.MapUtils.dpToPxFloat(context, 4.0F) + bottomMargin;
        setBestViewParams(bottomMargin);
        // In overview mode only the padding is updated; otherwise the route is re-fitted unless
        // paused.
        if (isOverviewMode) {
            if (navigationPresenter != null) {
                navigationPresenter.setOverviewPadding(contentHeight, this.bottomMargin, leftPadding, rightPadding);
            }
        } else if (!isPaused) {
            clearRoute();
        }
    }

    @Override
    public void onRerouteStart() {
        startCalculateRoute();
    }

    @Override
    public boolean isInFullNav() {
        if (navigationPresenter != null) {
            return navigationPresenter.isInFullNav();
        }
        MapRouterLog.logInfo("BaseOrderBusinessPresenter ", "isInFullNav navigationPresenter == null");
        return false;
    }

    /**
     * A route state change lifts the auto-zoom pause.
     */
    @Override
    public void onRouteStateChanged(int routeState) {
        autoZoomPaused = false;
    }

    /**
     * Teardown order: flags first so pending callbacks bail out, vehicle moving while the map is
     * still held, then bus and settings, then map, markers, controller, view and navigation, whose
     * listeners are detached before release.
     */
    @Override
    public void onDestroy() {
        isOverviewMode = false;
        destroyed = true;
        stopped = true;
        stopVehicleMove();

        DriverStateUtils.clearState(context);
        DriverReportFunctions.unregisterOneKeyReportReceiver(context);
        DriverSettingFunctions.unregisterSettings(context);
        DriverSettingFunctions.resetSettings(context);
        EventBus.getDefault().unregister(this);

        setSkipDelayedNav(false);

        if (lifecycleObserver != null) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver);
            lifecycleObserver = null;
        }
        if (map != null) {
            map.setMapLoadedListener(null);
            map.removeMapGestureListener(mapGestureListener);
            mapGestureListener = null;
        }
        if (markerPresenter != null) {
            markerPresenter.clearAllMarkers();
            markerPresenter = null;
        }
        if (driverController != null) {
            driverController.stop();
            driverController.setOnPositionCallback(null);
            driverController.setOnErrorCallback(null);
            driverController = null;
        }
        if (orderView != null) {
            orderView.stop();
            orderView = null;
        }
        if (navigationPresenter != null) {
            navigationPresenter.setRouteListener(null);
            navigationPresenter.setNaviListener(null);
            navigationPresenter.setCameraListener(null);
            navigationPresenter.setMapListener(null);
            navigationPresenter.setEventListener(null);
            navigationPresenter.setVoiceListener(null);
            navigationPresenter.setStatusListener(null);
            navigationPresenter.setProgressListener(null);
            navigationPresenter.release();
            // Clearing the field does not reach a search already started, which keeps its own
            // reference.
            routeCallback = null;
            navigationPresenter = null;
        }

        // Removing message 101 ends the auto-zoom loop; later resetDelayedMessage calls see null
        // and do nothing.
        if (autoZoomHandler != null) {
            autoZoomHandler.removeMessages(101);
            autoZoomHandler = null;
        }

        MapQuickSettingWindowActivity.finishSettingWindow();

        if (ReportEntryManager.getInstance().hasPendingEntry()) {
            ReportEntryManager.getInstance().cancelPendingEntry();
        }
        if (ReportEntryManager.getInstance().isEntryActive()) {
            ReportEntryManager.getInstance().setEntryFlag(false);
        }
        ReportEntryManager.getInstance().clearEntry();

        // A null cachedData makes a still-queued location callback a no-op.
        cachedData = null;

        if (locationListener != null) {
            DIDILocationManager.getInstance(context).removeLocationUpdates(locationListener);
            locationListener = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (contract instanceof RouteContractA || contract instanceof RouteContractB) {
            for (w9.XiaoShenCheFence fenceOverlay : fenceOverlays.values()) {
                fenceOverlay.removeFence();
            }
            fenceOverlays.clear();
        }
        fenceEvents.clear();
        if (driverTask != null) {
            driverTask.cancel();
            driverTask = null;
        }
    }


    // ---- members from BaseOrderBusinessPresenter.8.java ----

    private static final String TAG = "BaseOrderBusinessPresenter ";
    /**
     * Same value as MSG_AUTO_ZOOM, so these methods drive the handler's loop.
     */
    private static final int MSG_ZOOM_MAP = 101;

    /**
     * Receives slope, tunnel, location and map visibility whenever it is set.
     */
    public DriverSafetyHelper safetyHelper;
    // 地图未就绪时暂存的小神车事件
    public final Map<Long, FenceEvent> pendingFenceEvents = new HashMap<>();

    /**
     * Map visibility from MapVisibleEvent or updateVisibility; locations reach the navigation only
     * while it is true.
     */
    public boolean visible = true;

    /**
     * When true and the settings status is 1, each valid location reapplies the driver settings.
     */
    public boolean needApplySetting = false;

    public boolean delayedMessagePaused = false;

    public boolean skipDelayedNav = false;

    public boolean isSkipAutoZoomMap = false;

    /**
     * Written by onOrderStateChanged and passed to the navigation as trip state when the map
     * becomes ready.
     */
    public int tripState;

    /**
     * Clears both flags and re-arms the loop; a delay of 0 runs the next pass as soon as the main
     * thread is free.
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
     * Settings are applied before the subclass starts navigation.
     */
    public final void startNavForSuper(boolean auto) {
        MapRouterLog.logDebug(TAG, "startNavForSuper isAuto:" + auto);
        MapSettingManager.getInstance(context).applyNavSettings();
        startNavigation(auto);
    }

    /**
     * Stops the loop until the next reset.
     */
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
     * Whatever value is given, the loop is paused.
     */
    public void setSkipDelayedNav(boolean skipdelayNav) {
        skipDelayedNav = skipdelayNav;

        pauseDelayedMessage();
    }

    /**
     * Stage code, 0 here; setFullNav treats 3 as send-off and 1 as pick-up, and the same value
     * tags analytics and decides the trip tracker.
     */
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
        // Negative values are ignored; 0 is accepted.
        int argValue = event.getValue();
        if (argValue < 0) {
            MapRouterLog.logDebug(TAG, "onBestViewBottomMarginChangeEvent ret for argValue=" + argValue);
            return;
        }
        // Compared in stored form: with 4 dp at 12 px, 200 gives 212, and nothing changes when
        // bottomMargin is already 212.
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
        // With no navigation or an empty message nothing is shown.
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

    /**
     * Invalid locations are ignored. A location reaches the navigation only while navigating, with
     * the map visible, more than 1 m from the last forwarded one; currentLocation moves only then,
     * so slow drift builds up until it passes 1 m. Vehicle moving, router-page fences and the
     * safety helper get every valid location.
     */
    @Override
    public void onLocationChanged(DIDILocation location) {
        if (location == null) {
            return;
        }
        if (!LocationUtils.isValidLocation(location)) {
            return;
        }
        if (needApplySetting && 1 == MapSettingManager.getInstance(context).getSettingStatus()) {
            DriverSettingFunctions.applySettings(context, navigationPresenter);
        }
        // 位置有变化且地图可见时才同步给导航
        if (Math.abs(DIDILocation.distanceBetween(currentLocation, location)) > 1.0 && isNavigating) {
            if (navigationPresenter != null && visible) {
                navigationPresenter.updateLocation(location);
                currentLocation = location;
            }
        }
        if (DriverToggles.isVehicleMoveEnabled()) {
            VehicleMove.getInstance().setGPSPoint(location);
        }
        if (contract instanceof OnlineMapRouter || contract instanceof OfflineMapRouter) {
            for (XiaoShenCheFence fenceOverlay : fenceOverlays.values()) {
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

        // Stored for location forwarding, then passed to the navigation and, as 1 or 0, to the
        // safety helper.
        this.visible = visible.isVisible();

        if (navigationPresenter != null) {
            navigationPresenter.setMapVisible(this.visible);
        }

        if (safetyHelper != null) {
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
        // Push data is set only when present; the report is sent either way.
        if (event != null && event.getData() != null) {
            navigationPresenter.setTrafficDataForPush(event.getData());
        }
        NavAnalytics.reportTrafficData(orderId, navigationPresenter.getTrafficRouteKey(), navigationPresenter.isTrafficEnabled());
    }

    /**
     * Before the map is ready, type-1 events are queued by fence id and other types remove the
     * queued one, so only the last state per id survives for onMapReady to replay. With a map, the
     * queue is dropped and events go straight to overlay handling.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXiaoShenCheChangeEvent(FenceEvent event) {
        if (didiMap == null) {
            if (event != null) {
                MapRouterLog.logDebug(TAG, "onXiaoShenCheChangeEvent: didiMap == null, event.id = " + event.getFenceId()
                        + "event.type = " + event.getEventType());
                if (event.getEventType() == 1) {
                    pendingFenceEvents.put(event.getFenceId(), event);
                } else {
                    pendingFenceEvents.remove(event.getFenceId());
                }
            }
            return;
        }
        if (!pendingFenceEvents.isEmpty()) {
            pendingFenceEvents.clear();
        }
        handleXiaoShenCheEvent(event);
    }

    /**
     * Pick-up pages map to PICK_WAIT, send-off pages to ON_THE_WAY, all others to UNKNOWN.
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

    /**
     * Push data is passed on only while push is enabled and a listener was given; otherwise false
     * is returned.
     */
    @Override
    public void setTrafficForPushListener(final TrafficPushListener listener) {
        if (navigationPresenter == null) {
            MapRouterLog.logDebug(TAG, "setTrafficForPushListener navigationPresenter == null");
            return;
        }
        navigationPresenter.setTrafficForPushListener(new TrafficPushListener() {
            @Override
            public boolean onPush(long requestId, byte[] pushData) {
                if (!(TPushManager.getInstance().isEnabled())) {
                    return false;
                }
                if (listener != null) {
                    NavAnalytics.reportPushData(orderId, navigationPresenter.getTrafficRouteKey(), navigationPresenter.isTrafficEnabled());
                    return listener.onPush(requestId, pushData);
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Only router pages manage overlays. Every event first removes the overlay stored for its id,
     * so type 1 replaces it and any other type just removes it.
     */
    public final void handleXiaoShenCheEvent(FenceEvent event) {
        if (contract instanceof OnlineMapRouter || contract instanceof OfflineMapRouter) {
            if (event == null) {
                return;
            }
            MapRouterLog.logDebug(TAG, "handleXiaoShenCheEvent: event.id = " + event.getFenceId() + ", event.type = " + event.getEventType());
            XiaoShenCheFence fenceOverlay = fenceOverlays.get(event.getFenceId());
            if (fenceOverlay != null) {
                fenceOverlay.removeFence();
                fenceOverlays.remove(event.getFenceId());
            }
            if (event.getEventType() == 1 && navigationPresenter != null) {
                XiaoShenCheFence newFence = new XiaoShenCheFence(context, didiMap);
                newFence.setFence(event.getFenceId(), event.getPoints(), event.getListener());
                // A new fence is shown only while traffic is off, using the navigation's fence
                // visibility.
                if (!navigationPresenter.isTrafficEnabled()) {
                    newFence.showFence(navigationPresenter.getFenceVisibility());
                }
                fenceOverlays.put(event.getFenceId(), newFence);
            }
        }
    }

    /**
     * The flag is set in every case; leaving full guidance happens only when in it and a context
     * exists.
     */
    public void hitNaviBackupAPlus() {
        isHitNaviBackupAPlus = true;
        MapRouterLog.logDebug(TAG, "hitNaviBackupAplus isInFullNav=" + isInFullNav() + " context=" + context);
        if (isInFullNav() && context != null) {
            exitTrip();
            stopNavigation();
        }
    }

    public void onEventNoOp(MapMarker marker) {
    }

    // ---- members the pieces call and none of them declares ----

    /** The car marker of the order map (the navigation draws it; kept for the pieces that read it). */
    public CarMarker vehicleMarker;
    /** The main-thread handler the pieces post their delayed work to. */
    public Handler handler = new Handler(Looper.getMainLooper());
    /** The animator the page starts once the map is ready (none unless a subclass sets one). */
    public android.animation.Animator startAnimator;
    public boolean mapMoved = false;
    public boolean mapVisible = false;
    public boolean cameraLocked = false;
    public boolean pendingRequest = false;
    public boolean panelVisible = false;
    public boolean lightNavVisible = true;
    public int trafficLevel;
    public int remainCount;
    public int trafficCount;
    public int progress;
    public NavSpeedInfo speedInfo;
    public List<NavigationNodeDescriptor> nodeDescriptors = new ArrayList<>();
    public LatLng routeEnd;

    /** The route's events and reports of the order (the navigation analytics). */
    public static final class NavUtils {
        public final String orderId;

        NavUtils(String orderId) {
            this.orderId = orderId;
        }

        /** A reroute after leaving the route failed (0) or succeeded (1). */
        public void reportOffRouteResult(int result) {
            NavAnalytics.reportStatus("off_route", result);
        }

        /** Whether the car passed the way point (0 passed, 1 not). */
        public void reportPassState(int state) {
            NavAnalytics.reportStatus("pass_point", state);
        }

        /** The voice state as "on_level". */
        public void reportVoiceState(String state) {
            // A state of "1_3" gives the key voice_1_3 with value 1.
            NavAnalytics.reportStatus("voice_" + state, 1);
        }
    }

    /**
     * A new helper on each call, holding the current order id.
     */
    public static NavUtils getNavUtils(BaseOrderBusinessPresenter presenter) {
        return new NavUtils(presenter.orderId);
    }

    public static android.animation.Animator getStartAnimator(BaseOrderBusinessPresenter presenter) {
        return presenter.startAnimator;
    }

    public static boolean setMapVisible(BaseOrderBusinessPresenter presenter, boolean mapVisible) {
        presenter.mapVisible = mapVisible;
        return mapVisible;
    }

    public static boolean isMapVisible(BaseOrderBusinessPresenter presenter) {
        return presenter.mapVisible;
    }

    /** The page the presenter was started for. */
    public static RouteParam getMapPresenter(BaseOrderBusinessPresenter presenter) {
        return presenter.contract;
    }

    /** The listener of the driver's gestures on the map. */
    public static MapGestureListener getMapLayer(BaseOrderBusinessPresenter presenter) {
        return presenter.mapGestureListener;
    }

    public static boolean setCameraLocked(BaseOrderBusinessPresenter presenter, boolean locked) {
        presenter.cameraLocked = locked;
        return locked;
    }

    public static boolean setPendingRequest(BaseOrderBusinessPresenter presenter, boolean pending) {
        presenter.pendingRequest = pending;
        return pending;
    }

    /**
     * Also shows or hides the panel on the view, sized by its bottom window height.
     */
    public static boolean setPanelVisible(BaseOrderBusinessPresenter presenter, boolean visible) {
        presenter.panelVisible = visible;
        if (presenter.orderView != null) {
            presenter.orderView.showPanel(visible, presenter.orderView.getBottomWindowHeight());
        }
        return visible;
    }

    /** The light card shows the new progress (the padding the full navigation keeps at the bottom). */
    public static void updateProgress(BaseOrderBusinessPresenter presenter, int bottomPadding) {
        // Stores the view's progress, or 0 without a view.
        presenter.progress = presenter.orderView != null ? presenter.orderView.getProgress() : 0;
    }

    /** The order page shows its order card again. */
    public static void refreshOrderStatus(BaseOrderBusinessPresenter presenter) {
        if (presenter.orderView != null) {
            presenter.orderView.refreshOrderView();
        }
    }

    public static void moveCameraTo(BaseOrderBusinessPresenter presenter, LatLng point) {
        presenter.moveToPoint(point);
    }

    /** Whether the order's trip is on (the subclass tells). */
    public static boolean hasActiveTrip(BaseOrderBusinessPresenter presenter) {
        // isTripActive returns isNavigating unless a subclass overrides it.
        return presenter.isTripActive();
    }

    /** The fence events that came before the map. */
    public static Map<Long, FenceEvent> getStopCache(BaseOrderBusinessPresenter presenter) {
        return presenter.pendingFenceEvents;
    }

    public static void applyStopLine(BaseOrderBusinessPresenter presenter, FenceEvent event) {
        presenter.handleXiaoShenCheEvent(event);
    }

    /** The trip's stage as the map's big view knows it (the order's type). */
    public static int getOrderState(BaseOrderBusinessPresenter presenter) {
        return presenter.orderType;
    }

    /** Where the navigation was asked from (the order's type). */
    public static String getNavigationSource(BaseOrderBusinessPresenter presenter) {
        return String.valueOf(presenter.orderType);
    }

    /**
     * Returns the map visibility flag.
     */
    public static boolean getMainViewVisible(BaseOrderBusinessPresenter presenter) {
        return presenter.visible;
    }

    public static void setStatusCallback(BaseOrderBusinessPresenter presenter,
            DiDiNavigationContract.Presenter.StatusListener listener) {
        if (presenter.navigationPresenter != null) {
            presenter.navigationPresenter.setStatusListener(listener);
        }
    }

    /**
     * Only logs the result.
     */
    public static void dispatchResult(BaseOrderBusinessPresenter presenter, Object result) {
        MapRouterLog.logInfo(LOG_TAG, "route result extra: " + result);
    }

    /** Keeps the navigation's state (light 1, full 2) on the presenter. */
    public DiDiNavigationContract.Presenter.StatusListener createStatusCallback() {
        return new DiDiNavigationContract.Presenter.StatusListener() {
            @Override
            public void onStatusChanged(int state) {
                // Stored in navState.
                navState = state;
            }
        };
    }

    /** Whether the driver moved the map away from the car. */
    public boolean isMapMoved() {
        return mapMoved;
    }

    /**
     * true while the driver is moving the map, false once it settles.
     */
    public void setNavMode(boolean moving) {
        mapMoved = moving;
    }

    public boolean isInNavMode() {
        return navigationPresenter != null && navigationPresenter.isInNavMode();
    }

    /** Takes the route's camera back to the whole route (the navigation keeps the line). */
    public void clearRoute() {
        // Works only with a DriverNavigationPresenterImpl; with any other presenter or none,
        // nothing happens.
        if (navigationPresenter instanceof navigation.DriverNavigationPresenterImpl) {
            ((navigation.DriverNavigationPresenterImpl) navigationPresenter).zoomToRoute();
        }
    }

    /** Plans the order's route again. */
    public void refreshRoute() {
        startCalculateRoute();
    }

    public void updateRouteDisplay(LatLng end, List<NavigationNodeDescriptor> wayPoints, String recommendInfo) {
        routeEnd = end;
        this.recommendInfo = recommendInfo;
    }

    public void updateRouteInfo(RouteDetails details) {
        onRouteDetailsReceived(details);
    }

    public void updateNodeDescriptors(List<NavigationNodeDescriptor> nodes) {
        // A null list becomes empty before subclasses see it.
        nodeDescriptors = nodes == null ? new ArrayList<NavigationNodeDescriptor>() : nodes;
        updateNavigationNodes(nodeDescriptors);
    }

    public void setTrafficLevel(int trafficLevel) {
        this.trafficLevel = trafficLevel;
    }

    public void updateCounters(int remain, int traffic) {
        remainCount = remain;
        trafficCount = traffic;
    }

    public void updateSpeedInfo(NavSpeedInfo speedInfo) {
        this.speedInfo = speedInfo;
        onSpeedInfoUpdated(speedInfo);
    }

    public void onBubbleHidden() {
        resetDelayedMessage(0L);
    }

    /** Starts (true) or stops the order's navigation. */
    public void startNav(boolean start) {
        // isNavigating is set before navigation starts or stops.
        isNavigating = start;
        if (start) {
            startNavigation(false);
        } else {
            stopNavigation();
        }
    }

    public void setLightNavVisible(boolean visible) {
        lightNavVisible = visible;
    }

    /** The bottom card changed height: the map keeps it free. */
    public void setBottomMargin(int margin) {
        // Goes through onBottomMarginChanged.
        onBottomMarginChanged(margin);
    }

    /** The bottom margin (px) the map keeps for a card of this height. */
    public int calculateBottomMargin(int value) {
        // Same formula as onBottomMarginChanged, so the margin event compares like with like.
        return n8.MapUtils.dpToPxFloat(context, 4.0F) + value;
    }

    public void playVoiceMessage(VoiceMessage voiceMessage) {
        MapRouterLog.logInfo(LOG_TAG, "play voice: " + voiceMessage);
        m8.VoicePlayer.play(voiceMessage);
    }

    /** The map's own location marker stands where the car is. */
    public void initMyLocation(MapLocation location) {
        if (location != null) {
            updateVehicleMarker(true, location.getLatLng());
        }
    }

    public void moveToPoint(LatLng point) {
        // Needs both a ready map and a point.
        if (map != null && point != null) {
            map.moveCamera(CameraUpdateFactory.newLatLng(point));
        }
    }

    public void switchFollowMode(boolean follow) {
        followVehicle = follow;
    }

    public void updateViewState() {
        if (orderView != null) {
            orderView.setRefreshEnabled(isRouteReady());
        }
    }

    /**
     * Stores the status and passes it on; handleRouteStatus keeps it as the route state.
     */
    public void applyStatus(int status) {
        lastStatus = status;
        handleRouteStatus(status);
    }

    /**
     * Like the map-visible event, but the safety helper is not told.
     */
    public void updateVisibility(boolean visible) {
        this.visible = visible;
        if (navigationPresenter != null) {
            navigationPresenter.setMapVisible(visible);
        }
    }

    public boolean isReady() {
        return map != null && navigationPresenter != null;
    }

    public void handleTripEvent(TripEvent event) {
        MapRouterLog.logInfo(LOG_TAG, "trip event " + (event == null ? "null" : event.getType()));
    }

    public void handleFenceEvent(FenceEvent event) {
        handleXiaoShenCheEvent(event);
    }

    /** The driver's position: the last known fix (null before any). */
    public LatLng getCurrentLocation() {
        // null until a location is known.
        DIDILocation location = DIDILocationManager.getInstance(context).getLastKnownLocation();
        return location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
    }

    /** Where the order's route starts: the driver's position. */
    public LatLng getDestination() {
        // startCalculateRoute uses this as the route's start.
        return getCurrentLocation();
    }

    /** Where the order's route ends (the subclass's end). */
    public NaviPoi getNaviPoi() {
        return getEndPoi();
    }

    /** The way points of the page's route, as the route request takes them. */
    public List<DriverRouteParamReq.RouteParamItem> getRouteParams() {
        // Way points without a position are skipped; without a page the list is empty.
        List<DriverRouteParamReq.RouteParamItem> items = new ArrayList<>();
        if (contract != null && contract.getWayPoints() != null) {
            for (com.didichuxing.map.maprouter.sdk.base.WayPoint wayPoint : contract.getWayPoints()) {
                if (wayPoint == null || wayPoint.pointLatLng == null) {
                    continue;
                }
                DriverRouteParamReq.RouteParamItem item = new DriverRouteParamReq.RouteParamItem();
                item.point = toMapLatLng(wayPoint.pointLatLng);
                item.UID = wayPoint.pointUID;
                item.Name = wayPoint.pointName;
                items.add(item);
            }
        }
        return items;
    }

    public boolean isFullNav() {
        return isInFullNav();
    }

    /** The light card's navigation button: the driver starts the navigation. */
    @Override
    public void onButtonClick(int type) {
        // Every button type starts navigation the same way.
        startNavigation(false);
    }

    /** The locate button: the camera goes back to the car and the route. */
    @Override
    public void onLocationClick() {
        // Re-fits the camera to the route.
        clearRoute();
    }

    /** The light card changed height: the best view keeps it free. */
    @Override
    public void onLightViewHeightChanged(int height) {
        setBestViewParams(height);
    }

    /** The page switched the camera's zoom mode (1 the whole route, 2 back to the car). */
    public void onZoomModeChange(int mode) {
        autoZoomPaused = false;
    }

    /** Whether the navigation runs the trip (not the pick-up). */
    public boolean isTripMode() {
        return navigationPresenter != null && navigationPresenter.isTripMode();
    }

    /** The car passed to the route's next way point (its index). */
    public void onPassPointIndexChanged(int passPointIndex) {
        routeIndex = passPointIndex;
    }

    /** The scene stopped (the dispatcher stops it): the page's map work is torn down. */
    @Override
    public void onStop() {
        // Stopping tears the page down fully; onStart rebuilds it.
        onDestroy();
    }

    /** Back to the light view at once. */
    public void changeToLightDirectly() {
        changeToLightView();
    }

    /** The order's state changed (its trip state). */
    public void onOrderStateChanged(int orderState) {
        tripState = orderState;
    }

    /** The page's route points (a route result's; none for other pages). */
    public List getRoutePoints() {
        // Only route-result pages have points; others get a new empty list.
        if (contract instanceof com.didichuxing.map.maprouter.sdk.base.RouteResult) {
            return ((com.didichuxing.map.maprouter.sdk.base.RouteResult) contract).getRoutePoints();
        }
        return new ArrayList<>();
    }

    /** The route's state for the navigation's start (the last route state). */
    public int getRouteState() {
        return lastRouteState;
    }

    /** The order page's order id. */
    public String getOrderId() {
        return orderId;
    }

    /** The route's way points changed (a subclass that shows them redraws them). */
    public void updateNavigationNodes(List<NavigationNodeDescriptor> nodes) {
    }

    /** Plans the trip's route again. */
    public void refreshTrip() {
        startCalculateRoute();
    }

    /** Whether the trip is being navigated. */
    public boolean isTripActive() {
        return isNavigating;
    }

    /**
     * Decides whether the light card's refresh is enabled.
     */
    public abstract boolean isRouteReady();

    /** The route's status changed (a subclass that shows it updates). */
    public void handleRouteStatus(int status) {
        // The base stores the status as the route state.
        lastRouteState = status;
    }

    /** A route came for the trip. */
    public void onRouteDetailsReceived(RouteDetails routeDetails) {
        currentRoute = routeDetails;
    }

    /** The car's progress along the route (the first value is the progress a single-value listener hears). */
    public void onRouteProgress(int first, int second) {
        // Only the first value reaches the single-value hook.
        onRouteProgress(first);
    }

    /** The navigation's speed info changed (a subclass that shows it updates). */
    public void onSpeedInfoUpdated(NavSpeedInfo speedInfo) {
    }

    /** Plans the trip's route from a start. */
    public void startRouteSearch(LatLng startPoint, List<NavigationNodeDescriptor> nodes, String routeId) {
        // Plans from startPoint to the page's end through calculateRouteTo.
        calculateRouteTo(startPoint);
    }

    /** The route's config for the trip (a subclass that takes it keeps it). */
    public void applyRouteConfig(RouteConfig routeConfig) {
    }

    /** The driver moved the map (true) or let it go. */
    public void onNavModeChanged(boolean enabled) {
        setNavMode(enabled);
    }

    /**
     * Called with true and a point on map ready and arrival, with false on exit.
     */
    public abstract void updateVehicleMarker(boolean show, LatLng latLng);

    /** Where the page's route starts. */
    public LatLng getStartPoint() {
        return contract == null ? null : toLatLng(contract.getStartPoint());
    }

    public abstract void startNavigation(boolean auto);

    /** The trip's start as the route request takes it: the page's route start. */
    public NaviPoi getStartPoi() {
        return contract == null ? null : toNaviPoi(contract.getStartPoint());
    }

    public RouteOptions getRouteOptions() {
        return new RouteOptions();
    }

    public int getRouteType() {
        return routeType;
    }

    /**
     * Called on route dismiss, backup-plus hits and restarts.
     */
    public abstract boolean stopNavigation();

    /** The order page's view (when it is one of the order contract's views). */
    public BaseOrderContract.View getOrderView() {
        // null when the view is not also a BaseOrderContract.View.
        return view instanceof BaseOrderContract.View ? (BaseOrderContract.View) view : null;
    }

    /** Stops the trip's navigation and starts it again. */
    public void restartNavigation() {
        // Stops first, then starts with auto set to false.
        stopNavigation();
        startNavigation(false);
    }

    public String getRouteId() {
        return routeId;
    }

    /** The order's points the route goes through (none unless a subclass has them). */
    public List<DriverRouteParamReq.OrderPoint> getOrderPoints() {
        // Empty here.
        return new ArrayList<>();
    }

    /** Where the page's route ends. */
    public LatLng getEndPoint() {
        return contract == null ? null : toLatLng(contract.getEndPoint());
    }

    /** The trip's end as the route request takes it: the page's route end. */
    public NaviPoi getEndPoi() {
        return contract == null ? null : toNaviPoi(contract.getEndPoint());
    }

    /**
     * Decides the page type sent to the navigation.
     */
    public abstract TripTypeEnum getTripType();

    /** The route lines the trip shows (the navigation draws its own; none here). */
    public List<RouteLine> getRouteLines() {
        return new ArrayList<>();
    }

}
