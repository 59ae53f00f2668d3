/*
 * Response model for a parking line, read from JSON. getWalkGuidePoints copies the response's
 * searchId onto each walk guide point before returning the list; it sets only the top-level field,
 * not base_info. toString prints only searchId and parkArea, with a single space standing in for
 * null.
 */
package com.sdk.poibase.model.parkline;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;

import ad0.CollectionUtils;

import java.util.ArrayList;

public class ParkLineInfo extends HttpResultBase {

    @SerializedName("lang")
    public String language;

    @SerializedName("line_type")
    public String lineType;

    @SerializedName("park_line")
    public String parkArea;

    @SerializedName("walk_guide_points")
    public ArrayList<RpcPoi> walkGuidePoint;

    @SerializedName("icon_url")
    public String iconUrl;

    @SerializedName("icon_text")
    public String iconText;

    @SerializedName("icon_min_level")
    public int iconMinLevel;

    @SerializedName("icon_pos")
    public RpcPoi iconPosition;

    /**
     * Read walk points through this getter rather than the field so their ids are set; a list that
     * CollectionUtils reports as empty is returned unchanged.
     */
    public ArrayList<RpcPoi> getWalkGuidePoints() {
        if (CollectionUtils.isEmpty(walkGuidePoint)) {
            return walkGuidePoint;
        }
        for (RpcPoi rpcPoi : walkGuidePoint) {
            rpcPoi.searchId = searchId;
        }
        return walkGuidePoint;
    }

    @SerializedName("search_id")
    public String searchId;

    @Override
    public String toString() {
        // For example, with searchId "s1" and no parkArea, this prints: ParkLineInfo{,
        // searchId='s1', parkArea=' '}.
        return "ParkLineInfo{"
                + ", searchId='" + (searchId == null ? " " : searchId) + '\''
                + ", parkArea='" + (parkArea == null ? " " : parkArea) + '\''
                + '}';
    }
}
