/*
 * Keeps the map centre in step with a departure address: it shows a pin at the centre, listens to
 * map camera and gesture events, and decides what to do each time the map stops moving. On each
 * stop it either handles the circle area, reports a fence, snaps to a nearby recommended POI,
 * re-sends the current selection, or starts an address lookup through AddressRequest tagged with
 * the next requestCounter value. Lookup results arrive as EventMessage in onReceive and are passed
 * on to PoiCallback listeners, always posted to the UI thread. State is shared through the
 * DepartureStore singleton and the one-shot notifyEnabled flag. start() must run before adsorption
 * or camera moves take effect, and stop() undoes it.
 */
package departure;

import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import circle.CircleController;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MapPadding;
import com.didi.common.map.model.Padding;
import com.didi.sdk.map.common.base.BaseController;
import com.didi.sdk.map.common.base.bubble.BubbleBase;
import com.didi.sdk.map.common.base.bubble.BubbleHelper;
import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.didi.sdk.map.common.base.model.HpCommonPoiMarker;
import com.didi.sdk.util.UiThreadHandler;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;

import departureparam.AddressInfo;
import departureparam.CityInfo;
import departureparam.DepartureCenterModel;
import departureparam.MapContext;

import eventbus.EventMessage;
import eventbus.Subscribe2;

import logutil.MapLog;

import mapcontrol.DepartureMapController;

import maputil.MapHelper;
import maputil.PositionUtil;

import ns.PoiCallback;
import poi.PoiClickHandler;
import poi.PoiPresenter;

import poitype.PoiTypeConfig;

import tracelog.TraceLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:接口驱动业务逻辑，添加出发点拖动更换后的额外业务逻辑
 * 业务逻辑处理总控
 */
public class DepartureController extends BaseController implements IDepartureController {

    /**
     * Value of message.what in onReceive for a failed lookup; the message object is then the
     * LatLng that was looked up.
     */
    public static final int WHAT_RESPONSE_ERROR_FROM_DRAG = 2;

    // 更新出发点成功
    public static final int WHAT_RESPONSE_SUCCESS_FROM_DRAG = 1;

    /**
     * Zoom used by changeDepartureLocation when deciding whether to move, and by getBestLevel when
     * the circle controller gives no positive level.
     */
    public static final float DEFAULT_ZOOM_LEVEL = 18F;

    /**
     * Log tag passed to every MapLog call in this class.
     */
    public static String TAG = "hundredthirteenjwxtmua";

    /**
     * the marker for departure point , default is null
     */
    public HpCommonPoiMarker departureMarker;
    /**
     * the listener for clicking departure marker
     */
    public View.OnClickListener departureClickListener;

    /**
     * the model for departure center layout
     */
    public DepartureCenterModel departureModel;

    /**
     * control whether notify address change
     */
    public boolean notifyEnabled = true;

    /**
     * Callbacks loop over this list with for-each inside posted runnables, so a callback must not
     * add or remove listeners, or the loop throws ConcurrentModificationException.
     */
    public List<PoiCallback> addressListeners = new ArrayList<PoiCallback>();

    /**
     * Set to true by start, drags, loading and camera moves, and back to false once onReceive
     * handles a lookup result; onMapStopMove re-sends the stored selection only while it is true.
     */
    public boolean needNotifyAddress = false;

    /**
     * Saved by changeDepartureLocation and reused by updateRecommendMarkers to work out the best
     * zoom for the start POI.
     */
    public Padding padding = null;

    // last map center handled while the map stopped over the circle
    public LatLng preOverCenterPoint = null;

    /**
     * Created once per controller in the constructor; it owns the circle area, and onMapStopMove
     * checks it before any other stop handling.
     */
    public CircleController circleController;

    public DepartureController(@NonNull MapContext mapContext) {
        super(mapContext);
        this.circleController = new CircleController(mapContext);
    }

    /**
     * Static accessor that returns the live list, not a copy; changes made through it affect later
     * notifications.
     */
    public static List getAddressListeners(DepartureController controller) {
        return controller.addressListeners;
    }

    /**
     * Static entry point that goes straight to adsorbPoi, so the same start and null checks apply.
     */
    public static void adsorbPoiOn(DepartureController controller, RpcPoi poiInfo, Padding padding,
            boolean firstLoad, Float targetZonmLevel) {
        controller.adsorbPoi(poiInfo, padding, firstLoad, targetZonmLevel);
    }

    public DepartureMapController getMapController() {
        return mapController;
    }

    public DepartureCenterModel getDataModel() {
        return departureModel;
    }

    public CircleController getCircleController() {
        return circleController;
    }

    public HpCommonPoiMarker getDepartureMarker() {
        return departureMarker;
    }

    /**
     * 取出CommonAddressResult 中的 LatLng
     */
    public LatLng toLatLng(CommonAddressResult result) {
        // Returns null both for a null result and for a result with no address or no base_info, so
        // callers cannot tell these cases apart.
        if (result == null) {
            return null;
        }
        if (result.getAddress() != null && result.getAddress().base_info != null) {
            return new LatLng(result.getAddress().base_info.lat,
                    result.getAddress().base_info.lng);
        }
        return null;
    }

    /**
     * Raising the counter changes the number that the next address request will carry;
     * notifyDragStart then also turns notifications back on.
     */
    public final void bumpRequest() {
        requestCounter.getAndIncrement();
        notifyDragStart();
    }

    public final void registerMapListeners() {
        // Any earlier registration is removed first, so repeated calls do not stack listeners; one
        // mapListener receives both camera and gesture events.
        unregisterMapListeners();
        Map map = mParamConfig.getMap();
        if (map != null) {
            map.addCameraListener(mapListener);
            map.addGestureListener(mapListener);
        }
    }

    @Override
    public <T extends BubbleBase> T getBubble(Class<T> bubbleViewClass, String fatherLayer) {
        // Returns null unless there is a marker, a marker view and a bubble layout; before the
        // first scroll or after clearMap there is no marker.
        if (departureMarker != null && departureMarker.getMarkerView() != null && departureMarker.getMarkerView().getBubbleLayout() != null) {
            return BubbleHelper.findBubble(bubbleViewClass,
                    departureMarker.getMarkerView().getBubbleLayout(), fatherLayer);
        }
        return null;
    }

    @Override
    public void onRefresh() {
        refreshDepartureLocation();
    }

    @Override
    public void changeDepartureLocation(LatLng departureLocation, Padding padding, boolean saveToHistory, boolean notifyAddressChange, boolean firstLoad) {
        MapLog.debug(TAG, "changeDepartureLocation");
        if (departureLocation != null) {
            // start() runs first so the map listeners are in place before the camera moves.
            if (!isStarted()) {
                start();
            }
            ignoreNextChange = false;
            MapLog.debug(TAG, "changeDepartureLocation move to %s", departureLocation);
            notifyEnabled = notifyAddressChange;
            this.padding = padding;
            if (mParamConfig == null) {
                MapLog.debug(TAG, "changeDepartureLocation mParamConfig is null.");
                return;
            }
            // 位置有变化
            if (shouldAnimateTo(departureLocation, DEFAULT_ZOOM_LEVEL)) {
                if (departureLocation != null) {
                    MapLog.debug(TAG, "changeDepartureLocation need adinateCamera map...");
                    needNotifyAddress = true;
                    // 回乘客位置，地址loading
                    if ("back_to_loc".equals(DepartureStore.getInstance().getFromType())) {
                        // For "back_to_loc" the counter is raised before the move, so the number
                        // sent with any lookup that is already running is no longer the current
                        // one.
                        requestCounter.incrementAndGet();
                    }
                    // firstLoad becomes the immediately flag: true gives a 100 ms animation, false
                    // jumps the camera.
                    animateToLocation(new LatLng(departureLocation.latitude,
                                    departureLocation.longitude),
                            padding, firstLoad, getBestLevel(departureLocation, padding));
                }
            } else {
                if (notifyEnabled) {
                    final CommonAddressResult lastSelectedResult =
                            DepartureStore.getInstance().getSelectedResult();
                    if (lastSelectedResult != null) {
                        // Recommended results are tagged "frontend" and all others "none"; the
                        // camera target is written as the departure point.
                        DepartureStore.getInstance().updateDepartureAddress(lastSelectedResult.getAddress(),
                                lastSelectedResult.isRecommendPoi(),
                                mParamConfig.getMap().getCameraPosition().target,
                                lastSelectedResult.getType(),
                                DepartureStore.getInstance().getFromType(),
                                lastSelectedResult.isRecommendPoi() ? "frontend" : "none");
                        RpcPoi targetPoi = lastSelectedResult.getAddress();
                        MapLog.debug(TAG, "changeDepartureLocation the same point move to %s", targetPoi != null ? targetPoi.toString() : "no_start");
                    }
                }
            }
        } else {
            if (notifyEnabled) {
                final CommonAddressResult lastSelectedResult =
                        DepartureStore.getInstance().getSelectedResult();
                if (lastSelectedResult != null) {
                    DepartureStore.getInstance().updateDepartureAddress(lastSelectedResult.getAddress(),
                            lastSelectedResult.isRecommendPoi(),
                            mParamConfig.getMap().getCameraPosition().target,
                            lastSelectedResult.getType(),
                            DepartureStore.getInstance().getFromType(),
                            lastSelectedResult.isRecommendPoi() ? "frontend" : "none");
                    RpcPoi targetPoi = lastSelectedResult.getAddress();
                    MapLog.debug(TAG, "changeDepartureLocation the same point move to %s", targetPoi != null ? targetPoi.toString() : "no_start");
                }
            }
        }
    }

    /**
     * 判断是否需要移动地图到目标位置或缩放级别
     */
    public final boolean shouldAnimateTo(LatLng mapCenterLatLng, Float targetZonmLevel) {
        // Returns false only when the centre already matches, the selection is of the recommend
        // type, the centre equals the store's departure point, the store says the point was not
        // moved, and either no zoom is given or the zoom matches. Example: centre matches with
        // current zoom 18 and target 18 gives false; current zoom 16 gives true.
        LatLng currentCenterLatLng = getMapCenter();
        final boolean isNotSameLatLng = !PositionUtil.isSameLatLng(currentCenterLatLng, mapCenterLatLng);
        if (isNotSameLatLng) {
            return true;
        } else {
            RpcPoi selectPoi = null;
            final CommonAddressResult addressResult = DepartureStore.getInstance().getSelectedResult();
            if (addressResult != null && addressResult.getAddress() != null) {
                selectPoi = addressResult.getAddress();
            }
            final boolean isCenterLatlngSameWithAddressLatlng;//当前中心点是否与地址点相同
            // selectPoi is non-null only when addressResult is non-null, so
            // addressResult.getType() is only reached when it is set.
            boolean isMoveInCenterAddress = (selectPoi != null && DepartureStore.getInstance().getDepartureLatLng() != null)
                    &&
                    (PoiTypeConfig.getInstance().getRecommendType().equals(addressResult.getType())
                            && PositionUtil.isSameLatLng(currentCenterLatLng, DepartureStore.getInstance().getDepartureLatLng()));
            isCenterLatlngSameWithAddressLatlng = isMoveInCenterAddress && !DepartureStore.getInstance().isPointMoved();
            if (isCenterLatlngSameWithAddressLatlng) {
                //是否需要重新放大缩小地图判断是否加载地址
                if (targetZonmLevel == null) {
                    MapLog.debug(TAG, "using last zoom level.");
                    return false;
                } else {
                    //当前的地图级别与最后出发点设置级别相同，不需要重新设置出发点地址
                    Float currentZoomLevel = mParamConfig.getMap().getCameraPosition() != null ? Float.valueOf((float) mParamConfig.getMap().getCameraPosition().zoom) : Float.valueOf(0.0F);
                    if (targetZonmLevel.equals(currentZoomLevel)) {
                        MapLog.debug(TAG, "zoom level the same.");
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public AddressInfo buildAddressInfo() {
        // Null when the config, map or camera position is missing; AddressInfo then has no centre.
        LatLng centerLatlng = mParamConfig != null && mParamConfig.getMap() != null
                && mParamConfig.getMap().getCameraPosition() != null ?
                mParamConfig.getMap().getCameraPosition().target : null;
        String type = MapHelper.getMapTypeName(mParamConfig.getMap().getMapVendor());
        String coordinateType;
        // The vendor names "gmap" and "imap" use wgs84 coordinates; every other vendor is given
        // gcj02.
        if ("gmap".equals(type) || "imap".equals(type)) {
            coordinateType = "wgs84";
        } else {
            coordinateType = "gcj02";
        }
        return new AddressInfo(centerLatlng, coordinateType);
    }

    @Override
    public void onMapStopMove(boolean finished) {
        // With no camera position there is no centre to work with, so the stop is ignored.
        if (mParamConfig.getMap().getCameraPosition() == null) {
            return;
        }
        final LatLng centerLatlng = mParamConfig.getMap().getCameraPosition().target;
        String fromType = DepartureStore.getInstance().getFromType();
        // Over the circle, only a stop at a point different from preOverCenterPoint starts a
        // lookup; the method returns either way, so none of the later adsorption steps run for
        // circle positions.
        if (circleController.isOverCircle(centerLatlng)) {
            MapLog.debug(TAG, "onMoveStopMove isOver Circle...");
            if (!PositionUtil.isSameLatLng(centerLatlng, preOverCenterPoint)) {
                MapLog.debug(TAG, "onMoveStopMove isOver Circle isNot same with preOverCenterPoint");
                circleController.requestAddress();
                // The map controller is reset before the loading state so the circle controller's
                // result is the only one shown.
                this.mapController.reset();
                circleController.showLoading();
                notifyAddressLoading(centerLatlng, fromType);
                preOverCenterPoint = centerLatlng;
            }
            return;
        } else {
            // Leaving the circle is reported on every stop outside it, before the usual handling
            // below.
            circleController.onOutCircle();
        }

        MapLog.debug(TAG, "onMapStopMove" + (centerLatlng == null ? "" : centerLatlng) + "--getDepartureLatLng()==" + (DepartureStore.getInstance().getDepartureLatLng() == null ? "" : DepartureStore.getInstance().getDepartureLatLng()));

        if (mapController != null) {
            mapController.onMapCenterChanged(centerLatlng);
        }
        // Starts as true so that "back_to_loc", a missing selection or a missing departure point
        // all end in a new address request.
        boolean poiChanged = true;
        final boolean fromBackToLoc = "back_to_loc".equals(DepartureStore.getInstance().getFromType());
        final CommonAddressResult selectResult = DepartureStore.getInstance().getSelectedResult();
        RpcPoi selectPoi = selectResult != null && selectResult.getAddress() != null ? selectResult.getAddress() : null;
        // After a move back to the user's location all checks are skipped and a new lookup is
        // always sent.
        if (!fromBackToLoc) {
            if (selectPoi != null && DepartureStore.getInstance().getDepartureLatLng() != null) {
                poiChanged = !PositionUtil.isSameLatLng(centerLatlng, DepartureStore.getInstance().getDepartureLatLng());
                if (!poiChanged) {
                    MapLog.debug(TAG, "onMapStopMove centerLatLng getDepartureLatLng isSameLatLng poiChanged: " + poiChanged);
                } else {
                    FenceInfo fenceInfo = DepartureStore.getInstance().getFenceInfo();
                    // Inside the fence the departure point is kept and the fence text is reported;
                    // the early return means no lookup is sent.
                    if (MapUtils.isInFence(fenceInfo, centerLatlng)) {
                        poiChanged = false;
                        MapLog.debug(TAG, "onMapStopMove centerLatLng positionIsInFence poiChanged: " + poiChanged);
                        //在围栏区域内
                        notifyInFence(fenceInfo.fenceBubbleDesc, centerLatlng,
                                DepartureStore.getInstance().getFromType());
                        return;
                    }

                    // 地址信息有变化 判断poi点刷新还是拖地图刷新
                    String sourceType = DepartureStore.getInstance().getFromType();
                    int adSource = DepartureStore.getInstance().getAdsorbCount();
                    RpcPoi nearPoi = null;
                    // 绑定最新点
                    if (("drag_map".equals(sourceType))) {
                        nearPoi = getMapController().findNearestPoi(centerLatlng, DepartureStore.getInstance().getRecommendData(), adSource, "sync_departure_sensing_type", 15.0F);
                        if (null == nearPoi) {
                            nearPoi = circleController.findNearPoi(centerLatlng, adSource);
                        }
                    }
                    if (nearPoi != null && mParamConfig != null) {
                        // The store gets the POI's own coordinates rather than the centre, and
                        // showPoi then moves the map onto the POI.
                        LatLng poiLatLng = new LatLng(nearPoi.base_info.lat, nearPoi.base_info.lng);
                        DepartureStore.getInstance().updateDepartureAddress(nearPoi,
                                true, poiLatLng, PoiTypeConfig.getInstance().getRecommendType(),
                                sourceType, "frontend");
                        MapLog.debug(TAG, "onMapStopMove map_stable_absorb_5 move to %s ", nearPoi.toString());
                        showPoi(nearPoi, null, true, null);
                        // Counts snaps; resetCity and stop set it back to 0, and it is passed into
                        // the next search.
                        DepartureStore.getInstance().setAdsorbCount(DepartureStore.getInstance().getAdsorbCount() + 1);
                        return;
                    }
                    // Second try: a recommended POI lying exactly at the centre is taken without
                    // moving the map.
                    nearPoi = MapHelper.findPoiAt(DepartureStore.getInstance().getRecommendData(), centerLatlng);
                    if (nearPoi != null) {
                        DepartureStore.getInstance().updateDepartureAddress(nearPoi,
                                true, centerLatlng, PoiTypeConfig.getInstance().getRecommendType(),
                                DepartureStore.getInstance().getFromType(), "frontend");
                        MapLog.debug(TAG, "task_start_asborb_recommend same point move to %s", nearPoi.toString());
                        return;
                    }
                    //从地址反查结果获取图上选点（结束拖动之后，没有立即吸附的情况）
                    CommonAddressResult addressResult = DepartureStore.getInstance().getSelectedResult();
                    if (addressResult != null) {
                        RpcPoi currSelected = addressResult.getAddress();
                        // Third try: the current selection already sits at the centre, so it is
                        // written again without a lookup. Here addressResult is the same result as
                        // selectResult, whose address was checked to be non-null above.
                        if (currSelected.base_info != null && PositionUtil.isSameLatLng(centerLatlng, new LatLng(currSelected.base_info.lat, currSelected.base_info.lng))) {
                            DepartureStore.getInstance().updateDepartureAddress(currSelected, addressResult.isRecommendPoi(), centerLatlng,
                                    PoiTypeConfig.getInstance().getRecommendType(),
                                    DepartureStore.getInstance().getFromType(), "frontend");
                            MapLog.debug(TAG, "task_start_departure same point move to %s", currSelected.toString());
                            return;
                        }
                    }
                    MapLog.debug(TAG, "onMapStopMove default poiChanged: true");
                }
            }
            MapLog.debug(TAG, "onMapStopMove last decide do action poiChanged: " + poiChanged + ", needNotifyAddressByStartDrag: " + needNotifyAddress);
            //如果没变，但是拖动过后地址有变,或者用户一直等待直到地址反查结束，这时需要刷新地址
            if (!poiChanged && needNotifyAddress && selectResult != null) {
                DepartureStore.getInstance().updateDepartureAddress(selectResult.getAddress(),
                        selectResult.isRecommendPoi(), centerLatlng, selectResult.getType(),
                        DepartureStore.getInstance().getFromType(), selectResult.isRecommendPoi() ? "frontend" : "none");
                RpcPoi selectedPoi = selectResult.getAddress();
                MapLog.debug(TAG, "onMapStopMove _map_stable_default move to %s ",
                        selectedPoi == null ? "no_start" : selectedPoi.toString());
            }
        }
        if (poiChanged) {
            // incrementAndGet gives each request a new number, for example 5 after a counter of 4;
            // any later bump moves the counter past that number.
            AddressRequest.request(null, this, requestCounter.incrementAndGet());
        }
    }

    @Override
    public void clearMap() {
        //remove marker
        if (departureMarker != null) {
            // The click listener is detached before removal, and the field is cleared so
            // addDepartureMarker can create a new marker.
            departureMarker.getMarkerView().setOnClickListener(null);
            HpCommonPoiMarker.remove(mParamConfig);
            departureMarker = null;
        }
    }

    /**
     * Only a positive level from the circle controller is used; 0 or -1 falls back to 18.
     */
    public float getBestLevel(LatLng latLng, Padding padding) {
        float bestLevel = circleController.getBestLevel(mParamConfig.getMap(), latLng, padding);
        MapLog.debug(TAG, "getBestLevel level: " + bestLevel);
        if (bestLevel > 0) {
            return bestLevel;
        }
        return DEFAULT_ZOOM_LEVEL;
    }

    @Override
    public void addAddressListener(PoiCallback listener) {
        MapLog.debug(TAG, "add address change listener");
        // Duplicates are ignored, so each listener is called once per event.
        if (!addressListeners.contains(listener)) {
            addressListeners.add(listener);
        }
    }

    public void notifyAddressChanged(final CommonAddressResult result) {
        // A disabled flag swallows this one call and turns notifications back on, so the next
        // notification goes through.
        if (!notifyEnabled) {
            notifyEnabled = true;
            return;
        }
        // Listeners are always called later on the UI thread, even when this runs there already.
        UiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                MapLog.debug(TAG, "对外回调：出发点地址发生变化:%s", result == null ? "no_address" : result.getDisplayName());
                for (PoiCallback listener : addressListeners) {
                    listener.onAddressChanged(result);
                }
            }
        });
    }

    @Override
    public void updateAddressName(String addressName) {
        // The string is stored as the store's from-type, which onMapStopMove and
        // changeDepartureLocation compare with "drag_map" and "back_to_loc".
        DepartureStore.getInstance().setFromType(addressName);
    }

    public void onLoadingAddress(final LatLng latLng, final String from) {
        // Set before the flag check, so even a hidden loading still lets onMapStopMove re-send the
        // selection; unlike the notify* methods, this one does not turn the flag back on.
        needNotifyAddress = true;
        if (!notifyEnabled) {
            return;
        }
        UiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                MapLog.debug(TAG, "对外回调：出发点开始Loading location %s", latLng == null ? "no_latlng" : latLng.toString());
                for (PoiCallback listener : addressListeners) {
                    listener.onStartLoading(latLng, from);
                }
            }
        });
    }

    @Override
    public void onMapPadding(MapPadding padding) {
    }

    @Override
    public void setMarkerVisible(boolean visible) {
        // Does nothing until a marker exists.
        if (departureMarker != null && departureMarker.getMarkerView() != null) {
            departureMarker.getMarkerView().setVisible(visible);
        }
    }

    public void notifyAddressLoading(final LatLng latLng, final String from) {
        // Same one-shot rule as notifyAddressChanged: a disabled flag hides one loading callback
        // and turns notifications back on.
        if (!notifyEnabled) {
            notifyEnabled = true;
            return;
        }
        UiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                for (PoiCallback listener : addressListeners) {
                    listener.onAddressLoading(latLng, from);
                }
            }
        });
    }

    @Override
    public void removeAddressListener(PoiCallback listener) {
        MapLog.debug(TAG, "remove address change listener");
        // Removing a listener that was never added is ignored.
        if (addressListeners.contains(listener)) {
            addressListeners.remove(listener);
        }
    }

    public void notifyDragStart() {
        // Turning the flag on here ends any hiding set by changeDepartureLocation as soon as a
        // drag starts.
        needNotifyAddress = true;
        notifyEnabled = true;

        UiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                MapLog.debug(TAG, "对外回调：触发点开始拖动");
                for (PoiCallback listener : addressListeners) {
                    listener.onStartDragging();
                }
            }
        });
    }

    public void notifyInFence(final String fenceDesc, final LatLng latLng, final String fromType) {
        // Same one-shot rule: when disabled, the fence callback is dropped and the flag is set
        // again.
        if (!notifyEnabled) {
            notifyEnabled = true;
            return;
        }
        UiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                MapLog.debug(TAG, "对外回调：出发点到围栏区域 latLng:" + (latLng == null ? "" : latLng));
                for (PoiCallback listener : addressListeners) {
                    listener.onInFence(fenceDesc, latLng, fromType);
                }
            }
        });
    }

    @Override
    public void setDepartureModel(DepartureCenterModel model) {
        // A null model is ignored and the previous model stays.
        if (model == null) {
            return;
        }
        this.departureModel = model;
    }

    /**
     * A null latLng does nothing. Padding is applied before any running animation is stopped and
     * the new camera update is made, so the new centre takes the padding into account.
     */
    public void animateToLocation(LatLng latLng, Padding padding,
                                  boolean immediately, Float zoom) {
        if (latLng == null) {
            return;
        }
        if (padding != null) {
            MapLog.debug(TAG, "set map padding left:%s top:%s right:%s bottom:%s", padding.left, padding.top, padding.right, padding.bottom);
            mParamConfig.getMap().setPadding(padding.left, padding.top, padding.right, padding.bottom);
        }
        mParamConfig.getMap().stopAnimation();

        CameraUpdate cu;
        // A null zoom or -1 keeps the current zoom; updateRecommendMarkers passes -1 when there is
        // no start POI.
        if (zoom != null && zoom != -1.0f) {
            cu = CameraUpdateFactory.newLatLngZoom(latLng, zoom);
        } else {
            cu = CameraUpdateFactory.newLatLng(latLng);
        }

        if (immediately) {
            // alwaysAnimate is set so the 100 ms animation runs even for a short move.
            cu.getParams().alwaysAnimate = true;
            mParamConfig.getMap().animateCamera(cu, 100, null);
        } else {
            mParamConfig.getMap().moveCamera(cu);
        }
        MapLog.debug(TAG, "animateCamera latlng: " + latLng);
    }

    public void notifyCityChanged(final CommonAddressResult result) {
        // result must not be null here; the operation "change_city" also sets the adsorb count
        // back to 0.
        if ("change_city".equals(result.getOperation())) {
            resetCity();
        }
        // The address's base_info is read without a check, so an address must carry base_info for
        // the city to be stored.
        if (result.getAddress() != null) {
            DepartureStore.getInstance().setCityInfo(
                    new CityInfo(
                            result.getAddress().base_info.city_name,
                            result.getAddress().base_info.city_id));
        }
        // Unlike the other notify methods, this one ignores notifyEnabled and always reaches the
        // listeners.
        UiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                MapLog.debug(TAG, "对外回调：出发点城市发生变化");
                for (PoiCallback listener : addressListeners) {
                    listener.onCityChanged(result);
                }
            }
        });
    }

    /**
     * 检查是否需要更新位置，更新错误的位置。
     */
    @Override
    public void checkAndRefresh() {
        final LatLng preLatLng =
                DepartureStore.getInstance().getDepartureLatLng();
        final LatLng curLatLng = getMapCenter();
        // Reloads only when the store's departure point and the map centre differ; when they
        // match, nothing is done.
        if (!PositionUtil.isSameLatLng(preLatLng, curLatLng)) {
            setMoving(false);
            reloadAddress();
        }
    }

    public void notifyReverseFailed(final LatLng latlng, final String from) {
        // Same one-shot rule: a disabled flag hides one failure callback and turns notifications
        // back on.
        if (!notifyEnabled) {
            notifyEnabled = true;
            return;
        }
        UiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                MapLog.debug(TAG, "对外回调：出发点反查失败, latLng:" + (latlng == null ? "" : latlng));
                for (PoiCallback listener : addressListeners) {
                    listener.onReverseFailed(latlng, from);
                }
            }
        });
    }

    @Override
    public void onScroll() {
        // Only the first scroll while isScrolling is false bumps the counter, adds the pin and
        // marks the source as "drag_map"; later scroll events skip this block.
        if (!isScrolling) {
            MapLog.info(TAG, "onScroll ");
            // 正在操作移图
            bumpRequest();
            addDepartureMarker();
            isScrolling = true;
            updateAddressName("drag_map");
        }
        // A pending cancel raises the counter once and is then cleared.
        if (pendingCancel) {
            requestCounter.getAndIncrement();
            pendingCancel = false;
        }
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    public final void addDepartureMarker() {
        //add marker
        if (departureMarker == null && mParamConfig.getMap().getMapWidth() != 0) {
            MapLog.debug(TAG, "addDepartureMarker");
            TraceLog.getLogger(TAG)
                    .info("addDepartureMarker " + mParamConfig.getMap().getCameraPosition().target);
            departureMarker =
                    HpCommonPoiMarker.create(mParamConfig,
                            mParamConfig.getMap().getCameraPosition().target,
                            HpCommonPoiMarker.MarkerType.TYPE_VERSION_60);
            // Uses whatever departureClickListener holds right now; stop sets it to null, so a
            // marker made after that has no listener.
            departureMarker.getMarkerView().setOnClickListener(departureClickListener);

        }
    }

    /**
     * 判断出发城市是否发生变化
     *
     * @param result 目标位置信息
     */
    public final void checkCityChange(CommonAddressResult result) {
        // A null result or address leaves the city as it is.
        if (result == null || result.getAddress() == null) {
            return;
        }
        final CityInfo selectedCityInfo = DepartureStore.getInstance().getCityInfo();
        // When the store has no city yet, any result counts as a change and sets the city.
        if (selectedCityInfo == null) {
            notifyCityChanged(result);
            return;
        }
        final RpcPoi targetPoi = result.getAddress();
        final String selectedCityName = selectedCityInfo.getCityName();
        final String targetCityName = targetPoi.base_info.city_name;
        // selectedCityId holds the target POI's id, while currentCityId comes from the stored
        // city.
        final int selectedCityId = targetPoi.base_info.city_id;
        final int currentCityId = selectedCityInfo.getCityId();
        // A change needs different ids, both above 0, and both names non-empty. Example: stored id
        // 1 with a name, target id 2 with a name gives a change; a target id of 0 or an empty name
        // does not.
        final boolean isCityChanged = selectedCityId != currentCityId
                && selectedCityId > 0 && currentCityId > 0
                && !TextUtils.isEmpty(selectedCityName)
                && !TextUtils.isEmpty(targetCityName);

        if (isCityChanged) {
            notifyCityChanged(result);
        }
    }

    public final void unregisterMapListeners() {
        // Any exception while removing listeners is caught and dropped, so this is also used as a
        // quiet first step by registerMapListeners.
        try {
            Map map = mParamConfig.getMap();
            if (map != null) {
                map.removeCameraListener(mapListener);
                map.removeGestureListener(mapListener);
            }
        } catch (Exception e) {

        }
    }

    public void refreshDepartureLocation() {
        final LatLng currentLatLng = getMapCenter();
        // Only a recommended POI exactly at the centre is found; when there is none, showPoi gets
        // null and adsorbPoi returns without moving.
        final RpcPoi currentPoi =
                MapHelper.findPoiAt(DepartureStore.getInstance().getRecommendData(), currentLatLng);
        showPoi(currentPoi, null, true, null);
    }

    public void showPoi(final RpcPoi poiInfo, final Padding padding, final boolean firstLoad, final Float targetZonmLevel) {
        // Map markers are synced first on the calling thread; the camera step then runs on the
        // main thread, posted there when called from another thread.
        syncPoi(poiInfo);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            adsorbPoi(poiInfo, padding, firstLoad, targetZonmLevel);
        } else {
            UiThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    adsorbPoi(poiInfo, padding, firstLoad, targetZonmLevel);
                }
            });
        }
    }

    public void updateRecommendMarkers(final RpcPoi poiInfo, final String displayName) {
        // -1 means "keep the current zoom" in animateToLocation; it is only replaced when the
        // config has a start POI with base_info.
        float zoomLevel = -1;
        if (mParamConfig.getStartPoi() != null && mParamConfig.getStartPoi().base_info != null) {
            final LatLng targetPoiLatLng =
                    new LatLng(mParamConfig.getStartPoi().base_info.lat, mParamConfig.getStartPoi().base_info.lng);
            zoomLevel = getBestLevel(targetPoiLatLng, padding);
        }
        MapLog.debug(TAG, "updateRecommendDepartureMarksAndAdsorbByLevel level :" + zoomLevel);
        // Calls showPoi with a null padding, so the zoom uses the stored padding while the move
        // itself changes no padding.
        showPoi(poiInfo, null, true, zoomLevel);
    }

    /**
     * based on Poi data, start adsorption algorithm
     */
    public final void adsorbPoi(final RpcPoi poiInfo, final Padding padding, final boolean firstLoad, final Float targetZonmLevel) {
        //有可能未Start，不应该调移图等逻辑
        if (mParamConfig == null || !started || poiInfo == null) {
            // Nothing happens before start() or after stop(); the POI's base_info must be non-null
            // beyond this point.
            return;
        }
        final LatLng currentMapCenter = getMapCenter();
        final LatLng adsorbCenter = new LatLng(poiInfo.base_info.lat, poiInfo.base_info.lng);
        boolean shouldAnimateTo = true;
        //1.位置相同时比对地图缩放级别是否相同
        if (PositionUtil.isSameLatLng(currentMapCenter, adsorbCenter) && targetZonmLevel != null) {
            if (mParamConfig.getMap().getCameraPosition() != null
                    && mParamConfig.getMap().getCameraPosition().zoom == targetZonmLevel.floatValue()) {
                shouldAnimateTo = false;
            }
        } else if (PositionUtil.isSameLatLng(currentMapCenter, adsorbCenter) && targetZonmLevel == null) {
            shouldAnimateTo = false;
        }
        if (shouldAnimateTo) {
            TraceLog.getLogger("DepartureController").debug("adsorption PoiInfo existed.");
            animateToLocation(adsorbCenter, padding, firstLoad, targetZonmLevel);
        }
    }

    public void syncPoi(RpcPoi poi) {
        String type = DepartureStore.getInstance().getScene();
        FenceInfo fenceInfo = DepartureStore.getInstance().getFenceInfo();
        CommonAddressResult resultAddress = DepartureStore.getInstance().getSelectedResult();
        // Recommended data, scene, fence and selection all come from the store; the presenter gets
        // the current marker, which may be null.
        mapController.update(DepartureStore.getInstance().getRecommendData(), new PoiPresenter(mParamConfig, getDepartureMarker()), poi, type, fenceInfo, resultAddress, 15.0F, false);
    }

    @Subscribe2
    public void onReceive(EventMessage message) {
        // Messages with any other action are ignored.
        if (!TextUtils.equals(message.getAction(), "com.didi.passenger.ACTION_MODIFY_DEPARTURE_ADDRESS")) {
            return;
        }
        // Makes sure a pin exists before listeners hear the result, under the same width rule as
        // addDepartureMarker.
        if (departureMarker == null && mParamConfig.getMap().getMapWidth() != 0) {
            MapLog.debug(TAG, "大头针出现：回调通知外部之前");
            addDepartureMarker();
        }
        ignoreNextChange = false;
        switch (message.what) {
            case DepartureController.WHAT_RESPONSE_ERROR_FROM_DRAG:
                LatLng latLng = (LatLng) message.obj;
                String operation = "";
                // Missing extras leave the operation as an empty string.
                if (message.getExtras() != null){
                    operation = message.getExtras().getString("operation_key");
                }

                // notifyReverseFailed checks the flag too; the outer check means a disabled flag
                // skips the call, and the flag is then set to true below.
                if (notifyEnabled) {
                    notifyReverseFailed(latLng, operation);
                }
                needNotifyAddress = false;
                notifyEnabled = true;
                break;
            case DepartureController.WHAT_RESPONSE_SUCCESS_FROM_DRAG:
                final CommonAddressResult result = (CommonAddressResult) message.obj;
                if (notifyEnabled) {
                    notifyAddressChanged(result);
                }
                // City checks run even when the address notification was hidden.
                checkCityChange(result);
                needNotifyAddress = false;
                notifyEnabled = true;
                break;
        }
    }

    @Override
    public void start() {
        MapLog.debug(TAG, " start");
        // A second start is ignored, so listeners and subscriptions are registered only once.
        if (started) {
            MapLog.debug(TAG, " has started, ignored!");
            return;
        }
        notifyEnabled = true;
        lastZoom = -1f;
        registerMapListeners();
        DepartureStore.getInstance().addListener(this);
        animationToken = obtainToken(tokenSource);
        subscribeEvents();
        needNotifyAddress = true;
        // started is set before the circle controller starts and before the store gets the start
        // point; the config must be non-null here.
        started = true;
        circleController.start(mParamConfig.getStartPoi(), new PoiClickHandler(mParamConfig));
        DepartureStore.getInstance().setStartPoint(mParamConfig.getStartPoi());
    }

    @Override
    public synchronized void stop() {
        // The map and circle controllers are reset even when not started, but the rest of the
        // teardown runs only after a real start.
        if (mapController != null) {
            mapController.reset();
        }
        if (circleController != null) {
            circleController.stop();
        }
        if (!started) {
            return;
        }
        MapLog.debug(TAG, "stop");
        mParamConfig.getMap().stopAnimation();
        started = false;
        departureClickListener = null;
        unregisterMapListeners();
        unsubscribeEvents();
        DepartureStore.getInstance().removeListener(this);
        // Clearing the store drops the selection, fence and recommend data that onMapStopMove
        // reads, so a later start begins from an empty store.
        DepartureStore.getInstance().clear();
        DepartureStore.getInstance().setStartPoint(null);
        clearMap();
        // Raising the counter moves it past the number of any request sent before the stop.
        requestCounter.getAndIncrement();
        resetCity();
        notifyEnabled = true;
        // needsReset is left true for the base class.
        needsReset = true;
    }

    public static void resetCity() {
        // Only the store's adsorb count is set to 0; the stored city itself stays.
        DepartureStore.getInstance().setAdsorbCount(0);
    }
}
