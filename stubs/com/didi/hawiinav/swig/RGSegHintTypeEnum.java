/*
 * Stands in for the native route-guidance engine's RGSegHintTypeEnum: a native enum (SWIG typesafe enum keyed by the engine's number).
 */
package com.didi.hawiinav.swig;

public final class RGSegHintTypeEnum {
    private static final RGSegHintTypeEnum[] swigValues = {};
    private final String swigName;
    private final int swigValue;

    private RGSegHintTypeEnum(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
    }

    public int swigValue() {
        return swigValue;
    }

    public String toString() {
        return swigName;
    }

    public static RGSegHintTypeEnum swigToEnum(int swigValue) {
        for (RGSegHintTypeEnum value : swigValues) {
            if (value.swigValue == swigValue) {
                return value;
            }
        }
        return new RGSegHintTypeEnum("RGSegHintTypeEnum_" + swigValue, swigValue);
    }
}
