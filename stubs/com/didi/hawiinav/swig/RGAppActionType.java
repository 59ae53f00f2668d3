/*
 * Stands in for the native route-guidance engine's RGAppActionType: a native enum (SWIG typesafe enum keyed by the engine's number).
 */
package com.didi.hawiinav.swig;

public final class RGAppActionType {
    private static final RGAppActionType[] swigValues = {};
    private final String swigName;
    private final int swigValue;

    private RGAppActionType(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
    }

    public int swigValue() {
        return swigValue;
    }

    public String toString() {
        return swigName;
    }

    public static RGAppActionType swigToEnum(int swigValue) {
        for (RGAppActionType value : swigValues) {
            if (value.swigValue == swigValue) {
                return value;
            }
        }
        return new RGAppActionType("RGAppActionType_" + swigValue, swigValue);
    }
}
