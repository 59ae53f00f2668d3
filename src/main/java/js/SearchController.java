/*
 * Drives a destination pin that stays at the map center, and decides after each camera stop
 * whether to snap the center to a nearby POI or start an address fetch. Snapping happens in two
 * ways: through the fence controller when the stored fence info allows absorption, or through the
 * nearest-POI search after a drag. Fetches go through DestinationAbsorbPresenter, and their
 * results return as EventMessage in onReceive. From there they reach the registered
 * AddressChangeListeners on the main thread. Shared state lives in the DestinationModel singleton.
 * start() must precede camera snapping, and stop() clears the marker, the model and the listeners.
 */
package js;

import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LatLngBounds;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.Padding;
import com.didi.sdk.map.common.R;
import com.didi.sdk.map.common.base.AddressChangeListener;
import com.didi.sdk.map.common.base.BaseController;
import com.didi.sdk.map.common.base.bubble.Bubble;
import com.didi.sdk.map.common.base.bubble.BubbleUtils;
import com.didi.sdk.map.common.base.bubble.CommonPoiSelectBubble;
import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.didi.sdk.map.common.base.model.HpCommonPoiMarker;
import com.didi.sdk.util.ThreadUtils;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.FenceInfo;

import b0.CollectionUtils;
import cs.FenceController;
import df0.DebugLogger;
import es.CityInfo;
import es.MapContext;
import fs.PoiMarkerManager;
import gs.ZalraRa;
import is.CameraUtils;
import is.LatLngUtils;
import is.MapConfig;
import is.MapUtils;
import ks.ParkIconManager;
import ln.EventMessage;
import ln.Subscribe2;
import or.LoggerFactory;
import rs.SourceConfig;
import map.api.MapElement;

import java.util.ArrayList;
import java.util.List;

/**
 * 出发点大头针
 */
public class SearchController extends BaseController implements SearchCallback {
    public static String TAG = "hundredthirteenjwxtmua";

    /**
     * Bounds for the zoom computed in fitMarkers: a computed 13.2 becomes 15 and a computed 20.5
     * becomes 19, each centered on the start point.
     */
    public final static int MIN_ZOOM = 15;
    public final static int MAX_ZOOM = 19;

    /**
     * Created in the constructor, reset in stop(), attached to the map in attachParkIcons and
     * returned by getAddressFetcher.
     */
    public ParkIconManager parkIconManager;
    /**
     * Read only when addDestinationMarker creates the marker, so assigning it later leaves an
     * existing marker's listener unchanged; stop() sets it to null.
     */
    public View.OnClickListener clickListener;
    /**
     * One-shot switch: when false, the next notifyAddressChanged or notifyFetchFailed drops its
     * callback and sets it back to true, while notifyStartLoading just returns and leaves it
     * false. showAddressMarker copies the caller's value in; start, stop, notifyDragStart and
     * onReceive restore true.
     */
    public boolean needNotify = true;
    /**
     * Codes matched against event.what in onReceive: the success event carries a
     * CommonAddressResult in obj, the error event carries the LatLng that failed.
     */
    public final static int WHAT_RESPONSE_SUCCESS_FROM_DRAG = 1;
    public final static int WHAT_RESPONSE_ERROR_FROM_DRAG = 2;
    /**
     * Created lazily by addDestinationMarker and set to null by removeDestinationMarker, so null
     * means no pin is on the map.
     */
    public HpCommonPoiMarker destinationMarker;
    /**
     * Kept free of duplicates by addCallback; every notify method walks it inside a main-thread
     * runnable.
     */
    public List<AddressChangeListener> addressChangeListeners = new ArrayList<AddressChangeListener>();

    /**
     * Written by showAddressMarker and cleared by stop().
     */
    public LatLng destinationLatLng; // 大头针最近一次所处的位置
    public Padding padding;

    /**
     * Target of the last snap in adsorbToPoi; it is set back to null when the camera already sits
     * on that POI.
     */
    public RpcPoi absorbPoi = null;

    /**
     * 标记当前是否因为拖动地图而触发的地图的加载loading状态
     */
    public boolean needNotifyAddressByStartDrag = false;
    /**
     * Compared case-insensitively in isShowing; the empty default makes isShowing return false.
     */
    public String triggerRgoOperation = "";

    /**
     * Recommendation markers are turned off for the destination pin, and the park icon helper is
     * bound to the same map context.
     */
    public SearchController(@NonNull MapContext mapContext) {
        super(mapContext);
        // 设置是否显示推荐起点
        poiSearcher.setShowRecommend(false);
        // 初始化停车点信息类
        parkIconManager = new ParkIconManager(mapContext);
    }

    /**
     * Guarded by started, so a repeated call only logs. Listeners are removed before they are
     * added again, which keeps a start after stop from registering them twice. The started flag is
     * set last, after the model listener, POI cache and destination have been set up.
     */
    @Override
    public void start() {
        DebugLogger.info(TAG, " start");
        if (started) {
            DebugLogger.info(TAG, " has started, ignored!");
            return;
        }
        needNotify = true;
        lastZoom = -1.0F;
        rebindMapListeners();
        DestinationModel.getInstance().setListener(SearchController.this);
        poiCache = createPoiCache(context);
        refreshDestination();
        // Lets the first stop after start re-store the current address even if the POI has not
        // changed.
        needNotifyAddressByStartDrag = true;
        started = true;
    }

    /**
     * The search, park icon and fence cleanup runs even when the controller was never started. The
     * remaining teardown runs only after a real start.
     */
    @Override
    public synchronized void stop() {
        if (poiSearcher != null) {
            poiSearcher.disable();
        }
        if (parkIconManager != null) {
            parkIconManager.reset();
        }
        // 先停止围栏的处理
        if (fenceController != null) {
            // 移除围栏覆盖物
            fenceController.removeFenceOverlay();
            // 清理围栏数据
            fenceController.clearFences();
        }
        if (!started) {
            return;
        }
        DebugLogger.info(TAG, "stop");

        map.stopAnimation();
        started = false;
        // Clears the remembered pin position and the marker click listener, so the next
        // showAddressMarker and addDestinationMarker begin fresh.
        destinationLatLng = null;
        clickListener = null;
        unregisterMapListeners();
        removeOverlays();
        DestinationModel.getInstance().removeListener(this);
        DestinationModel.getInstance().reset();
        removeDestinationMarker();
        // Advances the sequence, so any fetch started later gets a higher number than one issued
        // before stop.
        requestSeq.getAndIncrement();
        // Resets the model's drag counter, which the nearest-POI search in onMapStopMove reads.
        resetCityState();
        needNotify = true;
        stopped = true;
    }

    public ParkIconManager getAddressFetcher() {
        return parkIconManager;
    }

    /**
     * Removes the shared mapListener before adding it as both gesture and camera listener, so it
     * ends up registered once for each.
     */
    private void rebindMapListeners() {
        unregisterMapListeners();
        if (map != null) {
            map.addOnMapGestureListener(mapListener);
            map.addOnCameraChangeListener(mapListener);
        }
    }

    @Override
    public boolean isLatLngVisible(LatLng latlng) {
        return poiSearcher.isLatLngVisible(latlng);
    }

    /**
     * Frames the recommendation markers plus the extra elements, starting from startLatLng. With
     * no recommendation markers it only recenters on startLatLng. A null padding or map makes the
     * call a no-op. The padding is applied to the map before the camera position is computed.
     */
    @Override
    public void fitMarkers(Padding padding, LatLng startLatLng, List<MapElement> elements) {
        if (padding == null) return;
        if (map == null) {
            return;
        }
        List<MapElement> rMarkers = new ArrayList<>();
        List<ZalraRa> recommendMarkers = poiSearcher.getMarkers();
        List<LatLng> rLatLngs = new ArrayList<>();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        map.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        if (!CollectionUtils.isEmpty(recommendMarkers)) {
            for (ZalraRa marker : recommendMarkers) {
                Marker rMarker = marker.getMarker();
                // Recommendation entries whose marker is null are skipped, so they neither widen
                // the frame nor enter the position list.
                if (rMarker != null) {
                    LatLng latLng = rMarker.getPosition();
                    builder.include(latLng);
                    rLatLngs.add(latLng);
                    rMarkers.add(rMarker);
                }
            }
            // The extra elements join only the marker list and are considered only when at least
            // one recommendation marker exists.
            if (!CollectionUtils.isEmpty(elements)) {
                rMarkers.addAll(elements);
            }
            CameraPosition cameraPosition = map.calcCameraPosition(rMarkers, rLatLngs, 0, 0, 0, 0, startLatLng);
            if (cameraPosition != null) {
                DebugLogger.info(TAG,
                        "cameraPosition.zoom --cameraPosition.zoom-" + cameraPosition.zoom);
                CameraUpdate update;
                double zoom = cameraPosition.zoom;
                // A zoom outside 15..19 drops the computed center and uses startLatLng at the
                // bound. For example, 13.8 gives startLatLng at 15, while 17.3 keeps the computed
                // position unchanged.
                if (zoom < MIN_ZOOM) {
                    update = CameraUpdateFactory.newLatLngZoom(startLatLng, MIN_ZOOM);
                } else if (zoom > MAX_ZOOM) {
                    update = CameraUpdateFactory.newLatLngZoom(startLatLng, MAX_ZOOM);
                } else {
                    update = CameraUpdateFactory.newCameraPosition(cameraPosition);
                }
                map.moveCamera(update);
            }
        } else {
            DebugLogger.info(TAG, "rMarkers is empty not calculate zoom");
            CameraUpdate update = CameraUpdateFactory.newLatLng(startLatLng);
            map.moveCamera(update);
        }

    }

    @Override
    public void setPoi(RpcPoi poi) {
        DestinationModel.getInstance().setDestPoi(poi);
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    /**
     * Looks up, in the model's POI list, the POI that sits at the current center and snaps to it.
     * If none matches, only requestPoiInfo runs with null and adsorbToPoi does nothing.
     */
    public void moveToCurrentLocation() {
        LatLng cameraLatLng = getCenterLatLng();
        List<RpcPoi> aoiPois = DestinationModel.getInstance().getPoiList();
        RpcPoi poi = MapUtils.findPoiAtLocation(aoiPois, cameraLatLng);
        this.moveToPoi(poi, null, true, null);
    }

    /**
     * Hands the POI to the searcher on the caller's thread, then runs the camera snap on the main
     * thread: directly when already there, otherwise posted.
     */
    public void moveToPoi(final RpcPoi poi, final Padding padding, final boolean animated, final Float zoom) {
        requestPoiInfo(poi);

        if (Looper.myLooper() == Looper.getMainLooper()) {
            adsorbToPoi(poi, padding, animated, zoom);
        } else {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    adsorbToPoi(poi, padding, animated, zoom);
                }
            });
        }
    }

    /**
     * For a non-null POI the searcher is updated here and again inside moveToPoi. A null POI
     * updates it once and leaves the camera still.
     */
    public void moveToPoiWithReason(RpcPoi poi, String reason) {
        requestPoiInfo(poi);
        if (poi != null) {
            moveToPoi(poi, null, true, null);
        }
    }

    /**
     * Does nothing until paramConfig exists and start() has run. If the center is already nearly
     * at the POI, absorbPoi is cleared and no camera move is issued. Otherwise the camera is moved
     * to the POI's lat/lng with the given padding, animation and zoom.
     */
    public final void adsorbToPoi(RpcPoi poi, Padding padding, boolean animated, Float zoom) {
        if (paramConfig != null && started) {
            if (poi != null) {
                this.absorbPoi = poi;
                LatLng cameraLatLng = getCenterLatLng();
                if (absorbPoi != null &&
                        LatLngUtils.isNearlySameLatLng(cameraLatLng,
                                new LatLng(absorbPoi.base_info.lat, absorbPoi.base_info.lng))) {//如果相同，则 MoveCameraTo  无效
                    absorbPoi = null;
                }
                if (absorbPoi != null) {
                    LoggerFactory.getLogger("SearchController").debug("adsorption PoiInfo existed.");
                    moveCameraTo(new LatLng(absorbPoi.base_info.lat, absorbPoi.base_info.lng), padding, animated, zoom);
                }
            }
        }
    }

    /**
     * Passes the model's current POI list, extra info, fence info and address result, plus a
     * PoiRequestParam built from this controller and its marker. The last flag is true unless
     * triggerRgoOperation is drag_map or default.
     */
    public void requestPoiInfo(RpcPoi poi) {
        CommonAddressResult addressResult = DestinationModel.getInstance().getAddressResult();
        poiSearcher.updatePois(DestinationModel.getInstance().getPoiList(),
                new PoiRequestParam(paramConfig, getDestinationMarker(), this), poi,
                DestinationModel.getInstance().getPoiExtraInfo(),
                DestinationModel.getInstance().getFenceInfo(), addressResult,
                MapConfig.getSensingType(), !isShowing());
    }

    /**
     * Returns false only when all of these hold: the camera is already near latLng; the model has
     * an address with a POI from the current source; the stored destination is near the camera and
     * not from a POI pick; and level is either null or equal to the current zoom.
     */
    private boolean shouldMoveTo(LatLng latLng, Float level) {
        LatLng cameraLatLng = getCenterLatLng();
        if (!LatLngUtils.isNearlySameLatLng(cameraLatLng, latLng)) {
            return true;
        }

        CommonAddressResult result = DestinationModel.getInstance().getAddressResult();
        if (result == null || result.getPoi() == null
                || DestinationModel.getInstance().getDestinationLatLng() == null
                || !SourceConfig.getInstance().getSource().equals(result.getSource())
                || !LatLngUtils.isNearlySameLatLng(cameraLatLng,
                DestinationModel.getInstance().getDestinationLatLng())
                || DestinationModel.getInstance().isPoiSource()) {
            return true;
        }
        // 如果level为空，则level为当前的level
        if (level == null) {
            DebugLogger.info(TAG, "using last zoom level.");
            return false;
        }
        // 如果level不为空，则判断当前level是否相同
        Float lastLevel = 0f;
        if (map.getCameraPosition() != null) {
            lastLevel = (float) map.getCameraPosition().zoom;
        }
        if (level.equals(lastLevel)) {
            DebugLogger.info(TAG, "zoom level the same.");
            return false;
        }
        return true;
    }

    /**
     * 移动地图到指定位置
     */
    public void moveCameraTo(final LatLng latlng, final Padding padding, final boolean animated, final Float level) {
        // A null target is ignored. Padding goes to the map before any running animation is
        // stopped, and a non-null level turns the move into a move-and-zoom.
        if (latlng == null) {
            return;
        }
        if (padding != null) {
            DebugLogger.info(TAG, "set map padding left:%s top:%s right:%s bottom:%s",
                    padding.left, padding.top, padding.right, padding.bottom);
            paramConfig.getMap().setPadding(padding.left, padding.top, padding.right, padding.bottom);
        }
        paramConfig.getMap().stopAnimation();
        CameraUpdate update;
        if (level != null) {
            update = CameraUpdateFactory.newLatLngZoom(latlng, level);
        } else {
            update = CameraUpdateFactory.newLatLng(latlng);
        }
        // Animated moves are forced to animate and last 100 ms; otherwise the camera jumps.
        if (animated) {
            update.getOptions().alwaysAnimate = true;
            map.animateCamera(update, 100, null);
        } else {
            map.moveCamera(update);
        }
        DebugLogger.info(TAG, "animateCamera latlng: " + latlng);
    }

    @Override
    public void setDestinationMarkerVisible(boolean isVisible) {
        if (destinationMarker != null && destinationMarker.getMarkerView() != null) {
            destinationMarker.getMarkerView().setVisible(isVisible);
        }
    }

    /**
     * Creates the pin at the current camera target only when none exists and the map type is
     * non-zero, and wires in whatever clickListener holds at that moment.
     */
    public final void addDestinationMarker() {
        if (destinationMarker == null && paramConfig.getMap().getMapType() != 0) {
            DebugLogger.info(TAG, "addDestinationMarker CameraPosition="
                    + (map.getCameraPosition() != null ? map.getCameraPosition().target : null));
            destinationMarker = HpCommonPoiMarker.create(paramConfig, map.getCameraPosition().target,
                    HpCommonPoiMarker.MarkerType.TYPE_VERSION_60);
            destinationMarker.getMarkerView().setOnClickListener(clickListener);
        }
    }

    @Override
    public void removeDestinationMarker() {
        // Detaches the click listener before removing the marker through paramConfig. Nulling the
        // field lets the next addDestinationMarker build a new one.
        if (destinationMarker != null) {
            destinationMarker.getMarkerView().setOnClickListener(null);
            HpCommonPoiMarker.removeFromMap(paramConfig);
            destinationMarker = null;
        }
    }

    public HpCommonPoiMarker getDestinationMarker() {
        return destinationMarker;
    }

    /**
     * 中心点移动时, 根据起点吸附策略, 如果策略满足, 则获起点吸附信息
     */
    @Override
    public void onMapStopMove(boolean isMapMarkerAnimation) {

        // Stops here without touching the searcher or the model when the camera position is
        // unavailable.
        if (map.getCameraPosition() == null) {
            return;
        }
        LatLng latLng = map.getCameraPosition().target;
        DebugLogger.info(TAG, "onMapStopMove" + (latLng != null ? latLng : "")
                + "--getDestinationLatLng()=="
                + (DestinationModel.getInstance().getDestinationLatLng() != null ?
                DestinationModel.getInstance().getDestinationLatLng() : ""));
        if (poiSearcher != null) {
            poiSearcher.activateAt(latLng);
        }
        // Starts true, so with no stored address or destination the code always falls through to a
        // fetch.
        boolean poiChanged = true;
        boolean isRecTabHead = isRecTabHead();
        CommonAddressResult addressResult = DestinationModel.getInstance().getAddressResult();
        if (addressResult != null && addressResult.getPoi() != null
                && DestinationModel.getInstance().getDestinationLatLng() != null) {
            // The center is still on the stored destination, so a fetch is needed only when that
            // destination came from a POI pick.
            if (LatLngUtils.isNearlySameLatLng(latLng, DestinationModel.getInstance().getDestinationLatLng())) {
                poiChanged = DestinationModel.getInstance().isPoiSource();
                DebugLogger.info(TAG,
                        "onMapStopMove centerLatlng getDestinationLatLng isSameLatLng poiChanged: " + poiChanged);
            } else {
                FenceInfo fenceInfo = DestinationModel.getInstance().getFenceInfo();
                DebugLogger.info(TAG, "onMapStopMove isFenceMustAbsorb:"
                        + FenceController.isAbsorbFence(fenceInfo)
                        + "_isFenceEnable():" + fenceController.isFenceEnabled()
                        + "_isSugOrRecOperation:" + DestinationModel.getInstance().isPoiSource());
                // Fence absorption applies only for an absorbing fence, with fencing enabled, and
                // when the destination did not come from a POI pick. A false result means the
                // center already snapped to a fence POI, so nothing more is done.
                if (FenceController.isAbsorbFence(fenceInfo) && fenceController.isFenceEnabled() &&
                        !DestinationModel.getInstance().isPoiSource()) {
                    poiChanged = handleFenceCondition(latLng);
                    if (!poiChanged) {
                        return;
                    }
                } else {
                    String sourceType = DestinationModel.getInstance().getSourceType();
                    RpcPoi nearestPoi = null;
                    int mapDragTimes = DestinationModel.getInstance().getMapDragTimes();
                    // Nearest-POI snapping is tried only after a map drag. The model's drag count
                    // goes into the search, and each successful snap raises it by one until
                    // resetCityState sets it back to 0.
                    if ("drag_map".equals(sourceType)) {
                        nearestPoi = getPoiSearcher().findNearestPoi(
                                latLng,
                                DestinationModel.getInstance().getPoiList(),
                                mapDragTimes,
                                "destination_sensing_type",
                                MapConfig.getSensingType());
                    }
                    if (nearestPoi != null && paramConfig != null) {
                        LatLng loc = new LatLng(nearestPoi.base_info.lat, nearestPoi.base_info.lng);
                        DestinationModel.getInstance().setDestination(nearestPoi, true, loc,
                                SourceConfig.getInstance().getSource(),
                                sourceType, "frontend");
                        DebugLogger.info(TAG, "onMapStopMove map_stable_absorb_5 move to %s ",
                                nearestPoi.toString());
                        moveToPoi(nearestPoi, null, true, null);
                        DestinationModel.getInstance().setMapDragTimes(DestinationModel.getInstance().getMapDragTimes() + 1);
                        return;
                    } else {
                        DebugLogger.info(TAG, "onMapStopMove default poiChanged: true");
                    }
                }
            }
        }

        DebugLogger.info(TAG, "onMapStopMove last decide do action poiChanged: "
                + poiChanged + ", needNotifyAddressByStartDrag: "
                + needNotifyAddressByStartDrag);

        // poiChanged is false here only when addressResult was non-null, so the existing address
        // is re-stored at the new center. This happens only once per drag start, and never for the
        // rec_tab_head source.
        if (!poiChanged && needNotifyAddressByStartDrag && !isRecTabHead) {
            DestinationModel.getInstance().setDestination(addressResult.getPoi(), addressResult.isFrontend(), latLng,
                    addressResult.getSource(), DestinationModel.getInstance().getSourceType(),
                    addressResult.isFrontend() ? "frontend" : "none");
            RpcPoi poi = addressResult.getPoi();
            DebugLogger.info(TAG, "onMapStopMove _map_stable_default move to %s ",
                    poi == null ? "no_start" : poi.toString());
        }
        //设置好位置后开始定位
        if (poiChanged && !isRecTabHead) {
            DestinationAbsorbPresenter.startFetch(null, SearchController.this, isMapMarkerAnimation,
                    requestSeq.incrementAndGet(), needNotify);
        }

    }

    public PoiMarkerManager getPoiSearcher() {
        return poiSearcher;
    }

    @Override
    public void setSourceType(String sourceType) {
        DestinationModel.getInstance().setSourceType(sourceType);
    }

    @Override
    public void addCallback(AddressChangeListener callback) {
        DebugLogger.info(TAG, "add address change listener");
        // Adding a listener that is already present is ignored, so each listener is called once
        // per event.
        if (!addressChangeListeners.contains(callback)) {
            addressChangeListeners.add(callback);
        }
    }

    @Override
    public void removeCallback(AddressChangeListener callback) {
        DebugLogger.info(TAG, "remove address change listener");
        if (addressChangeListeners.contains(callback)) {
            addressChangeListeners.remove(callback);
        }
    }

    /**
     * Delivers the result to every listener on the main thread unless needNotify was false, in
     * which case this one call is swallowed and the flag is re-armed.
     */
    public void notifyAddressChanged(final CommonAddressResult addressResult) {


        if (!needNotify) {
            needNotify = true;
            return;
        }

        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                DebugLogger.info(TAG,
                        "\u5bf9\u5916\u56de\u8c03\uff1a\u51fa\u53d1\u70b9\u5730\u5740\u53d1\u751f\u53d8\u5316:%s",
                        addressResult == null ? "no_address" : addressResult.getAddress());
                for (AddressChangeListener listener : addressChangeListeners) {
                    listener.onAddressChanged(addressResult);
                }
            }
        });
    }

    /**
     * Marks that a drag-triggered load is in progress before checking needNotify, so the flag is
     * set even when no callback is sent.
     */
    public void notifyStartLoading(final LatLng loc, final String operation) {
        needNotifyAddressByStartDrag = true;

        if (!needNotify) {
            return;
        }

        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                DebugLogger.info(TAG,
                        "\u5bf9\u5916\u56de\u8c03\uff1a\u51fa\u53d1\u70b9\u5f00\u59cbLoading location %s",
                        loc == null ? "no_latlng" : loc.toString());
                for (AddressChangeListener listener : addressChangeListeners) {
                    listener.onStartLoading(loc, operation);
                }
            }
        });
    }

    /**
     * Returns null whenever the marker, its view or its bubble layout is missing; otherwise
     * searches that layout by class and tag.
     */
    @Override
    public <T extends Bubble> T findBubble(Class<T> clazz, String tag) {
        if (destinationMarker != null && destinationMarker.getMarkerView() != null
                && destinationMarker.getMarkerView().getBubbleLayout() != null) {
            return BubbleUtils.findBubble(clazz, destinationMarker.getMarkerView().getBubbleLayout(), tag);
        }
        return null;
    }

    /**
     * True only for the drag_map and default operations, ignoring case; this decides the last flag
     * that requestPoiInfo passes.
     */
    @Override
    public boolean isShowing() {
        return "drag_map".equalsIgnoreCase(triggerRgoOperation) ||
                "default".equalsIgnoreCase(triggerRgoOperation);
    }

    @Override
    public void setAbsorbAddress(RpcPoi rpcPoi, String moveReason) {
        DebugLogger.info(TAG,
                "SearchController.setAbsorbAddress... rpcPoi: " + rpcPoi + "--moveReason=" + moveReason);

        // Null or invalid POIs leave both the model and the camera untouched. moveReason is used
        // only for the log.
        if (rpcPoi == null || !rpcPoi.isValid()) {
            //空地址或者无效地址不做吸附逻辑
            return;
        }
        LatLng loc = new LatLng(rpcPoi.base_info.lat, rpcPoi.base_info.lng);
        // Records the POI as a frontend destination tagged click_card_list_poi before the camera
        // moves to it.
        DestinationModel.getInstance().setDestination(rpcPoi,
                true,
                loc,
                SourceConfig.getInstance().getSource(),
                "click_card_list_poi",
                "frontend");
        CameraUtils.moveCamera(paramConfig.getMap(), loc, true);

    }

    @Override
    public void showAddressMarker(@NonNull LatLng point, String reason,
                                  Padding padding,
                                  boolean needNotify, boolean animated, Float level) {
        // Starts the controller on demand, then stores padding, needNotify and the point before
        // the paramConfig check. Even when it returns early, these fields already hold the new
        // values.
        DebugLogger.info(TAG, "changeDestinationLocation move to %s ", point);
        if (point == null) {
            return;
        }

        // 显示大头针
        if (!isStarted()) {
            start();
        }
        if (isRecTabHead()) {
            showDragBubble();
        }

        this.padding = padding;
        this.dispatchPending = false;
        this.needNotify = needNotify;
        this.destinationLatLng = point;
        if (paramConfig == null) {
            DebugLogger.info(TAG, "changeDestinationLocation mParamConfig is null.");
            return;
        }
        // A move re-arms the drag flag and animates to a copy of the point. When no move is needed
        // but notification is on, the existing address is re-stored at the camera target instead.
        boolean moved = shouldMoveTo(point, level);
        if (moved) {
            if (destinationLatLng != null) {
                needNotifyAddressByStartDrag = true;
                moveCameraTo(new LatLng(destinationLatLng.latitude, destinationLatLng.longitude), padding, animated, level);
            }
        } else if (this.needNotify) {
            CommonAddressResult addressResult = DestinationModel.getInstance().getAddressResult();

            if (addressResult != null) {
                DestinationModel.getInstance().setDestination(addressResult.getPoi(), addressResult.isFrontend(), map.getCameraPosition().target,
                        addressResult.getSource(), DestinationModel.getInstance().getSourceType(),
                        addressResult.isFrontend() ? "frontend" : "none");
                DebugLogger.info(TAG, "changeDestinationLocation the same point move to %s", addressResult.getPoi());
            }
        }
    }

    /**
     * Once the center leaves the stored destination, auto-follow is switched off and the
     * destination is cleared; a null stored destination is passed straight to the comparison.
     */
    @Override
    public void onCenterChanged() {
        if (!LatLngUtils.isNearlySameLatLng(DestinationModel.getInstance().getDestinationLatLng(),
                getCenterLatLng())) {
            setAutoFollow(false);
            // 当前中心点位置和大头针点所处位置不相同, 取消大头针
            clearDestination();
        }
    }

    /**
     * 拖动地图开始
     */
    private void beginDrag() {
        // Advances the sequence before telling listeners a drag began.
        requestSeq.getAndIncrement();
        notifyDragStart();
    }

    // 正在拖动地图
    @Override
    public void onScroll() {
        if (!isDragging) {
            DebugLogger.verbose(TAG, "onScroll ");
            beginDrag();
            addDestinationMarker();
            isDragging = true;
            setSourceType("drag_map");
        }
        // Each time shouldCountScroll is set, one scroll advances the sequence once and clears the
        // flag.
        if (shouldCountScroll) {
            //连续的拖动地图time+1
            requestSeq.getAndIncrement();
            shouldCountScroll = false;
        }
    }

    // 正在拖动地图
    @Override
    public void onMapMove(CameraPosition cameraPosition) {
        FenceInfo fenceInfo = DestinationModel.getInstance().getFenceInfo();
        if (FenceController.isAbsorbFence(fenceInfo)) {//地图拖动的时候搜索是否移动到附近POI位置
            boolean isPointInside = fenceController.isPointInFence(fenceInfo, cameraPosition.target);
            if (isPointInside) {
                List<RpcPoi> aoiPois = DestinationModel.getInstance().getPoiList();
                RpcPoi nearestPoi = fenceController.findPoiInFence(cameraPosition.target, aoiPois);
                if (nearestPoi != null) {
                    LatLng fenceCenterLatLng = new LatLng(nearestPoi.base_info.lat, nearestPoi.base_info.lng);
                    if (!cameraPosition.target.equals(fenceCenterLatLng) && started) {
                        fenceController.moveToFencePoi(fenceCenterLatLng, cameraPosition.target);
                    } else {
                        fenceController.removeFenceOverlay();
                    }
                }
            } else {
                fenceController.removeFenceOverlay();
            }
        }
    }

    /**
     * Returns false after snapping to the fence POI under the center, which tells onMapStopMove to
     * skip the fetch. It returns true when the center is outside the fence or no POI is found.
     */
    public final boolean handleFenceCondition(LatLng latLng) {
        boolean isNeedRequestPoiInfor = true;
        FenceInfo fenceInfo = DestinationModel.getInstance().getFenceInfo();
        if (fenceController.isPointInFence(fenceInfo, latLng)) {
            List<RpcPoi> aoiPois = DestinationModel.getInstance().getPoiList();
            RpcPoi nearestPoi = fenceController.findPoiInFence(latLng, aoiPois);
            if (nearestPoi != null) {
                handleBrotherFence(nearestPoi, "station");
                isNeedRequestPoiInfor = false;
            }
        }
        DebugLogger.info(TAG,
                "onMapStopMove--handleCurrentFenceInfoCondition-->fence must no in poiChanged: isNeedRequestPoiInfor=="
                        + isNeedRequestPoiInfor);
        return isNeedRequestPoiInfor;
    }

    /**
     * Stores the POI as a frontend destination with the given reason, then jumps the camera to it
     * without animation. It is a no-op when paramConfig or map is null, and poi must be non-null.
     */
    public final void handleBrotherFence(RpcPoi poi, String reason) {
        //兄弟围栏移动焦点到poi点周围的时候
        if (paramConfig != null) {
            LatLng brotherFenceLatLng = new LatLng(poi.base_info.lat, poi.base_info.lng);
            if (map != null) {
                DestinationModel.getInstance().setDestination(poi, true, brotherFenceLatLng,
                        SourceConfig.getInstance().getSource(),
                        DestinationModel.getInstance().getSourceType(), reason);
                DebugLogger.info(TAG,
                        "onMapStopMove-- handleBrotherFenceInfoCondition-map_stable_absorb_rec move to %s ",
                        poi);
                map.stopAnimation();
                map.moveCameraNoAnimation(CameraUpdateFactory.newLatLng(brotherFenceLatLng));
            }
        }
    }

    public final boolean isRecTabHead() {
        return "rec_tab_head".equals(DestinationModel.getInstance().getSourceType());
    }

    /**
     * The pin is created on the calling thread, while the bubble lookup and text update run on the
     * main thread; a missing bubble is skipped.
     */
    public final void showDragBubble() {
        addDestinationMarker();
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                CommonPoiSelectBubble bubble = findBubble(CommonPoiSelectBubble.class, "destination_confirm_mode");
                if (bubble != null) {
                    bubble.setText(context.getString(R.string.destaination_get_address_by_drag));
                    bubble.setShowRightArrow(false);
                    bubble.show();
                }
            }
        });
    }

    /**
     * Same one-shot suppression as notifyAddressChanged, but listeners receive the failed point
     * and the operation name.
     */
    public void notifyFetchFailed(final LatLng latLng, final String operation) {
        if (!needNotify) {
            needNotify = true;
            return;
        }

        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                DebugLogger.info(TAG,
                        "dispatchOnFetchDestinationAddressFailed \u5bf9\u5916\u56de\u8c03\uff1a\u51fa\u53d1\u70b9\u53cd\u67e5\u5931\u8d25");
                for (AddressChangeListener listener : addressChangeListeners) {
                    listener.onFetchFailed(latLng, operation);
                }
            }
        });
    }

    public FenceController getFenceController() {
        return fenceController;
    }

    /**
     * Re-arms both flags unconditionally, so a drag always reaches listeners and always lets the
     * next stop notify.
     */
    public void notifyDragStart() {

        needNotifyAddressByStartDrag = true;
        needNotify = true;

        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                DebugLogger.info(TAG,
                        "\u5bf9\u5916\u56de\u8c03\uff1a\u89e6\u53d1\u70b9\u5f00\u59cb\u62d6\u52a8");
                for (AddressChangeListener listener : addressChangeListeners) {
                    listener.onDragStart();
                }
            }
        });
    }

    /**
     * Any exception while reading the map or removing listeners is ignored, so start and stop
     * still continue.
     */
    private void unregisterMapListeners() {
        try {
            Map aMap = paramConfig.getMap();
            if (aMap != null) {
                aMap.removeOnMapGestureListener(mapListener);
                aMap.removeOnCameraChangeListener(mapListener);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Snaps to the POI under the center first, then attaches the park icons.
     */
    @Override
    public void attachParkIcons() {
        moveToCurrentLocation();
        parkIconManager.attach(mapContext);
    }

    /**
     * Static because it touches only the singleton model: the drag count goes back to 0.
     */
    public static void resetCityState() {
        DestinationModel.getInstance().setMapDragTimes(0);
    }

    /**
     * Without a stored city every POI result counts as a new city. Otherwise both ids must be
     * positive, both names non-empty and the ids different. For example, stored 1 and new 2
     * notifies, while a new id of 0 is ignored.
     */
    private void updateCityIfChanged(CommonAddressResult result) {
        if (result == null || result.getPoi() == null) {
            return;
        }

        CityInfo cityInfo = DestinationModel.getInstance().getCity();
        if (cityInfo == null) {
            // 之前没有城市信息。。。不论怎么样都是不同的城市
            notifyCityChanged(result);
            return;
        }
        RpcPoi poi = result.getPoi();
        String cityName = cityInfo.getCityName();
        String newCityName = poi.base_info.city_name;
        int newCityId = poi.base_info.city_id;
        int cityId = cityInfo.getCityId();
        // 城市id不同，且城市id和名字都有效时，城市发生变化
        if (newCityId != cityId && newCityId > 0 && cityId > 0
                && !TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(newCityName)) {
            notifyCityChanged(result);
        }
    }

    /**
     * A change_city reason resets the drag count. The city is stored only when the result has a
     * POI, but listeners are notified in every case.
     */
    public void notifyCityChanged(CommonAddressResult result) {
        if ("change_city".equals(result.getReason())) {
            // 人为改变城市，则重置拖动地图的次数
            resetCityState();
        }
        if (result.getPoi() != null) {
            DestinationModel.getInstance().setCity(new CityInfo(result.getPoi().base_info.city_name,
                    result.getPoi().base_info.city_id));
        }
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                DebugLogger.info(TAG,
                        "\u5bf9\u5916\u56de\u8c03\uff1a\u51fa\u53d1\u70b9\u57ce\u5e02\u53d1\u751f\u53d8\u5316");
                for (AddressChangeListener listener : addressChangeListeners) {
                    listener.onCityChanged(result);
                }
            }
        });
    }

    /**
     * Handles only the modify-destination action, and ensures the pin exists before any listener
     * is told.
     */
    @Subscribe2
    public void onReceive(EventMessage event) {
        if (!TextUtils.equals(event.getAction(),
                "com.didi.passenger.ACTION_MODIFY_DESTINATION_ADDRESS")) {
            return;
        }
        if (destinationMarker == null && paramConfig.getMap().getMapType() != 0) {
            DebugLogger.info(TAG,
                    "\u5927\u5934\u9488\u51fa\u73b0\uff1a\u56de\u8c03\u901a\u77e5\u5916\u90e8\u4e4b\u524d");
            addDestinationMarker();
        }
        dispatchPending = false;
        switch (event.what) {
            // On success the listeners get the address, the city check runs, the fence overlay is
            // cleared, and the drag flag and needNotify are reset for the next drag.
            case WHAT_RESPONSE_SUCCESS_FROM_DRAG:
                CommonAddressResult result = (CommonAddressResult) event.obj;
                if (needNotify) {
                    notifyAddressChanged(result);
                }

                // 检测城市是否改变
                updateCityIfChanged(result);

                fenceController.removeFenceOverlay();
                needNotifyAddressByStartDrag = false;
                needNotify = true;
                break;
            case WHAT_RESPONSE_ERROR_FROM_DRAG:

                // On failure the model stores a placeholder result holding only the failed
                // lat/lng, with an empty source string, so later comparisons see the pin's last
                // point. The operation defaults to empty when the event has no bundle.
                LatLng loc = (LatLng) event.obj;
                String operation = event.getBundle() != null ? event.getBundle().getString("operation_key") : "";
                RpcPoiBaseInfo baseInfo = new RpcPoiBaseInfo();
                baseInfo.lat = loc.latitude;
                baseInfo.lng = loc.longitude;
                RpcPoi poi = new RpcPoi(baseInfo);
                CommonAddressResult addressResult = new CommonAddressResult(poi, false, "");
                DestinationModel.getInstance().setAddressResult(addressResult);
                if (needNotify) {
                    notifyFetchFailed(loc, operation);
                }
                fenceController.removeFenceOverlay();
                needNotifyAddressByStartDrag = false;
                needNotify = true;
                break;
            default:
                break;
        }
    }

}
