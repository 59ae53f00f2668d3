/*
 * Stands in for the native route-guidance engine's RGRouteRequestOptionEnum: a native enum (SWIG typesafe enum keyed by the engine's number).
 */
package com.didi.hawiinav.swig;

/**
 * For unknown numbers, swigToEnum here gives a fresh instance, whereas SWIG's typesafe enum throws
 * IllegalArgumentException.
 */
public final class RGRouteRequestOptionEnum {
    public static final RGRouteRequestOptionEnum NO_NEW_ROUTE = new RGRouteRequestOptionEnum("NO_NEW_ROUTE", 0);
    public static final RGRouteRequestOptionEnum NEW_ROUTE = new RGRouteRequestOptionEnum("NEW_ROUTE", 1);
    private static final RGRouteRequestOptionEnum[] swigValues = {NO_NEW_ROUTE, NEW_ROUTE};
    private final String swigName;
    private final int swigValue;

    private RGRouteRequestOptionEnum(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
    }

    public int swigValue() {
        return swigValue;
    }

    public String toString() {
        return swigName;
    }

    public static RGRouteRequestOptionEnum swigToEnum(int swigValue) {
        for (RGRouteRequestOptionEnum value : swigValues) {
            if (value.swigValue == swigValue) {
                return value;
            }
        }
        return new RGRouteRequestOptionEnum("RGRouteRequestOptionEnum_" + swigValue, swigValue);
    }
}
