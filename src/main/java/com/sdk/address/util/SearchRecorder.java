package com.sdk.address.util;

import com.didichuxing.omega.sdk.Omega;
import com.sdk.poibase.SolmeLioParam;

import java.util.HashMap;
import java.util.Map;

/**
 * Records a text search that found places: its query and the server's search id, with the page's
 * address type, so a later pick can be traced to it.
 */
public final class SearchRecorder {

    private SearchRecorder() {
    }

    public static void recordSearch(SolmeLioParam param, String query, String searchId) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("query", query);
        attrs.put("searchid", searchId);
        if (param != null) {
            attrs.put("address_type", param.addressType);
            attrs.put("productid", param.productid);
        }
        Omega.trackEvent("kf_sug_search_record", attrs);
    }
}
