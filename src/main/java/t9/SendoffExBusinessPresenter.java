/*
 * Presenter for a map screen: once the map loads asynchronously, it takes the map's locator as the
 * car marker, draws the route's start and end markers, and centers the camera on the last known
 * location at zoom 17. Location updates move that marker along its bearing and go on to every
 * fence on the map. Fences arrive as EventBus events, and any that come before the map exists are
 * queued by fence id and replayed when the map is ready. Map gestures switch the marker mode, and
 * each time the map settles an 8000 ms task recenters it. onStart registers for events and
 * requests the map, and onStop unregisters, cancels pending tasks and removes markers, the fee
 * bubble and fences.
 */
package t9;

import a8.BasePresenter;
import a8.RouteParams;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Handler;
import android.widget.ImageView;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.map.OnMapReadyCallback;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Locator;
import com.didi.map.outer.model.MapGestureListener;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.driver.utils.DriverReportFunctions;
import com.didi.sdk.util.BitmapScaler;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.hundredthirteenbefbav_2;
import com.didichuxing.map.maprouter.sdk.base.hundredthirteenbsjun_2;

import java.util.HashMap;
import java.util.Map;

import n8.MapRouterLog;
import n8.MarkerHelper;
import n8.MapUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import v9.FeeLabelBubble;
import w9.XiaoShenCheFence;
import w9.FenceEvent;
import x8.FeeLabelData;
import y8.FeeLabelEvent;
import y8.MapVisibleEvent;
import y8.MsgViewEvent;

public class SendoffExBusinessPresenter extends BasePresenter<hundredthirteenbsjun_2>
        implements ViewContract.Presenter {
    public static final String TAG = "SendoffExBusinessPresenter";

    public Locator carMarker;
    public MarkerHelper markerHelper;
    public DidiMap didiMap;

    public boolean destroyed = false;
    public boolean mapVisible = true;
    public LatLng latLng;


    public DIDILocation lastLocation;

    public static final int MARKER_TYPE_ID = 101;
    public ViewContract.View view;
    public String sourceTag;
    public FeeLabelBubble bubbleHelper;
    public Context context;

    /**
     * Binds both ways, since the view gets this presenter through setPresenter, and takes the
     * context from the view.
     */
    public SendoffExBusinessPresenter(ViewContract.View view, String sourceTag) {
        super(view.getContext());
        this.sourceTag = sourceTag;
        this.view = view;
        this.view.setPresenter(this);
        this.context = view.getContext();
    }

    public Handler handler = new Handler();

    /**
     * 8 * 1000 = 8000 ms between the map settling and the automatic recenter.
     */
    public static final int RECENTER_DELAY_MS = 8 * 1000;

    public static final int STABLE_DELAY_MS = RECENTER_DELAY_MS;
    /**
     * Set true only in attachView when a bubble is created; onFeeLabelEvent pushes data only while
     * it is true.
     */
    public boolean bubbleReady = false;
    /**
     * Fence events received while didiMap is still null, keyed by fence id, so a later event for
     * the same id replaces or removes the earlier one.
     */
    public final Map<Long, FenceEvent> pendingEvents = new HashMap<>();
    /**
     * Fences currently drawn, keyed by fence id; each id has at most one fence, because
     * handleXiaoShenCheEvent removes the old one before adding.
     */
    public final Map<Long, XiaoShenCheFence> fences = new HashMap<>();

    public MapGestureListener gestureListener = new MapGestureListener() {
        @Override
        public boolean onDown(float x, float y) {
            // Any touch puts the marker in mode 0; resetRunnable or animationCallback sets mode 2
            // again later.
            setMarkerMode(false);
            return false;
        }

        // Removing before posting keeps at most one recenter pending, so each new stable event
        // restarts the 8000 ms countdown instead of stacking runs.
        @Override
        public void onMapStable() {
            // 地图静止后延迟回到当前位置
            handler.removeCallbacks(resetRunnable);
            handler.postDelayed(resetRunnable, RECENTER_DELAY_MS);
        }

        @Override
        public boolean hundredthirteengwpxe(float v) {
            return false;
        }

        @Override
        public boolean hundredthirteenfhsyc(PointF pointF, PointF pointF1, float v) {
            return false;
        }

        @Override
        public boolean hundredthirteenpkuiepyax(float x, float y) {
            return false;
        }

        @Override
        public boolean hundredthirteenwmoimkg(float v, float v1) {
            return false;
        }

        @Override
        public boolean hundredthirteenpcuaoppbf(float v, float v1) {
            return false;
        }

        // Makes the view visible again, undoing the setVisible(false) that zoomToCurrentLocation
        // applies when it animates.
        @Override
        public boolean hundredthirteenjwxtmua(float v, float v1) {
            if (view != null) {
                MapRouterLog.logDebug(TAG, "onMove");
                view.setVisible(true);
            }
            return false;
        }

        @Override
        public boolean onFling(float v, float v1) {
            return false;
        }

        @Override
        public boolean onScroll(float x, float y) {
            return false;
        }

        @Override
        public boolean hundredthirteenkgwxvmefm(PointF pointF, PointF pointF1, double l, double v) {
            return false;
        }

        @Override
        public boolean onLongPress(float x, float y) {
            return false;
        }

        @Override
        public boolean hundredthirteengomzpfq(float r) {
            return false;
        }

        @Override
        public boolean hundredthirteenydyux(float x, float y) {
            return false;
        }

        @Override
        public boolean onDoubleTap(float x, float y) {
            return false;
        }

        @Override
        public boolean onSingleTap(float x, float y) {
            return false;
        }

        @Override
        public boolean onUp(float x, float y) {
            return false;
        }

        @Override
        public boolean hundredthirteenzmkrpemfe() {
            return false;
        }

        @Override
        public boolean hundredthirteenrhgysb() {
            return false;
        }
    };

    /**
     * Runs on the shared handler 8000 ms after the map settles; onStop clears the handler so it
     * cannot fire after teardown.
     */
    public Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            zoomToCurrentLocation();
            setMarkerMode(true);
        }
    };

    /**
     * Both finishing and cancelling restore mode 2, so an interrupted camera animation does not
     * leave the marker in mode 0.
     */
    public DidiMap.CancelableCallback animationCallback = new DidiMap.CancelableCallback() {
        @Override
        public void onFinish() {
            setMarkerMode(true);
        }

        @Override
        public void onCancel() {
            setMarkerMode(true);
        }
    };

    /**
     * Falls back to the location manager's last fix when no update has arrived yet. The camera
     * animates only when a location, the map and the view all exist, and the view is hidden as it
     * starts.
     */
    private void zoomToCurrentLocation(){
        if (lastLocation == null) {
            lastLocation = DIDILocationManager.getInstance(context).getLastLocation();
        }
        setMarkerMode(false);
        if (lastLocation != null) {
            com.didi.map.outer.map.CameraUpdate l = com.didi.map.outer.map.CameraUpdateFactory.newLatLngZoom(new LatLng(
                            lastLocation.getLatitude(),
                            lastLocation.getLongitude()),
                    17f);
            if (didiMap != null && view != null) {
                MapRouterLog.logDebug(TAG, "zoomToBestView");
                didiMap.animateCamera(l, animationCallback);
                view.setVisible(false);
            }
        }
    }

    /**
     * Maps true to locator mode 2 and false to mode 0; it does nothing until attachView has set
     * carMarker.
     */
    public final void setMarkerMode(boolean b) {
        if (carMarker == null) {
            return;
        }
        if (b) {
            carMarker.setMode(2);
        } else {
            carMarker.setMode(0);
        }
    }

    /**
     * Scales relative to a density of 3: at density 3 the factor is 1 and the bitmap comes back
     * unchanged, while at density 2 the factor is about 0.667 and a 90×90 icon becomes 60×60.
     */
    public final Bitmap scaleBitmap(Bitmap bitmap) {
        float density = context.getResources().getDisplayMetrics().density / 3.0f;
        if (density == 1) {
            return bitmap;
        }
        return BitmapScaler.scale(
                bitmap,
                bitmap.getWidth() * density,
                bitmap.getHeight() * density,
                ImageView.ScaleType.CENTER_CROP,
                true);
    }

    /**
     * Called from onMapReady with the map's locator. It fixes the marker in mode 2, not clickable,
     * with the scaled car icon.
     */
    public void attachView(Locator marker, hundredthirteenbsjun_2 route) {
        this.carMarker = marker;

        carMarker.setClickable(false);
        carMarker.setMode(2);
        carMarker.setIcon(BitmapDescriptorFactory.fromBitmap(scaleBitmap(BitmapDescriptorFactory.fromResource(R.drawable.nav_car_marker_icon).getBitmap(context))));
        carMarker.setVisible(true);
        // The bubble is created only when a route is given and FeeLabelBubble.parseNeedShow
        // accepts its hundredthirteenjwxtmua() value; it is shown at once with the main view's fee
        // data when a main view exists.
        if (route != null && context != null && FeeLabelBubble.parseNeedShow(route.hundredthirteenjwxtmua())) {
            bubbleHelper = new FeeLabelBubble(context, sourceTag);
            bubbleReady = true;
            if (view != null && view.getMainView() != null) {
                bubbleHelper.showBubble(carMarker);
                FeeLabelData data = view.getMainView().getFeeLabelData();
                bubbleHelper.updateBubbleData(carMarker, data);
            }
        }

    }

    /**
     * Despite the name, this moves the marker, not the camera, animating it to latLng with bearing
     * r; it is skipped before attachView or when latLng is null.
     */
    public final void animateCameraTo(LatLng latLng, float r) {
        if (carMarker != null) {
            if (latLng != null) {
                carMarker.moveTo(true, latLng, r);
            }
        }
    }

    /**
     * The map callback may arrive after EventBus registration, so fence events in between are
     * queued in pendingEvents. destroyed is reset so a restarted presenter is live again.
     */
    @Override
    public void onStart(hundredthirteenbsjun_2 route) {
        if (view == null) {
            return;
        }
        destroyed = false;
        view.getMapView().getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(DidiMap map) {
                if (view == null) {
                    return;
                }
                didiMap = map;

                didiMap.addMapAllGestureListener(gestureListener);
                // Queued fence events are replayed once didiMap is set, because
                // handleXiaoShenCheEvent builds each XiaoShenCheFence on didiMap.
                for (FenceEvent event : pendingEvents.values()) {
                    handleXiaoShenCheEvent(event);
                }

                markerHelper = new MarkerHelper(context, didiMap);

                // attachView must come before zoomToCurrentLocation, whose setMarkerMode calls do
                // nothing until carMarker is set.
                attachView(((DidiMapExt) didiMap).getLocator(), route);

                zoomToCurrentLocation();
                // Each endpoint is drawn only if it and its position are present, so a route with
                // only an end point still gets its end marker.
                LatLng from = null;
                LatLng to = null;
                if (route != null) {
                    hundredthirteenbefbav_2 from1 = route.getStartPoint();
                    if (from1 != null && from1.position != null) {
                        from = new LatLng(from1.position.latitude, from1.position.longitude);
                    }
                    hundredthirteenbefbav_2 to1 = route.getEndPoint();
                    if (to1 != null && to1.position != null) {
                        to = new LatLng(to1.position.latitude, to1.position.longitude);
                    }
                }
                if (from != null) {
                    markerHelper.showDefaultStartMarker(from, 98);
                }
                if (to != null) {
                    markerHelper.showEndMarker(to, 98);
                }
            }
        });
        EventBus.getDefault().register(this);
        MapRouterLog.logInfo(TAG, "onStart()");
    }

    @Override
    public void onReportClick() {
        // Records the click, then opens the report window with the current route id from
        // RouteParams.
        k9.ReportEntry.getInstance().recordClick("5");
        DriverReportFunctions.showReportWindow(context, false, "", false, RouteParams.getInstance().getRouteId());
    }

    @Override
    public void onLocateRequest(int poitype) {
        zoomToCurrentLocation();
    }



    /**
     * Teardown order matters: handler callbacks are cleared so resetRunnable cannot recenter a
     * stopped screen, and the bubble is cleared using carMarker before being dropped.
     */
    @Override
    public void onStop() {
        destroyed = true;
        if (markerHelper != null) {
            markerHelper.clearAllMarkers();
        }
        view.stop();
        view = null;
        EventBus.getDefault().unregister(this);
        // 拿到Handler，然后传入null，清空还没执行的消息。
        handler.removeCallbacksAndMessages(null);

        if (carMarker != null) {
            setMarkerMode(false);
            carMarker.setVisible(false);
        }
        if (bubbleHelper != null) {
            bubbleHelper.clear(carMarker);
            bubbleHelper = null;
        }
        if (didiMap != null && gestureListener != null) {
            didiMap.removeMapGestureListener(gestureListener);
        }
        // Each fence removes itself from the map before both maps are emptied, so a later onStart
        // begins with no fences and no queued events.
        for (XiaoShenCheFence value : fences.values()) {
            value.removeFence();
        }
        fences.clear();
        pendingEvents.clear();

        MapRouterLog.logInfo(TAG, "onStop()");
    }

    /**
     * Ignored until attachView has created a bubble; events with no data are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeeLabelEvent(FeeLabelEvent event) {
        if (event == null || event.getData() == null) {
            return;
        }
        if (bubbleHelper != null && bubbleReady) {
            // 气泡
            bubbleHelper.updateBubbleData(carMarker, event.getData());
        }

    }

    /**
     * Fixes that fail MapUtils.isNonNullValidLatLng are dropped, so latLng and lastLocation keep
     * the previous valid fix.
     */
    @Override
    public void onLocationChanged(DIDILocation location) {
        super.onLocationChanged(location);
        if (location == null) {
            return;
        }
        if (!MapUtils.isNonNullValidLatLng(new LatLng(location.getLatitude(), location.getLongitude()))) {
            return;
        }
        latLng = new LatLng(location.getLatitude(), location.getLongitude());
        lastLocation = location;
        float r = location.getBearing();
        animateCameraTo(latLng, r);

        // Every active fence gets each accepted location.
        for (XiaoShenCheFence value : fences.values()) {
            value.updateLocation(location);
        }
    }

    /**
     * Before the map exists, a type 1 event for fence id 7 is queued and a later event of any
     * other type for id 7 removes it. So add-then-remove before onMapReady draws nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXiaoShenCheChangeEvent(FenceEvent event) {
        if (didiMap == null) {
            if (event != null) {
                MapRouterLog.logInfo(TAG, "onXiaoShenCheChangeEvent: didiMap == null, event.id = "
                        + event.getFenceId() + "event.type = " + event.getEventType());
                if (event.getEventType() == 1) {
                    pendingEvents.put(event.getFenceId(), event);
                } else {
                    pendingEvents.remove(event.getFenceId());
                }
            }
            return;
        }
        // Once the map exists, queued events have already been replayed in onMapReady, so the
        // queue is emptied and the event handled directly.
        pendingEvents.clear();
        handleXiaoShenCheEvent(event);
    }

    /**
     * Removes any fence with the same id first, so type 1 replaces a fence and every other type
     * only deletes it.
     */
    private void handleXiaoShenCheEvent(FenceEvent event) {
        if (event == null) {
            return;
        }
        MapRouterLog.logInfo(TAG, "handleXiaoShenCheEvent: " +
                "event.id = " + event.getFenceId() + ", event.type = " + event.getEventType());
        XiaoShenCheFence fence = fences.get(event.getFenceId());
        if (fence != null) {
            fence.removeFence();
            fences.remove(event.getFenceId());
        }
        if (event.getEventType() == 1) {
            // Needs didiMap set, which holds because the only callers run after onMapReady assigns
            // it.
            fence = new XiaoShenCheFence(context, didiMap);
            fence.setFence(event.getFenceId(), event.getPoints(),event.getListener());
            fence.showFence(false);
            fences.put(event.getFenceId(), fence);
        }
    }

    /**
     * Shows or hides the message view as the event says; ignored after onStop has cleared view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgViewEvent(MsgViewEvent event) {
        if (view == null || event == null) {
            return;
        }
        if (event.isShow()) {
            view.showMsgView();
        } else {
            view.hideMsgView();
        }
    }

    /**
     * Only records the flag; events that are null leave the previous value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMapVisibleEvent(MapVisibleEvent event) {
        if (event != null) {
            mapVisible = event.isVisible();
        }
    }
}
