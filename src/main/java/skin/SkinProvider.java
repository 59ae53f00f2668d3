/*
 * Defines a fixed set of string keys and an abstract integer lookup that takes one of them, plus
 * an on/off flag. A concrete subclass supplies lookup(String, int). Callers pass a constant's
 * value, not its Java name, and get an int back. The one-argument lookup forwards to the
 * two-argument form with 0 as the fallback. The enabled flag is stored and exposed here but never
 * read by this class, so it has no effect on what lookup returns unless a subclass or caller
 * checks it.
 */
package skin;

/**
 * Abstract, so it cannot be instantiated; a subclass must implement lookup(String, int) before any
 * key can be resolved. Every constant is a static final String set from a literal, which makes it
 * a compile-time constant that Java copies into the classes that use it. Changing a value here
 * therefore only reaches callers once they are recompiled too.
 */
public abstract class SkinProvider {
    /**
     * Key values mix camelCase, snake_case and upper case, and a value does not always spell out
     * its field name: NAV_CARD_BG_DRAWABLE holds "navCardBgIcon" and NAV_BOTTOM_WINDOW_VIEW_BG
     * holds "dynamicViewBg". When tracing a key into a subclass, search by the quoted value,
     * because that string is what lookup receives.
     */
    public static final String AVERAGE_SPEED_BG_BLUE = "average_speed_bg_blue";
    public static final String AVERAGE_SPEED_BG_RED = "average_speed_bg_red";
    public static final String BTN_BG_DRAWABLE = "btnBg";
    /**
     * Each V2 constant is its own key with its own string, for example "btnBgV2" beside "btnBg".
     * Nothing in this class links a V2 key to its base key, so an unmatched V2 key gets the
     * caller's fallback rather than the base key's value, unless a subclass adds such a rule.
     */
    public static final String BTN_BG_DRAWABLE_V2 = "btnBgV2";
    public static final String BTN_BRIDGE_DOWN_ICON_DRAWABLE = "btnBridgeDownIcon";
    public static final String BTN_BRIDGE_DOWN_ICON_DRAWABLE_V2 = "btnBridgeDownIconV2";
    public static final String BTN_BRIDGE_UP_ICON_DRAWABLE = "btnBridgeUpIcon";
    public static final String BTN_BRIDGE_UP_ICON_DRAWABLE_V2 = "btnBridgeUpIconV2";
    public static final String BTN_CENTER_FAST_WIDGET_BG_DRAWABLE = "btnCenterFastWidgetBg";
    public static final String BTN_DIVOICE_ICON_DRAWABLE = "btnDivoiceIcon";
    public static final String BTN_DIVOICE_ICON_NO_MICP_DRAWABLE = "btnDivoiceIconNoMicP";
    public static final String BTN_LOAD_ICON_DRAWABLE = "btnLoadIcon";
    public static final String BTN_LOAD_ICON_DRAWABLE_V2 = "btnLoadIconV2";
    public static final String BTN_LOAD_ICON_IMG = "btnLoadIconImg";
    public static final String BTN_MAIN_ICON_DRAWABLE = "btnMainIcon";
    public static final String BTN_MAIN_ICON_DRAWABLE_V2 = "btnMainIconV2";
    public static final String BTN_MODE_FAST_ICON_DRAWABLE = "btnModeFastIcon";
    public static final String BTN_MODE_NORMAL_ICON_DRAWABLE = "btnModeNormalIcon";
    public static final String BTN_NAV_CONTINUE_DRAWABLE = "btnNavContinueBg";
    public static final String BTN_NAV_QUIT_DRAWABLE = "btnNavQuitIcon";
    public static final String BTN_NAV_QUIT_ZOOM_ALL_DRAWABLE = "btnNavQuitZoomAllIcon";
    public static final String BTN_PAY_ICON_DRAWABLE = "btnPlayIcon";
    public static final String BTN_QUICK_SETTING_ICON_DRAWABLE = "btnQuickSettingIcon";
    public static final String BTN_QUICK_SETTING_ICON_DRAWABLE_V2 = "btnQuickSettingIconV2";
    public static final String BTN_REPORT_ICON_DRAWABLE = "btnReportIcon";
    public static final String BTN_REPORT_ICON_DRAWABLE_TRAFFIC_CAUSE = "btnReportIcon_traffic_cause";
    public static final String BTN_REPORT_ICON_DRAWABLE_TRAFFIC_CAUSE_MASK = "btnReportIcon_traffic_cause_mask";
    public static final String BTN_REPORT_ICON_DRAWABLE_TRAFFIC_CAUSE_MASK_V2 = "btnReportIcon_traffic_cause_mask_v2";
    public static final String BTN_REPORT_ICON_DRAWABLE_TRAFFIC_CAUSE_V2 = "btnReportIcon_traffic_cause_v2";
    public static final String BTN_REPORT_ICON_DRAWABLE_V2 = "btnReportIconV2";
    public static final String BTN_SIDE_ICON_DRAWABLE = "btnSideIcon";
    public static final String BTN_SIDE_ICON_DRAWABLE_V2 = "btnSideIconV2";
    public static final String BTN_WIDGET_BG_DRAWABLE = "btnWidgetBg";
    public static final String BTN_ZOOM_ALL_DRAWABLE = "btnZoomAllIcon";
    public static final String BTN_ZOOM_ALL_DRAWABLE_V2 = "btnZoomAllIconV2";
    public static final String BTN_ZOOM_BACK_DRAWABLE = "btnZoomBackIcon";
    public static final String BTN_ZOOM_BACK_DRAWABLE_V2 = "btnZoomBackIconV2";
    /**
     * The value of this key is shorter than the field name, while
     * DIDI_NAV_WITH_TOP_CORNER_SHADOW_BG two lines below uses its full field name as its value. A
     * subclass table must use these exact strings or the lookup will fall through to the default.
     */
    public static final String DIDI_NAV_BOTTOM_DIALOG_WITH_LEFT_RIGHT_TOP_BG = "NAV_BOTTOM_DIALOG_WITH_LEFT_RIGHT_TOP_BG";
    public static final String DIDI_NAV_BOTTOM_DIALOG_WITH_LEFT_RIGHT_TOP_SHADOW_BG = "NAV_BOTTOM_DIALOG_WITH_LEFT_RIGHT_TOP_SHADOW_BG";
    public static final String DIDI_NAV_WITH_TOP_CORNER_SHADOW_BG = "DIDI_NAV_WITH_TOP_CORNER_SHADOW_BG";
    /**
     * These three values share the "dynamic" prefix with the NAV_BOTTOM_WINDOW_* values further
     * down, such as "dynamicSureTextIcon". The full strings still differ, so the two groups do not
     * collide.
     */
    public static final String DYNAMIC_CLOSE_IMAGE_DRAWABLE = "dynamicCloseImageIcon";
    public static final String DYNAMIC_FASTER_IMAGE_DRAWABLE = "dynamicFasterImageIcon";
    public static final String DYNAMIC_IMAGE_DRAWABLE = "dynamicImageIcon";
    public static final String ETA_EDA_NUMBER_TEXT_COLOR = "etaEdaNumberTextColor";
    public static final String ETA_EDA_TEXT_COLOR = "etaEdaTextColor";
    public static final String FULL_NAV_CARD_BG_V2 = "FULL_NAV_CARD_BG_V2";
    public static final String FUL_NAV_BIG_BG_LEFT_IMG = "FUL_NAV_BIG_BG_LEFT_IMG";
    public static final String FUL_NAV_BIG_BG_RIGHT_IMG = "FUL_NAV_BIG_BG_RIGHT_IMG";
    public static final String FUL_NAV_BIG_BG_UP_IMG = "FUL_NAV_BIG_BG_UP_IMG";
    public static final String FUL_NAV_ILLEGAL_PARKING_LEFT_IMG = "FUL_NAV_ILLEGAL_PARKING_LEFT_IMG";
    public static final String FUL_NAV_ILLEGAL_PARKING_RIGHT_IMG = "FUL_NAV_ILLEGAL_PARKING_RIGHT_IMG";
    public static final String FUL_NAV_MULTI_ROUTE_CONTENT_VIEW_BG = "ful_nav_multi_route_content_view_bg";
    public static final String FUL_NAV_MULTI_ROUTE_NOTICE_IMG = "ful_nav_multi_route_notice_img";
    public static final String FUL_NAV_MULTI_ROUTE_NOTICE_TXT_COLOR = "ful_nav_multi_route_notice_txt_color";
    public static final String FUL_NAV_MULTI_ROUTE_NOTICE_VIEW_BG = "ful_nav_multi_route_notice_view_bg";
    public static final String FUL_NAV_MULTI_ROUTE_TAG_DRAWABLE = "ful_nav_multi_route_tag_drawable";
    public static final String FUL_NAV_MULTI_ROUTE_TEXT = "ful_nav_multi_route_text";
    public static final String FUL_NAV_MULTI_ROUTE_TEXT_SELECTED = "ful_nav_multi_route_text_selected";
    public static final String FUL_NAV_MULTI_ROUTE_TRAFFIC_LIGHT_COLOR = "ful_nav_multi_route_traffic_light_color";
    public static final String FUL_NAV_MULTI_ROUTE_TRAFFIC_LIGHT_COLOR_SELECTED = "ful_nav_multi_route_traffic_light_color_selected";
    public static final String NAV_AVOID_JAM_CANCEL_BG_DRAWABLE = "navAvoidJamCancelTextIcon";
    public static final String NAV_AVOID_JAM_CANCEL_TEXT_COLOR = "navAvoidJamCancelTextColor";
    public static final String NAV_AVOID_JAM_CONTAINER_BG = "nav_avoid_jam_container_bg";
    public static final String NAV_AVOID_JAM_HEAD_BACKGROUND_SELECTED = "nav_avoid_jam_head_background_selected";
    public static final String NAV_AVOID_JAM_HEAD_BACKGROUND_SELECTED_V9 = "nav_avoid_jam_head_background_selected_v9";
    public static final String NAV_AVOID_JAM_NOTICE_IMG = "nav_avoid_jam_notice_img";
    public static final String NAV_AVOID_JAM_NOTICE_LAYOUT_BG = "nav_avoid_jam_notice_layout_bg";
    public static final String NAV_AVOID_JAM_NOTICE_TEXT_COLOR = "nav_avoid_jam_notice_text_color";
    public static final String NAV_AVOID_JAM_SURE_BG_DRAWABLE = "navAvoidJamSureTextIcon";
    public static final String NAV_AVOID_JAM_SURE_TEXT_COLOR = "navAvoidJamTextColor";
    public static final String NAV_AVOID_JAM_TEXT_COLOR_SELECTED = "nav_avoid_jam_text_color_selected";
    public static final String NAV_AVOID_JAM_TEXT_COLOR_UNSELECTED = "nav_avoid_jam_text_color_unselected";
    public static final String NAV_AVOID_JAM_TEXT_COLOR_UNSELECTED_V9 = "nav_avoid_jam_text_color_unselected_v9";
    public static final String NAV_BIG_CARD_BG_COLOR = "navBigCardBgColor";
    public static final String NAV_BIG_CARD_BG_DRAWABLE = "navBigCardBgIcon";
    public static final String NAV_BOTTOM_WINDOW_BG = "NAV_BOTTOM_WINDOW_BG";
    /**
     * Each V9 key here is a separate string from its base key, for example
     * "dynamicCancelTextIconV9" beside "dynamicCancelTextIcon". Choosing between them is left to
     * the caller, since this class holds only the names.
     */
    public static final String NAV_BOTTOM_WINDOW_CANCEL_BG_DRAWABLE = "dynamicCancelTextIcon";
    public static final String NAV_BOTTOM_WINDOW_CANCEL_BG_DRAWABLE_V9 = "dynamicCancelTextIconV9";
    public static final String NAV_BOTTOM_WINDOW_CANCEL_TEXT_COLOR = "dynamicCancelTextColor";
    public static final String NAV_BOTTOM_WINDOW_ETA_TEXT_COLOR = "dynamicEtaTextColor";
    public static final String NAV_BOTTOM_WINDOW_SURE_BG_DRAWABLE = "dynamicSureTextIcon";
    public static final String NAV_BOTTOM_WINDOW_SURE_BG_DRAWABLE_V9 = "dynamicSureTextIconV9";
    public static final String NAV_BOTTOM_WINDOW_SURE_TEXT_COLOR = "dynamicSureTextColor";
    public static final String NAV_BOTTOM_WINDOW_TITLE_TEXT_COLOR = "dynamicJamTextColor";
    public static final String NAV_BOTTOM_WINDOW_VIEW_BG = "dynamicViewBg";
    public static final String NAV_BOTTOM_WINDOW_VIEW_SHADOW_BG = "NAV_BOTTOM_WINDOW_VIEW_SHADOW_BG";
    public static final String NAV_CARD_BG_DRAWABLE = "navCardBgIcon";
    public static final String NAV_FAST_ROAD_CANCEL_TEXT_BG = "NAV_FAST_ROAD_CANCEL_TEXT_BG";
    public static final String NAV_FAST_ROAD_CANCEL_TEXT_COLOR = "NAV_FAST_ROAD_CANCEL_TEXT_COLOR";
    public static final String NAV_FAST_ROAD_CONFIRM_TEXT_BG = "NAV_FAST_ROAD_CONFIRM_TEXT_BG";
    public static final String NAV_FAST_ROAD_CONFIRM_TEXT_COLOR = "NAV_FAST_ROAD_CONFIRM_TEXT_COLOR";
    public static final String NAV_FAST_ROAD_DESC_COLOR = "NAV_FAST_ROAD_DESC_COLOR";
    public static final String NAV_FAST_ROAD_HIGH_WAY_COST = "NAV_FAST_ROAD_HIGH_WAY_COST";
    public static final String NAV_FAST_ROAD_TITLE_COLOR = "NAV_FAST_ROAD_TITLE_COLOR";
    public static final String NAV_ILLEGAL_PARKING_DIVIDE_COLOR = "nav_illegal_parking_divide_color";
    public static final String NAV_ILLEGAL_PARKING_TEXT_SUB_COLOR = "nav_illegal_parking_text_sub_color";
    public static final String NAV_NORMAL_ENTRANCE_TEXT_COLOR = "navNormalEntranceTextColor";
    public static final String NAV_NORMAL_INFO_TEXT_COLOR = "navNormalInfoTextColor";
    public static final String NAV_SPEED_TEXT_LAYOUT_BG_VIEW = "NAV_SPEED_TEXT_LAYOUT_BG_VIEW";
    public static final String NAV_YAW_REASON_BTN_TEXT_COLOR = "NAV_YAW_REASON_BTN_TEXT_COLOR";
    public static final String NAV_YAW_REASON_CANCEL_BTN_BG = "NAV_YAW_REASON_CANCEL_BTN_BG";
    public static final String NAV_YAW_REASON_CANCEL_BTN_BG_V9 = "NAV_YAW_REASON_CANCEL_BTN_BG_V9";
    public static final String NAV_YAW_REASON_CANCEL_LAYOUT_BG = "NAV_YAW_REASON_CANCEL_LAYOUT_BG";
    public static final String NAV_YAW_REASON_CLOSE_DRAWABLE = "NAV_YAW_REASON_CLOSE_DRAWABLE";
    public static final String NAV_YAW_REASON_CLOSE_DRAWABLE_V9 = "NAV_YAW_REASON_CLOSE_DRAWABLE_V9";
    public static final String NAV_YAW_REASON_COUNDOWN_TEXT_BG = "NAV_YAW_REASON_COUNDOWN_TEXT_BG";
    public static final String NAV_YAW_REASON_COUNDOWN_TEXT_COLOR = "NAV_YAW_REASON_COUNDOWN_TEXT_COLOR";
    public static final String NAV_YAW_REASON_SURE_BTN_BG = "NAV_YAW_REASON_SURE_BTN_BG";
    public static final String NAV_YAW_REASON_SURE_BTN_BG_V9 = "NAV_YAW_REASON_SURE_BTN_BG_V9";
    public static final String NAV_YAW_REASON_SURE_LAYOUT_BG = "NAV_YAW_REASON_SURE_LAYOUT_BG";
    public static final String NAV_YAW_REASON_TIMER_COLOR = "NAV_YAW_REASON_TIMER_COLOR";
    public static final String NAV_YAW_REASON_TITLE_COLOR = "NAV_YAW_REASON_TITLE_COLOR";
    /**
     * These upper-case values differ from AVERAGE_SPEED_BG_BLUE ("average_speed_bg_blue") and
     * AVERAGE_SPEED_BG_RED in both case and wording. A lookup that compares strings exactly treats
     * them as four unrelated keys.
     */
    public static final String NEW_AVERAGE_SPEED_BG_BLUE = "NEW_AVERAGE_SPEED_BG_BLUE";
    public static final String NEW_AVERAGE_SPEED_BG_RED = "NEW_AVERAGE_SPEED_BG_RED";
    public static final String NEW_SPEED_BLUE_IMAGE_DRAWABLE = "NEW_SPEED_BLUE_IMAGE_DRAWABLE";
    public static final String NEW_SPEED_BLUE_TEXT_COLOR = "NEW_SPEED_BLUE_TEXT_COLOR";
    public static final String NEW_SPEED_RED_IMAGE_DRAWABLE = "NEW_SPEED_RED_IMAGE_DRAWABLE";
    public static final String NEW_SPEED_RED_TEXT_COLOR = "NEW_SPEED_RED_TEXT_COLOR";
    public static final String ROAD_CONTITIONS_COLOR_EDGE = "road_contitions_color_edge";
    public static final String ROAD_CONTITIONS_COLOR_SHADOW = "road_contitions_color_shadow";
    public static final String ROAD_CONTITIONS_DRAWABLE_EDGE_BG = "road_contitions_drawable_edge_bg";
    public static final String ROAD_CONTITIONS_PASSED = "road_contitions_passed";
    public static final String SPEED_BLUE_IMAGE_DRAWABLE = "speedBlueImageIcon";
    public static final String SPEED_BLUE_SUB_TEXT_COLOR = "speedBlueSubTextColor";
    public static final String SPEED_BLUE_TEXT_COLOR = "speedBlueTextColor";
    public static final String SPEED_MASKVIEW_COLOR = "speedMaskviewColor";
    public static final String SPEED_RED_IMAGE_DRAWABLE = "speedRedImageIcon";
    public static final String SPEED_RED_SUB_TEXT_COLOR = "speedRedSubTextColor";
    public static final String SPEED_RED_TEXT_COLOR = "speedRedTextColor";
    /**
     * The battery, charge and GPS strong/weak keys are parallel alternatives. Picking which one to
     * look up for the current state is done by the caller; no method here makes that choice.
     */
    public static final String STATUS_BAR_BATTERY_BG_DRAWABLE = "statusBarBatteryBgIcon";
    public static final String STATUS_BAR_BATTERY_CHARGE_BG_DRAWABLE = "statusBarBatteryChargeBgIcon";
    public static final String STATUS_BAR_BATTERY_CHARGE_DRAWABLE = "statusBarBatteryChargeIcon";
    public static final String STATUS_BAR_BATTERY_DRAWABLE = "statusBarBatteryIcon";
    public static final String STATUS_BAR_BG_COLOR_V2 = "STATUS_BAR_BG_COLOR_V2";
    public static final String STATUS_BAR_BG_DRAWABLE = "statusBarBgIcon";
    public static final String STATUS_BAR_GPS_STRONG_DRAWABLE = "statusBarGpsStrongIcon";
    public static final String STATUS_BAR_GPS_WEAK_DRAWABLE = "statusBarGpsWeakIcon";
    public static final String STATUS_BAR_GPS_WEAK_TEXT_COLOR = "statusBarGpsWeakTextColor";
    public static final String STATUS_BAR_TEXT_COLOR = "statusBarTextColor";
    public static final String STATUS_BAR_VOICE_DRAWABLE = "statusBarVoiceIcon";
    /**
     * Public and non-final, so callers can write it directly and bypass setEnabled. As an instance
     * boolean it starts out false. It is neither volatile nor guarded, so a write on one thread is
     * not guaranteed to be seen on another without outside synchronization.
     */
    public boolean enabled;

    /** Resolves the value stored for the given key, or the fallback if none is found. */
    public abstract int lookup(String key, int defaultValue);

    /**
     * Returns the raw field, which is false until setEnabled or a direct write changes it.
     */
    public boolean getEnabled() {
        return this.enabled;
    }

    /**
     * Only stores the value. It does not call lookup, clear anything or notify anyone, so on its
     * own, toggling the flag changes nothing about the results lookup returns.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Delegates to the subclass with a fallback of 0. For example, lookup("statusBarTextColor")
     * becomes lookup("statusBarTextColor", 0), and if the subclass has no entry, the result is 0.
     * Because of this, a caller using this form cannot tell a missing key from one whose stored
     * value is 0. Callers that need that difference should call the two-argument form with a
     * fallback they know is never stored.
     */
    public int lookup(String key) {
        return lookup(key, 0);
    }
}
