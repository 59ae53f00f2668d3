/*
 * Holds the main facts the POI server sends for a place, with plain public fields. toCity and
 * getCity turn the place's city fields and point into a city-list entry, and copy and clone return
 * a field-by-field duplicate.
 */
package com.sdk.poibase.model;

import com.sdk.poibase.model.city.RpcCity;

import java.io.Serializable;
import java.util.ArrayList;

/** A place's main facts as the POI server sends them. */
public class RpcPoiBaseInfo implements Serializable, Cloneable {
    public String poi_id;
    public String displayname;
    public String address;
    public String addressAll;
    public String fullname;
    public double lat;
    public double lng;
    public int city_id;
    public String city_name;
    public String coordinate_type;
    public int countryId;
    public String countryCode;
    public String canonicalCountryCode;
    public String categoryCode;
    public String srctag;
    public String specialPoiTag;
    public String searchId;
    public String recId;
    public int is_recommend_absorb;
    public ArrayList<RpcPoiBaseInfoTag> poi_tag;
    public int type;
    public double weight;
    public int confirmPop;
    public String confirmPopReason;
    public int countDownTime;
    public String textType;
    public int walkDistance;
    public int walkTime;

    /** The city this place lies in, as a city of the city list. */
    public RpcCity toCity() {
        // Only the id, the name and this place's own point are carried over, so the city's point
        // is where the place lies, and its group and country names stay null.
        RpcCity city = new RpcCity();
        city.cityId = city_id;
        city.name = city_name;
        city.lat = lat;
        city.lng = lng;
        return city;
    }

    /**
     * Returns a new city on each call, exactly as toCity does.
     */
    public RpcCity getCity() {
        return toCity();
    }

    public String getCityName() {
        return city_name;
    }

    public RpcPoiBaseInfo copy() {
        return clone();
    }

    @Override
    public RpcPoiBaseInfo clone() {
        try {
            // The class implements Cloneable, so the exception cannot occur. The copy is shallow:
            // poi_tag and the other object fields are shared with the original.
            return (RpcPoiBaseInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        // Only the id, the names, the point, the city and srctag are printed.
        return "RpcPoiBaseInfo{poi_id=" + poi_id + ", displayname=" + displayname + ", address=" + address
                + ", lat=" + lat + ", lng=" + lng + ", city_id=" + city_id + ", srctag=" + srctag + "}";
    }
}
