/*
 * Contract for fetching recommended suggestions for a query, answered through a callback.
 */
package df0;

import df0.PoiCallback;

import com.sdk.poibase.model.recsug.RpcRecSug;

/**
 * 请求推荐列表
 */
public interface RecSugListener {

    void requestRecSug(String query, PoiCallback<RpcRecSug> callback);
}
