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

    /** The time now in the pattern (the app's clock). */
    public static String formatCurrentTime(String pattern) {
        return com.peltelin.driver.util.TimeUtil.formatCurrentTime(pattern);
    }

    /** The date as "yyyy-MM-dd HH:mm:ss", the form the navigation's reports give their times in. */
    public static String formatDateTime(java.util.Date date) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault()).format(date);
    }

    /** The width of dp on this screen, in pixels. */
    public static int getScreenWidth(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
