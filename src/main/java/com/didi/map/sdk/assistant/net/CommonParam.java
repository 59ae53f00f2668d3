package com.didi.map.sdk.assistant.net;

/** What each assistant server request carries: the page, the driver, the order, the car's place and the product. */
public class CommonParam {
    public String curPage;
    public String driverId;
    public String driverPhone;
    public String driverToken;
    public String orderId;
    public double driverLocLat;
    public double driverLocLng;
    public String productid;
    public String accKey;
    public String requesterType;
}
