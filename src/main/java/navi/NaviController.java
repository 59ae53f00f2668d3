/*
 * Wraps a shared navigation engine so a map screen can show the car, draw routes, start and stop
 * guidance and keep the camera framed. The constructor gets the engine from NaviManager and
 * registers two listeners on it. engineListener relays engine events to a caller-set NaviListener,
 * and routeChangeListener redraws the route overlay when the engine reports a new route. Location
 * fixes enter through onLocationChanged, which either places a default car marker while idle or
 * hands the fix to the engine while navigating. Camera work is throttled and deferred: map
 * gestures postpone automatic zooms, zoomToLeftNaviRoute ignores calls closer than 1500 ms apart,
 * and delayed runnables on Handlers redo the zoom after route changes. Most display settings are
 * kept in fields so applyNaviSettings can push them to the engine again.
 */
package navi;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import navicore.NaviManager;
import navicommon.BroadcastData;
import ca.CameraDescriptor;
import ca.GpsPoint;
import navicommon.LocationInfo;
import ca.LocationProvider;
import navicommon.NaviLogger;
import navicommon.NaviGlobals;
import navicommon.NaviSettings;
import ca.RouteDetails;
import navicommon.RouteOptions;
import navicommon.RouteRequest;
import ca.TraverPoint;
import navicommon.TtsListener;

import com.didi.map.hawaii.DidiSCTXRouteDriver;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapElement;
import com.didi.map.outer.model.hundredthirteenbsjun_2;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.hundredthirteengomzpfq_2;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.navigation.NavigationTrafficResult;

import naviengine.NaviEngine;
import navilistener.CalcListener;
import navilistener.NaviListener;
import g7.RouteListener;
import navilistener.RouteReadyListener;
import naviutil.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds display settings and navigation state between calls. setMapView must be called before
 * anything that dereferences mapView without a check, such as addGestureListener,
 * removeGestureListener and zoomToRouteOrCenter.
 */
public class NaviController {
   
    public MapView mapView = null;
    public NaviEngine naviEngine = null;
    public Context context = null;
    public boolean carSmoothEnable = false;
    public boolean useDefaultRes = true;
    public boolean navOverlayVisible = true;
    /**
     * new Handler() binds to the Looper of the thread running the constructor, so that thread must
     * have one. Gesture-driven zooms are scheduled on it.
     */
    public Handler handler = new Handler();
    /**
     * Bound to the main Looper whatever thread builds this object; the delayed zooms after a route
     * change run here.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The four margins are only remembered here; they are pushed to the engine by
     * setNavigationLineMargin and again by applyNaviSettings when hasLineMargin is set.
     */
    public int lineMarginLeft = 0;
    public int lineMarginTop = 0;
    public int lineMarginRight = 0;
    public int lineMarginBottom = 0;
    public boolean markerOverlayVisible = false;
    public boolean hasLineMargin = false;
    /**
     * The offset is replayed by applyNaviSettings only once hasOffset is true, so an offset of (0,
     * 0) set on purpose is still replayed.
     */
    public int lineOffsetX = 0;
    public int lineOffsetY = 0;
    public boolean hasOffset = false;
    public int lineWidth = 0;
    /**
     * Zero means no index was chosen; applyNaviSettings then skips setCarIconIndex and leaves the
     * engine's current icon in place.
     */
    public int carIconIndex;
    /**
     * Screen-center ratios passed to the map when guidance starts or the mode switches. The 3D
     * default puts the car three quarters of the way down the view. The setters clamp each value
     * to 0..1.
     */
    public float centerXRatio3d = 0.5F;
    public float centerYRatio3d = 0.75F;
    public float centerXRatio2d = 0.5F;
    public float centerYRatio2d = 0.5F;
    public final float initialRatio = 0.5F;
    /**
     * Set by setNaviRoute and cleared by the next showNaviOverlay that reaches the zoom step; it
     * delays that zoom by 1000 ms rather than running it at once.
     */
    public boolean pendingRouteSet = false;
    public boolean is3D;
    /**
     * True between startNavi or simulateNavi and stopNavi or an arrival. It picks which branch of
     * onLocationChanged handles a fix.
     */
    public boolean navigating;
    /**
     * Start point set from outside. While there is no current route, showNaviOverlay shows it
     * before any stored location fix.
     */
    public LatLng orderStartPosition;
    /**
     * Last fix shown while not guided. It is cleared when a valid fix is handed to the engine
     * during guidance.
     */
    public LocationInfo lastLocation;
    /**
     * Gates updateDefaultPosition in showDefaultPosition. Arrival turns it on; starting guidance,
     * simulation or resetDefaultPosition turns it off.
     */
    public boolean defaultPositionEnabled;
    /**
     * When false, showNaviOverlay only draws the given route and skips settings, car marker and
     * zoom.
     */
    public boolean useNaviOverlay;
    public hundredthirteengomzpfq_2 carMarkerBitmap;
    /**
     * Shown in place of carMarkerBitmap when a fix reports isValidLocation() false.
     */
    public hundredthirteengomzpfq_2 alternateCarMarkerBitmap;
    public NaviListener naviListener;
    public NaviLogger logger;
    /**
     * Last route geometry used for zooms. It is replaced by setRouteData, setRoutePoints and every
     * zoomToLeftNaviRoute call.
     */
    public List<LatLng> routePoints;
    public List<MapElement> routeSegments;
    /**
     * Time of the last route zoom in ms. Zero clears the 1500 ms throttle in zoomToLeftNaviRoute.
     */
    public long lastZoomTime;
    /**
     * Only handleZoomToRoute reads this flag, so it controls zooms that follow location fixes.
     */
    public boolean autoZoomEnabled;
    public NaviListener engineListener;
    /**
     * Time of the last finger lift on the map. handleZoomToRoute skips auto zoom until enough time
     * has passed since then.
     */
    public long lastGestureTime;
    public Runnable zoomToRouteRunnable;
    public hundredthirteenbsjun_2 gestureListener;
    public NaviEngine.RouteChangeListener routeChangeListener;
    public RouteReadyListener routeReadyListener;

    // 显示默认位置的小车
    public final void showDefaultPosition(LatLng latLng, float angle) {
        logNavi("navigationer showDefaultPosition", false);
        // With no marker on the map yet, one is added whatever defaultPositionEnabled says, so a
        // first fix always shows a car.
        if (naviEngine.getCarMarker() == null) {
            logNavi("navigationer showDefaultPosition1", false);
            naviEngine.addDefaultCarMarker(mapView.getMap(), latLng, angle);//添加默认的小车进去。
        } else {
            logNavi("navigationer showDefaultPosition2", false);
            if (defaultPositionEnabled) {
                naviEngine.updateDefaultPosition(latLng, angle);
            }
        }
    }

    /**
     * Every listener field is built before the engine is obtained, so engineListener and
     * routeChangeListener are non-null when they are registered at the end.
     */
    public NaviController(Context context) {
        // The engine mode is read once here; later changes go through set3D.
        is3D = NaviSettings.curNaviMapMODE == 1;
        navigating = false;
        defaultPositionEnabled = false;//是否更新默认车标位置
        useNaviOverlay = true;
        carMarkerBitmap = null;
        alternateCarMarkerBitmap = null;
        naviListener = null;
        logger = null;
        routePoints = null;
        routeSegments = null;
        autoZoomEnabled = true;
        // Most callbacks pass the event straight to naviListener when one is set, and drop it when
        // none is. onRouteVisible, onTrafficResult, onErrorCode, onSetTrafficEvent, onGpsChanged,
        // onProgressUpdate, onRoutePoints, onIconReady, onOverview and onSpeedChanged have empty
        // bodies and are never forwarded.
        engineListener = new NaviListener() {
            @Override
            public void onBroadcast(String text, BroadcastData ttsBuffer) {
                if (naviListener != null) {
                    naviListener.onBroadcast(text, ttsBuffer);
                }
            }

            @Override
            public void onSpeakText(String text) {
                if (naviListener != null) {
                    naviListener.onSpeakText(text);
                }
            }

            @Override
            public void onArrived(NavArrivedEventBackInfo info) {
                logInfo("navigationer onArriveDestination");
                // After arrival, later idle fixes may move the default car marker again.
                defaultPositionEnabled = true;
                if (naviListener != null) {
                    naviListener.onArrived(info);
                }

                // Mode 2 is left alone here, as in every other place this class sets the center
                // ratio.
                if (mapView != null && mapView.getMap() != null && NaviSettings.curNaviMapMODE != 2) {
                    logInfo("navigationer onArriveDestination setMapScreenCenterProportion 2d");
                    mapView.getMap().hundredthirteengwpxe(0.5F, 0.5F);
                }

                // Clears the flag before the engine is told about arrival, so fixes that arrive
                // afterwards take the idle branch of onLocationChanged.
                navigating = false;
                naviEngine.arriveDestination();
                // The reset and the overlay call with a null route run only when the engine
                // reports paused and BEST_BOUND_SWITCH is on.
                if (naviEngine.isPaused()) {
                    if (MapConfig.BEST_BOUND_SWITCH) {
                        naviEngine.resetNavi();
                        naviEngine.showRouteOverlay(null, false);
                    }
                }
            }

            @Override
            public void onRouteVisible(boolean visible) {
            }

            @Override
            public void onStop() {
                if (naviListener != null) {
                    naviListener.onStop();
                }
            }

            @Override
            public void onTipText(String tip) {
                if (naviListener != null) {
                    naviListener.onTipText(tip);
                }
            }

            @Override
            public void onReroute() {
                if (naviListener != null) {
                    naviListener.onReroute();
                }
            }

            @Override
            public void onNavInfo(GpsPoint gps) {
                if (naviListener != null) {
                    naviListener.onNavInfo(gps);
                }
            }

            @Override
            public void onSetDistanceToNextEvent(int distance) {
                if (naviListener != null) {
                    naviListener.onSetDistanceToNextEvent(distance);
                }
            }

            @Override
            public void onCameraUpdate() {
                if (naviListener != null) {
                    naviListener.onCameraUpdate();
                }
            }

            @Override
            public void onWarning(boolean isWarning) {
                if (naviListener != null) {
                    naviListener.onWarning(isWarning);
                }
            }

            @Override
            public void onCamerasFound(String streetName, ArrayList<CameraDescriptor> cameras) {
                if (naviListener != null) {
                    naviListener.onCamerasFound(streetName, cameras);
                }
            }

            @Override
            public void onRouteUpdated() {
                if (naviListener != null) {
                    naviListener.onRouteUpdated();
                }
            }

            @Override
            public void onRequestData(String tag, RouteRequest request, TraverPoint point) {
                if (naviListener != null) {
                    naviListener.onRequestData(tag, request, point);
                }
            }

            @Override
            public void onNotice(String notice) {
                if (naviListener != null) {
                    naviListener.onNotice(notice);
                }
            }

            @Override
            public void onDestroy() {
                if (naviListener != null) {
                    naviListener.onDestroy();
                }
            }

            @Override
            public void onTrafficResult(NavigationTrafficResult result) {
            }

            @Override
            public void onEnd() {
                if (naviListener != null) {
                    naviListener.onEnd();
                }
            }

            @Override
            public void onLocationChanged(LatLng location) {
                if (naviListener != null) {
                    naviListener.onLocationChanged(location);
                }
            }

            @Override
            public void onResume() {
                if (naviListener != null) {
                    naviListener.onResume();
                }
            }

            @Override
            public void onSoundChanged(boolean soundEnabled) {
                if (naviListener != null) {
                    naviListener.onSoundChanged(soundEnabled);
                }
            }

            @Override
            public void onTitleChanged(String title) {
                if (naviListener != null) {
                    naviListener.onTitleChanged(title);
                }
            }

            @Override
            public void onRecalculate() {
                if (naviListener != null) {
                    naviListener.onRecalculate();
                }
            }

            @Override
            public void onFullscreenChanged(boolean fullscreen) {
                if (naviListener != null) {
                    naviListener.onFullscreenChanged(fullscreen);
                }
            }

            @Override
            public void onErrorCode(int code, String message) {
            }

            @Override
            public void onTrafficUpdate() {
                if (naviListener != null) {
                    naviListener.onTrafficUpdate();
                }
            }

            @Override
            public void onSetTrafficEvent(List<Long> events) {
            }

            @Override
            public void onGpsChanged(boolean isGps) {
            }

            @Override
            public void onProgressUpdate(int distance, int time, long arrivalId) {
            }

            @Override
            public void onRoutePoints(String dataType, List<LatLng> points) {
            }

            @Override
            public void onRouteRefresh() {
                if (naviListener != null) {
                    naviListener.onRouteRefresh();
                }
            }

            @Override
            public void onNaviStart() {
                if (naviListener != null) {
                    naviListener.onNaviStart();
                }
            }

            @Override
            public void onIconReady(String iconKey, Drawable drawable, int zoomLevel) {
            }

            @Override
            public void onOverview(boolean overview) {
            }

            @Override
            public void onRouteSegments(ArrayList<Integer> ids, ArrayList<LatLng> points) {
                if (naviListener != null) {
                    naviListener.onRouteSegments(ids, points);
                }
            }

            @Override
            public void onDistanceChanged(int remainingDistance) {
                if (naviListener != null) {
                    naviListener.onDistanceChanged(remainingDistance);
                }
            }

            @Override
            public void onTollChanged() {
                if (naviListener != null) {
                    naviListener.onTollChanged();
                }
            }

            @Override
            public void onLaneChanged(int laneId) {
                if (naviListener != null) {
                    naviListener.onLaneChanged(laneId);
                }
            }

            @Override
            public void onStepChanged(int stepIndex) {
                if (naviListener != null) {
                    naviListener.onStepChanged(stepIndex);
                }
            }

            @Override
            public void onIconChanged(String iconKey, Drawable drawable) {
                if (naviListener != null) {
                    naviListener.onIconChanged(iconKey, drawable);
                }
            }

            @Override
            public void onRouteIds(int count, long[] ids) {
                if (naviListener != null) {
                    naviListener.onRouteIds(count, ids);
                }
            }

            @Override
            public void onArrivedInfo(String info, NavArrivedEventBackInfo arrivedInfo) {
                if (naviListener != null) {
                    naviListener.onArrivedInfo(info, arrivedInfo);
                }
            }

            @Override
            public void onMuteChanged(boolean isMute) {
                if (naviListener != null) {
                    naviListener.onMuteChanged(isMute);
                }
            }

            @Override
            public void onSpeedChanged(int currentSpeed, int fixedSpeed, float progress) {
            }

            @Override
            public void onTrafficText(String trafficText) {
                if (naviListener != null) {
                    naviListener.onTrafficText(trafficText);
                }
            }
        };
        lastGestureTime = 0L;
        // Resets lastZoomTime first so the 1500 ms throttle in zoomToLeftNaviRoute cannot swallow
        // this deferred zoom.
        zoomToRouteRunnable = new Runnable() {
            @Override
            public void run() {
                logInfo("navigationer zoomToLeftRouteRunnable zoomToLeftNaviRoute");
                resetZoomTime();
                zoomToRouteOrCenter(true);
            }
        };
        // Every callback returns false, so gestures still reach the map. Only onUp records
        // anything.
        gestureListener = new hundredthirteenbsjun_2() {
            @Override
            public boolean onSingleTap(float x, float y) {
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
            public boolean onFling(float velocityX, float velocityY) {
                return false;
            }

            @Override
            public boolean onLongPress(float x, float y) {
                return false;
            }

            @Override
            public boolean onDown(float x, float y) {
                return false;
            }

            @Override
            public boolean onUp(float x, float y) {
                updateActionTime();
                return false;
            }

            // Each finger lift restarts the countdown. With a delay of 3000 ms, lifts at 0 ms and
            // 2000 ms leave one run at 5000 ms. If the delay is 0 or BEST_BOUND_SWITCH is off, any
            // pending run is cancelled and nothing new is scheduled.
            private void updateActionTime() {
                logInfo("navigationer updateActionTime");
                lastGestureTime = System.currentTimeMillis();
                if (MapConfig.ZOOM_AMIN_START_DELAY_AFTERGESTURE > 0 && MapConfig.BEST_BOUND_SWITCH) {
                    if (handler != null) {
                        handler.removeCallbacks(zoomToRouteRunnable);
                        handler.postDelayed(zoomToRouteRunnable, MapConfig.ZOOM_AMIN_START_DELAY_AFTERGESTURE);
                    }
                } else {
                    if (handler != null) {
                        handler.removeCallbacks(zoomToRouteRunnable);
                    }
                }
            }

            @Override
            public void onMapStable() {
            }
        };
        routeChangeListener = new NaviEngine.RouteChangeListener() {
            @Override
            public void onRouteChanged(boolean immediate, RouteDetails routeDetails) {
                if (mainHandler != null) {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (DidiSCTXRouteDriver.hundredthirteenklkvqnl) {
                                zoomToRouteOrCenter(true);
                            }
                        }
                    }, 600L);
                }

                showNaviOverlay(routeDetails, immediate);
            }
        };
        routeReadyListener = new RouteReadyListener() {
            @Override
            public void onRouteReady(RouteDetails routeDetails) {
                showNaviOverlay(routeDetails, false);
            }
        };
        // Only the application context goes into NaviGlobals, which keeps that global from holding
        // the caller's own context.
        this.context = context;
        NaviGlobals.context = context.getApplicationContext();
        naviEngine = NaviManager.getInstance(this.context);
        naviEngine.setNaviParams(engineListener);
        naviEngine.setRouteChangeListener(routeChangeListener);
    }

    /**
     * The bitmap is also stored so showNaviOverlay and onLocationChanged can apply it again later.
     */
    public void setCarMarkerBitmap(hundredthirteengomzpfq_2 bitmap) {
        logInfo("navigationer setCarMarkerBitmap");
        carMarkerBitmap = bitmap;
        naviEngine.setCarMarkerBitmap(bitmap);
    }

    /**
     * Stored as well so applyNaviSettings can replay the value.
     */
    public void setCarSmoothEnable(boolean enabled) {
        logInfo("navigationer setCarSmoothEnable boSmoothCar :" + enabled);
        carSmoothEnable = enabled;
        naviEngine.setCarSmooth(enabled);
    }

    public void setCrossingEnlargePictureEnable(boolean enabled) {
        if (naviEngine != null) {
            naviEngine.setCrossingEnlargePictureEnable(enabled);
        }
    }

    public void setDestinationPosition(LatLng location) {
        naviEngine.setDestinationPosition(location);
    }

    public void setStyle(String mode) {
        naviEngine.setStyle(mode);
    }

    public void setRouteOptions(RouteOptions options) {
        naviEngine.setRouteCallback(options);
    }

    public void setElectriEyesPictureEnable(boolean enabled) {
        if (naviEngine != null) {
            naviEngine.setElectriEyesPictureEnable(enabled);
        }
    }

    public void setNaviStateListener(LocationProvider info) {
        if (naviEngine != null) {
            naviEngine.setNaviStateListener(info);
        }
    }

    /**
     * Read from the engine each time; nothing is cached here.
     */
    public LatLng getCarPosition() {
        return naviEngine.getCarPosition();
    }

    public boolean isNavigating() {
        return navigating;
    }

    public Marker getCarMarker() {
        return naviEngine.getCarMarker();
    }

    public long getRemainDistance() {
        return naviEngine.getRemainDistance();
    }

    /**
     * Returns null when the engine has no current route.
     */
    public LatLng getRouteStartPoint() {
        if (naviEngine.getCurrentRoute() == null) {
            logInfo("navigationer getRouteStartPoint error");
            return null;
        } else {
            return naviEngine.getCurrentRoute().getStartPoint();
        }
    }

    /**
     * Does nothing when there is no engine.
     */
    public void setVoiceEnabled(boolean enabled) {
        if (naviEngine != null) {
            naviEngine.setKeDaXunFei(enabled);
        }
    }

    /**
     * Only stores the bitmap. It is shown later by onLocationChanged or showNaviOverlay when a fix
     * is invalid.
     */
    public void setAlternateCarMarkerBitmap(hundredthirteengomzpfq_2 bitmap) {
        logInfo("navigationer setCarMarkerBitmap");
        alternateCarMarkerBitmap = bitmap;
    }

    /**
     * Only stores the lists. The next zoom reads them from these fields.
     */
    public void setRouteData(List<LatLng> points, List<MapElement> segments) {
        routePoints = points;
        routeSegments = segments;
    }

    public void setRoutePoints(List<LatLng> points) {
        routePoints = points;
    }

    public void setLaneIndex(int index) {
        naviEngine.setLaneIndex(index);
    }

    public void showRouteOverlay(RouteDetails routeDetails) {
        if (naviEngine != null) {
            naviEngine.showRouteOverlay(routeDetails, false);
        }
    }

    public void setRouteDownloader(com.didi.navi.outer.json.hundredthirteengomzpfq_2 downloader) {
        naviEngine.setRouteDownloader(downloader);
    }

    public void setRouteListener(RouteListener listener) {
        naviEngine.setRouteBundle(listener);
    }

    public void setCalcListener(CalcListener listener) {
        naviEngine.setRouteInfo(listener);
    }

    public void setSpeedLimit(int size) {
        naviEngine.setSpeedLimit(size);
    }

    public void setStartPosition(LocationInfo location) {
        naviEngine.setStartPosition(location);
    }

    public void setTheme(int theme) {
    }

    public void setTtsListener(TtsListener listener) {
        naviEngine.setTtsListener(listener);
    }

    /**
     * Skips the engine call when the value is unchanged. Because the field starts as true, a first
     * call with true is not sent; applyNaviSettings sends it anyway.
     */
    public void setUseDefaultRes(boolean enabled) {
        logInfo("navigationer setUseDefaultRes bodefault :" + enabled);
        if (enabled == useDefaultRes) {
            return;
        }
        useDefaultRes = enabled;
        naviEngine.setUseDefaultRes(enabled);
    }

    public void setVehicle(String vehicle) {
        naviEngine.setVehicle(vehicle);
    }

    public void setWayPoints(List<LatLng> points) {
        naviEngine.setWayPoints(points);
    }


    // 显示导航路线
    public void showNaviOverlay(RouteDetails route, boolean immediate) {
        if (!useNaviOverlay) {
            // 如果不使用导航覆盖层，则直接显示路线并返回
            naviEngine.showRouteOverlay(route, immediate);
            return;
        }
        // applyNaviSettings would return at once when the engine is paused, so this check and the
        // bitmap reset both run only when it is not.
        if (!naviEngine.isPaused()) {
            // 如果导航引擎未暂停，则应用导航设置并可能设置自定义的小车图标
            applyNaviSettings();
            if (carMarkerBitmap != null) {
                naviEngine.setCarMarkerBitmap(carMarkerBitmap);
            }
        }

        // 检查地图视图是否为空，如果为空则返回
        if (mapView == null) {
            return;
        }

        // 获取当前路线，如果为空则处理特殊情况
        if (naviEngine.getCurrentRoute() == null) {
            logInfo("navigationer showNaviOverlay special");
            // The start point wins over lastLocation and is shown facing 0 degrees.
            if (orderStartPosition != null) {
                // 如果存在抢单起始点，则直接使用它
                showDefaultPosition(orderStartPosition, 0.0f);
                return;
            }
            if (lastLocation != null) {
                // 如果存在上一个位置信息，则使用它
                showDefaultPosition(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()),
                        lastLocation.getDirection());
                hundredthirteengomzpfq_2 bitmap;
                // Example: alternate bitmap set and fix invalid, so the alternate is shown.
                // Alternate set and fix valid, or no alternate at all, so carMarkerBitmap is
                // shown, or the route is hidden if that is null too.
                if (alternateCarMarkerBitmap == null || lastLocation.isValidLocation()) {

                    // 如果没有备用的小车图标，或者最后位置有效，则使用默认或自定义的小车图标
                    bitmap = carMarkerBitmap;
                    // 检查默认或自定义的小车图标是否存在，如果不存在则隐藏路线位图
                    if (bitmap != null) {
                        naviEngine.showCarMarkerBitmap(bitmap);
                    } else {
                        naviEngine.hideRoute();
                    }
                } else {

                    naviEngine.showCarMarkerBitmap(alternateCarMarkerBitmap);

                }
            }
            return;
        }

        naviEngine.showRouteOverlay(naviEngine.getCurrentRoute(), immediate);

        // 如果不立即显示路线，则将路线添加到地图上
        if (!immediate) {
            try {
                naviEngine.addRouteToMap(mapView.getMap(), immediate);
            } catch (Exception exception) {
                logInfo("navigationer addToMap exception e:" + exception.getMessage());
            }
        }

        logInfo("navigationer showNaviOverlay zoomToRoute");

        // 如果存在待设置的路线，则延迟进行缩放处理
        if (pendingRouteSet) {
            pendingRouteSet = false;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (DidiSCTXRouteDriver.hundredthirteenklkvqnl) {
                        zoomToLeftNaviRoute(routePoints, routeSegments);
                    }
                }
            }, 1000L);
        } else {
            // 否则，直接将路线点和路线段传递给缩放方法
            zoomToLeftNaviRoute(routePoints, routeSegments);
        }

        logInfo("navigationer showNaviOverlay setIsEraseLine true --- " + naviEngine.isMultiRoute());

        // The erase-line setting follows BEST_BOUND_SWITCH on every overlay that gets this far.
        naviEngine.setEraseLine(MapConfig.BEST_BOUND_SWITCH);
    }

    /**
     * Returns false, with no change, when the overlay is in use and the engine is either not
     * paused or has several routes. Example: overlay on, engine paused, single route, so
     * simulation starts and true is returned.
     */
    public boolean simulateNavi() {
        logInfo("navigationer simulateNavi");
        if (useNaviOverlay && (!naviEngine.isPaused() || naviEngine.isMultiRoute())) {
            return false;
        }

        // The same center-ratio step as startNavi, so simulated and real guidance frame the car
        // alike.
        if (mapView != null && mapView.getMap() != null && NaviSettings.curNaviMapMODE != 2) {
            if (is3D) {
                logDebug("navigationer simulateNavi setMapScreenCenterProportion 3d");
                mapView.getMap().hundredthirteengwpxe(centerXRatio3d, centerYRatio3d);
            } else {
                logDebug("navigationer simulateNavi setMapScreenCenterProportion 2d");
                mapView.getMap().hundredthirteengwpxe(centerXRatio2d, centerYRatio2d);
            }
        }

        naviEngine.simulateNavi();
        navigating = true;
        defaultPositionEnabled = false;
        return true;
    }

    public void attachRouteReadyListener() {
        naviEngine.setRouteSource(routeReadyListener);
    }

    /**
     * Unlike simulateNavi there is no guard here; it always starts and returns true.
     */
    public boolean startNavi() {
        logInfo("navigationer startNavi");

        if (mapView != null && mapView.getMap() != null && NaviSettings.curNaviMapMODE != 2) {
            if (is3D) {
                logDebug("navigationer startNavi setMapScreenCenterProportion 3d");
                mapView.getMap().hundredthirteengwpxe(centerXRatio3d, centerYRatio3d);
            } else {
                logDebug("navigationer startNavi setMapScreenCenterProportion 2d");
                mapView.getMap().hundredthirteengwpxe(centerXRatio2d, centerYRatio2d);
            }
        }

        naviEngine.startNavi();
        navigating = true;
        defaultPositionEnabled = false;

        // Registered after the engine starts, so ready routes from then on go through
        // showNaviOverlay.
        attachRouteReadyListener();

        return true;
    }

    public void prepare() {

    }

    public void stopCalcuteRouteTask() {

        naviEngine.stopCalcuteRouteTask();

    }

    public void clearPassPoints() {

        naviEngine.clearPassPoints();

    }

    /**
     * The center goes back to the middle before the engine stops. Pass points are cleared after it
     * stops.
     */
    public void stopNavi() {
        logInfo("navigationer stopNavi");

        if (mapView != null && NaviSettings.curNaviMapMODE != 2) {
            DidiMap didiMap = mapView.getMap();
            if (didiMap != null) {
                didiMap.hundredthirteengwpxe(0.5F, 0.5F);
            }
        }

        naviEngine.stopNavi();

        navigating = false;

        clearPassPoints();

    }

    public void stopSimulateNavi() {
        logInfo("navigationer stopSimulateNavi");

        naviEngine.stopSimulateNavi();

    }

    public void release() {

    }

    /**
     * Any pending gesture-driven zoom is cancelled first. The lists are stored even when the zoom
     * is then skipped. Example: calls at 0 ms and 1000 ms zoom only once, and a call at 1600 ms
     * zooms again.
     */
    public void zoomToLeftNaviRoute(List<LatLng> routePoints, List<MapElement> segments) {

        if (handler != null) {

            handler.removeCallbacks(zoomToRouteRunnable);

        }

        this.routePoints = routePoints;
        this.routeSegments = segments;

        logInfo("navigationer zoomToLeftNaviRoute");

        if (System.currentTimeMillis() - lastZoomTime > 1500L) {

            lastZoomTime = System.currentTimeMillis();

            if (naviEngine != null) {

                naviEngine.zoomToLeftRoute(this.routePoints, this.routeSegments);

            }

        }

    }

    public void zoomToNaviRoute() {
        naviEngine.zoomToNaviRoute();
    }

    public void zoomToRouteOrCenter(boolean isRouteChanged) {
        // Camera work happens only while the engine reports paused and a map exists.
        if (mapView.getMap() == null || !naviEngine.isPaused()) {

            logInfo("navigationer zoomToRouteOrCenter-1");

            return;
        }

        LatLng carPosition = getCarPosition();

        // 如果carPosition不为空，并且其经纬度不全为0
        if (carPosition != null && (carPosition.latitude != 0.0 || carPosition.longitude != 0.0)) {
            // With several routes the camera follows the car when the route changed or the car
            // left the view. Otherwise it stays where it is.
            if (naviEngine.isMultiRoute()) {

                if (isRouteChanged || naviEngine.isCarOutOfView(getCarPosition())) {


                    logInfo("navigationer zoomToRouteOrCenter-2: zoomToCar");
                    zoomToCar();
                    return;

                }

                logNavi("navigationer zoomToRouteOrCenter3", false);

            } else {

                logNavi("navigationer zoomToRouteOrCenter4", false);

                // With one route, a route change forces the zoom; otherwise shouldZoomToRoute
                // decides.
                if (isRouteChanged || shouldZoomToRoute()) {

                    logNavi("navigationer zoomToRouteOrCenter will zoomToRoute", false);

                    zoomToLeftNaviRoute(routePoints, routeSegments);

                }

            }

        }
    }

    public void resetDefaultPosition() {
        defaultPositionEnabled = false;
    }

    /**
     * Builds an empty arrival record and runs the same path as an engine-reported arrival,
     * including the naviListener call.
     */
    public void notifyArrived() {
        if (engineListener != null) {
            engineListener.onArrived(new NavArrivedEventBackInfo());
        }
    }

    public void setOrderStartPosition(LatLng position) {
        logInfo("navigationer setOrderStartPosition");
        orderStartPosition = position;

        // Shows the point at once only while the engine is paused and has no route. Otherwise
        // showNaviOverlay uses it later.
        if (naviEngine.isPaused() && naviEngine.getCurrentRoute() == null) {
            if (mapView != null && orderStartPosition != null) {
                showDefaultPosition(orderStartPosition, 0.0F);
            }
        }
    }

    public long getNaviDestinationId() {
        return naviEngine.getNaviDestinationId();
    }

    /**
     * Level 1 comes from logNavi and level 2 from logDebug. Without a logger the message is
     * dropped.
     */
    public void logAt(int level, String message) {
        if (logger != null) {
            logger.onLog(level, message);
        }
    }


    public LatLng getRouteDestPoint() {
        if (naviEngine.getCurrentRoute() == null) {

            logInfo("navigationer getRouteDestPoint error");

            return null;
        } else {
            return naviEngine.getCurrentRoute().getDestPoint();
        }
    }

    public void resetNaviState() {
        if (naviEngine != null) {
            naviEngine.resetNavi();
        }
    }

    /**
     * Runs only with BEST_BOUND_SWITCH on. It waits one second past the gesture delay: with a
     * delay of 3000 ms, a fix 3500 ms after a finger lift is skipped and one at 4100 ms may zoom.
     */
    public final void handleZoomToRoute() {
        if (!MapConfig.BEST_BOUND_SWITCH) {
            return;
        }

        if (System.currentTimeMillis() - lastGestureTime > MapConfig.ZOOM_AMIN_START_DELAY_AFTERGESTURE + 1000) {

            if (autoZoomEnabled) {

                // false means the zoom depends on car state rather than on a route change.
                zoomToRouteOrCenter(false);

            }

        } else {

            logInfo("navigationer handleZoomToRoute2");

        }
    }

    /**
     * The next zoomToLeftNaviRoute call will pass the throttle.
     */
    public void resetZoomTime() {
        lastZoomTime = 0;
    }

    public String getVersion() {
        return naviEngine.getVersion();
    }

    public void pauseNavi() {

        if (naviEngine != null) {
            naviEngine.pauseNavi();
        }
    }

    public boolean isDefaultPositionEnabled() {
        return defaultPositionEnabled;
    }

    public boolean isMandatoryLocalNav() {

        if (naviEngine != null) {

            return naviEngine.IsMandatoryLocalNav();

        } else {

            return false;

        }

    }

    /**
     * Always goes to the logger at level 1. It is written to the log file only when asked.
     */
    public void logNavi(String message, boolean writeToFile) {
        logAt(1, message);
        if (writeToFile) {
            LogUtils.logToFile(message);
        }
    }

    public void onLocationChanged(LocationInfo location, int type, String extra) {
        // A null fix is ignored with no state change.
        if (location == null) {
            return;
        }

        // Idle branch: settings are replayed, the fix is kept and the default car is shown. It
        // happens only when a map view is set.
        if (!navigating) {
            applyNaviSettings();

            if (mapView != null) {
                logNavi("navigationer onLocationChanged boIsNavigation = false", false);
                lastLocation = location;

                showDefaultPosition(new LatLng(location.getLatitude(), location.getLongitude()), location.getDirection());

                // Same choice as in showNaviOverlay. An invalid fix with an alternate bitmap shows
                // the alternate, else carMarkerBitmap, else the route is hidden.
                if (alternateCarMarkerBitmap != null && !location.isValidLocation()) {

                    naviEngine.showCarMarkerBitmap(alternateCarMarkerBitmap);

                } else if (carMarkerBitmap != null) {

                    naviEngine.showCarMarkerBitmap(carMarkerBitmap);

                } else {

                    naviEngine.hideRoute();

                }

                handleZoomToRoute();
            }
        } else if (location.isValidLocation()) {
            logNavi("navigationer onLocationChanged 1", false);

            if (carMarkerBitmap != null) {
                naviEngine.showCarMarkerBitmap(carMarkerBitmap);
            } else {
                naviEngine.hideRoute();
            }

            if (naviEngine != null) {
                naviEngine.onLocationChanged(location, type, extra);
            }

            handleZoomToRoute();
            lastLocation = null;
        } else {
            // Invalid fix while guided: the engine is not given the fix; only the default marker
            // moves.
            logNavi("navigationer onLocationChanged 2", false);
            applyNaviSettings();

            if (mapView != null) {
                lastLocation = location;
                showDefaultPosition(new LatLng(location.getLatitude(), location.getLongitude()), location.getDirection());
            }

            if (alternateCarMarkerBitmap != null) {
                naviEngine.showCarMarkerBitmap(alternateCarMarkerBitmap);
            }

            handleZoomToRoute();
        }
    }

    public void onStatusUpdate(String status, int state, String extra) {
        if (naviEngine != null) {
            naviEngine.onStatusUpdate(status, state, extra);
        }
    }

    /**
     * Cancels any pending deferred zoom so it cannot undo this camera move. The engine is then
     * given the stored route points.
     */
    public void zoomToCar() {
        if (handler != null) {
            handler.removeCallbacks(zoomToRouteRunnable);
        }
        naviEngine.drawRoute(routePoints);
    }

    public void addGestureListener() {
        DidiMap map = mapView.getMap();
        if (map != null) {
            map.addMapGestureListener(gestureListener);
        }
    }

    public void removeGestureListener() {
        DidiMap map = mapView.getMap();
        if (map != null) {
            map.removeMapGestureListener(gestureListener);
        }
    }

    /**
     * Order: route calculation stops first, the route is removed from the map, simulation and real
     * guidance stop, and the engine is paused last.
     */
    public void stopAll() {
        stopCalcuteRouteTask();
        removeRouteFromMap();
        stopSimulateNavi();
        stopNavi();
        pauseNavi();
    }

    public void logDebug(String message) {
        logAt(2, message);
    }

    /**
     * Zooms only while paused. A car on the route always zooms. Otherwise the engine's length
     * measure must exceed 0.3.
     */
    public final boolean shouldZoomToRoute() {
        if (!naviEngine.isPaused()) {
            return false;
        } else if (naviEngine.isCarOnRoute()) {
            return true;
        } else {
            return naviEngine.calcRouteLength(routePoints, routeSegments) > 0.3;
        }
    }

    public boolean calculateRoute() {
        logInfo("navigationer calculateRoute");
        return naviEngine.calculateRoute();
    }

    /**
     * Moves without animation. It needs the engine paused, a map and a car position, and skips
     * mode 2.
     */
    public void centerOnCar() {
        if (!naviEngine.isPaused()) {
            return;
        }

        if (mapView == null) {
            return;
        }

        if (mapView.getMap() == null) {
            return;
        }

        LatLng carPosition = naviEngine.getCarPosition();
        if (carPosition == null) {
            return;
        }

        if (NaviSettings.curNaviMapMODE != 2) {
            mapView.getMap().moveCamera(com.didi.map.outer.map.CameraUpdateFactory.newLatLng(carPosition));
        }
    }

    public void setCarIconIndex(int index) {
        carIconIndex = index;
        naviEngine.setCarIconIndex(index);
    }

    /**
     * Returns null when there is no route, its id is empty, or its point list is null or empty.
     */
    public LatLng getRouteFirstPoint() {
        if (naviEngine.getCurrentRoute() == null
                || RouteUtils.isRouteIdEmpty(naviEngine.getCurrentRoute().getRouteId())
                || naviEngine.getCurrentRoute().getRoutePoints() == null) {

            logInfo("navigationer getRouteFirstPoint return error 1");

            return null;
        }

        List<LatLng> points = naviEngine.getCurrentRoute().getRoutePoints();
        if (points == null || points.size() == 0) {

            logInfo("navigationer getRouteFirstPoint return error 2");

            return null;
        }

        return points.get(0);
    }

    /**
     * -1 means no current route; otherwise the route's own time value is returned.
     */
    public int getRouteTime() {
        if (naviEngine.getCurrentRoute() == null) {
            return -1;
        } else {
            return naviEngine.getCurrentRoute().getTime();
        }
    }

    public RouteDetails getCurrentRoute() {
        return naviEngine.getCurrentRoute();
    }

    public void removeRouteFromMap() {
        naviEngine.removeFromMap();
    }

    /**
     * The center ratio is reapplied only during guidance. Outside 3D the camera is also rotated
     * back to 0 and 0 on the next line, whether or not guidance is running.
     */
    public void set3D(boolean enabled) {
        is3D = enabled;
        naviEngine.set3D(enabled);

        if (navigating && mapView != null && mapView.getMap() != null && NaviSettings.curNaviMapMODE != 2) {
            if (is3D) {
                logDebug("navigationer set3D setMapScreenCenterProportion 3d");
                mapView.getMap().hundredthirteengwpxe(centerXRatio3d, centerYRatio3d);
            } else {
                logDebug("navigationer set3D setMapScreenCenterProportion 2d");
                mapView.getMap().hundredthirteengwpxe(centerXRatio2d, centerYRatio2d);
            }
        }

        if (!is3D && mapView != null && NaviSettings.curNaviMapMODE != 2) {
            mapView.getMap().moveCamera(com.didi.map.outer.map.CameraUpdateFactory.rotateTo(0.0F, 0.0F));
        }
    }

    public int getNaviBarHeight() {
        return naviEngine.getNaviBarHight();
    }

    /**
     * The engine value is narrowed to int. It returns 0 when there is no engine.
     */
    public int getRemainTime() {
        if (naviEngine != null) {
            return (int) naviEngine.getRemainTime();
        } else {
            return 0;
        }
    }

    /**
     * Info messages always go to the log file as well as the logger.
     */
    public void logInfo(String message) {
        logNavi(message, true);
    }

    /**
     * Returns at once while the engine is paused, so settings are replayed only when it is not.
     * The line width pushed here is always 10, not the value stored by setNavigationLineWidth.
     */
    public final void applyNaviSettings() {
        if (naviEngine.isPaused()) {
            return;
        }

        naviEngine.clearRouteStyle();
        naviEngine.setNavigationLineWidth(10);
        // The engine's mute setting is fed from navOverlayVisible.
        naviEngine.setNaviMute(navOverlayVisible);
        naviEngine.setCarSmooth(carSmoothEnable);
        naviEngine.setUseDefaultRes(useDefaultRes);
        naviEngine.setMarkerOvelayVisible(markerOverlayVisible);
        naviEngine.setRouteVisible(true);

        if (carIconIndex != 0) {
            naviEngine.setCarIconIndex(carIconIndex);
        }

        if (hasOffset) {
            naviEngine.setLineOffset(lineOffsetX, lineOffsetY);
        }

        naviEngine.set3D(is3D);

        if (hasLineMargin) {
            naviEngine.setNavigationLineMargin(lineMarginLeft, lineMarginTop, lineMarginRight, lineMarginBottom);
        }
    }

    /**
     * The engine gets the view before the field is set.
     */
    public void setMapView(MapView view) {
        naviEngine.setMapView(view);
        mapView = view;
    }

    public void setAutoZoomEnabled(boolean enabled) {
        autoZoomEnabled = enabled;
    }

    public void setAutoChooseRoute(boolean enabled) {
        naviEngine.setAutoChooseNaviRoute(enabled);
    }

    public void setMarkerOverlayVisible(boolean visible) {
        markerOverlayVisible = visible;
        naviEngine.setMarkerOvelayVisible(visible);
    }

    public void setVisibleFlag(boolean visible) {
    }

    public void setLogger(NaviLogger l) {
        logger = l;
    }

    /**
     * Unchanged values are not sent. When the value changes it goes to the engine's mute setting.
     */
    public void setNavOverlayVisible(boolean visible) {
        logInfo("navigationer setNavOverlayVisible visible:" + visible);
        if (visible == navOverlayVisible) {
            return;
        }

        navOverlayVisible = visible;
        naviEngine.setNaviMute(navOverlayVisible);
    }

    /**
     * Setting hasOffset makes applyNaviSettings replay this offset from now on.
     */
    public void setLineOffset(int x, int y) {
        lineOffsetX = x;
        lineOffsetY = y;
        hasOffset = true;
        naviEngine.setLineOffset(x, y);
    }

    public void setNaviListener(NaviListener listener) {
        naviListener = listener;
    }

    /**
     * Values outside 0..1 are clamped: (1.4, -0.2) is stored as (1.0, 0.0). The ratios take effect
     * at the next startNavi, simulateNavi or set3D.
     */
    public void setCenterRatio3d(float x, float y) {
        if (x < 0.0F) {
            x = 0.0F;
        } else if (x > 1.0F) {
            x = 1.0F;
        }

        if (y < 0.0F) {
            y = 0.0F;
        } else if (y > 1.0F) {
            y = 1.0F;
        }

        centerXRatio3d = x;
        centerYRatio3d = y;
    }

    public void setCenterRatio2d(float x, float y) {
        if (x < 0.0F) {
            x = 0.0F;
        } else if (x > 1.0F) {
            x = 1.0F;
        }

        if (y < 0.0F) {
            y = 0.0F;
        } else if (y > 1.0F) {
            y = 1.0F;
        }

        centerXRatio2d = x;
        centerYRatio2d = y;
    }

    /**
     * The engine route is reset first. pendingRouteSet then makes the overlay delay its zoom by
     * 1000 ms, and with the overlay on, the engine's current route is drawn, not the argument.
     */
    public void setNaviRoute(RouteDetails route) {
        logDebug("navigationer setNaviRoute4Sctx boCancelTask=false");

        if (naviEngine != null) {
            naviEngine.resetRoute();
        }

        pendingRouteSet = true;
        showNaviOverlay(route, false);
    }

    /**
     * hasLineMargin makes applyNaviSettings replay these four values later.
     */
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        lineMarginLeft = left;
        lineMarginTop = top;
        lineMarginRight = right;
        lineMarginBottom = bottom;
        hasLineMargin = true;
        naviEngine.setNavigationLineMargin(left, top, right, bottom);
    }

    public void setNavigationLineWidth(int width) {
        lineWidth = width;
        naviEngine.setNavigationLineWidth(width);
    }

    /**
     * Only stored; showNaviOverlay and simulateNavi read it on their next call.
     */
    public void setUseNaviOverlay(boolean enabled) {
        useNaviOverlay = enabled;
    }

    public void setOffRouteEnable(boolean enabled) {
        naviEngine.setOffRouteEnable(enabled);
    }
}
