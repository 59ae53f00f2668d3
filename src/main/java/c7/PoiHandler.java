package c7;

import android.content.Context;

import com.sdk.poibase.model.RpcPoi;

/**
 * Processes one RpcPoi with a context and reports through a PoiCallback.
 */
public interface PoiHandler {
    void handle(Context context, RpcPoi poi, PoiCallback poiCallback);
}
