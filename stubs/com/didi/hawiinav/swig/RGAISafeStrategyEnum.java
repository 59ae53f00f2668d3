/*
 * Stands in for the native route-guidance engine's RGAISafeStrategyEnum: a native enum (SWIG typesafe enum keyed by the engine's number).
 */
package com.didi.hawiinav.swig;

public final class RGAISafeStrategyEnum {
    private static final RGAISafeStrategyEnum[] swigValues = {};
    private final String swigName;
    private final int swigValue;

    private RGAISafeStrategyEnum(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
    }

    public int swigValue() {
        return swigValue;
    }

    public String toString() {
        return swigName;
    }

    public static RGAISafeStrategyEnum swigToEnum(int swigValue) {
        for (RGAISafeStrategyEnum value : swigValues) {
            if (value.swigValue == swigValue) {
                return value;
            }
        }
        return new RGAISafeStrategyEnum("RGAISafeStrategyEnum_" + swigValue, swigValue);
    }
}
