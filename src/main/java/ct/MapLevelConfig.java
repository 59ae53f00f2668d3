/*
 * Reads map zoom levels and feature switches from remote toggles (Apollo.getToggle), falling back
 * to constants when a toggle is off or a parameter is absent. The String constants are toggle
 * names and parameter keys inside those toggles. Zoom defaults are DEFAULT_LEVEL_VAL 17,
 * MIN_LEVEL_VAL 14 and DEFAULT_MAX_LEVEL_VAL 18. getAdsorbRate picks a drag snapping rate from how
 * many times the map has been dragged.
 */
package ct;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * Map level config
 *
 */
public class MapLevelConfig {

    //homepage 地图层级参数
    public static final String HOMEPAGE_BESTVIEW_MAPLEVEL = "map_homepage_bestview_maplevel_android";
    /**
     * Parameter keys inside HOMEPAGE_BESTVIEW_MAPLEVEL. MIN_MAPLEVEL and NORMAL_MAPLEVEL are also
     * read from CONFIRMSTART_BESTVIEW_MAPLEVEL and NORMAL_MAPLEVEL_AB.
     */
    public static final String NORMAL_MAPLEVEL = "normal_maplevel";
    public static final String NORMAL_MAPLEVEL_WIDGET = "normal_maplevel_widget";
    public static final String MIN_MAPLEVEL = "min_maplevel";
    public static final String MIN_MAPLEVEL_WIDGET = "min_maplevel_widget";

    public static final String CONFIRMSTART_BESTVIEW_MAPLEVEL = "map_confirmstart_bestview_maplevel_android";


    /**
     * Toggle whose parameters carry the two integer switches below. They are read even when the
     * toggle itself is not allowed.
     */
    public static final String MAP_BUG_FIX_RESET_CONTROL = "map_bug_fix_reset_control";
    public static final String REMOVE_FENCE_BEFORE_REQUEST = "remove_fence_before_request";
    public static final String REMOVE_REGO_REPLACE = "remove_rego_replace";
    public static final String DISABLE_FIX_MOVE_MAP_TO_RGEO = "map_disable_fix_startbiz_move_map_to_rgeo";

    public static final float DEFAULT_LEVEL_VAL = 17f;
    public static final float MIN_LEVEL_VAL = 14f;

    public static boolean isDisableFixMoveMapToRgeo() {
        IToggle toggle = Apollo.getToggle(DISABLE_FIX_MOVE_MAP_TO_RGEO);
        if (toggle.allow()) {
            return true;
        }
        return false;
    }

    /**
     * 从Apollo获取首页的最好视野屏等级
     *
     * @param isWidget
     * @param isFromLocalCache
     * @return
     */
    public static float getHomepageLevel(boolean isWidget, boolean isFromLocalCache) {
        IToggle toggle = Apollo.getToggle(HOMEPAGE_BESTVIEW_MAPLEVEL);
        float maplevel = DEFAULT_LEVEL_VAL;
        if (toggle.allow()) {
            // The local cache path always reads the non-widget key, whatever isWidget says. With
            // the toggle off the result is 17.
            if (isFromLocalCache) {
                maplevel = toggle.getParams().getValue(NORMAL_MAPLEVEL, DEFAULT_LEVEL_VAL);
            } else {
                maplevel = toggle.getParams().getValue(isWidget ? NORMAL_MAPLEVEL_WIDGET : NORMAL_MAPLEVEL, DEFAULT_LEVEL_VAL);
            }
            return maplevel;
        }
        return maplevel;
    }

    /**
     * 从Apollo获取地图的最小等级控制
     * @param homePage
     * @param isWidget
     * @return
     */
    public static float getMinLevel(String homePage, boolean isWidget) {

        // An unknown or null page name, or a disabled toggle, gives 14. "homepage" picks the
        // widget or normal key. "pickupconfirm" reads MIN_MAPLEVEL from the confirm-start toggle.
        if ("homepage".equals(homePage)) {
            IToggle toggle = Apollo.getToggle(HOMEPAGE_BESTVIEW_MAPLEVEL);
            if (toggle.allow()) {
                return toggle.getParams().getValue(isWidget ? MIN_MAPLEVEL_WIDGET : MIN_MAPLEVEL, MIN_LEVEL_VAL);
            }
        } else if ("pickupconfirm".equals(homePage)) {
            IToggle toggle = Apollo.getToggle(CONFIRMSTART_BESTVIEW_MAPLEVEL);
            if (toggle.allow()) {
                return toggle.getParams().getValue(MIN_MAPLEVEL, MIN_LEVEL_VAL);
            }
        }
        return MIN_LEVEL_VAL;
    }


    public static final float DEFAULT_RATE = 0.05f;
    public static final float DEFAULT_MAX_LEVEL_VAL = 18f;
    /**
     * 获取第一次移动地图的抖动的adsorb 值和第二次移动的adsorb
     *
     * @param mapdragTimes
     * @return
     */
    public static float getAdsorbRate(int mapdragTimes) {
        // Rate by drag count: 0 reads max_range, 1 reads middle_range, and anything above 1 reads
        // min_range. A negative count, or a disabled toggle, keeps DEFAULT_RATE 0.05. For example,
        // a count of 3 returns min_range.
        IToggle toggle = Apollo.getToggle("drag_map_5-1-0");
        float nearestRate = DEFAULT_RATE;
        if (toggle.allow()) {

            switch (mapdragTimes) {
                case 0: {
                    final String value = toggle.getParams().getValue("max_range", "0.05");//首次启动地图数值
                    // Parameters arrive as strings and each defaults to "0.05". A non-numeric
                    // value makes Float.parseFloat throw NumberFormatException.
                    final float maxrange = Float.parseFloat(value);
                    nearestRate = maxrange;
                    break;
                }
                case 1: {
                    final String value = toggle.getParams().getValue("middle_range", "0.05");//二次拖动地图
                    final float maxrange = Float.parseFloat(value);
                    nearestRate = maxrange;
                    break;
                }
                default: {
                    if (mapdragTimes > 1) {
                        final String value = toggle.getParams().getValue("min_range", "0.05");   //后续拖动地图
                        final float maxrange = Float.parseFloat(value);
                        nearestRate = maxrange;
                        break;
                    }

                }
            }
        }
        PoiHelper.logDebug(TAG, "getAdosorbRate-toggle.allow()=" + toggle.allow() + "--nearestRate=" + nearestRate+"--mapdragTimes="+mapdragTimes);
        return nearestRate;
    }

    public static boolean isDistanceAdsorbAfterPoiEnabled() {
        return Apollo.getToggle("android_enable_distance_adsorb_after_poi").allow();
    }

    /**
     * 确认起点页使用的视野级别
     *
     */
    public static float getConfirmStartLevel() {
        IToggle toggle = Apollo.getToggle(CONFIRMSTART_BESTVIEW_MAPLEVEL);
        if (toggle.allow()) {
            // Confirm-start zoom defaults to 18, one level above the homepage default of 17.
            return toggle.getParams().getValue(NORMAL_MAPLEVEL, DEFAULT_MAX_LEVEL_VAL);
        }

        return DEFAULT_MAX_LEVEL_VAL;
    }

    public static boolean shouldRemoveFenceBeforeRequest() {
        IToggle resetToggle = Apollo.getToggle(MAP_BUG_FIX_RESET_CONTROL);
        // True only when the parameter equals 1. An absent parameter defaults to 0, giving false.
        Integer removeFence = resetToggle.getParams().getValue(REMOVE_FENCE_BEFORE_REQUEST, 0);
        return removeFence == 1;
    }

    public static boolean shouldRemoveRegoReplace() {
        IToggle resetToggle = Apollo.getToggle(MAP_BUG_FIX_RESET_CONTROL);
        Integer removeRegoReplace = resetToggle.getParams().getValue(REMOVE_REGO_REPLACE, 0);
        return removeRegoReplace == 1;
    }

    public static final String NORMAL_MAPLEVEL_AB = "kf_homepage_bestview_maplevel_AB";

    /**
     * Constant true, independent of any toggle.
     */
    public static boolean isEnabled(){
        return true;
    }
    public static final String ROAM_PICKUP_TITLE_FOLD_STRATEGY = "roam_mapPickUpTitle_foldStrategy";


    public static boolean isRoamPickupTitleFoldEnabled() {
        IToggle toggle = Apollo.getToggle(ROAM_PICKUP_TITLE_FOLD_STRATEGY);
        return toggle.allow();
    }

    /**
     * Same fallback as getMinLevel: 14 unless NORMAL_MAPLEVEL_AB is allowed and carries
     * MIN_MAPLEVEL.
     */
    public static float getKfHomepageMinLevel() {
        IToggle toggle = Apollo.getToggle(NORMAL_MAPLEVEL_AB);
        if (toggle.allow()) {
            return toggle.getParams().getValue(MIN_MAPLEVEL, MIN_LEVEL_VAL);
        }
        return MIN_LEVEL_VAL;
    }


    public static final String TAG = "hundredthirteenwmoimkg";
}
