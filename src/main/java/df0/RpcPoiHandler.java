/*
 * Callback contract for handling an RpcPoi together with an integer type in a Context.
 */
package df0;

import android.content.Context;

import com.sdk.poibase.model.RpcPoi;

public interface RpcPoiHandler {
    void handle(Context context, RpcPoi rpcPOI, int type);

}
