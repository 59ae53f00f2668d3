/*
 * Stands in for the native route-guidance engine's RGFunctionConfigTypeEnum_t: a native enum (SWIG typesafe enum keyed by the engine's number).
 */
package com.didi.hawiinav.swig;

/**
 * Maps number 0 to the one constant; other numbers get a new instance, where SWIG-generated
 * swigToEnum throws IllegalArgumentException.
 */
public final class RGFunctionConfigTypeEnum_t {
    public static final RGFunctionConfigTypeEnum_t CONFIG_TYPE_JAM_BUBBLE_MOVE = new RGFunctionConfigTypeEnum_t("CONFIG_TYPE_JAM_BUBBLE_MOVE", 0);
    private static final RGFunctionConfigTypeEnum_t[] swigValues = {CONFIG_TYPE_JAM_BUBBLE_MOVE};
    private final String swigName;
    private final int swigValue;

    private RGFunctionConfigTypeEnum_t(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
    }

    public int swigValue() {
        return swigValue;
    }

    public String toString() {
        return swigName;
    }

    public static RGFunctionConfigTypeEnum_t swigToEnum(int swigValue) {
        for (RGFunctionConfigTypeEnum_t value : swigValues) {
            if (value.swigValue == swigValue) {
                return value;
            }
        }
        return new RGFunctionConfigTypeEnum_t("RGFunctionConfigTypeEnum_t_" + swigValue, swigValue);
    }
}
