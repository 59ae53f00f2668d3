/*
 * Callback contract for location fixes; isIgnored defaults to false.
 */
package df0;

import android.content.Context;

/**
 * 定位监听
 */

public interface PoiLocationListener {

    /**
     * 定位回调
     */
    public void onLocation(Context context, double lat, double lon, String srcTag);

    default boolean isIgnored(){
        return false;
    }
}
