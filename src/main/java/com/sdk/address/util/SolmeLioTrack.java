/*
 * Sends analytics events through Omega.trackEvent for user actions on the address-selection pages.
 * Most methods copy entrance_page_id and caller_id from a SolmeLioParam, then use
 * param.addressType to pick both the event name and page_id: 1 maps to "indvpickup", 2 to
 * "indvdestination", and in the cancel and back methods 3 and 4 map to "home" and "company". Each
 * call builds a new HashMap, so no state is shared between calls. Many param-taking methods send
 * nothing when param is null, while a few still send with fewer fields. Methods without a param
 * always send.
 */
package com.sdk.address.util;

import android.text.TextUtils;

import com.didichuxing.omega.sdk.Omega;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiExtendInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import ad0.CollectionUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Omega 统计工具
 */
public class SolmeLioTrack {

    /**
     * details
     * entrance_page_id 入口页id
     * caller_id 主业务
     * display_name poi点名
     * display_address poi点地址
     * poi_id
     * poi_lat 纬度
     * poi_lng 经度
     * searchid 每次搜索生成的唯一标识
     * query 输入框检索词
     * rank 当前结果在列表中排序号
     * rank_sub 排序号
     * srctag 用户点击地点的来源
     * choose_time 选择提交的时间
     */
    public static final String TAG = "PoiSelectorAddressTrack";

    /**
     * 列表点击POI
     */
    public static void trackListPoiClick(SolmeLioParam param, int rank, int rankSub,
                                         long chooseTime, String query, RpcPoi poi) {
        // A null param returns before any map is built, so no event is sent at all.
        if (param == null) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("entrance_page_id", param.entrancePageId);
        params.put("caller_id", param.callerId);
        // The POI fields are added only for a non-null POI whose isBaseInfoValid() is true;
        // otherwise those keys are simply absent, not present with null values.
        if (poi != null && poi.isBaseInfoValid()) {
            params.put("display_name", poi.base_info.displayname);
            params.put("display_address", poi.base_info.address);
            params.put("poi_id", poi.base_info.poi_id);
            params.put("poi_lat", poi.base_info.lat);
            params.put("poi_lng", poi.base_info.lng);
            params.put("searchid", poi.searchId);
        }

        // A null or empty query is stored as "", so the query key is always present.
        params.put("query", TextUtils.isEmpty(query) ? "" : query);
        params.put("rank", rank);
        params.put("rank_sub", rankSub);
        // The fixed "autocomplete" tag tells these clicks apart from history clicks, which
        // trackRecentPoiClick tags "ud_recent".
        params.put("srctag", "autocomplete");
        params.put("choose_time", chooseTime);

        if (poi != null && poi.isBaseInfoValid()) {
            // Only the first tag's name is reported, and tag_name is added only when poi_tag has
            // entries.
            if (!CollectionUtils.isEmpty(poi.base_info.poi_tag)) {
                params.put("tag_name", poi.base_info.poi_tag.get(0).name);
            }

            RpcPoiExtendInfo extendInfo = poi.extend_info;
            if (extendInfo != null) {
                //是否配合按钮（是否进入选择上车点）
                params.put("is_dropoff_confirm", extendInfo.enableEnterConfirmDropOffPage);
            }
        }
        // For any addressType other than 1 or 2 the map is filled but no event is sent.
        if (param.addressType == 1) {
            params.put("page_id", "indvpickup");
            Omega.trackEvent("didisix_indvpickup_fromsuglst_ck", params);
        } else if (param.addressType == 2) {
            params.put("page_id", "indvdestination");
            Omega.trackEvent("didisix_destconfirm_tosuglst_ck", params);
        }
    }

    /**
     * 设置常用地址switch控件点击统计
     */
    public static void trackSaveCommonAddressSwitch() {
        // The event carries no parameters, only an empty map.
        Omega.trackEvent("kf_sug_save_common_address_sw", new HashMap<>());
    }


    /** Which of home and company the common-address page found saved ("1") or not ("0"). */
    public static void reportCommonAddressState(String home, String company) {
        // Both values are sent as given, with no substitution for null.
        Map<String, Object> params = new HashMap<>();
        params.put("home", home);
        params.put("company", company);
        Omega.trackEvent("kf_sug_common_address_sw", params);
    }

    /** A tap on the saved home entry of the common-address page. */
    public static void reportHomeClick() {
        Omega.trackEvent("kf_sug_home_ck", new HashMap<>());
    }

    /** A tap on the saved company entry of the common-address page. */
    public static void reportCompanyClick() {
        Omega.trackEvent("kf_sug_company_ck", new HashMap<>());
    }

    /** A tap on the city of the pick-up confirm page's search box (mapMode: the page shows its map). */
    public static void trackCityClick(boolean mapMode, SolmeLioParam param, RpcCity city) {
        Map<String, Object> params = new HashMap<>();
        params.put("map_mode", mapMode ? 1 : 0);
        // A missing city is reported as -1, so city_id is always present.
        params.put("city_id", city != null ? city.cityId : -1);
        if (param != null) {
            // address_type is added only when param exists; the event is sent either way.
            params.put("address_type", param.addressType);
        }
        Omega.trackEvent("kf_sug_departure_city_ck", params);
    }

    /** A tap on the address of the pick-up confirm page's search box. */
    public static void trackAddressClick(boolean mapMode, SolmeLioParam param, RpcPoi poi) {
        Map<String, Object> params = new HashMap<>();
        params.put("map_mode", mapMode ? 1 : 0);
        // This checks only that base_info is non-null, unlike the isBaseInfoValid() checks
        // elsewhere; a missing POI or base_info gives "".
        params.put("poi_id", poi != null && poi.base_info != null ? poi.base_info.poi_id : "");
        if (param != null) {
            params.put("address_type", param.addressType);
        }
        Omega.trackEvent("kf_sug_departure_address_ck", params);
    }

    /**
     * 点击多城市item 点击统计
     */
    public static void trackQueryCityClick(SolmeLioParam param, String query) {
        if (param == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("entrance_page_id", param.entrancePageId);
        params.put("caller_id", param.callerId);
        params.put("query", TextUtils.isEmpty(query) ? "" : query);
        // 102: 多城市选择
        if (SelectTypeUtil.getSelectType() == 102) {
            if (param.addressType == 1) {
                params.put("page_id", "indvpickup");
                Omega.trackEvent("didisix_indvpickup_fromqrycity_ck", params);
            } else if (param.addressType == 2) {
                params.put("page_id", "indvdestination");
                Omega.trackEvent("didisix_destconfirm_toqrycity_ck", params);
            }
        }
    }

    /**
     * 点击历史记录的Item
     */
    public static void trackRecentPoiClick(SolmeLioParam param, int rank, long chooseTime, RpcPoi poi) {
        if (param == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("entrance_page_id", param.entrancePageId);
        params.put("caller_id", param.callerId);
        if (poi != null && poi.isBaseInfoValid()) {
            params.put("display_name", poi.base_info.displayname);
            params.put("display_address", poi.base_info.address);
            params.put("poi_id", poi.base_info.poi_id);
            params.put("poi_lat", poi.base_info.lat);
            params.put("poi_lng", poi.base_info.lng);
            params.put("searchid", poi.searchId);
        }

        // Unlike trackListPoiClick, no rank_sub or query is recorded here.
        params.put("rank", rank);
        params.put("choose_time", chooseTime);
        params.put("srctag", "ud_recent");
        // tag_name and is_dropoff_confirm are added only in the destination branch below, whereas
        // trackListPoiClick adds them for both address types.
        if (param.addressType == 1) {
            params.put("page_id", "indvpickup");
            Omega.trackEvent("didisix_indvpickup_fromrecomlst_ck", params);
        } else if (param.addressType == 2) {
            if (poi != null && poi.isBaseInfoValid()) {
                if (!CollectionUtils.isEmpty(poi.base_info.poi_tag)) {
                    params.put("tag_name", poi.base_info.poi_tag.get(0).name);
                }

                RpcPoiExtendInfo extendInfo = poi.extend_info;
                if (extendInfo != null) {
                    //是否配合按钮（是否进入选择上车点）
                    params.put("is_dropoff_confirm", extendInfo.enableEnterConfirmDropOffPage);
                }
            }
            params.put("page_id", "indvdestination");
            Omega.trackEvent("didisix_destconfirm_torecomlst_ck", params);
        }
    }

    /**
     * 点击“取消”
     */
    public static void trackCancelClick(SolmeLioParam param) {
        if (param == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("entrance_page_id", param.entrancePageId);
        params.put("caller_id", param.callerId);

        // Types 3 and 4 send the same event name and are told apart only by their page_id, "home"
        // or "company".
        if (param.addressType == 1) {
            params.put("page_id", "indvpickup");
            Omega.trackEvent("didisix_indvpickup_fromcancel_ck", params);
        } else if (param.addressType == 2) {
            params.put("page_id", "indvdestination");
            Omega.trackEvent("didisix_destconfirm_toback_ck", params);
        } else if (param.addressType == 3) {
            params.put("page_id", "home");
            Omega.trackEvent("map_homecompany_setting_cancel_ck", params);
        } else if (param.addressType == 4) {
            params.put("page_id", "company");
            Omega.trackEvent("map_homecompany_setting_cancel_ck", params);
        }
    }

    /**
     * 列表城市点击
     */
    public static void trackListCityClick(SolmeLioParam param, String name, String query) {
        if (param == null) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("entrance_page_id", param.entrancePageId);
        params.put("caller_id", param.callerId);

        // The name is sent as given; only the query is normalized to "".
        params.put("display_name", name);
        params.put("query", TextUtils.isEmpty(query) ? "" : query);

        if (param.addressType == 1) {
            params.put("page_id", "indvpickup");
            Omega.trackEvent("didisix_indvpickup_fromlistcity_ck", params);
        } else if (param.addressType == 2) {
            params.put("page_id", "indvdestination");
            Omega.trackEvent("didisix_destconfirm_tolistcity_ck", params);
        }
    }

    /**
     * 切换城市
     */
    public static void trackSwitchCity(SolmeLioParam param, RpcCity rpcCity) {
        if (param == null) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("entrance_page_id", param.entrancePageId);
        params.put("caller_id", param.callerId);
        // city_id and city_name are added only when rpcCity is non-null; the event is still sent
        // without them.
        if (rpcCity != null) {
            params.put("city_id", rpcCity.cityId);
            params.put("city_name", rpcCity.name);
        }

        if (param.addressType == 1) {
            params.put("page_id", "indvpickup");
            Omega.trackEvent("didisix_indvpickup_fromswtcity_ck", params);
        } else if (param.addressType == 2) {
            params.put("page_id", "indvdestination");
            Omega.trackEvent("didisix_destconfirm_toswtcity_ck", params);
        }
    }

    /**
     * 快车地址模糊归属统计
     */
    public static void trackSetAddress(String addressType, String bt_type) {
        // Takes no SolmeLioParam, so it fires even without page context.
        Map<String, Object> params = new HashMap<>();
        // 0:无路线，1:有路线
        params.put("address_type", addressType);
        // 0:无常用地址，1:已设置常用地址
        params.put("bt_type", bt_type);

        // Both values are sent as the caller's strings; the comments above give their meaning.
        Omega.trackEvent("kf_sug_set_address_ck", params);
    }

    /**
     * 本地SUG/推荐接口V2.0统计
     *
     * @param cacheCityId 本地缓存的城市ID
     * @param query       查询关键字
     * @param success     是否成功
     * @param errorCode   错误码
     */
    public static void trackLocalCacheUse(int cacheCityId, String query, boolean isFromRecommend, boolean success, int errorCode) {
        // cache_city_id and error_code are present in every event; query is added only for the
        // suggestion branch.
        Map<String, Object> params = new HashMap<>();
        params.put("cache_city_id", cacheCityId);
        params.put("error_code", errorCode);
        // The two flags choose one of four events. Example: isFromRecommend=false and
        // success=false add query and send "tech_map_sug_use_local_cache_failed".
        if (isFromRecommend) {
            if (success) { //成功
                Omega.trackEvent("tech_map_rec_use_local_cache", params);
            } else { //失败
                Omega.trackEvent("tech_map_rec_use_local_cache_failed", params);
            }
        } else {
            params.put("query", query);
            if (success) { //成功
                Omega.trackEvent("tech_map_sug_use_local_cache", params);
            } else { //失败
                Omega.trackEvent("tech_map_sug_use_local_cache_failed", params);
            }

        }
    }


    /**
     * 公司地址点击统计
     */
    public static void trackCompanyAddressClick(SolmeLioParam param, RpcCommonPoi rpcCommonPoi) {
        if (param == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("entrance_page_id", param.entrancePageId);
        params.put("caller_id", param.callerId);

        // display_name is always the literal "company", not the POI's own name.
        params.put("display_name", "company");

        if (rpcCommonPoi != null) {
            params.put("display_address", rpcCommonPoi.address);
            params.put("poi_id", rpcCommonPoi.poi_id);
            params.put("poi_lng", rpcCommonPoi.longitude);
            params.put("poi_lat", rpcCommonPoi.latitude);
        }
        // Any addressType other than 1, including 3 and 4, becomes "indvdestination"; the event
        // name stays the same whatever the type.
        params.put("page_id", param.addressType == 1 ? "indvpickup" : "indvdestination");
        Omega.trackEvent("didisix_destconfirm_towkaddr_ck", params);
    }

    /**
     * 主动点击输入框
     */
    public static void trackQueryInputClick(SolmeLioParam param, String keyword, String searchId) {
        if (param == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("entrance_page_id", param.entrancePageId);
        // searchId and keyword go in as given, with no "" substitution for a null query.
        params.put("searchid", searchId);
        params.put("caller_id", param.callerId);
        params.put("query", keyword);
        if (param.addressType == 1) {
            params.put("page_id", "indvpickup");
            Omega.trackEvent("didisix_indvpickup_fromqryinput_ck", params);
        } else if (param.addressType == 2) {
            params.put("page_id", "indvdestination");
            Omega.trackEvent("didisix_destconfirm_toqryinput_ck", params);
        }
    }

    /**
     * "home"按钮点击
     */
    public static void trackHomeAddressClick(SolmeLioParam param, RpcCommonPoi rpcCommonPoi) {
        if (param == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("entrance_page_id", param.entrancePageId);
        params.put("caller_id", param.callerId);

        // display_name is always the literal "home", mirroring the "company" literal in
        // trackCompanyAddressClick.
        params.put("display_name", "home");
        if (rpcCommonPoi != null) {
            params.put("display_address", rpcCommonPoi.address);
            params.put("poi_id", rpcCommonPoi.poi_id);
            params.put("poi_lng", rpcCommonPoi.longitude);
            params.put("poi_lat", rpcCommonPoi.latitude);
        }
        // As in trackCompanyAddressClick, every type other than 1 is reported as
        // "indvdestination".
        params.put("page_id", param.addressType == 1 ? "indvpickup" : "indvdestination");
        Omega.trackEvent("didisix_destconfirm_tohmaddr_ck", params);
    }

    /**
     * 保存常用地址结果统计
     */
    public static void trackSaveCommonAddressResult(boolean result) {
        Map<String, Object> params = new HashMap<>();
        // The boolean is converted to 1 for true and 0 for false.
        if (result) {
            //  0 = 失败， 1 = 成功
            params.put("result", 1);
        } else {
            params.put("result", 0);
        }
        Omega.trackEvent("kf_sug_save_common_address_ck", params);
    }

    /**
     * quit
     */
    public static void trackQuit(SolmeLioParam param, RpcPoi fromAddress, RpcPoi toAddress) {
        if (param == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("entrance_page_id", param.entrancePageId);
        params.put("caller_id", param.callerId);
        // Start and end coordinates are checked independently, so either pair can appear without
        // the other.
        if (fromAddress != null && fromAddress.isBaseInfoValid()) {
            params.put("from_lat", fromAddress.base_info.lat);
            params.put("from_lng", fromAddress.base_info.lng);
        }
        if (toAddress != null && toAddress.isBaseInfoValid()) {
            params.put("to_lat", toAddress.base_info.lat);
            params.put("to_lng", toAddress.base_info.lng);
        }
        // Quit events carry no page_id; only the destination branch adds query, which it reads
        // from param.query rather than from an argument.
        if (param.addressType == 1) {
            Omega.trackEvent("didisix_indvpickup_quit", params);
        } else if (param.addressType == 2) {
            params.put("query", param.query);
            Omega.trackEvent("didisix_destconfirm_quit", params);
        }
    }

    /**
     * 主动点击清空按钮
     */
    public static void trackClearClick(SolmeLioParam param, String query) {
        if (param == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("entrance_page_id", param.entrancePageId);
        params.put("caller_id", param.callerId);
        // Only the pick-up branch records the query; the destination event carries just the ids
        // and page_id.
        if (param.addressType == 1) {
            params.put("page_id", "indvpickup");
            params.put("query", TextUtils.isEmpty(query) ? "" : query);
            Omega.trackEvent("didisix_indvpickup_fromclear_ck", params);
        } else if (param.addressType == 2) {
            params.put("page_id", "indvdestination");
            Omega.trackEvent("didisix_destconfirm_toclear_ck", params);
        }
    }

    /**
     * 主动点击切换按钮
     */
    public static void trackSwitchClick(SolmeLioParam param) {
        if (param == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("entrance_page_id", param.entrancePageId);
        params.put("caller_id", param.callerId);
        // These switch events carry no page_id, only the two ids.
        if (param.addressType == 1) {
            Omega.trackEvent("didisix_indvpickup_sw", params);
        } else if (param.addressType == 2) {
            Omega.trackEvent("didisix_destconfirm_sw", params);
        }
    }

    /**
     * back
     */
    public static void trackBackClick(SolmeLioParam param) {
        if (param == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("caller_id", param.callerId);
        params.put("entrance_page_id", param.entrancePageId);
        // As in trackCancelClick, types 3 and 4 share one event and differ only in page_id.
        if (param.addressType == 1) {
            params.put("page_id", "indvpickup");
            Omega.trackEvent("map_indvpickup_back_ck", params);
        } else if (param.addressType == 2) {
            params.put("page_id", "indvdestination");
            Omega.trackEvent("map_destconfirm_back_ck", params);
        } else if (param.addressType == 3) {
            params.put("page_id", "home");
            Omega.trackEvent("map_homecompany_setting_back_ck", params);
        } else if (param.addressType == 4) {
            params.put("page_id", "company");
            Omega.trackEvent("map_homecompany_setting_back_ck", params);
        }
    }


    /** The select page opened (its address type and entrance). */
    public static void trackPageShow(SolmeLioParam param) {
        // The event is sent even for a null param. Its keys are addr_type and entrance, not the
        // entrance_page_id and caller_id used by most other methods.
        Map<String, Object> params = new HashMap<>();
        if (param != null) {
            params.put("addr_type", param.addressType);
            params.put("entrance", param.entrancePageId);
        }
        Omega.trackEvent("tone_p_x_adrs_sug_sw", params);
    }

    /** A text typed into the select page's address box. */
    public static void trackSearchText(SolmeLioParam param, String text) {
        Map<String, Object> params = new HashMap<>();
        if (param != null) {
            params.put("addr_type", param.addressType);
        }
        // The text is sent as given, including null, and is added even when param is null.
        params.put("query", text);
        Omega.trackEvent("tone_p_x_adrs_input_ck", params);
    }

    /** The pick-up point confirmed (with the trip's end, and what moved the pin there). */
    public static void trackConfirm(SolmeLioParam param, RpcPoi poi, RpcPoi endPoi, String source, String sourceExtra) {
        Map<String, Object> params = new HashMap<>();
        // Unlike most methods, a null param only drops the two ids; the event is still sent.
        if (param != null) {
            params.put("entrance_page_id", param.entrancePageId);
            params.put("caller_id", param.callerId);
        }
        // page_id is always "indvpickup", whatever param.addressType holds.
        params.put("page_id", "indvpickup");
        if (poi != null && poi.isBaseInfoValid()) {
            params.put("poi_id", poi.base_info.poi_id);
            params.put("from_lat", poi.base_info.lat);
            params.put("from_lng", poi.base_info.lng);
        }
        if (endPoi != null && endPoi.isBaseInfoValid()) {
            params.put("to_lat", endPoi.base_info.lat);
            params.put("to_lng", endPoi.base_info.lng);
        }
        // source and sourceExtra are sent as passed, including null.
        params.put("source", source);
        params.put("source_extra", sourceExtra);
        Omega.trackEvent("didisix_indvpickup_confirm_ck", params);
    }

    /** The pick-up page's "my location" button tapped. */
    public static void trackLocationClick(SolmeLioParam param) {
        Map<String, Object> params = new HashMap<>();
        if (param != null) {
            params.put("entrance_page_id", param.entrancePageId);
            params.put("caller_id", param.callerId);
        }
        // page_id is always "indvpickup", and the event is sent even when param is null.
        params.put("page_id", "indvpickup");
        Omega.trackEvent("didisix_indvpickup_location_ck", params);
    }
}
