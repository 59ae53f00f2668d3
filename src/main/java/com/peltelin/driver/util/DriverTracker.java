package com.peltelin.driver.util;

import com.didi.sdk.business.api.EventTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * The order-serving pages' analytics events (serving page, bill, trip detail, trip end, cancel,
 * destination change), each sent through EventTracker with its event id and parameters.
 */
public final class DriverTracker {

    private DriverTracker() {
    }

    // ---- pages ----

    public static void trackDriverPageShow(String pageName, Map<String, Object> params) {
        Map<String, Object> p = params != null ? new HashMap<>(params) : new HashMap<>();
        p.put("page_name", pageName);
        EventTracker.getInstance().trackEvent("hh_driver_page_show", p);
    }

    public static void trackPageView(String pageName) {
        EventTracker.getInstance().trackEvent("hh_driver_page_view", params("page_name", pageName));
    }

    public static void trackEvent(String eventId, String pageName) {
        EventTracker.getInstance().trackEvent(eventId, params("page_name", pageName));
    }

    public static void trackEventWithExtras(String eventId, String pageName, Map<String, Object> extra) {
        Map<String, Object> p = extra != null ? new HashMap<>(extra) : new HashMap<>();
        p.put("page_name", pageName);
        EventTracker.getInstance().trackEvent(eventId, p);
    }

    public static void trackOnlinePage(String pageName) {
        EventTracker.getInstance().trackEvent("hh_trip_end_online_click", params("page_name", pageName));
    }

    public static void trackOfflinePage(String pageName) {
        EventTracker.getInstance().trackEvent("hh_trip_end_offline_click", params("page_name", pageName));
    }

    // ---- serving page and trip detail ----

    public static void trackTripStepSlide(String pageName, String slideText, String orderOrPageId) {
        EventTracker.getInstance().trackEvent("hh_trip_step_slide",
                params("page_name", pageName, "slide_text", slideText, "id", orderOrPageId));
    }

    public static void trackImClick(String pageName, String orderId, String travelId, int orderStatus) {
        EventTracker.getInstance().trackEvent("hh_order_im_click",
                params("page_name", pageName, "order_id", orderId, "travel_id", travelId, "order_status", orderStatus));
    }

    public static void trackPhoneClick(String pageName, String orderId, String travelId, int orderStatus) {
        EventTracker.getInstance().trackEvent("hh_order_phone_click",
                params("page_name", pageName, "order_id", orderId, "travel_id", travelId, "order_status", orderStatus));
    }

    public static void trackPickupMoreButtonClick(String pageName, String orderId, String travelId) {
        EventTracker.getInstance().trackEvent("hh_pickup_more_click",
                params("page_name", pageName, "order_id", orderId, "travel_id", travelId));
    }

    public static void trackOrderInfoImClick(String pageName, String orderId, String travelId, int type) {
        EventTracker.getInstance().trackEvent("hh_order_info_im_click",
                params("page_name", pageName, "order_id", orderId, "travel_id", travelId, "type", type));
    }

    public static void trackOrderInfoCancelClick(String orderId) {
        EventTracker.getInstance().trackEvent("hh_order_info_cancel_click", params("order_id", orderId));
    }

    public static void trackServingRequestResponse(String api, String orderId, int errno) {
        EventTracker.getInstance().trackEvent("hh_serving_request_response",
                params("api", api, "order_id", orderId, "errno", errno));
    }

    // ---- trip end ----

    public static void trackDoneClick(String pageName) {
        trackDoneClick(pageName, "");
    }

    public static void trackDoneClick(String pageName, String style) {
        EventTracker.getInstance().trackEvent("hh_trip_end_done_click", params("page_name", pageName, "style", style));
    }

    public static void trackDiscardClick(String pageName) {
        trackDiscardClick(pageName, "");
    }

    public static void trackDiscardClick(String pageName, String style) {
        EventTracker.getInstance().trackEvent("hh_trip_end_discard_click", params("page_name", pageName, "style", style));
    }

    public static void trackGuidePopShow() {
        EventTracker.getInstance().trackEvent("hh_trip_end_guide_pop_show");
    }

    // ---- cancel ----

    public static void trackCancelDialogShow(String title, String orderId) {
        EventTracker.getInstance().trackEvent("hh_cancel_dialog_show", params("title", title, "order_id", orderId));
    }

    public static void trackCancelConfirm(String title, String orderId) {
        EventTracker.getInstance().trackEvent("hh_cancel_dialog_confirm", params("title", title, "order_id", orderId));
    }

    public static void trackCancelReturn(String title, String orderId) {
        EventTracker.getInstance().trackEvent("hh_cancel_dialog_return", params("title", title, "order_id", orderId));
    }

    public static void trackCancelPageShow(boolean hasRetention, boolean isNewVersion, String orderId) {
        EventTracker.getInstance().trackEvent("hh_cancel_confirm_page_show",
                params("has_retention", hasRetention ? 1 : 0, "new_version", isNewVersion ? 1 : 0, "order_id", orderId));
    }

    public static void trackCancelPageButtonClick(boolean hasRetention, String buttonText, boolean isNewVersion) {
        EventTracker.getInstance().trackEvent("hh_cancel_confirm_button_click",
                params("has_retention", hasRetention ? 1 : 0, "button", buttonText, "new_version", isNewVersion ? 1 : 0));
    }

    public static void trackCancelControlDetailShow(int cardType, String id, String title) {
        EventTracker.getInstance().trackEvent("hh_cancel_control_show", params("card_type", cardType, "id", id, "title", title));
    }

    public static void trackCancelBtnClick(String buttonText) {
        EventTracker.getInstance().trackEvent("hh_cancel_action_click", params("button", buttonText));
    }

    public static void trackCancelOrderQuestionClick() {
        EventTracker.getInstance().trackEvent("hh_cancel_question_click");
    }

    public static void trackCancelRuleClick() {
        EventTracker.getInstance().trackEvent("hh_cancel_rule_click");
    }

    public static void trackOrderRespBubbleClick() {
        EventTracker.getInstance().trackEvent("hh_cancel_resp_title_click");
    }

    public static void trackCancelOrderErrorPopupShow() {
        EventTracker.getInstance().trackEvent("hh_cancel_error_popup_show");
    }

    // ---- destination change ----

    public static void trackModifyDestinationShow(String orderId) {
        EventTracker.getInstance().trackEvent("hh_modify_destination_show", params("order_id", orderId));
    }

    public static void trackModifyDestinationAccept(String orderId) {
        EventTracker.getInstance().trackEvent("hh_modify_destination_accept", params("order_id", orderId));
    }

    public static void trackModifyDestinationReject(String orderId) {
        EventTracker.getInstance().trackEvent("hh_modify_destination_reject", params("order_id", orderId));
    }

    static Map<String, Object> params(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1] == null ? "" : kv[i + 1]);
        }
        return m;
    }
}
