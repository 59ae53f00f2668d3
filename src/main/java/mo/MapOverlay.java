package mo;

import android.content.Context;

import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;

import java.util.List;

/**
 * An overlay drawn on the map that its holder gives; it can fit the map's view to its content.
 */
public class MapOverlay {

    public final Context context;
    public final MapHolder mapHolder;

    public MapOverlay(Context context, MapHolder holder) {
        this.context = context;
        this.mapHolder = holder;
    }

    /** Gives the map the overlay draws on. */
    public interface MapHolder {
        DidiMap getMap();
    }

    /**
     * Fits the view to the overlay's content and the given point; false when the overlay has nothing to show.
     */
    public boolean zoomToBestView(LatLng departurePoint, DidiMap map) {
        return false;
    }

    /** Moves the map's camera so that all the points are in view. */
    public void zoomToPoints(List<LatLng> points, DidiMap map) {
        if (map == null || points == null || points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 0));
    }
}
