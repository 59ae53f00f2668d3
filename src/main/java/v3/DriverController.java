/*
 * Connects a map view to a navigation engine for a driver. It plans routes, feeds location and
 * traffic into the engine, and passes engine events on to a listener. Route plans run as RouteTask
 * or TrafficTask instances, and their onPostExecute either applies the first route or schedules a
 * RetryRunnable or PollRunnable on the main-looper handler, with a delay from computeRetryDelay.
 * Traffic arrives by push through setTrafficDataForPush, by the controller's pull callback, or by
 * refreshTask polling, and every path ends in setTrafficData. Overlay settings given before
 * createOverlay are held in fields and applied when the overlay is built. The engine's events
 * reach anyone only after setNaviListener registers naviEventListener.
 */
package v3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import a3.DefaultTextMessage;

import ca.CameraDescriptor;
import ca.DidiOrder;
import ca.GpsPoint;
import ca.LocationInfo2;
import ca.LocationProvider;
import ca.NaviCore;
import ca.NaviEventCallback;
import ca.NaviEventListener;
import ca.NaviMapState;
import ca.RouteDetails;
import ca.RouteInfo;
import ca.RouteProgress;
import ca.TraverPoint;
import ca.TrafficPushListener;
import ca.TtsListener;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.task.MapTask;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawaii.utils.NaviLogger;
import com.didi.hawiinav.common.utils.NaviFlags;
import com.didi.hawiinav.common.utils.NaviUtils;
import com.didi.hawiinav.core.engine.car.CarNaviCallback;
import com.didi.hawiinav.core.engine.car.CarSignal;
import com.didi.hawiinav.outer.navigation.NaviController;
import com.didi.hawiinav.outer.navigation.NaviDataCallback;
import com.didi.hawiinav.outer.navigation.NaviRouteApi;
import com.didi.hawiinav.outer.navigation.NaviService;
import com.didi.hawiinav.outer.navigation.NavigationOverlay;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.hawiinav.outer.navigation.TrafficFrom;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor2;
import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.RouteStyle;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.json.RouteDownloader;
import com.didi.navi.outer.json.TrafficData;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.NavigationTrafficResult;

import f7.RouteControl;

import g2.PhoneStore;

import g7.NaviListener;
import g7.ResultCallback;
import g7.RouteListener;
import g7.RouteSourceListener;

import h3.GeoUtils;

import j3.DriverSession;
import j3.NaviEngine;
import j3.NavigationPlanResult;
import j3.RouteEventListener;
import j3.RoutePlanDescriptor;

import k4.MapSetup;

import p3.Route;

import y9.TextMessage;

import java.util.ArrayList;
import java.util.List;

import order_route_api_proto.OrderRouteApi;

/**
 * The constructor registers this object as the engine callback, so location fixes, route selection
 * and the mandatory-local-nav query come back through methods of this class.
 */
public class DriverController implements RouteControl, CarNaviCallback {
    public static final int FLAG_SCALE_LABMARKER = 15;
    public RetryRunnable retryTask;
    public PollRunnable pollTask;
    public float carMarkerZIndex;
    public BitmapDescriptor2 carMarkerBitmap;
    /**
     * A nonzero value is read once by computeRetryDelay, which then returns a random 45000–120000
     * ms delay and clears it. A value from 20000 up to 29999 is checked first when a task fails:
     * it cancels that retry instead and is cleared.
     */
    public int pendingRandomDelay;
    /**
     * Set true by the data-ready callback and false when pushed bytes arrive. While it is true,
     * setTrafficDataForPush drops every push.
     */
    public boolean trafficDisabled;
    /**
     * The server timestamp of the last ETA batch applied. applyEtas accepts only a strictly larger
     * timestamp.
     */
    public long lastEtaTimestamp;
    /**
     * Stored by setRouteOptions and passed to moveMapTo on every location fix. When it is false,
     * the map is left where it is.
     */
    public boolean followCar;
    public RouteSourceListener routeSource;
    public Context appContext = null;
    public NavigationOverlay naviOverlay = null;
    public NaviListener naviListener = null;
    /**
     * The route task started by a RetryRunnable. RetryRunnable creates a new task only while this
     * is null, onPostExecute clears it, and cancelRouteTasks cancels it. Tasks started by
     * calculateRoute are never stored here.
     */
    public RouteTask hasRouteTask = null;
    public TrafficTask trafficTask = null;
    public MapView mapView = null;
    public RoutePlanDescriptor currentRoute = null;
    public String pendingTag = "";
    /**
     * Counts ACTION_MOVE events since the last ACTION_DOWN. mapTouchListener treats a count above
     * 2 as a drag.
     */
    public int touchCount = 0;
    /**
     * Snapshot of isOverlayReady taken when a drag or a compass tap hides the car. pollCheckTask
     * shows the car again only if this was true.
     */
    public boolean wasOverlayReady = false;
    /**
     * Delay in ms between the last map interaction and pollCheckTask putting the car marker back.
     * With 5000, the car reappears 5 s after the last move event.
     */
    public int pollIntervalMs = 5000;
    /**
     * Bound to the main looper, so the retry, poll, timeout and location runnables all run on the
     * UI thread, even when posted from doInBackground.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public LocationInfo2 startPosition = null;
    public LocationInfo2 currentPosition = null;
    public LatLng destination = null;
    public List<LatLng> wayPoints = null;
    /**
     * Index of the last route point passed, updated only from route progress that is validly
     * attached. The value -1 means no progress yet, and getWayPointsFromIndex then returns null.
     */
    public int passedIndex = -1;
    public String vehicle = "";
    /**
     * A failed task retries while retryCount <= maxRetry. With 27, the task that finishes with
     * retryCount 28 reports failure instead of scheduling another attempt.
     */
    public int maxRetry = 27;
    public boolean autoChooseRoute = true;
    public boolean offRouteEnabled = true;
    /**
     * Raised by each RetryRunnable and PollRunnable run. It is reset to 0 on any non-null result,
     * and on an engine route event, so the backoff in computeRetryDelay starts over.
     */
    public int retryCount = 0;
    // Guards creation and release of the route and traffic tasks.
    public byte[] taskLock = new byte[0];
    /**
     * Set by stopCalcuteRouteTask and cleared by resetRoute at the start of each calculateRoute.
     * Both task types check it before the request and again when handling the result.
     */
    public boolean routeCalcCancelled = false;
    public boolean preferNetwork = false;
    public boolean mandatoryLocalNav = false;
    public boolean offlineMode = false;
    public boolean reroutePermitted = true;
    /**
     * True from the onPreExecute of a navi-mode RouteTask until its onPostExecute, whichever way
     * that ends. isRerouting reports it.
     */
    public boolean rerouting = false;
    public RouteListener routeListener = null;
    public ResultCallback trafficListener = null;
    public RouteControl.RouteChangeListener naviStateListener = null;
    public RouteIdTask routeIdTask = null;
    /**
     * Wall time of the last non-null setTrafficData. timeoutCheckTask compares it with the current
     * time.
     */
    public long lastTrafficTime = 0L;
    /**
     * Consecutive timeoutCheckTask runs that found traffic older than 60 s.
     */
    public int failCount = 0;
    /**
     * Set when timeoutCheckTask gives up after three stale checks. The next setTrafficData sees it
     * and re-arms the check through scheduleTimeoutCheck.
     */
    public boolean trafficPending = false;
    /**
     * True while a wayout timeout has been started, by wayoutRunnable or by the retry-limit
     * branch. The navi-mode result handler stops the timeout and clears it.
     */
    public boolean overtimeFlag = false;
    public NaviController naviController = null;
    public TrafficPushListener trafficPushListener = null;
    /**
     * Adapter registered with both the engine and the route service in setNaviListener. It reads
     * naviListener on each event, so the listener can change later without re-registering. Several
     * events map to differently named listener methods: route selection and retry warnings both go
     * to onRetryWarning, satellite changes go to onCameraUpdate, GPS loss goes to onStop, and lane
     * index goes to onDistanceChanged. Parallel-road, yaw, event-passed, guide, text and
     * traffic-result events forward nothing.
     */
    public NaviEventCallback naviEventListener = new NaviEventListener() {
        @Override
        public void onParallelRoad(ParallelRoadInfo parallelRoadInfo) {
            if (DriverController.this.naviListener != null) {
            }
        }

        @Override
        public void onRouteSelected(CameraDescriptor cameraDescriptor) {
            if (DriverController.this.naviListener != null) {
                DriverController.this.naviListener.onRetryWarning();
            }
        }

        @Override
        public void onRouteInfoReceived(RouteInfo routeInfo) {
            if (DriverController.this.naviListener != null) {
                // Only the lane count, empty count and link id of the RouteInfo reach the
                // listener.
                DriverController.this.naviListener.onProgressUpdate(routeInfo.laneCount, routeInfo.emptyCount, routeInfo.linkId);
            }
        }

        @Override
        public void onDriverYawChanged(DriverYawReason driverYawReason) {
            if (DriverController.this.naviListener != null) {
            }
        }

        @Override
        public void onTrackingLost() {
            if (DriverController.this.naviListener != null) {
                DriverController.this.naviListener.onTrackingLost();
            }
        }

        @Override
        public void onArrived(NavArrivedEventBackInfo navArrivedEventBackInfo) {
            if (DriverController.this.naviListener != null) {
                DriverController.this.naviListener.onArrived(navArrivedEventBackInfo);
            }
        }

        @Override
        public void onRouteDataUpdated(String routeId, RouteInfo routeInfo) {
            if (DriverController.this.naviListener != null) {
                DriverController.this.naviListener.onBroadcast(routeId, routeInfo);
            }
        }

        @Override
        public void onTipShown() {
            if (DriverController.this.naviListener != null) {
                DriverController.this.naviListener.onTipShown();
            }
        }

        @Override
        public void onRoutePoints(String routeId, ArrayList<CameraDescriptor> cameras) {
            if (DriverController.this.naviListener != null) {
                DriverController.this.naviListener.onRoutePoints(routeId, cameras);
            }
        }

        @Override
        public void onIconReady(String key, Drawable drawable, int type) {
            if (DriverController.this.naviListener != null) {
                DriverController.this.naviListener.onIconReady(key, drawable, type);
            }
        }

        @Override
        public void onCruiseToggled(boolean enabled) {
            if (DriverController.this.naviListener != null) {
                DriverController.this.naviListener.onCruiseToggled(enabled);
            }
        }

        @Override
        public void onTrafficText(String text) {
            if (DriverController.this.naviListener != null) {
                DriverController.this.naviListener.onTrafficText(text);
            }
        }

        @Override
        public void onRetryWarning() {
            if (DriverController.this.naviListener != null) {
                DriverController.this.naviListener.onRetryWarning();
            }
        }

        @Override
        public void onDriverMessage(String text) {
            if (DriverController.this.naviListener != null) {
                DriverController.this.naviListener.onDriverMessage(text);
            }
        }

        @Override
        public void onDetailToggled(boolean enabled) {
            if (DriverController.this.naviListener != null) {
                DriverController.this.naviListener.onDetailToggled(enabled);
            }
        }

        @Override
        public void onRouteReset() {
            if (DriverController.this.naviListener != null) {
                DriverController.this.naviListener.onRouteReset();
            }
        }

        @Override
        public void onPointIndexChanged(int index) {
            if (DriverController.this.naviListener != null) {
                DriverController.this.naviListener.onPointIndexChanged(index);
            }
        }

        @Override
        public void onMapTypeChanged(boolean enabled) {
            if (DriverController.this.naviListener != null) {
                DriverController.this.naviListener.onMapTypeChanged(enabled);
            }
        }

        @Override
        public void onRouteCleared() {
            if (DriverController.this.naviListener != null) {
                DriverController.this.naviListener.onRouteCleared();
            }
        }

        @Override
        public void onCruiseStarted() {
            if (DriverController.this.naviListener != null) {
                DriverController.this.naviListener.onCruiseStarted();
            }
        }

        @Override
        public void onSatelliteChanged() {
            if (DriverController.this.naviListener != null) {
                DriverController.this.naviListener.onCameraUpdate();
            }
        }

        @Override
        public void onIconLoaded(String key, Drawable drawable) {
            if (DriverController.this.naviListener != null) {
                DriverController.this.naviListener.onIconLoaded(key, drawable);
            }
        }

        @Override
        public void onRouteRefreshed() {
            if (DriverController.this.naviListener != null) {
                DriverController.this.naviListener.onRouteRefreshed();
            }
        }

        @Override
        public void onNightModeToggled(boolean enabled) {
            if (DriverController.this.naviListener != null) {
                DriverController.this.naviListener.onNightModeToggled(enabled);
            }
        }

        @Override
        public void onGuideToggled(boolean enabled) {
        }

        @Override
        public void onTruckModeToggled(boolean enabled) {
            if (DriverController.this.naviListener != null) {
                // The truck-mode flag is forwarded as a fullscreen change.
                DriverController.this.naviListener.onFullscreenChanged(enabled);
            }
        }

        @Override
        public void onGpsLost() {
            if (DriverController.this.naviListener != null) {
                DriverController.this.naviListener.onStop();
            }
        }

        @Override
        public void onTextReceived(String text) {
        }

        @Override
        public void onMessageShown(String text) {
            if (DriverController.this.naviListener != null) {
                DriverController.this.naviListener.onMessageShown(text);
            }
        }

        @Override
        public void onLaneIndexChanged(int index) {
            if (DriverController.this.naviListener != null) {
                DriverController.this.naviListener.onDistanceChanged(index);
            }
        }

        @Override
        public void onEventPassed(String routeId, NavArrivedEventBackInfo navArrivedEventBackInfo) {
            if (DriverController.this.naviListener != null) {
            }
        }

        @Override
        public void onRestoreState() {
            if (DriverController.this.naviListener != null) {
                // A state restore reaches the listener as onResume, off-route detection as
                // onRecalculate, and lane changes as onTrafficUpdate.
                DriverController.this.naviListener.onResume();
            }
        }

        @Override
        public void onOffRouteDetected() {
            if (DriverController.this.naviListener != null) {
                DriverController.this.naviListener.onRecalculate();
            }
        }

        @Override
        public void onLaneChanged() {
            if (DriverController.this.naviListener != null) {
                DriverController.this.naviListener.onTrafficUpdate();
            }
        }

        @Override
        public void onLocationChanged(LatLng latLng) {
            if (DriverController.this.naviListener != null) {
                DriverController.this.naviListener.onLocationChanged(latLng);
            }
        }

        @Override
        public void onEtaUpdated(GpsPoint gpsPoint) {
            if (DriverController.this.naviListener != null) {
                DriverController.this.naviListener.onNavInfo(gpsPoint);
            }
        }

        @Override
        public void onTrafficUpdated(NavigationTrafficResult navigationTrafficResult) {
        }

        @Override
        public void onRouteProgressUpdated(String routeId, RouteProgress routeProgress, TraverPoint traverPoint) {
            if (DriverController.this.naviListener != null) {
                DriverController.this.naviListener.onRequestData(routeId, routeProgress, traverPoint);
            }
            // Only a progress sample that is validly attached to the route moves passedIndex, so a
            // fix that is off the route does not change which waypoints count as remaining.
            if (routeProgress != null && routeProgress.isValidAttach) {
                DriverController.this.passedIndex = routeProgress.prePointIndex;
            }
        }

        @Override
        public void onPathUpdated(ArrayList<Integer> indexes, ArrayList<LatLng> points) {
            if (DriverController.this.naviListener != null) {
                DriverController.this.naviListener.onRouteSegments(indexes, points);
            }
        }

        @Override
        public void onProgressText(String routeId, int progress) {
            if (DriverController.this.naviListener != null) {
                DriverController.this.naviListener.onStepChanged(progress);
            }
        }

        @Override
        public void onNameUpdated(String routeId, String name) {
            // A null name is dropped rather than passed to the listener.
            if (DriverController.this.naviListener != null && name != null) {
                DriverController.this.naviListener.onTitleChanged(name);
            }
        }

        @Override
        public void onTimingsUpdated(String routeId, int turn, long[] sections) {
            if (DriverController.this.naviListener != null) {
                DriverController.this.naviListener.onRouteIds(turn, sections);
            }
        }

        @Override
        public void onHintShown(String routeId, int distanceToNextEvent) {
            if (DriverController.this.naviListener != null) {
                DriverController.this.naviListener.onSetDistanceToNextEvent(distanceToNextEvent);
            }
        }

        @Override
        public int onSpeakText(TextMessage textMessage) {
            if (DriverController.this.naviListener != null && textMessage != null) {
                DriverController.this.naviListener.onSpeakText(textMessage.text);
            }
            // Returns 0 whether or not the message was spoken, and null messages are skipped.
            return 0;
        }

        @Override
        public void onJsonRouteReceived(TrafficData trafficData) {
            // The payload is parsed as a protobuf DriverOrderRouteRes. Only a non-empty event
            // field is pushed to the map as traffic-event bytes. A parse failure is printed, and
            // nothing else happens.
            if (trafficData != null) {
                byte[] data = trafficData.data;
                if (data != null) {
                    try {
                        OrderRouteApi.DriverOrderRouteRes routeRes = OrderRouteApi.DriverOrderRouteRes.parseFrom(data);
                        if (routeRes != null && routeRes.getEvent() != null && routeRes.getEvent().size() > 0) {
                            DriverController.this.setTrafficEventData(routeRes.getEvent().toByteArray());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    /**
     * Returns false so the map still gets every gesture. After a drag is detected, each further
     * move hides the car again and restarts the delayed pollCheckTask, so the marker returns only
     * pollIntervalMs after the last move.
     */
    public View.OnTouchListener mapTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // ACTION_DOWN resets the count and ACTION_MOVE counts moves. Three or more moves count
            // as a drag.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                DriverController.this.touchCount = 0;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                DriverController.this.touchCount++;
            }
            if (DriverController.this.touchCount > 2 && DriverController.this.hasOverlay()) {
                DriverController.this.wasOverlayReady = DriverController.this.isOverlayReady();
                DriverController.this.setCarVisible(false);
                DriverController.this.handler.removeCallbacks(DriverController.this.pollCheckTask);
                DriverController.this.handler.postDelayed(DriverController.this.pollCheckTask, DriverController.this.pollIntervalMs);
            }
            return false;
        }
    };
    public int resetCounter = 0;
    /**
     * Posted by a navi-mode RouteTask when wayout is enabled, and removed first thing in
     * onPostExecute. It fires only if the route request takes longer than the wayout timeout. It
     * marks overtimeFlag so the result handler later stops the timeout.
     */
    public Runnable wayoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (DriverController.this.routeListener != null) {
                DriverController.this.overtimeFlag = true;
                DriverController.this.routeListener.onWayoutStart();
                NaviUtils.startWayoutTimeout();
                HWLog.log("nv", "driver wayout network timeout start");
            }
        }
    };
    public Runnable pollCheckTask = new Runnable() {
        @Override
        public void run() {
            // Shows the car again after a drag or compass tap, but only if an overlay still exists
            // and it was ready when the car was hidden.
            if (!DriverController.this.hasOverlay()) {
                return;
            }
            if (!DriverController.this.wasOverlayReady) {
                return;
            }
            DriverController.this.setCarVisible(true);
        }
    };
    /**
     * A compass tap hides the car and schedules its return exactly as a drag does.
     */
    public DidiMap.OnCompassClickedListener compassListener = new DidiMap.OnCompassClickedListener() {
        @Override
        public void onCompassClicked() {
            if (DriverController.this.hasOverlay()) {
                DriverController.this.wasOverlayReady = DriverController.this.isOverlayReady();
                DriverController.this.setCarVisible(false);
                DriverController.this.handler.removeCallbacks(DriverController.this.pollCheckTask);
                DriverController.this.handler.postDelayed(DriverController.this.pollCheckTask, DriverController.this.pollIntervalMs);
            }
        }
    };
    /**
     * Re-posts itself every 65 s while traffic keeps arriving. Each run that finds no traffic for
     * over 60 s counts a failure. For example, traffic last at 0 s gives checks at 65, 130 and 195
     * s and failCount 1, 2, 3. The third failure resets the timeouts, sets trafficPending and
     * stops the chain until setTrafficData restarts it.
     */
    public Runnable timeoutCheckTask = new Runnable() {
        @Override
        public void run() {
            if (HWSystem.currentTime() - DriverController.this.lastTrafficTime > 60000L) {
                DriverController.this.failCount++;
                if (DriverController.this.failCount >= 3) {
                    NaviUtils.resetTimeouts();
                    DriverController.this.failCount = 0;
                    DriverController.this.trafficPending = true;
                    return;
                }
            } else {
                DriverController.this.failCount = 0;
            }
            DriverController.this.handler.postDelayed(DriverController.this.timeoutCheckTask, 65000L);
        }
    };
    /**
     * On an engine route signal, and only with off-route handling enabled, it clears the backoff
     * and posts a navi-mode RetryRunnable with no delay, replacing any pending retry. The runnable
     * still does nothing if a route task is already recorded.
     */
    public RouteEventListener eventListener = new RouteEventListener() {
        @Override
        public void onEvent(CarSignal.SignalInfo signalInfo) {
            if (!DriverController.this.offRouteEnabled) {
                return;
            }
            DriverController.this.retryCount = 0;
            if (DriverController.this.retryTask != null) {
                DriverController.this.handler.removeCallbacks(DriverController.this.retryTask);
            }
            DriverController.this.retryTask = DriverController.this.new RetryRunnable(true);
            DriverController.this.handler.post(DriverController.this.retryTask);
        }
    };
    /**
     * Each run cancels the previous RouteIdTask, starts a new one for the current route id on the
     * serial executor, and re-posts itself 60 s later, even when there is no route.
     */
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (DriverController.this.routeIdTask != null) {
                DriverController.this.routeIdTask.cancel(true);
            }
            RoutePlanDescriptor route = DriverController.this.currentRoute;
            if (route != null && route.getRouteId() != null) {
                DriverController.this.routeIdTask = DriverController.this.new RouteIdTask(route.getRouteId());
                DriverController.this.routeIdTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
            }
            DriverController.this.handler.postDelayed(DriverController.this.refreshTask, 60000L);
        }
    };
    /**
     * Margins given while no overlay exists are stored in these fields, and createOverlay applies
     * them once and clears the flag.
     */
    public boolean pendingOverlayEnabled = false;
    public int pendingMarginLeft = 0;
    public int pendingMarginTop = 0;
    public int pendingMarginRight = 0;
    public int pendingMarginBottom = 0;
    /**
     * Callback from NaviController. Data-ready disables push handling and falls back to the 120 s
     * local traffic timer. Pulled traffic goes through setTrafficData. Pushed bytes re-enable push
     * handling and are handed to trafficPushListener, returning false when none is set.
     */
    public NaviDataCallback.Listener routeListenerImpl = new NaviDataCallback.Listener() {
        @Override
        public void onDataReady() {
            DriverController.this.trafficDisabled = true;
            DriverController.this.useLocalFallback();
        }

        @Override
        public void onTrafficPulled(TrafficData trafficData) {
            HWLog.log("BJW", "driverPullTraffic");
            DriverController.this.setTrafficData(trafficData);
        }

        @Override
        public boolean onBytesReceived(long routeId, byte[] bytes) {
            DriverController.this.trafficDisabled = false;
            if (DriverController.this.trafficPushListener != null) {
                return DriverController.this.trafficPushListener.onPush(routeId, bytes);
            }
            return false;
        }
    };
    /**
     * Holds the latest fix. onLocationChanged overwrites its coordinates in place, and
     * requestNaviRoute sends it as the current point for navi-mode replans.
     */
    public LatLng defaultPosition = new LatLng(39.0, 116.0);
    @NonNull
    public final NaviEngine trafficService;
    public NaviRouteApi.Service routeService;

    /**
     * The engine is built first because NaviService and NaviController both wrap it. The
     * application context goes into the field and into the static NaviCore.context. The static
     * old-route counter is reset for each new controller.
     */
    public DriverController(Context context) {
        this.appContext = context.getApplicationContext();
        NaviCore.context = context.getApplicationContext();
        this.trafficService = new j3.NavigationManager(context, null);
        this.trafficService.setEngineCallback(this);
        this.trafficService.setEventListener(this.eventListener);
        NaviService naviService = new NaviService(null, this.trafficService);
        this.routeService = naviService;
        DriverSession.chooseOldRouteTimes = 0;
        this.naviController = new NaviController(this.trafficService, naviService);
        this.naviController.setCallback(this.routeListenerImpl);
    }

    private DidiMap getDidiMap() {
        MapView mapView = this.mapView;
        // Returns null when no map view is bound or the view has no map yet, and every caller
        // checks for that.
        if (mapView != null && mapView.getMap() != null) {
            return this.mapView.getMap();
        }
        return null;
    }

    /**
     * Builds copies of the current route's waypoints whose coordinate index is at or beyond
     * passedIndex. For example, with passedIndex 120 and nodes at indices 80, 150 and 300, it
     * returns the last two targets. It returns null without waypoints, progress, route or nodes,
     * and it may return an empty list.
     */
    private List<LatLng> getWayPointsFromIndex() {
        if (this.wayPoints == null) {
            return null;
        }
        int lastPassedIndex = this.passedIndex;
        if (lastPassedIndex < 0) {
            return null;
        }
        RoutePlanDescriptor routePlanDescriptor = this.currentRoute;
        if (routePlanDescriptor == null) {
            return null;
        }
        List<NavigationNodeDescriptor> nodes = routePlanDescriptor.getWayPoints();
        if (nodes == null) {
            return null;
        }
        int size = nodes.size();
        if (size <= 0) {
            return null;
        }
        List<LatLng> points = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            NavigationNodeDescriptor navigationNodeDescriptor = nodes.get(i);
            if (navigationNodeDescriptor != null && navigationNodeDescriptor.coorIndex >= lastPassedIndex) {
                LatLng latLng = navigationNodeDescriptor.targetPoint;
                points.add(new LatLng(latLng.latitude, latLng.longitude));
            }
        }
        return points;
    }

    // Backoff grows with the retry count; a pending random delay is used once instead.
    private int computeRetryDelay(int retryCount) {
        // A pending random delay takes priority once and is cleared, so only the next retry uses
        // it.
        if (this.pendingRandomDelay != 0) {
            this.pendingRandomDelay = 0;
            return (int) (Math.random() * 75000.0 + 45000.0);
        }
        // Steps by retryCount: 0–1 give 5 s, 2–6 give 10 s, 7–11 give 15 s, 12–16 give 30 s, 17–21
        // give 60 s, 22–26 give 120 s, and 27 or more give 300 s. For example, retryCount 3 waits
        // 10000 ms.
        if (retryCount < 2) {
            return 5000;
        }
        if (retryCount < 7) {
            return 10000;
        }
        if (retryCount < 12) {
            return 15000;
        }
        if (retryCount < 17) {
            return 30000;
        }
        if (retryCount < 22) {
            return 60000;
        }
        if (retryCount < 27) {
            return 120000;
        }
        return 300000;
    }

    private void setLocalNavSwitch(boolean enabled) {
        NaviController controller = this.naviController;
        if (controller == null) {
            return;
        }
        controller.setLocalNavEnabled(enabled);
    }

    private void configureNaviManager(boolean enabled) {
        this.naviController.resetTrafficTimer();
        this.naviController.setTrafficEnabled(enabled);
    }

    /**
     * Clears the traffic timer before starting it again, so the new interval and delay replace the
     * old schedule rather than adding to it.
     */
    private void configureTrafficTimers(boolean enabled, long interval, long delay) {
        this.naviController.clearTrafficTimer();
        this.naviController.startTrafficTimer(enabled, interval, delay);
    }

    /**
     * Used when push traffic is missing or unparseable, and on data-ready. It turns on engine
     * traffic and a 120000 ms timer with no initial delay.
     */
    private void useLocalFallback() {
        configureNaviManager(true);
        configureTrafficTimers(true, 120000L, 0L);
    }

    private void stopNaviManager() {
        this.naviController.stopAll();
    }

    /**
     * Under taskLock, cancels only the recorded hasRouteTask and any pending RetryRunnable. A
     * recorded trafficTask and a pending PollRunnable are left alone.
     */
    private void cancelRouteTasks() {
        synchronized (this.taskLock) {
            RouteTask routeTask = this.hasRouteTask;
            if (routeTask != null) {
                routeTask.cancel();
                this.hasRouteTask = null;
            }
            Handler mainHandler = this.handler;
            if (mainHandler != null) {
                RetryRunnable retryRunnable = this.retryTask;
                if (retryRunnable != null) {
                    mainHandler.removeCallbacks(retryRunnable);
                }
            }
        }
    }

    private void applyEtas(List<Integer> etaValues, long serverTimestamp) {
        // Rejects a batch whose server timestamp is not newer. For example, with last 1000, an
        // incoming 1000 is logged as overtime and dropped. Null entries stay 0 in the array and
        // are logged. A null or empty list logs Etas=null.
        if (etaValues != null && this.trafficService != null && etaValues.size() > 0) {
            if (serverTimestamp - this.lastEtaTimestamp <= 0L) {
                HWLog.log("BJW", "overtime_eta");
                return;
            }
            this.lastEtaTimestamp = serverTimestamp;
            int[] etas = new int[etaValues.size()];
            for (int i = 0; i < etaValues.size(); i++) {
                if (etaValues.get(i) != null) {
                    etas[i] = etaValues.get(i).intValue();
                } else {
                    HWLog.log("BJW", "bad_etadata");
                }
            }
            this.trafficService.setEtas(etas);
            return;
        }
        HWLog.log("BJW", "Etas=null");
    }

    private void removeNavigationOverlay() {
        NavigationOverlay navigationOverlay = this.naviOverlay;
        if (navigationOverlay == null) {
            return;
        }
        navigationOverlay.removeFromMap();
    }

    public void updateRouteLines(List<LatLng> points, List<RouteStyle> styles, RouteControl.RouteCalcCallback routeCalcCallback) {
        NavigationOverlay navigationOverlay = this.naviOverlay;
        if (navigationOverlay != null) {
            navigationOverlay.updateRouteLines(points, styles, routeCalcCallback);
        }
    }

    public int getRemainingDistanceTotal() {
        // Prefers the stored route's total distance, and falls back to the engine's remaining
        // distance for its current route id, then to 0.
        RoutePlanDescriptor routePlanDescriptor = this.currentRoute;
        if (routePlanDescriptor != null) {
            return (int) routePlanDescriptor.getDistance();
        }
        NaviEngine naviEngine = this.trafficService;
        if (naviEngine != null) {
            return naviEngine.getRemainDistance(naviEngine.getCurrentRouteId());
        }
        return 0;
    }

    public NavigationPlanResult requestRoute(Context context, LatLng from, LatLng to, float direction, boolean preferNetwork, boolean offline, boolean reroutePermitted, boolean avoidJam, List<LatLng> wayPoints, int accuracy, float velocity, String vehicle, int requestType) throws Exception {
        // Adds a fixed 0 argument and the engine's navi id to the caller's parameters. RouteTask
        // and TrafficTask differ only in the requestType they pass.
        return this.routeService.buildRouteRequest(context, from, to, direction, preferNetwork, offline, reroutePermitted, avoidJam, wayPoints, accuracy, velocity, vehicle, requestType, 0, this.trafficService.getNaviId());
    }

    public NavigationPlanResult requestNaviRoute() {
        // Replans from the engine's current route, using the last fix in defaultPosition and the
        // recently passed index. No destination or waypoints are passed here.
        return this.routeService.buildNaviRequest(1, 1, 0, this.trafficService.getNaviId(), this.vehicle, this.trafficService.getCurrentRoute(), GeoUtils.toGeoPoint(this.defaultPosition), getRecentlyPassedIndex());
    }

    public void saveTrafficData(byte[] trafficBytes, long logTime) {
        NaviEngine naviEngine = this.trafficService;
        if (naviEngine != null && trafficBytes != null) {
            naviEngine.setTrafficBytes(trafficBytes, logTime);
        }
    }

    @Override
    public boolean IsMandatoryLocalNav() {
        HWLog.log("nv", "drivercontroller nav  parse navi data mandatory ++++ " + this.mandatoryLocalNav);
        return this.mandatoryLocalNav;
    }

    public void scheduleTimeoutCheck() {
        Handler mainHandler = this.handler;
        if (mainHandler != null) {
            mainHandler.postDelayed(this.timeoutCheckTask, 65000L);
            // Clearing trafficPending here stops setTrafficData from re-arming the check on every
            // later delivery.
            this.trafficPending = false;
        }
    }

    public void cancelTimeoutCheck() {
        Handler mainHandler = this.handler;
        if (mainHandler != null) {
            mainHandler.removeCallbacks(this.timeoutCheckTask);
        }
    }

    public void showMessage(TextMessage textMessage) {
        this.trafficService.showMessage(textMessage);
    }

    public final void moveMapTo(LatLng latLng, final boolean follow) {
        final DidiMap didiMap = getDidiMap();
        // Acts only when follow is true. The follow mode and camera refresh are posted to the main
        // looper because callers such as location callbacks may run elsewhere.
        if (didiMap != null && follow) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        DidiMap map = didiMap;
                        if (map != null) {
                            map.setFollowMode(follow);
                            if (DriverController.this.naviOverlay != null) {
                                DriverController.this.naviOverlay.refreshCamera();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void setRouteOptions(boolean z, boolean followCar) {
        this.followCar = followCar;
        moveMapTo(this.defaultPosition, followCar);
    }

    public void animateToCarPositionAndLevel(int zoomLevel) {
        if (this.naviOverlay == null) {
            return;
        }
        if (this.mapView == null) {
            return;
        }
        DidiMap didiMap = getDidiMap();
        if (didiMap == null) {
            return;
        }
        LatLng carPosition = this.naviOverlay.getCarPosition();
        if (carPosition == null) {
            return;
        }
        // The camera animation is skipped when the global map mode equals 2.
        if (NaviMapState.curNaviMapMODE != 2) {
            didiMap.animateCamera(CameraUpdateFactory.newLatLngZoom(carPosition, zoomLevel));
        }
    }

    @Override
    public void arriveDestination() {
        this.trafficService.arriveDestination();
    }

    @Override
    public synchronized boolean calculateRoute() {
        // Any vehicle other than "bus" needs a destination. The method clears stored GPS points,
        // starts a new session and clears the cancellation flag, then runs a plan-mode RouteTask
        // with the configured waypoints. That task is not stored in hasRouteTask, so only
        // routeCalcCancelled stops it.
        if (!this.vehicle.equals("bus") && this.destination == null) {
            return false;
        }
        NaviCore.clearGpsPoints();
        NaviCore.generateSessionId();
        resetRoute();
        RouteTask routeTask = new RouteTask();
        routeTask.setNaviMode(false);
        routeTask.setWayPoints(this.wayPoints);
        routeTask.execute(new Void[0]);
        return true;
    }

    @Override
    public boolean forcePassNext() {
        NaviEngine naviEngine = this.trafficService;
        if (naviEngine != null) {
            return naviEngine.forcePassNext();
        }
        return false;
    }

    @Override
    public void setNaviListener(NaviListener listener) {
        this.naviListener = listener;
        NaviEngine naviEngine = this.trafficService;
        if (naviEngine != null) {
            naviEngine.setRouteObserver(this.naviEventListener);
        }
        this.routeService.setRouteObserver(this.naviEventListener);
    }

    @Override
    public CarMarker getCarMarker() {
        NavigationOverlay navigationOverlay = this.naviOverlay;
        if (navigationOverlay != null) {
            return navigationOverlay.getCarMarker();
        }
        return null;
    }

    @Override
    public LatLng getCarPosition() {
        NavigationOverlay navigationOverlay = this.naviOverlay;
        if (navigationOverlay != null) {
            return navigationOverlay.getCarPosition();
        }
        return null;
    }

    @Override
    public RouteDetails getCurrentRoute() {
        return this.currentRoute;
    }

    @Override
    public int getNaviBarHight() {
        NavigationOverlay navigationOverlay = this.naviOverlay;
        if (navigationOverlay != null) {
            return navigationOverlay.getNaviBarHight();
        }
        return 0;
    }

    @Override
    public long getNaviDestinationId() {
        return this.trafficService.getNaviDestinationId();
    }

    @Override
    public int getRecentlyPassedIndex() {
        NaviEngine naviEngine = this.trafficService;
        if (naviEngine != null) {
            return naviEngine.getRecentlyPassedIndex();
        }
        return -1;
    }

    @Override
    public long getRemainTime() {
        RoutePlanDescriptor routePlanDescriptor = this.currentRoute;
        if (routePlanDescriptor != null) {
            return routePlanDescriptor.getTime();
        }
        NaviEngine naviEngine = this.trafficService;
        if (naviEngine != null) {
            return naviEngine.getRemainTime(naviEngine.getCurrentRouteId());
        }
        return 0L;
    }

    @Override
    public int getRemainingDistance(int wayPointIndex) {
        RoutePlanDescriptor routePlanDescriptor = this.currentRoute;
        if (routePlanDescriptor != null && routePlanDescriptor.getWayPoints() != null) {
            int size = this.currentRoute.getWayPoints().size();
            if (wayPointIndex < size && size >= 0) {
                return this.currentRoute.route.getPassPointCursor().getEntry(this.currentRoute.route.getPassPoint(wayPointIndex).pointIndex).getDistance();
            }
            if (wayPointIndex == size) {
                return (int) this.currentRoute.getDistance();
            }
        }
        return 0;
    }

    @Override
    public int getRemainingTime(int wayPointIndex) {
        RoutePlanDescriptor routePlanDescriptor = this.currentRoute;
        if (routePlanDescriptor != null && routePlanDescriptor.getWayPoints() != null) {
            int size = this.currentRoute.getWayPoints().size();
            if (wayPointIndex < size && size >= 0) {
                return this.currentRoute.route.getPassPointCursor().getEntry(this.currentRoute.route.getPassPoint(wayPointIndex).pointIndex).getTimeSeconds();
            }
            if (wayPointIndex == size) {
                return this.currentRoute.getTime();
            }
        }
        return 0;
    }

    @Override
    public String getVersion() {
        return this.trafficService.getVersion();
    }

    @Override
    public void setPendingRandomDelay(int delay) {
        this.pendingRandomDelay = delay;
    }

    @Override
    public void setCarVisible(boolean visible) {
        NavigationOverlay navigationOverlay = this.naviOverlay;
        if (navigationOverlay != null) {
            navigationOverlay.setCarVisible(visible);
        }
    }

    @Override
    public void applyCarBitmap(BitmapDescriptor2 bitmapDescriptor2) {
        // Without an overlay, the bitmap is kept for createOverlay and attachToMap to apply later.
        NavigationOverlay navigationOverlay = this.naviOverlay;
        if (navigationOverlay != null) {
            navigationOverlay.updateCarBitmap(bitmapDescriptor2);
        } else {
            this.carMarkerBitmap = bitmapDescriptor2;
        }
    }

    @Override
    public boolean isCarVisible() {
        NavigationOverlay navigationOverlay = this.naviOverlay;
        if (navigationOverlay != null) {
            return navigationOverlay.isCarVisible();
        }
        return false;
    }

    @Override
    public void hideRoute() {
        NavigationOverlay navigationOverlay = this.naviOverlay;
        if (navigationOverlay != null) {
            navigationOverlay.hideRoute();
        }
    }

    @Override
    public void setDidiOrder(DidiOrder didiOrder) {
        this.trafficService.setDidiOrder(didiOrder);
    }

    @Override
    public void setDriverPhone(String phoneNumber) {
        NaviEngine naviEngine = this.trafficService;
        if (naviEngine != null) {
            naviEngine.setDidiDriverPhoneNumber(phoneNumber);
            PhoneStore.save(phoneNumber);
        }
    }

    @Override
    public void attachToMap(DidiMap didiMap, boolean zoomToRoute) {
        // The overlay is removed from its old map only when the target map differs. Any exception
        // from that step is printed, and the attach continues.
        try {
            if (this.naviOverlay.map != didiMap) {
                removeNavigationOverlay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        NavigationOverlay navigationOverlay = this.naviOverlay;
        if (navigationOverlay != null) {
            navigationOverlay.addToMap(didiMap, zoomToRoute);
            // The stored car bitmap is applied again after each attach.
            BitmapDescriptor2 bitmapDescriptor2 = this.carMarkerBitmap;
            if (bitmapDescriptor2 != null) {
                this.naviOverlay.setCarMarkerBitmap(bitmapDescriptor2);
            }
        }
    }

    @Override
    public void bindMapView(MapView mapView) {
        NavigationOverlay navigationOverlay = this.naviOverlay;
        if (navigationOverlay != null) {
            navigationOverlay.bindMapView(mapView);
        }
    }

    @Override
    public void setRoute(RouteDetails routeDetails, boolean isOffRoute) {
        HWLog.log("hw", "driverController: setRoute " + routeDetails + ", isOffRoute=" + isOffRoute);
        // The guide flag is reset before anything else, even when the route is null and nothing
        // more happens.
        NaviCore.setGuideFlag(0);
        NaviEngine naviEngine = this.trafficService;
        if (naviEngine != null && routeDetails != null) {
            // The engine's own section for the same route id is preferred when it carries route
            // data. Otherwise the given details are used. Either way the result becomes
            // currentRoute and is pushed to the engine with the off-route flag.
            RoutePlanDescriptor routeSection = naviEngine.getRouteSection(Long.valueOf(routeDetails.getRouteId()));
            RoutePlanDescriptor chosenRoute = this.currentRoute = (RoutePlanDescriptor) (routeSection != null && routeSection.route != null ? routeSection : routeDetails);
            this.trafficService.updateSection(chosenRoute, isOffRoute);
        }
    }

    @Override
    public void drawRoute(List<LatLng> points) {
        NavigationOverlay navigationOverlay = this.naviOverlay;
        if (navigationOverlay != null) {
            navigationOverlay.drawRoute(points);
        }
    }

    @Override
    public boolean isOverlayReady() {
        NavigationOverlay navigationOverlay = this.naviOverlay;
        if (navigationOverlay != null) {
            return navigationOverlay.isOverlayReady();
        }
        return false;
    }

    @Override
    public void resetRoute() {
        // Only clears the cancellation flag that stopCalcuteRouteTask sets. The stored route is
        // left as it is.
        this.routeCalcCancelled = false;
    }

    @Override
    public void resetNavi() {
        NavigationOverlay navigationOverlay = this.naviOverlay;
        if (navigationOverlay != null) {
            navigationOverlay.resetNavi();
        }
    }

    @Override
    public void setNaviBarVisible(boolean visible) {
        NavigationOverlay navigationOverlay = this.naviOverlay;
        if (navigationOverlay != null) {
            navigationOverlay.setNaviBarVisible(visible);
        }
    }

    @Override
    public float calcRouteLength(List<LatLng> points, List<RouteStyle> styles) {
        NavigationOverlay navigationOverlay = this.naviOverlay;
        if (navigationOverlay != null) {
            return navigationOverlay.calcRouteLength(points, styles);
        }
        return 0.0f;
    }

    @Override
    public void createOverlay() {
        this.naviOverlay = new NavigationOverlay(this.trafficService);
        HWLog.log("DirectionMarkerBug", "createOverlay overlay=" + this.naviOverlay);
        if (this.pendingOverlayEnabled) {
            this.naviOverlay.setNavigationLineMargin(this.pendingMarginLeft, this.pendingMarginTop, this.pendingMarginRight, this.pendingMarginBottom);
            this.pendingOverlayEnabled = false;
        }
        this.naviOverlay.setOverlayMode(1);
        this.naviOverlay.setCarMarkerZIndex(this.carMarkerZIndex);
        BitmapDescriptor2 bitmapDescriptor2 = this.carMarkerBitmap;
        if (bitmapDescriptor2 != null) {
            this.naviOverlay.setCarMarkerBitmap(bitmapDescriptor2);
        }
    }

    @Override
    public void setOverlayRedraw(boolean redraw) {
        NavigationOverlay navigationOverlay = this.naviOverlay;
        if (navigationOverlay != null) {
            navigationOverlay.setOverlayRedraw(redraw);
        }
    }

    @Override
    public boolean hasOverlay() {
        return this.naviOverlay != null;
    }

    @Override
    public void clearPassPoints() {
    }

    @Override
    public void setOverlayFlag(boolean flag) {
        NavigationOverlay navigationOverlay = this.naviOverlay;
        if (navigationOverlay != null) {
            navigationOverlay.setOverlayFlag(flag);
        }
    }

    @Override
    public void setRouteChangeListener(RouteControl.RouteChangeListener routeChangeListener) {
        this.naviStateListener = routeChangeListener;
    }

    @Override
    public void zoomToRoute(List<LatLng> points) {
        NavigationOverlay navigationOverlay = this.naviOverlay;
        if (navigationOverlay != null) {
            navigationOverlay.zoomToLeftRoute(points, null);
        }
    }

    @Override
    public boolean isRouteReady() {
        return true;
    }

    @Override
    public void setRerouteListener(LocationProvider locationProvider) {
        this.trafficService.setRerouteListener(locationProvider);
    }

    @Override
    public void setNaviMute(boolean mute) {
        NavigationOverlay navigationOverlay = this.naviOverlay;
        if (navigationOverlay != null) {
            navigationOverlay.setNaviMute(mute);
        }
    }

    @Override
    public void setOverlayPosition(DidiMap didiMap, LatLng position, float direction) {
        NavigationOverlay navigationOverlay = this.naviOverlay;
        if (navigationOverlay != null) {
            navigationOverlay.setOverlayPosition(didiMap, position, direction);
        }
    }

    /**
     * Clears the local route first, so getRemainTime and getRemainingDistanceTotal fall back to
     * the engine's values.
     */
    @Override
    public void clearRoute() {
        this.currentRoute = null;
        this.trafficService.resetRoute();
    }

    @Override
    public boolean containsPoint(LatLng latLng) {
        NavigationOverlay navigationOverlay = this.naviOverlay;
        if (navigationOverlay != null) {
            return navigationOverlay.containsPoint(latLng);
        }
        return false;
    }

    @Override
    public float getRouteDistance(List<LatLng> points) {
        NavigationOverlay navigationOverlay = this.naviOverlay;
        if (navigationOverlay != null) {
            return navigationOverlay.calcRouteLength(points, null);
        }
        return 0.0f;
    }

    @Override
    public void setRouteListener(RouteListener listener) {
        this.routeListener = listener;
    }

    @Override
    public void setNaviBarFlag(boolean flag) {
        NavigationOverlay navigationOverlay = this.naviOverlay;
        if (navigationOverlay != null) {
            navigationOverlay.setNaviBarFlag(flag);
        }
    }

    @Override
    public void setCarIconIndex(int index) {
        NavigationOverlay navigationOverlay = this.naviOverlay;
        if (navigationOverlay != null) {
            navigationOverlay.setCarIconIndex(index);
        }
    }

    @Override
    public long getNaviId() {
        return this.trafficService.getNaviId();
    }

    @Override
    public void setOverlayMargin(int left, int top) {
        NavigationOverlay navigationOverlay = this.naviOverlay;
        if (navigationOverlay != null) {
            navigationOverlay.setOverlayMargin(left, top);
        }
    }

    @Override
    public boolean isMultiRoute() {
        NavigationOverlay navigationOverlay = this.naviOverlay;
        if (navigationOverlay != null) {
            return navigationOverlay.isMultiRoute();
        }
        // Reports true when there is no overlay.
        return true;
    }

    @Override
    public void setRouteSource(RouteSourceListener routeSourceListener) {
        this.routeSource = routeSourceListener;
    }

    @Override
    public float calcRouteDistance(List<LatLng> points, List<RouteStyle> styles, int wayPointIndex) {
        if (this.naviOverlay == null) {
            return 0.0f;
        }
        if (getCurrentRoute() != null) {
            List<NavigationNodeDescriptor> nodes = getCurrentRoute().getWayPoints();
            if (nodes != null && wayPointIndex >= 0 && wayPointIndex < nodes.size()) {
                NavigationNodeDescriptor navigationNodeDescriptor = nodes.get(wayPointIndex);
                if (navigationNodeDescriptor != null) {
                    return this.naviOverlay.calcRouteLengthFrom(points, styles, navigationNodeDescriptor.coorIndex);
                }
            }
            return calcRouteLength(points, styles);
        }
        return 0.0f;
    }

    @Override
    public boolean isRerouting() {
        return this.rerouting;
    }

    @Override
    public void setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @Override
    public void setTrafficListener(ResultCallback resultCallback) {
        this.trafficListener = resultCallback;
    }

    @Override
    public void startRouteCalc(List<LatLng> points, List<RouteStyle> styles, int wayPointIndex, RouteControl.RouteCalcCallback routeCalcCallback) {
        if (this.naviOverlay == null) {
            return;
        }
        if (getCurrentRoute() != null) {
            List<NavigationNodeDescriptor> nodes = getCurrentRoute().getWayPoints();
            if (nodes != null && wayPointIndex >= 0 && wayPointIndex < nodes.size()) {
                NavigationNodeDescriptor navigationNodeDescriptor = nodes.get(wayPointIndex);
                if (navigationNodeDescriptor != null) {
                    this.naviOverlay.updateRouteLinesFrom(points, styles, navigationNodeDescriptor.coorIndex, routeCalcCallback);
                    return;
                }
            }
            updateRouteLines(points, styles, routeCalcCallback);
        }
    }

    @Override
    public void onLocationChanged(final LocationInfo2 locationInfo2, final int simMode, final String locData) {
        // The fix is logged once on the calling thread. Its processing is then posted to the main
        // looper, where defaultPosition, the map follow mode and the engine update happen in that
        // order.
        try {
            if (locationInfo2 != null) {
                HWLog.log("hawsdk", "driveController " + locationInfo2.getLongitude() + ":" + locationInfo2.getLatitude() + ":" + locationInfo2.getVelocity() + ":" + locationInfo2.time + ":" + locationInfo2.getProvider());
            } else {
                HWLog.log("hawsdk", "driveController location=null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (locationInfo2 != null) {
                        HWLog.log("hawsdk", "driveController " + locationInfo2.getLongitude() + ":" + locationInfo2.getLatitude() + ":" + locationInfo2.getVelocity() + ":" + locationInfo2.time + ":" + locationInfo2.getProvider());
                        // defaultPosition is mutated rather than replaced, so any holder of that
                        // LatLng sees the new coordinates.
                        DriverController.this.defaultPosition.latitude = locationInfo2.getLatitude();
                        DriverController.this.defaultPosition.longitude = locationInfo2.getLongitude();
                        DriverController driverController = DriverController.this;
                        driverController.moveMapTo(driverController.defaultPosition, driverController.followCar);
                        DriverController.this.trafficService.onLocationChanged(locationInfo2, simMode, locData);
                    } else {
                        HWLog.log("hawsdk", "driveController location=null");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRouteChanged(long oldRouteId, long newRouteId) {
    }

    @Override
    public void onSearchReplaceRoute(int type, String message, boolean success) {
    }

    @Override
    public void onSelectRoute(long routeId, List<Long> routeIds, int reason) {
        // Switches only when a current route exists, its id differs from the selected one and the
        // engine has a section for that id. Otherwise the call changes nothing.
        if (this.trafficService != null) {
            RoutePlanDescriptor routePlanDescriptor = this.currentRoute;
            // The stored route id is a string, so it is parsed to a long before the comparison.
            if (routePlanDescriptor != null && routeId != Long.valueOf(routePlanDescriptor.getRouteId()).longValue()) {
                RoutePlanDescriptor routeSection = this.trafficService.getRouteSection(routeId);
                if (routeSection != null) {
                    this.currentRoute = routeSection;
                    this.trafficService.updateSection(routeSection, false);
                    // The overlay is redrawn only when it exists.
                    if (this.naviOverlay != null) {
                        this.naviOverlay.clearRouteLines();
                        this.naviOverlay.showRoute(routeSection, true, false);
                    }
                }
            }
        }
    }

    @Override
    public void onStatusUpdate(String str, int i, String str2) {
    }

    @Override
    public void removeFromMap() {
        NavigationOverlay navigationOverlay = this.naviOverlay;
        if (navigationOverlay != null) {
            navigationOverlay.removeFromMap();
        }
    }

    @Override
    public void set3D(boolean enabled) {
        NavigationOverlay navigationOverlay = this.naviOverlay;
        if (navigationOverlay != null) {
            navigationOverlay.set3D(enabled);
        }
    }

    @Override
    public void setAutoChooseNaviRoute(boolean autoChoose) {
        this.autoChooseRoute = autoChoose;
    }

    @Override
    public void setBusUserPoints(List<LatLng> points) {
        this.routeService.setBusUserPoints(points);
    }

    @Override
    public void setCarMarkerBitmap(BitmapDescriptor2 bitmapDescriptor2) {
        NavigationOverlay navigationOverlay = this.naviOverlay;
        if (navigationOverlay != null) {
            navigationOverlay.setCarMarkerBitmap(bitmapDescriptor2);
        } else {
            this.carMarkerBitmap = bitmapDescriptor2;
        }
    }

    @Override
    public void setCarMarkerZIndex(float zIndex) {
        this.carMarkerZIndex = zIndex;
        NavigationOverlay navigationOverlay = this.naviOverlay;
        if (navigationOverlay != null) {
            navigationOverlay.setCarMarkerZIndex(zIndex);
        }
    }

    @Override
    public void setCrossingEnlargePictureEnable(boolean enabled) {
        this.trafficService.setCrossingEnlargePictureEnable(enabled);
    }

    @Override
    public void setDestinationPosition(LatLng latLng) {
        if (latLng != null) {
            this.destination = new LatLng(latLng.latitude, latLng.longitude);
            NaviEngine naviEngine = this.trafficService;
            if (naviEngine != null) {
                naviEngine.refreshDestination();
            }
        }
    }

    @Override
    public void setElectriEyesPictureEnable(boolean enabled) {
        this.trafficService.setElectriEyesPictureEnable(enabled);
    }

    @Override
    public void setKeDaXunFei(boolean enabled) {
        this.trafficService.setKeDaXunFei(enabled);
    }

    @Override
    public void setMapView(MapView newMapView) {
        // The old view is detached first: the overlay is removed, the touch listener is cleared
        // from its first SurfaceView child, and the compass listener is cleared. The new view then
        // gets the touch listener on its first SurfaceView child.
        try {
            removeNavigationOverlay();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ViewGroup oldMapView = this.mapView;
        int i = 0;
        if (oldMapView != null) {
            int childCount = oldMapView.getChildCount();
            View view = null;
            // Leaves view non-null only when the loop breaks on a SurfaceView. A later non-surface
            // child resets it to null.
            for (int i2 = 0; i2 < childCount; i2++) {
                view = this.mapView.getChildAt(i2);
                if (view != null) {
                    if (view instanceof SurfaceView) {
                        break;
                    }
                    view = null;
                }
            }
            if (view != null) {
                view.setOnTouchListener(null);
            }
        }
        DidiMap didiMap = getDidiMap();
        if (didiMap != null) {
            didiMap.setOnCompassClickedListener(null);
        }
        if (this.mapView != null && hasOverlay()) {
            bindMapView(this.mapView);
            this.mapView = null;
        }
        this.mapView = newMapView;
        if (newMapView == null) {
            return;
        }
        int childCount = newMapView.getChildCount();
        View view = null;
        for (; i < childCount; i++) {
            view = this.mapView.getChildAt(i);
            if (view != null) {
                if (view instanceof SurfaceView) {
                    break;
                }
                view = null;
            }
        }
        // The compass listener is attached only when a SurfaceView child was found.
        if (view != null) {
            view.setOnTouchListener(this.mapTouchListener);
            DidiMap newMap = getDidiMap();
            if (newMap != null) {
                newMap.setOnCompassClickedListener(this.compassListener);
            }
        }
    }

    @Override
    public void setMarkerOvelayVisible(boolean visible) {
        NavigationOverlay navigationOverlay = this.naviOverlay;
        if (navigationOverlay != null) {
            navigationOverlay.setMarkerOverlayVisible(visible);
        }
    }

    @Override
    public void setMultipleRoutes(boolean multipleRoutes) {
    }

    @Override
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        NavigationOverlay navigationOverlay = this.naviOverlay;
        if (navigationOverlay != null) {
            navigationOverlay.setNavigationLineMargin(left, top, right, bottom);
        } else {
            this.pendingMarginLeft = left;
            this.pendingMarginTop = top;
            this.pendingMarginRight = right;
            this.pendingMarginBottom = bottom;
            this.pendingOverlayEnabled = true;
        }
    }

    @Override
    public void setNavigationLineWidth(int width) {
        NavigationOverlay navigationOverlay = this.naviOverlay;
        // A width of 0 or less is ignored.
        if (navigationOverlay != null && width > 0) {
            navigationOverlay.setNavigationLineWidth(width);
        }
    }

    @Override
    public void setOffRouteEnable(boolean enabled) {
        this.offRouteEnabled = enabled;
    }

    @Override
    public boolean setPassPointNavMode(int mode) {
        NaviEngine naviEngine = this.trafficService;
        if (naviEngine != null) {
            naviEngine.setPassPointNavMode(mode);
            return true;
        }
        return false;
    }

    @Override
    public void setRouteDownloader(RouteDownloader routeDownloader) {
        NaviEngine naviEngine = this.trafficService;
        if (naviEngine != null) {
            naviEngine.setRouteDownloader(routeDownloader);
        }
        this.routeService.setRouteDownloader(routeDownloader);
    }

    @Override
    public void setStartPosition(LocationInfo2 locationInfo2) {
        if (locationInfo2 != null) {
            if (this.startPosition == null) {
                this.startPosition = new LocationInfo2();
            }
            LocationInfo2 start = this.startPosition;
            start.latitude = locationInfo2.latitude;
            start.longitude = locationInfo2.longitude;
            start.accuracy = locationInfo2.accuracy;
            start.direction = locationInfo2.direction;
            start.time = locationInfo2.time;
            start.velocity = locationInfo2.velocity;
        }
    }

    @Override
    public void setTestData(byte[] testData) {
    }

    @Override
    public void setTrafficData(TrafficData trafficData) {
        // A stalled timeout check is re-armed by any call, even one with null data.
        if (this.trafficPending) {
            scheduleTimeoutCheck();
        }
        if (trafficData != null) {
            // The arrival time is stamped before the data is applied. Traffic-event bytes reach
            // the map only when the refresh flag is set, and a null event array is passed through.
            this.lastTrafficTime = HWSystem.currentTime();
            saveTrafficData(trafficData.data, trafficData.pblogTimeStamp);
            applyEtas(trafficData.etas, trafficData.serverTimestamp);
            if (trafficData.refreshTrafficEvent) {
                if (trafficData.trafficEvent == null) {
                    HWLog.log("hw", "Drivercontroller TrafficEvent setTrafficData 调用 size = 0");
                } else {
                    HWLog.log("hw", "Drivercontroller TrafficEvent setTrafficData 调用 size = " + trafficData.trafficEvent.length);
                }
                setTrafficEventData(trafficData.trafficEvent);
            }
        }
    }

    @Override
    public void setTrafficDataForPush(byte[] pushData) {
        // Null or empty pushes, and those the route service cannot parse, switch to the local
        // fallback timer. A parsed push turns local nav off and runs the traffic timer at the
        // data's expiry interval.
        if (this.trafficDisabled) {
            HWLog.log("BJW", "DriverTrafficbandon");
            return;
        }
        if (pushData != null && pushData.length > 0) {
            TrafficData trafficData = this.routeService.parsePushTraffic(this.trafficService.getNaviContext(), pushData);
            if (trafficData == null) {
                useLocalFallback();
                return;
            }
            // Expiry times of 5000 ms or less are raised to 120000. For example, 3000 becomes a
            // 120 s timer.
            if (trafficData.expireTime <= 5000) {
                trafficData.expireTime = 120000;
            }
            setLocalNavSwitch(false);
            configureTrafficTimers(true, trafficData.expireTime, -1L);
            HWLog.log("BJW", "driverPushTraffic");
            setTrafficData(trafficData);
            return;
        }
        useLocalFallback();
    }

    public void setTrafficEventData(byte[] eventData) {
        // Event bytes are dropped unless the traffic-event flag is on and a map is bound.
        if (NaviFlags.isTrafficEventEnabled()) {
            DidiMap didiMap = getDidiMap();
            if (didiMap != null) {
                didiMap.setTrafficEventData(eventData);
            }
        }
    }

    @Override
    public void setTrafficForPushListener(TrafficPushListener listener) {
        this.trafficPushListener = listener;
    }

    @Override
    public void setTtsListener(TtsListener ttsListener) {
        this.trafficService.setTtsListener(ttsListener);
    }

    @Override
    public void setUseDefaultRes(boolean useDefaultRes) {
    }

    @Override
    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }

    @Override
    public void setWayPoints(List<LatLng> wayPoints) {
        this.wayPoints = wayPoints;
    }

    @Override
    public void simulateNavi() {
    }

    @Override
    public void startNavi() {
        HWLog.log("hw", "drivercontroller: startNavi");
        NaviLogger.log("导航引擎回调.进入轻导航");
        NaviCore.setGuideFlag(0);
        // Pending route tasks and retries are cancelled before the engine starts, and the traffic
        // timeout check is armed.
        cancelRouteTasks();
        scheduleTimeoutCheck();
        NaviEngine naviEngine = this.trafficService;
        if (naviEngine != null) {
            naviEngine.startNavi();
            NavigationOverlay navigationOverlay = this.naviOverlay;
            if (navigationOverlay != null) {
                navigationOverlay.setNaviStarted(true);
            } else {
                NaviUtils.logError("DriverController:naviOverlay == null");
            }
        } else {
            NaviUtils.logError("DriverController:naviManager == null");
        }
        DidiMap didiMap = getDidiMap();
        if (didiMap != null) {
            MapSetup.applyDefaults(didiMap);
        }
        // With the skip flag, the timers are restarted with both values -1 and engine traffic is
        // turned off. Otherwise engine traffic is turned on without touching the timers.
        if (NaviFlags.isSkipStartTraffic()) {
            configureTrafficTimers(true, -1L, -1L);
            configureNaviManager(false);
        } else {
            configureNaviManager(true);
        }
    }

    @Override
    public void stopCalcuteRouteTask() {
        // The flag is set after cancelling, and it also stops tasks started by calculateRoute,
        // which cancelRouteTasks cannot reach. It stays set until the next calculateRoute calls
        // resetRoute.
        cancelRouteTasks();
        this.routeCalcCancelled = true;
    }

    @Override
    public void stopNavi() {
        // Engine traffic is stopped first, then route tasks and the timeout check are cancelled,
        // and then the engine and overlay are stopped.
        stopNaviManager();
        cancelRouteTasks();
        cancelTimeoutCheck();
        NaviEngine naviEngine = this.trafficService;
        if (naviEngine != null) {
            naviEngine.stopNavi();
            NavigationOverlay navigationOverlay = this.naviOverlay;
            if (navigationOverlay != null) {
                navigationOverlay.stopNavi();
            }
        }
        NaviLogger.log("导航引擎回调.退出轻导航");
    }

    @Override
    public void stopSimulateNavi() {
    }

    @Override
    public void updateDefaultPosition(LatLng position, float direction) {
        NavigationOverlay navigationOverlay = this.naviOverlay;
        if (navigationOverlay != null) {
            navigationOverlay.updateDefaultPosition(position, direction);
        }
    }

    public void setRouteData(Route naviRouteData) {
        this.trafficService.setCurrentRoute(naviRouteData);
    }

    @Override
    public void zoomToLeftRoute(List<LatLng> points, List<RouteStyle> styles) {
        // Skew and rotation are reset to 0 and the map is refreshed before zooming, so the route
        // is framed on a flat, north-up map.
        if (this.naviOverlay != null) {
            if (getDidiMap() != null) {
                getDidiMap().setSkewAngle(0.0f);
                getDidiMap().setRotateAngle(0.0f);
                getDidiMap().refresh();
            }
            this.naviOverlay.zoomToLeftRoute(points, styles);
        }
    }

    public void zoomToLeftRoute2D() {
        NavigationOverlay navigationOverlay = this.naviOverlay;
        if (navigationOverlay != null) {
            navigationOverlay.zoomToLeftRoute2D();
        }
    }

    @Override
    public void zoomToNaviRoute() {
        NavigationOverlay navigationOverlay = this.naviOverlay;
        if (navigationOverlay != null) {
            navigationOverlay.zoomToNaviRoute();
        }
    }

    @Override
    public void zoomToLeftRoute(List<LatLng> points, List<RouteStyle> styles, int wayPointIndex) {
        if (this.naviOverlay == null) {
            return;
        }
        if (getCurrentRoute() != null) {
            List<NavigationNodeDescriptor> nodes = getCurrentRoute().getWayPoints();
            if (nodes != null && wayPointIndex >= 0 && wayPointIndex < nodes.size()) {
                NavigationNodeDescriptor navigationNodeDescriptor = nodes.get(wayPointIndex);
                if (navigationNodeDescriptor != null) {
                    this.naviOverlay.zoomToLeftRouteFrom(points, styles, navigationNodeDescriptor.coorIndex);
                    return;
                }
            }
            zoomToLeftRoute(points, styles);
        }
    }

    @Override
    public boolean calculateRoute(int mode) {
        if (!this.vehicle.equals("bus") && this.destination == null) {
            return false;
        }
        NaviCore.clearGpsPoints();
        NaviCore.generateSessionId();
        resetRoute();
        // Mode 3 runs a TrafficTask, which sends request type 7 and is not stored in trafficTask.
        // Any other mode behaves like calculateRoute().
        if (mode == 3) {
            new TrafficTask().execute(new Void[0]);
        } else {
            RouteTask routeTask = new RouteTask();
            routeTask.setNaviMode(false);
            routeTask.setWayPoints(this.wayPoints);
            routeTask.execute(new Void[0]);
        }
        return true;
    }

    /**
     * Fetches traffic for one route id. onPostExecute applies the result only if that id is still
     * the current route, so a response for a route that has been replaced is dropped.
     */
    public class RouteIdTask extends MapTask<Void, Integer, TrafficData> {
        public String routeId;

        public RouteIdTask(String routeId) {
            this.routeId = routeId;
        }

        @Override
        public void onPostExecute(TrafficData trafficData) {
            super.onPostExecute(trafficData);
            if (this.routeId != null && DriverController.this.currentRoute != null
                    && DriverController.this.currentRoute.getRouteId() != null
                    && this.routeId.equals(DriverController.this.currentRoute.getRouteId())) {
                DriverController.this.setTrafficData(trafficData);
            }
        }

        @Override
        public TrafficData doInBackground(Void... params) {
            HWLog.log("hw", "DriverController TrafficReqTask get trafficdata");
            String routeId = this.routeId;
            // An empty or null id gives a null result. setTrafficData then only re-arms a stalled
            // timeout check.
            return routeId != null && !routeId.equals("") && DriverController.this.trafficService != null
                    ? DriverController.this.routeService.requestTrafficData(TrafficFrom.TRAFFIC_FROM_POLLING, this.routeId, true,
                    DriverController.this.trafficService.getMatchedRouteInfo(), DriverController.this.trafficService.isRerouting(), false) : null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    public class PollRunnable implements Runnable {
        @Override
        public void run() {
            // Under taskLock it does nothing while a traffic task is recorded. Otherwise it counts
            // the retry and records the new task, then executes it outside the lock.
            synchronized (DriverController.this.taskLock) {
                if (DriverController.this.trafficTask != null) {
                    return;
                }
                DriverController.this.retryCount++;
                DriverController.this.trafficTask = new TrafficTask();
            }
            DriverController.this.trafficTask.execute(new Void[0]);
        }
    }

    public class RetryRunnable implements Runnable {
        public boolean fullRetry;

        public RetryRunnable(boolean fullRetry) {
            this.fullRetry = fullRetry;
        }

        @Override
        public void run() {
            // Nothing is started while a route task is recorded. A full retry is a navi-mode
            // replan that uses only the waypoints not yet passed. Otherwise it is a plan-mode
            // request with a copy of all configured waypoints.
            synchronized (DriverController.this.taskLock) {
                if (DriverController.this.hasRouteTask == null) {
                    DriverController.this.retryCount++;
                    DriverController.this.hasRouteTask = new RouteTask();
                    if (this.fullRetry) {
                        if (DriverController.this.wayPoints != null) {
                            List<LatLng> remaining = DriverController.this.getWayPointsFromIndex();
                            if (remaining != null && remaining.size() > 0) {
                                DriverController.this.hasRouteTask.setWayPoints(remaining);
                            }
                        }
                        DriverController.this.hasRouteTask.setNaviMode(true);
                    } else {
                        if (DriverController.this.wayPoints != null) {
                            DriverController.this.hasRouteTask.setWayPoints(new ArrayList<>(DriverController.this.wayPoints));
                        }
                        DriverController.this.hasRouteTask.setNaviMode(false);
                    }
                    DriverController.this.hasRouteTask.execute(new Void[0]);
                    return;
                }
            }
        }
    }

    /**
     * naviMode true replans from the engine's current route and reports to routeListener. naviMode
     * false plans from startPosition to destination and reports to trafficListener. Failures in
     * either mode reschedule through RetryRunnable.
     */
    public class RouteTask extends MapTask<Void, Integer, ArrayList<RoutePlanDescriptor>> {
        public boolean naviMode = true;
        public String message = "";
        public String errorCode = "";
        public List<LatLng> wayPoints = null;
        public boolean cancelled = false;

        private boolean shouldAbort() {
            return DriverController.this.routeCalcCancelled || this.cancelled;
        }

        @Override
        public void onPostExecute(ArrayList<RoutePlanDescriptor> routes) {
            super.onPostExecute(routes);
            // The wayout timer is removed before anything else, so it cannot fire after a result
            // has arrived.
            DriverController.this.handler.removeCallbacks(DriverController.this.wayoutRunnable);
            boolean abort = shouldAbort();
            // noRetry stays 0. In the ternary below, that means an error code listed as
            // non-retriable always counts as "cannot retry".
            int noRetry = 0;
            // A cancelled task only clears rerouting and its slot. No listener is told.
            if (abort) {
                DriverController.this.rerouting = false;
                synchronized (DriverController.this.taskLock) {
                    DriverController.this.hasRouteTask = null;
                    return;
                }
            }
            // The first route is applied when auto-choose is on or in navi mode. Exceptions from
            // the state listener are swallowed so they cannot stop the handling below.
            if ((DriverController.this.autoChooseRoute || this.naviMode) && routes != null && routes.size() != 0) {
                DriverController.this.setRoute(routes.get(0), this.naviMode);
                if (DriverController.this.naviStateListener != null) {
                    try {
                        DriverController.this.naviStateListener.onRouteUpdated(this.naviMode, routes.get(0));
                    } catch (Exception e) {
                    }
                }
            }
            synchronized (DriverController.this.taskLock) {
                DriverController.this.hasRouteTask = null;
            }
            // Plan mode: any non-null list resets the backoff. A non-empty list sets the first
            // route again and adds the overlay to the map without zooming.
            if (!this.naviMode) {
                if (DriverController.this.trafficListener != null) {
                    DriverController.this.trafficListener.onResult(NavigationWrapper_V2.getArrayList(routes), this.errorCode);
                }
                if (routes != null) {
                    DriverController.this.retryCount = 0;
                    if (routes.size() > 0) {
                        DriverController.this.setRoute(routes.get(0), false);
                        DriverController.this.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (DriverController.this.naviOverlay != null) {
                                    DidiMap map = DriverController.this.getDidiMap();
                                    DriverController.this.naviOverlay.addToMap(map, false);
                                }
                            }
                        });
                    }
                    return;
                }
                // For example, with maxRetry 27, a task finishing at retryCount 28 reports a null
                // result instead of retrying.
                int canRetry = DriverController.this.retryCount <= DriverController.this.maxRetry ? 1 : 0;
                if (DriverController.this.pendingRandomDelay >= 20000 && DriverController.this.pendingRandomDelay < 30000) {
                    DriverController.this.pendingRandomDelay = 0;
                    canRetry = 0;
                }
                if (canRetry == 0) {
                    if (DriverController.this.trafficListener != null) {
                        DriverController.this.trafficListener.onResult(null, this.errorCode);
                    }
                    return;
                }
                if (shouldAbort()) {
                    DriverController.this.isRouteReady();
                    return;
                }
                if (DriverController.this.retryTask != null) {
                    DriverController.this.handler.removeCallbacks(DriverController.this.retryTask);
                }
                // Plan-mode failures retry with RetryRunnable(false) after the backoff delay. For
                // example, retryCount 3 waits 10000 ms.
                DriverController.this.retryTask = new RetryRunnable(false);
                DriverController.this.handler.postDelayed(DriverController.this.retryTask,
                        DriverController.this.computeRetryDelay(DriverController.this.retryCount));
            } else {
                DriverController.this.rerouting = false;
                if (DriverController.this.routeListener != null) {
                    // The last argument is true only for the first attempt after an engine route
                    // event, which resets retryCount to 0 before the runnable raises it to 1.
                    DriverController.this.routeListener.onRouteUpdated(NavigationWrapper_V2.getArrayList(routes), this.errorCode,
                            DriverController.this.retryCount == 1);
                    if (NaviFlags.isWayoutEnabled() && DriverController.this.overtimeFlag) {
                        DriverController.this.overtimeFlag = false;
                        NaviUtils.stopWayoutTimeout();
                        HWLog.log("nv", "driver wayout network timeout end");
                    }
                    if (routes != null && routes.size() == 0) {
                        DriverController.this.routeListener.onNoRoute();
                    }
                }
                // When the code is either of these two values, all follow-up is skipped: no
                // prompt, no route change and no retry.
                if (!this.errorCode.equals("31005") && !this.errorCode.equals("20014")) {
                    if (routes != null && routes.size() == 0) {
                        // An empty but non-null list shows a fixed prompt through the engine. The
                        // list still counts as success, so the backoff resets.
                        TextMessage textMessage = new DefaultTextMessage();
                        textMessage.text = "请驶入规划路线";
                        DriverController.this.showMessage(textMessage);
                    }
                    if (routes != null) {
                        DriverController.this.retryCount = 0;
                        if (routes.size() > 0) {
                            DriverController.this.setRoute(routes.get(0), true);
                            DriverController.this.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (DriverController.this.naviOverlay != null) {
                                        DidiMap map = DriverController.this.getDidiMap();
                                        DriverController.this.naviOverlay.addToMap(map, true);
                                    }
                                }
                            });
                        }
                        return;
                    }
                    int canRetry = DriverController.this.retryCount <= DriverController.this.maxRetry ? 1 : 0;
                    if (DriverController.this.pendingRandomDelay >= 20000 && DriverController.this.pendingRandomDelay < 30000) {
                        DriverController.this.pendingRandomDelay = 0;
                        canRetry = 0;
                    }
                    int code = Integer.valueOf(this.errorCode);
                    // Codes from 20000 to 29999 and the listed codes report onRouteError. Any
                    // other code, such as -1 from an exception, retries while retryCount <=
                    // maxRetry.
                    if ((code != 30009 && code != 30011 && code != 40000 && code != 30012
                            && code != 30014 && code != 31005 && (code < 20000 || code >= 30000) ? canRetry
                            : noRetry) == 0) {
                        if (DriverController.this.routeListener != null) {
                            DriverController.this.routeListener.onRouteError();
                        }
                        DriverController.this.isRouteReady();
                        return;
                    }
                    if (shouldAbort()) {
                        DriverController.this.isRouteReady();
                        return;
                    }
                    if (DriverController.this.retryTask != null) {
                        DriverController.this.handler.removeCallbacks(DriverController.this.retryTask);
                    }
                    // The wayout start needs a route listener. This branch is reached only
                    // with wayout enabled.
                    if (NaviFlags.isWayoutEnabled() && DriverController.this.retryCount >= NaviFlags.getWayoutRetryLimit()
                            && DriverController.this.routeListener != null) {
                        DriverController.this.overtimeFlag = true;
                        DriverController.this.routeListener.onWayoutStart();
                        NaviUtils.startWayoutTimeout();
                        HWLog.log("nv", "driver wayout network retry over 3 start");
                    }
                    // Navi-mode failures retry with RetryRunnable(true), which again uses only the
                    // waypoints not yet passed.
                    DriverController.this.retryTask = new RetryRunnable(true);
                    DriverController.this.handler.postDelayed(DriverController.this.retryTask,
                            DriverController.this.computeRetryDelay(DriverController.this.retryCount));
                }
            }
        }

        public void cancel() {
            // The flag makes shouldAbort drop this task's result. Cancelling the route service
            // stops the request in flight.
            this.cancelled = true;
            DriverController.this.routeService.cancelRoute();
        }

        public synchronized void setNaviMode(boolean naviMode) {
            this.naviMode = naviMode;
        }

        @Override
        public ArrayList<RoutePlanDescriptor> doInBackground(Void... params) {
            boolean abort = shouldAbort();
            ArrayList<RoutePlanDescriptor> routes = null;
            if (abort) {
                return null;
            }
            if (this.naviMode) {
                // The wayout timer is posted before the request, with its seconds converted to ms.
                // An exception becomes error code "-1" and null routes, which leads to a retry.
                if (DriverController.this.trafficService == null) {
                    return null;
                }
                try {
                    if (NaviFlags.isWayoutEnabled()) {
                        DriverController.this.handler.postDelayed(DriverController.this.wayoutRunnable,
                                NaviFlags.getWayoutTimeoutSec() * 1000);
                    }
                    NavigationPlanResult planResult = DriverController.this.requestNaviRoute();
                    routes = planResult.lists;
                    this.message = planResult.msg;
                    this.errorCode = String.valueOf(planResult.error_code);
                } catch (Exception e) {
                    this.message = e.getMessage();
                    this.errorCode = String.valueOf(-1);
                    e.printStackTrace();
                }
                return routes;
            }
            // Without a start position, non-bus requests are skipped and return null with an empty
            // error code. A bus with no start sends a null origin and zeros for direction,
            // accuracy and speed.
            if (params != null && (DriverController.this.vehicle.equals("bus") || DriverController.this.startPosition != null)) {
                float direction;
                LatLng from;
                int accuracy;
                float velocity;
                if (DriverController.this.startPosition != null) {
                    direction = DriverController.this.startPosition.direction;
                    from = new LatLng(DriverController.this.startPosition.latitude, DriverController.this.startPosition.longitude);
                    accuracy = (int) DriverController.this.startPosition.accuracy;
                    velocity = DriverController.this.startPosition.velocity;
                } else {
                    direction = 0.0f;
                    velocity = 0.0f;
                    from = null;
                    accuracy = 0;
                }
                try {
                    NavigationPlanResult planResult = DriverController.this.requestRoute(DriverController.this.appContext, from,
                            DriverController.this.destination, direction, DriverController.this.preferNetwork,
                            DriverController.this.offlineMode, DriverController.this.reroutePermitted, false, this.wayPoints,
                            accuracy, velocity, DriverController.this.vehicle, 0);
                    if (planResult != null) {
                        routes = planResult.lists;
                        this.message = planResult.msg;
                        if (planResult.navigationData != null) {
                            HWLog.log("nv", "driver parse navi data mandatory ++++ " + planResult.navigationData.mandatory);
                            // Stores the server's mandatory flag, which IsMandatoryLocalNav later
                            // reports to the engine.
                            DriverController.this.mandatoryLocalNav = planResult.navigationData.mandatory;
                        }
                        this.errorCode = String.valueOf(planResult.error_code);
                    }
                } catch (Exception e) {
                    this.message = e.getMessage();
                    this.errorCode = String.valueOf(-1);
                    e.printStackTrace();
                }
            }
            return routes;
        }

        public void setWayPoints(List<LatLng> wayPoints) {
            this.wayPoints = wayPoints;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPreExecute() {
            // Navi mode marks rerouting and shows the session's toast behavior once, resetting the
            // static value to 0 after it is handed over. Plan mode only notifies trafficListener.
            if (this.naviMode) {
                DriverController.this.rerouting = true;
                DriverController.this.overtimeFlag = false;
                if (DriverController.this.routeListener != null) {
                    DriverController.this.routeListener.onToastShown(DriverSession.toastBehavior);
                    DriverSession.toastBehavior = 0;
                }
            } else if (DriverController.this.trafficListener != null) {
                DriverController.this.trafficListener.onStart();
            }
            super.onPreExecute();
        }
    }

    /**
     * A plan request with request type 7 that reports through routeListener.onRouteFound. On
     * success it gives the engine the first route's data directly instead of calling setRoute.
     * Failures are retried by PollRunnable.
     */
    public class TrafficTask extends MapTask<Void, Integer, ArrayList<RoutePlanDescriptor>> {
        public String trafficMessage = "";
        public String trafficCode = "";
        public List<LatLng> trafficWayPoints = null;

        private boolean shouldAbort() {
            // Only the global cancellation flag is checked, because this task has no cancel method
            // of its own.
            return DriverController.this.routeCalcCancelled;
        }

        @Override
        public void onPostExecute(ArrayList<RoutePlanDescriptor> routes) {
            super.onPostExecute(routes);
            boolean abort = shouldAbort();
            int retry = 0;
            if (abort) {
                DriverController.this.rerouting = false;
                synchronized (DriverController.this.taskLock) {
                    DriverController.this.trafficTask = null;
                    return;
                }
            }
            if (DriverController.this.autoChooseRoute && routes != null && routes.size() != 0
                    && DriverController.this.naviStateListener != null) {
                try {
                    DriverController.this.naviStateListener.onRouteUpdated(false, routes.get(0));
                } catch (Exception e) {
                }
            }
            synchronized (DriverController.this.taskLock) {
                DriverController.this.trafficTask = null;
            }
            if (DriverController.this.routeListener != null) {
                DriverController.this.routeListener.onRouteFound(NavigationWrapper_V2.getArrayList(routes), this.trafficCode);
            }
            // Any non-null list resets the backoff. A non-empty one replaces the engine's current
            // route data.
            if (routes != null) {
                DriverController.this.retryCount = 0;
                if (DriverController.this.trafficService != null && routes.size() > 0) {
                    DriverController.this.trafficService.setCurrentRoute(routes.get(0).route);
                }
                return;
            }
            // This has the same cut-off rule as route retries. Here the 20000–30000 random delay
            // leaves retry at 0, so polling stops without a retry.
            int canRetry = DriverController.this.retryCount <= DriverController.this.maxRetry ? 1 : 0;
            if (DriverController.this.pendingRandomDelay >= 20000 && DriverController.this.pendingRandomDelay < 30000) {
                DriverController.this.pendingRandomDelay = 0;
            } else {
                retry = canRetry;
            }
            if (retry == 0) {
                if (DriverController.this.trafficListener != null) {
                    DriverController.this.trafficListener.onResult(null, this.trafficCode);
                }
                return;
            }
            if (shouldAbort()) {
                DriverController.this.isRouteReady();
                return;
            }
            // A pending poll is replaced so only one is queued. The delay follows the same backoff
            // as route retries.
            if (DriverController.this.pollTask != null) {
                DriverController.this.handler.removeCallbacks(DriverController.this.pollTask);
            }
            DriverController.this.pollTask = new PollRunnable();
            DriverController.this.handler.postDelayed(DriverController.this.pollTask,
                    DriverController.this.computeRetryDelay(DriverController.this.retryCount));
        }

        @Override
        public ArrayList<RoutePlanDescriptor> doInBackground(Void... params) {
            boolean abort = shouldAbort();
            ArrayList<RoutePlanDescriptor> routes = null;
            if (abort) {
                return null;
            }
            // Same origin rules as the plan-mode RouteTask. trafficWayPoints is passed as it
            // stands, and nothing in this class assigns it.
            if (params != null && (DriverController.this.vehicle.equals("bus") || DriverController.this.startPosition != null)) {
                float direction;
                LatLng from;
                int accuracy;
                float velocity;
                if (DriverController.this.startPosition != null) {
                    direction = DriverController.this.startPosition.direction;
                    from = new LatLng(DriverController.this.startPosition.latitude, DriverController.this.startPosition.longitude);
                    accuracy = (int) DriverController.this.startPosition.accuracy;
                    velocity = DriverController.this.startPosition.velocity;
                } else {
                    direction = 0.0f;
                    velocity = 0.0f;
                    from = null;
                    accuracy = 0;
                }
                try {
                    NavigationPlanResult planResult = DriverController.this.requestRoute(DriverController.this.appContext, from,
                            DriverController.this.destination, direction, DriverController.this.preferNetwork,
                            DriverController.this.offlineMode, DriverController.this.reroutePermitted, false,
                            this.trafficWayPoints, accuracy, velocity, DriverController.this.vehicle, 7);
                    if (planResult != null) {
                        routes = planResult.lists;
                        this.trafficMessage = planResult.msg;
                        if (planResult.navigationData != null) {
                            HWLog.log("nv", "driver parse navi data mandatory ++++ " + planResult.navigationData.mandatory);
                            DriverController.this.mandatoryLocalNav = planResult.navigationData.mandatory;
                        }
                        this.trafficCode = String.valueOf(planResult.error_code);
                    }
                } catch (Exception e) {
                    this.trafficMessage = e.getMessage();
                    this.trafficCode = String.valueOf(-1);
                    e.printStackTrace();
                }
            }
            return routes;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPreExecute() {
            // Only trafficListener is notified at the start. The rerouting flag is not set.
            if (DriverController.this.trafficListener != null) {
                DriverController.this.trafficListener.onStart();
            }
            super.onPreExecute();
        }
    }
}
