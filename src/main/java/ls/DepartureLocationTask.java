/*
 * Resolves the departure point for a requested map location and applies the result to the map and
 * to the shared DepartureModel singleton. start builds a task and calls loadDepartureLocation,
 * which starts the marker animation and asks DepartureModel for reverse stations through
 * fetchReverseStations. Each callback first compares its task id with the controller's latest id,
 * so replies from superseded tasks are dropped. On success, handleDistanceIllegal draws the circle
 * and fence. It then sets the departure from the fence address, from an absorbing POI, or from the
 * raw requested point; on failure the model is cleared and either a loading notice or a
 * modify-departure event follows.
 */
package ls;

import android.os.Bundle;

import com.didi.common.map.model.LatLng;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.ReverseStationsInfo;

import cs.FenceUtil;

import df0.Logger;

import secure.cache.Callback;

import es.AddressInfo;
import es.LocationCallback;
import es.MapContext;

import is.LatLngUtil;
import is.MapUtil;
import is.PoiUtil;

import java.util.List;

import ln.EventMessage;

import ns.PoiClickListener;

import or.TaskLogger;

/**
 * 起点反查地点请求代理类
 * 根据view中的逻辑,区分属于那种逻辑控制
 */
public class DepartureLocationTask {
    /**
     * Inside the anonymous callback below, the unqualified tag refers to this field; in
     * handleDistanceIllegal and applyNoAbsorb the parameter shadows it, so those methods write
     * this.tag for logging.
     */
    public final String tag = DepartureLocationTask.class.getSimpleName();
    public DepartureLocationController     view;
    public AddressInfo                     request;
    /**
     * Compared with view.getLatestTaskId() before the request and again in each callback; once the
     * controller issues a newer id, this task stops acting.
     */
    public int                             taskId;
    public MapContext                      mapContext;
    /**
     * Stays null when the controller has no data model, and is then passed as null to
     * requestStations.
     */
    public LocationCallback locationCallback;

    public DepartureLocationTask(AddressInfo request, DepartureLocationController view, int taskId) {
        this.taskId = taskId;
        this.view = view;
        // The view must be non-null here; start guards this before constructing.
        this.request = request == null ? view.getDepartureAddress() : request;
        if (view.getDataModel() != null) {
            locationCallback = view.getDataModel();
        }
        this.mapContext = view.getMapContext();

    }

    /**
     * Returns the first POI whose is_recommend_absorb is 1, or null for a null or empty list; for
     * flags [0, 1, 1] it returns the second element.
     */
    public static RpcPoi findRecommendPoi(List<RpcPoi> list) {
        if (list != null && !list.isEmpty()) {
            for (RpcPoi poi : list) {
                if (1 == poi.base_info.is_recommend_absorb) {
                    return poi;
                }
            }
        }

        return null;
    }

    public final boolean isLatestTask() {
        return this.taskId == view.getLatestTaskId();
    }

    /**
     * Returns silently without a view or map context, so the constructor always receives a
     * non-null view.
     */
    public static void start(AddressInfo request, DepartureLocationController view, int taskId) {
        if (null == view || view.getMapContext() == null) {
            return;
        }
        DepartureLocationTask task = new DepartureLocationTask(request, view, taskId);
        task.loadDepartureLocation();
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * The pending location is updated before the request is issued; the result arrives only
     * through the callback.
     */
    public void fetchReverseStations(Callback<ReverseStationsInfo> callback) {
        if (view == null) {
            return;
        }
        view.updatePendingLocation(request.latLng, request.coordinateType);
        DepartureModel.getInstance().requestStations(mapContext, locationCallback, request, callback);
    }

    /**
     * Here tag is the operation key captured when loading started, not the logging field; r is
     * dereferenced without a null check.
     */
    public void handleDistanceIllegal(String tag, ReverseStationsInfo r) {
        if (!isLatestTask()) {
            Logger.info(this.tag, "handleDistanceLlegal taskid is same operation: " + tag);
            return;
        }
        TaskLogger.forTag(this.tag).d("handleDistanceLlegal.");
        // The start point is replaced only when the full dragBorderInfo to centerPos to base_info
        // chain exists; otherwise the previous start point is used for the circle below.
        if (null != r.dragBorderInfo && null != r.dragBorderInfo.centerPos
                && null != r.dragBorderInfo.centerPos.base_info) {
            DepartureModel.getInstance().setStartPoint(r.dragBorderInfo.centerPos);
        } else {
            Logger.info(this.tag, "handleDistanceLlegal dragBorderInfo is null: " + r.dragBorderInfo);
        }

        view.getCircleController().show(DepartureModel.getInstance().getStartPoint(),
                new PoiClickListener(mapContext));
        view.getCircleController().draw(r.dragBorderInfo, DepartureModel.getInstance().getStartPoint());
        view.getCircleController().drawFence(r.startFenceInfo);
        // 如果中心位于电子围栏内，那么可以上车的区域是电子围栏的区域
        if (FenceUtil.isPointInFence(r.startFenceInfo, request.latLng, mapContext.getMap())) {
            Logger.info(this.tag, "handleDistanceLlegal reverseStationsInfo move to fetch...");
            DepartureModel.getInstance().setStartFence(r.startFenceInfo);
            String name = r.startFenceInfo != null ? r.startFenceInfo.fenceBubbleDesc : "";
            view.getMapController().clearOverlays();
            view.fetchFenceAddress(name, request.latLng, DepartureModel.getInstance().getSourceType());
            return;
        }

        Logger.info(this.tag, "handleDistanceLlegal reverseStationsInfo not move to fetch...");
        // A point inside the circle leaves the departure unchanged and only reports loading.
        if (view.getCircleController().isInside(request.latLng)) {
            Logger.info(this.tag, "handleDistanceLlegal center is over circle...");
            view.getCircleController().clear();
            view.notifyAddressLoading(request.latLng, tag);
            return;
        }
        view.getCircleController().hideCircle();
        DepartureModel.getInstance().updateStations(r);

        // Candidates are tried in order. A POI at the requested point keeps the requested
        // coordinates, while the centre POI and the server list below move the departure to the
        // POI's own coordinates.
        RpcPoi p = PoiUtil.findPoiAtLocation(r.getRecPois(), request.latLng);
        if (p != null) {
            DepartureModel.getInstance().updateDeparture(r, request.latLng, p, tag, "backend");
            Logger.info(this.tag, "handleDistanceLlegal just_same_absorb move to " + p);
            view.updateRecommendMarkers(p, tag);
            return;
        }
        p = findCenterRecommendPoi(r);
        if (p != null) {
            LatLng latLng = new LatLng(p.base_info.lat, p.base_info.lng);
            DepartureModel.getInstance().updateDeparture(r, latLng, p, tag, "backend");
            Logger.info(this.tag, "handleDistanceLlegal adsorb start move to " + p);
            view.updateRecommendMarkers(p, tag);
            return;
        }
        // The list is read after updateStations(r) above has run.
        p = findRecommendPoi(DepartureModel.getInstance().getRecStartPoints());
        if (p != null) {
            LatLng latLng = new LatLng(p.base_info.lat, p.base_info.lng);
            DepartureModel.getInstance().updateDeparture(r, latLng, p, tag, "backend");
            Logger.info(this.tag, "handleDistanceLlegal absorb_by_server move to " + p);
            view.updateRecommendMarkers(p, tag);
            return;
        }
        // No candidate absorbs, so the requested point itself becomes the departure with source
        // "none".
        applyNoAbsorb(r, tag);
        RpcPoi startPoi = r.getStartPoi();
        Logger.info(this.tag, "handleDistanceLlegal no_absorb move to " + startPoi);
        // p is null here: no recommend marker is passed
        view.updateRecommendMarkers(p, tag);
    }

    /**
     * Returns null if any link is missing or the centre POI's flag is not 1.
     */
    public final RpcPoi findCenterRecommendPoi(ReverseStationsInfo r) {
        RpcPoi p = null;
        if (null != r && null != r.dragBorderInfo && null != r.dragBorderInfo.centerPos) {
            RpcPoiBaseInfo baseInfo = r.dragBorderInfo.centerPos.base_info;
            if (null != baseInfo && baseInfo.is_recommend_absorb == 1) {
                p = r.dragBorderInfo.centerPos;
            }
        }
        return p;
    }

    //无吸附，创建补点点给它
    public final void applyNoAbsorb(ReverseStationsInfo r, String tag) {
        // Overwrites the coordinates of the start POI inside r in place, so later readers of r see
        // the requested point; getStartPoi must not return null.
        r.getStartPoi().base_info.lat = request.latLng.latitude;
        r.getStartPoi().base_info.lng = request.latLng.longitude;
        DepartureModel.getInstance().updateDeparture(r, request.latLng, null, tag, "none");
        // The camera moves only when its target differs noticeably from the requested point, so an
        // already centred map is left alone.
        if (!LatLngUtil.isNearlySameLatLng(request.latLng, mapContext.getMap().getCameraPosition().target)) {
            MapUtil.moveCamera(mapContext.getMap(), request.latLng);
        }
    }

    public final void loadDepartureLocation() {
        // Checked here and again in both callbacks, because a newer task may start while the
        // request is pending.
        if (!isLatestTask()) {
            TaskLogger.forTag(tag).d("isLatestTask == false return.");
            return;
        }

        if (view.getDepartureMarker() != null) {
            view.getDepartureMarker().startAnimation();
            TaskLogger.forTag("departureController").d("startLoadingAnimation");
        }
        // Captured before the request, so callbacks use the source type current at request time.
        final String operationKey = DepartureModel.getInstance().getSourceType();
        fetchReverseStations(new Callback<ReverseStationsInfo>() {
            @Override
            public void onSuccess(final ReverseStationsInfo reverseStationsInfo) {
                if (!isLatestTask()) {
                    TaskLogger.forTag(tag).d("isLatestTask2 == false return.");
                    return;
                }

                if (null != view.getDepartureMarker()) {
                    TaskLogger.forTag(tag).d("stop Departure animation");
                    view.getDepartureMarker().stopAnimation();
                }

                handleDistanceIllegal(operationKey, reverseStationsInfo);
            }

            @Override
            public void onFail(int errorNo) {
                // Logged before the staleness check, so stale failures are still recorded.
                Logger.debug(tag, "error code %d", errorNo);
                TaskLogger.forTag(tag).d("reverseDepartureLocation failed.");
                if (!isLatestTask()) {
                    return;
                }

                if (view.getDepartureMarker() != null) {
                    view.getDepartureMarker().stopAnimation();
                }
                // The model is cleared first, so drawCenter receives whatever start point clear
                // leaves behind.
                DepartureModel.getInstance().clear();
                view.getMapController().clearOverlays();
                view.getCircleController().drawCenter(DepartureModel.getInstance().getStartPoint());
                // Matches the success path's circle case; outside the circle a modify-departure
                // event with code 2 and the operation key in its bundle is posted instead.
                if (view.getCircleController().isInside(request.latLng)) {
                    view.getCircleController().clear();
                    view.notifyAddressLoading(request.latLng, operationKey);
                } else {
                    TaskLogger.forTag(tag).w("地址获取失败");
                    EventMessage event = new EventMessage("com.didi.passenger.ACTION_MODIFY_DEPARTURE_ADDRESS",
                            2, request.latLng);
                    Bundle bundle = new Bundle();
                    bundle.putString("operation_key", operationKey);
                    event.setBundle(bundle);
                    DepartureModel.getInstance().postEvent(event);
                }
            }

        });
    }

    /**
     * Builds a bare POI holding only coordinates, taken from the controller's current departure
     * address rather than the request field; returns null when no address is set.
     */
    public final RpcPoi buildPoiFromRequest() {
        RpcPoi p = null;
        if (view.getDepartureAddress() != null) {
            LatLng latLng = view.getDepartureAddress().latLng;
            p = new RpcPoi();
            p.base_info = new RpcPoiBaseInfo();
            p.base_info.lng = latLng.longitude;
            p.base_info.lat = latLng.latitude;
        }
        return p;
    }
}
