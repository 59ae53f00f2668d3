/*
 * Holds a map context and one POI marker for handling clicks on ZalraRa items, but the click
 * callback leaves both untouched.
 */
package fs;

import com.didi.sdk.map.common.base.model.HpCommonPoiMarker;

import es.MapContext;

import gs.ZalraRa;

public class MarkerListener implements ZalraRa.Listener {

    public final MapContext host;

    public HpCommonPoiMarker poiMarker;

    public MarkerListener(MapContext host, HpCommonPoiMarker poiMarker) {
        this.host = host;
        this.poiMarker = poiMarker;
    }

    @Override
    public void onMarkerClick(final ZalraRa item) {

    }

}
