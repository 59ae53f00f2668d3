/*
 * Reads remote feature toggles and experiment parameters through the Apollo SDK and turns them
 * into plain booleans, ints and strings with fixed fallbacks. Each getter fetches a toggle by key,
 * checks allow(), then reads a parameter from that toggle's experiment; if any step fails, the
 * caller gets the default. getUpperLimit and getLowerLimit both go through getIntExperiment, which
 * reads every key from one shared toggle. Nothing is cached, so each call queries the SDK again.
 */
package x7;

import android.content.Context;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import n8.MapRouterLog;

public class ApolloConfig {

    public static final String TAG = "sdsdk-Apollo";

    private static final String KEY_TOGGLE_SELFDRIVING = "map_navi_selfdriving";

    private static final String KEY_TOGGLE_SELFDRIVING_GRAY = "gray_map_navi_driver_usedolphin";

    private static final String KEY_TOGGLE_SELFDRIVING_4_TRACK = "tracksdk_use_4_driving_map_navi";

    private static final String KEY_IS_HMI_CHOOSE_ROUTE_ENABLED = "map_navi_hmi_choose_route";

    private static final String KEY_INT_UPPER_LIMIT = "upper_limit";

    private static final String KEY_INT_LOWER_LIMIT = "lower_limit";

    private static final String KEY_INT_APERTURE_TOGGLE_MAP_NAVI_HMI_APERTURE_CONTROL = "map_navi_hmi_aperture_control";

    /**
     * 判断是否使用Dolphin
     * @return
     */
    public static boolean isUseDolphin() {
        boolean result = false;
        IToggle toggleSelfDriving = Apollo.getToggle(ApolloConfig.KEY_TOGGLE_SELFDRIVING_GRAY);
        if (toggleSelfDriving.allow()) {
            IExperiment experiment = toggleSelfDriving
                    .getExperiment();
            if (experiment != null) {
                // Only an exact parameter value of 1 turns Dolphin on; 0, any other number or the
                // default all leave result false.
                int useDolphin = experiment.getParam("usedolphin", 0);
                if (useDolphin == 1) {
                    result = true;
                }
            }
        }
        return result;
    }

    public static int getDrivingBusinessType() {
        IToggle toggleSelfDriving = Apollo.getToggle(ApolloConfig.KEY_TOGGLE_SELFDRIVING_4_TRACK);
        if (toggleSelfDriving.allow()) {
            IExperiment experiment = toggleSelfDriving
                    .getExperiment();
            if (experiment != null) {
                // The same fallback of 1000 is returned whether the toggle is off, has no
                // experiment, or the experiment lacks the parameter.
                return experiment.getParam("driving_business_type", 1000);
            }
        }
        return 1000;
    }

    public static boolean isHmiChooseRouteEnabled() {
        IToggle toggle = Apollo.getToggle(ApolloConfig.KEY_IS_HMI_CHOOSE_ROUTE_ENABLED);
        return toggle.allow();
    }

    public static int getUpperLimit() {
        return getIntExperiment(KEY_INT_UPPER_LIMIT, 1000);
    }

    public static int getLowerLimit() {

        return getIntExperiment(KEY_INT_LOWER_LIMIT, 15);
    }

    public static int getIntExperiment(String key, int defaultValue) {
        // The toggle key is fixed, so the key argument only picks a parameter inside this one
        // experiment; an allowed toggle without that parameter still yields the default.
        IToggle toggle = Apollo.getToggle(KEY_INT_APERTURE_TOGGLE_MAP_NAVI_HMI_APERTURE_CONTROL);
        if (toggle.allow()) {
            IExperiment exper = toggle.getExperiment();
            if (exper != null) {
                // The default is passed as a string because the parameter is read as text; e.g.
                // default 15 with a stored value "abc" makes parseInt throw, and the method falls
                // through to return 15.
                String value = String.valueOf(defaultValue);
                value = exper.getParam(key, value);
                try {
                    return Integer.parseInt(value);
                } catch (Exception ex){
                    // 解析失败时返回默认值
                }
            }
        }

        return defaultValue;
    }

    public static String getSearchHintText(Context context) {
        String text = "";
        try {
            // This getter also checks the toggle for null and wraps the lookup in a try, so a
            // missing experiment or any SDK failure leaves text empty instead of throwing to the
            // caller.
            IToggle experiment = Apollo.getToggle(KEY_TOGGLE_SELFDRIVING);
            if (experiment != null && experiment.allow()) {
                text = experiment.getExperiment().getParam("search_hint_text", "");
            } else {
                MapRouterLog.logWarn(TAG, "getSearchHintText,apollo not allow");
            }
        } catch (Exception ex){
            MapRouterLog.logWarn(TAG, "getSearchHintText:e=" + ex.getMessage());
        }
        // Logged on every path, so an empty text here means the toggle was off, the lookup failed,
        // or the parameter itself was empty.
        MapRouterLog.logInfo(TAG, "getSearchHintText:text=" + text);
        return text;
    }
}
