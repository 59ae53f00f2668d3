/*
 * Carries the city picker's options into CityActivity as a Serializable intent extra under
 * EXTRA_CITY_PARAM. CityActivity copies its fields onto CityFragment and uses requestCode to
 * choose the broadcast action for the chosen city.
 */
package com.sdk.address.city;

import com.sdk.poibase.model.city.RpcCity;

import bridge.ManagerCallback;

import java.io.Serializable;
import java.util.ArrayList;

public class CityParam implements Serializable {
    public static final String EXTRA_CITY_PARAM = "ExtraCityParam";

    //产品线id, default=-1
    public int productId = -1;

    //是否展示全部城市，默认false
    public boolean isShowAllCity = false;

    //城市列表是否聚合展示
    public boolean isGatherCity = false;

    //所选城市
    public RpcCity currentCity;

    /**
     * CityActivity compares this with 1112, together with currentCity, to decide which broadcast
     * action announces the selection.
     */
    public int requestCode = -1;

    public ManagerCallback managerCallback;

    /**
     * Passed on to the fragment only when non-null and non-empty.
     */
    private ArrayList<RpcCity> cities;

    public int accessKeyId;

    public void setCities(ArrayList<RpcCity> cities) {
        this.cities = cities;
    }

    public ArrayList<RpcCity> getCities() {
        return this.cities;
    }

    /**
     * Zero keeps the system font scale. Any other value, for example 1.3, replaces it for the
     * picker's resources.
     */
    public float fontScale = 0;

    public boolean isDisplayTopCityTab = true;

    public boolean isShowCityIndexControlView = true;

    @Override
    public String toString() {
        return "CityParam{" +
                "productId=" + productId +
                ", isGatherCity=" + isGatherCity +
                ", isShowAllCity=" + isShowAllCity +
                ", currentCity=" + currentCity +
                ", cities=" + cities +
                ", fontScale=" + fontScale +
                '}';
    }
}
