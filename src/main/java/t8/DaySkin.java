/*
 * Resolves string skin keys to Android color and drawable resource ids for the day theme, as one
 * BaseSkin implementation. A single shared DaySkin comes from getInstance, which returns the
 * object built by the nested Holder class. getResourceId is one large switch. Most keys map to one
 * fixed resource, while ten keys also read the inherited isFastMode flag and pick between two
 * resources, so their answer depends on the flag at call time. Keys the switch does not list
 * return the caller's default, so a caller can probe for a key and keep its own fallback.
 */
package t8;

import com.didi.nav.sdk.common.R;

/**
 * Holds no fields of its own; isFastMode, read by several cases below, is not declared here and
 * comes from the superclass.
 */
public class DaySkin extends BaseSkin {
    /**
     * Does no setup, so a DaySkin built here differs from the shared instance only by identity;
     * callers that want the shared object use getInstance.
     */
    public DaySkin() {
    }

    /**
     * Delegates to Holder, so the shared DaySkin is created when the JVM first initialises Holder
     * rather than when DaySkin itself is loaded; each call returns whatever Holder.instance holds
     * at that moment.
     */
    public static DaySkin getInstance() {
        return Holder.getInstance();
    }

    // Maps a skin key to its day-theme resource id; unknown keys fall back to def.
    @Override
    public int getResourceId(String key, int def) {
        // A string switch matches keys exactly and case-sensitively, so "btnbg" misses "btnBg" and
        // falls through to def; a null key makes the switch throw NullPointerException before any
        // case is tried.
        switch (key) {
            // Returns the same color as speedRedSubTextColor below, so in this skin the red speed
            // main text and sub text get one id.
            case "speedRedTextColor":
                return R.color.nav_speed_red_day_text;
            case "NAV_YAW_REASON_CANCEL_BTN_BG":
                return R.drawable.yaw_reason_view_cancel_day;
            case "btnNavQuitZoomAllIcon":
                return R.drawable.full_nav_quit_zoom_all_btn_day;
            case "btnCenterFastWidgetBg":
                return R.drawable.nav_btn_mode_fast_bg_day_icon;
            case "nav_illegal_parking_divide_color":
                // Fast-mode cases read isFastMode on every call: with the flag true this key
                // yields nav_illegal_parking_divide_fast_color, and with it false the ordinary day
                // card background color.
                return isFastMode ? R.color.nav_illegal_parking_divide_fast_color : R.color.nav_card_bg_day;
            case "navCardBgIcon":
                // Example: with isFastMode true this gives R.drawable.nav_card_day_fastbg, and
                // with false R.drawable.nav_card_day_bg; an id fetched before the flag flips keeps
                // the old background until the key is looked up again.
                return isFastMode ? R.drawable.nav_card_day_fastbg : R.drawable.nav_card_day_bg;
            case "FULL_NAV_CARD_BG_V2":
                return R.drawable.full_nav_card_day_bg_v2;
            // The int return type does not say whether an id is a color or a drawable; this key
            // yields a color and the next one a drawable, so each caller must load the id with the
            // matching resource call.
            case "speedMaskviewColor":
                return R.color.nav_speed_maskview_color_day;
            case "dynamicFasterImageIcon":
                return R.drawable.nav_dynamic_day_faster_icon;
            case "NAV_YAW_REASON_COUNDOWN_TEXT_COLOR":
                return R.color.nav_yaw_reason_countdown_color_day;
            case "speedRedImageIcon":
                return R.drawable.nav_speed_shape_red_day;
            case "nav_avoid_jam_notice_img":
                return R.drawable.nav_avoid_jam_notice_img_day;
            case "dynamicCancelTextColor":
                return R.color.nav_bottom_window_cancel_text_day;
            case "NAV_YAW_REASON_CLOSE_DRAWABLE":
                return R.drawable.nav_yaw_reason_view_close_day;
            case "NAV_FAST_ROAD_CANCEL_TEXT_BG":
                return R.drawable.nav_fast_road_cancel_bg_day;
            case "NAV_YAW_REASON_TITLE_COLOR":
                return R.color.nav_yaw_reason_title_color_day;
            case "NAV_YAW_REASON_CANCEL_LAYOUT_BG":
                return R.drawable.nav_yaw_reason_cancel_layout_bg_day;
            case "btnBridgeDownIcon":
                return R.drawable.nav_btn_off_bridge_day_icon;
            case "ful_nav_multi_route_content_view_bg":
                return R.drawable.nav_multi_routes_view_content_bg_day;
            // The NEW_ speed keys are separate entries from the older speed keys and resolve to
            // different resources. None of them checks isFastMode, so moving a view to them also
            // drops the fast-mode variants.
            case "NEW_AVERAGE_SPEED_BG_BLUE":
                return R.drawable.nav_new_average_speed_bg_blue_day;
            case "statusBarBatteryIcon":
                return R.drawable.nav_status_battery_day_white_clip;
            case "NAV_YAW_REASON_SURE_BTN_BG":
                return R.drawable.yaw_reason_view_sure_day;
            case "NAV_BOTTOM_WINDOW_VIEW_SHADOW_BG":
                return R.drawable.nav_bottom_window_shadow_bg;
            case "average_speed_bg_red":
                return R.drawable.nav_average_speed_bg_red_day;
            case "speedBlueTextColor":
                // Returns the same pair as speedBlueSubTextColor: nav_speed_fast_text_color in
                // fast mode, otherwise nav_speed_blue_text_color.
                return isFastMode ? R.color.nav_speed_fast_text_color : R.color.nav_speed_blue_text_color;
            case "btnQuickSettingIconV2":
                return R.drawable.nav_btn_settings_day_icon_v2;
            case "nav_avoid_jam_text_color_unselected_v9":
                return R.color.nav_avoid_jam_text_color_unselected_day;
            case "btnReportIcon_traffic_cause_mask_v2":
                return R.drawable.nav_btn_report_traffic_cause_day_mask_v2;
            case "etaEdaNumberTextColor":
                // Number and label text of the ETA/EDA row switch together: this key and
                // etaEdaTextColor both pick a fast_day color when isFastMode is true.
                return isFastMode ? R.color.nav_eta_eda_number_text_fast_day_color : R.color.nav_eta_eda_number_text_day_color;
            case "btnReportIcon":
                return R.drawable.nav_btn_report_day_icon;
            case "statusBarGpsStrongIcon":
                return R.drawable.nav_status_gps_strong_day_icon;
            case "speedBlueImageIcon":
                // Unlike speedRedImageIcon, which is fixed, the blue speed shape follows
                // isFastMode and gives nav_speed_shape_fast_day when the flag is true.
                return isFastMode ? R.drawable.nav_speed_shape_fast_day : R.drawable.nav_speed_shape_blue;
            case "navAvoidJamCancelTextColor":
                return R.color.nav_avoid_jam_cancel_text_day;
            case "dynamicSureTextColor":
                return R.color.nav_bottom_window_sure_text_day;
            case "FUL_NAV_ILLEGAL_PARKING_LEFT_IMG":
                return R.drawable.ful_nav_illegal_parking_bg_left_day;
            case "btnSideIconV2":
                return R.drawable.nav_btn_side_road_day_icon_v2;
            case "statusBarBatteryBgIcon":
                return R.drawable.nav_status_battery_bg_day_icon;
            case "btnReportIcon_traffic_cause":
                return R.drawable.nav_btn_report_traffic_cause_day_icon;
            case "nav_avoid_jam_text_color_selected":
                return R.color.nav_avoid_jam_text_color_selected_day;
            case "road_contitions_color_shadow":
                return R.color.road_contitions_shadow_day;
            case "ful_nav_multi_route_notice_img":
                return R.drawable.nav_multi_routes_notice_day;
            case "btnZoomAllIcon":
                return R.drawable.nav_btn_zoom_all_day_icon;
            case "statusBarTextColor":
                return R.color.nav_status_day_text_color;
            case "statusBarVoiceIcon":
                return R.drawable.nav_status_voice_day_icon;
            case "dynamicEtaTextColor":
                return R.color.nav_bottom_window_eta_text_day;
            case "ful_nav_multi_route_text":
                return R.color.nav_multi_routes_text_color_day;
            case "btnLoadIcon":
                return R.drawable.nav_btn_load_day_drawable;
            case "btnPlayIcon":
                return R.drawable.nav_btn_pay_day_icon;
            case "road_contitions_color_edge":
                return R.color.road_contitions_edge_day;
            case "NAV_BOTTOM_DIALOG_WITH_LEFT_RIGHT_TOP_BG":
                return R.drawable.didinavi_with_top_corner_7_bg_day;
            case "average_speed_bg_blue":
                return R.drawable.nav_average_speed_bg_blue_day;
            // Same id as speedRedTextColor; changing one mapping without the other makes the red
            // sub text differ from the main text.
            case "speedRedSubTextColor":
                return R.color.nav_speed_red_day_text;
            case "btnReportIcon_traffic_cause_v2":
                return R.drawable.nav_btn_report_traffic_cause_day_icon_v2;
            case "NAV_BOTTOM_DIALOG_WITH_LEFT_RIGHT_TOP_SHADOW_BG":
                return R.drawable.didinavi_full_nav_bottom_dialog_with_left_right_top_shadow_bg;
            // Mirrors speedBlueTextColor, including its isFastMode choice, so both blue speed
            // texts change color together.
            case "speedBlueSubTextColor":
                return isFastMode ? R.color.nav_speed_fast_text_color : R.color.nav_speed_blue_text_color;
            // V9, V2 and plain keys are separate entries. The switch never falls back from a
            // versioned key to its plain one, so a versioned key with no case returns def rather
            // than the older resource.
            case "NAV_YAW_REASON_SURE_BTN_BG_V9":
                return R.drawable.yaw_reason_view_sure_day_v9;
            case "navNormalEntranceTextColor":
                return R.color.nav_normal_entrance_text_color;
            case "btnNavQuitIcon":
                return R.drawable.full_nav_quit_btn_day;
            case "FUL_NAV_ILLEGAL_PARKING_RIGHT_IMG":
                return R.drawable.ful_nav_illegal_parking_bg_right_day;
            case "btnBridgeUpIcon":
                return R.drawable.nav_btn_on_bridge_day_icon;
            case "btnNavContinueBg":
                return R.drawable.full_nav_continue_bg_day;
            case "NAV_FAST_ROAD_CANCEL_TEXT_COLOR":
                return R.color.nav_fast_road_cancel_text_color_day;
            case "NEW_SPEED_BLUE_TEXT_COLOR":
                return R.color.nav_new_speed_blue_text_color;
            case "NAV_FAST_ROAD_TITLE_COLOR":
                return R.color.nav_fast_road_title_color_day;
            case "dynamicCancelTextIcon":
                return R.drawable.nav_bottom_window_cancel_bg_day;
            case "statusBarBgIcon":
                return R.drawable.nav_status_bar_day_bg;
            case "ful_nav_multi_route_traffic_light_color":
                return R.color.nav_multi_routes_traffic_light_color_day;
            case "btnModeNormalIcon":
                return R.drawable.nav_btn_mode_normal_day_icon;
            case "ful_nav_multi_route_notice_view_bg":
                return R.drawable.nav_multi_routes_notice_bg_day;
            case "btnBridgeDownIconV2":
                return R.drawable.nav_btn_off_bridge_day_icon_v2;
            case "NEW_AVERAGE_SPEED_BG_RED":
                return R.drawable.nav_new_average_speed_bg_red_day;
            case "btnBg":
                return R.drawable.nav_btn_day_bg;
            case "ful_nav_multi_route_notice_txt_color":
                return R.color.nav_multi_routes_notice_text_color_day;
            case "statusBarGpsWeakTextColor":
                return R.color.nav_status_gps_weak_text_color;
            case "DIDI_NAV_WITH_TOP_CORNER_SHADOW_BG":
                return R.drawable.didinavi_full_nav_top_corner_shadow_bg;
            // btnBg and btnBgV2 resolve to different drawables; the caller's choice of key, not
            // any flag here, decides which button background is used.
            case "btnBgV2":
                return R.drawable.nav_btn_day_bg_v2;
            case "btnZoomBackIcon":
                return R.drawable.nav_btn_zoom_back_day_icon;
            case "NAV_YAW_REASON_BTN_TEXT_COLOR":
                return R.color.nav_yaw_reason_confirm_color_day;
            case "NAV_FAST_ROAD_CONFIRM_TEXT_BG":
                return R.drawable.nav_fast_road_sure_bg_day;
            case "FUL_NAV_BIG_BG_RIGHT_IMG":
                return R.drawable.ful_nav_big_bg_right_day_v2;
            case "NAV_SPEED_TEXT_LAYOUT_BG_VIEW":
                return R.drawable.nav_speed_shape_white;
            case "dynamicImageIcon":
                return R.drawable.nav_dynamic_day_icon;
            case "btnWidgetBg":
                return R.drawable.nav_btn_bg_day_icon;
            case "FUL_NAV_BIG_BG_UP_IMG":
                return R.drawable.ful_nav_big_bg_up_day_v2;
            case "dynamicSureTextIconV9":
                return R.drawable.nav_bottom_window_sure_bg_day_v9;
            case "statusBarBatteryChargeBgIcon":
                return R.drawable.nav_status_battery_charge_bg_day_icon;
            case "btnLoadIconV2":
                return R.drawable.nav_widget_day_bg_img;
            case "NEW_SPEED_RED_IMAGE_DRAWABLE":
                return R.drawable.nav_new_speed_shape_red_day;
            case "ful_nav_multi_route_traffic_light_color_selected":
                return R.color.nav_multi_routes_traffic_light_selected_day;
            case "dynamicSureTextIcon":
                return R.drawable.nav_bottom_window_sure_bg_day;
            case "navBigCardBgIcon":
                // With isFastMode true this returns nav_big_card_info_day_fastbg, otherwise
                // nav_big_card_info_day_bg; navBigCardBgColor below switches on the same flag.
                return isFastMode ? R.drawable.nav_big_card_info_day_fastbg : R.drawable.nav_big_card_info_day_bg;
            case "dynamicViewBg":
                return R.drawable.nav_bottom_window_bg_day;
            case "NAV_YAW_REASON_SURE_LAYOUT_BG":
                return R.drawable.nav_yaw_reason_sure_layout_bg_day;
            case "STATUS_BAR_BG_COLOR_V2":
                return R.color.statusBarBgColorDayV2;
            case "nav_avoid_jam_notice_text_color":
                return R.color.nav_avoid_jam_notice_text_color_day;
            case "navAvoidJamCancelTextIcon":
                return R.drawable.nav_avoid_jam_cancel_bg_day;
            case "navAvoidJamTextColor":
                return R.color.nav_avoid_jam_sure_text_day;
            case "NAV_FAST_ROAD_HIGH_WAY_COST":
                return R.color.nav_fast_road_high_way_cost_day;
            case "btnZoomAllIconV2":
                return R.drawable.nav_btn_zoom_all_day_icon_v2;
            case "navBigCardBgColor":
                // A color rather than a drawable: nav_fast_color in fast mode, otherwise
                // nav_card_bg_day, the same color the illegal-parking divide key uses outside fast
                // mode.
                return isFastMode ? R.color.nav_fast_color : R.color.nav_card_bg_day;
            case "dynamicCancelTextIconV9":
                return R.drawable.nav_bottom_window_cancel_bg_day_v9;
            case "statusBarBatteryChargeIcon":
                return R.drawable.nav_status_charge_day_icon;
            case "NAV_YAW_REASON_CLOSE_DRAWABLE_V9":
                return R.drawable.nav_yaw_reason_view_close_day_v9;
            case "road_contitions_drawable_edge_bg":
                return R.drawable.nav_road_conditions_edge_bg_day;
            case "etaEdaTextColor":
                // Label counterpart of etaEdaNumberTextColor; both read isFastMode, so after a
                // mode change both keys need to be looked up again.
                return isFastMode ? R.color.nav_eta_eda_text_fast_day_color : R.color.nav_eta_eda_text_day_color;
            case "btnZoomBackIconV2":
                return R.drawable.nav_btn_zoom_back_day_icon_v2;
            case "nav_avoid_jam_head_background_selected":
                return R.drawable.nav_avoid_jam_route_tag_bg_day;
            case "NAV_YAW_REASON_COUNDOWN_TEXT_BG":
                return R.drawable.nav_yaw_reason_countdown_text_bg_day;
            case "btnModeFastIcon":
                return R.drawable.nav_btn_mode_fast_day_icon;
            case "btnMainIconV2":
                return R.drawable.nav_btn_main_road_day_icon_v2;
            case "NEW_SPEED_RED_TEXT_COLOR":
                return R.color.nav_new_speed_red_day_text;
            case "NAV_FAST_ROAD_DESC_COLOR":
                return R.color.nav_fast_road_desc_color_day;
            case "navNormalInfoTextColor":
                return R.color.nav_normal_info_text_day_color;
            case "NAV_YAW_REASON_CANCEL_BTN_BG_V9":
                return R.drawable.yaw_reason_view_cancel_day_v9;
            // Returns the same color as the _v9 variant of this key, so within this skin the two
            // keys differ only in name.
            case "nav_avoid_jam_text_color_unselected":
                return R.color.nav_avoid_jam_text_color_unselected_day;
            case "btnReportIconV2":
                return R.drawable.nav_btn_report_day_icon_v2;
            case "nav_avoid_jam_notice_layout_bg":
                return R.drawable.nav_avoid_jam_notice_bg_day;
            case "FUL_NAV_BIG_BG_LEFT_IMG":
                return R.drawable.ful_nav_big_bg_left_day_v2;
            case "nav_avoid_jam_head_background_selected_v9":
                return R.drawable.nav_avoid_jam_route_tag_bg_day_v9;
            case "btnDivoiceIcon":
                return R.drawable.nav_btn_ddvoice_day_icon;
            case "btnQuickSettingIcon":
                return R.drawable.nav_btn_settings_day_icon;
            case "nav_illegal_parking_text_sub_color":
                // Last of the ten isFastMode cases; it chooses
                // nav_illegal_parking_text_sub_fast_color when the flag is true and
                // nav_illegal_parking_text_sub_color otherwise.
                return isFastMode ? R.color.nav_illegal_parking_text_sub_fast_color : R.color.nav_illegal_parking_text_sub_color;
            case "NAV_YAW_REASON_TIMER_COLOR":
                return R.color.nav_yaw_reason_timer_color_day;
            case "NEW_SPEED_BLUE_IMAGE_DRAWABLE":
                return R.drawable.nav_new_speed_shape_blue_day;
            case "statusBarGpsWeakIcon":
                return R.drawable.nav_status_gps_weak_icon;
            case "dynamicJamTextColor":
                return R.color.nav_bottom_window_title_text_day;
            case "btnBridgeUpIconV2":
                return R.drawable.nav_btn_on_bridge_day_icon_v2;
            case "btnMainIcon":
                return R.drawable.nav_btn_main_road_day_icon;
            case "navAvoidJamSureTextIcon":
                return R.drawable.nav_avoid_jam_sure_bg_day;
            case "NAV_FAST_ROAD_CONFIRM_TEXT_COLOR":
                return R.color.nav_fast_road_confirm_text_color_day;
            case "NAV_BOTTOM_WINDOW_BG":
                return R.drawable.nav_bottom_window_bg_operation_card_day;
            case "road_contitions_passed":
                return R.color.road_contitions_passed_day;
            case "ful_nav_multi_route_text_selected":
                return R.color.nav_multi_routes_text_selected_day;
            case "btnReportIcon_traffic_cause_mask":
                return R.drawable.nav_btn_report_traffic_cause_day_mask;
            case "btnSideIcon":
                return R.drawable.nav_btn_side_road_day_icon;
            case "dynamicCloseImageIcon":
                return R.drawable.nav_dynamic_close_day_icon;
            case "btnDivoiceIconNoMicP":
                return R.drawable.nav_btn_ddvoice_day_icon_no_mic;
            case "nav_avoid_jam_container_bg":
                return R.drawable.nav_avoid_jam_container_bg_day;
            case "ful_nav_multi_route_tag_drawable":
                return R.drawable.nav_multi_routes_tag_bg_day;
            case "btnLoadIconImg":
                // Every case returns directly, so no entry falls into the next and the switch
                // needs no break statements.
                return R.drawable.nav_btn_load_day_icon;
        }
        // Reached only for keys no case matches: for example, "foo" with def -1 returns -1. def is
        // returned unchanged, so a caller passing 0 gets 0, which Android treats as no resource.
        return def;
    }

    /**
     * Nested holder for the shared instance. The JVM initialises Holder on its first use, and
     * class initialisation runs once per class loader, so the initialiser below runs once.
     */
    public static final class Holder {
        /**
         * Built during Holder's static initialisation; the field is public and not final, so
         * getInstance returns whatever was last stored here.
         */
        public static DaySkin instance = new DaySkin();

        /**
         * Reads the field on each call rather than caching it, so DaySkin.getInstance and this
         * method return the same object.
         */
        public static DaySkin getInstance() {
            return instance;
        }
    }
}
