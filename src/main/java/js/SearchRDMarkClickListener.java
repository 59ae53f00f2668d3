/*
 * Marker click handler for recommended destination points on the search map. After the base click
 * handling it posts a task that stores the clicked marker's POI as the new destination through
 * SearchLocationStore, marked as a frontend "click_poi" pick from search. The task then logs the
 * click and animates the camera to that point.
 */
package js;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.HpCommonPoiMarker;
import com.didi.sdk.util.ThreadUtil;
import com.sdk.poibase.model.RpcPoi;

import df0.Logger;
import es.MapContext;
import fs.BaseMarkerClickListener;
import gs.ZalraRa;
import is.CameraHelper;
import rs.SearchSource;

public class SearchRDMarkClickListener extends BaseMarkerClickListener {
    public SearchMapPresenter listener;
    public MapContext mapContext;

    public SearchRDMarkClickListener(MapContext mapContext, HpCommonPoiMarker hpCommonPoiMarker, SearchMapPresenter listener) {
        super(mapContext, hpCommonPoiMarker);
        this.mapContext = mapContext;
        this.listener = listener;
    }

    /**
     * Requires the marker's POI and its base_info to be non-null. The store update posts the
     * destination-change event before the camera starts moving.
     */
    public final void handleClick(ZalraRa marker) {
        LatLng latLng = new LatLng(marker.getPoi().base_info.lat, marker.getPoi().base_info.lng);
        SearchLocationStore.getInstance().updateDestAddress(marker.getPoi(), true, latLng, SearchSource.getInstance().getSessionId(), "click_poi", "frontend");
        RpcPoi start = marker.getPoi();
        Logger.info("SearchRDMarkClickListener", "rdmarkeronclick click_rec move to %s", (start == null ? "no_start" : start.toString()));
        // The true argument asks CameraHelper to animate the move; the map comes from the
        // MapContext given at construction.
        CameraHelper.moveCamera(mapContext.getMap(), latLng, true);

    }


    @Override
    public void onClick(ZalraRa marker) {
        super.onClick(marker);
        // The base click handling runs at once. The store update and camera move are posted to
        // the main thread.
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                handleClick(marker);
            }
        });

    }
}
