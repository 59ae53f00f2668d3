/*
 * Builds the POI RPC service from a context's application context, throwing on a null context and
 * initializing system utilities first; the one-argument form uses non-debug mode.
 */
package df0;

import android.content.Context;

import com.didi.sdk.util.SystemUtil;

public class PoiRpcServiceFactory {
    public static PoiRpcService create(Context cxt) {
        return create(cxt, false);
    }

    public static PoiRpcService create(Context cxt, boolean isDebug) {
        if (cxt == null)
            throw new RuntimeException("context is null");
        SystemUtil.init(cxt);
        return DrariTixApiImpl.getInstance(cxt.getApplicationContext(), isDebug);
    }
}
