/*
 * Settles the drop-off pin after a destination is picked on the map, preferring a recommended
 * point near the pick over the raw location. start builds one task per pick, and startTask first
 * tries to match the pick against the model's recommended POI list and saved common address
 * without a request. When nothing matches, reverseGeocodeDestination requests destination info,
 * and its callback runs checkDistance and then handleDistance, which chooses an exact recommended
 * end point, a server-flagged absorb POI, or the raw pick. Guarded steps compare taskId with
 * presenter.padding(), so work from a superseded pick stops. Results go to the AbsorbModel
 * singleton, which all tasks share.
 */
package js;

import android.os.Bundle;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.endInfor.DestinationPointInfo;

import df0.Logger;

import secure.cache.DataCallback;

import ev.CollectionUtils;

import es.AddressInfo;
import es.MapContext;

import is.CameraUtils;
import is.LatLngUtils;
import is.PoiUtils;

import ln.EventMessage;

import or.OperationLogs;

import rs.SourceManager;

import java.util.List;

public class DestinationAbsorbPresenter {
    public final String TAG = DestinationAbsorbPresenter.class.getSimpleName();
    /**
     * Passed to every recordAbsorb call; the constructor forces it to true when the destination is
     * being submitted.
     */
    public boolean isValid = true;
    public AbsorbMapPresenter presenter;
    /**
     * Identity of this pick, compared against presenter.padding() by isLatestTask.
     */
    public int taskId;
    /**
     * Map context read from the presenter; it supplies the map for camera checks and the
     * parameters for the destination request.
     */
    public MapContext orderParam;
    public int mapType;
    /**
     * The picked location; its latLng is the point that is matched, requested and used as the
     * fallback end point.
     */
    public AddressInfo addressInfo;

    /**
     * When addressInfo is null, it is built from the order param's map, which is only set when a
     * presenter is given; isDestinationSubmit overrides the isValid argument.
     */
    public DestinationAbsorbPresenter(AddressInfo addressInfo, AbsorbMapPresenter presenter, int taskId, boolean isDestinationSubmit, boolean isValid) {
        this.presenter = presenter;
        this.taskId = taskId;
        if (presenter != null) {
            this.orderParam = presenter.getMapContext();
            this.mapType = this.orderParam.getMapType();
        }
        this.addressInfo = addressInfo != null ? addressInfo : PoiUtils.buildAddressInfo(orderParam.getMap());
        this.isValid = isValid;
        if (isDestinationSubmit) {
            this.isValid = true;
        }
    }

    /**
     * Does nothing without a presenter or map context; the padding argument becomes the task id,
     * so it must equal presenter.padding() or every guarded step returns at once.
     */
    public static void start(AddressInfo addressInfo, AbsorbMapPresenter presenter, boolean isDestinationSubmit, int padding, boolean isValid) {
        if (presenter == null || presenter.getMapContext() == null) {
            return;
        }
        new DestinationAbsorbPresenter(addressInfo, presenter, padding, isDestinationSubmit, isValid).startTask();
    }


    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Operation and current POI are read before the async request, so the callbacks use the values
     * from request time rather than later model state; the timer started here is stopped by a
     * callback only if this task is still the latest.
     */
    public final void reverseGeocodeDestination() {
        final String operation = AbsorbModel.getInstance()
                .getSourceType();
        final RpcPoi poi = AbsorbModel.getInstance()
                .getCurrentPoi();
        if (!isLatestTask()) {
            OperationLogs.getLogger(TAG).record("isLatestTask == false return." + "--op==" + operation);
            return;
        }
        if (presenter.getTimer() != null) {
            presenter.getTimer().start();
        }
        fetchDestination(new DataCallback<DestinationPointInfo>() {
            @Override
            public void onSuccess(DestinationPointInfo poiInfo) {
                // A response for a superseded pick is dropped without stopping the timer or
                // touching the model.
                if (!isLatestTask()) {
                    Logger.info(TAG, "isLatestTask2 == false return");
                    return;
                }
                if (presenter.getTimer() != null) {
                    presenter.getTimer().stop();
                }
                presenter.triggerRgoOperation = operation;
                Logger.info(TAG, "onSuccess handleDistancelegal op=" + operation);
                checkDistance(operation, poi, poiInfo);
            }

            @Override
            public void onFail(int error) {
                Logger.debug(TAG, "reverse" + "DestinationLocation failed error code %d", error);
                if (!isLatestTask()) {
                    return;
                }
                presenter.triggerRgoOperation = operation;
                if (presenter.getTimer() != null) {
                    presenter.getTimer().stop();
                }
                // On failure the model is reset and a modify-destination message with code 2 and
                // the picked location is posted, carrying the operation under "operation_key";
                // search results, fences and the pending address fetch are then cleared.
                AbsorbModel.getInstance().reset();
                Logger.info(TAG, "reverse" + "DestinationLocation onFail op=" + operation);
                EventMessage msg = new EventMessage("com.didi.passenger.ACTION_MODIFY_DESTINATION_ADDRESS", 2, addressInfo.latLng);
                Bundle data = new Bundle();
                data.putString("operation_key", operation);
                msg.setData(data);
                AbsorbModel.getInstance().postMessage(msg);
                presenter.getPoiSearcher().clearSearch();
                presenter.getFenceController().hide();
                presenter.getAddressFetcher().cancel();
            }
        });
    }

    /**
     * pointInfo may be null and is stored in the model anyway; candidates are then tried in a
     * fixed order, and the first match decides where the pin moves.
     */
    public void handleDistance(String operation, RpcPoi poi, DestinationPointInfo pointInfo) {
        if (!isLatestTask()) {
            Logger.info(TAG, "handleDistanceLlegal taskid is same operation: " + operation);
            return;
        }

        AbsorbModel.getInstance().setDestinationInfo(pointInfo);
        if (pointInfo != null) {
            Logger.info(TAG, "handleDistanceLlegal end:%s recend:%s", pointInfo.getEndPoint() == null ? "no_end" : pointInfo.getEndPoint(), PoiUtils.poisToString(pointInfo.recEndPoints));
            // Fences are updated only when the reverse geocode delivered destination info.
            presenter.getFenceController().updateFences(pointInfo.dropOffFenceInfoArray);
        }
        presenter.getAddressFetcher().fetch();

        // First choice: a recommended end point from the response lying at the picked location; a
        // null response skips straight to the model's list.
        RpcPoi marchPoi = pointInfo != null ? PoiUtils.findPoiAtLocation(pointInfo.getRecEndPoints(), addressInfo.latLng) : null;
        if (marchPoi != null) {
            AbsorbModel.getInstance().recordAbsorb(pointInfo, addressInfo.latLng, marchPoi, mapType, isValid, operation, "backend");
            Logger.info(TAG, "handleDistanceLegal just_same_absorb move to " + marchPoi);
            presenter.moveToPoiWithReason(marchPoi, operation);
        } else {
            Logger.info(TAG, "absorb control by server is true");
            // Second choice: the first server-flagged POI in the model's list, recorded with its
            // own coordinates rather than the picked ones.
            RpcPoi absorbPoi = findAbsorbPoi(AbsorbModel.getInstance().getPoiList());
            if (absorbPoi != null) {
                LatLng absorbLat = new LatLng(absorbPoi.base_info.lat, absorbPoi.base_info.lng);
                AbsorbModel.getInstance().recordAbsorb(pointInfo, absorbLat, absorbPoi, mapType, isValid, operation, "backend");
                Logger.info(TAG, "handleDistanceLlegal absorb_by_server move to " + absorbPoi);
                presenter.moveToPoiWithReason(absorbPoi, operation);
            } else {
                // Last choice: with a response, the end point is rewritten to the pick and
                // recorded with source "none"; without one, nothing is recorded and only the
                // camera moves. endPoi is only logged, and moveToPoi gets null arguments either
                // way.
                if (pointInfo != null) {
                    applyNoAbsorb(pointInfo, operation);
                } else {
                    moveCameraToPicked();
                }
                RpcPoi endPoi = pointInfo != null ? pointInfo.getEndPoint() : null;
                Logger.info(TAG, "handleDistanceLlegal no_absorb move to " + endPoi);
                presenter.moveToPoi(null, null, true, null);
            }
        }
    }

    /**
     * Adds a latest-task check in front of handleDistance, which repeats the check itself.
     */
    public final void checkDistance(String operation, RpcPoi poi, DestinationPointInfo pointInfo) {
        if (!isLatestTask()) {
            Logger.info(TAG, "checkDistance taskid is same operation: " + operation);
            return;
        }

        handleDistance(operation, poi, pointInfo);
    }

    public final void startTask() {
        if (!isLatestTask()) {
            return;
        }
        // Stays true unless a local match is found; both checks run, so when both match, the
        // common address is the last one selected.
        boolean needReverse = true;
        // A local match is only tried when absorb is enabled and the pick did not come from a POI
        // source.
        if (PoiUtils.isAbsorbEnabled(AbsorbModel.getInstance().getAbsorbInfo()) && !AbsorbModel.getInstance().isPoiSource()) {
            RpcPoi marchPoi = PoiUtils.findPoiAtLocation(AbsorbModel.getInstance().getPoiList(), addressInfo.latLng);
            if (marchPoi != null) {
                AbsorbModel.getInstance().setSelectedPoi(marchPoi, true, addressInfo.latLng, SourceManager.getInstance().getSource(), AbsorbModel.getInstance().getSourceType(), "frontend");
                Logger.info(TAG, "task_start_asborb_recommend same point move to %s", marchPoi);
                OperationLogs.getLogger(TAG).record("推荐点不需要反查");
                needReverse = false;
            }

            CommonAddressResult commonAddressResult = AbsorbModel.getInstance().getCommonAddress();
            if (commonAddressResult != null) {
                RpcPoi nearByPoi = commonAddressResult.getPoi();
                // The common address matches when its base_info exists and its coordinates are
                // nearly the same as the picked location.
                if (nearByPoi.base_info != null && LatLngUtils.isNearlySameLatLng(addressInfo.latLng,
                        new LatLng(nearByPoi.base_info.lat, nearByPoi.base_info.lng))) {
                    AbsorbModel.getInstance().setSelectedPoi(nearByPoi, commonAddressResult.isNeedNotify(), addressInfo.latLng, SourceManager.getInstance().getSource(), AbsorbModel.getInstance().getSourceType(), "frontend");
                    Logger.info(TAG, "task_start_destination same point move to %s", nearByPoi);
                    OperationLogs.getLogger("searchController").record("非推荐点不需要反查");
                    needReverse = false;
                }
            }
        }
        if (needReverse) {
            reverseGeocodeDestination();
        }
    }


    /**
     * Once presenter.padding() moves to another value, this task is stale and every guarded step
     * returns early.
     */
    public final boolean isLatestTask() {
        return taskId == presenter.padding();
    }

    /**
     * Returns the first POI whose is_recommend_absorb is 1; for flags [0, 1, 1] that is the second
     * POI, and a null or empty list gives null.
     */
    public static RpcPoi findAbsorbPoi(List<RpcPoi> pois) {
        if (pois == null || pois.isEmpty()) {
            return null;
        }
        for (RpcPoi poi : pois) {
            if (1 == poi.base_info.is_recommend_absorb) {
                return poi;
            }
        }
        return null;
    }

    /**
     * The presenter's coordinate is set before the request; without a presenter, no request is
     * made and the callback is never invoked.
     */
    public void fetchDestination(DataCallback<DestinationPointInfo> callback) {
        if (presenter == null) {
            return;
        }
        presenter.setCoordinate(addressInfo.latLng, addressInfo.coordinateType);
        AbsorbModel.getInstance().requestDestination(orderParam, addressInfo, callback);
    }

    /**
     * Joins the recommended end points with newlines and skips null entries; "no_rec_start" stands
     * in when the list is null or empty.
     */
    public final void logEndPoints(DestinationPointInfo point) {
        RpcPoi endPoint = point.getEndPoint();
        List<RpcPoi> recs = point.recEndPoints;
        String realRec = "no_rec_start";
        if (!CollectionUtils.isEmpty(recs)) {
            StringBuilder sb = new StringBuilder();
            for (RpcPoi poi : recs) {
                if (poi != null) {
                    sb.append(poi.toString());
                    sb.append("\n");
                }
            }
            realRec = sb.toString();
        }

        Logger.info(TAG, "handleDistanceLlegal end:%s recend:%s", endPoint == null ? "no_end" : endPoint.toString(), realRec);
    }

    /**
     * The end POI must be non-null; it is changed in place before recordAbsorb, so the recorded
     * info carries the picked coordinates.
     */
    public final void applyNoAbsorb(DestinationPointInfo point, String operation) {
        // 没有吸附点时，终点使用当前选中的位置
        point.getEndPoint().base_info.lat = addressInfo.latLng.latitude;
        point.getEndPoint().base_info.lng = addressInfo.latLng.longitude;
        AbsorbModel.getInstance().recordAbsorb(point, addressInfo.latLng, null, mapType, isValid, operation, "none");
        moveCameraToPicked();
    }

    /**
     * Moves the camera only when its target is not already nearly at the picked location, which
     * avoids a redundant camera move.
     */
    private void moveCameraToPicked() {
        if (!LatLngUtils.isNearlySameLatLng(addressInfo.latLng, orderParam.getMap().getCameraPosition().target)) {
            CameraUtils.moveCamera(orderParam.getMap(), addressInfo.latLng);
        }
    }

}
