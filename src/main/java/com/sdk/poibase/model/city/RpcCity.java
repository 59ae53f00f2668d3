package com.sdk.poibase.model.city;

import java.io.Serializable;

/** A city of the POI server's city list. */
public class RpcCity implements Serializable {
    public int cityId;
    public String name;
    public double lat;
    public double lng;
    public String group;
    public String coordinate_type;
    public String country_name;
    public String extra_city_name;
    public String extra_country_name;

    /** A city with a name in a second language shows it too. */
    public boolean shouldShowExtraName() {
        return extra_city_name != null && !extra_city_name.isEmpty();
    }

    @Override
    public String toString() {
        return "RpcCity{" + cityId + " " + name + "}";
    }
}
