/*
 * Stands in for the native route-guidance engine's RGPageTypeEnum: a native enum (SWIG typesafe enum keyed by the engine's number).
 */
package com.didi.hawiinav.swig;

public final class RGPageTypeEnum {
    private static final RGPageTypeEnum[] swigValues = {};
    private final String swigName;
    private final int swigValue;

    private RGPageTypeEnum(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
    }

    public int swigValue() {
        return swigValue;
    }

    public String toString() {
        return swigName;
    }

    public static RGPageTypeEnum swigToEnum(int swigValue) {
        for (RGPageTypeEnum value : swigValues) {
            if (value.swigValue == swigValue) {
                return value;
            }
        }
        return new RGPageTypeEnum("RGPageTypeEnum_" + swigValue, swigValue);
    }
}
