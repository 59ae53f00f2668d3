/*
 * Keeps the prospect wait map framed on the destination and the driver's position. onStart stores
 * the route parameter, registers for EventBus events and starts a loop on the main thread that
 * refits the camera every 8 seconds while the map is visible. Map gestures pause the loop and
 * enable the zoom button. Zoom clicks and margin changes refit at once. onStop stops the loop,
 * unregisters and drops the handler. Route-dependent getters read routeRequest, so they need
 * onStart to have run.
 */
package e9;

import a8.ReportContext;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.driver.utils.DriverReportFunctions;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.BusinessParam;
import com.didichuxing.map.maprouter.sdk.base.WaitBusinessParam;

import java.util.ArrayList;
import java.util.List;

import n8.LocationConverter;
import n8.MapRouterLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import y8.MapVisibleEvent;
import y8.MsgViewEvent;

public class ProspectWaitPresenter extends c9.BaseWaitPresenter implements ProspectWaitContract.ViewCallback {
    /**
     * Delay in milliseconds between auto-fit passes, so one pass every 8 seconds.
     */
    public static final int LOOP_DELAY_MS = 8000;
    public static final int MSG_AUTO_ZOOM = 101;
    public static final String TAG6 = "ProspectWaitBusinessPresenter";
    public WaitBusinessParam routeRequest;
    public ProspectWaitContract.View2 view;
    /**
     * Starts true, so the loop refits before any MapVisibleEvent has arrived.
     */
    public boolean mapVisible = true;
    /**
     * Set while the user has moved the map. If it is still set when a gesture ends, the zoom
     * button stays enabled.
     */
    public boolean autoZoomPending;
    public Handler loopHandler;
    /**
     * True while the loop is stopped. The handler checks it so that a stopped loop neither refits
     * nor reposts.
     */
    public boolean paused;

    public ProspectWaitPresenter(c9.WaitContract.Presenter presenter, String naviViewType, int navigationSource) {
        super(presenter, naviViewType, navigationSource);
        autoZoomPending = false;
        paused = false;
        // Bound to the main looper, so refitting and view calls run on the UI thread, the same
        // thread as the EventBus MAIN subscribers.
        loopHandler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                if (msg != null && msg.what == MSG_AUTO_ZOOM) {
                    // Returning here without reposting ends the message chain until startLoop
                    // posts a new message.
                    if (paused) {
                        MapRouterLog.info(TAG6, "Auto zoom to full nav return");
                        return;
                    }
                    // A hidden map skips the refit, but the loop still reposts so that fitting
                    // resumes once the map is visible again.
                    if (mapVisible) {
                        MapRouterLog.info(TAG6, "Auto zoom to best view");
                        refreshOverlays();
                    }
                    autoZoomPending = false;
                    MapRouterLog.info(TAG6, "Auto zoom to best view and loop again");
                    // Each pass schedules the next one, so at most one auto-zoom message is kept
                    // in flight.
                    loopHandler.sendEmptyMessageDelayed(MSG_AUTO_ZOOM, LOOP_DELAY_MS);
                }
                super.handleMessage(msg);
            }

        };
        view = (ProspectWaitContract.View2) presenter;

    }

    /**
     * 开始循环
     */
    private void startLoop() {
        paused = false;
        // onStop nulls the handler, so a startLoop after onStop posts nothing and the loop stays
        // off.
        if (null != loopHandler) {
            // Clearing before posting restarts the 8 s countdown and avoids stacking messages. For
            // example, a gesture ending at t=3 s pushes the next refit to t=11 s.
            loopHandler.removeMessages(MSG_AUTO_ZOOM);
            loopHandler.sendEmptyMessageDelayed(MSG_AUTO_ZOOM, LOOP_DELAY_MS);
        }
    }

    /**
     * 停止循环
     */
    private void stopLoop() {
        paused = true;
        if (null != loopHandler) {
            loopHandler.removeMessages(MSG_AUTO_ZOOM);
        }
    }



    @Override
    public void setEndLatLng(LatLng latLng) {
        // The argument is ignored. The marker always comes from the route request's end point.
        if (markerManager != null) {
            markerManager.showEndMarker(getEndLatLng(), 98);
        }
        refreshOverlays();
    }

    /**
     * Convert a common-map LatLng to an outer-map LatLng
     */
    @Override
    public LatLng convertLatLng(com.didi.common.map.model.LatLng latLng) {
        if (latLng != null) {
            return new LatLng(latLng.latitude, latLng.longitude);
        }
        return null;
    }

    @Override
    public LatLng getEndLatLng() {
        // Needs routeRequest from onStart.
        return toLatLng(routeRequest.getEndPoint());
    }

    @Override
    public NaviPoi getEndPoi() {
        return toNaviPoi(routeRequest.getEndPoint());
    }

    /**
     * This screen passes no waypoints.
     */
    @Override
    public List<DriverRouteParamReq.RouteParamItem> getWayPointParams() {
        return null;
    }

    @Override
    public void onZoomClick() {
        // Clearing the flag means the next gesture-end call disables the zoom button, unless a new
        // gesture sets the flag again first.
        autoZoomPending = false;
        refreshOverlays();
    }

    @Override
    public void setBottomMargin(int offsetY) {
        // Store the inherited margin, then refit at once so the framing uses the new padding.
        bottomMargin = offsetY;

        refreshOverlays();
    }

    @Override
    public void setTopMargin(int offsetY) {
        topMargin = offsetY;

        refreshOverlays();
    }

    @Override
    public void onReportClick() {
        DriverReportFunctions.startReport(context, false, routeId, false, ReportContext.getSharedInstance().getReportInfo());
    }

    public final LatLng getStartLatLng() {
        // Null before onStart has supplied a route request.
        if (routeRequest != null) {
            return toLatLng(routeRequest.getStartPoint());
        }
        return null;
    }

    @Override
    public LatLng getCurrentLatLng() {
        // Prefers the last known device fix. It falls back to the request's start point and
        // returns null if neither is available.
        LatLng latLng = LocationConverter.toLatLng(DIDILocationManager
                .getInstance(context)
                .getLastKnownLocation());
        if (latLng != null) {
            return latLng;
        }
        return getStartLatLng();
    }

    @Override
    public NaviPoi getStartPoi() {
        // The start POI holds only a point, taken from the current position rather than the
        // request's start point.
        NaviPoi naviPoi = new NaviPoi();
        naviPoi.point = getCurrentLatLng();
        return naviPoi;
    }

    @Override
    public c9.WaitContract.Model getRequester() {
        return null;
    }

    @Override
    public void onMapReady2(DidiMap map) {
        // The map argument is unused. The end marker and framing come from routeRequest.
        setEndLatLng(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Set before stopLoop, so a message already being handled returns without reposting.
        paused = true;
        view.stop();
        stopLoop();
        if (markerManager != null) {
            markerManager.clearRouteMarkers();
        }
        // Pairs with the register call in onStart.
        EventBus.getDefault().unregister(this);
        loopHandler = null;
        MapRouterLog.info(TAG6, "onStop()");
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMapVisibleEvent(MapVisibleEvent event) {
        if (event != null) {
            mapVisible = event.isVisible();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgViewEvent(MsgViewEvent event) {
        // A null event hides the message view as well.
        if (event != null && event.isShowing()) {
            view.showMsgView();
        } else {
            view.hideMsgView();
        }
    }

    @Override
    public void onStart(@NonNull BusinessParam route) {
        // Assigned before super.onStart so that getters such as getEndLatLng have it during that
        // call. A parameter that is not a WaitBusinessParam throws ClassCastException here.
        routeRequest = (WaitBusinessParam) route;
        super.onStart(route);
        paused = false;
        // EventBus rejects a second registration of the same subscriber, so onStart must not run
        // twice without an onStop in between.
        EventBus.getDefault().register(this);
        startLoop();
        MapRouterLog.info(TAG6, "onStart()");
    }

    @Override
    public void setMapGestureActive(boolean operation) {
        MapRouterLog.info(TAG6, "operationMap isOperation：" + operation);
        // During a gesture the user controls the camera. The loop pauses and the zoom button lets
        // them return to the fitted view.
        if (operation) {
            view.setZoomEnabled(true);
            //操作地图时停止循环
            stopLoop();
            //操作视野置为true
            autoZoomPending = true;
        } else {
            //开启循环
            startLoop();
            // The button is disabled only if a zoom click cleared the flag after the gesture
            // began.
            if (!autoZoomPending) {
                MapRouterLog.info(TAG6, "operationMap updateZoomBtnStatus:");
                view.setZoomEnabled(false);
            }
        }
    }

    @Override
    public void refreshOverlays() {
        // The end point is always first. The device position is added when known, so
        // fitRouteInView gets one or two points.
        List<LatLng> list = new ArrayList<>();
        list.add(getEndLatLng());
        // The fix is fetched only while lastLocation is null, so this method does not replace a
        // stored location.
        if (lastLocation == null) {
            lastLocation = DIDILocationManager.getInstance(context).getLastKnownLocation();
        }
        if (lastLocation != null) {
            list.add(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
        }
        fitRouteInView(list);
    }
}
