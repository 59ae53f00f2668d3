/*
 * Handles a tap on a recommended-departure PoiMarker. It flags the tap as user-made and pushes the
 * tapped POI into the shared DepartureDataManager as the new departure. It then reports the click
 * with the current fence id and search id, and moves the map camera onto the POI. The parameter
 * model supplies the context, phone, page id, source parameter and map, and the controller type
 * goes into the sensor record.
 */
package ys;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mappoiselect.DepartureController;
import com.didi.sdk.map.mappoiselect.DepartureControllerType;
import com.didi.sdk.map.mappoiselect.DepartureDataManager;
import com.didi.sdk.map.mappoiselect.SensorCollector;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.didi.sdk.map.mappoiselect.hpdeparturemarker.HpDepartureMarker;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;

import bt.PoiStatistics;
import ct.MapCameraHelper;
import df0.AppLog;
import rs.RecommendSource;
import zs.PoiMarker;

public class DepartureMarkerClickListener implements PoiMarker.ClickListener {
    public final IDepartureParamModel model;
    public HpDepartureMarker departureMarker;
    /**
     * The only constructor always overwrites this default with its type argument.
     */
    public DepartureControllerType controllerType = DepartureControllerType.DEPARTURE_V6;

    public DepartureMarkerClickListener (IDepartureParamModel model, HpDepartureMarker marker, DepartureControllerType type) {
        this.model = model;
        this.departureMarker = marker;
        this.controllerType = type;
    }

    @Override
    public void onClick(PoiMarker marker) {
        DepartureController.setUserClickedMarker(true);
        final LatLng poiPos = new LatLng(marker.getPoi().base_info.lat, marker.getPoi().base_info.lng);

        DepartureDataManager.getInstance().updateDeparturePoi(marker.getPoi(), true, poiPos,
                model.getSourceParam(), true,
                RecommendSource.getInstance().getSource(), "click_poi", "frontend", SensorCollector.create(model.getPageId(), controllerType, false));

        // Read after updateDeparturePoi, so the report carries whatever fence the manager holds at
        // that moment; placeholder strings stand in below when the fence or POI is null.
        FenceInfo fenceInfo = DepartureDataManager.getInstance().getFenceInfo();

        RpcPoi current = marker.getPoi();
        PoiStatistics.reportClick(current, model.getContext(), model.getPhone());
        PoiStatistics.reportRecClick(true, true, "click_rec",
                fenceInfo == null ? "absorb_no_fence" : fenceInfo.fenceId,
                current == null ? "no_searchid" : current.searchId,
                current == null ? null : current.base_info);

        AppLog.debug("departuretask", "rdmarkeronclick click_rec move to %s", current == null ? "no_start" : current.toString());
        // The camera moves last, after the data update and the statistics calls.
        MapCameraHelper.moveCameraTo(model.getMap(), poiPos);
    }
}
