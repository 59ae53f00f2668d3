package pinutil;

import android.content.Context;

import com.didi.common.map.model.Padding;

/**
 * Stand-in for the map SDK's pin library: the padding the pin keeps from the map's edges
 * (16 dp each side).
 */
public class MapUtils {
    public static Padding getPadding(Context context) {
        int edge = context == null ? 0 : Math.round(16 * context.getResources().getDisplayMetrics().density);
        return new Padding(edge, edge, edge, edge);
    }
}
