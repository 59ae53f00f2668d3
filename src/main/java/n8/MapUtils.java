package n8;

import com.didi.map.outer.model.LatLng;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

/**
 * Checks of map points; a location fix as a map point.
 */
public final class MapUtils {
    private MapUtils() {
    }

    /** A point that is there, on the globe, and not 0,0. */
    public static boolean isNonNullValidLatLng(LatLng point) {
        return point != null && !(point.latitude == 0 && point.longitude == 0)
                && Math.abs(point.latitude) <= 90 && Math.abs(point.longitude) <= 180;
    }

    /** The fix's point, or null for no fix. */
    public static LatLng toLatLng(DIDILocation location) {
        return location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
    }

    /** dp in whole pixels. */
    public static int dpToPxFloat(android.content.Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The offset (dp, in pixels) the light card keeps above the map's bottom. */
    public static int getBottomOffset(android.content.Context context, int dp) {
        return dpToPxFloat(context, dp);
    }

    /** Puts the map container back where the full navigation's animation moved it. */
    public static void resetContainer(android.view.ViewGroup container) {
        if (container == null) {
            return;
        }
        container.setTranslationY(0f);
        container.setAlpha(1f);
    }

    /** Where the driver's phone is now (its last fix), or null before any fix. */
    public static LatLng getHostLocation(android.content.Context context) {
        return toLatLng(com.didichuxing.bigdata.dp.locsdk.DIDILocationManager.getInstance(context).getLastLocation());
    }
}
