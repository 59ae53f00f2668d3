/*
 * Builds analytics events for the destination-confirm and drop-off-confirm screens and sends them
 * through report, which passes each event to Omega.trackEvent and then writes it to PoiLog under
 * TRACK_TAG. Each tracker is a static method that copies fields from the shared SolmeLioParam
 * (entrance page, caller, passenger uid from getUserInfoCallback, addressType, query) plus its own
 * arguments into a fresh HashMap, so no state is kept between calls. Drag-state strings mostly go
 * through toDragFlag before being sent. trackConfirmButtonClick calls Omega.trackEvent directly
 * instead of report.
 */
package com.sdk.address.address.confirm.destination;

import android.text.TextUtils;

import com.didichuxing.omega.sdk.Omega;
import df0.PoiLog;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.ContentAndColor;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiExtendInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.startpoint.StartBottomCardInfo;

import java.util.HashMap;
import java.util.Map;

public class DestinationConfirmTrack {
    /**
     * Tag for the PoiLog line that report writes after each event.
     */
    public static final String TRACK_TAG = "DestinationConfirmTrack";

    /**
     * Every tracker in this class returns without reporting when param is null, so a missing
     * SolmeLioParam drops the event silently.
     */
    public static void trackDestSwitchCityClick(SolmeLioParam param, RpcCity city) {
        if (param == null) {
            return;
        }
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("entrance_page_id", param.entrancePageId);
        attrs.put("caller_id", param.callerId);
        // The city keys are left out, not sent as null, when no city is passed; the event still
        // fires.
        if (city != null) {
            attrs.put("city_id", city.cityId);
            attrs.put("city_name", city.name);
        }
        attrs.put("page_id", "indvdestination");
        report("didisix_destconfirm_toswtcity_ck", attrs);
    }

    public static void trackDestSearchClearClick(SolmeLioParam param, String query) {
        if (param == null) {
            return;
        }
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("entrance_page_id", param.entrancePageId);
        attrs.put("caller_id", param.callerId);
        attrs.put("page_id", "indvdestination");
        report("didisix_destconfirm_toclear_ck", attrs);
    }

    public static void trackDestBackClick(SolmeLioParam param) {
        if (param == null) {
            return;
        }
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("entrance_page_id", param.entrancePageId);
        attrs.put("page_id", "indvdestination");
        // This destination back click sends no caller_id; trackDestToBackClick sends the same keys
        // plus caller_id.
        report("map_destconfirm_back_ck", attrs);
    }

    public static void trackDestToBackClick(SolmeLioParam param) {
        if (param == null) {
            return;
        }
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("entrance_page_id", param.entrancePageId);
        attrs.put("page_id", "indvdestination");
        attrs.put("caller_id", param.callerId);
        report("didisix_destconfirm_toback_ck", attrs);
    }

    public static void trackDropOffPageShow(SolmeLioParam param) {
        if (param == null) {
            return;
        }
        Map<String, Object> attrs = new HashMap<>();
        // Sends an empty attribute map; param serves only as a gate and none of its fields are
        // read.
        report("map_didisix_dropoff_confirm_page_sw", attrs);
    }

    public static void trackDropOffToBackClick(SolmeLioParam param) {
        if (param == null) {
            return;
        }
        Map<String, Object> attrs = new HashMap<>();
        // passenger_id is added only when a user-info callback is set; getUid is called each time
        // an event is built, not cached here.
        if (param.getUserInfoCallback != null) {
            attrs.put("passenger_id", param.getUserInfoCallback.getUid());
        }
        attrs.put("page_id", "dropoff_confirm");
        report("map_didisix_dropoff_confirm_toback_ck", attrs);
    }


    public static void trackDropOffPickDestSwitch(SolmeLioParam param, String dragFlag) {
        if (param == null) {
            return;
        }
        Map<String, Object> attrs = new HashMap<>();
        if (param.getUserInfoCallback != null) {
            attrs.put("passenger_id", param.getUserInfoCallback.getUid());
        }
        // page_id is present only when addressType equals 2; for any other value the key is absent
        // from the map rather than empty.
        if(param.addressType == 2) {
            attrs.put("page_id", "indvdestination");
        }
        // The raw dragFlag goes out as content, unlike the is_drag_on trackers, which map it
        // through toDragFlag first.
        attrs.put("content", dragFlag);
        report("map_didisix_dropoff_confirm_bottom_pickdest_sw", attrs);
    }
    /**
     * Builds the same map as trackDropOffPickDestSwitch and differs only in the event key.
     */
    public static void trackDropOffPickDestClick(SolmeLioParam param, String dragFlag) {
        if (param == null) {
            return;
        }
        Map<String, Object> attrs = new HashMap<>();
        if (param.getUserInfoCallback != null) {
            attrs.put("passenger_id", param.getUserInfoCallback.getUid());
        }
        if(param.addressType == 2) {
            attrs.put("page_id", "indvdestination");
        }
        attrs.put("content", dragFlag);
        report("map_didisix_dropoff_confirm_bottom_pickdest_ck", attrs);
    }

    public static void trackRecommendInputClick(SolmeLioParam param, String dragFlag) {
        if (param == null) {
            return;
        }
        Map<String, Object> attrs = new HashMap<>();
        if (param.getUserInfoCallback != null) {
            attrs.put("passenger_id", param.getUserInfoCallback.getUid());
        }
        attrs.put("page_id", "dropoff_confirm");
        // is_drag_on becomes "0" for "n" and "1" for anything else, including null; for example
        // "y" becomes "1".
        attrs.put("is_drag_on", toDragFlag(dragFlag));
        report("map_didisix_dropoff_confirm_torecominput_ck", attrs);
    }

    public static void trackDropOffClearClick(SolmeLioParam param) {
        if (param == null) {
            return;
        }
        Map<String, Object> attrs = new HashMap<>();
        if (param.getUserInfoCallback != null) {
            attrs.put("passenger_id", param.getUserInfoCallback.getUid());
        }
        attrs.put("page_id", "dropoff_confirm");
        // The query is read from param, not from an argument.
        attrs.put("query", param.query);
        report("map_didisix_dropoff_confirm_toclear_ck", attrs);
    }

    public static void trackDragButtonClick(SolmeLioParam param, String dragFlag) {
        if (param == null) {
            return;
        }
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("entrance_page_id", param.entrancePageId);
        attrs.put("caller_id", param.callerId);
        attrs.put("page_id", "indvdestination");
        attrs.put("is_drag_on", toDragFlag(dragFlag));
        report("map_didisix_dropoff_confirm_dragbtn_ck", attrs);
    }

    public static void trackConfirmButtonClick(SolmeLioParam param, RpcPoi poi, String toastTip, String dragFlag) {
        if (param == null) {
            return;
        }
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("page_id", "dropoff_confirm");
        if (param.getUserInfoCallback != null) {
            attrs.put("passenger_id", param.getUserInfoCallback.getUid());
        }
        attrs.put("poi_display_name", toastTip);
        if (poi != null) {
            // The POI id, name and coordinates are added only when isBaseInfoValid passes; with
            // invalid base_info those keys are left out, while the card texts below can still be
            // sent.
            if (poi.isBaseInfoValid()) {
                attrs.put("poiid_confirm", poi.base_info.poi_id);
                attrs.put("poi_display_name_confirm", poi.base_info.displayname);
                attrs.put("lat", poi.base_info.lat);
                attrs.put("lng", poi.base_info.lng);
            }
            RpcPoiExtendInfo extendInfo = poi.extend_info;
            if (extendInfo != null) {
                StartBottomCardInfo cardInfo = extendInfo.dropOffCardInfo;
                if (cardInfo != null) {
                    ContentAndColor cardTopContentAndColor = cardInfo.cardTop;
                    // A missing top or bottom card section is reported as a single-space string
                    // rather than omitted, so both card keys appear whenever dropOffCardInfo
                    // exists.
                    attrs.put("card_top_text", cardTopContentAndColor != null ? cardTopContentAndColor.content : " ");
                    // Reads the same dropOffCardInfo object as cardInfo through the full path;
                    // extend_info was already checked non-null above.
                    ContentAndColor cardBottomContentAndColor = poi.extend_info.dropOffCardInfo.cardBottom;
                    attrs.put("card_bottom_text", cardBottomContentAndColor != null ? cardBottomContentAndColor.content : " ");
                }
            }
        }
        // is_drag_on is the raw dragFlag here, so "n" is sent unchanged instead of as "0".
        attrs.put("is_drag_on", dragFlag);
        // Calls Omega directly rather than report, so this event gets no PoiLog line.
        Omega.trackEvent("map_didisix_dropoff_confirm_button_ck", attrs);
    }

    public static void trackDropOffBackClick(SolmeLioParam param, String dragFlag) {
        if (param == null) {
            return;
        }
        Map<String, Object> attrs = new HashMap<>();
        if (param.getUserInfoCallback != null) {
            attrs.put("passenger_id", param.getUserInfoCallback.getUid());
        }
        attrs.put("page_id", "dropoff_confirm");
        attrs.put("is_drag_on", toDragFlag(dragFlag));
        report("map_didisix_dropoff_confirm_back_ck", attrs);
    }

    public static void trackDragTextShow(SolmeLioParam param, String dragFlag) {
        if (param == null) {
            return;
        }
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("entrance_page_id", param.entrancePageId);
        attrs.put("caller_id", param.callerId);
        attrs.put("page_id", "indvdestination");
        attrs.put("is_drag_on", toDragFlag(dragFlag));
        report("map_didisix_dropoff_confirm_dragtext_sw", attrs);
    }

    public static void trackDragTipsClick(SolmeLioParam param, String dragFlag) {
        if (param == null) {
            return;
        }
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("entrance_page_id", param.entrancePageId);
        attrs.put("caller_id", param.callerId);
        attrs.put("page_id", "indvdestination");
        attrs.put("is_drag_on", toDragFlag(dragFlag));
        report("map_didisix_dropoff_confirm_dragtips_ck", attrs);
    }

    public static void trackCityListClick(SolmeLioParam param, String cityName, String query) {
        if (param == null) {
            return;
        }
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("entrance_page_id", param.entrancePageId);
        attrs.put("caller_id", param.callerId);
        attrs.put("display_name", cityName);
        // A null or empty query becomes "", so the key is always present with a string value.
        attrs.put("query", TextUtils.isEmpty(query) ? "" : query);
        attrs.put("page_id", "indvdestination");
        report("didisix_destconfirm_tolistcity_ck", attrs);
    }

    public static void trackDropOffSwitchCityClick(SolmeLioParam param, RpcCity city, String dragFlag) {
        if (param == null) {
            return;
        }
        Map<String, Object> attrs = new HashMap<>();
        if (param.getUserInfoCallback != null) {
            attrs.put("passenger_id", param.getUserInfoCallback.getUid());
        }
        attrs.put("page_id", "dropoff_confirm");
        if (city != null) {
            // Only the city name is sent, under fill_city_name; trackDestSwitchCityClick sends
            // city_id and city_name instead.
            attrs.put("fill_city_name", city.name);
        }
        attrs.put("is_drag_on", toDragFlag(dragFlag));
        report("map_didisix_dropoff_confirm_toswtcity_ck", attrs);
    }

    public static void trackQueryCityClick(SolmeLioParam param, String query) {
        if (param == null) {
            return;
        }
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("entrance_page_id", param.entrancePageId);
        attrs.put("caller_id", param.callerId);
        attrs.put("query", TextUtils.isEmpty(query) ? "" : query);
        attrs.put("page_id", "indvdestination");
        report("didisix_destconfirm_toqrycity_ck", attrs);
    }

    public static void trackCompanyAddressClick(SolmeLioParam param, RpcCommonPoi poi) {
        if (param == null) {
            return;
        }
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("entrance_page_id", param.entrancePageId);
        attrs.put("caller_id", param.callerId);
        // display_name is the fixed literal "company", not a POI field; the POI's own address and
        // coordinates go under display_address and the poi_* keys.
        attrs.put("display_name", "company");
        if (poi != null) {
            attrs.put("display_address", poi.address);
            attrs.put("poi_id", poi.poi_id);
            attrs.put("poi_lng", poi.longitude);
            attrs.put("poi_lat", poi.latitude);
        }
        attrs.put("page_id", "indvdestination");
        report("didisix_destconfirm_towkaddr_ck", attrs);
    }

    public static void trackHomeAddressClick(SolmeLioParam param, RpcCommonPoi poi) {
        if (param == null) {
            return;
        }
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("entrance_page_id", param.entrancePageId);
        attrs.put("caller_id", param.callerId);
        // display_name is the fixed literal "home"; the POI fields follow the same layout as the
        // company tracker.
        attrs.put("display_name", "home");
        if (poi != null) {
            attrs.put("display_address", poi.address);
            attrs.put("poi_id", poi.poi_id);
            attrs.put("poi_lng", poi.longitude);
            attrs.put("poi_lat", poi.latitude);
        }
        attrs.put("page_id", "indvdestination");
        report("didisix_destconfirm_tohmaddr_ck", attrs);
    }

    public static void trackQueryInputClick(SolmeLioParam param, String showName, String searchId) {
        if (param == null) {
            return;
        }
        Map<String, Object> attrs = new HashMap<>();
        if (param.getUserInfoCallback != null) {
            attrs.put("passenger_id", param.getUserInfoCallback.getUid());
        }
        attrs.put("page_id", "indvdestination");
        attrs.put("entrance_page_id", param.entrancePageId);
        attrs.put("query", showName);
        // searchid comes from the argument here, whereas the list-item trackers read it from the
        // chosen POI.
        attrs.put("searchid", searchId);
        attrs.put("caller_id", param.callerId);
        report("didisix_destconfirm_toqryinput_ck", attrs);
    }

    /**
     * POI attributes are gathered in two passes around the fixed rank, time and source keys, and
     * each pass tests poi and isBaseInfoValid again.
     */
    public static void trackRecommendItemClick(SolmeLioParam param, int rank, long chooseTime, RpcPoi poi) {
        if (param == null) {
            return;
        }
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("entrance_page_id", param.entrancePageId);
        attrs.put("caller_id", param.callerId);
        if (poi != null) {
            if (poi.isBaseInfoValid()) {
                attrs.put("display_name", poi.base_info.displayname);
                attrs.put("display_address", poi.base_info.address);
                attrs.put("poi_id", poi.base_info.poi_id);
                attrs.put("poi_lat", poi.base_info.lat);
                attrs.put("poi_lng", poi.base_info.lng);
                // searchid is sent only together with valid base info; a null or invalid POI
                // leaves it out.
                attrs.put("searchid", poi.searchId);
            }
        }
        // rank and choose_time are sent even when poi is null or invalid, so the event still
        // records position and timing.
        attrs.put("rank", rank);
        attrs.put("choose_time", chooseTime);
        // srctag marks the source list: "ud_recent" here and "autocomplete" in
        // trackSuggestItemClick.
        attrs.put("srctag", "ud_recent");

        if (poi != null) {
            if (poi.isBaseInfoValid()) {
                // Only the name of the first tag is sent; when isEmpty reports the tag list empty,
                // tag_name is left out.
                if (!ad0.CollectionUtils.isEmpty(poi.base_info.poi_tag)) {
                    attrs.put("tag_name", poi.base_info.poi_tag.get(0).name);
                }

                RpcPoiExtendInfo extendInfo = poi.extend_info;
                if (extendInfo != null) {
                    // is_dropoff_confirm carries the POI's enableEnterConfirmDropOffPage flag and
                    // appears only when base info is valid and extend_info exists.
                    attrs.put("is_dropoff_confirm", extendInfo.enableEnterConfirmDropOffPage);
                }
            }
        }

        attrs.put("page_id", "indvdestination");
        report("didisix_destconfirm_torecomlst_ck", attrs);
    }

    public static void trackSuggestItemClick(SolmeLioParam param, int rank, int rankSub, long chooseTime, String query, RpcPoi poi) {
        if (param == null) {
            return;
        }
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("entrance_page_id", param.entrancePageId);
        attrs.put("caller_id", param.callerId);
        if (poi != null) {
            if (poi.isBaseInfoValid()) {
                attrs.put("display_name", poi.base_info.displayname);
                attrs.put("display_address", poi.base_info.address);
                attrs.put("poi_id", poi.base_info.poi_id);
                attrs.put("poi_lat", poi.base_info.lat);
                attrs.put("poi_lng", poi.base_info.lng);
                attrs.put("searchid", poi.searchId);
            }
        }
        attrs.put("query", TextUtils.isEmpty(query) ? "" : query);
        attrs.put("rank", rank);
        // rank_sub is sent beside rank exactly as the caller passes it, with no range check.
        attrs.put("rank_sub", rankSub);
        attrs.put("srctag", "autocomplete");
        attrs.put("choose_time", chooseTime);

        if (poi != null) {
            if (poi.isBaseInfoValid()) {
                // Uses the same first-tag rule as the recommend tracker: one tag name at most.
                if (!ad0.CollectionUtils.isEmpty(poi.base_info.poi_tag)) {
                    attrs.put("tag_name", poi.base_info.poi_tag.get(0).name);
                }

                RpcPoiExtendInfo extendInfo = poi.extend_info;
                if (extendInfo != null) {
                    attrs.put("is_dropoff_confirm", extendInfo.enableEnterConfirmDropOffPage);
                }
            }
        }
        attrs.put("page_id", "indvdestination");
        report("didisix_destconfirm_tosuglst_ck", attrs);
    }

    public static void trackDestIconClick(SolmeLioParam param) {
        if (param == null) {
            return;
        }
        Map<String, Object> attrs = new HashMap<>();
        if (param.getUserInfoCallback != null) {
            attrs.put("passenger_id", param.getUserInfoCallback.getUid());
        }
        // The icon click adds passenger_id, but trackDestIconShow does not.
        if (param.addressType == 2) {
            attrs.put("page_id", "indvdestination");
        }
        report("map_didisix_destconfirm_icon_ck", attrs);
    }

    public static void trackDestIconShow(SolmeLioParam param) {
        if (param == null) {
            return;
        }
        Map<String, Object> attrs = new HashMap<>();
        if(param.addressType == 2) {
            attrs.put("page_id", "indvdestination");
        }
        report("map_didisix_destconfirm_icon_sw", attrs);
    }

    public static void trackSimpleEvent(String key) {
        // Reports a bare event key with null attrs; report's log line prints "null" for the map.
        report(key, null);
    }

    public static void report(String key, Map<String, Object> attrs) {
        // Omega gets the map first and the log line is written after the call, from the same map
        // reference.
        Omega.trackEvent(key, attrs);
        // "key" and the key are joined with no separator, so key "a_ck" logs as
        // "keya_ck--attrs={...}".
        PoiLog.info(TRACK_TAG, "key" + key + "--attrs="+(attrs == null ? "null" : attrs));
    }

    // "n" means dragging is off; anything else is reported as on.
    public static String toDragFlag(String dragFlag) {
        // The literal is the receiver, so a null dragFlag does not throw, and the match is
        // case-sensitive: "N" or null both give "1".
        if ("n".equals(dragFlag)) {
            return "0";
        }
        return  "1";
    }

    public static void trackCityListMapShow(SolmeLioParam param) {
        if (param == null) {
            return;
        }
        HashMap<String, Object> attrs = new HashMap<>();
        attrs.put("page_id", "dropoff_confirm");
        attrs.put("caller_id", param.callerId);
        // Sends caller_id but no entrance_page_id, with page_id set to dropoff_confirm.
        report("map_didisix_dropoff_confirm_list_map_sd", attrs);
    }
}
