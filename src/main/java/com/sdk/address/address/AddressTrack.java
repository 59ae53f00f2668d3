/*
 * Builds analytics events for the address and suggestion pages and sends each one through
 * trackEvent to Omega.trackEvent. Many methods fill a fresh attribute map from an AddressParam
 * (user phone and id, product id, current coordinates, query). They then pick the event name from
 * addressParam.addressType and from whether a query or sug string is empty. Many return early on a
 * null AddressParam, and in several methods address types other than 1 or 2 send nothing. The
 * class holds no state; every method is static and independent of call order.
 */
package com.sdk.address.address;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.didi.common.map.model.LatLng;
import com.didichuxing.omega.sdk.Omega;
import ad0.CollectionUtils;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.startpoint.StartBottomCardInfo;

import java.util.HashMap;
import java.util.Map;

public class AddressTrack {

    /**
     * Sends dropoff_confirm_button_ck. Each attribute group is added only when its own source is
     * present, so a null addressParam just drops phone and passenger_id instead of returning
     * early.
     */
    public static void trackDropoffConfirmButton(AddressParam addressParam, RpcPoi confirmPoi, RpcPoi outPoi) {
        Map<String, Object> attrs = new HashMap<>();
        if (addressParam != null && addressParam.getUserInfoCallback != null) {
            attrs.put("phone", addressParam.getUserInfoCallback.getPhoneNumber());
            attrs.put("passenger_id", addressParam.getUserInfoCallback.getUid());
        }
        // confirmPoi's id and display name are sent only when its base info passes
        // isBaseInfoValid.
        if (confirmPoi != null && confirmPoi.isBaseInfoValid()) {
            attrs.put("poiid_confirm", confirmPoi.base_info.poi_id);
            attrs.put("poi_display_name_confirm", confirmPoi.base_info.displayname);
        }
        // Card top and bottom texts are checked separately, so one can be sent without the other.
        if (confirmPoi != null && confirmPoi.extend_info != null && confirmPoi.extend_info.dropOffCardInfo != null) {
            StartBottomCardInfo startBottomCardInfo = confirmPoi.extend_info.dropOffCardInfo;
            if (startBottomCardInfo.cardTop != null) {
                attrs.put("card_top_text", startBottomCardInfo.cardTop.content);
            }
            if (startBottomCardInfo.cardBottom != null) {
                attrs.put("card_bottom_text", startBottomCardInfo.cardBottom.content);
            }
        }
        // outPoi adds only its display name, under a key without the _confirm suffix, so both
        // names can appear in one event.
        if (outPoi != null && outPoi.isBaseInfoValid()) {
            attrs.put("poi_display_name", outPoi.base_info.displayname);
        }
        trackEvent("dropoff_confirm_button_ck", attrs);
    }

    public static void trackWaypointDelete() {
        trackSimpleEvent("gp_waypoint_delete_ck");
    }

    public static void trackDropoffConfirmBack(AddressParam addressParam) {
        Map<String, Object> attrs = new HashMap<>();
        if (addressParam != null && addressParam.getUserInfoCallback != null) {
            attrs.put("phone", addressParam.getUserInfoCallback.getPhoneNumber());
            attrs.put("passenger_id", addressParam.getUserInfoCallback.getUid());
        }
        trackEvent("dropoff_confirm_back_ck", attrs);
    }

    /**
     * type_page is "rec" when sug is empty and "sug" otherwise, while query is sent as given, even
     * when empty or null.
     */
    public static void trackCityQueryInput(AddressParam addressParam, String sug, String query) {
        if (addressParam == null) return;
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("type_od", addressTypeName(addressParam.addressType));
        attrs.put("type_page", TextUtils.isEmpty(sug) ? "rec" : "sug");
        attrs.put("query", query);
        trackEvent("tone_p_x_adrs_cityqryinput_ck", attrs);
    }

    /**
     * Initial capacity 1 because only report_type is stored.
     */
    public static void trackReportType(int reportType) {
        Map<String, Object> attr = new HashMap<>(1);
        attr.put("report_type", reportType);
        trackEvent("choose_report_type", attr);
    }

    public static void trackDropoffUpSide(AddressParam addressParam, String dropoffUpSide) {
        if (addressParam == null) return;
        Map<String, Object> attrs = new HashMap<>();
        if (addressParam.getUserInfoCallback != null) {
            attrs.put("phone", addressParam.getUserInfoCallback.getPhoneNumber());
            attrs.put("passenger_id", addressParam.getUserInfoCallback.getUid());
        }
        attrs.put("dropoff_up_side_desc", dropoffUpSide);
        trackEvent("dropoff_up_side_sw", attrs);
    }

    /**
     * commonPoiParams is built before the type check and reads commonPoi's fields, so commonPoi
     * must be non-null even when addressType is neither 1 nor 2 and nothing is sent.
     */
    public static void trackCommonPoiFromAddress(AddressParam addressParam, RpcCommonPoi commonPoi) {
        if (addressParam == null) return;
        HashMap<String, Object> attrs = commonPoiParams(commonPoi);
        if (addressParam.addressType == 1) {
            trackEvent("tone_p_x_adrs_fromhmaddr_ck", attrs);
        } else if (addressParam.addressType == 2) {
            trackEvent("tone_p_x_adrs_tohmaddr_ck", attrs);
        }
    }

    /**
     * Picks one of four cancel events from addressType (1 from, 2 to) and from whether query is
     * empty (adrs page) or not (sug page). For example, type 2 with query "ab" sends
     * tone_p_x_sug_toaddrcancl_ck; other types send nothing.
     */
    public static void trackAddressCancel(AddressParam addressParam, String query) {
        if (addressParam == null) return;
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("productid", addressParam.productid);
        if (addressParam.getUserInfoCallback != null) {
            String phone = addressParam.getUserInfoCallback.getPhoneNumber();
            // An empty phone is left out entirely rather than sent as an empty value.
            if (!TextUtils.isEmpty(phone)) {
                attrs.put("phone", phone);
            }
        }
        if (addressParam.addressType == 1) {
            if (TextUtils.isEmpty(query)) {
                trackEvent("tone_p_x_adrs_fromaddrcancl_ck", attrs);
            } else {
                trackEvent("tone_p_x_sug_fromaddrcancl_ck", attrs);
            }
        } else if (addressParam.addressType == 2) {
            if (TextUtils.isEmpty(query)) {
                trackEvent("tone_p_x_adrs_toaddrcancl_ck", attrs);
            } else {
                trackEvent("tone_p_x_sug_toaddrcancl_ck", attrs);
            }
        }
    }

    /**
     * onSug true sends pas_dropoff_confirm_sw and false sends pas_dropoff_confirm_quit, both with
     * the same user attributes.
     */
    public static void trackPassengerDropoffConfirm(AddressParam addressParam, boolean onSug) {
        if (addressParam == null) return;
        Map<String, Object> attrs = new HashMap<>();
        if (addressParam.getUserInfoCallback != null) {
            attrs.put("phone", addressParam.getUserInfoCallback.getPhoneNumber());
            attrs.put("passenger_id", addressParam.getUserInfoCallback.getUid());
        }
        trackEvent(onSug ? "pas_dropoff_confirm_sw" : "pas_dropoff_confirm_quit", attrs);
    }

    /**
     * rpcRecSug is read without a null check, so callers must pass one; respType is stored under
     * resp_time.
     */
    public static void trackRecInputClick(AddressParam addressParam, RpcRecSug rpcRecSug, String respType) {
        if (addressParam == null) return;
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("searchid", rpcRecSug.search_id);
        attrs.put("searchname", rpcRecSug.search_name);
        if (addressParam.currentAddress != null) {
            attrs.put("lng", String.valueOf(addressParam.currentAddress.lng));
            attrs.put("lat", String.valueOf(addressParam.currentAddress.lat));
        }
        attrs.put("resp_time", respType);
        // Only types 1 and 2 send an event; other types build the map and then send nothing.
        if (addressParam.addressType == 1) {
            trackEvent("tone_p_x_adrs_fromrecominput_ck", attrs);
        } else if (addressParam.addressType == 2) {
            trackEvent("tone_p_x_adrs_torecominput_ck", attrs);
        }
    }

    public static void trackWaypointSubmit() {
        trackSimpleEvent("gp_waypoint_submit_ck");
    }

    /**
     * Sends the event with a null attribute map.
     */
    public static void trackSimpleEvent(String event) {
        trackEvent(event, null);
    }

    /**
     * Returns before tracking if either addressParam or drariTixInfo is null. query is added only
     * on the sug branches.
     */
    public static void trackRecPoiItemClick(AddressParam addressParam, RpcPoiBaseInfo drariTixInfo, String query,
                                            String rankAttr, String sugRankAttr, RpcRecSug.RecSugInfo tip) {
        if (addressParam == null || drariTixInfo == null) return;
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("productid", addressParam.productid);
        if (addressParam.getUserInfoCallback != null) {
            String phone = addressParam.getUserInfoCallback.getPhoneNumber();
            if (!TextUtils.isEmpty(phone)) {
                attrs.put("phone", phone);
            }
            attrs.put("passenger_id", addressParam.getUserInfoCallback.getUid());
        }
        // poi_lng and poi_lat keep drariTixInfo's own value types, while lng and lat from
        // currentAddress below are sent as strings.
        attrs.put("content", drariTixInfo.displayname);
        attrs.put("rank", rankAttr);
        attrs.put("rank_sub", sugRankAttr);
        attrs.put("uid", drariTixInfo.poi_id);
        attrs.put("address", drariTixInfo.address);
        attrs.put("poi_lng", drariTixInfo.lng);
        attrs.put("poi_lat", drariTixInfo.lat);
        if (addressParam.currentAddress != null) {
            attrs.put("lng", String.valueOf(addressParam.currentAddress.lng));
            attrs.put("lat", String.valueOf(addressParam.currentAddress.lat));
        }

        attrs.put("srctag", drariTixInfo.srctag);
        // searchid and searchname come from tip here, not from an RpcRecSug as in the input-click
        // methods.
        if (tip != null) {
            attrs.put("searchid", tip.searchId);
            attrs.put("searchname", tip.searchName);
        }
        if (addressParam.addressType == 1) {
            if (TextUtils.isEmpty(query)) {
                trackEvent("tone_p_x_adrs_fromrecomlst_ck", attrs);
            } else {
                attrs.put("query", query);
                trackEvent("tone_p_x_sug_fromsuglst_ck", attrs);
            }
        } else if (addressParam.addressType == 2) {
            if (TextUtils.isEmpty(query)) {
                trackEvent("tone_p_x_adrs_torecomlst_ck", attrs);
            } else {
                attrs.put("query", query);
                // tag_name is set only on the destination sug branch, from the first poi_tag
                // entry, and only when that entry's name is non-empty.
                if (!CollectionUtils.isEmpty(drariTixInfo.poi_tag)) {
                    if (!TextUtils.isEmpty(drariTixInfo.poi_tag.get(0).name)){
                        attrs.put("tag_name", drariTixInfo.poi_tag.get(0).name);
                    }
                }
                trackEvent("tone_p_x_sug_tosuglst_ck", attrs);
            }
        }
        // A second, generic kf_sug_addrItem_ck event follows for every addressType that passed the
        // guard, including types that sent no specific event above.
        Map<String, Object> attrs1 = new HashMap<>();
        attrs1.put("type", addressParam.addressType);
        attrs1.put("page", "sug");
        trackEvent("kf_sug_addrItem_ck", attrs1);
    }

    public static void trackMapReportSugClick(int type) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("button_type", type);
        trackEvent("map_report_SUG_ck", attrs);
    }

    /**
     * Maps address type codes to the type_od label: 1 origin, 2 dest, 3 home, 4 company. Any other
     * value, for example 0 or 5, gives first_page.
     */
    public static String addressTypeName(int addressType) {
        if (addressType == 4) {
            return "company";
        } else if (addressType == 3) {
            return "home";
        } else if (addressType == 1) {
            return "origin";
        } else if (addressType == 2) {
            return "dest";
        } else {
            return "first_page";
        }
    }

    /**
     * query from addressParam is attached only to the quit event, when onSug is false.
     */
    public static void trackPassengerDestination(AddressParam addressParam, boolean onSug) {
        if (addressParam == null) return;
        Map<String, Object> attrs = new HashMap<>();
        if (addressParam.getUserInfoCallback != null) {
            attrs.put("phone", addressParam.getUserInfoCallback.getPhoneNumber());
            attrs.put("passenger_id", addressParam.getUserInfoCallback.getUid());
        }
        if (!onSug) {
            attrs.put("query", addressParam.query);
        }
        trackEvent(onSug ? "pas_destination_sw" : "pas_destination_quit", attrs);
    }

    public static void trackMapReportSugShow(int type) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("button_type", type);
        trackEvent("map_report_SUG_sw", attrs);
    }

    public static void trackWaypointAddClick() {
        trackSimpleEvent("gp_waypoint_add_ck");
    }

    public static void trackWaypointAddShow() {
        trackSimpleEvent("gp_waypoint_add_sw");
    }

    /** The address page (address type 2) shown or left. */
    public static void trackPageVisible(AddressParam addressParam, boolean visible) {
        // addressParam is dereferenced without a null check, so callers must pass one; type_od
        // follows addressTypeName for whatever addressType it holds.
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("type_od", addressTypeName(addressParam.addressType));
        trackEvent(visible ? "poi_page_sw" : "poi_page_leave", attrs);
    }

    /** The list's "place missing" footer tapped. */
    public static void trackReportClick() {
        trackSimpleEvent("poi_need_report_ck");
    }

    public static void trackHaveResult() {
        trackSimpleEvent("click_have_result");
    }

    /**
     * Every event in this class ends here; attrs may be null, as trackSimpleEvent passes it.
     */
    public static void trackEvent(String event, Map<String, Object> attrs) {
        Omega.trackEvent(event, attrs);
    }

    /**
     * Null passengerId or searchId are replaced with empty strings, so these two keys never map to
     * null.
     */
    public static void trackPoiReportEntranceShow(@Nullable String passengerId, @Nullable String searchId, int locationType, int pageType) {
        if (passengerId == null) {
            passengerId = "";
        }
        if (searchId == null) {
            searchId = "";
        }
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("passenger_id", passengerId);
        attrs.put("search_id", searchId);
        attrs.put("location_type", locationType);
        attrs.put("page_type", pageType);
        trackEvent("map_kf_poi_report_entrance_sw", attrs);
    }

    /**
     * Sends the same event name as trackSwitchCity, but with type_od fixed to first_page and no
     * AddressParam needed.
     */
    public static void trackSwitchCityFirstPage() {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("type_od", "first_page");
        attrs.put("type_page", TextUtils.isEmpty("") ? "rec" : "sug");
        trackEvent("tone_p_x_adrs_swtcity_ck", attrs);
    }

    public static void trackReportPoi(String poiId) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("poi_id", poiId);
        trackEvent("choose_report_poi", attrs);
    }

    /**
     * rego_lat and rego_lng are added only when latLng is non-null, so a failure without a
     * position still sends the user attributes.
     */
    public static void trackDropoffRegoFailed(AddressParam addressParam, LatLng latLng) {
        if (addressParam == null) return;
        Map<String, Object> attrs = new HashMap<>();
        if (addressParam.getUserInfoCallback != null) {
            attrs.put("phone", addressParam.getUserInfoCallback.getPhoneNumber());
            attrs.put("passenger_id", addressParam.getUserInfoCallback.getUid());
        }
        if (latLng != null) {
            attrs.put("rego_lat", latLng.latitude);
            attrs.put("rego_lng ", latLng.longitude);
        }
        trackEvent("drop_off_rego_failed", attrs);
    }

    /**
     * As in trackCityQueryInput, type_page depends on whether query is empty, but query itself is
     * not sent.
     */
    public static void trackSwitchCity(AddressParam addressParam, String query) {
        if (addressParam == null) return;
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("type_od", addressTypeName(addressParam.addressType));
        attrs.put("type_page", TextUtils.isEmpty(query) ? "rec" : "sug");
        trackEvent("tone_p_x_adrs_swtcity_ck", attrs);
    }

    /**
     * Constant names are sent as type_error through toString, for example network_abnormal.
     */
    public static enum ErrorType {
        no_result,
        network_abnormal,
        service_abnormal,
    }

    /**
     * errorType is dereferenced, so it must be non-null; isSug chooses tone_p_sug_error over
     * tone_p_rec_error.
     */
    public static void trackErrorReport(AddressParam addressParam, boolean isSug, ErrorType errorType) {
        if (addressParam == null) return;
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("type_od", addressTypeName(addressParam.addressType));
        attrs.put("type_error", errorType.toString());
        trackEvent(isSug ? "tone_p_sug_error" : "tone_p_rec_error", attrs);
    }

    public static void trackPoiReportEntranceClick(@Nullable String passengerId, @Nullable String searchId, int locationType, int pageType) {
        if (passengerId == null) {
            passengerId = "";
        }
        if (searchId == null) {
            searchId = "";
        }
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("passenger_id", passengerId);
        attrs.put("search_id", searchId);
        attrs.put("location_type", locationType);
        attrs.put("page_type", pageType);
        trackEvent("map_kf_poi_report_entrance_ck", attrs);
    }

    /**
     * entrance is 0 for addressType 1, 1 for addressType 2 and -1 for any other type; the event is
     * sent in all three cases.
     */
    public static void trackFavoritePoiClick(SolmeLioParam solmeLioParam) {
        if (solmeLioParam == null) return;
        HashMap<String, Object> attrs = new HashMap<>();
        attrs.put("product_id", solmeLioParam.productid);
        int entrance = -1;
        if (solmeLioParam.addressType == 1) {
            entrance = 0;
        } else if (solmeLioParam.addressType == 2) {
            entrance = 1;
        }
        attrs.put("entrance", entrance);
        trackEvent("map_pt_sug_favoritepoi_ck", attrs);
    }

    public static void trackNoResultClick() {
        trackSimpleEvent("click_no_result");
    }

    /**
     * Same shape as trackRecInputClick, plus productid and query; rpcRecSug must be non-null.
     */
    public static void trackQueryInputClick(AddressParam addressParam, RpcRecSug rpcRecSug, String query, String respTime) {
        if (addressParam == null) return;
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("productid", addressParam.productid);
        attrs.put("query", query);
        attrs.put("searchid", rpcRecSug.search_id);
        attrs.put("searchname", rpcRecSug.search_name);
        if (addressParam.currentAddress != null) {
            attrs.put("lng", String.valueOf(addressParam.currentAddress.lng));
            attrs.put("lat", String.valueOf(addressParam.currentAddress.lat));
        }
        attrs.put("resp_time", respTime);
        if (addressParam.addressType == 1) {
            trackEvent("tone_p_x_adrs_fromqryinput_ck", attrs);
        } else if (addressParam.addressType == 2) {
            trackEvent("tone_p_x_adrs_toqryinput_ck", attrs);
        }
    }

    /**
     * type_page follows sug while the list event follows query, so the two can differ. For
     * example, sug "x" with an empty query gives type_page sug and the cityreclst event.
     */
    public static void trackCityItemClick(AddressParam addressParam, RpcCity rpcCity, String sug, String query) {
        if (addressParam == null) return;
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("productid", addressParam.productid);
        if (addressParam.getUserInfoCallback != null) {
            String phone = addressParam.getUserInfoCallback.getPhoneNumber();
            if (!TextUtils.isEmpty(phone)) {
                attrs.put("phone", phone);
            }
        }
        attrs.put("type_od", addressTypeName(addressParam.addressType));
        attrs.put("type_page", TextUtils.isEmpty(sug) ? "rec" : "sug");
        // content and city_id are left out when rpcCity is null, but the event is still sent.
        if (rpcCity != null) {
            attrs.put("content", rpcCity.name);
            attrs.put("city_id", rpcCity.cityId);
        }
        if (TextUtils.isEmpty(query)) {
            trackEvent("tone_p_x_adrs_cityreclst_ck", attrs);
        } else {
            attrs.put("query", query);
            trackEvent("tone_p_x_adrs_citysuglst_ck", attrs);
        }

        // The generic kf_sug_cityItem_ck event is sent after every call that passes the null
        // guard.
        Map<String, Object> attrs1 = new HashMap<>();
        attrs1.put("type", addressParam.addressType);
        attrs1.put("page", "sug");
        trackEvent("kf_sug_cityItem_ck", attrs1);
    }

    /**
     * Sends only type and page, with page fixed to sug, matching the generic item-click events.
     */
    public static void trackSugPageShow(AddressParam addressParam) {
        if (addressParam == null) return;
        Map<String, Object> attrs1 = new HashMap<>();
        attrs1.put("type", addressParam.addressType);
        attrs1.put("page", "sug");
        trackEvent("kf_sug_pg_sw", attrs1);
    }

    /**
     * Shared by the common-POI click methods; commonPoi must be non-null because its fields are
     * read directly. Each call returns a new map.
     */
    public static HashMap<String, Object> commonPoiParams(RpcCommonPoi commonPoi) {
        HashMap<String, Object> attrs = new HashMap<>();
        attrs.put("uid", commonPoi.poi_id);
        attrs.put("content", commonPoi.displayName);
        attrs.put("address", commonPoi.address);
        attrs.put("poi_lng", commonPoi.longitude);
        attrs.put("poi_lat", commonPoi.latitude);
        return attrs;
    }

    /**
     * Same pattern as trackCommonPoiFromAddress with the wkaddr events; other address types send
     * nothing.
     */
    public static void trackCommonPoiWkClick(AddressParam addressParam, RpcCommonPoi commonPoi) {
        if (addressParam == null) return;
        HashMap<String, Object> attrs = commonPoiParams(commonPoi);
        if (addressParam.addressType == 1) {
            trackEvent("tone_p_x_adrs_fromwkaddr_ck", attrs);
        } else if (addressParam.addressType == 2) {
            trackEvent("tone_p_x_adrs_towkaddr_ck", attrs);
        }
    }

    /**
     * The event name is the same for every addressType; only type_od changes.
     */
    public static void trackClearQuery(AddressParam addressParam) {
        if (addressParam == null) return;
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("type_od", addressTypeName(addressParam.addressType));
        trackEvent("tone_p_x_adrs_toclearquery_ck", attrs);
    }
}
