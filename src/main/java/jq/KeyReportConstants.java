/*
 * Holds the constants the report feature shares: extra and broadcast key names, close-reason
 * codes, user and entrance identifiers, history response codes, timing limits, order states and
 * service endpoints. Most are final, but several are plain static fields, so any code can reassign
 * them at runtime and every later reader sees the new value. Only two values are not literals: the
 * unsupported-product list, built from the nested TaxiType codes, and DEBUG_MODE, copied from
 * BuildConfig.DEBUG when the class initializes.
 */
package jq;

import java.util.Arrays;
import java.util.List;

public class KeyReportConstants {
    public static final String TAG = "ONE_KEY_REPORT_BAMAI";
    public static final String BTS_APOLLO_KEY = "onekey_report_shunfengche_Android";
    public static final String ONE_KEY_REPORT_NOTIFY_ACTION = "one_key_report_notify_action";
    public static final String ONE_KEY_REPORT_CLICK_ACTION = "one_key_report_click_action";
    public static final String ONE_KEY_REPORT_CLOSE_ACTION = "one_key_report_close_action";
    public static final String ONE_KEY_REPORT_NOTIFY_RESULT = "one_key_report_notify_result";
    public static final String ONE_KEY_REPORT_DIALOG_DATA = "one_key_report_click_dialog_data";
    public static final String ONE_KEY_REPORT_ITEM_DATA = "one_key_report_item_data";

    public static final String EVENT_DETAIL_DIALOG_CLOSE_ACTION = "event_detail_dialog_close_action";
    public static final String PASS_TO_REPORTED_LIST_DIALOG_INFO_KEY = "pass_to_report_list_dialog_info_key";

    /**
     * Close-reason codes are strings, not ints. The four codes run from "1" for a layer click to
     * "4" for any other reason, so a new reason needs a code that is not yet used.
     */
    public static final String REPORT_DIALOG_X_CLOSE_TYPE = "2";
    public static final String REPORT_DIALOG_AUTO_CLOSE_TYPE = "3";
    public static final String REPORT_DIALOG_lAYER_CLICK_CLOSE_TYPE = "1";
    public static final String REPORT_DIALOG_OTHER_CLOSE_TYPE = "4";
    public static final String KEY_REPORT_IN_MAP_PRODUCT_ID = "30000";
    /**
     * 判断产品是否支持
     */
    public static final List<String> UN_SUPPORT_PRODUCT_LIST = Arrays.asList(TaxiType.TW_TAXI, TaxiType.HK_TAXI);

    /**
     * support multi select report item
     */
    public static boolean SUPPORT_MULTI_SELECT = false;


    /**
     * These are not final. Negative codes (-9, -10, -11) cover cancellation, no response and IO
     * failure, 0 is success, and positive codes (1, 2) cover an empty result and a failed database
     * read.
     */
    public static int REPORT_HISTORY_RESPONSE_CODE_CANCELL_BY_USER = -9;
    public static int REPORT_HISTORY_RESPONSE_CODE_NO_RESPONSE = -10;
    public static int REPORT_HISTORY_RESPONSE_CODE_IO_EXCEPTION = -11;
    public static int REPORT_HISTORY_RESPONSE_CODE_SUCCESS = 0;
    public static int REPORT_HISTORY_RESPONSE_CODE_NO_ITEMS = 1;
    public static int REPORT_HISTORY_RESPONSE_CODE_READ_DB_FAIL = 2;

    /**
     * This inner class is non-static, but its static final String fields are compile-time
     * constants, so the list declared above can read them before this declaration.
     */
    public class TaxiType {
        public static final String TW_TAXI = "362";//台湾
        public static final String HK_TAXI = "310";//香港
    }


    /**
     * 从外层获取参数的key
     */
    public static String ORDER_USERTYPE_KEY = "report_user_type_key";
    /**
     * Unlike REPORTED_ID_KEY and MAP_PARAMETER_KEY below, the ORDER_* keys are not final and can
     * be replaced at runtime.
     */
    public static String ORDER_ID_KEY = "report_order_id_key";
    public static String ORDER_BUSSINESS_NAME_KEY = "report_order_bussiness_name_key";
    public static String ORDER_BUSSINESS_ID_KEY = "report_order_bussiness_id_key";
    public static String ORDER_IMEI_KEY = "report_imei_key";
    public static final String REPORTED_ID_KEY = "report_more_message_reported_id_key";
    public static final String MAP_PARAMETER_KEY = "report_more_map_parameter_key";

    public static final String MORE_INFO_AUDIO_KEY = "more_info_audio_key";
    public static final String MORE_INFO_GALLERY_KEY = "more_info_gallery_key";
    public static final String MORE_INFO_ITEM_KEY = "report_more_message_item_key";
    public static final String MORE_INFO_TITLE_TEXT_INPUT_SUFFIX_NEEDED = "（必填）";// 必填后缀
    public static final String MORE_INFO_TITLE_TEXT_INPUT_SUFFIX_OPTIONAL = "（选填）";// 选填后缀
    public static final String MORE_INFO_CONTENT_KEY = "more_info_content_key";
    public static final String MORE_INFO_MAP_INFO_KEY = "more_info_map_info_key";
    public static final String MORE_INFO_SHOW_INFO_KEY = "more_info_show_info_key";
    public static final String MORE_INFO_ABANDON_KEY = "more_info_abandon_key";
    public static final String MORE_INFO_POI_DESCRIPTION_INFO_KEY = "more_info_poi_description_info_key";
    /**
     * 1000 * 10 gives 10,000 ms, which is ten seconds.
     */
    public static int DRIVER_MAX_OPEN_DURATION = 1000 * 10; // 司机端最大打开时间
    /**
     * 录音时长
     */
    public static int RECORD_AUDIO_DURATION = 21 * 1000;
    /**
     * The value is in milliseconds, so at most one click counts per second.
     */
    public static final int BUTTON_CLICK_MIN_SPACE_TIME = 1000;  //最小点击间隔

    /**
     * This reads DEBUG, not IS_DEBUG, so it starts as false in this build. Because it is not
     * final, it can be switched later at runtime.
     */
    public static boolean DEBUG_MODE = BuildConfig.DEBUG;

    /**
     * These broadcast names are mutable statics, while the LIVE_VIEW_BROADCAST_* names further
     * down are final.
     */
    public static String POPUP_MORE_INFO_FINISH_BROADCAST = "popup_dialog_more_info_finish_broadcast";
    public static String REPORT_RESPONSE_FINISH_BROADCAST = "one_key_report_response_finish_broadcast";
    public static String POPUP_MORE_INFO_KILL_SELF_BROADCAST = "popup_dialog_more_info_kill_self_broadcast";
    /**
     * 本地包名
     */
    public static final String LOCAL_DRIVER_PACKAGE_NAME = "com.sdu.didi.gsui";
    /**
     * DRIVER_APP_ID holds the same string as LOCAL_DRIVER_PACKAGE_NAME, so a comparison against
     * either constant gives the same result.
     */
    public static final String DEMO_APP_ID = "com.didi.sdk.onekey_report";
    public static final String PASSENGER_APP_ID = "com.sdu.didi.psnger";
    public static final String DRIVER_APP_ID = "com.sdu.didi.gsui";
    public static final String PASSENGER_MIMI_APP_ID = "com.didi.mini.passenger";
    public static final String DRIVER_MINI_APP_ID = "com.didichuxing.supervise";

    /**
     * SUB_USER_TYPE_* below uses the same mapping: "1" is the driver and "2" is the passenger.
     */
    public static final String USER_TYPE_DRIVER = "1"; // 司机
    public static final String USER_TYPE_PASSENGER = "2"; // 乘客

    // 列表支持最大行数
    public static int USER_TYPE_PASSENGER_MAX_ROW_ITEM_COUNT = 3;
    /**
     * Both row limits are 3 and are not final, so passenger and driver can be tuned separately.
     */
    public static int USER_TYPE_DRIVER_MAX_ROW_ITEM_COUNT = 3;
    /**
     * This retry count is mutable and set to 2.
     */
    public static int SCREEN_SHOT_FAIL_RETRY_TIME = 2;

    /**
     * 上报入口
     */
    public static final String REPORT_ENTRANCE_ID_PASSENGER_XPANEL = "1";
    /**
     * Entrance IDs run from "1" to "9", plus "20". The IDs "8" and "9" are declared after "20", so
     * the numeric order is not the order in the source.
     */
    public static final String REPORT_ENTRANCE_ID_DRIVER_HOT_MAP = "2";
    public static final String REPORT_ENTRANCE_ID_DRIVER_HOT_MAP_NAVI = "3";
    public static final String REPORT_ENTRANCE_ID_PERSONAL_CENTER = "4";
    public static final String REPORT_ENTRANCE_ID_ORDER = "5";
    public static final String REPORT_ENTRANCE_ID_SUG = "6";
    public static final String REPORT_ENTRANCE_ID_EVENT_VOTE = "7";
    public static final String REPORT_ENTRANCE_ID_DRIVER_TRAFFIC_CAUSE = "20";

    public static final String REPORT_ENTRANCE_ID_DRIVER_SELF_NAVI = "8";
    public static final String REPORT_ENTRANCE_ID_DRIVER_SELF_NAVI_IN_ROUTE = "9";

    /**
     * 安卓平台
     */
    public static final String ANDROID_PLATFORM = "2";
    /**
     * The REQUEST_TYPE mapping is the reverse of USER_TYPE: here the passenger is "1" and the
     * driver is "2".
     */
    public static final String REQUEST_TYPE_ANDROID_PASSENGER = "1";
    public static final String REQUEST_TYPE_ANDROID_DRIVER = "2";
    public static final String SUB_USER_TYPE_DRIVER = "1";
    public static final String SUB_USER_TYPE_PASSENGER = "2";
    public static final String WEB_ACTIVITY_ACTION = "didi.passenger.intent.action.WebActivity";

    public static String APPLO_WEB_CONTROL = "OneKeyReport_UseH5Detail_Android";

    // 线上地址
    public static final String FETCH_ITEMS_URL = "https://items.example";
    /**
     * MAPAPI_URL and EVENT_VOTE_URL hold one base value, which REVERSE_LOCATION_URL, REPORT_URL,
     * GET_REPORTED_HISTORY_URL and WEBAPP_TRAFIC_REPORT_URL each extend with a path.
     */
    public static final String REVERSE_LOCATION_URL = "https://poi-service.example/poiservice";
    public static final String REPORT_BUBBLE_URL = "https://bubble.example";
    public static final String REPORT_URL = "https://poi-service.example/trafficevent";
    public static final String EVENT_CONG_URL = "https://congestion.example";
    public static final String GET_REPORTED_HISTORY_URL = "https://poi-service.example/reporthistory";
    public static final String MAPAPI_URL = "https://poi-service.example";
    public static final String REPORT_LIVE_VIEW_URL = "https://liveview.example";
    public static final String WEBAPP_TRAFIC_REPORT_URL = "https://poi-service.example/sugreport";
    public static final String EVENT_VOTE_URL = "https://poi-service.example";
    public static final String LIVE_VIEW_BROADCAST_CLOSE = "live_view_broadcast_close_event";
    public static final String LIVE_VIEW_BROADCAST_TOAST = "live_view_broadcast_toast_event";
    public static final String LIVE_VIEW_BROADCAST_TOAST_CONTENT = "live_view_broadcast_toast_content";
    public static final String WEBAPP_TRAFIC_REPORT_ADD_FRAGMENT = "/new";
    public static final String WEBAPP_TRAFIC_REPORT_WRONG_FRAGMENT = "/modify";


    /**
     * These address-report type codes are strings. REPORT_WRONG_ADDRESS_EXIST and
     * REPORT_WRONG_ADDRESS_NOT_EXIST further down continue the 51xxx range started here.
     */
    public final static String ADDRESS_REPORT_OTHERS = "19000"; //其他
    public final static String ADD_NEW_ADDRES = "50001"; //地点遗漏
    public final static String REPORT_WRONG_ADDRESS = "51001"; //地点信息错误
    public static final String SOFO_DRIVER_APOLLO_KEY = "sofa_onekey_report_driver";

    /**
     * 车友圈活动地址
     */
    public static final String EVENT_CAR_CIRCLE_URL  = "https://circle.example/";

    public static final String EVENT_USER_PARTICIPATION_URL = "https://participation.example/";

    public static boolean is_a_stupid_pm = true;

    /**
     * 动画持续时间
     */
    public static int DRIVER_ANIMATION_DURATION = 300;

    /**
     * This code is mutable, unlike the final address codes above.
     */
    public static String SOUND_TRAFFIC_REPORT_TYPE = "60000";

    /**
     * Order status runs "0" through "3", from no order to end of service.
     */
    public static final String REPORT_ORDER_STATUS_NO_ORDER = "0";
    public static final String REPORT_ORDER_STATUS_WAIT_PICK = "1";
    public static final String REPORT_ORDER_STATUS_ON_TRIP = "2";
    public static final String REPORT_ORDER_STATUS_END_SERVICE = "3";
    /**
     * The order kind is "0" for normal and "1" for carpool, so it reuses the same digit strings as
     * order status.
     */
    public static final String NORMAL_ORDER = "0";

    public static final String CAR_POOL_ORDER = "1";

    public static final String REPORT_WRONG_ADDRESS_EXIST = "51002"; //地点已存在，需修改
    public static final String REPORT_WRONG_ADDRESS_NOT_EXIST = "51003";//地点不存在，需添加


}
