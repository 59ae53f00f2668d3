/*
 * Response model for a destination-point lookup, filled from JSON through the SerializedName keys.
 * The getters for recommended end points, reverse-geocode results and the destination point copy
 * the response's searchId onto each RpcPoi they return, and onto its base_info when it has one.
 * Reading through these getters rather than the raw fields keeps ids consistent.
 * getRecommendEndPoint picks one POI: the first recommended point with is_recommend_absorb == 1,
 * otherwise the first reverse-geocode result, otherwise null.
 */
package com.sdk.poibase.model.endInfor;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;

import ad0.CollectionUtils;

import java.util.ArrayList;

public class DestinationPointInfo extends HttpResultBase {

    /**
     * Country and city ids stay -1 unless the response supplies a value.
     */
    @SerializedName("country_id")
    public int countryId = -1;
    @SerializedName("city_id")
    public int cityId = -1;
    @SerializedName("country_code")
    public String countryCode;
    @SerializedName("city")
    public String city;
    @SerializedName("lang")
    public String language;
    @SerializedName("search_id")
    public String searchId;

    @SerializedName("hit_end_fence_info")
    public FenceInfo dropOffFenceInfoArray;
    @SerializedName("location_tags")
    public ArrayList<String> geofenceTags;

    @SerializedName("rec_end_points")
    public ArrayList<RpcPoi> recEndPoints;
    @SerializedName("rgeo_result")
    public ArrayList<RpcPoi> result;

    @SerializedName("destination_point")
    private RpcPoi destinationPoint;

    @SerializedName("park_info")
    public DestationParkInfor parkInfor;

    public ArrayList<RpcPoi> getRecEndPoints() {
        // A list that CollectionUtils reports as empty is returned unchanged, without the loop
        // running.
        if (CollectionUtils.isEmpty(recEndPoints)) {
            return recEndPoints;
        }
        for (RpcPoi rpcPoi : recEndPoints) {
            rpcPoi.searchId = searchId;
            if (rpcPoi.hasBaseInfo()) {
                rpcPoi.base_info.searchId = searchId;
            }
        }
        return recEndPoints;
    }

    public RpcPoi getFirstResult() {
        // Going through getResults stamps searchId on every result, including the first one that
        // is returned.
        if (!CollectionUtils.isEmpty(getResults())) {
            return result.get(0);
        }
        return null;
    }

    public RpcPoi getRecommendEndPoint() {
        RpcPoi targetEndPoi = null;
        if (!CollectionUtils.isEmpty(recEndPoints)) {
            for (RpcPoi rpcPoi : recEndPoints) {
                rpcPoi.searchId = searchId;
                if (rpcPoi.hasBaseInfo()) {
                    rpcPoi.base_info.searchId = searchId;
                }
                // The loop stamps each point it visits, up to and including the match; points
                // after the match keep their old searchId.
                if (rpcPoi.hasBaseInfo() && rpcPoi.base_info.is_recommend_absorb == 1) {
                    targetEndPoi = rpcPoi;
                    break;
                }
            }
        }
        if (targetEndPoi == null) {
            if (!CollectionUtils.isEmpty(result)) {
                // This is the fallback when no point is flagged, for example when all
                // is_recommend_absorb values are 0.
                targetEndPoi = result.get(0);
            }
        }

        if (targetEndPoi != null) {
            // Only the top-level searchId is set here, so a fallback result's base_info keeps its
            // own searchId.
            targetEndPoi.searchId = searchId;
        }
        return targetEndPoi;
    }

    public ArrayList<RpcPoi> getResults() {
        if (CollectionUtils.isEmpty(result)) {
            return result;
        }
        for (RpcPoi rpcPoi : result) {
            rpcPoi.searchId = searchId;
            if (rpcPoi.hasBaseInfo()) {
                rpcPoi.base_info.searchId = searchId;
            }
        }
        return result;
    }

    public RpcPoi getDestinationPoint() {
        if (destinationPoint != null) {
            destinationPoint.searchId = searchId;
            if (destinationPoint.hasBaseInfo()) {
                destinationPoint.base_info.searchId = searchId;
            }
        }
        return destinationPoint;
    }
}
