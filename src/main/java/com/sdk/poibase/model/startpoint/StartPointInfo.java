/*
 * Holds a start-point lookup response that Gson maps from JSON by the serialized field names, and
 * hands out its point lists after stamping each point with the response's searchId.
 * getRecommendAbsorbPoint picks one point, preferring a flagged recommended pickup point over the
 * first reverse-geocode result. The two list getters stamp the stored lists and return them, so
 * callers and this object share the same mutable RpcPoi instances.
 */
package com.sdk.poibase.model.startpoint;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.StationInfo;

import ad0.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class StartPointInfo extends HttpResultBase {

    @SerializedName("search_id")
    public String searchId;

    @SerializedName("main_scene_show_station_info")
    public int showStationInfo;

    @SerializedName("city_id")
    public int cityId = -1;

    @SerializedName("country_id")
    public int countryId = -1;

    @SerializedName("city")
    public String city;

    @SerializedName("canonical_country_code")
    public String canonicalCountryCode;

    @SerializedName("country_code")
    public String countryCode;

    @SerializedName("lang")
    public String language;

    @SerializedName("rgeo_result")
    public ArrayList<RpcPoi> result;

    @SerializedName("rec_start_points")
    public ArrayList<RpcPoi> recStartPoints;

    @SerializedName("rec_start_fence_info")
    public FenceInfo startFenceInfo;

    @SerializedName("station_info")
    public StationInfo stationInfo;

    @SerializedName("rec_destination")
    public ArrayList<RpcPoi> recDestination;

    @SerializedName("poi_site")
    public List<CarTypeStartPointInfo> allTypePointInfo;

    @SerializedName("carpool_require_trace_id")
    public String carpollTraceId;

    /**
     * 获取推荐接驾点，没有时取rgeo_result的第一项
     */
    public RpcPoi getRecommendAbsorbPoint() {
        // Each point scanned is stamped with searchId, but the loop stops at the first match, so
        // later points stay unstamped; for [A flag 0, B flag 1, C] it stamps A and B and returns
        // B.
        RpcPoi data = null;
        if (!CollectionUtils.isEmpty(recStartPoints)) {
            for (RpcPoi item : recStartPoints) {
                item.searchId = searchId;
                if (item.hasBaseInfo()) {
                    item.base_info.searchId = searchId;
                }
                if (item.hasBaseInfo() && item.base_info.is_recommend_absorb == 1) {
                    data = item;
                    break;
                }
            }
        }
        // 如果推荐接驾点为null，取rgeo_result
        if (data == null && !CollectionUtils.isEmpty(result)) {
            // Fallback is the first reverse-geocode result; only its top-level searchId is set
            // below, not its base_info.
            data = result.get(0);
        }
        if (data != null) {
            data.searchId = searchId;
        }
        return data;
    }

    public ArrayList<RpcPoi> getRecStartPointsWithSearchId() {
        if (CollectionUtils.isEmpty(recStartPoints)) {
            return recStartPoints;
        }
        for (RpcPoi item : recStartPoints) {
            item.searchId = searchId;
            if (item.hasBaseInfo()) {
                item.base_info.searchId = searchId;
            }
        }
        return recStartPoints;
    }

    public ArrayList<RpcPoi> getRgeoResultWithSearchId() {
        if (CollectionUtils.isEmpty(result)) {
            return result;
        }
        for (RpcPoi item : result) {
            item.searchId = searchId;
            if (item.hasBaseInfo()) {
                item.base_info.searchId = searchId;
            }
        }
        return result;
    }

}
