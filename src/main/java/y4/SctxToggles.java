/*
 * Holds the names of remote feature toggles and reads their state. Each is* method looks its
 * toggle up by name on every call, and nothing is cached in this class. getDebugToggle and
 * getTestUrl together yield a debug URL from toggle config.
 */
package y4;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

public class SctxToggles {
    public static final String TRAFFIC_LIGHT_TOGGLE = "android_psg_sctx_route_traffic_light_toogle";
    public static final String ERASE_ROUTE_TOGGLE = "android_carpool_sctx_erase_route_toggle";

    // sctx 路况事件展示开关
    public static final String SHOW_TRAFFIC_EVENT_TOGGLE = "android_passenger_show_traffic_event_in_sctx";

    // sctx 数采上传开关
    public static final String COUNT_UPLOAD_TOGGLE = "sctx_count_upload";

    // sctx 调试域名设置开关
    public static final String DEBUG_URL_SETTING_TOGGLE = "android_sctx_debug_url_setting_toggle";
    public static final String HWI_NAVI_BOBAO_TOGGLE = "didimap_android_hwi_navi_bobao_toggle";
    public static final String TEST_URL_IP_KEY = "test_url_ip";

    /**
     * Returns an empty string for a null or disabled toggle. Otherwise it returns the config value
     * under test_url_ip, or an empty string when that key is absent.
     */
    public static String getTestUrl(IToggle toggle) {
        if (toggle == null) {
            return "";
        } else if (toggle.isEnabled()) {
            return toggle.getConfig().getString(TEST_URL_IP_KEY, "");
        } else {
            return "";
        }
    }

    /**
     * Fixed answer that does not consult ERASE_ROUTE_TOGGLE; isEraseRouteEnabled is the
     * toggle-backed check.
     */
    public static boolean isEraseRouteSupported() {
        return true;
    }

    public static boolean isTrafficLightEnabled() {
        return Apollo.getToggle(TRAFFIC_LIGHT_TOGGLE).isEnabled();
    }

    public static boolean isEraseRouteEnabled() {
        return Apollo.getToggle(ERASE_ROUTE_TOGGLE).isEnabled();
    }

    public static boolean isShowTrafficEventEnabled() {
        return Apollo.getToggle(SHOW_TRAFFIC_EVENT_TOGGLE).isEnabled();
    }

    public static boolean isCountUploadEnabled() {
        return Apollo.getToggle(COUNT_UPLOAD_TOGGLE).isEnabled();
    }

    /**
     * Returns the toggle object itself so callers can pass it to getTestUrl.
     */
    public static IToggle getDebugToggle() {
        return Apollo.getToggle(DEBUG_URL_SETTING_TOGGLE);
    }
}
