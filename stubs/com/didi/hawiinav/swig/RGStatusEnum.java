/*
 * Stands in for the native route-guidance engine's RGStatusEnum: a native enum (SWIG typesafe enum keyed by the engine's number).
 */
package com.didi.hawiinav.swig;

public final class RGStatusEnum {
    private static final RGStatusEnum[] swigValues = {};
    private final String swigName;
    private final int swigValue;

    private RGStatusEnum(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
    }

    public int swigValue() {
        return swigValue;
    }

    public String toString() {
        return swigName;
    }

    public static RGStatusEnum swigToEnum(int swigValue) {
        for (RGStatusEnum value : swigValues) {
            if (value.swigValue == swigValue) {
                return value;
            }
        }
        return new RGStatusEnum("RGStatusEnum_" + swigValue, swigValue);
    }
}
