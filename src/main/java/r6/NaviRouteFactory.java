/*
 * Lazily builds one shared route provider, backed by DDNaviRouteProviderImpl, on the first
 * getInstance call; later calls return that same object whatever context they pass.
 */
package r6;

import android.content.Context;

import com.didi.map.sdk.sharetrack.soso.DDNaviRouteProviderImpl;

public class NaviRouteFactory {

    public static NaviRouteProvider instance;

    public static NaviRouteProvider createProvider(Context context) {
        return new DDNaviRouteProviderImpl(context);
    }

    public static synchronized NaviRouteProvider getInstance(Context context) {
        if (instance == null) {
            instance = createProvider(context);
        }
        return instance;
    }

}
