/*
 * Handles taps on points of interest in the map's POI layer by passing the work to ThreadUtil.post
 * rather than running it inline. When the posted task runs, it builds a LatLng from the POI's base
 * info, selects that POI through the SolmeLioManager singleton with the current scene from
 * PoiSceneStore, and moves the camera to that point.
 */
package ns;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.util.ThreadUtil;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import es.MapContext;

import is.MapCameraHelper;

import ls.SolmeLioManager;

public class PoiClickListener implements ms.PoiLayer.OnPoiClickListener {
    public MapContext context;

    public PoiClickListener(MapContext context) {
        this.context = context;
    }

    @Override
    public void onPoiClick(final RpcPoi poi) {
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                handlePoiClick(poi);
            }
        });
    }

    /**
     * POIs with no base info are dropped before any selection or camera move happens. Unlike
     * marker clicks, this path passes false as the second selectPoi argument.
     */
    public final void handlePoiClick(RpcPoi poi) {
        if (poi == null || poi.base_info == null) {
            return;
        }
        RpcPoiBaseInfo baseInfo = poi.base_info;
        LatLng latLng = new LatLng(baseInfo.lat, baseInfo.lng);
        
        SolmeLioManager.getInstance().selectPoi(poi, false, latLng, rs.PoiSceneStore.getInstance().getScene(), "click_poi", "frontend");
        
        MapCameraHelper.moveTo(context.getContext(), latLng);
    }
}
