/*
 * Stands in for the native route-guidance engine's VPMode_t: a native enum (SWIG typesafe enum keyed by the engine's number).
 */
package com.didi.hawiinav.swig;

public final class VPMode_t {
    public static final VPMode_t AutoPassViaPointMode = new VPMode_t("AutoPassViaPointMode", 0);
    public static final VPMode_t ManualPassViaPointMode = new VPMode_t("ManualPassViaPointMode", 1);
    private static final VPMode_t[] swigValues = {AutoPassViaPointMode, ManualPassViaPointMode};
    private final String swigName;
    private final int swigValue;

    private VPMode_t(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
    }

    public int swigValue() {
        return swigValue;
    }

    public String toString() {
        return swigName;
    }

    public static VPMode_t swigToEnum(int swigValue) {
        for (VPMode_t value : swigValues) {
            if (value.swigValue == swigValue) {
                return value;
            }
        }
        // An unknown number gives a new instance named after it in this stub, unlike SWIG's
        // typesafe enum, which throws IllegalArgumentException.
        return new VPMode_t("VPMode_t_" + swigValue, swigValue);
    }
}
