/*
 * Wraps the chosen city that CityActivity places in its result intent under EXTRA_CITY_RESULE.
 */
package com.sdk.address.city;

import com.sdk.poibase.model.city.RpcCity;

import java.io.Serializable;

public class CityResult implements Serializable {
    public static final String EXTRA_CITY_RESULE = "ExtraCityResult";

    public RpcCity city;

    @Override public String toString() {
        return "CityResult{" +
            "city=" + city +
            '}';
    }
}
