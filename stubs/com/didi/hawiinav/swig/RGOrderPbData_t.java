/*
 * Stands in for the native route-guidance engine's RGOrderPbData_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

/**
 * Keeps an order data record in Java. Nothing assigns its fields, so getters return 0, false,
 * empty or null, where the SWIG binding reads the native struct.
 */
public class RGOrderPbData_t {
    private int ret_code = 0;
    private int mandatory = 0;
    private int trafficEventSize = 0;
    private SWIGTYPE_p_unsigned_char trafficEvent;
    private int extendDataSize = 0;
    private SWIGTYPE_p_unsigned_char extendData;
    private double confidence = 0;
    private int mainSideYawType = 0;
    private String avoidEventId = "";
    private RGWaitPickupPageGuidePicInfo pickupPageGuidePic;
    private boolean hasWaitPickupGuide = false;
    private RGRouteNaviCodeList routeNaviCodes;
    private RGDriverDistanceInfo driverDistanceInfo;

    public int getRet_code() {
        return ret_code;
    }

    public int getMandatory() {
        return mandatory;
    }

    public int getTrafficEventSize() {
        return trafficEventSize;
    }

    public SWIGTYPE_p_unsigned_char getTrafficEvent() {
        return trafficEvent;
    }

    public int getExtendDataSize() {
        return extendDataSize;
    }

    public SWIGTYPE_p_unsigned_char getExtendData() {
        return extendData;
    }

    public double getConfidence() {
        return confidence;
    }

    public int getMainSideYawType() {
        return mainSideYawType;
    }

    public String getAvoidEventId() {
        return avoidEventId;
    }

    public RGWaitPickupPageGuidePicInfo getPickupPageGuidePic() {
        return pickupPageGuidePic;
    }

    public boolean getHasWaitPickupGuide() {
        return hasWaitPickupGuide;
    }

    public RGRouteNaviCodeList getRouteNaviCodes() {
        return routeNaviCodes;
    }

    public RGDriverDistanceInfo getDriverDistanceInfo() {
        return driverDistanceInfo;
    }
}
