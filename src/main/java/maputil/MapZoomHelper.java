/*
 * Frames a list of coordinates on a DidiMap by building bounds from the usable points and moving
 * the camera to them in one step. Holds a Context and a MapProvider supplied at construction.
 */
package maputil;

import android.content.Context;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.nav.sdk.driver.utils.CoordinateChecker;

import java.util.List;

public class MapZoomHelper {
    public Context context;
    public MapProvider mapProvider;

    public MapZoomHelper(Context c, MapProvider provider) {
        context = c;
        mapProvider = provider;
    }

    public boolean contains(LatLng latLng, DidiMap map) {
        return false;
    }

    public void zoomToFit(List<LatLng> latLngList, DidiMap map) {
        if (latLngList == null || map == null) {
            return;
        }
        // 收集有效坐标的边界，四边各留 100 的内边距后应用到地图
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : latLngList) {
            // A point is dropped if it is null or if CoordinateChecker flags its latitude or its
            // longitude; the remaining points still set the bounds.
            if (latLng != null && !CoordinateChecker.isInvalid(latLng.latitude)
                    && !CoordinateChecker.isInvalid(latLng.longitude)) {
                builder.include(latLng);
            }
        }
        map.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), 100, 100, 100, 100));
    }

    public interface MapProvider {
        DidiMap getMap();
    }
}
