package com.sdk.poibase.homecompany.param;

import android.content.Context;

import com.google.gson.Gson;
import com.sdk.poibase.CommonParam;
import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends the user's home and company (and the recorded places, by caller and type) to the POI
 * server in one request, with the time of the local change and the search record switch.
 */
public class BatchUpdateParam extends CommonParam {
    public int addressType;
    public RpcPoi homeInfo;
    public RpcPoi companyInfo;
    public long updateTime;
    public String requesterType;
    /** 1: the search record switch is on. */
    public int switchStatus;
    public List<PoiGroup> poiGroups;

    /** The recorded places of one caller and one type (start or end). */
    public static class PoiGroup implements Serializable {
        public String caller;
        public int type;
        public ArrayList<RpcPoi> pois = new ArrayList<>();

        public PoiGroup(String caller, int type) {
            this.caller = caller;
            this.type = type;
        }

        public void addPoi(RpcPoi poi) {
            pois.add(poi);
        }
    }

    public Map<String, Object> toRequestParams(Context context) {
        Map<String, Object> map = buildParams(context);
        map.put("requester_type", requesterType);
        map.put("update_time", updateTime);
        map.put("switch_status", switchStatus);
        return map;
    }

    public HashMap<String, Object> getExtraParams() {
        Gson gson = new Gson();
        HashMap<String, Object> body = new HashMap<>();
        body.put("home_info", homeInfo == null ? "" : gson.toJson(homeInfo));
        body.put("company_info", companyInfo == null ? "" : gson.toJson(companyInfo));
        if (poiGroups != null) {
            body.put("poi_groups", gson.toJson(poiGroups));
        }
        return body;
    }
}
