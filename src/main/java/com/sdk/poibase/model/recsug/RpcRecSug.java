package com.sdk.poibase.model.recsug;

import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommonPoi;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The POI server's answer to a recommendation (empty box) or a suggestion (typed text): the
 * recommended places (rec_poi_list) or the places that match (result), and the user's home and
 * company as the server keeps them.
 */
public class RpcRecSug extends HttpResultBase {
    public String search_id;
    public String search_name;
    public int city_id;
    public int countryId;
    public String countryCode;
    public ArrayList<RpcPoi> result;
    public ArrayList<RpcPoi> rec_poi_list;
    public ArrayList<RpcCommonPoi> common_poi;
    public RpcPoi home_poi;
    public RpcPoi company_poi;
    /** 1: home and company are kept on the server (the search record switch is on). */
    public int homeCompanySwitch;
    public int isSupportHistory;
    public int updateTime;
    public TipsBarInfo tipsBarInfo;
    public TipsInfo tipsInfo;

    /** The facts of a shown list that the page reports with a pick. */
    public static class RecSugResult implements Serializable {
        public String searchId;
        public boolean isRecommend;
    }

    /** Where the shown list came from (the server, the local record). */
    public enum RecSugSource {
        SERVER, LOCAL
    }

    /**
     * The list's trace facts that a pick reports back; isCompletePoi tells that its places need no
     * further lookup before they are returned.
     */
    public static class RecSugInfo implements Serializable {
        public String searchId;
        public String searchName;
        public boolean isRecommend;
        public boolean isCompletePoi;
    }

    /** This answer's trace facts for the page that shows its list. */
    public RecSugInfo getExtraInfo() {
        RecSugInfo info = new RecSugInfo();
        info.searchId = search_id;
        info.searchName = search_name;
        return info;
    }
}
