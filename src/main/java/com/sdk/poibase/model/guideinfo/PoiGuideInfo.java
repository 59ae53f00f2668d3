/*
 * Response model for guide information: it maps JSON keys to two resource strings, a GuideCardInfo
 * card and the search id, and adds no logic of its own.
 */
package com.sdk.poibase.model.guideinfo;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.HttpResultBase;

import guide.GuideCardInfo;

public class PoiGuideInfo extends HttpResultBase {

    @SerializedName("poi_guide_res")
    public String poiGuideRes;

    @SerializedName("ar_guide_res")
    public String arGuideRes;

    @SerializedName("guide_card_info")
    public GuideCardInfo guideCardInfo;

    @SerializedName("search_id")
    public String searchId;

}
