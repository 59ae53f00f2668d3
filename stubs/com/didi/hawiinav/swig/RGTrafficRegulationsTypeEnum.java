/*
 * Stands in for the native route-guidance engine's RGTrafficRegulationsTypeEnum: a native enum (SWIG typesafe enum keyed by the engine's number).
 */
package com.didi.hawiinav.swig;

public final class RGTrafficRegulationsTypeEnum {
    private static final RGTrafficRegulationsTypeEnum[] swigValues = {};
    private final String swigName;
    private final int swigValue;

    private RGTrafficRegulationsTypeEnum(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
    }

    public int swigValue() {
        return swigValue;
    }

    public String toString() {
        return swigName;
    }

    public static RGTrafficRegulationsTypeEnum swigToEnum(int swigValue) {
        for (RGTrafficRegulationsTypeEnum value : swigValues) {
            if (value.swigValue == swigValue) {
                return value;
            }
        }
        return new RGTrafficRegulationsTypeEnum("RGTrafficRegulationsTypeEnum_" + swigValue, swigValue);
    }
}
