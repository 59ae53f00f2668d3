/*
 * Shared keys and codes for a web container. They cover sensitive-parameter monitoring,
 * response-source headers, offline-package events, cache sizing, bridge error codes and a script
 * template that injects page metrics into a page. The constants carry no behaviour; their meaning
 * comes from the code that reads them.
 */
package eb

const val FUSION_URL_SENSITIVE_PARAM = "fusion_url_sensitive_param"

const val FUSION_URL_SENSITIVE_KRY = "param_key"

const val FUSION_URL_SENSITIVE_VALUE = "param_value"

const val ATTRS_SENSITIVE_PARAM_MONITOR_FROM = "from"

/**
 * This is an Int, unlike the string keys around it, and pairs with the "from" attribute key.
 */
const val ATTRS_SENSITIVE_PARAM_MONITOR_FROM_VALUE = 1

const val ATTRS_SENSITIVE_PARAM_MONITOR_PARAM = "param"

const val ATTRS_SENSITIVE_PARAM_MONITOR_PATH = "path"

const val OMEGA_EVENT_SENSITIVE_PARAM_MONITOR = "tech_sensitive_param_monitor"

const val FUSION_UA = "FusionKit/2.0.0"

const val FUSION_WEB_PERFORMANCE_EVENT = "tech_fusion_web_performace"

const val DEBUG_MONITOR_ENABLE = "webview_debug_monitor_enable"

/**
 * Names a header whose value is one of the three source strings that follow.
 */
const val FUSION_HEADER_KEY = "fusion_source"
const val FUSION_HEADER_SOURCE_NET = "net" // 网络
const val FUSION_HEADER_SOURCE_OFFLINE = "offline" // 离线包
const val FUSION_HEADER_SOURCE_CACHE = "cache" // webView缓存
/**
 * 离线包事件
 */
const val FUSION_OFFLINE_EVENT_BROADCAST_RECEIVER = "fusion_offline_event"

/**
 * 离线事件名字
 */
const val FUSION_OFFLINE_EVENT_TYPE = "fusion_offline_event_type"

/**
 * Event types are strings, "0" for the default and "1" for download, while the download message
 * code below is an Int.
 */
const val FUSION_OFFLINE_DEF_EVENT = "0"
/**
 * 离线包下载事件
 */
const val FUSION_OFFLINE_DOWNLOAD_EVENT = "1"

const val FUSION_OFFLINE_DOWNLOAD_EVENT_MSG = 10023


const val WEB_ASSEMBLER = "webAssembler"

const val WEB_DELEGATE = "webDelegate"

const val WHITE_CHECKER = "whiteChecker"

const val MAX_DIR_LEN_M = 150

const val MAX_SIZE_MULTIPLIER = 0.1f

/**
 * Any size computed with this multiplier comes out as zero, where the normal multiplier of 0.1
 * keeps a tenth.
 */
const val LOW_MEMORY_MAX_SIZE_MULTIPLIER = 0.0f

const val VERSION = 202206

/**
 * These are five distinct codes numbered 1 through 5, and none of them uses 0.
 */
const val OFFLINE = 1

const val DISK = 2

const val HTTP = 3

const val SYSTEM = 4

const val ACTIVE = 5


const val HYBRID_DIR = "fusioncache"

const val PRELOAD_TAG = "[PreLoadBackground]"

const val TRACE_ID_LENGTH = 11

const val ENTRY_METADATA = 0

const val ENTRY_BODY = 1

/**
 * Equals the number of entry indexes above (0 and 1), so valid indexes run from 0 to ENTRY_COUNT -
 * 1.
 */
const val ENTRY_COUNT = 2

const val FUSION_HEADER_ACCESS_ORIGIN = "Access-Control-Allow-Origin"

/**
 * The error codes are strings, numbered 400 through 403 in sequence.
 */
const val ERROR_CODE_NO_INTERFACE = "400"

const val ERROR_CODE_INVALID_ARGUMENTS = "401"

const val ERROR_CODE_CALLBACK = "402"

const val ERROR_CODE_NO_MODULE = "403"

/**
 * A javascript: URL template that creates window.FKMetrics and fills eight fields from eight %s
 * placeholders in order. The first placeholder is unquoted, so it is inserted as a raw script
 * value, while the other seven sit inside single quotes.
 */
const val UPLOAD_JS = "javascript:(function () { \n" +
        "                             window.FKMetrics={}; \n" +
        "                              window.FKMetrics.webviewLoadTime = %s;\n" +
        "                               window.FKMetrics.behavior_id='%s'; \n" +
        "                               window.FKMetrics.launch_state='%s'; \n" +
        "                               window.FKMetrics.net_state='%s'; \n" +
        "                               window.FKMetrics.brand='%s'; \n" +
        "                               window.FKMetrics.async_load='%s'; \n" +
        "                               window.FKMetrics.login_state='%s'; \n" +
        "                               window.FKMetrics.prior_start_web='%s'; \n" +
        "                              })();"
