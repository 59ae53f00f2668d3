package c7;

import android.content.Context;

import com.didi.map.sug.business.data.POI;

/**
 * Acts on a chosen POI and reports back through poiCallback.
 */
public interface PoiHandler {
    void handle(Context context, POI poi, PoiCallback poiCallback);
}
