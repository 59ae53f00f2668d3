/*
 * Stands in for the native route-guidance engine's RGSelectRouteTypeEnum: a native enum (SWIG typesafe enum keyed by the engine's number).
 */
package com.didi.hawiinav.swig;

/**
 * swigToEnum returns a new instance for numbers other than 0 and 1, where SWIG throws
 * IllegalArgumentException; swigToEnum(2) gives "RGSelectRouteTypeEnum_2".
 */
public final class RGSelectRouteTypeEnum {
    public static final RGSelectRouteTypeEnum RG_SELECT_ROUTE_TYPE_AVOIDJAM_CANCLE = new RGSelectRouteTypeEnum("RG_SELECT_ROUTE_TYPE_AVOIDJAM_CANCLE", 0);
    public static final RGSelectRouteTypeEnum RG_SELECT_ROUTE_TYPE_NONE = new RGSelectRouteTypeEnum("RG_SELECT_ROUTE_TYPE_NONE", 1);
    private static final RGSelectRouteTypeEnum[] swigValues = {RG_SELECT_ROUTE_TYPE_AVOIDJAM_CANCLE, RG_SELECT_ROUTE_TYPE_NONE};
    private final String swigName;
    private final int swigValue;

    private RGSelectRouteTypeEnum(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
    }

    public int swigValue() {
        return swigValue;
    }

    public String toString() {
        return swigName;
    }

    public static RGSelectRouteTypeEnum swigToEnum(int swigValue) {
        for (RGSelectRouteTypeEnum value : swigValues) {
            if (value.swigValue == swigValue) {
                return value;
            }
        }
        return new RGSelectRouteTypeEnum("RGSelectRouteTypeEnum_" + swigValue, swigValue);
    }
}
