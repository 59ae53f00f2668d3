package markerbase;

import android.content.Context;

import com.didi.map.outer.map.DidiMap;

/**
 * The base of the map router's marker managers: the context their markers are drawn with and the
 * provider of the map they are added to.
 */
public class BaseMarkerManager {
    public final Context context;
    public final MapProvider mapProvider;

    public BaseMarkerManager(Context context, MapProvider mapProvider) {
        this.context = context;
        this.mapProvider = mapProvider;
    }

    /** Supplies the map on demand (none while the page has no map). */
    public interface MapProvider {
        DidiMap getMap();
    }
}
