/*
 * Stands in for the native route-guidance engine's RGZoneDayNightMode: a native enum (SWIG typesafe enum keyed by the engine's number).
 */
package com.didi.hawiinav.swig;

public final class RGZoneDayNightMode {
    public static final RGZoneDayNightMode RGZone_Night_Mode = new RGZoneDayNightMode("RGZone_Night_Mode", 0);
    public static final RGZoneDayNightMode RGZone_Day_Mode = new RGZoneDayNightMode("RGZone_Day_Mode", 1);
    private static final RGZoneDayNightMode[] swigValues = {RGZone_Night_Mode, RGZone_Day_Mode};
    private final String swigName;
    private final int swigValue;

    private RGZoneDayNightMode(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
    }

    public int swigValue() {
        return swigValue;
    }

    public String toString() {
        return swigName;
    }

    public static RGZoneDayNightMode swigToEnum(int swigValue) {
        for (RGZoneDayNightMode value : swigValues) {
            if (value.swigValue == swigValue) {
                return value;
            }
        }
        // An unknown number gives a new instance named after it in this stub, unlike SWIG's
        // typesafe enum, which throws IllegalArgumentException.
        return new RGZoneDayNightMode("RGZoneDayNightMode_" + swigValue, swigValue);
    }
}
