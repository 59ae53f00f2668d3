package n8;

import android.content.Context;

/**
 * Display sizes for the map scenes; a location as a map point.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** Pixels of a dp size, rounded. */
    public static int dpToPxFloat(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The top padding of the navigation map: the status bar and the guidance card over it. */
    public static int getMapPaddingTop(Context context) {
        return k6.StatusBarUtils.getStatusBarHeight(context)
                + context.getResources().getDimensionPixelSize(com.didi.nav.sdk.common.R.dimen.nav_normal_card_height);
    }

    /** The scale of the enlarged-intersection view (the guidance view's default, 160%). */
    public static float getBigViewScale(Context context) {
        return 1.6f;
    }

    /** A location's position on the map, or null for no location. */
    public static com.didi.map.outer.model.LatLng toLatLng(com.didichuxing.bigdata.dp.locsdk.DIDILocation location) {
        if (location == null) {
            return null;
        }
        return new com.didi.map.outer.model.LatLng(location.getLatitude(), location.getLongitude());
    }
}
