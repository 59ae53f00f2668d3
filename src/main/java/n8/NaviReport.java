/*
 * Static helpers that turn navigation UI actions into analytics events. Each method starts a named
 * event with OmegaTracker.newEvent, adds key/value parameters and calls report. Some methods read
 * the current user, city or order from SessionManager instead of taking them as arguments. Some
 * filter or derive values first, such as mapping an order stage or classifying an ETA gap.
 * reportChargePopup is a thin wrapper that fills default values into reportChargePopupDetail.
 */
package n8;

import android.text.TextUtils;

import com.didi.navi.outer.navigation.DynamicRouteListener;

import session.SessionManager;

public class NaviReport {

    public static final int LIGHT_REFER_CLICK = 1;//手动点击
    public static final int LIGHT_REFER_AUTO = 2;//自动切换


    public static final int REFER_HOME_PAGE = 0;//首页
    public static final int REFER_DEST_CONFIRM = 1;//确认目的地
    public static final int REFER_MULTI_ROUTES = 2;
    public static final int REFER_LIGHT_NAVI = 3;//轻导航
    public static final int REFER_CARMATE_ORDER_FINISH = 4;//carmate订单完成
    public static final int REFER_DRIVER_MARKET = 5;
    public static final int REFER_MAP_THEME_PAGE = 6;//地图主题的选择入口

    /**
     * 默认
     */
    public static final int OMEGA_ORDER_STAGE_DEFAULT = 0;
    /**
     * 接驾
     */
    public static final int OMEGA_ORDER_STAGE_PICKUP = 1;
    /**
     * 等待
     */
    public static final int OMEGA_ORDER_STAGE_WAIT = 2;
    /**
     * 送驾
     */
    public static final int OMEGA_ORDER_STAGE_SENDOFF = 3;

    //自驾
    public static final int OMEGA_ORDER_STAGE_SELFDRIVING = 4;


    /**
     * 埋点：触摸关闭导航结束滑块
     */
    public static void reportTouchToCloseEndSlide(String oid, int os, int stu) {

        // Only os == 1 maps to the pick-up stage (1); any other value, such as 0 or 3, is reported
        // as the waiting stage (2). The sending-off and self-driving stages therefore never appear
        // in this event.
        int orderStage;
        if (os == 1) {
            orderStage = OMEGA_ORDER_STAGE_PICKUP;
        } else {
            orderStage = OMEGA_ORDER_STAGE_WAIT;
        }
        // The raw os value goes to the log, while the event carries the mapped stage.
        MapRouterLog.logWarn("DidiNaviOmegaReport", "naviTouchToCloseOfEndSlide, oid:" + oid + ", os:" + os + ", stu:" + stu);
        OmegaTracker.newEvent("map_d_localnavi_end_sd").add("order_id", oid).add("order_stage", orderStage).add("status", stu).report();
    }

    /**
     * 埋点：点击charging popup弹窗。
     */
    public static void reportChargePopup(String naviType, String clickType, String tripId, String style, long stayTime, String pattern, String roleType, boolean isForeground) {
        // Passes these defaults: an empty eventId and a typeStatus of -1, which the detail method
        // leaves out; trigger_timing 1; and avoidJamType -1, which is sent only when style is
        // "avoidjam".
        reportChargePopupDetail(naviType, clickType, tripId, style, stayTime, pattern, roleType, isForeground, "", -1, 1, -1);
    }

    /**
     * 埋点：点击charging popup弹窗。
     */
    public static void reportChargePopupDetail(String naviType, String clickType, String tripId, String style, long stayTime, String pattern, String role, boolean isForeground, String eventId, int typeStatus, int type, int avoidJamType) {
        // A null or empty clickType sends nothing and logs nothing.
        if (TextUtils.isEmpty(clickType)) {
            return;
        }
        // passenger_id comes from the session's current user rather than from an argument, so a
        // session user must be present when this runs.
        OmegaTracker.EventBuilder omega = OmegaTracker.newEvent("pub_map_selfdriving_innavi_chargepopup_ck")
                .add("passenger_id", SessionManager.getInstance().getUser().getUserId()) //  乘客id
                .add("navi_type", naviType) // 导航类型
                .add("click_type", clickType) // 点击区域
                .add("card_type", style) // 卡片type
                .add("stay_time", stayTime) // 停留时间
                .add("tripid", tripId) // 订单号
                .add("pattern", pattern) // pattern
                .add("order_id", role)
                .add("show_type", isForeground ? "foreground" : "background") // 前后台
                .add("trigger_timing", type); // 触发时机
        // event_id is added only when eventId is non-empty, so the wrapper's default leaves it
        // out.
        if (!TextUtils.isEmpty(eventId)) {
            omega.add("event_id", eventId);
        }

        // Any value from 0 upward is sent; -1 or lower means no type_status.
        if (typeStatus > -1) {
            omega.add("type_status", typeStatus);
        }
        // TextUtils.equals is null-safe, so a null style just skips avoidjam_type.
        if (TextUtils.equals(style, "avoidjam")) {
            MapRouterLog.logWarn("Omage", "clickFastRoadView: avoidJamType = " + avoidJamType);
            omega.add("avoidjam_type", avoidJamType);
        }
        omega.report();
        // The log is written after report and lists the parameters gathered on the builder.
        MapRouterLog.logWarn("Omage", "pub_map_selfdriving_innavi_chargepopup_ck : " + omega.getParams());
    }


    /**
     * 埋点：
     * <p>
     * 事件id：pub_map_selfdriving_innavi_chargepopup_sw
     * 说明：开启charging popup
     */
    public static void reportChargePopupSwitch(String passengerId, String naviType, String tripId) {
        // This method forwards all three values as given, without checking them.
        OmegaTracker.newEvent("pub_map_selfdriving_innavi_chargepopup_sw")
                .add("passenger_id", passengerId)// 乘客端id
                .add("navi_type", naviType) // 导航类型
                .add("tripid", tripId) // 订单单号
                .report();
    }


    /**
     * 埋点：
     * <p>
     * 事件id：pub_map_selfdriving_innavi_speedinformation_sw
     * 说明：导航相关开关打点
     */
    public static void reportSpeedInfoSwitch(String passengerId, String naviType, int type, String tripId) {
        // type is the switch that changed and goes out as information_type.
        OmegaTracker.newEvent("pub_map_selfdriving_innavi_speedinformation_sw")
                .add("passenger_id", passengerId)// 乘客端id
                .add("navi_type", naviType)// 导航类型
                .add("information_type", type)// switchType
                .add("tripid", tripId)// 订单单号
                .report();
    }

    /**
     * 埋点:电子眼开关切换
     */
    public static void reportElectronicEyeSwitch(String passengerId) {
        // Only the passenger id is attached to this event.
        OmegaTracker.newEvent("pub_map_selfdriving_innavi_electroniceye_sw")
                .add("passenger_id", passengerId) // 乘客端id
                .report();
    }

    /**
     * 埋点:声音播报开关切换
     */
    public static void reportSoundSwitch(String passengerId, String pattern, int switchType) {
        // switchType is forwarded unchanged under the key "switch".
        OmegaTracker.newEvent("pub_map_selfdriving_innavi_soundswitch_ck")
                .add("passenger_id", passengerId)
                .add("pattern", pattern)
                .add("switch", switchType)
                .report();
    }


    /**
     * 自驾导航：查看全程打点
     */
    public static void reportFullView(String passengerId, String pattern, String naviType) {
        // Sends only passenger_id, pattern and navi_type, with no trip id.
        OmegaTracker.newEvent("pub_map_selfdriving_innavi_fullview_ck")
                .add("passenger_id", passengerId)// 乘客端id
                .add("pattern", pattern)
                .add("navi_type", naviType)// 导航类型
                .report();
    }

    /**
     * 自驾导航：开始导航打点
     */
    public static void reportNaviStart(String passengerId, String pattern, int refer, int navi_type, String tripId, int tripStep, String way) {
        // refer is forwarded unchecked as refer, and navi_type goes out under the key start_type.
        OmegaTracker.newEvent("pub_map_selfdriving_navi_sw")
                .add("passenger_id", passengerId)// 乘客端id
                .add("pattern", pattern)
                .add("refer", refer) // 入口页面
                .add("start_type", navi_type)
                .add("tripid", tripId)
                .add("trip_step", tripStep)// 行程节点id
                .add("way", way)
                .report();
    }

    /**
     * 自驾导航：停止导航打点
     */
    public static void reportStopNavi(String passengerId) {
        // Only the passenger id is attached, with no trip or pattern.
        OmegaTracker.newEvent("pub_map_selfdriving_stopnavi_ck")
                .add("passenger_id", passengerId)// 乘客端id
                .report();

    }

    /**
     * 自驾导航：横屏打点
     * 进入 ：pub_selfdriving_navi_horiz_en
     * 退出 ：pub_selfdriving_navi_horiz_ex
     */
    public static void reportHorizontalEnter(String passengerId, String tripId) {
        // Paired with reportHorizontalExit. Both send trip_id, unlike the tripid key used by the
        // other events here.
        OmegaTracker.newEvent("pub_selfdriving_navi_horiz_en")
                .add("passenger_id", passengerId)// 乘客端id
                .add("trip_id", tripId)// 订单号
                .report();

    }

    /**
     * Exit counterpart of reportHorizontalEnter, with the same two parameters.
     */
    public static void reportHorizontalExit(String passengerId, String tripId) {
        OmegaTracker.newEvent("pub_selfdriving_navi_horiz_ex")
                .add("passenger_id", passengerId)// 乘客端id
                .add("trip_id", tripId)// 订单号
                .report();

    }

    /**
     * 自驾导航：刷新导航信息打点
     */
    public static void reportRefresh(String passengerId, String pattern) {
        // Carries only passenger_id and pattern.
        OmegaTracker.newEvent("pub_map_selfdriving_innavi_refresh_ck")
                .add("passenger_id", passengerId)// 乘客端id
                .add("pattern", pattern)
                .report();
    }

    /**
     * 自驾导航：完成导航打点
     */
    public static void reportNaviComplete(String passengerId, String pattern, String naviType, String navi_way, String tripId, int tripStep, int remainDist, int remainTime) {
        // remainDist and remainTime are sent as given at completion; navi_way goes under the key
        // way.
        OmegaTracker.newEvent("pub_map_selfdriving_innavi_completenavi")
                .add("passenger_id", passengerId)// 乘客端id
                .add("pattern", pattern)
                .add("navi_type", naviType)
                .add("tripid", tripId) // 订单号
                .add("way", navi_way)
                .add("trip_step", tripStep)// 行程节点id
                .add("remain_dist", remainDist) // 剩余距离
                .add("remain_time", remainTime) // 剩余时长
                .report();
    }


    /**
     * “轻导航”入口
     */
    public static void reportLightNaviSwitch(String passengerId, String pattern, int refer, int navi_type, String tripId, int tripStep) {
        // Same parameters as reportNaviStart except way, under a different event id.
        OmegaTracker.newEvent("pub_map_selfdriving_innavi_lightnavi_sw")
                .add("passenger_id", passengerId)// 乘客端id
                .add("pattern", pattern)
                .add("refer", refer) // 入口页面
                .add("start_type", navi_type)
                .add("tripid", tripId)
                .add("trip_step", tripStep)// 行程节点id
                .report();
    }


    /**
     * 自驾导航：进入导航速度模式
     */
    public static void reportSpeedSwitch(String passengerId, String pattern, String naviType, String tripId) {
        // The keys match reportFullView, plus tripid.
        OmegaTracker.newEvent("pub_map_selfdriving_innavi_speedswitch_ck")
                .add("passenger_id", passengerId)// 乘客端id
                .add("pattern", pattern)
                .add("navi_type", naviType)// 导航类型
                .add("tripid", tripId)// 订单号
                .report();

    }

    /**
     * 点击设置按钮进入设置页
     */
    public static void reportSetupSwitch(String passengerId, String pattern) {
        OmegaTracker.newEvent("pub_map_selfdriving_innavi_setup_sw")
                .add("passenger_id", passengerId)// 乘客端id
                .add("pattern", pattern) // 类型
                .report();
    }

    /**
     * 统计避免拥堵路线的点击，新旧路线eta差超过180时route_type为1，否则为2
     */
    public static void reportDynamicRouteClick(String orderId, int isClick, DynamicRouteListener.RouteSimpleInfo originRoute, DynamicRouteListener.RouteSimpleInfo newRoute) {

        // Without both routes there is no ETA gap to compute, so the event is skipped and only a
        // warning is logged.
        if (originRoute == null || newRoute == null) {
            MapRouterLog.logWarn("clickDynamicRouteView", "route info is null");
            return;
        }
        int routeType;
        // A positive gap means the new route has the smaller eta, by that amount.
        long etaGap = originRoute.eta - newRoute.eta;
        // The test is strictly greater than 180: origin 900 and new 700 give 200, so route_type is
        // 1. A gap of exactly 180, or a slower new route with a negative gap, gives 2.
        if (etaGap > 180) {
            routeType = 1;
        } else {
            routeType = 2;
        }
        // City, driver id and travel id are read from SessionManager at send time.
        // pub_diia_triggertime is the current wall-clock time in milliseconds, and the eda values
        // go out as the old and new route distances.
        OmegaTracker.newEvent("map_wyc_avoid_jam_carshare_ck").add("pub_city_id", SessionManager.getInstance().getUser().getCityId()).add("pub_driver_id", SessionManager.getInstance().getUser().getUserId()).add("order_id", orderId).add("pub_diia_triggertime", System.currentTimeMillis()).add("travel_id", SessionManager.getInstance().getOrder().getTravelId()).add("is_route_click", isClick).add("old_route_distance", originRoute.eda).add("new_route_distance", newRoute.eda).add("old_route_eta", originRoute.eta).add("new_route_eta", newRoute.eta).add("route_type", routeType).report();

    }


}
