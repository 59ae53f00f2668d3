package so;

import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.driver.utils.PolygonUtil;

import java.util.List;

/**
 * Geometry of the recommended fences: whether their outline shows, midpoints, point in fence.
 */
public class FenceGeoUtil {

    /** A fence (its outline and marker) shows while its stroke has a width. */
    public static boolean isStrokeVisible(float strokeWidth) {
        return strokeWidth > 0;
    }

    public static LatLng getMidPoint(LatLng a, LatLng b) {
        return new LatLng((a.latitude + b.latitude) / 2, (a.longitude + b.longitude) / 2);
    }

    /**
     * Whether the point lies inside the fence's outline; a point on the outline counts as inside when
     * includeBorder is set.
     */
    public static boolean isPointInFence(double latitude, double longitude, List<LatLng> vertices, boolean includeBorder) {
        return PolygonUtil.isInPolygon(latitude, longitude, vertices, includeBorder);
    }
}
