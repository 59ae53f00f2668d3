/*
 * Holds shared constant values for the driver side as fields of an interface, so any class can
 * read them without an instance; interface fields are implicitly public, static and final. String
 * constants serve as keys for intent extras and bundle entries, broadcast action names, message
 * names and backend configuration keys. Int constants serve as business ids, result codes and
 * request codes. Nothing here is computed, so a sender and a receiver of the same value must both
 * use the same constant.
 */
package com.peltelin.driver.util;

/**
 * 司机端常量
 */
public interface DriverConstants {

    /**
     * 国家码
     */
    String COUNTRY_CODE = "";

    /**
     * intent跳转过程中传参参数名,类型为bundle
     */
    String EXTRA_BUNDLE_KEY = "extra_bundle_key";

    /**
     * bundle中子处理模块中需要取数据的文件
     */
    String PARAMS_ORDER_TYPE = "params_order_type";

    /**
     * Each key is a distinct string, so values stored under different keys in one bundle never
     * overwrite each other.
     */
    String PARAMS_OIDS = "params_oids";

    String PARAMS_TRAVEL_ID = "params_travel_id";

    String PARAM_RUNNING_ORDER_RESULT = "param_running_order_result";

    String PARAMS_SCENE = "params_scene";

    /**
     * 获取页面最新状态
     */
    String PARAM_COLLECT_INFO = "param_collect_info";

    /**
     * 是否处于代驾首页
     */
    String PARAM_SHOW_DIALOG_CARD = "show_dialog_card";

    String ACTION_RUNNING_ORDER_RESULT = "action_running_order_result";

    /**
     * The three result codes are distinct values: -1 for error, 1 for yes and 0 for no.
     */
    int RUNNING_ORDER_RESULT_ERROR = -1;
    int RUNNING_ORDER_RESULT_YES = 1;
    int RUNNING_ORDER_RESULT_NO = 0;

    /**
     * 计费信息后台key
     */
    String BIZ_API_URL = "api_url";
    /**
     * Further backend key names in the same group; each is a lookup name, not an address itself.
     */
    String BIZ_API_V2_URL = "api_v2_url";
    String BIZ_API_V2_OTHER_URL = "api_v2_other_url";
    String FEE_DETAIL_URL = "fee_detail_url";
    String BIZ_PUSH_HOST = "push_ip";
    String BIZ_PUSH_PORT = "push_port";
    String BIZ_PASSPORT_URL = "passport_url";
    String SERV_STANDARD_URL = "serv_standard_url";

    /***************************************************************************
     ********** pay_code 常量 Start ********************************************
     */
    int BIZID_SPECIAL_CAR = 258;// 专车
    /**
     * Business ids are plain ints with distinct values, so they can be compared with == or used as
     * switch cases.
     */
    int BIZID_FAST_CAR = 260;// 快车
    int BIZID_UBER_SPECIAL_CAR = 280; // uber 专车
    int BIZID_FIRST_CLASS_SPECIAL_CAR = 276; // 一类专车
    int WAY_SIDE_CAR = 450; // 顺风车
    int BIZID_HK_SPECIAL_CAR = 312;
    int BIZID_ONE_SPECIAL_CAR = 283;	 //1专
    int BIZID_EP_SPECIAL_CAR = 313; // 充电专车
    /******* pay_code 常量 End **************************************************
     ***************************************************************************/


    /**
     * 收款所需参数
     */
    String PARAMS_MSG = "params_msg";
    String PARAMS_PAY_TYPE_TXT = "params_pay_type_txt";// 收款后，UI应该显示的支付方式
    String PARAMS_END_CHARGE_RESPONSE = "params_end_charge_response";// 结束计费回执
    String PARAMS_PAY_STATUS = "params_pay_status";

    String PARAMS_OID = "params_oid";
    String PARAMS_TTS = "params_tts";

    /**
     * The request codes here (100 and 10) differ, so activity results for the GPS setting and for
     * track upload can be told apart.
     */
    int REQ_GPS_SETTING = 100;

    /**
     * 收款语音
     */
    String ACTION_GOT_PAYMENT = "ACTION_GET_PAYMENT";

    /**
     * 具体收款信息模块间交互通知
     */
    String MSG_PAY = "msg_pay";

    /**
     * 扩散活动模块间交互通知
     */
    String MSG_ACTION_ANNOUNCE = "msg_action_announce";

    /**
     * 广播类型消息体extra存放PB body的key
     */
    String MSG_EXTRA_PROTOBUF_BYTES = "msg_extra_protobuf_bytes";

    /**
     * 存储调试时所需的配置信息的文件名称
     */
    String DEVELOP_CONFIG_FILE = "udache_dev.txt";

    /**
     * 收到新单号码 主界面费播报
     */
    String PARAMS_NEW_ORDER = "params_new_order";
    /**
     * A separate key from PARAMS_NEW_ORDER, so both values can be carried in one bundle.
     */
    String PARAMS_GOPICK_NEW_ORDER = "params_gopick_new_order";

    // 推送上传
    int PUSH_UPLOAD = 1;

    // 抢单后延迟播报
    int ORDER_COMPETITION_DELAY = 3;

    /**
     * 上传tract 参数
     */
    int REQ_UP_ORDR_TRACK = 10;// 请求码
}
