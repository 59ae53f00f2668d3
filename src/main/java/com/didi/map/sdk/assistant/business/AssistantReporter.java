/*
 * Static helpers that send named tracking events through OmegaTracker for assistant guides,
 * popups, icons, wake-ups, actions, downloads and errors. Each method builds an event, attaches
 * fields such as location, user id, page id or session id, and sends it within the same call; no
 * state is kept between calls. Coordinates become "lng,lat" text through formatLocation or
 * formatPoiLocation. Many methods add g_BizId=driving only when DisplayUtils2.isSpecialBizType()
 * is true. Some read the presenter flag or text from the VoiceManager singleton at send time.
 */
package com.didi.map.sdk.assistant.business;

import android.text.TextUtils;

import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import i6.DisplayUtils2;
import logging.Logger;

public class AssistantReporter {

    public static final int ERROR_TYPE_CLOSE_WHEN_SPEAKING = 1;
    public static final int ERROR_TYPE_NO_OUTER_RECORD = 2;
    public static final int ERROR_TYPE_RESUME_FAILED = 3;
    public static final String LOG_TAG = "AssistantOmega";
    public static final String PAGEID_SELFDRIVING = "1";
    public static final String PAGEID_SELFNAVIFATION = "2";

    /**
     * Shares its event name with reportNavGuideClick; the two differ only in page_id, "homepage"
     * here versus "navi" there.
     */
    public static void reportHomeGuideClick(double lat, double lng, String uid, String text) {
        String location = formatLocation(lat, lng);
        OmegaTracker.create("driver_navi_hmi_didi_assistant_guide_ck")
                .add("location", location)
                .add("user_id", uid)
                .add("text", text)
                .add("page_id", "homepage")
                .send();
    }

    /**
     * Shares its event name with reportGuideShow; only page_id differs, "homepage" versus "navi".
     */
    public static void reportHomeGuideShow(double lat, double lng, String uid, String text) {
        String location = formatLocation(lat, lng);
        OmegaTracker.create("pub_driver_navi_hmi_didi_assistant_guide_sw")
                .add("location", location)
                .add("user_id", uid)
                .add("text", text)
                .add("page_id", "homepage")
                .send();
    }

    public static void reportNavGuideClick(double lat, double lng, String uid, String text) {
        String location = formatLocation(lat, lng);
        OmegaTracker.create("driver_navi_hmi_didi_assistant_guide_ck")
                .add("location", location)
                .add("user_id", uid)
                .add("text", text)
                .add("page_id", "navi")
                .send();
    }

    public static void reportGuideShow(double lat, double lng, String uid, String text) {
        String location = formatLocation(lat, lng);
        OmegaTracker.create("pub_driver_navi_hmi_didi_assistant_guide_sw")
                .add("location", location)
                .add("user_id", uid)
                .add("text", text)
                .add("page_id", "navi")
                .send();
    }

    /**
     * The scene value is sent unchanged as the errorcode field.
     */
    public static void reportWakeSceneError(int scene) {
        OmegaTracker.create("tech_map_assistant_wakescene_error").add("errorcode", scene).send();
    }

    /**
     * Always tags g_BizId=driving, unlike the methods that first check isSpecialBizType.
     */
    public static void reportBtError(int code) {
        OmegaTracker.Event eventBuilder = OmegaTracker.create("tech__navi_hmi_didi_assistant_bt");
        eventBuilder.add("g_BizId", "driving");
        eventBuilder.add("errorcode", code);
        eventBuilder.send();
    }

    /**
     * The popup show, expose and click reporters send identical location and user_id fields and
     * differ only in the event name suffix sw, ex or ck.
     */
    public static void reportPopupShow(double lat, double lng, String uid) {
        String location = formatLocation(lat, lng);
        OmegaTracker.create("pub_driver_navi_hmi_didi_assistant_popup_sw")
                .add("location", location)
                .add("user_id", uid)
                .send();
    }

    public static void reportPopupExpose(double lat, double lng, String uid) {
        String location = formatLocation(lat, lng);
        OmegaTracker.create("pub_driver_navi_hmi_didi_assistant_popup_ex")
                .add("location", location)
                .add("user_id", uid)
                .send();
    }

    public static void reportPopupClick(double lat, double lng, String uid) {
        String location = formatLocation(lat, lng);
        OmegaTracker.create("pub_driver_navi_hmi_didi_assistant_popup_ck")
                .add("location", location)
                .add("user_id", uid)
                .send();
    }

    /**
     * The download begin and success events carry no fields at all.
     */
    public static void reportDownloadBegin() {
        OmegaTracker.create("tech_navi_hmi_didi_assistant_download_begin").send();
    }

    public static void reportDownloadSuccess() {
        OmegaTracker.create("tech_navi_hmi_didi_assistant_download_success").send();
    }

    /**
     * Location is taken from the POI rather than raw coordinates, so a null POI sends an empty
     * location. The product value is read from VoiceManager each time this runs.
     */
    public static void reportActive(RpcPoiBaseInfo poiInfo, String uid, String pageId, String text, String voiceUuid) {
        String location = formatPoiLocation(poiInfo);
        OmegaTracker.Event event = OmegaTracker.create("pub_navi_hmi_didi_assistant_active_en")
                .add("location", location)
                .add("user_id", uid)
                .add("page_id", pageId)
                .add("method", text)
                .add("session_id", voiceUuid)
                .add("product", VoiceManager.getInstance().getPresenterFlag());
        // Outside the special business type the event goes out with no g_BizId field.
        if (DisplayUtils2.isSpecialBizType()) {
            event.add("g_BizId", "driving");
        }
        event.send();
    }


    /**
     * 返回为：经度，纬度
     *
     */
    public static String formatLocation(double lat, double lng) {
        // A coordinate of exactly 0 on either axis yields an empty string, so (30.5, 0) sends "".
        // For (30.5, 104.1) the result is "104.1,30.5", longitude first.
        if (lat != 0 && lng != 0) {
            return lng + "," + lat;
        }
        return "";
    }

    public static String formatPoiLocation(RpcPoiBaseInfo poiInfo) {
        // A null POI gives "", but unlike formatLocation, zero coordinates are not filtered and
        // are still printed.
        if (poiInfo == null) {
            return "";
        }
        return poiInfo.lng + "," + poiInfo.lat;
    }

    /**
     * Mic permission is sent as 1 or 0 and product as given. reportIconShowSimple sends the same
     * event name without these two fields.
     */
    public static void reportIconShow(String uid, double lat, double lng, String pageId, boolean isHasMicPermission, int product) {
        Logger.getInstance().d(LOG_TAG, "didiAssistantIconShow page_id:" + pageId);
        String location = formatLocation(lat, lng);
        OmegaTracker.Event event = OmegaTracker.create("pub_navi_hmi_didi_assistant_sw")
                .add("user_id", uid)
                .add("location", location)
                .add("page_id", pageId)
                .add("micpermission", isHasMicPermission ? 1 : 0)
                .add("product", product);
        if (DisplayUtils2.isSpecialBizType()) {
            event.add("g_BizId", "driving");
        }
        event.send();
    }

    public static void reportIconShowSimple(String uid, double lat, double lng, String pageId) {
        Logger.getInstance().d(LOG_TAG, "didiAssistantIconShow page_id:" + pageId);
        String location = formatLocation(lat, lng);
        OmegaTracker.Event event = OmegaTracker.create("pub_navi_hmi_didi_assistant_sw")
                .add("user_id", uid)
                .add("location", location)
                .add("page_id", pageId);
        if (DisplayUtils2.isSpecialBizType()) {
            event.add("g_BizId", "driving");
        }
        event.send();
    }

    public static void reportOutwayClick() {
        OmegaTracker.create("pub_navi_hmi_didi_assistant_outway_bt").send();
    }

    /**
     * Location comes from the POI, and method is passed through unchanged.
     */
    public static void reportListenSwitch(RpcPoiBaseInfo poiInfo, String voiceUuid, String uid, String pageId, String method, String text) {
        String location = formatPoiLocation(poiInfo);
        OmegaTracker.Event event = OmegaTracker.create("pub_navi_hmi_didi_assistant_listen_sw")
                .add("location", location)
                .add("user_id", uid)
                .add("text", voiceUuid) //语音文案是 voiceUuid
                .add("page_id", pageId)
                .add("method", method)
                .add("session_id", text);
        if (DisplayUtils2.isSpecialBizType()) {
            event.add("g_BizId", "driving");
        }
        event.send();
    }

    public static void reportListenExit(RpcPoiBaseInfo poiInfo, String pageId, String uid, String voiceUuid, int method) {
        String innerMethod;
        // Maps the numeric method to a one-letter code: 1 becomes "v", 2 "c", 4 "f". Any other
        // value, such as 0 or 3, falls to "a".
        switch (method) {
            case 2:
                innerMethod = "c";
                break;
            case 1:
                innerMethod = "v";
                break;
            case 4:
                innerMethod = "f";
                break;
            default:
                innerMethod = "a";
                break;
        }
        Logger.getInstance().d(LOG_TAG, "didiAssistantCloseReport:session_id:" + voiceUuid + ", method:" + method);
        String location = formatPoiLocation(poiInfo);
        OmegaTracker.Event event = OmegaTracker.create("pub_navi_hmi_didi_assistant_listen_ex")
                .add("location", location)
                .add("user_id", uid)
                .add("session_id", voiceUuid) //会话是 voiceUuid
                .add("method", innerMethod)
                .add("page_id", pageId);
        if (DisplayUtils2.isSpecialBizType()) {
            event.add("g_BizId", "driving");
        }
        // Presenter text is fetched at send time and added only when non-empty, so this event can
        // go out without a text field.
        String text = VoiceManager.getInstance().getPresenterText();
        if (!TextUtils.isEmpty(text)) {
            event.add("text", text);
        }
        event.send();
    }

    public static void reportAction(ActionResult actionResult, String uid, String text, String voiceUuid, String method) {
        String poiInfo = method;
        OmegaTracker.Event event = OmegaTracker.create("pub_navi_hmi_didi_assistant_action_bt")
                .add("user_id", uid)
                .add("session_id", text)
                .add("action", voiceUuid)
                .add("action_result", poiInfo)
                .add("product", VoiceManager.getInstance().getPresenterFlag());
        if (DisplayUtils2.isSpecialBizType()) {
            event.add("g_BizId", "driving");
        }
        // chat_purpose is added only for a non-null result whose action equals "chat_broadcast"
        // and whose purpose is non-empty. The literal-first equals also copes with a null action.
        if (actionResult != null
                && "chat_broadcast".equals(actionResult.action)) {
            String chatPurpose = actionResult.getChatPurpose();
            if (!TextUtils.isEmpty(chatPurpose)) {
                event.add("chat_purpose", chatPurpose);
            }
        }
        event.send();
    }

    /**
     * The type and message are logged locally before the event is sent.
     */
    public static void reportError(int type, String msg) {
        Logger.getInstance().d(LOG_TAG, "didiAssistanceReportError:type:" + type + ", desc:" + msg);
        OmegaTracker.create("tech_navi_android_assistant_error")
                .add("type", type)
                .add("desc", msg).send();
    }

    /**
     * The boolean isOuter is sent directly as the outer field, and msg goes under method.
     */
    public static void reportRecordRelease(String msg, boolean isOuter) {
        Logger.getInstance().d(LOG_TAG, "didiAssistantOnRecordRelease");
        OmegaTracker.create("tech_map_assistant_record_source")
                .add("method", msg)
                .add("outer", isOuter).send();
    }

    /**
     * All four values pass straight through with no location and no business-type tag.
     */
    public static void reportChangeDestination(String passengerId, String tripId, String poiType, String actionResult) {
        OmegaTracker.create("pub_navi_voiceassistant_changedestination_en")
                .add("passenger_id", passengerId)
                .add("tripid", tripId)
                .add("poi_type", poiType)
                .add("action_type", actionResult)
                .send();
    }

    /**
     * The error message is sent under the field name "name".
     */
    public static void reportHttpFail(String errorMsg, int type) {
        OmegaTracker.create("tech_map_http_res_fail")
                .add("name", errorMsg)
                .add("type", type)
                .send();
    }

    /**
     * The passenger id is sent as user_id.
     */
    public static void reportExceptionReason(int reason, String passengerId) {
        Logger.getInstance().d(LOG_TAG, "didiAssistanceReportExceptionReason:reason:" + reason);
        OmegaTracker.create("tech_map_assistant_exception_reason")
                .add("reason", reason)
                .add("user_id", passengerId)
                .send();
    }

    /**
     * Takes lng before lat but passes them to formatLocation as (lat, lng), so the location text
     * is still longitude first. g_menuid=driving is always set here instead of the conditional
     * g_BizId.
     */
    public static void reportTarget(String uid, String time, double lng, double lat, String fromPageId, String targetPageId, String targetType) {
        OmegaTracker.create("pub_navi_voiceassistant_target_en")
                .add("user_id", uid)
                .add("time", time)
                .add("location", formatLocation(lat, lng))
                .add("from_page_id", fromPageId)
                .add("target_page_id", targetPageId)
                .add("target_type", targetType)
                .add("g_menuid", "driving")
                .send();
    }

}
