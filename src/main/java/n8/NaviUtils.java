package n8;

import android.content.Context;

import com.didi.map.outer.model.LatLng;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

/**
 * Helpers of the map scenes: a location fix as a map point, a length in dp as pixels.
 */
public final class NaviUtils {
    private NaviUtils() {
    }

    /** The fix's point, or null for no fix. */
    public static LatLng toLatLng(DIDILocation location) {
        return location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
    }

    /** The width of dp on this screen, in pixels. */
    public static int getScreenWidth(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
