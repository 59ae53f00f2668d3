/*
 * Runs the pickup-wait map screen for one order. onStart reads the route, parses its extra JSON,
 * creates a PassengerLocManager that polls passenger points and registers with EventBus. It then
 * starts two main-looper timers: one re-fits the map to the route every 8 s and one re-requests
 * the route every 60 s. Passenger updates, margin changes, destination-change events, the 8 s tick
 * and zoom clicks all lead to refreshOverlays, which gathers coordinates and calls fitRouteInView.
 * The shared flags operating and routeDrawn decide whether a passenger update may move the map.
 * onStop cancels both timers, releases the passenger poller and unregisters from EventBus.
 */
package p9;

import a8.InnerEvent;
import a8.DriverSession;

import a9.WaitStateEvent;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import c9.BaseBusinessPresenter;
import c9.BusinessContract;

import ca.RouteGuideResult;
import ca.RouteStatus;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.driving.sdk.params.DrivingParams;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.driver.data.NavSource;
import com.didi.nav.sdk.driver.utils.DriverReportFunctions;
import com.didi.nav.sdk.driver.utils.DriverUtils;
import com.didi.nav.sdk.driver.utils.LatLngUtils;
import com.didi.nav.sdk.driver.utils.NavAnalytics;
import com.didi.nav.sdk.driver.utils.NumberUtils;
import com.didi.nav.sdk.driver.utils.RouteRequestUtils;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.RouteIntersectionInfo;
import com.didi.sdk.keyreport.LiveViewParams;
import com.didi.sdk.keyreport.ui.widge.LiveViewGalleryActivity;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.CruiseRouteInfo;
import com.didichuxing.map.maprouter.sdk.base.RoutePoi;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;
import com.didichuxing.map.maprouter.sdk.base.RouteInfo;
import com.didichuxing.map.maprouter.sdk.base.RoutePoint;
import com.didichuxing.map.maprouter.sdk.base.RouteResult;

import d8.DestinationPoint;
import d8.RouteMarkerInfo;

import e8.SunTimeHelper;

import com.didi.hawaii.utils.ObjectUtils;

import f8.DrawParams;

import h9.PassengerLocManager;
import h9.PassengerPoller;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import n8.NaviUtils;
import n8.NaviPreferences;
import n8.MapRouterLog;
import n8.NavAppInfo;
import n8.NaviReporter;
import n8.RouteMarkerManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import s40.DeviceInfo;

import y8.DestinationChangedEvent;
import y8.MapVisibleEvent;
import y8.MsgViewEvent;
import y8.NaviStateEvent;
import y8.PassengerDestinationChangedEvent;

/**
 * 接驾界面
 */
public class WaitBusinessPresenter extends BaseBusinessPresenter  implements DeviceWrapper.Listener, RouteMarkerManager.LiveViewCallback {

    public static final String TAG = "WaitBusinessPresenter ";
    /**
     * Set true only by zoomToFullView and cleared by refreshOverlays and by the start of a map
     * gesture; while true, new passenger points do not trigger refreshOverlays, so the full view
     * stays on screen.
     */
    public boolean routeDrawn = false;
    /**
     * The same object as the presenter given to the constructor, cast to DeviceWrapper.Controller;
     * the zoom button, zoom tip, message-view state and stop all go through it.
     */
    public p9.DeviceWrapper.Controller view;
    public PassengerLocManager guidePresenter;
    public WaitStateListener waitStateListener;
    /**
     * Holds the latest non-empty list from the passenger poller; null or empty updates never
     * overwrite it.
     */
    public List<PassengerInfo> passengerLocations;
    public RouteResult routeResult;
    public LatLng startLatLng;
    public boolean enableGuide = false;
    /**
     * Limits showZoomAllTip to at most once per presenter instance, on top of the persisted limit
     * of three checked in refreshOverlays.
     */
    public boolean zoomHintShown;
    /**
     * True when the started route info is a CruiseRouteInfo; in that case route-ready and zoom
     * analytics are not logged.
     */
    public boolean cruiseWait;
    /**
     * Created only when enableGuide is true. State 1 triggers refreshRoute, state 2 removes the
     * wait-guide marker, and onSingleRouteDrawn shows the guide only while the state is not 2.
     */
    public VehicleStateMonitor vehicleStateMonitor;

    /**
     * Runs for each poll result; everything is ignored once the business is stopped, and null or
     * empty lists are dropped so the previous points remain.
     */
    public PassengerPoller.PassengerInfoCallback passengerLocationListener = new PassengerPoller.PassengerInfoCallback() {
        @Override
        public void onPassengerInfo(List<PassengerInfo> pointsJson) {
            if (isBusinessStopped()) {
                MapRouterLog.logInfo(TAG, "onPassengerLocationChange, but is isStopNav, return");
            } else {
                //保存乘客点和文案
                if (pointsJson != null && pointsJson.size() > 0) {
                    passengerLocations = pointsJson;
                    DriverUtils.reportRouteInfo(routeResult, "wait", orderId);
                    DriverUtils.reportRoutePoints(routeResult, "wait", orderId);
                    DriverUtils.reportPassengerPoints(pointsJson, orderId, true);

                    if (guidePresenter != null) {
                        // Points go to guidePresenter first; refreshOverlays below reads passenger
                        // coordinates back from it through getPassengerLatLngs.
                        guidePresenter.getPassengerPoints(pointsJson, getStartLatLng(), false, false, orderId);

                        // While the user is moving the map, or while the full view from
                        // zoomToFullView is on screen, new points are recorded but the map is not
                        // re-fitted.
                        if (operating || routeDrawn) {
                            return;
                        }
                        refreshOverlays();
                    }
                }
            }
        }
    };

    /**
     * The two message ids on the handler; each timer removes and re-posts only its own id, so the
     * two loops run independently.
     */
    public static final int MSG_AUTO_ZOOM = 101;
    public static final int MSG_REFRESH_OVERLAYS = 102;
    /**
     * 8000 ms gives a map re-fit every 8 s, and 60000 ms gives a route refresh every minute.
     */
    public static final int AUTO_ZOOM_DELAY_MS = 8000;
    public static final int REFRESH_INTERVAL_MS = 60000;

    /**
     * A tick that arrives while this is true is dropped and not re-posted, which ends the 8 s loop
     * until startAutoZoomTimer clears it.
     */
    public boolean autoZoomStopped = false;
    /**
     * Set when a map gesture starts; cleared by the next auto-zoom tick and by onZoomClick.
     */
    public boolean operating = false;

    /**
     * Removes any pending tick before posting, so repeated calls from refreshOverlays, gesture end
     * and map-visible events restart one 8 s countdown instead of stacking ticks. For example,
     * calls at t=0 s and t=5 s leave a single tick at t=13 s. After onStop the handler is null, so
     * this does nothing.
     */
    private void startAutoZoomTimer() {
        autoZoomStopped = false;
        if (handler != null) {
            handler.removeMessages(MSG_AUTO_ZOOM);
            handler.sendEmptyMessageDelayed(MSG_AUTO_ZOOM, AUTO_ZOOM_DELAY_MS);
        }
    }

    /**
     * Same restart pattern as the auto-zoom timer: at most one refresh message is ever pending.
     */
    private void startRefreshTimer() {
        if (handler != null) {
            handler.removeMessages(MSG_REFRESH_OVERLAYS);
            handler.sendEmptyMessageDelayed(MSG_REFRESH_OVERLAYS, REFRESH_INTERVAL_MS);
        }
    }

    /**
     * The flag also covers a tick that is already being handled, because handleMessage checks it
     * before re-posting.
     */
    private void stopAutoZoomTimer() {
        autoZoomStopped = true;
        if (handler != null) {
            handler.removeMessages(MSG_AUTO_ZOOM);
        }
    }

    private void stopRefreshTimer() {
        if (handler != null) {
            handler.removeMessages(MSG_REFRESH_OVERLAYS);
        }
    }

    /**
     * Bound to the main looper, so ticks run on the UI thread, the same thread as the
     * ThreadMode.MAIN EventBus subscribers; they share fields such as operating and routeDrawn
     * without locking.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                switch (msg.what) {
                    case MSG_AUTO_ZOOM:
                        // stopAutoZoomTimer sets the flag when the map is hidden, so a pending tick
                        // is dropped until startAutoZoomTimer clears the flag and re-posts it.
                        if (autoZoomStopped) {
                            MapRouterLog.logInfo(TAG, "Auto zoom to best view and is stopped");
                            break;
                        }
                        // When the map is hidden, the tick still clears operating and reschedules
                        // itself, but the map is not moved.
                        if (mapVisible) {
                            MapRouterLog.logInfo(TAG, "Auto zoom to best view");
                            refreshOverlays();
                        }
                        // Clearing operating here means that 8 s after a gesture ends (gesture end
                        // restarts the timer), passenger updates may re-fit the map again.
                        operating = false;
                        MapRouterLog.logInfo(TAG, "Auto zoom to best view and begin again");
                        //循环定时器
                        handler.sendEmptyMessageDelayed(MSG_AUTO_ZOOM, AUTO_ZOOM_DELAY_MS);
                        break;
                    case MSG_REFRESH_OVERLAYS:
                        // The route refresh ignores map visibility and autoZoomStopped; it repeats
                        // every 60 s until stopRefreshTimer removes it.
                        refreshRoute();
                        handler.sendEmptyMessageDelayed(MSG_REFRESH_OVERLAYS, REFRESH_INTERVAL_MS);
                        break;
                }
            }
        }
    };

    /**
     * 在接驾状态时 点击起点气泡 打开实景大图
     */
    public final DidiMap.OnMarkerClickListener markerClickListener = new DidiMap.OnMarkerClickListener() {

        @Override
        public boolean onMarkerClick(Marker marker) {
            // Falls back to the last known fix when no location has arrived yet; the result is
            // kept in the shared location field for later calls.
            if (location == null) {
                location = DIDILocationManager.getInstance(context).getLastLocation();
            }

            LatLng currentLatLng = null;
            if (location != null) {
                currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            }
            // Without any fix, isNight stays false, so the day bubble URL and day-first photo
            // order are used.
            boolean isNight = false;
            if (currentLatLng != null) {
                isNight = SunTimeHelper.isNight(currentLatLng);
            }
            //气泡url
            String bubbleUrl = isNight ? NaviPreferences.getInstance(context).getMarkerNightUrl() : NaviPreferences.getInstance(context).getMarkerDayUrl();
            //上报埋点
            NavAnalytics.logRouteMarker(orderId, bubbleUrl);
            //从缓存中 获取
            Set<String> photoDayUrls = NaviPreferences.getInstance(context).getPhotosUrlDay();
            Set<String> photoNightUrls = NaviPreferences.getInstance(context).getPhotosUrlNight();
            // Photos of the current period come first, then the others. At night, the night URLs
            // are followed by the day URLs; by day, the order is reversed.
            List<String> photos = new ArrayList<>();
            if (isNight) {
                if (!ObjectUtils.isEmpty(photoNightUrls)) {
                    photos.addAll(photoNightUrls);
                }
                if (!ObjectUtils.isEmpty(photoDayUrls)) {
                    photos.addAll(photoDayUrls);
                }
            } else {
                if (!ObjectUtils.isEmpty(photoDayUrls)) {
                    photos.addAll(photoDayUrls);
                }
                if (!ObjectUtils.isEmpty(photoNightUrls)) {
                    photos.addAll(photoNightUrls);
                }
            }
            if (ObjectUtils.isEmpty(photoDayUrls)) {
                MapRouterLog.logInfo(TAG, "onMarkerClick, photoDayUrls is null");
            }
            if (ObjectUtils.isEmpty(photoNightUrls)) {
                MapRouterLog.logInfo(TAG, "onMarkerClick, photoNightUrls is null");
            }

            // The gallery opens only when the route has a start point, because the start point
            // name comes from it.
            if (routeResult != null) {
                RoutePoi startPoint = routeResult.getStartPoint();
                if (startPoint != null) {
                    LiveViewParams liveViewParams = new LiveViewParams();
                    liveViewParams.isNight = isNight;
                    liveViewParams.mDriverId = DriverSession.getSharedInstance().getDriverId();
                    liveViewParams.mOrderId = orderId;
                    liveViewParams.mStartPointName = startPoint.poiName;
                    liveViewParams.mRemindMsg = NaviPreferences.getInstance(context).getLiveViewRemindMsg();
                    liveViewParams.mRequestScene = "pickup_guide_pic";
                    liveViewParams.mPicPoiId = NaviPreferences.getInstance(context).getPicPoiId();
                    liveViewParams.mPhotoUrls = photos;
                    liveViewParams.mToken = DrivingParams.getInstance().getSdkParams().getToken();
                    liveViewParams.mProductId = "260";
                    liveViewParams.mAccKey = "YOUR_ACC_KEY";
                    liveViewParams.mAppVersion = NavAppInfo.getPrimaryInfo(context);
                    liveViewParams.mAppId = DeviceInfo.getAppId(context);
                    liveViewParams.mRequesterType = "2";
                    //跳转到实景图页面
                    DriverReportFunctions.startLiveViewGallery(context, liveViewParams);
                } else {
                    MapRouterLog.logInfo(TAG, "startPoint is null");
                }

            } else {
                MapRouterLog.logInfo(TAG, "waitContract is null");
            }
            return false;
        }
    };

    /**
     * The presenter passed in doubles as the view; enableGuide is read once here and is not
     * re-read later.
     */
    public WaitBusinessPresenter(BusinessContract.Presenter presenter, String orderId, int orderType) {
        super(presenter, orderId, orderType);
        view = (p9.DeviceWrapper.Controller) presenter;
        enableGuide = DriverUtils.isWaitGuideEnabled();

    }

    @Override
    public void onStart(RouteInfo routeInfo) {
        // Expects a RouteResult; any other RouteInfo type fails the cast. A hide_dest_name_control
        // value of 1 hides the destination name. A missing key or malformed JSON throws
        // JSONException, which is logged and leaves hideDestName unchanged.
        routeResult = (RouteResult) routeInfo;
        String extra = routeResult.getExtra();
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject json = new JSONObject(extra);
                int value = json.getInt("hide_dest_name_control");
                hideDestName = (value == 1);
            } catch (JSONException e) {

                MapRouterLog.logInfo(TAG, "mapCustomConfig exception:" + e);
            }
        }
        MapRouterLog.logInfo(TAG, "onStart(), hideDestName = " + hideDestName);
        // guidePresenter must exist before startGetPassenger below and before the marker drawing
        // in setEndLatLng, which both use it.
        guidePresenter = new PassengerLocManager(
                context,
                2,
                DriverUtils.getGuideStyle(routeInfo),
                DriverUtils.getGuideConfig(routeInfo), (PassengerPoller.PassengerInfoProvider) passengerInfoProvider, orderId);
        super.onStart(routeInfo);
        autoZoomStopped = false;
        cruiseWait = routeInfo instanceof CruiseRouteInfo;
        // Registers for map-visible, destination and message-view events; onStop unregisters.
        // EventBus rejects a second registration of the same subscriber, so onStart must not run
        // twice without an onStop in between.
        EventBus.getDefault().register(this);
        startAutoZoomTimer();
        guidePresenter.startGetPassenger("WaitBusinessPresenter -onStart", passengerLocationListener);
        startRefreshTimer();
        // Draws the start, end and car markers for the initial route; if markerManager is still
        // null, nothing is drawn.
        setEndLatLng(getEndLatLng());
        view.setZoomStatus(false);
        // Both side margins get the same value, which is 100 less than NaviUtils.getScreenWidth
        // returns for 65; onSingleRouteDrawn adds the 100 back when it builds the guide rectangle.
        leftMargin = rightMargin = NaviUtils.getScreenWidth(context, 65) - 100;
        if (enableGuide) {
            vehicleStateMonitor = new VehicleStateMonitor();
            vehicleStateMonitor.setListener(new VehicleStateMonitor.Listener() {
                @Override
                public void onVehicleStateChanged(int state) {
                    // State 1 is logged as stop and recomputes the route unless the business has
                    // ended. State 2 is logged as move and only removes the wait-guide marker.
                    if (state == 1) {
                        MapRouterLog.logInfo(TAG, "onVehicleStateChange  STATE_STOP  to startCalculate if allow:" + isBusinessStopped());
                        boolean isBusinessStopped = isBusinessStopped();
                        if (!isBusinessStopped) {
                            refreshRoute();
                        }
                    } else if (state == 2 && markerManager != null && markerManager.removeWaitGuideMarker()) {
                        MapRouterLog.logInfo(TAG, "onVehicleStateChange  STATE_MOVE  removeWaitGuideMarker done");
                    }
                }
            });
        }
        //创建一个新的请求
        routeRequester = RouteRequestUtils.createRequester(context, orderId, 2, System.currentTimeMillis(), routeInfo != null ? routeInfo.getStartPoint() : null, routeInfo != null ? routeInfo.getEndPoint() : null);
        NavAnalytics.logStart(context, orderId, 2);
        MapRouterLog.logInfo(TAG, "onStart(), isCruiseWait:" + cruiseWait);
    }

    @Override
    public void onStop() {
        // Order matters: the timers are removed before handler is nulled, and after that every
        // start or stop timer call skips its body through the handler null check.
        super.onStop();
        autoZoomStopped = true;
        view.stop();
        stopAutoZoomTimer();
        stopRefreshTimer();
        // Resets the bubble and photo values stored in NaviPreferences that the marker click
        // reads, so a later session does not pick up this order's live-view data.
        clearLiveViewCache();
        if (guidePresenter != null) {
            guidePresenter.destroyPassenger();
        }
        passengerLocationListener = null;
        EventBus.getDefault().unregister(this);
        handler = null;
        if (vehicleStateMonitor != null) {
            vehicleStateMonitor.setListener(null);
        }
        MapRouterLog.logInfo(TAG, "onStop()");
    }

    @Override
    public void onRouteIdReady(String routeId) {
        super.onRouteIdReady(routeId);
        // Route-ready analytics are logged only for a normal pickup wait, not for a cruise wait.
        if (!cruiseWait) {
            NavAnalytics.logRouteReady(orderId);
        }
    }

    @Override
    public void onSingleRouteDrawn(@NonNull RouteGuideResult result) {
        super.onSingleRouteDrawn(result);
        // The wait guide is handled only while the business runs, the guide feature is on and
        // markerManager exists; otherwise this method does nothing beyond the super call.
        if (!isBusinessStopped() && this.enableGuide && markerManager != null) {
            RouteIntersectionInfo info;
            // Only the first intersection entry is used; a null, empty or null-first list leaves
            // info null, which removes the guide.
            if (result != null && result.getIntersectionInfos() != null
                    && result.getIntersectionInfos().size() > 0
                    && result.getIntersectionInfos().get(0) != null) {
                info = (RouteIntersectionInfo) result.getIntersectionInfos().get(0);
            } else {
                info = null;
            }
            // 车辆未在移动且有路线和路口信息时才显示候车指引
            boolean updateGuide = polyline != null && routePoints != null && routePoints.size() > 0 && info != null
                    && vehicleStateMonitor != null && vehicleStateMonitor.getState() != 2;
            boolean shown;
            if (updateGuide) {
                // Each margin is shifted by 100. For example, with leftMargin 300 and topMargin
                // 50, the rectangle starts at (400, 150).
                Rect rect = new Rect(leftMargin + 100, topMargin + 100, rightMargin + 100, bottomMargin + 100);
                shown = markerManager.showWaitGuide(routePoints, info, rect);
            } else {
                markerManager.removeWaitGuideMarker();
                shown = false;
            }
            // The analytics event is sent only when the guide was actually shown.
            if (shown) {
                NavAnalytics.logWaitGuideShown(orderId, shown);
            }
            MapRouterLog.logInfo(TAG, "oGetSingleRouteSuccessAndDrawLine  polyline:" + (polyline != null)
                    + ", routePoints:" + (routePoints != null)
                    + ", guideInfo:" + (info != null
                    ? info.intersectionCode + "-" + info.leftDistanceToIntersection + "-" + info.intersectionDes : null)
                    + ", updateGuide:" + updateGuide + ", shown:" + shown);
        }
    }

    /**
     * Unlike refreshOverlays, always includes the end point and waypoints and adds no bearing
     * points. It sets routeDrawn so passenger updates leave this full view in place. The car
     * position is added only when a start point exists.
     */
    public final void zoomToFullView() {
        List<LatLng> ignoreCenterPoints = new ArrayList<>();
        LatLng startLatLng = getStartLatLng();
        if (startLatLng != null) {
            ignoreCenterPoints.add(startLatLng);
            if (location == null) {
                location = DIDILocationManager.getInstance(context).getLastLocation();
            }
            if (location != null) {
                ignoreCenterPoints.add(new LatLng(location.getLatitude(), location.getLongitude()));
            }
        }

        LatLng endLatLng = getEndLatLng();
        if (endLatLng != null) {
            ignoreCenterPoints.add(endLatLng);
        }

        if (!ObjectUtils.isEmpty(wayPoints)) {
            ignoreCenterPoints.addAll(wayPoints);
        }
        List<LatLng> promotionLatLngs = null;
        if (guidePresenter != null) {
            promotionLatLngs = guidePresenter.getPassengerLatLngs();
        }

        if (promotionLatLngs != null && !promotionLatLngs.isEmpty()) {
            ignoreCenterPoints.addAll(promotionLatLngs);
        }

        fitRouteInView(ignoreCenterPoints);
        startAutoZoomTimer();
        view.showZoomButton(true, 2);
        view.refreshZoomButton();
        routeDrawn = true;
    }

    /**
     * 终点坐标
     */
    @Override
    public LatLng getEndLatLng() {
        // A position of exactly (0, 0) is treated as no destination. routeResult is read without a
        // null check, so this relies on onStart having run.
        RoutePoi endPoint = this.routeResult.getEndPoint();
        if (endPoint != null && endPoint.position != null) {
            if (endPoint.position.latitude == 0 && endPoint.position.longitude == 0) {
                return null;
            } else {
                return toLatLng(endPoint);
            }
        }
        return null;
    }

    @Override
    public NaviPoi getEndPoi() {
        // Uses the same (0, 0) and null rules as getEndLatLng, but returns a NaviPoi instead.
        RoutePoi endPoint = this.routeResult.getEndPoint();
        if (endPoint != null && endPoint.position != null) {
            if (endPoint.position.latitude == 0 && endPoint.position.longitude == 0) {
                return null;
            } else {
                return toNaviPoi(endPoint);
            }
        }
        return null;
    }

    /**
     * 设置终点
     */
    @Override
    public void setEndLatLng(LatLng latLng) {
        // Without a markerManager, nothing is drawn. The day or night bubble is chosen from the
        // location field only; when it is null, the day bubble is used.
        if (markerManager != null) {
            LatLng carLatlng = null;
            if (location != null) {
                carLatlng = new LatLng(location.getLatitude(), location.getLongitude());
            }
            boolean isNight = false;
            if (carLatlng != null) {
                isNight = SunTimeHelper.isNight(carLatlng);
            }

            String bubbleUrl = isNight ? NaviPreferences.getInstance(context).getMarkerNightUrl() : NaviPreferences.getInstance(context).getMarkerDayUrl();
            //绘制起点
            markerManager.showStartMarker(getStartLatLng(), bubbleUrl, 64, this.markerClickListener, this);
            markerManager.showStartCircle(getStartLatLng(), 99);
            markerManager.showRouteMarkers(getRouteMarkers());

            if (markerManager.getStartMarker() != null) {
                // Publishes the start marker to other EventBus subscribers once it exists.
                EventBus.getDefault().post(new NaviStateEvent(markerManager.getStartMarker()));
            }

            if (latLng != null) {
                // The destination marker is hidden when the route's extra JSON set
                // hide_dest_name_control to 1.
                if (!hideDestName) {
                    //绘制终点
                    markerManager.showTrafficEvent(latLng, 98);
                }
            }
            boolean latlngChanged = true;
            //路上的点击点 和后台发送过来的是否一致
            if (routeResult != null) {
                LatLng routeLatLng = toLatLng(routeResult.getEndPoint());
                if (routeLatLng != null && latLng != null) {
                    // Counts as unchanged when both axes differ by at most 0.00001 degrees. A
                    // difference of 0.000005 skips the extra end marker, while 0.00002 draws it.
                    if (Math.abs((routeLatLng.latitude - latLng.latitude)) <= 0.00001f && Math.abs((routeLatLng.longitude - latLng.longitude)) <= 0.00001f) {
                        latlngChanged = false;
                    }
                }
            }
            // With no routeResult, latlngChanged stays true, so any non-null latLng gets a route
            // end marker.
            if (latLng != null && latlngChanged) {
                markerManager.showRouteEndMarker(latLng);
            }

            if (routeResult != null) {
                LatLng routeEndLatLng = toLatLng(routeResult.getEndPoint());
                if (routeEndLatLng != null) {
                    markerManager.showEndCircle(routeEndLatLng, 99);
                }
            }
            // The car marker uses a fresh last-known fix rather than the location field.
            DIDILocation carLocation = DIDILocationManager.getInstance(context).getLastLocation();
            //绘制汽车图标
            if (carLocation != null) {
                markerManager.showCarMarker(new LatLng(carLocation.getLatitude(), carLocation.getLongitude()), carLocation.getBearing(), 95);
            }

            if (guidePresenter != null) {
                guidePresenter.onNavStateChanged(routeResult, true, getStartLatLng());
            }
        }

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMapVisibleEvent(MapVisibleEvent event) {
        // mapVisible is read after the super call has handled the event; hiding the map stops the
        // 8 s loop and showing it restarts the loop.
        super.onMapVisibleEvent(event);
        if (mapVisible) {
            startAutoZoomTimer();
        } else {
            stopAutoZoomTimer();
        }
    }

    @Override
    public void setMapGestureActive(boolean isOperation) {
        MapRouterLog.logInfo(TAG, "operationMap isOperation：" + isOperation);
        // Gesture start switches the button to status 2 (zoom-in mode), stops auto re-fit, marks
        // the map as operated and drops the full-view state. Gesture end only restarts the 8 s
        // timer; operating stays true until that tick or a zoom click.
        if (isOperation) {
            //显示全览按钮
            view.showZoomButton(true, 2);
            view.refreshZoomButton();
            //停止自动适配视野定时器
            stopAutoZoomTimer();
            operating = true;
            routeDrawn = false;
        } else {
            startAutoZoomTimer();
            //是否操作地图
            if (!operating) {
                MapRouterLog.logInfo(TAG, "operationMap updateZoomBtnStatus");
            }

        }
    }

    @Override
    public void refreshRoute() {
        super.refreshRoute();
    }

    /**
     * 刷新所有覆盖物
     */
    @Override
    public void refreshOverlays() {
        // Clearing routeDrawn lets passenger updates re-fit the map again. For the car and for
        // each valid passenger point, a bearing point toward the start from
        // LatLngUtils.getBearingLatLng is also added, so that direction stays in view.
        routeDrawn = false;
        List<LatLng> ignoreCenterPoints = new ArrayList<>();
        LatLng startLatLng = getStartLatLng();
        if (startLatLng != null) {
            ignoreCenterPoints.add(startLatLng);
            if (location == null) {
                location = DIDILocationManager.getInstance(context).getLastLocation();
            }
            if (location != null) {
                LatLng carLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                ignoreCenterPoints.add(carLatLng);
                LatLng bearingLatLng = LatLngUtils.getBearingLatLng(carLatLng, startLatLng);
                ignoreCenterPoints.add(bearingLatLng);
            }
        }

        if (guidePresenter != null) {
            List<LatLng> promotionLatLngs = null;

            if (startLatLng != null) {
                promotionLatLngs = guidePresenter.getPassengerLatLngs();

                if (promotionLatLngs != null && promotionLatLngs.size() > 0) {
                    for (LatLng latLng : promotionLatLngs) {
                        if (latLng != null && !NumberUtils.isInvalid(latLng.latitude) && !NumberUtils.isInvalid(latLng.longitude)) {
                            ignoreCenterPoints.add(latLng);
                            LatLng bearingLatLng = LatLngUtils.getBearingLatLng(latLng, startLatLng);
                            ignoreCenterPoints.add(bearingLatLng);
                        }
                    }
                }
            }
        }

        // The end point and waypoints count only when the route marks its destination as visible.
        if (routeResult != null && routeResult.isDestinationVisible()) {
            LatLng endLatLng = getEndLatLng();
            if (endLatLng != null) {
                ignoreCenterPoints.add(endLatLng);
            }
            if (!ObjectUtils.isEmpty(wayPoints)) {
                ignoreCenterPoints.addAll(wayPoints);
            }
        }

        // Passenger coordinates are appended here whether or not a start point exists, and without
        // the validity filter used above.
        List<LatLng> promotionLatLngs = null;
        if (guidePresenter != null) {
            promotionLatLngs = guidePresenter.getPassengerLatLngs();
        }

        if (promotionLatLngs != null && !promotionLatLngs.isEmpty()) {
            ignoreCenterPoints.addAll(promotionLatLngs);
        }
        // With the guide enabled, the first route marker position is kept in view as well.
        if (enableGuide && markerManager != null && markerManager.getFirstRouteMarker() != null) {
            LatLng waitGuidePoint = markerManager.getFirstRouteMarker();
            ignoreCenterPoints.add(waitGuidePoint);
        }
        fitRouteInView(ignoreCenterPoints);
        startAutoZoomTimer();
        // The full-view button, status 1, appears only when waypoints exist. The tip is shown at
        // most three times across orders: stored counts 0, 1 and 2 show it, and a count of 2 is
        // saved as 3. The count is increased even when hideDestName suppresses the tip.
        if (!ObjectUtils.isEmpty(wayPoints)) {
            view.showZoomButton(!hideDestName, 1);
            if (!zoomHintShown) {
                int tipTimes = NaviPreferences.getInstance(context).getOrderWaitZoomAllTipTimes();
                if (tipTimes < 3) {
                    if (!hideDestName) {
                        view.showZoomAllTip();
                    }
                    zoomHintShown = true;
                    NaviPreferences.getInstance(context).setOrderWaitZoomAllTipTimes(tipTimes+1);
                }
            }
        } else {
            // With no waypoints, the zoom control is reset and no full-view button is offered.
            view.setZoomStatus(false);
        }
    }

    @Override
    public void onShowGuide(boolean isSucceed, String url) {
        // Logs 0 for success and 1 for failure.
        NavAnalytics.logAction(orderId, url, isSucceed ? 0 : 1);
    }

    @Override
    public void onZoomClick() {
        operating = false;
        // Status 2, set by gestures and zoomToFullView, re-fits the map with refreshOverlays.
        // Status 1, set by refreshOverlays when waypoints exist, shows the full view. The button
        // therefore alternates between the two modes.
        int zoomBtnStatus = view.getZoomBtnStatus();
        if (zoomBtnStatus == 2) {
            //缩放
            refreshOverlays();

            NaviReporter.reportZoomIn(2, DriverSession.getSharedInstance().getOrigin(), 2, 1);

            if (!cruiseWait) {
                NavAnalytics.logZoomIn(orderId, 2, 1);
            }
        } else if (zoomBtnStatus == 1) {
            //全览
            zoomToFullView();

            // operating was cleared at the top of this method and zoomToFullView does not set it,
            // so the last argument here is always 4.
            NaviReporter.reportFullView("com_map_fullView_ck", RouteStatus.getOrderId(), false, -1, 2,
                    2, 2, DriverSession.getSharedInstance().getOrigin(), operating ? 1 : 4);

            if (!cruiseWait) {
                NavAnalytics.logZoomOut(orderId, 2, 1);
            }
        } else {
            MapRouterLog.logDebug(TAG, "onZoomClick, err, zoomBtnStatus:" + zoomBtnStatus);
        }
    }

    @Override
    public void onTopMarginChanged(int topMargin) {
        // A change in a screen margin changes the area available for the route, so the map is
        // re-fitted at once.
        this.topMargin = topMargin;
        refreshOverlays();
    }

    @Override
    public void onBottomMarginChanged(int bottomMargin) {
        this.bottomMargin = bottomMargin;
        refreshOverlays();
    }

    @Override
    public void onReportClick() {
        DriverReportFunctions.showReportWindow(context, false, routeId, false, 0);
    }

    /**
     * Returns null before onStart, when routeResult is not yet set.
     */
    private LatLng getStartLatLng() {
        if (routeResult != null) {
            return toLatLng(routeResult.getStartPoint());
        }
        return null;
    }

    /**
     * Builds one marker per route point, all at layer 99; returns null rather than an empty list
     * when there are no points.
     */
    private List<RouteMarkerInfo> getRouteMarkers() {
        if (routeResult != null) {
            List<RoutePoint> routePoints = routeResult.getRoutePoints();
            if (routePoints != null && routePoints.size() > 0) {
                List<RouteMarkerInfo> routeMarkers = new ArrayList<>();
                for (RoutePoint routePoint : routePoints) {
                    RouteMarkerInfo routeMarker = new RouteMarkerInfo();
                    routeMarker.position = convertLatLng(routePoint.pointLatLng);
                    routeMarker.zIndex = 99;
                    routeMarker.modes = routePoint.pointPosition;
                    routeMarker.resId = routePoint.resId;
                    routeMarkers.add(routeMarker);
                }
                return routeMarkers;
            }
        }
        return null;
    }

    /**
     * Reads the same route points as getRouteMarkers but turns them into request items; returns
     * null when there are none.
     */
    @Override
    public List<DriverRouteParamReq.RouteParamItem> getWayPointParams() {
        if (routeResult != null) {
            List<RoutePoint> routePoints = routeResult.getRoutePoints();
            if (routePoints != null && routePoints.size() > 0) {
                List<DriverRouteParamReq.RouteParamItem> routeParamItems = new ArrayList<>();
                for (RoutePoint routePoint : routePoints) {
                    DriverRouteParamReq.RouteParamItem item = new DriverRouteParamReq.RouteParamItem();
                    item.point = convertLatLng(routePoint.pointLatLng);
                    item.UID = routePoint.pointUID;
                    item.Name = routePoint.pointName;
                    item.ChooseFlag = routePoint.pointChooseFlag;
                    routeParamItems.add(item);
                }
                return routeParamItems;
            }
        }
        return null;
    }

    /**
     * Clears every NaviPreferences value that the marker click reads, plus the gallery's own
     * cache.
     */
    public final void clearLiveViewCache() {
        NaviPreferences.getInstance(context).setMarkerDayUrl("");
        NaviPreferences.getInstance(context).setMarkerNightUrl("");

        NaviPreferences.getInstance(context).setPhotosUrlDay(null);
        NaviPreferences.getInstance(context).setPhotosUrlNight(null);

        NaviPreferences.getInstance(context).setLiveViewRemindMsg("");
        NaviPreferences.getInstance(context).setPicPoiId("");

        LiveViewGalleryActivity.clearCache();
    }

    @Override
    public void onInnerEvent(@NonNull InnerEvent event) {
        super.onInnerEvent(event);
        MapRouterLog.logInfo(TAG, "onInnerEvent, event:" + event.getClass().getSimpleName()+", isBusinessStopped:"+isBusinessStopped());

        // After the business stops, events are only logged. A WaitStateEvent restarts passenger
        // polling with the same listener.
        if (isBusinessStopped()) {
            return;
        }
        if (event instanceof WaitStateEvent) {
            guidePresenter.startGetPassenger("WaitBusinessPresenter -onInnerEvent",  passengerLocationListener);
        }
    }

    @Override
    public void onLocationChanged(DIDILocation location) {
        super.onLocationChanged(location);
        // Location updates reach the vehicle monitor only when the guide is enabled, which is also
        // the only case where the monitor exists.
        if (enableGuide) {
            if (vehicleStateMonitor != null) {
                vehicleStateMonitor.onLocationUpdate(location);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyDestinationByPassengerEvent(PassengerDestinationChangedEvent event) {
        // Handles a destination change made by the passenger: it requests a new route, draws the
        // new destination at layer 98 and re-fits the map. An event with a null position does
        // nothing.
        if (event != null && event.getPosition() != null) {
            DestinationPoint position = event.getPosition();
            if (position != null && position.getPosition() != null) {
                refreshRoute();

                //绘制终点
                if (markerManager != null) {
                    markerManager.showTrafficEvent(position.getPosition(), 98);
                }

                refreshOverlays();
            }
        }
    }

    /**
     * Handles any other destination change in the same way: it refreshes the route, draws the
     * destination at layer 98 and re-fits the map.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyDestinationEvent(DestinationChangedEvent event) {
        if (event != null && event.getPosition() != null) {
            DestinationPoint position = event.getPosition();
            if (position != null && position.getPosition() != null) {
                refreshRoute();

                //绘制终点
                if (markerManager != null) {
                    markerManager.showTrafficEvent(position.getPosition(), 98);
                }

                refreshOverlays();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgViewEvent(MsgViewEvent event) {
        // A null event is treated as a hidden message view.
        if (event != null && event.isShown()) {
            view.onMsgViewShown();
        } else {
            view.onMsgViewHidden();
        }
    }

    @Override
    public NaviPoi getStartPoi() {
        // The request start is the car's current position, not the pickup point, which is used
        // only as a fallback by getCurrentLatLng.
        final NaviPoi startPoi = new NaviPoi();
        final LatLng currLatLng = getCurrentLatLng();
        startPoi.point = currLatLng;
        return startPoi;
    }

    @Override
    public LatLng getCurrentLatLng() {
        // Falls back to the route start point when there is no last-known fix; returns null when
        // both are missing.
        LatLng latLng = NaviUtils.toLatLng(DIDILocationManager.getInstance(context).getLastLocation());
        if (latLng != null) {
            return latLng;
        }
        return getStartLatLng();
    }

    @Override
    public BusinessContract.Requester getRequester() {
        // Created once, on first call, with the navigationAdapter held at that moment; later calls
        // return the same listener.
        if (waitStateListener == null) {
            waitStateListener = new WaitStateListener(navigationAdapter);
        }
        return waitStateListener;
    }

    @Override
    public void onMapReady2(final DidiMap didiMap) {
        // The passenger marker drawer is set up only when both the map and guidePresenter exist,
        // so it depends on onStart having run first.
        if (didiMap != null) {
            if (guidePresenter != null) {
                guidePresenter.initPsgMarkerDrawer(didiMap,
                        DriverUtils.getPaddingBottom(routeResult));
            }
        }
        // The remind text stays empty unless the route info carries a navigation source.
        String remindText = "";
        if (this.routeInfo != null && this.routeInfo.getNavSource() != null) {
            remindText = this.routeInfo.getNavSource().getSource();
        }
        DrawParams drawParams = new DrawParams.Builder().setSimulateNav(false).setOrderType(getOrderType()).
                setOrderId(orderId).setExtraInfo(extraInfo).
                setRemindText(remindText).setDispatchId("").setOrderIdExtra("").setTripId("").setDispatchType(NavSource.DRAW.getValue())
                .setSourceType(DriverSession.getSharedInstance().getSourceType()).dolphin(true).yawResidentialEnable(false)
                .newVecEnlargeMapEnable(false).newAccidentBubbleEnable(false).build();
        //初始化地图插件
        navigationAdapter = new NavigationAdapter(context, didiMap, drawParams);
        // The requester is fetched after the adapter is built, so a first-time WaitStateListener
        // gets this adapter; the route request comes last.
        requester = getRequester();
        refreshRoute();
    }
}
