/*
 * Builds parameter maps and sends them as Omega events. Three events are sent: the state of a
 * network interface (product id, error code and interface type), failed HTTP responses with a
 * numeric type, and messages about errors during data initialization. For an HTTP failure the type
 * is either given by the caller or derived from the exception through NetworkErrorUtils.
 */
package draritix.common;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点工具类
 */
public class DrariTixTracker {

    public static final String TAG = "DrariTixLibTrack";

    public static final String EVENT_NETWORK_INTERFACE_STATE = "tech_map_network_interface_state";

    /**
     * NETWORK_INTERFACE_REC and NETWORK_INTERFACE_SUG are the values passed as interfaceType to
     * trackNetworkInterfaceState.
     */
    public static final int NETWORK_INTERFACE_REC = 1;

    public static final int NETWORK_INTERFACE_SUG = 2;

    /**
     * 上报网络接口状态
     */
    public static void trackNetworkInterfaceState(String eventId, int productId, int errorCode, int interfaceType) {

        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("error_code", errorCode);
        params.put("network_interface_type", interfaceType);
        // The event name sent is always the constant EVENT_NETWORK_INTERFACE_STATE.
        Omega.trackEvent(EVENT_NETWORK_INTERFACE_STATE, params);

    }

    public static void trackHttpResFail(String apiName, boolean hasErrorType, int errorType, Exception e) {

        // An explicit errorType of 0 sends no event at all; when hasErrorType is false, errorType
        // is not read.
        if (hasErrorType) {
            if (errorType == 0) {
                return;
            }
        }

        Map<String, Object> params = new HashMap<>();
        params.put("name", apiName);
        if (hasErrorType) {
            params.put("type", errorType);
        } else {
            // Without an explicit type, the exception decides the type: 1 for a network error and
            // 2 for any other failure.
            boolean isNetworkError = com.sdk.address.util.NetworkErrorUtils.isNetworkError(e);
            if (isNetworkError) {
                params.put("type", 1);
            } else {
                params.put("type", 2);
            }
        }
        Omega.trackEvent("tech_map_http_res_fail", params);

    }


    public static void trackDataInitError(String err){
        Map<String, Object> params = new HashMap<>();
        params.put("error_msg",err);
        Omega.trackEvent("tech_poi_base_lib_data_init_error",params);

    }

}
