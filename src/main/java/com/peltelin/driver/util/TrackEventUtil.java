/*
 * Builds analytics events for driver-app screens, clicks, popups and service requests, and sends
 * each one to the shared EventTracker singleton as an event id, sometimes with a map of
 * parameters. Every tracking method creates its own HashMap on each call, so the methods share no
 * mutable state. Some methods fill parameters from the current order: getServingPageName reads
 * OrderCache and getCurrentOrderInfo asks OrderServingClient. Callers may pass extra parameter
 * maps, which are merged in after the fixed keys. No call order is required, and any method can be
 * called on its own.
 */
package com.peltelin.driver.util;

import com.didi.sdk.business.api.EventTracker;
import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import java.util.HashMap;
import java.util.Map;

/**
 * Only static members and no instance fields, so the class holds no state of its own; any state
 * comes from the tracker and order singletons it calls.
 */
public final class TrackEventUtil {

    /**
     * Only ids built as EVENT_ID_PREFIX plus a suffix follow this value. Many ids below hard-code
     * the same leading text, and the privacy report id has none, so changing this constant renames
     * only the concatenated events.
     */
    public static final String EVENT_ID_PREFIX = "hh_";

    /**
     * 取消订单页展示
     */
    public static void trackCancelOrderPageShow(final int from, final String txt, final String subTxt) {
        // The int from is stored boxed. txt and subTxt go in unchanged, even when null, because
        // HashMap accepts null values.
        Map<String, Object> map = new HashMap<>();
        map.put("from", from);
        map.put("txt", txt);
        map.put("sub_txt", subTxt);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "cancel_order_pg_sw", map);
    }


    /**
     * Two int codes whose type fits the int from argument of trackCancelOrderPageShow, which
     * forwards that argument without checking its range.
     */
    public interface CancelPageFrom {
        int MAIN_CANCEL = 1;
        int ORDER_DETAIL = 2;
    }

    public static void trackHomeOfflineClick(final String page, final String logicVersion) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        // logic_version is sent only for the two trip-end or cancel page names. For example, page
        // "trip_end" with "new" sends {page, logic_version}, while page "home" sends only {page}
        // and drops the version.
        if (isTripEndOrCancelPage(page)) {
            map.put("logic_version", logicVersion);
        }
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "home_offline_ck", map);
    }

    public static void trackHomeOnlineClick(final String page, final String logicVersion) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        // Same gating as the offline click, so the two events always carry matching keys for the
        // same page.
        if (isTripEndOrCancelPage(page)) {
            map.put("logic_version", logicVersion);
        }
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "home_online_ck", map);
    }

    public static void trackMsgItemShow(final String labelTxt, final String labelCk) {
        Map<String, Object> map = new HashMap<>();
        // The label text is reported under the key "page" and the label tag under
        // "statistics_content". The click event below uses the same two keys, so show and click
        // rows line up.
        map.put("page", labelTxt);
        map.put("statistics_content", labelCk);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "msg_item_sw", map);
    }


    public static void trackHomeMsgClick() {
        // The full id is written out rather than built from EVENT_ID_PREFIX, so it stays the same
        // even if the prefix constant changes.
        EventTracker.getInstance().trackEvent("hh_home_msg_ck");
    }

    public static void trackMsgItemClick(final String labelTxt, final String labelCk) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", labelTxt);
        map.put("statistics_content", labelCk);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "msg_item_ck", map);
    }

    public static void trackCommonServiceRequestResult(final String method, final String code, final Map<String, Object> reqMap) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("method", method);
        // A null or empty code is replaced with "-1", so the event always has a code. For example,
        // code "" becomes "-1" and code "200" stays "200".
        map.put("code", TextUtil.isEmpty(code) ? "-1" : code);
        // The caller's entries are copied after method and code, so a reqMap key named "method" or
        // "code" overwrites the value set above. A null reqMap adds nothing.
        if (reqMap != null) {
            map.putAll(reqMap);
        }
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "driver_common_service_request_result_en", map);
    }

    public static void trackCommonServiceRequestCode(final String mehtod, final String code) {
        // Passes null as the extra map, so only method and the normalized code are sent.
        trackCommonServiceRequestResult(mehtod, code, null);
    }

    public static void trackSecurityClick() {
        EventTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "sec_ck");
    }

    public static void trackPrivacyReport(final String reportName, final String methodStack, final String reportExtra) {
        Map<String, Object> map = new HashMap<>();
        map.put("report", reportName);
        map.put("methodStack", methodStack);
        map.put("value", reportExtra);
        // This event id has no "hh_" prefix. The stack text and extra value are passed through
        // unchanged.
        EventTracker.getInstance().trackEventWithParams("tech_kf_privacy_report", map);
    }

    public static void trackAppRightsClick(final String authName, final String authBtTxt) {
        Map<String, Object> map = new HashMap<>();
        map.put("item_name", authName);
        map.put("bt_txt", authBtTxt);
        EventTracker.getInstance().trackEventWithParams("hh_personal_info_app_rights_ck", map);
    }

    public static void trackAppRightsShow(final String authName, final String authBtTxt) {
        Map<String, Object> map = new HashMap<>();
        map.put("item_name", authName);
        map.put("bt_txt", authBtTxt);
        EventTracker.getInstance().trackEventWithParams("hh_personal_info_app_rights_sw", map);
    }

    public static void trackPrivacyPopupButtonClick(final String linkName, final String linkVal) {
        Map<String, Object> map = new HashMap<>();
        // The three privacy popup events (button click, show and link click) all set the same
        // fixed popup_type literal, so their rows can be joined on it. Only the title and the
        // button or link text differ.
        map.put("popup_type", "首次授权申请");
        map.put("title", linkName);
        map.put("bt_txt", linkVal);
        EventTracker.getInstance().trackEventWithParams("hh_home_privacy_popup_bt_ck", map);
    }

    public static void trackPrivacyPopupShow(final String linkName) {
        Map<String, Object> map = new HashMap<>();
        map.put("popup_type", "首次授权申请");
        map.put("title", linkName);
        EventTracker.getInstance().trackEventWithParams("hh_home_privacy_popup_sw", map);
    }

    public static void trackPrivacyPopupLinkClick(final String linkName, final String linkVal) {
        Map<String, Object> map = new HashMap<>();
        map.put("popup_type", "首次授权申请");
        map.put("title", linkName);
        map.put("link_txt", linkVal);
        EventTracker.getInstance().trackEventWithParams("hh_home_privacy_popup_link_ck", map);
    }

    public static void trackHomeHotmapClick() {
        EventTracker.getInstance().trackEvent("hh_home_hotmap_ck");
    }

    public static void trackHomeHotmapShow() {
        EventTracker.getInstance().trackEvent("hh_home_hotmap_sw");
    }

    public static void trackCancelOrderRuleClick() {
        EventTracker.getInstance().trackEvent("hh_cancel_order_rule_ck");
    }

    public static void trackBeforeCancelPageRuleClick() {
        EventTracker.getInstance().trackEvent("hh_before_cancel_pg_rule_ck");
    }

    public static void trackMainContainerLoadSuccess() {
        EventTracker.getInstance().trackEvent("hh_main_container_load_success_sw");
    }
    public static void trackHomePersonalClick() {
        EventTracker.getInstance().trackEvent("hh_home_personal_ck");
    }

    public static void trackLaunchShow() {
        EventTracker.getInstance().trackEvent("hh_launch_sw");
    }

    public static void trackSerialOrderCardShow(final int pullType) {

        HashMap<String, Object> map = new HashMap<>();
        // The order is looked up fresh on each call. If the lookup yields null, the id falls back
        // to "". pull_type is sent as the caller's int.
        NOrderInfo orderInfo = getCurrentOrderInfo();
        map.put("order_id", orderInfo != null ? orderInfo.mOrderId : "");
        map.put("pull_type", pullType);
        EventTracker.getInstance().trackEventWithParams("hh_serial_order_card_sw", map);

    }

    public static void trackSerialOrderCardConfirmClick(final int pullType) {
        HashMap<String, Object> map = new HashMap<>();
        NOrderInfo orderInfo = getCurrentOrderInfo();
        // Same order-id fallback as the card show event, so show, confirm and cancel rows share
        // the order_id key.
        map.put("order_id", orderInfo != null ? orderInfo.mOrderId : "");
        map.put("pull_type", pullType);
        EventTracker.getInstance().trackEventWithParams("hh_serial_order_card_confirm_ck", map);
    }

    public static void trackSerialOrderCardCancelClick(final int pullType) {

        HashMap<String, Object> map = new HashMap<>();
        NOrderInfo orderInfo = getCurrentOrderInfo();
        map.put("order_id", orderInfo != null ? orderInfo.mOrderId : "");
        map.put("pull_type", pullType);
        EventTracker.getInstance().trackEventWithParams("hh_serial_order_card_cancel_ck", map);
    }

    public static void trackHomeIconShow(final String btTxt) {
        Map<String, Object> map = new HashMap<>();
        map.put("icon_txt", btTxt);
        EventTracker.getInstance().trackEventWithParams("hh_home_icon_sw", map);
    }

    public static void trackHomeIconClick(final String btTxt) {
        Map<String, Object> map = new HashMap<>();
        map.put("icon_txt", btTxt);
        EventTracker.getInstance().trackEventWithParams("hh_home_icon_ck", map);
    }

    public static void trackHomeDashboardIconClick() {
        EventTracker.getInstance().trackEvent("hh_home_dashboard_icon_ck");
    }

    public static void trackHomeScanIconShow() {
        EventTracker.getInstance().trackEvent("hh_home_scan_icon_sw");
    }

    public static void trackHomeScanIconClick() {
        EventTracker.getInstance().trackEvent("hh_home_scan_icon_ck");
    }

    public static void trackHomeRewardItemClick(final String itemId) {
        Map<String, Object> map = new HashMap<>();
        map.put("activity_id", itemId);
        EventTracker.getInstance().trackEventWithParams("hh_home_rewarditem_ck", map);
    }

    public static void trackHomeRewardCardShow(final String rewardCardId) {
        Map<String, Object> map = new HashMap<>();
        map.put("activity_id", rewardCardId);
        EventTracker.getInstance().trackEventWithParams("hh_home_reward_card_sw", map);
    }

    public static void trackD2pAutoPopupShow(final String actType) {
        Map<String, Object> map = new HashMap<>();
        // A null or empty act type is sent as "", so the key is always present.
        map.put("act_type", TextUtil.isEmpty(actType) ? "" : actType);
        EventTracker.getInstance().trackEventWithParams("hh_d2p_auto_popup_sw", map);
    }

    public static void trackD2pAutoPopupClick(String actType) {
        Map<String, Object> map = new HashMap<>();
        map.put("act_type", TextUtil.isEmpty(actType) ? "" : actType);
        EventTracker.getInstance().trackEventWithParams("hh_d2p_auto_popup_ck", map);
    }

    public static void trackD2pIconShow(final String actType) {
        Map<String, Object> map = new HashMap<>();
        // The page name is worked out at call time from the order currently held in OrderCache.
        // With no serving order, or with an unmapped status, it is "".
        map.put("page", getServingPageName());
        map.put("act_type", TextUtil.isEmpty(actType) ? "" : actType);
        EventTracker.getInstance().trackEventWithParams("hh_d2p_icon_sw", map);
    }

    public static void trackD2pIconClick(final String actType) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", getServingPageName());
        map.put("act_type", TextUtil.isEmpty(actType) ? "" : actType);
        EventTracker.getInstance().trackEventWithParams("hh_d2p_icon_ck", map);
    }

    public static void trackD2pQrInvitePopupClick(final String actType) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", getServingPageName());
        map.put("act_type", TextUtil.isEmpty(actType) ? "" : actType);
        EventTracker.getInstance().trackEventWithParams("hh_d2p_qrinvite_popup_ck", map);
    }


    public static void trackChangeDestPopupShow(final String orderId) {
        Map<String, Object> map = new HashMap<>();
        // The order id is sent as given. None of the three change-destination events looks it up
        // from the cache.
        map.put("order_id", orderId);
        EventTracker.getInstance().trackEventWithParams("hh_trip_changedest_popup_sw", map);

    }

    public static void trackChangeDestAgreeClick(final String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", orderId);
        EventTracker.getInstance().trackEventWithParams("hh_trip_changedest_popup_agree_ck", map);
    }

    public static void trackChangeDestRejectClick(final String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", orderId);
        EventTracker.getInstance().trackEventWithParams("hh_trip_changedest_popup_reject_ck", map);
    }

    public static void trackBeforeCancelPageShow(final boolean isReward, final int isNewVersion, final String orderId) {
        Map<String, Object> map = new HashMap<>();
        // The boolean is turned into 1 or 0. isNewVersion is already an int and is sent as it is.
        map.put("is_reward", isReward ? 1 : 0);
        map.put("is_new_version", isNewVersion);
        map.put("order_id", orderId);
        EventTracker.getInstance().trackEventWithParams("hh_before_cancel_pg_sw", map);
    }

    public static void trackBeforeCancelPageButtonClick(final boolean isReward, final String btTxt, final int isNewVersion) {
        Map<String, Object> map = new HashMap<>();
        map.put("is_reward", isReward ? 1 : 0);
        // Unlike the page-show event, this click carries no order_id. Only is_reward, the button
        // text and the version flag are sent.
        map.put("bt_txt", btTxt);
        map.put("is_new_version", isNewVersion);
        EventTracker.getInstance().trackEventWithParams("hh_before_cancel_pg_bt_ck", map);
    }

    public static void trackCancelOrderQuestionClick() {
        EventTracker.getInstance().trackEvent("hh_cancel_order_question_ck");
    }

    public static void trackCancelOrderErrorPopupShow() {
        EventTracker.getInstance().trackEvent("hh_cancel_order_error_pop_sw");
    }

    public static void trackCancelOrderErrorButtonClick(final String btTxt) {
        Map<String, Object> map = new HashMap<>();
        map.put("bt_txt", btTxt);
        EventTracker.getInstance().trackEventWithParams("hh_cancel_order_error_bt_ck", map);
    }

    public static void trackCancelOrderErrorTextClick() {
        EventTracker.getInstance().trackEvent("hh_cancel_order_error_txt_ck");
    }

    public static void trackServingRequestResponse(final String method, final String target, int code) {
        Map<String, Object> map = new HashMap<>();
        map.put("method", method);
        map.put("target", target);
        // The int code is stored boxed. It is not normalized the way the common service request
        // code is.
        map.put("code", code);
        EventTracker.getInstance().trackEventWithParams("hh_tech_android_serving_req_resp_ck", map);
    }

    public static void trackTripStepSlide(final String page, final String slideId, String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("slide_id", slideId);
        map.put("order_id", orderId);
        EventTracker.getInstance().trackEventWithParams("hh_trip_step_sd", map);
    }

    public static void trackMarketingResourceClick(final String viewTxt, final Map<String, Object> reqMap) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", viewTxt);
        // Extra entries are added after "page", so a reqMap key "page" replaces viewTxt. The
        // marketing show, failure and close events merge their maps the same way.
        if (reqMap != null) {
            map.putAll(reqMap);
        }
        EventTracker.getInstance().trackEventWithParams("hh_mkt_resource_ck", map);
    }

    public static void trackMarketingResourceShow(final String viewTxt, final Map<String, Object> reqMap) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", viewTxt);
        if (reqMap != null) {
            map.putAll(reqMap);
        }
        EventTracker.getInstance().trackEventWithParams("hh_mkt_resource_sw", map);
    }

    public static void trackMarketingResourceFailShow(final String resName, final int reason, final Map<String, Object> reqMap) {
        Map<String, Object> map = new HashMap<>();
        map.put("resource_name", resName);
        // reason is sent as a raw int. Any resource_name or failure_reason keys in reqMap override
        // these two values.
        map.put("failure_reason", reason);
        if (reqMap != null) {
            map.putAll(reqMap);
        }
        EventTracker.getInstance().trackEventWithParams("hh_mkt_resource_fail_sw", map);
    }

    public static void trackMarketingResourceClose(final String sw, final Map<String, Object> reqMap) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", sw);
        if (reqMap != null) {
            map.putAll(reqMap);
        }
        EventTracker.getInstance().trackEventWithParams("hh_mkt_resource_close", map);
    }

    /**
     * 根据当前服务中订单的状态返回页面名称，无订单或其他状态时返回空串
     */
    public static String getServingPageName() {
        // Reads the serving order from the OrderCache singleton and switches on its status. The
        // order is fetched once for the null check and again for the status.
        if (OrderCache.getInstance().getServingOrder() != null) {
            switch (OrderCache.getInstance().getServingOrder().getOrderStatus()) {
                // Only status values 1, 2 and 4 map to a fixed page name. For example, status 2
                // returns the second literal, and status 3 falls to the default and returns "".
                case 1:
                    return "接驾页";
                case 2:
                    return "等待乘客页";
                case 4:
                    return "送驾页";
                default:
                    return "";
            }
        } else {
            return "";
        }
    }

    public static void trackSidebarPhoneClick() {
        EventTracker.getInstance().trackEvent("hh_sidebar_phone_ck");
    }

    public static void trackSidebarSettingClick() {
        EventTracker.getInstance().trackEvent("hh_sidebar_setting_ck");
    }

    public static void trackImClick(final String page, final String orderId, final String travelId, final int orderStatus) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("order_id", orderId);
        map.put("travel_id", travelId);
        // order_status is always sent here, including -1. The order-info IM event below leaves the
        // key out for -1.
        map.put("order_status", orderStatus);
        EventTracker.getInstance().trackEventWithParams("hh_im_ck", map);
    }

    public static void trackPhoneClick(final String page, final String orderId, final String travelId,final int orderStatus) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("order_id", orderId);
        map.put("travel_id", travelId);
        map.put("order_status", orderStatus);
        EventTracker.getInstance().trackEventWithParams( "hh_phone_ck", map);
    }

    public static void trackPickupMoreButtonClick(final String page, final String orderId, final String travelId) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("order_id", orderId);
        map.put("travel_id", travelId);
        EventTracker.getInstance().trackEventWithParams("hh_pickup_more_bt_ck", map);
    }

    public static void trackOrderInfoPopupShow(final String title, final String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("title", title);
        EventTracker.getInstance().trackEventWithParams("hh_order_info_popup_sw", map);
    }

    public static void trackOrderInfoImClick(final String page, final String orderId, final String travelId, final int orderStatus) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("order_id", orderId);
        map.put("travel_id", travelId);
        // -1 means no status: the key is omitted entirely rather than sent. Any other int,
        // including 0, is sent.
        if (orderStatus != -1) {
            map.put("order_status", orderStatus);
        }
        EventTracker.getInstance().trackEventWithParams("hh_order_info_im_ck", map);
    }

    /**
     * The confirm, cancel and show popup events send the same order_id and title pair, so the
     * three outcomes can be matched by title.
     */
    public static void trackOrderInfoPopupConfirmClick(final String title, final String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("title", title);
        EventTracker.getInstance().trackEventWithParams("hh_order_info_popup_confirm_ck", map);
    }

    public static void trackOrderInfoPopupCancelClick(final String title, final String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("title", title);
        EventTracker.getInstance().trackEventWithParams("hh_order_info_popup_cancel_ck", map);
    }

    public static void trackOrderInfoCancelClick(final String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", orderId);
        EventTracker.getInstance().trackEventWithParams("hh_order_info_cancel_ck", map);
    }

    public static void trackDriverPage(final String pageType) {
        // Sends a page-show event with no extra parameters, so the map holds only "page".
        trackDriverPageShow(pageType, null);
    }

    public static void trackDriverPageShow(final String pageName, final Map<String, Object> reqMap) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", pageName);
        if (reqMap != null) {
            // Caller entries are merged after "page", so a reqMap key "page" overrides pageName.
            map.putAll(reqMap);
        }
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "dri_pg_sw", map);
    }

    public static void trackSerialOrderNextCardShow() {
        // This id is built from EVENT_ID_PREFIX, unlike most of the neighbouring hard-coded ids.
        EventTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "serial_order_nextorder_card_sw");
    }

    public static void trackSerialOrderNextCardClick() {
        EventTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "serial_order_nextorder_card_ck");
    }

    public static void trackSidebarItemClick(final String itemId) {
        Map<String, Object> map = new HashMap<>();
        map.put("item_id", itemId);
        EventTracker.getInstance().trackEventWithParams("hh_sidebar_item_ck", map);
    }

    public static NOrderInfo getCurrentOrderInfo() {
        // Starts from a new default NOrderInfo, which is returned only if the lookup throws.
        NOrderInfo currentOrderInfo = new NOrderInfo();
        try {
            // If the serving lookup returns null, that null is returned. This is why the
            // serial-order card methods check for null before reading mOrderId.
            currentOrderInfo = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so tracking never fails because of the order
            // lookup. The caller then gets the default instance created above.
            e.printStackTrace();
        }
        return currentOrderInfo;
    }

    /**
     * 以旧逻辑版本上报下线点击
     */
    public static void trackHomeOfflinePageLegacy(final String page) {
        // Always sends the "old" version. The version only reaches the event when page is
        // "trip_end" or "trip_cancel"; for example, "trip_end" sends logic_version "old", and any
        // other page sends none.
        trackHomeOfflineClick(page, TRIP_END_LOGIC_VERSION_OLD);
    }

    /**
     * 以旧逻辑版本上报上线点击
     */
    public static void trackHomeOnlinePageLegacy(final String page) {
        // Same as the offline wrapper: the version is forwarded, and isTripEndOrCancelPage decides
        // whether it is attached.
        trackHomeOnlineClick(page, TRIP_END_LOGIC_VERSION_OLD);
    }

    public static boolean isTripEndOrCancelPage(String page) {
        // The comparison is exact and case-sensitive. Calling equals on the literal makes a null
        // page return false instead of throwing.
        return "trip_end".equals(page) || "trip_cancel".equals(page);
    }

    // 行程结束逻辑版本统一标识
    public static final String TRIP_END_LOGIC_VERSION_OLD = "old";
    /**
     * Callers pass "new" explicitly to the online or offline click methods. The legacy wrappers
     * above always use the "old" value instead.
     */
    public static final String TRIP_END_LOGIC_VERSION_NEW = "new";

}
