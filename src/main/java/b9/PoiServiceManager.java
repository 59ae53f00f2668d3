/*
 * Supplies one process-wide manager for the POI endpoint. getInstance stores the application
 * context, then returns the holder's instance, which is built on first holder access with that
 * stored context, so the base constructor creates the proxy against BASE_URL.
 */
package b9;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didichuxing.foundation.rpc.RpcService;

import java.util.Map;

import bean.EndParklineResponse;

/**
 * Poi相关接口Manager
 */
public class PoiServiceManager extends BaseRpcService<PoiRpcService> {

    public static final String BASE_URL = "https://poi.map.example";
    public static Context appContext;

    public PoiServiceManager(@NonNull Context context) {
        super(context);
    }

    // Singleton created on first access, using the context stored by getInstance
    public static class InstanceHolder {
        public static final PoiServiceManager instance = new PoiServiceManager(getAppContext());
    }

    public static PoiServiceManager getInstance(Context context) {
        // Each call overwrites appContext, but the instance reads it only once, when
        // InstanceHolder is first touched.
        appContext = context.getApplicationContext();
        return InstanceHolder.instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public Class<PoiRpcService> getServiceClass() {
        return PoiRpcService.class;
    }

    public void fetchEndParkline( Map<String, Object> params, Map<String, Object> body,
                                  final RpcService.Callback<EndParklineResponse> callback) {
        // A request is dropped without any callback when the proxy was never created, as after a
        // null context.
        if (service != null) {
            service.fetchEndParkline(params, body, callback);
        }
    }


    @Override
    public String getBaseUrl() {
        return BASE_URL;
    }


}
