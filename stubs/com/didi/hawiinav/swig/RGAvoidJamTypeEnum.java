/*
 * Stands in for the native route-guidance engine's RGAvoidJamTypeEnum: a native enum (SWIG typesafe enum keyed by the engine's number).
 */
package com.didi.hawiinav.swig;

public final class RGAvoidJamTypeEnum {
    public static final RGAvoidJamTypeEnum AVOID_JAM_USE_NEW = new RGAvoidJamTypeEnum("AVOID_JAM_USE_NEW", 0);
    public static final RGAvoidJamTypeEnum AVOID_JAM_NOT_SHOW = new RGAvoidJamTypeEnum("AVOID_JAM_NOT_SHOW", 1);
    public static final RGAvoidJamTypeEnum AVOID_JAM_USE_OLD = new RGAvoidJamTypeEnum("AVOID_JAM_USE_OLD", 2);
    private static final RGAvoidJamTypeEnum[] swigValues = {AVOID_JAM_USE_NEW, AVOID_JAM_NOT_SHOW, AVOID_JAM_USE_OLD};
    private final String swigName;
    private final int swigValue;

    private RGAvoidJamTypeEnum(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
    }

    public int swigValue() {
        return swigValue;
    }

    public String toString() {
        return swigName;
    }

    public static RGAvoidJamTypeEnum swigToEnum(int swigValue) {
        for (RGAvoidJamTypeEnum value : swigValues) {
            if (value.swigValue == swigValue) {
                return value;
            }
        }
        // An unknown number gives a new instance named after it in this stub, while SWIG's
        // generated swigToEnum throws IllegalArgumentException.
        return new RGAvoidJamTypeEnum("RGAvoidJamTypeEnum_" + swigValue, swigValue);
    }
}
