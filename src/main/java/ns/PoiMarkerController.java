/*
 * Adds a step to marker clicks on top of the base controller's handling. The superclass handler
 * runs synchronously first. The rest is posted through ThreadUtil: it reads the coordinates from
 * the marker's POI, selects that POI through SolmeLioManager with the current scene, and moves the
 * camera there.
 */
package ns;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.HpCommonPoiMarker;
import com.didi.sdk.util.ThreadUtil;

import es.MapContext;

import gs.ZalraRa;

import is.MapCameraHelper;

import ls.SolmeLioManager;

public class PoiMarkerController extends fs.BasePoiMarkerController {
    public MapContext presenter;
    
    /**
     * Keeps its own reference to the context so the posted handler can reach getContext for the
     * camera move.
     */
    public PoiMarkerController(MapContext presenter, HpCommonPoiMarker view) {
        super(presenter, view);
        this.presenter = presenter;
    }

    @Override
    public void onMarkerClick(final ZalraRa marker) {
        super.onMarkerClick(marker);
        // A final copy of the marker is needed because the anonymous Runnable captures it.
        final ZalraRa zalraRa = marker;
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                handleMarkerClick(zalraRa);
            }
        });
    }

    /**
     * No null check guards the marker's POI or its base_info here, so the marker is expected to
     * carry both.
     */
    private void handleMarkerClick(ZalraRa marker) {
        LatLng latLng = new LatLng(marker.getPoi().base_info.lat, marker.getPoi().base_info.lng);
        
        // Passes true as the second argument, where a tap in the POI layer passes false.
        SolmeLioManager.getInstance().selectPoi(marker.getPoi(), true, latLng, rs.PoiSceneStore.getInstance().getScene(), "click_poi", "frontend");
        
        MapCameraHelper.moveTo(presenter.getContext(), latLng);
    }
}
