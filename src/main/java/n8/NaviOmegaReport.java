/*
 * Sends map and navigation analytics events. Each report method builds an event with
 * OmegaTracker.create, adds key/value fields through chained put calls and ends with send. Shared
 * fields are read from outside state at the moment of the call: the driver id, request id and
 * navigation type come from the DriverSession singleton, and the current order id comes from
 * RouteStatus. Helper methods turn numeric codes into report values (error-code buckets, A/B
 * letters, trip, order and route-switch labels), read the last known location for speed or
 * coordinates, and check connectivity, and the report methods call them while filling fields. The
 * class keeps no state of its own beyond constants, so its methods can be called in any order.
 */
package n8;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.nav.sdk.common.utils.TripTypeEnum;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.peltelin.driver.util.SystemServiceUtil;

import a8.DriverSession;
import ca.RouteStatus;
import d8.RouteInfo2;
import navikey.NaviKeyProvider;

import java.util.Date;
import java.util.List;

/**
 * 地图相关omega埋点事件上报
 */
public class NaviOmegaReport {
    /**
     * Navigation-type codes. The page_stage field is blanked to a single space whenever the passed
     * navigation type equals NAVI_TYPE_HEAT_NAV, and reportYawResidential sends these same two
     * values as the strings "1" and "2".
     */
    public static final int NAVI_TYPE_HEAT_NAV = 1;
    public static final int NAVI_TYPE_ORDER_NAV = 2;

    public static final int NAVI_STATUS_LIGHT_NAV = 1;
    public static final int NAVI_STATUS_FULL_NAV = 2;

    /**
     * Encodes the boolean as navi_type text: true gives "2" and false gives "1", the string forms
     * of NAVI_TYPE_ORDER_NAV and NAVI_TYPE_HEAT_NAV. orderId and routeId are passed through as
     * given.
     */
    public static void reportYawResidential(String orderId,boolean isOrderNaving,String routeId){
        OmegaTracker.create("map_navi_yaw_residential")
                .put("order_id",orderId)
                .put("navi_type",isOrderNaving?"2":"1")
                .put("route_id",routeId)
                .send();
    }



    /**
     * 上报气泡展示埋点
     */
    public static void reportBubbleStatus(int pageStatus,int naviStatus,int typeStatus,long eventId,String tripId,int bubbleStatus,int picStatus){
        // The order and driver ids are not parameters. They are read from RouteStatus and the
        // DriverSession singleton at the moment of the call.
        String orderId = RouteStatus.getOrderId();
        String driverId = DriverSession.getInstance().getDriverId();
        // type_status carries the bucketed value from mapErrorCode, not the raw code: a typeStatus
        // of 201 is sent as 3, and 42 is sent as 42. navigation_type is read from the session,
        // separately from the caller's naviStatus.
        OmegaTracker.create("map_report_bubble_sw")
                .put("page_status",pageStatus)
                .put("navi_status",naviStatus)
                .put("type_status",mapErrorCode(typeStatus))
                .put("event_id",eventId)
                .put("order_id", orderId)
                .put("trip_id",tripId)
                .put("user_id",driverId)
                .put("bubble_status",bubbleStatus)
                .put("navigation_type",DriverSession.getInstance().getNaviType())
                .put("pic_status",picStatus)
                .send();
    }

    /**
     * 上报气泡内容展示埋点
     */
    public static void reportQpStatus(int pageStatus,int naviStatus,int typeStatus,long eventId,String tripId,int picStatus){
        String orderId = RouteStatus.getOrderId();
        String driverId = DriverSession.getInstance().getDriverId();
        // Sends the same fields as reportBubbleStatus except bubble_status, with typeStatus also
        // passed through mapErrorCode.
        OmegaTracker.create("map_report_qp_sw")
                .put("page_status",pageStatus)
                .put("navi_status",naviStatus)
                .put("type_status",mapErrorCode(typeStatus))
                .put("event_id",eventId)
                .put("order_id", orderId)
                .put("trip_id",tripId)
                .put("user_id",driverId)
                .put("pic_status",picStatus)
                .put("navigation_type",DriverSession.getInstance().getNaviType())
                .send();
    }

    /**
     * 将错误码归类为上报用的类型值，未归类的小于100的值原样返回
     */
    public static int mapErrorCode(int errorCode) {
        // Listed codes are matched first, so the rules in the default branch only see codes that
        // no case names. Example: 102 returns 2 and 502 returns 4, while 104 is not listed and
        // falls to the default branch.
        switch (errorCode) {
            case 100:
            case 101:
            case 102:
            case 103:
                return 2;
            case 200:
            case 201:
            case 202:
                return 3;
            case 400:
            case 401:
            case 402:
            case 403:
                return 5;
            case 500:
            case 501:
            case 502:
                return 4;
            default:
                // Integer division catches any code from 300 to 399 here; for example 350 / 100 ==
                // 3, which gives 8. Negative codes do not match, because -350 / 100 is -3. The
                // 1000 check comes before the general >= 100 rule so that 1000 gets 10 instead of
                // 1. Any other code of 100 or more, such as 104, 250 or 999, returns 1.
                if (errorCode / 100 == 3) {
                    return 8;
                } else if (errorCode == 1000) {
                    return 10;
                } else if (errorCode >= 100) {
                    return 1;
                }

                // Codes below 100, including zero and negatives, leave the switch through this
                // break and are returned unchanged. For example, 7 returns 7 and -350 returns
                // -350.
                break;
        }

        return errorCode;
    }

    public static void reportGuideMaskShow(String phone,String cityId,int order_status){
        // The log line and the event each read the order id from RouteStatus, in two separate
        // calls. The order_status argument is sent under the key order_stage.
        MapRouterLog.logInfo("DidiNaviOmegaReport","naviGuideMaskShow, driver_id:"+phone+", order_id:"+RouteStatus.getOrderId()+", cityid:"+cityId+", order_stage:"+order_status);
        OmegaTracker.create("pub_map_navi_lightnaviguide_sw")
                .put("driver_id",phone)
                .put("order_id",RouteStatus.getOrderId())
                .put("cityid",cityId)
                .put("order_stage",order_status)
                .send();
    }

    public static void reportHighwayGuideBoard(String orderId,int order_status,int navType){
        // The driver id comes from the session, not from a parameter. order_status and navType are
        // sent as page_stage and board_type.
        OmegaTracker.create("map_navi_highwayguideboard_sw")
                .put("driver_id",DriverSession.getInstance().getDriverId())
                .put("order_id",orderId)
                .put("page_stage", order_status)
                .put("board_type", navType)
                .send();
    }

    public static void reportStreetView(String orderId,int status,String poi){
        // The keys differ from the parameter names: the session driver id goes under passenger_id,
        // orderId under trip_id, poi under poiid and status under type.
        OmegaTracker.create("pub_selfdriving_navi_streetview_sw")
                .put("passenger_id", DriverSession.getInstance().getDriverId())
                .put("trip_id",orderId)
                .put("poiid", poi)
                .put("type", status)
                .send();
    }

    /**
     * 埋点 支付按钮点击
     * @param orderId 订单id
     * @param branchId 分支id
     */
    public static void reportPaymentClick(Context context ,String orderId, String branchId) {
        // clicktime is the current wall-clock time formatted by NaviUtils.formatDateTime.
        // clickspeed comes from getCurrentSpeed, so it is 0 when no last location is available.
        OmegaTracker.create("map_navigation_paymentbtn_click")
                .put("driverid", DriverSession.getInstance().getDriverId())
                .put("orderid", orderId)
                .put("clicktime", NaviUtils.formatDateTime(new Date(System.currentTimeMillis())))
                .put("linkid", branchId)
                .put("clickspeed",  getCurrentSpeed(context))
                .send();
    }

    /**
     * 埋点 支付按钮展示
     * @param orderId 订单id
     * @param branchId 分支id
     */
    public static void reportPaymentShow(String orderId, String branchId, Context context) {
        // Mirrors reportPaymentClick with show-prefixed keys. The Context comes last in this
        // signature, after orderId and branchId, so arguments must be passed in that order.
        OmegaTracker.create("map_navigation_paymentbtn_show")
                .put("driverid", DriverSession.getInstance().getDriverId())
                .put("orderid", orderId)
                .put("showtime", NaviUtils.formatDateTime(new Date(System.currentTimeMillis())))
                .put("linkid", branchId)
                .put("showspeed", getCurrentSpeed(context))
                .send();
    }

    /**
     * 点击地图设置埋点
     */
    public static void reportMapSettingClick() {
        // Carries only the session driver id.
        OmegaTracker.create("com_mapSet_yjsb_ck")
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .send();
    }

    /**
     * 司机到达途经点回调埋点
     */
    public static void reportDriverArrivePassPoint(String mOrderId, String pointType) {
        // pointType is sent under routeID, and type is always 0. time is the current time
        // formatted with the fixed pattern yyyy-MM-dd HH:mm:ss, and travelID is the session
        // request id.
        OmegaTracker.create("map_DriverArrivePassPoint_cb")
                .put("order_id", mOrderId)
                .put("routeID", pointType)
                .put("type", 0)
                .put("time", NaviUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss"))
                .put("travelID", DriverSession.getInstance().getRequestId())
                .send();
    }

    /**
     * 上报手动语音事件
     */
    public static void reportManualVoiceEvent(String navi_event_id){
        // The navigation event id goes under the order_id key. timestamp is the current epoch
        // milliseconds, turned into a string by concatenation.
        OmegaTracker.create("Manual_voice_event_id")
                .put("order_id",navi_event_id)
                .put("timestamp",System.currentTimeMillis() + "")
                .send();
    }

    /**
     * Returns the speed stored on the location manager's last known location, or 0 when there is
     * none. Callers therefore cannot tell a stationary vehicle from a missing location.
     */
    public static float getCurrentSpeed(Context context) {

        DIDILocation lastLocation = DIDILocationManager.getInstance(context).getLastLocation();
        float speed = 0;
        if (lastLocation != null) {
            speed = lastLocation.getSpeed();
        }
        return speed;
    }

    public static void reportNavPageClick(String type){
        // time is epoch milliseconds as a string, and the type argument goes under module_id.
        OmegaTracker.create("map_navigation_page_click")
                .put("userid", DriverSession.getInstance().getDriverId())
                .put("time", String.valueOf(System.currentTimeMillis()))
                .put("module_id", type).send();
    }

    /**
     * 返回ab测试分组
     *
     * @param abTestGroupId 分组ID，取值0、1
     */
    public static String getAbTestId(int abTestGroupId) {
        // Only 0 and 1 map to a letter. Any other id, including negatives, returns an empty
        // string, and report methods send that as ab_test_id.
        if (abTestGroupId == 0) {
            return "A";
        }
        if (abTestGroupId == 1) {
            return "B";
        }

        return "";
    }

    /**
     * 获取行程状态
     *
     * @param tripStatus 当前行程状态 取值 1、2、3、4
     * @return 行程状态字符串
     */
    public static String getTripStatus(int tripStatus) {
        // The label starts as unknown, so any status outside 1 to 4 keeps it; 1 and 2 share
        // pickup. Example: 3 returns wait and 0 returns unknown.
        String statusString = "unknown";
        switch (tripStatus) {
            case 1:
            case 2:
                statusString = "pickup";
                break;
            case 3:
                statusString = "wait";
                break;
            case 4:
                statusString = "send";
                break;
            default:
                break;
        }

        return statusString;
    }

    /**
     * 校验过滤埋点上报
     */
    public static void reportVerificationFilter(String routeId, String branchId, boolean filter, String msg) {
        // filter is sent as "1" or "0". filter_type carries msg only when filter is true and null
        // otherwise, so msg has no effect on unfiltered results.
        OmegaTracker.create("map_verification_filter_front_end")
                .put("route_id", routeId)
                .put("mission_id", branchId)
                .put("filter", filter ? "1" : "0")
                .put("filter_type", filter ? msg : null)
                .put("time", String.valueOf(System.currentTimeMillis()))
                .send();
    }

    /**
     * 上报点击出口卡片
     * @param currentNaviType 当前导航类型 1热导航  2订单导航
     */
    public static void reportChangeExitClick(int logId, int currentSpeed, int currentNaviType, int currentNaviStatus, int currentPageType) {
        // page_stage is a single space for heat navigation and logId + 1 otherwise, so a logId of
        // 4 with navigation type 2 is sent as 5. The order id is read from RouteStatus rather than
        // passed in.
        OmegaTracker.create("map_change_exit_ck")
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("order_id",RouteStatus.getOrderId())
                .put("page_stage", currentNaviType == NAVI_TYPE_HEAT_NAV ? " ": logId + 1)
                .put("speed", currentSpeed)
                .put("navi_type", currentNaviType)
                .put("navi_status", currentNaviStatus)
                .put("navi_page", currentPageType)
                .send();
    }

    /**
     * 上报订单执行过程中事件
     *
     * @param eventName       事件名称
     * @param orderId         订单号
     * @param jamForbidden    是否拥堵路段禁改
     * @param abTestId        abTest分组id
     * @param currentOrderStatus 当前订单状态
     * @param currentNaviType 当前导航类型 1热导航  2订单导航
     * @param currentLogId    行为日志id
     * @param currentSpeed    当前速度
     */
    public static void reportOrderEvent(String eventName, String orderId, boolean jamForbidden, int abTestId, int currentOrderStatus, int currentNaviType, int currentLogId, int currentSpeed, int currentPageType) {
        // The caller chooses the event name. Unlike the exit-card and continue-navigation reports,
        // page_stage here is currentLogId with nothing added. order_status and ab_test_id go
        // through getOrderStatus and getAbTestId, so an order status of 4 becomes trip and an A/B
        // id of 2 becomes an empty string.
        OmegaTracker.create(eventName)
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("order_id", orderId)
                .put("order_status", getOrderStatus(currentOrderStatus))
                .put("jam_forbidden_status", jamForbidden ? "Yes" : "No")
                .put("ab_test_id", getAbTestId(abTestId))
                .put("navi_type", currentNaviType)
                .put("page_stage", currentNaviType == NAVI_TYPE_HEAT_NAV ? " " : currentLogId)
                .put("speed", currentSpeed)
                .put("navi_page", currentPageType)
                .send();
    }

    /**
     * 获取行程阶段
     *
     * @param orderStatus 订单状态 2接驾   4行程
     * @return 行程阶段字符串
     */
    public static String getOrderStatus(int orderStatus) {
        // Only 2 and 4 have labels; every other value, such as 3, returns unknown. The default
        // branch assigns the value the variable already holds.
        String statusString = "unknown";
        switch (orderStatus) {
            case 2:
                statusString = "pickup";
                break;
            case 4:
                statusString = "trip";
                break;
            default:
                statusString = "unknown";
                break;
        }
        return statusString;
    }

    /**
     * 获取改道手段
     *
     * @param switchMethod 改道方式  1.点击道路详情换道 2.点击气泡换道   4、5.点击按钮
     * @return 改道手段对应字符串
     */
    public static String getSwitchMethod(int switchMethod) {
        // 0, 3 and any value outside 0 to 5 leave the label at unknown, and 4 and 5 both give
        // click_button. Example: 2 returns click_bubble and 9 returns unknown.
        String method = "unknown";
        switch (switchMethod) {
            case 0:
                break;
            case 1:
                method = "click_road";
                break;
            case 2:
                method = "click_bubble";
                break;
            case 3:
                break;
            case 4:
                method = "click_button";
                break;
            case 5:
                method = "click_button";
                break;
            default:
                break;
        }
        return method;
    }

    /**
     * 偏航提示弹窗展示上报
     * @param queryType 触发场景
     * @param missionId 订单号
     * @param routeId 路线ID
     * @param linkId 分歧点ID/路况分段ID
     */
    public static void reportRpPopupShow(int queryType,String missionId,String routeId,long linkId){
        // time is the current epoch milliseconds as a long, and linkId is sent under link.
        OmegaTracker.create("map_mp_rp_proc_devi_popup_sw")
                .put("type",queryType)
                .put("order_id",missionId)
                .put("route_id",routeId)
                .put("link",linkId)
                .put("time",System.currentTimeMillis())
                .send();
    }

    /**
     * 上报街景加载失败
     * @param eta   订单号
     * @param url   图片路径
     * @param state 状态
     */
    public static void reportStreetViewFail(String eta, String url, int state) {
        // The eta parameter is sent as order_id and url as pic_url, together with the session
        // driver id and the caller's state.
        OmegaTracker.create("wyc_map_driv_street_midview_fai_sw")
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("order_id", eta)
                .put("pic_url", url)
                .put("state", state)
                .send();
    }

    /**
     * 上报偏航确认弹窗点击事件
     * @param queryType 触发场景
     * @param missionId 订单号
     * @param routeId 路线ID
     * @param linkId 分歧点ID/路况分段ID
     * @param clickType 点击类型
     */
    public static void reportRpPopupClick(int queryType,String missionId,String routeId,long linkId,int clickType){
        // Sends the same fields as reportRpPopupShow, plus clickType under confirm_type.
        OmegaTracker.create("map_mp_rp_proc_devi_popup_ck")
                .put("type",queryType)
                .put("order_id",missionId)
                .put("route_id",routeId)
                .put("link",linkId)
                .put("time",System.currentTimeMillis())
                .put("confirm_type",clickType)
                .send();
    }

    /**
     * 上报 继续导航实际显示
     * @param logId 行为日志id
     * @param currentSpeed 当前速度
     * @param currentNaviType 当前导航类型 1热导航  2订单导航
     * @param currentOrderStatus 导航状态
     * @param currentPageType 当前页面类型
     */
    public static void reportContinueNaviShow(int logId, int currentSpeed, int currentNaviType, int currentOrderStatus,int currentPageType) {
        // As in reportContinueNaviClick, page_stage is a space for heat navigation and logId + 1
        // otherwise. The currentOrderStatus argument goes under navi_status.
        OmegaTracker.create("map_continuenavi_sw")
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("order_id",RouteStatus.getOrderId())
                .put("page_stage", currentNaviType == NAVI_TYPE_HEAT_NAV ? " ": logId + 1)
                .put("speed", currentSpeed)
                .put("navi_type", currentNaviType)
                .put("navi_status", currentOrderStatus)
                .put("navi_page", currentPageType)
                .send();
    }

    /**
     * 上报 继续导航点击
     * @param logId 行为日志id
     * @param currentSpeed 当前速度
     * @param currentNaviType 当前导航类型 1热导航  2订单导航
     * @param currentNaviStatus 导航状态
     * @param currentPageType 当前页面类型
     */
    public static void reportContinueNaviClick(int logId, int currentSpeed, int currentNaviType, int currentNaviStatus, int currentPageType) {
        // The order id comes from RouteStatus at call time. Example: logId 0 with navigation type
        // 2 sends page_stage 1, while navigation type 1 sends a space.
        OmegaTracker.create("map_continuenavi_ck")
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("order_id", RouteStatus.getOrderId())
                .put("page_stage", currentNaviType == NAVI_TYPE_HEAT_NAV ? " " : logId + 1)
                .put("speed", currentSpeed)
                .put("navi_type", currentNaviType)
                .put("navi_status", currentNaviStatus)
                .put("navi_page", currentPageType)
                .send();
    }

    /**
     * 上报主辅路切换实际显示
     * @param page_stage 行为日志id
     * @param nav_speed 当前速度
     */
    public static void reportZhufuRouteShow(int page_stage, int nav_speed) {
        // A page_stage of 0 is sent as a single space instead of 0. navi_type is derived from the
        // session rather than passed in: a session navigation type of 3 is sent as 1, and any
        // other value as 2.
        OmegaTracker.create("map_change_zhufu_route_sw")
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("order_id",RouteStatus.getOrderId())
                .put("page_stage", page_stage == 0 ? " ": page_stage)
                .put("speed", nav_speed)
                // 导航类型 1 热导航 ，2 订单
                .put("navi_type", DriverSession.getInstance().getNaviType() == 3 ? 1 : 2)
                .send();
    }

    /**
     * 上报本地导航到达目的地按钮点击
     * @param orderId orderId
     */
    public static void reportLocalNaviEndClick(String orderId) {
        // Carries only the order id.
        OmegaTracker.create("map_d_localnavi_end_ck")
                .put("order_id", orderId)
                .send();
    }


    /**
     * 上报 高架行为
     * @param isShow  是否展示
     * @param mOrderId orderId
     * @param driver_id link
     * @param alert 是否提示高架路段
     */
    public static void reportElevatedSwitch(Context context,boolean isShow, String mOrderId, String driver_id,boolean alert) {
        // Coordinates come from the last known location. When none is available, both are sent as
        // 0.0, so a 0,0 pair in the data means no location was at hand.
        DIDILocation lastLocation = DIDILocationManager.getInstance(context).getLastLocation();
        double longitude_id;
        double latitude_id;
        if (lastLocation != null){
            longitude_id = lastLocation.getLongitude();
            latitude_id = lastLocation.getLatitude();
        }else {
            longitude_id = 0.0;
            latitude_id = 0.0;
        }
        // isShow selects between two event names, and alert becomes status_id 2, otherwise 1. The
        // parameter named driver_id is sent as link_id, while the driver_id field itself comes
        // from the session.
        OmegaTracker.create(isShow?"map_hmi_elevated_sw_a":"map_hmi_elevated_dp_a")
                .put("order_id", mOrderId)
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("link_id", driver_id)
                .put("longitude_id", longitude_id)
                .put("latitude_id", latitude_id)
                .put("status_id", alert ? 2 : 1)
                .send();
    }

    /**
     * 上报 高架切换点击
     * @param orderId orderId
     * @param linkId link
     * @param statusId 状态
     * @param carpool 是否拼车
     * @param pageStage 行为日志id
     * @param speed 当前速度
     */
    public static void reportElevatedClick(String orderId, String linkId, Context context, String statusId, boolean carpool, int pageStage, int speed) {
        // Uses the same last-location lookup as reportElevatedSwitch and falls back to 0.0 for
        // both coordinates.
        DIDILocation lastLocation = DIDILocationManager.getInstance(context).getLastLocation();
        double longitude_id;
        double latitude_id;
        if (lastLocation != null){
            longitude_id = lastLocation.getLongitude();
            latitude_id = lastLocation.getLatitude();
        }else {
            longitude_id = 0.0;
            latitude_id = 0.0;
        }
        // statusId is passed through as a string, and carpool becomes 1 or 0. page_stage and
        // navi_type both depend on the session navigation type: when it is 3, page_stage is a
        // space and navi_type is 1; otherwise pageStage and 2 are sent.
        OmegaTracker.create("map_hmi_elevated_ck")
                .put("order_id", orderId)
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("link_id", linkId)
                .put("longitude_id", longitude_id)
                .put("latitude_id", latitude_id)
                .put("status_id", statusId)
                .put("carpool", carpool ? 1 : 0)
                .put("page_stage", DriverSession.getInstance().getNaviType() == 3 ? " " : pageStage)
                .put("speed", speed)
                // 导航类型 1 热导航 ，2 订单
                .put("navi_type", DriverSession.getInstance().getNaviType() == 3 ? 1 : 2)
                .send();
    }

    /**
     * 上报本地导航偏航展示
     * @param orderId orderId
     * @param routerId routerId
     */
    public static void reportLocalNaviDeviSwitch(String orderId, String routerId) {
        // routerId is sent under route_id.
        OmegaTracker.create("map_d_localnavi_devi_sw")
                .put("order_id", orderId)
                .put("route_id", routerId)
                .send();
    }


    /**
     * 上报 全览导航失败重试点击
     * @param orderId orderId
     */
    public static void reportFullNavFailRetryClick(String orderId) {
        // Sends the same two fields as reportFullNavFailRetryShow, but under the click event name.
        OmegaTracker.create("map_hmi_fullnavfail_click_agin_ck")
                .put("order_id", orderId)
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .send();
    }

    /**
     * 最佳实景图 - 点击
     * @param apge_stage        页面阶段
     * @param nav_speed         车速
     * @param current_navi_type 导航类型
     * @param current_navi_status 导航状态
     */
    public static void reportBestViewClick(int apge_stage, int nav_speed, int current_navi_type, int current_navi_status) {
        // page_stage is a space for heat navigation; otherwise apge_stage is sent as given,
        // without the + 1 that the exit-card reports add.
        OmegaTracker.create("map_DriverRequestBestview_ck")
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("order_id",RouteStatus.getOrderId())
                .put("page_stage", current_navi_type == NAVI_TYPE_HEAT_NAV ? " ": apge_stage)
                .put("speed", nav_speed)
                .put("navi_type", current_navi_type)
                .put("navi_status", current_navi_status)
                .send();
    }

    /**
     * 上报 全览导航全览路况点击操作
     * @param orderId orderId
     * @param curType curType
     */
    public static void reportNavFullAll(String orderId, String curType) {
        // curType is sent under route_id.
        OmegaTracker.create("nav_full_all")
                .put("order_id", orderId)
                .put("route_id", curType)
                .send();
    }

    /**
     * 上报 本地轻导航偏航接收失败
     * @param orderId orderId
     */
    public static void reportLightNaviReceiveFailed(String orderId) {
        // Sends two separate events that each carry only the order id. Both are sent on every
        // call, in this order.
        OmegaTracker.create("map_d_locallightnavi_devireceivefailed_sw")
                .put("order_id", orderId)
                .send();
        OmegaTracker.create("map_d_locallightnavi_devirefailed_sw")
                .put("order_id", orderId)
                .send();
    }




    /**
     * 上报语音气泡类型
     * @param orderId
     * @param type 气泡类型
     */
    public static void reportNaviGuideVoiceToast(String orderId, String type){
        OmegaTracker.create("map_navi_guide_voicetoast")
                .put("order_id", orderId)
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("toast_type", type)
                .send();
    }

    /**
     * 上报 位置微调
     * @param orderId
     */
    public static void reportMapTuneUp(String orderId){
        // TextUtils.isEmpty is true for null and for an empty string. In both cases the event is
        // sent with no order_id field at all, rather than with an empty value.
        if (!TextUtils.isEmpty(orderId)){
            OmegaTracker.create("map_d_didimap_tuneup_sw")
                    .put("order_id", orderId)
                    .send();
        }else {
            OmegaTracker.create("map_d_didimap_tuneup_sw").send();
        }

    }

    /**
     * 上报 轻导航偏航
     * @param orderId
     * @param curType
     */
    public static void reportLightNaviDeviShow(String orderId, String curType) {
        // curType is sent under route_id, as in reportNavFullAll.
        OmegaTracker.create("map_d_locallightnavi_devi_sw")
                .put("order_id", orderId)
                .put("route_id", curType)
                .send();
    }


    /**
     * 上报街景成功
     * @param url   图片路径
     */
    public static void reportStreetViewSuccess(String eta,int eda, String url) {
        // The order id is read from RouteStatus, and eda is sent as given. state is always 0 here,
        // whereas reportStreetViewFail sends the caller's state.
        OmegaTracker.create("wyc_map_driv_street_midview_suc_sw")
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("order_id",RouteStatus.getOrderId())
                .put("eda", eda)
                .put("pic_url", url)
                .put("state", 0)
                .send();
    }

    /**
     * 最佳实景图 - 上报实际显示
     * @param apge_stage        页面阶段
     * @param nav_speed         车速
     * @param current_navi_type 导航类型
     * @param current_navi_status 导航状态
     */
    public static void reportBestViewShow(int apge_stage, int nav_speed, int current_navi_type, int current_navi_status) {
        // Sends the same fields and page_stage rule as reportBestViewClick, under the show event
        // name.
        OmegaTracker.create("map_driverrequestbestview_sw")
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("order_id",RouteStatus.getOrderId())
                .put("page_stage", current_navi_type == NAVI_TYPE_HEAT_NAV ? " ": apge_stage)
                .put("speed", nav_speed)
                .put("navi_type", current_navi_type)
                .put("navi_status", current_navi_status)
                .send();
    }

    //是否能上网
    public static boolean isNetworkConnected(Context context) {
        // The flag starts false, so a missing or disconnected network reports no connection.
        boolean connected = false;

        // The lookup uses the application context, and the result is cast to ConnectivityManager.
        // getActiveNetworkInfo returns null when there is no default network, and the check below
        // handles that case.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) SystemServiceUtil.getSystemService(
                context.getApplicationContext(), Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Both conditions are needed: a network can be present but not yet connected, for example
        // while it is still connecting.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            activeNetworkInfo.isRoaming();
            connected = true;
        }

        return connected;
    }


    /**
     * 上报 全览导航失败重试展示
     * @param orderId
     */
    public static void reportFullNavFailRetryShow(String orderId) {
        // Sends the same fields as reportFullNavFailRetryClick, under the show event name.
        OmegaTracker.create("map_hmi_fullnavfail_click_agin_sw")
                .put("order_id", orderId)
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .send();
    }

    /**
     * 上报出口卡片 - 实际显示
     * @param apge_stage        行为日志id
     * @param current_navi_type 导航类型
     */
    public static void reportChangeExitShow(int apge_stage, int nav_speed, int current_navi_type, int current_navi_status, int current_page_type) {
        // page_stage is a space for heat navigation and apge_stage + 1 otherwise, the same offset
        // that reportChangeExitClick applies to logId.
        OmegaTracker.create("map_change_exit_sw")
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("order_id",RouteStatus.getOrderId())
                .put("page_stage", current_navi_type == NAVI_TYPE_HEAT_NAV ? " ": apge_stage + 1)
                .put("speed", nav_speed)
                .put("navi_type", current_navi_type)
                .put("navi_status", current_navi_status)
                .put("navi_page", current_page_type)
                .send();
    }


    /**
     * 手动改道使用
     * @param orderId
     * @param selectSwitchMethod 改道方式
     * @param mTabIndex
     */
    public static void reportManualSwitchRoute(String orderId, int selectSwitchMethod, int mTabIndex, int mOrderStage) {
        // The A/B letter is computed inline: a tab index of 0 gives A, and every other value,
        // including 2 or -1, gives B; getAbTestId would return an empty string for those. The
        // order stage and switch method are labelled by getOrderStatus and getSwitchMethod, so
        // stage 2 and method 5 give pickup and click_button.
        OmegaTracker.create("map_switchroute_manual_ck")
                .put("driver_ID", DriverSession.getInstance().getDriverId())
                .put("order_status", getOrderStatus(mOrderStage))
                .put("order_ID", orderId)
                .put("ab_test_id", mTabIndex == 0 ? "A" : "B")
                .put("swtich_method", getSwitchMethod(selectSwitchMethod))
                .send();
    }


    /**
     * 上报多方案推荐
     *
     * @param orderId      订单号
     * @param onRouteInfos 推荐路径
     */
    public static void reportMultiRoutePop(String orderId, List<RouteInfo2> onRouteInfos) {
        // A null list is sent as route_num 0 with an empty route_info string. Otherwise route_num
        // is the list size, and route_info is the joined text from joinRouteInfo.
        OmegaTracker.create("map_mp_rp_multiroute_pop_sw").put("order_id", orderId)
                .put("route_num", onRouteInfos != null ? onRouteInfos.size() : 0)
                .put("timestamp", System.currentTimeMillis())
                .put("route_info", joinRouteInfo(onRouteInfos))
                .send();
    }

    /**
     * 拼接路线信息，字段以","分隔，路线之间以";"分隔
     */
    public static String joinRouteInfo(List<RouteInfo2> routeInfos) {
        // Each route becomes one segment of six comma-separated fields ending in a semicolon, so a
        // non-empty result always ends with a semicolon. Example: a route with id a, time 600,
        // distance 5200, 4 traffic lights, toll info x and tag t yields a,600,5200,4,x,t; and two
        // routes give two such segments back to back.
        StringBuilder builder = new StringBuilder();
        // A null or empty list produces an empty string.
        if (routeInfos != null) {
            for (RouteInfo2 routeInfo : routeInfos) {
                builder.append(routeInfo.routeId);
                builder.append(",");
                builder.append(routeInfo.time);
                builder.append(",");
                builder.append(routeInfo.distance);
                builder.append(",");
                builder.append(routeInfo.trafficLightCount);
                builder.append(",");
                builder.append(routeInfo.tollInfo);
                builder.append(",");
                builder.append(routeInfo.routeTag);
                builder.append(";");
            }
        }
        return builder.toString();
    }




    public static void reportLocalNaviDevirefailed(String orderId, Context appContext) {
        // Two events are always sent first, the first with an empty route_id. After them, exactly
        // one of two connectivity events follows, chosen by isNetworkConnected.
        OmegaTracker.create("map_d_localnavi_devirefailed_sw")
                .put("order_id", orderId)
                .put("route_id", "")
                .send();
        OmegaTracker.create("map_d_localnavi_devireceivefailed_sw")
                .put("order_id", orderId)
                .send();
        // With no connected network the com_map_wldzphsb_sw event is sent, otherwise
        // com_map_phsbcs_sw. Both carry the orderId argument under the driverid key.
        if (!isNetworkConnected(appContext)) {
            OmegaTracker.create("com_map_wldzphsb_sw")
                    .put("driverid", orderId)
                    .send();
        } else {
            OmegaTracker.create("com_map_phsbcs_sw")
                    .put("driverid", orderId)
                    .send();
        }
    }


    /**
     * 上报禁停图标取消
     *
     * @param orderId    订单id
     * @param routeId    link id
     * @param autoStatus 行程状态
     * @param picText    图片文案
     * @param cancelType 取消类型
     */
    public static void reportNoParkPicCancel(String orderId, String routeId, int autoStatus, String picText, String cancelType) {
        // autoStatus is labelled by getTripStatus, so 1 or 2 is sent as pickup and 5 as unknown.
        // routeId goes under link_id and picText under pic_text.
        OmegaTracker.create("map_navi_hmi_noparkpic_cancel")
                .put("order_id", orderId)
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("pic_text", picText)
                .put("link_id", routeId)
                .put("cancel_type", cancelType)
                .put("trip_status", getTripStatus(autoStatus)).send();
    }


    /**
     * 上报推荐路线消息弹窗展示
     *
     * @param mOrdreId 订单号
     */
    public static void reportSwitchRouteInform(String mOrdreId) {
        // Carries the session driver id and the given order id.
        OmegaTracker.create("map_switchroute_inform_sw")
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("order_id", mOrdreId)
                .send();
    }

    /**
     * 上报订单执行过程中事件
     *
     * @param eventName       事件名
     * @param orderId         订单号
     * @param jamForbidden    是否拥堵路段禁改
     * @param abTestId        abTest分组id
     * @param currentOrderStatus 当前订单状态
     */
    public static void reportOrderEventWithStatus(String eventName, String orderId, boolean jamForbidden, int abTestId, int currentOrderStatus) {
        // A shorter form of reportOrderEvent that sends only the driver, order, order-status, jam
        // and A/B fields. jamForbidden becomes Yes or No, and an A/B id of 1 becomes B.
        OmegaTracker.create(eventName).put("driver_id", DriverSession.getInstance().getDriverId())
                .put("order_id", orderId)
                .put("order_status", getOrderStatus(currentOrderStatus))
                .put("jam_forbidden_status", jamForbidden ? "Yes" : "No")
                .put("ab_test_id", getAbTestId(abTestId))
                .send();
    }

    /**
     * 上报自动驾驶线条展示
     *
     * @param orderId 订单ID
     * @param source  线条展示来源
     */
    public static void reportSelfDrivingLine(String orderId, int source) {
        // source is sent under highlightline, alongside the session driver id.
        OmegaTracker.create("pub_map_selfdriving_navi_line_sw")
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("order_id", orderId)
                .put("highlightline", source)
                .send();
    }

    /**
     * 多方案推荐气泡展示埋点
     *
     * @param orderId 订单号
     */
    public static void reportMpRpBubbleShow(String orderId) {
        // timestamp is the current epoch milliseconds, as in reportMultiRoutePop.
        OmegaTracker.create("map_mp_rp_multiroute_bubble_sw").put("order_id", orderId)
                .put("timestamp", System.currentTimeMillis())
                .send();
    }


    /**
     * 上报 本地导航显示达到目的地按钮
     *
     * @param orderId orderId
     */
    public static void reportLocalNaviEndShow(String orderId) {
        // map_type is always sent as a fixed string literal alongside the order id.
        OmegaTracker.create("map_d_localnavi_end_sw")
                .put("order_id", orderId)
                .put("map_type", "didi")
                .send();
    }


    /**
     * 上报开始上传点击
     * @param page_stage 行为日志id，-1时不上报
     * @param navi_speed 当前速度
     * @param current_navi_type 当前导航类型
     */
    public static void reportUploadBegin(int page_stage, int navi_speed, int current_navi_type) {
        // A page_stage of -1 is sent as a single space; any other value, including 0, is sent as
        // is.
        OmegaTracker.create("map_report_uploadbegin_ck")
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("order_id",RouteStatus.getOrderId())
                .put("page_stage", page_stage == -1 ? " ": page_stage)
                .put("speed", navi_speed)
                .put("navi_type", current_navi_type)
                .send();
    }

    /**
     * 到达目的地关闭导航时上报
     *
     * @param info 到达回调信息
     */
    public static void reportNavArrived(NavArrivedEventBackInfo info, String orderId, @NonNull TripTypeEnum tripTypeEnum) {
        // Nothing is sent when info is null. Otherwise its three points are sent as their toString
        // text, and Businesstype is always "1". tripTypeEnum must be non-null because its code is
        // read unconditionally.
        if(info != null){
            OmegaTracker.create("map_navi_HMI_autoclose")
                    //用户ID
                    .put("userid",  DriverSession.getInstance().getDriverId())
                    //订单号
                    .put("orderid", orderId)
                    //关闭类型
                    .put("Arrivaltype", info.getCallBackType())
                    //路线ID
                    .put("routed", info.getRouteId())
                    //行程类型
                    .put("Triptype", tripTypeEnum.getCode())
                    //终点
                    .put("EndPoint", info.getDestPoint().toString())
                    //关闭点
                    .put("ClosePoint", info.getMatchedPoint().toString())
                    //关闭点 GPS
                    .put("ClosePoint_GPS", info.getOriginalPoint().toString())
                    .put("Businesstype", "1")
                    .send();
        }
    }

    public static void reportLocationProvider(String providerName,String gpsEffect){
        // Sends the provider name and effect flag as given, without any session fields.
        OmegaTracker.create("current_location_provider")
                .put("provider",providerName)
                .put("is_effect",gpsEffect)
                .send();
    }

    /**
     * 上报进入/退出高架
     *
     * @param isShow       是否显示
     * @param orderId      订单号
     * @param driverId     link
     * @param alert        是否提示
     * @param enterSpace   是否拼车
     * @param currentPageLogId  currentPageLogId
     * @param currentSpeed   当前速度
     */
    public static void reportElevatedShow(Context context, boolean isShow, String orderId, String driverId, boolean alert, boolean enterSpace, int currentPageLogId, int currentSpeed) {
        // Uses the same location fallback as the other elevated reports: 0.0 for both coordinates
        // when no last location exists.
        DIDILocation lastLocation = DIDILocationManager.getInstance(context).getLastLocation();
        double longitude_id;
        double latitude_id;
        if (lastLocation != null){
            longitude_id = lastLocation.getLongitude();
            latitude_id = lastLocation.getLatitude();
        }else {
            longitude_id = 0.0;
            latitude_id = 0.0;
        }
        // The parameter named driverId is sent as link_id, enterSpace as carpool 1 or 0, and alert
        // as status_id 2 or 1. navi_type uses != 3 ? 2 : 1, which gives the same result as the ==
        // 3 ? 1 : 2 form in reportElevatedClick.
        OmegaTracker.create(isShow?"map_hmi_elevated_sw":"map_hmi_elevated_dp")
                .put("order_id", orderId)
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("link_id", driverId)
                .put("longitude_id", longitude_id)
                .put("latitude_id", latitude_id)
                .put("status_id", alert ? 2 : 1)
                .put("carpool", enterSpace ? 1 : 0)
                .put("page_stage", DriverSession.getInstance().getNaviType() == 3 ? " " : currentPageLogId)
                .put("speed", currentSpeed)
                // 导航类型 1 热导航 ，2 订单
                .put("navi_type", DriverSession.getInstance().getNaviType() != 3 ? 2 : 1)
                .send();
    }


    /**
     * 地图设置展示
     * @param mSpeed 车速
     */
    public static void reportMapSettingsShow(int page_stage, int mSpeed) {
        // A page_stage of 0 is sent as a single space, and the order id comes from RouteStatus.
        OmegaTracker.create("map_com_mapset_kssz_sw")
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("order_id",RouteStatus.getOrderId())
                .put("page_stage", page_stage == 0 ? " ": page_stage)
                .put("speed", mSpeed)
                .send();
    }

    public static void reportAvoidJamClick(int reasonNum){
        // Sends only the reason number, with no driver or order fields.
        OmegaTracker.create("map_navi_avoidjam_btn_bt")
                .put("reason",reasonNum)
                .send();
    }






    /**
     * 上报主辅路切换点击
     *
     * @param type              点击切换类型
     * @param orderId           订单号
     * @param empty             是否拼车
     * @param currentLogId      行为日志id
     * @param currentSpeed      当前车速
     */
    public static void reportZhufuRouteClick(String type, String orderId, boolean empty,int currentLogId, int currentSpeed) {
        // empty is sent as carpool 1 or 0. When the session navigation type is 3, page_stage is a
        // space and navi_type is 1; otherwise currentLogId and 2 are sent.
        OmegaTracker.create("map_change_zhufu_route_ck")
                .put("type", type)
                .put("order_id", orderId)
                .put("carpool", empty ? 1 : 0)
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("page_stage", DriverSession.getInstance().getNaviType() == 3 ? " " : currentLogId)
                .put("speed", currentSpeed)
                // 导航类型 1 热导航 ，2 订单
                .put("navi_type", DriverSession.getInstance().getNaviType() == 3 ? 1 : 2).send();
    }

    /**
     * 上报当前分歧点子线路展示情况
     *
     * @param hashcodes 子线路的hashcode拼接
     * @param count     分歧点子线路总数
     */
    public static void reportHasMoreInstance(String hashcodes, int count) {
        // Passes the joined hash-code string and the count through unchanged.
        OmegaTracker.create("selfnavi_hasmoreinstance")
                .put("hashcodes", hashcodes)
                .put("count", count)
                .send();
    }

    /**
     * 上报图片展示成功
     */
    public static void reportPicShowSuccess(String orderId, int picType) {
        // Sends picType as given, together with the order id and the session driver id.
        OmegaTracker.create("map_navi_hmi_pic_showsuccess")
                .put("order_id", orderId)
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("pic_type", picType)
                .send();
    }

    /**
     * 上报禁停图标展示事件
     * @param orderId orderId
     * @param routeId routeId
     * @param name 图片文案
     * @param data 行程状态
     */
    public static void reportNoParkPicShow(String orderId, String routeId, String name, int data) {
        // data is labelled through getTripStatus, as in reportNoParkPicCancel, so 3 is sent as
        // wait.
        OmegaTracker.create("map_navi_hmi_noparkpic_showsucess")
                .put("order_id", orderId)
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("pic_text", name)
                .put("link_id", routeId)
                .put("trip_status", getTripStatus(data))
                .send();
    }

    /**
     * 上报本地导航车道线错误率
     *
     * @param orderId    订单id
     * @param routeId    link id
     * @param count      车道线总数
     * @param erroCount  错误数量
     */
    public static void reportLaneError(String orderId, long routeId, int count, int erroCount) {
        // routeId is a long sent under link_id. The counts are sent raw, so any error rate has to
        // be derived from total_count and error_count.
        OmegaTracker.create("map_navi_hmi_lane_error")
                .put("driver_id", DriverSession.getInstance().getDriverId())
                .put("order_id", orderId)
                .put("link_id", routeId)
                .put("total_count", count)
                .put("error_count", erroCount)
                .send();
    }


    /**
     * 车道信息获取失败事件上报
     * */
    public static void reportLaneInfoFail(){
        // Shares its event name with reportLaneBitmapFail; only the isLaneInfo flag key tells the
        // two apart. event_id is the app key from NaviKeyProvider.
        OmegaTracker.create("map_navi_onshowlanefail").put("isLaneInfo","true").put("event_id",NaviKeyProvider.getAppKey()).send();
    }

    /**
     * 车道结构图获取失败事件上报
     * */
    public static void reportLaneBitmapFail(){
        // Sends the same event as reportLaneInfoFail, flagged with isLaneBitmap instead.
        OmegaTracker.create("map_navi_onshowlanefail").put("isLaneBitmap","true").put("event_id",NaviKeyProvider.getAppKey()).send();
    }



}
