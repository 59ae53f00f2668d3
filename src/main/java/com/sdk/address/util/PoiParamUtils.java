package com.sdk.address.util;

import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.city.RpcCity;

/**
 * Writes what the confirm pages' search box holds back into their SolmeLioParam: the typed keyword
 * and the picked city.
 */
public final class PoiParamUtils {

    private PoiParamUtils() {
    }

    public static void setKeyword(SolmeLioParam param, String keyword) {
        if (param != null) {
            param.query = keyword;
        }
    }

    /** A null city leaves the param's city as it is. */
    public static void setCity(SolmeLioParam param, RpcCity city) {
        if (param != null && city != null) {
            param.city_id = city.cityId;
        }
    }
}
