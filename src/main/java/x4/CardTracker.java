/*
 * Static helpers that each build a fresh parameter map and send it as one named event through
 * Omega.trackEvent; nothing is shared between calls. Double-roller events carry only the two page
 * ids. Welcome and function card events copy search, city and poi ids from a SearchParams when it
 * is non-null and stamp the current time, with function cards adding the card style. Communicate
 * card events instead dig search and poi ids out of a PageContext's scene POI and add the device's
 * last known location. Missing inputs drop their keys from the map rather than failing.
 */
package x4;

import android.content.Context;

import com.didi.common.map.model.LatLng;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

import p4.PageContext;
import r4.SearchParams;
import w4.LocationUtils;

/**
 * 卡片埋点
 */
public class CardTracker {
    // region doubleroller

    public static void trackDoubleRollerNotInArea(String entrancePageId, String pageId) {
        // Both ids are put even when null, since HashMap accepts null values; the four
        // double-roller methods differ only in event name.
        Map<String, Object> params = new HashMap<>();
        params.put("entrance_page_id", entrancePageId);
        params.put("page_id", pageId);
        Omega.trackEvent("map_didisix_doubleroller_notinthisarea_ck", params);
    }

    public static void trackDoubleRollerSwitch(String entrancePageId, String pageId) {
        Map<String, Object> params = new HashMap<>();
        params.put("entrance_page_id", entrancePageId);
        params.put("page_id", pageId);
        Omega.trackEvent("map_didisix_double_roller_sw", params);
    }

    public static void trackDoubleRollerConfirm(String entrancePageId, String pageId) {
        Map<String, Object> params = new HashMap<>();
        params.put("entrance_page_id", entrancePageId);
        params.put("page_id", pageId);
        Omega.trackEvent("map_didisix_doubleroller_confirm_ck", params);
    }

    public static void trackDoubleRollerCancel(String entrancePageId, String pageId) {
        Map<String, Object> params = new HashMap<>();
        params.put("entrance_page_id", entrancePageId);
        params.put("page_id", pageId);
        Omega.trackEvent("map_didisix_doubleroller_cancel_ck", params);
    }

    // endregion

    // region welcome card

    public static void trackWelcomeCardSwitch(SearchParams scene) {
        // Welcome card events carry only the scene ids and a timestamp, built by
        // trackEventWithScene.
        trackEventWithScene("map_welcome_card_sw", scene);
    }

    public static void trackWelcomeCardExit(SearchParams scene) {
        trackEventWithScene("map_welcome_card_exit_ck", scene);
    }

    public static void trackWelcomeCardConfirm(SearchParams scene) {
        trackEventWithScene("map_welcome_card_confirm_ck", scene);
    }

    // endregion

    // region function card

    public static void trackFunctionCardSwitch(SearchParams scene, int cardStyle) {
        // Function card switch, back and exit share trackFunctionCard; only confirm builds its own
        // map, to add is_change.
        trackFunctionCard("map_function_card_sw", scene, cardStyle);
    }

    public static void trackFunctionCardConfirm(SearchParams scene, boolean isChange, int cardStyle) {
        Map<String, Object> params = new HashMap<>();
        if (scene != null) {
            params.put("search_id", scene.search_id);
            params.put("city_id", scene.city_Id);
            params.put("poi_id", scene.poi_id);
        }
        // The boolean is sent as the string "1" or "0", not as a Boolean.
        params.put("is_change", isChange ? "1" : "0");
        // Wall-clock milliseconds at the moment of the call, sent as a Long.
        params.put("time_mark", System.currentTimeMillis());
        params.put("card_style", cardStyle);
        Omega.trackEvent("map_function_card_confirm_ck", params);
    }

    public static void trackFunctionCardBack(SearchParams scene, int cardStyle) {
        trackFunctionCard("map_function_card_back_ck", scene, cardStyle);
    }

    public static void trackFunctionCardExit(SearchParams scene, int cardStyle) {
        trackFunctionCard("map_function_card_exit_ck", scene, cardStyle);
    }

    // endregion

    // region communicate card

    public static void trackCommunicateCardSwitch(String content, int cardStyle, PageContext pageContext) {
        // Each nested check guards one step of the pageContext to sceneInfo to POI chain, so a
        // null anywhere just leaves those keys out.
        Map<String, Object> params = new HashMap<>();
        if (pageContext != null) {
            // search_id is sent whenever a POI exists, while poi_id also needs hasBaseInfo() to be
            // true, so an event can carry search_id without poi_id.
            if (pageContext.sceneInfo != null && pageContext.sceneInfo.getPoi() != null) {
                params.put("search_id", pageContext.sceneInfo.getPoi().searchId);
                if (pageContext.sceneInfo.getPoi().hasBaseInfo()) {
                    params.put("poi_id", pageContext.sceneInfo.getPoi().base_info.poi_id);
                }
            }
            if (pageContext.context != null) {
                // Location keys appear only if the page has a Context and LocationUtils returns a
                // non-null point; otherwise the event has no user_lat or user_lng.
                LatLng latLng = LocationUtils.getLastLocation(pageContext.context);
                if (latLng != null) {
                    params.put("user_lat", latLng.latitude);
                    params.put("user_lng", latLng.longitude);
                }
            }
        }
        // content and card_style are always added, even when pageContext is null.
        params.put("content", content);
        params.put("card_style", cardStyle);
        Omega.trackEvent("map_communicate_card_sw", params);
    }

    /**
     * Builds the same map as trackCommunicateCardSwitch; only the event name differs.
     */
    public static void trackCommunicateCardConfirm(String content, int cardStyle, PageContext pageContext) {
        Map<String, Object> params = new HashMap<>();
        if (pageContext != null) {
            if (pageContext.sceneInfo != null && pageContext.sceneInfo.getPoi() != null) {
                params.put("search_id", pageContext.sceneInfo.getPoi().searchId);
                if (pageContext.sceneInfo.getPoi().hasBaseInfo()) {
                    params.put("poi_id", pageContext.sceneInfo.getPoi().base_info.poi_id);
                }
            }
            if (pageContext.context != null) {
                LatLng latLng = LocationUtils.getLastLocation(pageContext.context);
                if (latLng != null) {
                    params.put("user_lat", latLng.latitude);
                    params.put("user_lng", latLng.longitude);
                }
            }
        }
        params.put("content", content);
        params.put("card_style", cardStyle);
        Omega.trackEvent("map_communicate_card_confirm_ck", params);
    }

    /**
     * Same map as the other communicate card events, sent as the passive close event.
     */
    public static void trackCommunicateCardPassiveClose(String content, int cardStyle, PageContext pageContext) {
        Map<String, Object> params = new HashMap<>();
        if (pageContext != null) {
            if (pageContext.sceneInfo != null && pageContext.sceneInfo.getPoi() != null) {
                params.put("search_id", pageContext.sceneInfo.getPoi().searchId);
                if (pageContext.sceneInfo.getPoi().hasBaseInfo()) {
                    params.put("poi_id", pageContext.sceneInfo.getPoi().base_info.poi_id);
                }
            }
            if (pageContext.context != null) {
                LatLng latLng = LocationUtils.getLastLocation(pageContext.context);
                if (latLng != null) {
                    params.put("user_lat", latLng.latitude);
                    params.put("user_lng", latLng.longitude);
                }
            }
        }
        params.put("content", content);
        params.put("card_style", cardStyle);
        Omega.trackEvent("map_communicate_card_passive_close", params);
    }

    /**
     * Same map again, sent as the exit click event.
     */
    public static void trackCommunicateCardExit(String content, int cardStyle, PageContext pageContext) {
        Map<String, Object> params = new HashMap<>();
        if (pageContext != null) {
            if (pageContext.sceneInfo != null && pageContext.sceneInfo.getPoi() != null) {
                params.put("search_id", pageContext.sceneInfo.getPoi().searchId);
                if (pageContext.sceneInfo.getPoi().hasBaseInfo()) {
                    params.put("poi_id", pageContext.sceneInfo.getPoi().base_info.poi_id);
                }
            }
            if (pageContext.context != null) {
                LatLng latLng = LocationUtils.getLastLocation(pageContext.context);
                if (latLng != null) {
                    params.put("user_lat", latLng.latitude);
                    params.put("user_lng", latLng.longitude);
                }
            }
        }
        params.put("content", content);
        params.put("card_style", cardStyle);
        Omega.trackEvent("map_communicate_card_exit_ck", params);
    }

    // endregion

    /**
     * 带有场景信息的卡片埋点
     */
    public static void trackEventWithScene(String event, SearchParams scene) {
        // Null scene sends an event with only time_mark; otherwise search_id, city_id and poi_id
        // are included as they are, even if null.
        Map<String, Object> params = new HashMap<>();
        if (scene != null) {
            params.put("search_id", scene.search_id);
            params.put("city_id", scene.city_Id);
            params.put("poi_id", scene.poi_id);
        }
        params.put("time_mark", System.currentTimeMillis());
        Omega.trackEvent(event, params);
    }

    /**
     * 功能卡片相关埋点
     */
    public static void trackFunctionCard(String event, SearchParams scene, int cardStyle) {
        // Same map as trackEventWithScene plus card_style, which is added even when scene is null.
        Map<String, Object> params = new HashMap<>();
        if (scene != null) {
            params.put("search_id", scene.search_id);
            params.put("city_id", scene.city_Id);
            params.put("poi_id", scene.poi_id);
        }
        params.put("time_mark", System.currentTimeMillis());
        params.put("card_style", cardStyle);
        Omega.trackEvent(event, params);
    }
}
