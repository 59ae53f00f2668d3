/*
 * Stands in for the native route-guidance engine's RGTypeEnum: a native enum (SWIG typesafe enum keyed by the engine's number).
 */
package com.didi.hawiinav.swig;

public final class RGTypeEnum {
    private static final RGTypeEnum[] swigValues = {};
    private final String swigName;
    private final int swigValue;

    private RGTypeEnum(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
    }

    public int swigValue() {
        return swigValue;
    }

    public String toString() {
        return swigName;
    }

    public static RGTypeEnum swigToEnum(int swigValue) {
        for (RGTypeEnum value : swigValues) {
            if (value.swigValue == swigValue) {
                return value;
            }
        }
        return new RGTypeEnum("RGTypeEnum_" + swigValue, swigValue);
    }
}
