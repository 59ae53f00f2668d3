/*
 * Reads the heat map settings from the Apollo toggle "dmk_order_prepare_heat_map" into a new
 * HeatInfoApolloBean, replacing each out-of-range experiment parameter with its default. If the
 * toggle is missing or not allowed, or there is no experiment, the bean is returned as
 * constructed. Any exception is logged, and the bean is still returned with whatever fields were
 * set before it.
 */
package so;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import bean.HeatInfoApolloBean;
import n8.MapRouterLog;

public class HeatInfoApolloConfig {
    public static final String TAG = "XHeatInfoApollo";

    public static HeatInfoApolloBean loadConfig() {
        HeatInfoApolloBean naviConfig = new HeatInfoApolloBean();
        try {
            IToggle naviConfigToggle = Apollo.getToggle("dmk_order_prepare_heat_map");
            if (naviConfigToggle != null && naviConfigToggle.allow()) {
                IExperiment naviConfigExperiment = naviConfigToggle.getExperiment();
                if (naviConfigExperiment != null) {
                    /*frequency，后端下发，数据更新频率*/
                    Long frequency = naviConfigExperiment.getParam("frequency", 180L);
                    // Zero or negative values fall back to 180.
                    if (frequency <= 0) {
                        frequency = 180L;
                    }
                    naviConfig.mFrequency = frequency;

                    /*半径默认50000*/
                    Integer maxRadius = naviConfigExperiment.getParam("max_radius",50 * 1000);
                    // Anything under 10000 counts as invalid. For example, 8000 becomes 50000,
                    // while 12000 is kept.
                    if (maxRadius < 10 * 1000) {
                        maxRadius = 50 * 1000;
                    }
                    naviConfig.mMaxRadius = maxRadius;

                    /*alpha*/
                    Double alpha = naviConfigExperiment.getParam("android_alpha", 0.75);
                    // Both bounds are exclusive, so 0 and 1 themselves are rejected and replaced
                    // with 0.75.
                    if (alpha <= 0 || alpha >= 1) {
                        alpha = 0.75;
                    }
                    naviConfig.mHeatAlpha = alpha;

                    /*zoom*/
                    Integer zoom = naviConfigExperiment.getParam("default_zoom", 7);
                    // Accepted zoom levels are 1 to 24, so for example 25 resets to 7.
                    if (zoom <= 0 || zoom >= 25) {
                        zoom = 7;
                    }
                    naviConfig.mZoom = zoom;
                    MapRouterLog.logInfo(TAG, "xHeatInfoApolloBean =" + naviConfig);
                }
            }
        } catch (Exception e) {
            MapRouterLog.logError(TAG, "can not get apollo xheat info for " + e);
        }
        return naviConfig;
    }
}
