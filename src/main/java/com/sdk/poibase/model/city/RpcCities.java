package com.sdk.poibase.model.city;

import com.sdk.poibase.model.HttpResultBase;

import java.util.ArrayList;

/** The POI server's city list. */
public class RpcCities extends HttpResultBase {
    public ArrayList<RpcCity> cities;
    public int version;
}
