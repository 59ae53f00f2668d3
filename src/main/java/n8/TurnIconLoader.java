/*
 * Resolves turn-direction icon bitmaps by name. Each getter composes a key from the small or large
 * prefix, the icon name and ICON_SUFFIX, then fetches it from a TurnIconCache created with the
 * constructor's context.
 */
package n8;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 转向icon加载类
 */
public final class TurnIconLoader {

    public static final String TAG = "TurnIcon ";

    public static final String SMALL_ICON_PREFIX = "didi_nav_sdk/directions_small/";
    public static final String LARGE_ICON_PREFIX = "didi_nav_sdk/directions_large/";
    public static final String ICON_SUFFIX = "@3x.png";

    /**
     * Shared scratch buffer that is reset on each call, so the getters must not run concurrently
     * on one loader.
     */
    public final StringBuilder keyBuilder = new StringBuilder(50);
    public final TurnIconCache iconCache;

    public TurnIconLoader(Context context) {
        iconCache = new TurnIconCache(context);
    }

    public Bitmap getNormalTurnIcon(String iconName) {
        MapRouterLog.log(TAG, "getNormalTurnIcon " + iconName);
        keyBuilder.setLength(0);
        // For an icon name x the key is SMALL_ICON_PREFIX + x + "@3x.png".
        keyBuilder.append(SMALL_ICON_PREFIX).append(iconName).append(ICON_SUFFIX);
        return iconCache.get(keyBuilder.toString());
    }

    /**
     * Big icons read from the large directory prefix.
     */
    public Bitmap getBigTurnIcon(String iconName) {
        MapRouterLog.log(TAG, "getBigTurnIcon " + iconName);
        keyBuilder.setLength(0);
        keyBuilder.append(LARGE_ICON_PREFIX).append(iconName).append(ICON_SUFFIX);
        return iconCache.get(keyBuilder.toString());
    }
}
