/*
 * Holds shared constants for the address module: display-mode and page-source integers, string
 * keys and action names, language tags, a log switch and tag, tab ids, and home/company update
 * types. Nothing here computes; other code reads these values by name.
 */
package com.sdk.address.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AddressConstants {

    /**
     * The three SHOW_*_MODE values are not final, so any code can reassign them at run time and
     * readers see the latest value. Unlike the final ints, they are not compile-time constants
     * inlined into callers.
     */
    public static int SHOW_ADDRESS_MODE = 2;

    public static int SHOW_CARD_MODE = 3;

    public static int SHOW_CITY_MODE = 1;

    /**
     * Page sources: 1 for the sug page and 2 for the rec page.
     */
    public static final int FROM_SOURCE_SUG_PAGE = 1;

    public static final int FROM_SOURCE_REC_PAGE = 2;

    //=============================log==========================
    public static final boolean SHOW_LOG = false;
    /**
     * Tag string shared by log output in this module.
     */
    public static final String BAMAI_TAG = "map-address";

    //====================数据下发字段==================

    public static final String CITY_SELECTED_ACTION = "sdk_address_city_selected_action";

    /**
     * Separate action string from CITY_SELECTED_ACTION, distinguished only by the _for_inner
     * suffix.
     */
    public static final String CITY_SELECTED_ACTION_FOR_INNER = "sdk_address_city_selected_action_for_inner";

    public static final String DEPARTURE_SELECTED_ACTION = "sdk_address_departure_selected_action";

    public static final String ADDRESS_SELECTED_ACTION = "sdk_address_address_selected_action";

    public static final String REC_LEFT_DRAG_BROADCAST_ACTION = "sdk_address_rec_left_drag_action";

    public static final String ADDRESS_HOME_AND_COMPANY_ACTION = "sdk_address_home_and_company_selected_action";

    /**
     * Language tags in language-region form: Chinese (China) and English (US).
     */
    public static final String LANG_CN = "zh-CN";

    public static final String LANG_US = "en-US";

    //====================初始化字段==================
    public static final String ADDRESS_SELECTED_PARAM_WITH_ADDR = "addr";
    /**
     * Key strings: the address-type key is "addressType" and the result-type key is the plain
     * string "code".
     */
    public static final String ADDRESS_SELECTED_PARAM_WITH_ADDRESS_TYPE = "addressType";
    public static final String ADDRESS_SELECTED_PARAM_WITH_RESULT_TYPE = "code";
    public static final String REC_SWITCH_PARAM = "rec_switch";
    public static final String SUG_SWITCH_PARAM = "sug_switch";
    public static final String SUG_NORESULT_SWITCH_PARAM = "noresult_switch";
    public static final String ADDRESS_ETRA_PARAM_IS_REC = "rec";
    public static final String MAP_CHOOSE_TYPE_PARAM = "map_choose_type_param";
    public static final String SUG_MAP_CHOOSE_TYPE = "sug_map_choose_t";
    public static final String REC_MAP_CHOOSE_TYPE = "rec_map_choose_t";
    public static final String NO_SUG_MAP_CHOOSE_TYPE = "no_sug_map_choose_t";
    public static final String TOP_TAB_MAP_CHOOSE_TYPE = "top_tab_map_choose_t";
    public static final String SUG_BOTTOM_MAP_CHOOSE_TYPE = "sug_bottom_map_choose_t";
    public static final String MAP_DESTINATION_MODE_PARAM = "map_destination_mode_param";
    public static final String SEARCH_RECORD_SWITCH = "SEARCH_RECORD_SWITCH";
    /**
     * As a final compile-time constant false, any branch testing it is resolved when compiling.
     */
    public static final boolean SWEEP_DELETE_ENABLE = false;

    public static final String DESTINATION_MAP_APPLO_CONTROL = "native_map_end_drag_map";

    //====================跨国地址相关==================
    public static final String ENTER_POICONFIRM_BY_ADDRESS_PAGE = "enter_poi_confirm_by_address_page";
    public static final String ENTER_POICONFIRM_BY_WAY_POINT_PAGE = "enter_poi_confirm_by_way_point_page";

    public static final String FINISH_SUG_ACTIVITY = "sdk_address_finish_sug_activity";
    public static final String LOGOUT_BROADCAST_ACTION = "sdk_address_logout_broadcast_action";

    /**
     * SOURCE retention means the compiler discards this annotation, so it is absent from class
     * files and cannot be seen by reflection. It declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AddressSource {
    }

    //====================跨国地址相关==================
    public static final int DOMESTIC_TAB = 1;
    /**
     * Tab ids: 1 for domestic and 2 for foreign.
     */
    public static final int FOREIGN_TAB = 2;


    //====================更新家和公司的地址==================
    public static final String UPDATE_COMPANY_AND_HOME_ADDRESS = "sdk_address_update_company_address";
    /**
     * Update types are 1 for home and 2 for company. These differ from the 3 and 4 that
     * AddressCommonUtils.buildCommonAddresses writes into RpcCommonPoi.type.
     */
    public static final int UPDATE_HOME_TYPE = 1;

    public static final int UPDATE_COMPANY_TYPE = 2;

    public static final String TOP_TIP_CONTENT_SEARCH_ENTRANCE_TYPE = "top_tip_content_search_entrance";
}
