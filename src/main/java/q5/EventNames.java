/*
 * Defines event name strings as compile-time constants, grouped into nested static classes by
 * area: general, navigation, traffic report and recommendation events. Nothing here holds state or
 * runs logic. Each constant is static final with a literal value, so Java inlines the string into
 * every class that reads it, and changing a value needs those classes recompiled too.
 */
package q5;

/**
 * The nested classes are static, so constants are read as EventNames.NaviEvents.NAVI_FUNC_START
 * without any instance.
 */
public class EventNames {

    /**
     * 通用事件
     */
    public static class GeneralEvents {
        public static final String EXCEPTION = "exception";
        public static final String EXCEPTION_NET_UNAVAILABLE = "exception_net_unavailable"; // 网络不可用断网
        public static final String MAP_THEME_CHANGE = "map_theme_change";  // 地图主题切换
        /**
         * The constant's name and its string value differ; only the value exists at runtime.
         */
        public static final String CLAIRYANCE_CHANGE = "televi_change"; // 清晰度切换
        public static final String MAP_SCALE_CHANGE = "map_scale_change"; // 地图缩放
        public static final String BRIGHT_CHANGE = "bright_change"; // 亮度设置
        public static final String SHOW_NAVI_LINE = "show_navi_line"; // 是否显示车道线
        public static final String VOLUME_CHANGE = "volume_change"; // 音量调节
        public static final String SHUTDOWN = "shutdown"; // 车机关机
        public static final String IGNORE = "ignore"; // 则代表忽略按钮的点击
        /**
         * Confirm and cancel on the popup are two separate event names rather than one event with
         * a result.
         */
        public static final String POP_OPT_CONFIRM = "pop_opt_confirm";
        public static final String POP_OPT_CANCEL = "pop_opt_cancel"; // 取消按钮的点击
        public static final String CHAT_BROADCAST = "chat_broadcast"; // 小窗口语音广播触发
    }

    /**
     * 导航私有事件
     */
    public static class NaviEvents {
        // 开启POI搜索界面
        public static final String NAVI_POI_FUNC_START = "navi_poi_func_start";
        /**
         * Start and stop below are distinct strings, not one event with a flag.
         */
        public static final String NAVI_FUNC_START = "navi_func_start"; // 开启导航功能
        public static final String NAVI_FUNC_STOP = "navi_func_stop"; // 停止导航功能
        public static final String NAVI_POSITION_CORRECT = "navi_position_correct";
        public static final String NAVI_VIEW_SWITCH = "navi_view_switch"; // 2D，3D，鹰眼的切换
        public static final String NAVI_MODE_SWITCH = "navi_mode_switch";  // 日夜模式的切换
        /**
         * On and off are two distinct events, like the voice pair further down.
         */
        public static final String NAVI_TRAFFIC_ON = "navi_traffic_on"; // 导航中-打开路况
        public static final String NAVI_TRAFFIC_OFF = "navi_traffic_off";  // 导航中-关闭路况
        /**
         * The value does not use the navi_ prefix the constant name suggests, so searching logs by
         * prefix will miss it.
         */
        public static final String NAVI_TRAFFIC_FIND = "road_condition_broadcast"; // 在线路况播报，导航中真人播报最近的路况信息
        /**
         * These two values, like TRAFFIC_REPORT_SUCCESS, share the traffic_report_ prefix although
         * they sit in NaviEvents.
         */
        public static final String NAVI_TRAFFIC_REPORT = "traffic_report_request_position";//云实况路况上报，在地图中，某个位置进行上报
        public static final String NAVI_TRAFFIC_REPORT_TYPE = "traffic_report_request_type";// 路况上报的类型
        //  路况上报,上报成功
        public static final String TRAFFIC_REPORT_SUCCESS = "traffic_report_success";
        public static final String NAVI_BROADCAST_CHANGE = "navi_broadcast_change";// 语音播报的模式做了切换
        public static final String NAVI_BROADCAST_NEXT = "navi_broadcast_next";
        public static final String NAVI_ROUTE_SWITCH = "navi_route_switch"; // 导航中路线切换
        public static final String NAVI_VIEW_FULL = "navi_view_full"; //云点页面-全览
        public static final String NAVI_VIEW_PART = "navi_view_part"; //云点页面-局部 2d+云点
        public static final String REFRESH_ROAD = "refresh_road"; // 刷新当前道路

        // 导航里面语音打开关闭
        public static final String NAVI_VOICE_ON = "navi_voice_on";
        public static final String NAVI_VOICE_OFF = "navi_voice_off";

        // 导航里面过程中语音助手按钮
        public static final String NAVI_OPEN_VOICE_SQUARE = "turn_on_voice_square";

        // 广播音量达到最大
        public static final String NAVI_VOICE_MAX = "navi_voice_max";

        //change road
        public static final String CHANGE_ROAD = "change_road";

        //eta 点
        public static final String ETA_FUNC_START = "eta_func_start";
        /**
         * Differs from ETA_FUNC_START by a single letter, so swapping the two still compiles.
         */
        public static final String EDA_FUNC_START = "eda_func_start";


        //异常替换点行为收集
        public static final String NAVI_END_REPLACE_SINGLE = "navi_end_replace_single"; //异常替换单候选点 正常
        /**
         * The navi_end_replace_ values share one prefix and cover the single, multiple, confirm,
         * ignore, cancel and null cases.
         */
        public static final String NAVI_END_REPLACE_MULTIPLE = "navi_end_replace_multiple"; // 异常替换多候选点 正常
        public static final String NAVI_END_REPLACE_CONFIRM = "navi_end_replace_confirm"; //异常替换 确认
        public static final String NAVI_END_REPLACE_IGNORE = "navi_end_replace_ignore"; //异常替换单候选点 忽略
        public static final String NAVI_END_REPLACE_CANCEL = "navi_end_replace_cancel"; //异常替换单候选点 取消
        public static final String NAVI_END_REPLACE_NULL = "navi_end_replace_null";
    }

    /**
     * 路况上报私有事件
     */
    public static class TrafficEvents {
        /**
         * Sole member of TrafficEvents; other traffic_report_ values live in NaviEvents.
         */
        public static final String TRAFFIC_REPORT_EXIT = "traffic_report_exit";
    }

    public static class RecEvents {
        /**
         * The sug_exa_ value shares the sug_ prefix, so a prefix match on sug_ covers both.
         */
        public static final String SUG_FUNC_START = "sug_func_start";
        public static final String SUG_EXA_FUNC_START = "sug_exa_func_start";
        public static final String REC_FUNC_START = "rec_func_star";
    }
}
