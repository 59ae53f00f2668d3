/*
 * Supplies night-theme resource IDs by passing string keys through one switch in getResId, and
 * returns the caller's default for any key it does not list. A single shared instance is reached
 * through getInstance, which delegates to the nested Holder whose static field is created when
 * Holder is first initialized. A handful of keys read the inherited isFastMode flag at call time
 * and choose between two IDs, so their answer depends on that flag when getResId runs; every other
 * key maps to one fixed constant. The class declares no fields of its own outside Holder.
 */
package theme;

import com.didi.nav.sdk.common.R;

/**
 * Night theme: maps resource keys to night drawables and colors, falling back to the given default.
 */
public class NightThemeResources extends BaseThemeResources {

    /**
     * No-argument constructor with an empty body, so a new instance starts with only the state
     * that BaseThemeResources' constructor gives it through the implicit super call.
     */
    public NightThemeResources() {
    }

    /**
     * Holds the shared instance. The JVM initializes a class at most once and only on its first
     * active use, so the instance is built the first time getInstance (or any other access to
     * Holder's static members) runs, not when NightThemeResources itself is loaded.
     */
    public static final class Holder {
        /**
         * Assigned during Holder's static initialization; instance() and getInstance hand out
         * whatever object this field refers to at the moment of the call.
         */
        public static NightThemeResources instance = new NightThemeResources();

        /**
         * Returns the field directly with no check or creation logic, so repeated calls yield the
         * same object for as long as the field refers to it.
         */
        public static NightThemeResources instance() {
            return instance;
        }
    }

    /**
     * Shared accessor for the night theme. The first call triggers Holder initialization and
     * creates the instance; later calls go straight to the existing object.
     */
    public static NightThemeResources getInstance() {
        return Holder.instance();
    }

    /**
     * Matches key exactly and case-sensitively. A Java switch on a String compares hash codes and
     * then equals, and a null key throws NullPointerException before any case is tried. A matched
     * key returns its constant and ignores defaultRes; an unmatched key reaches the default
     * branch. Example: getResId("btnBg", 7) returns the night button background, but
     * getResId("btnbg", 7) returns 7 because the case differs.
     */
    @Override
    public int getResId(String key, int defaultRes) {
        // Every case returns at once, so no label falls through to the next. Java rejects
        // duplicate case labels at compile time, so each key can be mapped only once in this
        // switch.
        switch (key) {
            // Keys for the dynamic bottom window: background, ETA and jam text colors, close and
            // faster icons, and sure/cancel button drawables and colors. The V9 keys at the end of
            // this group are separate keys with their own drawables, not fallbacks for the base
            // keys.
            case "dynamicViewBg":
                return R.drawable.nav_bottom_window_bg_night;
            case "dynamicEtaTextColor":
                return R.color.nav_bottom_window_eta_text_night;
            case "dynamicJamTextColor":
                return R.color.nav_bottom_window_title_text_night;
            case "dynamicCloseImageIcon":
                return R.drawable.nav_dynamic_close_night_icon;
            case "dynamicFasterImageIcon":
                return R.drawable.nav_dynamic_night_faster_icon;
            case "dynamicSureTextIcon":
                return R.drawable.nav_bottom_window_sure_bg_night;
            case "dynamicCancelTextIcon":
                return R.drawable.nav_bottom_window_cancel_bg_night;
            case "dynamicSureTextColor":
                return R.color.nav_bottom_window_sure_text_night;
            case "dynamicCancelTextColor":
                return R.color.nav_bottom_window_cancel_text_night;
            case "dynamicImageIcon":
                return R.drawable.nav_dynamic_night_icon;
            case "dynamicSureTextIconV9":
                return R.drawable.nav_bottom_window_sure_bg_night_v9;
            case "dynamicCancelTextIconV9":
                return R.drawable.nav_bottom_window_cancel_bg_night_v9;

            // Button and status bar keys. A V2 key and its base key map to different drawables, so
            // the caller chooses the variant by the key it passes, and asking for an unlisted V2
            // form returns defaultRes.
            case "btnBg":
                return R.drawable.nav_btn_night_bg;
            case "btnBgV2":
                return R.drawable.nav_btn_night_bg_v2;
            case "statusBarGpsStrongIcon":
                return R.drawable.nav_status_gps_strong_night_icon;
            case "statusBarGpsWeakIcon":
                return R.drawable.nav_status_gps_weak_icon;
            case "statusBarGpsWeakTextColor":
                return R.color.nav_status_gps_weak_text_color;
            case "statusBarTextColor":
                return R.color.nav_status_night_text_color;
            case "statusBarVoiceIcon":
                return R.drawable.nav_status_voice_night_icon;
            case "statusBarBatteryIcon":
                return R.drawable.nav_status_battery_night_white_clip;
            case "statusBarBatteryBgIcon":
                return R.drawable.nav_status_battery_bg_night_icon;
            case "statusBarBatteryChargeIcon":
                return R.drawable.nav_status_charge_night_icon;
            case "statusBarBatteryChargeBgIcon":
                return R.drawable.nav_status_battery_charge_bg_night_icon;
            case "statusBarBgIcon":
                return R.drawable.nav_status_bar_night_bg;
            case "STATUS_BAR_BG_COLOR_V2":
                return R.color.statusBarBgColorNightV2;
            case "btnNavContinueBg":
                return R.drawable.full_nav_continue_bg_night;
            case "btnNavQuitIcon":
                return R.drawable.full_nav_quit_btn_night;
            case "btnNavQuitZoomAllIcon":
                return R.drawable.full_nav_quit_zoom_all_btn_night;
            case "btnWidgetBg":
                return R.drawable.nav_btn_bg_night_icon;
            case "btnBridgeUpIcon":
                return R.drawable.nav_btn_on_bridge_night_icon;
            case "btnBridgeDownIcon":
                return R.drawable.nav_btn_off_bridge_night_icon;
            case "btnBridgeUpIconV2":
                return R.drawable.nav_btn_on_bridge_night_icon_v2;
            case "btnBridgeDownIconV2":
                return R.drawable.nav_btn_off_bridge_night_icon_v2;
            case "btnMainIcon":
                return R.drawable.nav_btn_main_road_night_icon;
            case "btnSideIcon":
                return R.drawable.nav_btn_side_road_night_icon;
            case "btnMainIconV2":
                return R.drawable.nav_btn_main_road_night_icon_v2;
            case "btnSideIconV2":
                return R.drawable.nav_btn_side_road_night_icon_v2;
            case "btnReportIcon":
                return R.drawable.nav_btn_report_night_icon;
            // Traffic-cause report keys come as icon and mask pairs, each pair also having a _v2
            // form. That gives four distinct keys in addition to btnReportIcon and
            // btnReportIconV2.
            case "btnReportIcon_traffic_cause":
                return R.drawable.nav_btn_report_traffic_cause_night_icon;
            case "btnReportIcon_traffic_cause_mask":
                return R.drawable.nav_btn_report_traffic_cause_night_mask;
            case "btnReportIconV2":
                return R.drawable.nav_btn_report_night_icon_v2;
            case "btnReportIcon_traffic_cause_v2":
                return R.drawable.nav_btn_report_traffic_cause_night_icon_v2;
            case "btnReportIcon_traffic_cause_mask_v2":
                return R.drawable.nav_btn_report_traffic_cause_night_mask_v2;
            case "btnZoomAllIcon":
                return R.drawable.nav_btn_zoom_all_night_icon;
            case "btnZoomBackIcon":
                return R.drawable.nav_btn_zoom_back_night_icon;
            case "btnQuickSettingIcon":
                return R.drawable.nav_btn_settings_night_icon;
            case "btnQuickSettingIconV2":
                return R.drawable.nav_btn_settings_night_icon_v2;
            case "btnZoomAllIconV2":
                return R.drawable.nav_btn_zoom_all_night_icon_v2;
            case "btnZoomBackIconV2":
                return R.drawable.nav_btn_zoom_back_night_icon_v2;
            // Speed display keys. The three speedBlue keys depend on isFastMode, while
            // average_speed_bg_blue and every red key in this group return one fixed night
            // resource.
            case "average_speed_bg_red":
                return R.drawable.nav_average_speed_bg_red_night;
            case "average_speed_bg_blue":
                return R.drawable.nav_average_speed_bg_blue_night;
            // isFastMode is read on every call, so the same key can yield two different IDs over
            // time. Example: with the flag true this returns the fast night shape, and with it
            // false the blue shape; an ID a caller saved earlier does not follow a later flag
            // change.
            case "speedBlueImageIcon":
                return isFastMode ? R.drawable.nav_speed_shape_fast_night : R.drawable.nav_speed_shape_blue;
            case "speedRedImageIcon":
                return R.drawable.nav_speed_shape_red_night;
            case "speedBlueTextColor":
                return isFastMode ? R.color.nav_speed_fast_text_color : R.color.nav_speed_blue_text_color;
            case "speedRedTextColor":
                return R.color.nav_speed_red_night_text;
            // The sub-text color for red is the same constant as the main red text color, and the
            // blue sub-text repeats the isFastMode choice of the blue text color. Each pair is
            // written out separately, so editing one key here leaves its partner unchanged.
            case "speedRedSubTextColor":
                return R.color.nav_speed_red_night_text;
            case "speedBlueSubTextColor":
                return isFastMode ? R.color.nav_speed_fast_text_color : R.color.nav_speed_blue_text_color;
            // Text layout background and ETA/EDA text colors all branch on isFastMode in the same
            // way as the speedBlue keys. A fast value and a normal value are kept for each of
            // them.
            case "NAV_SPEED_TEXT_LAYOUT_BG_VIEW":
                return isFastMode ? R.drawable.nav_speed_shape_fast_text_layout_night : R.drawable.nav_speed_shape_white;
            case "etaEdaTextColor":
                return isFastMode ? R.color.nav_eta_eda_text_fast_night_color : R.color.nav_eta_eda_text_night_color;
            case "etaEdaNumberTextColor":
                return isFastMode ? R.color.nav_eta_eda_number_text_fast_night_color : R.color.nav_eta_eda_number_text_night_color;
            case "navNormalInfoTextColor":
                return R.color.nav_normal_info_text_night_color;
            case "navNormalEntranceTextColor":
                return R.color.nav_normal_entrance_text_color;

            // Keys for the NEW speed set plus the mask color and btnLoadIconV2. All of them are
            // fixed regardless of isFastMode, unlike the older speedBlue keys above.
            case "speedMaskviewColor":
                return R.color.nav_speed_maskview_color_night;
            case "NEW_SPEED_RED_IMAGE_DRAWABLE":
                return R.drawable.nav_new_speed_shape_red_night;
            case "NEW_SPEED_BLUE_IMAGE_DRAWABLE":
                return R.drawable.nav_new_speed_shape_blue_night;
            case "NEW_AVERAGE_SPEED_BG_RED":
                return R.drawable.nav_new_average_speed_bg_red_night;
            case "NEW_AVERAGE_SPEED_BG_BLUE":
                return R.drawable.nav_new_average_speed_bg_blue_night;
            case "NEW_SPEED_RED_TEXT_COLOR":
                return R.color.nav_new_speed_red_night_text;
            case "NEW_SPEED_BLUE_TEXT_COLOR":
                return R.color.nav_new_speed_blue_text_color;
            case "btnLoadIconV2":
                return R.drawable.nav_widget_night_bg_img;

            // Road-condition keys use the spelling road_contitions. Matching is exact, so a caller
            // must pass that spelling to get these IDs instead of defaultRes.
            case "road_contitions_drawable_edge_bg":
                return R.drawable.nav_road_conditions_edge_bg_night;
            case "road_contitions_passed":
                return R.color.road_contitions_passed_night;
            case "road_contitions_color_edge":
                return R.color.road_contitions_edge_night;
            case "road_contitions_color_shadow":
                return R.color.road_contitions_shadow_night;
            case "btnPlayIcon":
                return R.drawable.nav_btn_pay_night_icon;
            case "btnLoadIconImg":
                return R.drawable.nav_btn_load_night_icon;
            case "btnLoadIcon":
                return R.drawable.nav_btn_load_night_drawable;
            // Card background keys pick a fast or normal night drawable from isFastMode.
            // navBigCardBgColor makes the same choice for a color rather than a drawable, so a
            // drawable key and a color key describe the big card.
            case "navCardBgIcon":
                return isFastMode ? R.drawable.nav_card_night_fastbg : R.drawable.nav_card_night_bg;
            case "navBigCardBgIcon":
                return isFastMode ? R.drawable.nav_big_card_info_night_fastbg : R.drawable.nav_big_card_info_night_bg;
            case "navBigCardBgColor":
                return isFastMode ? R.color.nav_fast_color_night : R.color.nav_card_bg_night;

            // Voice and mode-switch button keys. The fast and normal mode icons are both fixed
            // constants, so which icon appears depends on the key the caller asks for, not on
            // isFastMode here.
            case "btnDivoiceIcon":
                return R.drawable.nav_btn_ddvoice_night_icon;
            case "btnDivoiceIconNoMicP":
                return R.drawable.nav_btn_ddvoice_night_icon_no_mic;
            case "btnModeFastIcon":
                return R.drawable.nav_btn_mode_fast_night_icon;
            case "btnModeNormalIcon":
                return R.drawable.nav_btn_mode_normal_night_icon;
            case "btnCenterFastWidgetBg":
                return R.drawable.nav_btn_mode_fast_bg_night_icon;

            // Bottom window and yaw-reason dialog keys, all fixed. The _V9 keys at the end of this
            // group map to drawables separate from their base keys; the yaw-reason colors have no
            // _V9 forms.
            case "NAV_BOTTOM_WINDOW_BG":
                return R.drawable.nav_bottom_window_bg_operation_card_night;
            case "NAV_BOTTOM_WINDOW_VIEW_SHADOW_BG":
                return R.drawable.nav_bottom_window_shadow_bg;
            case "NAV_YAW_REASON_CANCEL_BTN_BG":
                return R.drawable.yaw_reason_view_cancel_night;
            case "NAV_YAW_REASON_COUNDOWN_TEXT_COLOR":
                return R.color.nav_yaw_reason_countdown_color_night;
            case "NAV_YAW_REASON_COUNDOWN_TEXT_BG":
                return R.drawable.nav_yaw_reason_countdown_text_bg_night;
            case "NAV_YAW_REASON_TITLE_COLOR":
                return R.color.nav_yaw_reason_title_color_night;
            case "NAV_YAW_REASON_CANCEL_LAYOUT_BG":
                return R.drawable.nav_yaw_reason_cancel_layout_bg_night;
            case "NAV_YAW_REASON_SURE_LAYOUT_BG":
                return R.drawable.nav_yaw_reason_sure_layout_bg_night;
            case "NAV_YAW_REASON_SURE_BTN_BG":
                return R.drawable.yaw_reason_view_sure_night;
            case "NAV_YAW_REASON_BTN_TEXT_COLOR":
                return R.color.nav_yaw_reason_confirm_color_night;
            case "NAV_YAW_REASON_TIMER_COLOR":
                return R.color.nav_yaw_reason_timer_color_night;
            case "NAV_YAW_REASON_CLOSE_DRAWABLE":
                return R.drawable.nav_yaw_reason_view_close_night;
            case "NAV_YAW_REASON_CANCEL_BTN_BG_V9":
                return R.drawable.yaw_reason_view_cancel_night_v9;
            case "NAV_YAW_REASON_SURE_BTN_BG_V9":
                return R.drawable.yaw_reason_view_sure_night_v9;
            case "NAV_YAW_REASON_CLOSE_DRAWABLE_V9":
                return R.drawable.nav_yaw_reason_view_close_night_v9;

            // Fast-road prompt keys: title, description and cost colors, plus cancel and confirm
            // text colors and backgrounds. None of them branch on isFastMode.
            case "NAV_FAST_ROAD_TITLE_COLOR":
                return R.color.nav_fast_road_title_color_night;
            case "NAV_FAST_ROAD_CANCEL_TEXT_COLOR":
                return R.color.nav_fast_road_cancel_text_color_night;
            case "NAV_FAST_ROAD_CANCEL_TEXT_BG":
                return R.drawable.nav_fast_road_cancel_bg_night;
            case "NAV_FAST_ROAD_CONFIRM_TEXT_COLOR":
                return R.color.nav_fast_road_confirm_text_color_night;
            case "NAV_FAST_ROAD_CONFIRM_TEXT_BG":
                return R.drawable.nav_fast_road_sure_bg_night;
            case "NAV_FAST_ROAD_DESC_COLOR":
                return R.color.nav_fast_road_desc_color_night;
            case "NAV_FAST_ROAD_HIGH_WAY_COST":
                return R.color.nav_fast_road_high_way_cost_night;

            // Avoid-jam keys mix camelCase and snake_case names. Each must be passed exactly as
            // written, since a key that differs only in style or case falls to defaultRes.
            case "navAvoidJamSureTextIcon":
                return R.drawable.nav_avoid_jam_sure_bg_night;
            case "navAvoidJamCancelTextIcon":
                return R.drawable.nav_avoid_jam_cancel_bg_night;
            case "navAvoidJamCancelTextColor":
                return R.color.nav_avoid_jam_cancel_text_night;
            case "navAvoidJamTextColor":
                return R.color.nav_avoid_jam_sure_text_night;
            case "nav_avoid_jam_notice_layout_bg":
                return R.drawable.nav_avoid_jam_notice_bg_night;
            case "nav_avoid_jam_notice_text_color":
                return R.color.nav_avoid_jam_notice_text_color_night;
            case "nav_avoid_jam_container_bg":
                return R.drawable.nav_avoid_jam_container_bg_night;
            case "nav_avoid_jam_notice_img":
                return R.drawable.nav_avoid_jam_notice_img_night;
            case "nav_avoid_jam_head_background_selected":
                return R.drawable.nav_avoid_jam_route_tag_bg_night;
            case "nav_avoid_jam_text_color_unselected":
                return R.color.nav_avoid_jam_text_color_unselected_night;
            case "nav_avoid_jam_text_color_selected":
                return R.color.nav_avoid_jam_text_color_selected_night;

            // Only two avoid-jam keys have _v9 forms. Example:
            // nav_avoid_jam_text_color_selected_v9 is not listed, so getResId with that key and a
            // default of 5 returns 5.
            case "nav_avoid_jam_head_background_selected_v9":
                return R.drawable.nav_avoid_jam_route_tag_bg_night_v9;
            case "nav_avoid_jam_text_color_unselected_v9":
                return R.color.nav_avoid_jam_text_color_unselected_night_v9;

            // Multi-route keys begin with ful_nav. The selected traffic-light and text colors are
            // separate keys from the unselected ones, so a caller switches between them by key.
            case "ful_nav_multi_route_traffic_light_color":
                return R.color.nav_multi_routes_traffic_light_color_night;
            case "ful_nav_multi_route_traffic_light_color_selected":
                return R.color.nav_multi_routes_traffic_light_selected_night;
            case "ful_nav_multi_route_text":
                return R.color.nav_multi_routes_text_color_night;
            case "ful_nav_multi_route_text_selected":
                return R.color.nav_multi_routes_text_selected_night;
            case "ful_nav_multi_route_tag_drawable":
                return R.drawable.nav_multi_routes_tag_bg_night;
            case "ful_nav_multi_route_content_view_bg":
                return R.drawable.nav_multi_routes_view_content_bg_night;
            case "ful_nav_multi_route_notice_txt_color":
                return R.color.nav_multi_routes_notice_text_color_night;
            case "ful_nav_multi_route_notice_view_bg":
                return R.drawable.nav_multi_routes_notice_bg_night;
            case "ful_nav_multi_route_notice_img":
                return R.drawable.nav_multi_routes_notice_night;
            case "DIDI_NAV_WITH_TOP_CORNER_SHADOW_BG":
                return R.drawable.didinavi_full_nav_top_corner_shadow_bg;

            // Bottom dialog, full nav card and background image keys. Both FULL_ and FUL_ prefixes
            // appear, and each key matches only in exactly the form written here.
            case "NAV_BOTTOM_DIALOG_WITH_LEFT_RIGHT_TOP_BG":
                return R.drawable.didinavi_with_top_corner_7_bg_night;
            case "NAV_BOTTOM_DIALOG_WITH_LEFT_RIGHT_TOP_SHADOW_BG":
                return R.drawable.didinavi_full_nav_bottom_dialog_with_left_right_top_shadow_bg;
            case "FULL_NAV_CARD_BG_V2":
                return R.drawable.full_nav_card_night_bg_v2;
            case "FUL_NAV_ILLEGAL_PARKING_LEFT_IMG":
                return R.drawable.ful_nav_illegal_parking_bg_left_night;
            case "FUL_NAV_ILLEGAL_PARKING_RIGHT_IMG":
                return R.drawable.ful_nav_illegal_parking_bg_right_night;
            // Illegal-parking sub-text and divider colors branch on isFastMode, read when this
            // call runs, as the card backgrounds above do.
            case "nav_illegal_parking_text_sub_color":
                return isFastMode ? R.color.nav_illegal_parking_text_sub_fast_color : R.color.nav_illegal_parking_text_sub_color;
            case "nav_illegal_parking_divide_color":
                return isFastMode ? R.color.nav_illegal_parking_divide_fast_color : R.color.nav_card_bg_day;
            case "FUL_NAV_BIG_BG_LEFT_IMG":
                return R.drawable.ful_nav_big_bg_left_night_v2;
            case "FUL_NAV_BIG_BG_RIGHT_IMG":
                return R.drawable.ful_nav_big_bg_right_night_v2;
            case "FUL_NAV_BIG_BG_UP_IMG":
                return R.drawable.ful_nav_big_bg_up_night_v2;
            // Any key not listed above returns defaultRes unchanged. Example:
            // getResId("unknownKey", 0) returns 0, and a caller that passes its own day resource
            // gets that resource back.
            default:
                return defaultRes;
        }
    }
}
