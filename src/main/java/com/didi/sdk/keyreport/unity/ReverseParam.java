package com.didi.sdk.keyreport.unity;

/**
 * A reverse-geocoding request of a report's position: the product, the position to name, the
 * user's own position, and the POI server's switches.
 */
public class ReverseParam {
    public int productid;
    public double reverseLat;
    public double reverseLng;
    public double userLat;
    public double userLng;
    public int isPassenger;
    public String mapType = "soso";
    public String mapSdkType = "soso";
    public boolean isHistory;
    public boolean isFilterRecom;
    public boolean isFence;
    public String passengerId = "";
    public int strategy;
    public String maplevel;
    public String userId;
    public String callerId;
    public String extendParam;
    public String passengerType;
    public float accuracy;
    public String provider;
}
