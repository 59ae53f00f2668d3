package n8;

import android.content.Context;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.R;

/**
 * The markers of a scene without a route (send-off): start and end on the map (see
 * {@link RouteMarkerManager}).
 */
public class MarkerHelper extends RouteMarkerManager {
    public MarkerHelper(Context context, DidiMap map) {
        super(map, context);
    }

    /** Draws the start with the default start icon. */
    public void showDefaultStartMarker(LatLng position, int zIndex) {
        showStartMarker(position, R.drawable.nav_start_marker_icon, zIndex);
    }
}
