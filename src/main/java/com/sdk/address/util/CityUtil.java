package com.sdk.address.util;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;

import java.util.List;

/** Cities and places converted into each other, as the select page's city box needs them. */
public final class CityUtil {

    private CityUtil() {
    }

    /** The city a place lies in; null without a place or a city id. */
    public static RpcCity poiInfoToCity(RpcPoiBaseInfo info) {
        if (info == null || info.city_id <= 0) {
            return null;
        }
        return info.toCity();
    }

    /** A city as a place to search around (its centre, its id and name). */
    public static RpcPoiBaseInfo cityToPoiInfo(RpcCity city, Context context) {
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        if (city != null) {
            info.city_id = city.cityId;
            info.city_name = city.name;
            info.displayname = city.name;
            info.lat = city.lat;
            info.lng = city.lng;
            info.coordinate_type = city.coordinate_type;
        }
        return info;
    }

    /** A city list the page was given that holds no city (so the city box cannot switch). */
    public static boolean isCityDataInvalid(List<?> cities) {
        return cities != null && cities.isEmpty();
    }

    /** The city's name as the city box shows it; "" for none. */
    public static String getCityDisplayName(Context context, String name) {
        return TextUtils.isEmpty(name) ? "" : name;
    }
}
