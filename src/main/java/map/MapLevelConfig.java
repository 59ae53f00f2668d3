/*
 * Reads map zoom levels and pin-snapping rates from Apollo experiment toggles, falling back to
 * fixed constants when a toggle is off. Each call fetches its toggle again and nothing is cached.
 * The drag-count methods return smaller rates as the count grows.
 */
package map;

import android.text.TextUtils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

public class MapLevelConfig {
    public static final String MIN_MAP_LEVEL_PARAM = "min_maplevel";
    /**
     * 正常地图层级的阿波罗参数名
     */
    public static final String NORMAL_MAP_LEVEL_PARAM = "normal_maplevel";

    public static final float MIN_LEVEL_VAL = 14F;
    public static final float DEFAULT_MAP_LEVEL = 17f;

    public static final float NEAREST_ADSORB_RATE = 0.05f;

    public static final String END_COLLISION_LEVEL_PARAM = "show_poi_maplevel";

    public static final  float END_COLLISION_MIN_LEVEL_VAL = 15F;

    public static final String TAG = "hundredthirteenwmoimkg";

    public static float getMapLevel(String checkParam) {
        // A null or empty parameter name skips the toggle and returns the default level 17.
        if (TextUtils.isEmpty(checkParam)) {
            return DEFAULT_MAP_LEVEL;
        }
        float level = MIN_LEVEL_VAL;
        IToggle toggle = Apollo.getToggle("map_dropoff_confirm_bestview_maplevel_Android");

        if (toggle.allow()) {
            // The default depends on the name. "normal_maplevel" (in any case) falls back to 17,
            // and any other name, such as "min_maplevel", falls back to 14. This default is passed
            // to the experiment and is also used when the toggle is off.
            level = toggle.getExperiment().getParam(checkParam, !NORMAL_MAP_LEVEL_PARAM.equalsIgnoreCase(checkParam) ? MIN_LEVEL_VAL : DEFAULT_MAP_LEVEL).floatValue();

        } else if (NORMAL_MAP_LEVEL_PARAM.equalsIgnoreCase(checkParam)) {
            level = DEFAULT_MAP_LEVEL;
        } else {
            level = MIN_LEVEL_VAL;
        }
        return level;
    }

    public static float getAdsorbRate(int mapdragTimes) {
        // No toggle is read here. The rate is 0.05 before any drag and 0.01 for every other count,
        // including negative ones.
        float nearestRate = 0.05f;
        if (mapdragTimes == 0) {
            nearestRate = 0.05f;
        } else {
            nearestRate = 0.01f;
        }
        MapUtils.logDebug(TAG, "getAdosorbRate =--nearestRate=" + nearestRate + "--mapdragTimes=" + mapdragTimes);
        return nearestRate;
    }

    /*
     * poi显示地图级别的开关
     * */
    public static float getPoiShowLevel() {
        IToggle toggle = Apollo.getToggle("map_dropoff_confirm_overlay_maplevel_Android");
        // The initial 17 is always overwritten; with the toggle off the level is 15.
        float level = DEFAULT_MAP_LEVEL;
        if (toggle.allow()) {
            level = toggle.getExperiment().getParam(END_COLLISION_LEVEL_PARAM, END_COLLISION_MIN_LEVEL_VAL).floatValue();
        } else {
            level = END_COLLISION_MIN_LEVEL_VAL;
        }
        return level;
    }

    /**
     * 上车点标题折叠策略开关
     */
    public static boolean isRoamFoldEnabled() {
        IToggle toggle = Apollo.getToggle("roam_mapPickUpTitle_foldStrategy");
        return toggle.allow();
    }

    public static float getSyncDepartureAdsorbRate(int mapdragTimes) {
        IToggle toggle = Apollo.getToggle("map_alter_pickup_point_510");
        // Stays 0.05 when the toggle is off or mapdragTimes is negative, since no branch below
        // matches.
        float nearestRate = 0.05f;
        if (toggle.allow()) {
            if (mapdragTimes == 0) {
                String rate = toggle.getExperiment().getParam("max_range", "0.05");
                // The experiment value comes back as a string and is parsed here. A non-numeric
                // value makes Float.parseFloat throw NumberFormatException out of this method.
                nearestRate = Float.parseFloat(rate);
            } else if (mapdragTimes == 1) {
                String rate2 = toggle.getExperiment().getParam("middle_range", "0.01");
                nearestRate = Float.parseFloat(rate2);
            } else if (mapdragTimes > 1) {
                // Two or more drags use "min_range", whose default is 0.
                String rate3 = toggle.getExperiment().getParam("min_range", "0.00");
                nearestRate = Float.parseFloat(rate3);
            }
        }
        MapUtils.logDebug(TAG, "getSyncDepartureAdosorbRate-toggle.allow()="+toggle.allow()+"--nearestRate=" + nearestRate + "--mapdragTimes=" + mapdragTimes);
        return nearestRate;
    }
}
