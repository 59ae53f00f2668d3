/*
 * Reads navigation feature switches and tuning values from Apollo toggles. Most methods look up
 * one toggle by key on each call and fall back to a fixed default when the toggle is not allowed.
 * Boolean switches either return the toggle's allow() directly or also require an experiment
 * parameter to equal 1, as an int or as the string "1". Value getters return the parameter and use
 * the same default for the disallowed case. A few methods return constants without consulting
 * Apollo, and isCustomStatusBarShown depends on one of them. The class keeps no state of its own,
 * so every call goes back to Apollo.
 */
package n8;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

/**
 *
 * 导航相关的开关集中管理.
 *
 */
public class ApolloConfig {
    public static final String TAG = "MapNavApollo";



    public static final String ONE_KEY_REPORT_CONTROL = "bts_navi_one_key_report_control";

    /**
     * hmi
     * 日夜切换时间开关
     */
    public static final String dayNightChangeToggle = "map_navi_hmi_day_night_changetime";


    // ------------------------------ 无规则 start
    /**
     * 开关开启
     */
    public static boolean isFeatureAlwaysOn() {
        return true;
    }
    /**
     * 开关关闭
     */
    public static boolean isNeverEnabled() {
        return  false;
    }
    // ------------------------------ 无规则 end

    /**
     * 固定返回 true
     */
    public static boolean isKillSwitchOn() {
        return true;
    }

    /**
     * Passes through allow() of the one-key-report toggle, with no experiment parameter involved.
     */
    public static boolean isOneKeyReportEnabled() {
        return Apollo.getToggle(ONE_KEY_REPORT_CONTROL).allow();
    }

    /**
     * hmi
     * 日夜切换开关
     */
    public static boolean isDayNightChangeEnabled() {
        return Apollo.getToggle(dayNightChangeToggle).allow();
    }


    /**
     * hmi
     * 获取日出时间
     */
    public static String getSunriseTime() {
        IToggle imageToggle = Apollo.getToggle(dayNightChangeToggle);
        return imageToggle.allow() ? imageToggle.getExperiment().getParam("sunrise_time", "10") : "10";
    }

    /**
     * hmi
     * 获取日落时间
     */
    public static String getSunsetTime() {
        IToggle imageToggle = Apollo.getToggle(dayNightChangeToggle);
        return imageToggle.allow() ? imageToggle.getExperiment().getParam("sunset_time", "10") : "10";
    }

    /**
     * 偏航逆行提示开关
     */
    public static boolean isYawRetrogradeTipsEnabled() {
        IToggle toggle = Apollo.getToggle("map_navi_yaw_retrograde");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            int i = experiment.getParam("tips_enable", 0);
            return i == 1;
        }
        return false;
    }

    /**
     * 【滴滴助手悬浮窗】屏蔽 悬浮窗
     */
    public static boolean isDidiAssistantShielded() {
        IToggle toggle = Apollo.getToggle("map_navi_hmi_didi_assistant_shield");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            int isEnable = experiment.getParam("is_enable", 0);
            return isEnable == 1;
        }
        return false;
    }

    /**
     * TTS异常toast
     */
    public static boolean isTtsToastShown() {
        IToggle toggle = Apollo.getToggle("nav_tts_toast_show");
        return toggle.allow();
    }

    /**
     * 定位时间改进开关
     */
    public static boolean isCurrentLocationNewEnabled() {
        IToggle toggle = Apollo.getToggle("get_current_location_new");
        return toggle.allow();
    }

    /**
     * 是否显示自研状态栏
     */
    public static boolean isCustomStatusBarShown() {
        boolean show = false;
        try {
            // isKillSwitchOn returns true, so control leaves here with false before the toggle is
            // read, and both log calls below are skipped.
            if (ApolloConfig.isKillSwitchOn()) {
                return false;
            }
            IToggle toggle = Apollo.getToggle("hawaii_navi_hmi_status_bar");
            // The null check and the catch both leave show at false, so a missing toggle or a
            // failing lookup yields the hidden state.
            if (toggle != null && toggle.allow()) {
                IExperiment experiment = toggle.getExperiment();
                int i = experiment.getParam("show_self_design", 0);
                show = (i == 1);
            }
        } catch (Exception e) {
            MapRouterLog.log("ApolloControl", "isShowCustomStatusBar e:" + e.toString());
        }
        MapRouterLog.log("ApolloControl", "isShowCustomStatusBar:" + show);
        return show;
    }

    /**
     * 超速灰度开关
     */
    public static boolean isOverspeedGrayEnabled() {
        IToggle toggle = Apollo.getToggle("gray_map_navi_overspeed");
        return toggle.allow();
    }

    /**
     * 获取计时器位置
     */
    public static int getTimerPosition() {
        IToggle toggle = Apollo.getToggle("navi_first_route_avoidjam_btn_exp");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            return experiment.getParam("timer_position", 1);
        }
        return 1;
    }

    /**
     * 是否开启图层裁剪
     */
    public static boolean isRenderClipEnabled() {
        IToggle toggle = Apollo.getToggle("hawaii_ios_map_render_clip_control");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            String isEnable = experiment.getParam("isEnable", "0");
            return isEnable.equals("1");
        }
        return false;
    }

    public static boolean isNavResetCkEnabled() {
        IToggle toggle = Apollo.getToggle("map_nav_reset_ck_apollo");
        return toggle.allow();
    }

    /**
     * 获取切换的时间
     */
    public static int getBtnSwitchTime() {
        IToggle toggle = Apollo.getToggle("navi_first_route_avoidjam_btn_exp");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            return experiment.getParam("btn_swtime", 0);
        }
        return 0;
    }

    /**
     * 获取偏航配置
     */
    public static YawConfig getYawConfig() {
        YawConfig yawConfig = new YawConfig();
        IToggle toggle = Apollo.getToggle("hw_navi_main_side_yaw_config");
        if (toggle != null && toggle.allow()) {
            yawConfig.isAllow = true;
            IExperiment experiment = toggle.getExperiment();
            yawConfig.confidence1 = experiment.getParam("confidence1", yawConfig.confidence1);
            yawConfig.confidence2 = experiment.getParam("confidence2", yawConfig.confidence2);
            yawConfig.tips_con1_toast = experiment.getParam("tips_con1_toast", yawConfig.tips_con1_toast);
            yawConfig.tips_con2_window = experiment.getParam("tips_con2_window", yawConfig.tips_con2_window);
            yawConfig.tips_con2_voice = experiment.getParam("tips_con2_voice", yawConfig.tips_con2_voice);

            // dia_version is read only when both toggles are allowed; otherwise it keeps the int
            // default 0.
            toggle = Apollo.getToggle("hw_navi_mm_config");
            if (toggle != null && toggle.allow()) {
                experiment = toggle.getExperiment();
                yawConfig.dia_version = experiment.getParam("dia_version", yawConfig.dia_version);
            }
        } else {
            // Needed because isAllow starts as true in YawConfig; without this line a disallowed
            // toggle would still report allowed.
            yawConfig.isAllow = false;
        }

        return yawConfig;
    }

    /**
     * Holder filled by getYawConfig; its initialisers are the values used when the experiment
     * omits a parameter, and toString prints every field except dia_version.
     */
    public static class YawConfig {
        public boolean isAllow = true;
        public int confidence1 = 90;
        public int confidence2 = 75;
        public int tips_con1_toast = 1;
        public int tips_con2_window = 1;
        public int tips_con2_voice = 1;

        public int dia_version;

        @Override
        public String toString() {
            return "YawConfig isAllow:" + isAllow + ", con1:" + confidence1 + ", con2:" + confidence2
                    + ", tips1:" + tips_con1_toast + ", tips2w:" + tips_con2_window + ", tips2v:" + tips_con2_voice;
        }
    }

    /**
     * 定位时间配置
     *
     * @return 超时时间, 默认 30
     */
    public static int getLocationTimeout() {
        IToggle toggle = Apollo.getToggle("get_current_location_new");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            if (experiment != null) {
                return experiment.getParam("time", 30);
            }
        }
        return 30;
    }

    /**
     * 速度控制: 是否显示蒙层动画
     */
    public static boolean isShowMaskAnim() {
        IToggle toggle = Apollo.getToggle("android_nav_speed_control");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            return experiment.getParam("show_mask_anim", 0) == 1;
        }
        return false;
    }

    /**
     * 开启driver版聚合多路线增强
     */
    public static boolean isMultiRouteEnhanceEnabled() {
        IToggle toggle = Apollo.getToggle("driver_version_map_multi_route_enhance");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            String param = experiment.getStringParam("param_1", "0");
            return "1".equals(param);
        }
        return false;
    }

    /**
     * 放大图显示抽样开关
     */
    public static boolean isEnlargeImgSamplingEnabled() {
        IToggle toggle = Apollo.getToggle("gray_navi_enlargeimg_show_sampling");
        return toggle.allow();
    }


    /**
     * 司机端 ETA 优化开关
     */
    public static boolean isDriverEtaOptimizeEnabled() {
        IToggle toggle = Apollo.getToggle("didi_map_app_driver_eta_optimize");
        return toggle.allow();
    }

    /**
     * 判断是否使用poi_id
     */
    public static boolean isUsePoiId() {
        IToggle usePoiId = Apollo.getToggle("nav_use_poi_id");

        return usePoiId != null && usePoiId.allow();
    }

    /**
     * 获取一条语音占用时间
     */
    public static int getOneWordCostTime() {
        IToggle toggle = Apollo.getToggle("Hawaii_voice_sdk_speed");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            return experiment.getParam("oneWordCostTime",ONE_WORD_COST_TIME_DEFAULT);
        }
        return ONE_WORD_COST_TIME_DEFAULT;
    }

    /**
     * Compile-time constant, so declaring it after the method that uses it has no effect on the
     * value that method sees.
     */
    public static final int ONE_WORD_COST_TIME_DEFAULT = 270;

    /**
     * 路线偏离弹窗开关
     */
    public static boolean isRoutePopupEnabled() {
        IToggle toggle = Apollo.getToggle("map_route_devi_pop");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            String devi_popup = experiment.getParam("devi_popup", "0");
            return devi_popup.equals("1");
        }
        return false;
    }

    /**
     * logo 视图灰度开关
     */
    public static boolean isLogoViewEnabled() {
        IToggle toggle = Apollo.getToggle("gray_map_logo_view");
        return toggle.allow();
    }

    /**
     * 固定开启
     */
    public static boolean isNavStatusEnabled() {
        return true;
    }
}
