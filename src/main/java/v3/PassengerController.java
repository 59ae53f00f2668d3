/*
 * Wraps one navigation manager and at most one map overlay behind the NaviView contract for a
 * passenger-side map. Engine work goes to the manager: starting and stopping, location fixes,
 * route data and traffic. Display calls go to the overlay and are skipped when it is null, in
 * which case queries return null, false or 0. recreateNaviOverlay must run before any overlay call
 * has an effect. setMapView wires touch, compass and scale listeners so that dragging the map
 * turns auto-recenter off for recenterDelay milliseconds. A single main-looper Handler is shared
 * by the recenter timer, location fixes posted from other threads and detachFromMap.
 */
package v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import aa.RouteListener;

import ca.CalRouteCallback;
import ca.LinkProgress;
import ca.LocationInfo2;
import ca.NaviConfig;
import ca.NaviEventAdapter;
import ca.NaviEventListener;
import ca.NaviProgressListener;
import ca.RouteDetails;
import ca.TraverPoint;
import ca.TtsListener;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.NaviLogUtils;
import com.didi.hawiinav.outer.navigation.NavigationEasyOverlay;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor2;
import com.didi.map.outer.model.CrossPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MainThreadChecker;
import com.didi.map.outer.model.NaviMarker;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.json.TrafficInfo;

import f7.NaviView;
import f7.RouteRequest;

import j3.NaviManager;
import j3.RoutePlanDescriptor;

import java.util.List;

/**
 * 乘客端导航控制器，负责协调导航管理器与地图上的导航覆盖物
 */
public class PassengerController implements NaviView {

    /**
     * Created in the constructor and not reassigned in this class, so the null checks on it
     * elsewhere only matter if a caller sets this public field to null.
     */
    public NaviManager naviManager = null;

    /**
     * Stays null until recreateNaviOverlay runs. While it is null, every overlay-bound call below
     * does nothing, and isPaused reports false.
     */
    public NavigationEasyOverlay naviOverlay = null;

    /**
     * Map host set through setMapView; getMap returns null while this is null.
     */
    public MapView mapView = null;

    /**
     * Number of ACTION_MOVE events since the last ACTION_DOWN; a gesture counts as a drag once
     * this exceeds 2.
     */
    public int touchCount = 0;
    /**
     * Captured when a drag or compass click suspends recentering: whether the route was visible
     * then, which decides if recenterRunnable turns recentering back on.
     */
    public boolean recenterPending = false;
    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread whatever
     * thread posted it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Delay in milliseconds before recentering resumes after a drag or compass click: 5 * 1000 =
     * 5000 ms.
     */
    public int recenterDelay = 5 * 1000;
    /**
     * Used for both the horizontal and vertical center ratio on arrival; 0.5 puts the map center
     * in the middle of the view.
     */
    public final float centerRatio = 0.5F;

    /**
     * Set true by startNavi, simulateNavi, or setNaviText when an overlay exists. Set false by
     * stopNavi and on arrival. isOffRoute returns this flag as is.
     */
    public boolean navigating = false;
    /**
     * Adapter registered with the manager in the constructor; it forwards progress and handles
     * arrival.
     */
    public NaviEventListener naviEventListener;
    /**
     * Receives link progress from the manager's route progress events; set through setNaviEngine
     * and may be null.
     */
    public NaviProgressListener naviListener;
    public NaviMarker voiceListener;
    /**
     * Last scale level seen, seeded by attachToMap and updated by scaleListener; 0 means no level
     * is known yet.
     */
    public int mapScale = 0;

    // 缩放级别跨越 15 级时切换导航覆盖物的显示
    public final OnMapScaleChangedListener scaleListener = new OnMapScaleChangedListener() {
        @Override
        public void onScaleChanged(ScaleChangedType scaleChangedType) {
            // Acts only on SCALE_CHANGED events while the overlay is started. The overlay is told
            // only when the level crosses 15: going from 16 to 14 calls onZoomedOut, 14 to 16
            // calls onZoomedIn, and 16 to 17 just stores 17.
            DidiMap map = getMap();
            if (map != null) {
                int mapScale = map.getScaleLevel();
                if (scaleChangedType == ScaleChangedType.SCALE_CHANGED
                        && naviOverlay != null && naviOverlay.isStarted()) {
                    // A reported level of 0 is ignored, and a repeat of the stored level does
                    // nothing. Any other level is stored even when no boundary was crossed, so the
                    // next comparison starts from it.
                    if (mapScale != 0 && PassengerController.this.mapScale != mapScale) {
                        if (mapScale < 15) {
                            if (PassengerController.this.mapScale >= 15) {
                                naviOverlay.onZoomedOut();
                            }
                        } else {
                            if (PassengerController.this.mapScale < 15) {
                                naviOverlay.onZoomedIn();
                            }
                        }
                        PassengerController.this.mapScale = mapScale;
                    }
                }
            }
        }
    };

    /**
     * Builds the manager from the context and registers an event adapter with it; neither an
     * overlay nor a map view exists after construction.
     */
    public PassengerController(Context context) {

        naviManager = new NaviManager(context);
        naviEventListener = new NaviEventAdapter() {

            @Override
            public void onRouteProgressUpdated(String currentLinkId, LinkProgress currentLinkProgress, TraverPoint currentRoutePoint) {
                // Progress is dropped while no progress listener is set. Only the link progress is
                // passed on; the link id and route point are not used.
                if (naviListener != null) {
                    naviListener.onProgressUpdated(currentLinkProgress);
                }
            }

            @Override
            public void onArrived(NavArrivedEventBackInfo arrivedEventBackInfo) {

                // On arrival, these steps run in this order. The center ratio is reset to the
                // middle unless NaviConfig.curNaviMapMODE is 2. navigating is cleared. The manager
                // is told of arrival, and the overlay is reset.
                DidiMap map = getMap();
                if (map != null && NaviConfig.curNaviMapMODE != 2) {
                    map.setCenterRatio(centerRatio, centerRatio);
                }
                navigating = false;

                PassengerController.this.arriveDestination();
                PassengerController.this.resetNavi();
            }
        };

        //注册到导航管理器
        naviManager.addNaviEventListener(naviEventListener);

    }

    // 拖动地图时暂停自动居中，延时后再恢复
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // ACTION_DOWN starts a new gesture by zeroing the move count; other actions, such as
            // ACTION_UP, leave the count as it is.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchCount = 0;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                touchCount++;
            }

            // From the third ACTION_MOVE onward, if an overlay exists, recentering is switched off
            // and the timer is restarted. Each further move pushes the resume back another 5000
            // ms, because the pending callback is removed before reposting.
            if (touchCount > 2 && isPaused()) {
                recenterPending = isRouteVisible();
                setOverlayRecenter(false);
                handler.removeCallbacks(recenterRunnable);
                handler.postDelayed(recenterRunnable, recenterDelay);
            }

            // Returning false leaves the event unconsumed, so the map surface still pans with the
            // drag.
            return false;
        }
    };

    /**
     * Timer body: turns recentering back on only if an overlay still exists and the route was
     * visible when the gesture began.
     */
    public Runnable recenterRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isPaused()) return;
            if (!recenterPending) return;

            setOverlayRecenter(true);
        }
    };

    /**
     * A compass click suspends recentering the same way a drag does, with the same 5000 ms delay
     * and the same restart of any pending timer.
     */
    public DidiMap.OnCompassClickedListener compassListener = new DidiMap.OnCompassClickedListener() {
        @Override
        public void onCompassClicked() {
            if (isPaused()) {
                recenterPending = isRouteVisible();
                setOverlayRecenter(false);
                handler.removeCallbacks(recenterRunnable);
                handler.postDelayed(recenterRunnable, recenterDelay);
            }
        }
    };

    /**
     * Returns null when either the view or its map is missing, so callers need only one null
     * check.
     */
    private DidiMap getMap() {
        if (mapView == null || mapView.getMap() == null) return null;
        return mapView.getMap();
    }

    /**
     * Removes the overlay's drawing from the map but keeps the reference, so isPaused still
     * reports true afterwards.
     */
    private void removeNavigationOverlay() {
        if (null == naviOverlay) {
            return;
        }

        naviOverlay.remove();
    }

    /**
     * Raw route bytes go straight to the manager; nothing is parsed here.
     */
    public void setRouteDataBytes(byte[] data) {
        if (naviManager != null) {
            naviManager.setRouteBytes(data);
        }
    }

    /**
     * Despite the annotation, a null TrafficInfo is accepted and ignored; only its status list
     * reaches the manager.
     */
    public final void applyTrafficStatuses(@NonNull TrafficInfo trafficInfo) {
        if (naviManager != null && trafficInfo != null) {
            naviManager.updateTrafficStatuses(trafficInfo.trafficStatuses);
        }
    }


    @Override
    @MainThread
    public void updateCarPosition(LatLng carPoint, float direction, int capacity) {
        // Each method that opens with this call must run on the main thread; all of these checks
        // use the same nav_sdk tag.
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            naviOverlay.updateCarPosition(carPoint, direction, capacity);
        }
    }

    @Override
    public List<DoublePoint> getRoutePoints() {
        // Returns null, not an empty list, when no overlay exists.
        if (null != naviOverlay) {
            return naviOverlay.getRoutePoints();
        }
        return null;
    }

    @Override
    @MainThread
    public void arriveDestination() {
        MainThreadChecker.checkMainThread("nav_sdk");
        // Goes to the manager with no overlay check; the arrival handler also calls this before
        // resetting the overlay.
        naviManager.arriveDestination();
    }

    public String getVersion() {
        return naviManager.getVersion();
    }

    @Override
    public void setRouteVisible(boolean visible) {
        MainThreadChecker.checkMainThread("nav_sdk");
        // Like most setters here, this skips the call when there is no overlay.
        if (null != naviOverlay) {
            naviOverlay.setRouteVisible(visible);
        }
    }

    @Override
    @MainThread
    public void setRouteCallback(CalRouteCallback callback) {
        MainThreadChecker.checkMainThread("nav_sdk");
        naviManager.setRouteCallback(callback);
    }

    @Override
    public void setNaviLineVisible(boolean visible) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            naviOverlay.setNaviLineVisible(visible);
        }
    }

    @Override
    public void setRouteColor(@ColorInt int color) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            naviOverlay.setRouteColor(color);
        }
    }

    @Override
    @MainThread
    public void setRoadNames(List<String> names) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            naviOverlay.setRoadNames(names);
        }
    }

    @Override
    public void updateCarMarker(final LatLng position, final int index, final int offset, final float bearing) {
        // 非主线程调用时切回主线程执行
        if (naviManager != null) {
            // Compares the calling thread's id with the main looper thread's id to decide between
            // a direct call and a post.
            if (Thread.currentThread().getId() ==
                    Looper.getMainLooper().getThread().getId()) {
                HWLog.log("passengerController", "onLocationChanged : " + position + " ,index=" + index + ",offset=" + offset);
                // The matched fix goes to the manager as position, route index, offset and
                // bearing. A fix from a background thread is posted to handler instead, so it
                // arrives later but in posting order.
                naviManager.setLocationFix(position, index, offset, bearing);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        HWLog.log("passengerController", "onLocationChanged : " + position + " ,index=" + index + ",offset=" + offset);

                        naviManager.setLocationFix(position, index, offset, bearing);
                    }
                });
            }
        }
    }

    @Override
    public boolean isRoadNamed(String name) {
        MainThreadChecker.checkMainThread("nav_sdk");
        // Reports false when no overlay exists.
        if (null != naviOverlay) {
            return naviOverlay.isRoadNamed(name);
        }
        return false;
    }

    @Override
    @MainThread
    public NaviMarker getCarMarker() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            return naviOverlay.getCarMarker();
        }
        return null;
    }

    @Override
    @MainThread
    public void resetNavi() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            naviOverlay.reset();
        }
    }

    @Override
    public LatLng getCarPosition() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            return naviOverlay.getCarPosition();
        }
        return null;
    }

    @Override
    @MainThread
    public int getNaviBarHight() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            // Reports a height of 0 when no overlay exists.
            return naviOverlay.getNaviBarHeight();
        }
        return 0;
    }

    @Override
    @MainThread
    public void setNaviEngine(NaviProgressListener engine) {
        MainThreadChecker.checkMainThread("nav_sdk");

        // Only stores the listener. The event adapter reads this field on every progress update,
        // so a new listener takes effect from the next update.
        this.naviListener = engine;

    }

    @Override
    @MainThread
    public void setAlternativeRoutes(RouteDetails route, List<RouteDetails> alternatives) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            naviOverlay.setAlternativeRoutes(route, alternatives);
        }
    }

    @Override
    @MainThread
    public float calcRouteLength(List<LatLng> route, List<CrossPoint> crossPoints) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            return naviOverlay.calcRouteLength(route, crossPoints);
        }
        return 0;
    }

    @Override
    @MainThread
    public void recreateNaviOverlay() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            // Any existing overlay is removed from the map before being replaced. The new one
            // shares the same manager, and apart from line margins no earlier overlay setting is
            // carried over.
            naviOverlay.remove();
        }
        naviOverlay = new NavigationEasyOverlay();
        naviOverlay.setNaviManager(naviManager);

        // Once margins have been set while no overlay existed, the latest stored margins are
        // reapplied to the new overlay. linePaddingSet is never cleared, so they are reapplied on
        // every recreation.
        if (linePaddingSet) {
            naviOverlay.setNavigationLineMargin(lineMarginLeft, lineMarginTop, marginRight, lineMarginBottom);
        }
    }

    /**
     * Has no main-thread check of its own; the drag, compass and timer paths all call it.
     */
    public void setOverlayRecenter(boolean overlayRecenter) {
        if (null != naviOverlay) {
            naviOverlay.setRecenter(overlayRecenter);
        }
    }

    @Override
    @MainThread
    public void setZoomEnabled(boolean enabled) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            naviOverlay.setZoomEnabled(enabled);
        }
    }

    @Override
    @MainThread
    public boolean isPaused() {
        MainThreadChecker.checkMainThread("nav_sdk");
        // Reports only whether an overlay object exists. It stays true after removeFromMap,
        // because that keeps the reference. The drag, compass and timer logic all gate on this.
        return null != naviOverlay;
    }

    @Override
    @MainThread
    public void setNightMode(boolean isNight) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            naviOverlay.setNightMode(isNight);
        }
    }

    @Override
    @MainThread
    public void setRoutePoints(List<LatLng> points) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            naviOverlay.setRoutePoints(points);
        }
    }

    @Override
    @MainThread
    public void setNaviMute(boolean isMute) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            naviOverlay.setNaviMute(isMute);
        }
    }

    @Override
    @MainThread
    public void setNaviText(String bubble) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            naviOverlay.setNaviText(bubble);
            // Navigation is marked active only when an overlay actually received the text.
            navigating = true;
        }
    }

    @Override
    @MainThread
    public void updateCameraPosition(DidiMap map, LatLng carPosition, float carBearing) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            naviOverlay.updateCameraPosition(map, carPosition, carBearing);
        }
    }

    @Override
    @MainThread
    public void clearRoute() {
        MainThreadChecker.checkMainThread("nav_sdk");
        naviManager.clearRoute();
    }

    @Override
    @MainThread
    public boolean isPointOnRoute(LatLng point) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            return naviOverlay.isPointOnRoute(point);
        }
        return false;
    }

    /**
     * One of the overlay setters with no main-thread check, along with setRouteStyle and
     * setOverlayRecenter.
     */
    @Override
    public void setStartPoint(LocationInfo2 point) {
        if (null != naviOverlay) {
            naviOverlay.setStartPoint(point);
        }
    }

    @Override
    @MainThread
    public float getRouteDistance(List<LatLng> route) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            return naviOverlay.getRouteDistance(route);
        }
        return 0;
    }

    @Override
    public void setFullRouteVisible(boolean visible) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            naviOverlay.setFullRouteVisible(visible);
        }
    }

    @Override
    @MainThread
    public void setRouteListener(RouteListener listener) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            naviOverlay.setRouteListener(listener);
        }
    }

    @Override
    @MainThread
    public void setCompassVisible(boolean visible) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            naviOverlay.setCompassVisible(visible);
        }
    }

    @Override
    @MainThread
    public void setCarIconIndex(int carIconIndex) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            naviOverlay.setCarIconIndex(carIconIndex);
        }
    }

    @Override
    @MainThread
    public long getElapsedTime() {
        MainThreadChecker.checkMainThread("nav_sdk");
        return naviManager.getElapsedTime();
    }

    @Override
    public void setRouteStyle(String style, int carIconIndex) {
        if (null != naviOverlay) {
            naviOverlay.setRouteStyle(style, carIconIndex);
        }
    }

    @Override
    @MainThread
    public void setRouteOffset(int offsetX, int offsetY) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            naviOverlay.setRouteOffset(offsetX, offsetY);
        }
    }

    @Override
    @MainThread
    public boolean isMultiRoute() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            return naviOverlay.isMultiRoute();
        }

        // With no overlay this returns true, whereas the other boolean queries here return false.
        return true;
    }

    @Override
    @MainThread
    public void setCompassListener(DidiMap.CompassListener compassClickedListener) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            naviOverlay.setCompassListener(compassClickedListener);
        }
    }

    @Override
    @MainThread
    public RouteDetails buildRoute(RouteRequest route) {
        MainThreadChecker.checkMainThread("nav_sdk");
        // Calls the manager's static builder, so it works before any overlay or map exists.
        return NaviManager.buildRoute(route);
    }

    @Override
    public void onLocationChanged(final LocationInfo2 location, final int MapMatchStatus, final String matchInfo) {
        // 非主线程调用时切回主线程执行
        if (naviManager != null) {
            // Uses the same thread handoff as updateCarMarker: the raw location, match status and
            // match info reach the manager directly on the main thread, or through handler
            // otherwise.
            if (Thread.currentThread().getId() ==
                    Looper.getMainLooper().getThread().getId()) {
                HWLog.log("passengerController",
                        "onLocationChanged : " + location);
                naviManager.updateLocation(location, MapMatchStatus, matchInfo);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        HWLog.log("passengerController",
                                "onLocationChanged : " + location);
                        naviManager.updateLocation(location, MapMatchStatus, matchInfo);
                    }
                });
            }
        }
    }

    @Override
    @MainThread
    public void onResume() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            naviOverlay.onResume();
        }
    }

    @Override
    public void onStatusUpdate(final String provider, final int status,
                               final String msg) {
        // Has no main-thread check or null guard; provider status reports are handed to the
        // manager's log event.
        naviManager.onEmptyLogEvent(provider, status, msg);
    }

    @Override
    @MainThread
    public void removeFromMap() {
        MainThreadChecker.checkMainThread("nav_sdk");
        // Removes only the overlay's drawing; later overlay calls still reach the same object.
        if (null != naviOverlay) {
            naviOverlay.remove();
        }
    }

    @Override
    @MainThread
    public void set3D(boolean enable) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            naviOverlay.set3D(enable);
        }
    }

    public void setTtsListener(TtsListener listener) {
        // Has no main-thread check or null guard; the listener is set directly on the manager.
        naviManager.setTtsListener(listener);
    }

    @Override
    @MainThread
    public void setCarMarkerBitmap(BitmapDescriptor2 bitmap) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            naviOverlay.setCarMarkerBitmap(bitmap);
        }
    }

    @Override
    @MainThread
    public void setMapView(MapView mapView) {
        MainThreadChecker.checkMainThread("nav_sdk");

        // Teardown comes first. The current overlay is removed from the map. The touch listener is
        // cleared on the old view's first SurfaceView child, and the compass listener on its map.
        removeNavigationOverlay();

        if (this.mapView != null) {
            // Only the first SurfaceView child is searched for, because that is the child the
            // touch listener was set on.
            int count = this.mapView.getChildCount();
            View drivingSurfaceView = null;
            for (int i = 0; i < count; i++) {
                View vv = this.mapView.getChildAt(i);
                if (vv != null) {
                    if (vv instanceof SurfaceView) {
                        drivingSurfaceView = vv;
                        break;
                    }
                }
            }
            if (drivingSurfaceView != null) {
                drivingSurfaceView.setOnTouchListener(null);
            }
        }

        DidiMap map = getMap();
        if (map != null) {
            map.setOnCompassClickedListener(null);
        }

        // If an overlay exists, the old view is bound to it before the field is replaced.
        if (null != this.mapView && isPaused()) {
            bindMapView(this.mapView);
            this.mapView = null;
        }

        // Passing null leaves the controller with no map view and no listeners wired.
        this.mapView = mapView;
        if (this.mapView == null) {
            return;
        }

        int count = this.mapView.getChildCount();
        View drivingSurfaceView = null;
        for (int i = 0; i < count; i++) {
            View vv = this.mapView.getChildAt(i);
            if (vv != null) {
                if (vv instanceof SurfaceView) {
                    drivingSurfaceView = vv;
                    break;
                }
            }
        }
        // The compass and scale listeners are added only when a SurfaceView child was found. A
        // view without one gets no drag, compass or scale handling.
        if (drivingSurfaceView != null) {
            drivingSurfaceView.setOnTouchListener(touchListener);

            map = getMap();
            if (map != null) {
                map.setOnCompassClickedListener(compassListener);
                ((DidiMapExt) map).addScaleChangedListener(scaleListener);
            }
        }
    }

    @Override
    @MainThread
    public void setMarkerOvelayVisible(boolean visible) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            naviOverlay.setMarkerOverlayVisible(visible);
        }
    }

    /**
     * The last margins passed to setNavigationLineMargin, kept so that recreateNaviOverlay can
     * apply them to a new overlay.
     */
    public int lineMarginLeft = 0;
    public int lineMarginTop = 0;
    public int marginRight = 0;
    public int lineMarginBottom = 0;
    public boolean linePaddingSet = false;

    @Override
    @MainThread
    public void setNavigationLineMargin(int marginLeft, int marginTop,
                                        int marginRight, int marginBottom) {
        MainThreadChecker.checkMainThread("nav_sdk");

        // Margins are always stored. While an overlay exists, they also go straight to it.
        this.lineMarginLeft = marginLeft;
        this.lineMarginTop = marginTop;
        this.marginRight = marginRight;
        this.lineMarginBottom = marginBottom;
        if (null != naviOverlay) {
            naviOverlay.setNavigationLineMargin(marginLeft, marginTop, marginRight,
                    marginBottom);
        } else {
            // logic added here in case that naviOverlay not craeted yet
            linePaddingSet = true;
        }

    }

    @Override
    @MainThread
    public void setNavigationLineWidth(int width) {
        MainThreadChecker.checkMainThread("nav_sdk");
        // A width of 0 or less is ignored.
        if (null != naviOverlay && width > 0) {
            naviOverlay.setNavigationLineWidth(width);
        }
    }

    @Override
    @MainThread
    public void setTrafficData(TrafficInfo trafficInfo) {
        MainThreadChecker.checkMainThread("nav_sdk");
        // Null traffic info is ignored. Statuses always go to the manager. Event bytes go to the
        // map only when refreshTrafficEvent is set; otherwise the map keeps the event data it
        // already had.
        if (trafficInfo == null) {
            return;
        }
        applyTrafficStatuses(trafficInfo);
        if (trafficInfo.refreshTrafficEvent) {
            // A null event array is logged as size 0 but is still passed on to the map.
            if (trafficInfo.trafficEvent == null) {
                HWLog.log("keepnv", "PassengerController_V2 TrafficEvent setTrafficData 调用 size = 0");
            } else {
                HWLog.log("keepnv", "PassengerController_V2 TrafficEvent setTrafficData 调用 size = " + trafficInfo.trafficEvent.length);
            }
            setTrafficEventData(trafficInfo.trafficEvent);
        }
    }

    @Override
    public void setTrafficEventData(byte[] trafficEvent) {
        // Goes to the map rather than the overlay, and is skipped while no map view is set.
        DidiMap map = getMap();
        if (map != null) {
            map.setTrafficEventData(trafficEvent);
        }
    }

    @Override
    @MainThread
    public void setUseDefaultRes(boolean useDefaultRes) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            naviOverlay.setUseDefaultRes(useDefaultRes);
        }
    }

    @Override
    @MainThread
    public void simulateNavi() {
        MainThreadChecker.checkMainThread("nav_sdk");
        // If no manager exists, neither the manager nor the overlay starts, yet navigating is
        // still set true below.
        if (null != naviManager) {
            naviManager.simulateNavi();

            if (null != naviOverlay) {
                naviOverlay.startNavi();
            }
        }
        navigating = true;
    }

    @Override
    @MainThread
    public void startNavi() {
        MainThreadChecker.checkMainThread("nav_sdk");

        // A missing manager or overlay is logged as an error rather than thrown, and navigating
        // becomes true either way.
        if (null != naviManager) {
            naviManager.startNavi();
            if (null != naviOverlay) {
                naviOverlay.startNavi();
            } else {
                NaviLogUtils.logError("PassengerController:naviOverlay == null");
            }
        } else {
            NaviLogUtils.logError("PassengerController:naviManager == null");
        }
        navigating = true;
    }

    @Override
    @MainThread
    public void stopNavi() {
        MainThreadChecker.checkMainThread("nav_sdk");
        // navigating is cleared even when there was nothing to stop.
        if (null != naviManager) {
            naviManager.stopNavi();

            if (null != naviOverlay) {
                naviOverlay.stopNavi();
            }
        }
        navigating = false;
    }

    @Override
    @MainThread
    public void stopSimulateNavi() {
        MainThreadChecker.checkMainThread("nav_sdk");
        // Unlike stopNavi, this leaves both the overlay and the navigating flag untouched.
        if (null != naviManager) {
            naviManager.stopSimulateNavi();
        }
    }

    @Override
    @MainThread
    public void updateDefaultPosition(LatLng carPoint, float direction) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            // Reuses the overlay's car position update with the capacity fixed at 10000.
            naviOverlay.updateCarPosition(carPoint, direction, 10000);
        }
    }

    @Override
    @MainThread
    public void zoomToLeftRoute(List<LatLng> route, List<CrossPoint> crossPoints) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            // The overlay's boolean argument is always false here.
            naviOverlay.zoomToLeftRoute(route, false, crossPoints);
        }
    }

    @Override
    @MainThread
    public void zoomToNaviRoute() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            naviOverlay.zoomToNaviRoute();
        }
    }

    @Override
    @MainThread
    public void drawRoute(List<LatLng> route) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            naviOverlay.drawRoute(route);
        }
    }

    @Override
    @MainThread
    public void detachFromMap(final DidiMap map, final boolean keepMap) {
        MainThreadChecker.checkMainThread("nav_sdk");
        // Runs by posting rather than inline, so setNaviMode is applied on a later turn of the
        // main loop even though the caller is already on it; the mode flag it receives is keepMap.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (map != null) {
                    map.setNaviMode(keepMap);
                }
            }
        });
    }

    @Override
    @MainThread
    public boolean isRouteVisible() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            return naviOverlay.isRouteVisible();
        }
        return false;
    }

    @Override
    @MainThread
    public boolean isOverlayShown() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            return naviOverlay.isOverlayShown();
        }
        return false;
    }

    @Override
    @MainThread
    public void attachToMap(DidiMap map, boolean changeMapStyleInNav) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            naviOverlay.attachToMap(map, changeMapStyleInNav);
            // Records the map's scale level so that scaleListener detects the first crossing of
            // level 15 from the right side; without an overlay nothing is recorded.
            mapScale = map.getScaleLevel();
        }
    }

    @Override
    @MainThread
    public void setPhoneNumber(String phoneNumber) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviManager != null) {
            naviManager.setPhoneNumber(phoneNumber);
        }
    }

    @Override
    @MainThread
    public void bindMapView(MapView mapView) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            naviOverlay.bindMapView(mapView);
        }
    }

    @Override
    @MainThread
    public void setRouteData(final RouteDetails routeData, final boolean simulateNavi) {
        MainThreadChecker.checkMainThread("nav_sdk");
        // routeData must be a RoutePlanDescriptor, otherwise the cast throws ClassCastException.
        naviManager.setRouteData((RoutePlanDescriptor) routeData, simulateNavi);
    }

    @Override
    @MainThread
    public void hideRoute() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            naviOverlay.hideRoute();
        }
    }

    @Override
    @MainThread
    public boolean isOffRoute() {
        MainThreadChecker.checkMainThread("nav_sdk");
        // Returns the navigating flag, which is true while navigation runs and false after
        // stopNavi or arrival.
        return navigating;
    }

    @Override
    @MainThread
    public void clearNavi() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviManager) {
            // Clears only the manager's state; the overlay is left unchanged.
            naviManager.clearNaviState();
        }
    }

    @Override
    @MainThread
    public void setStartMarkerBitmap(BitmapDescriptor2 bitmap) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            naviOverlay.setStartMarkerBitmap(bitmap);
        }
    }
}
