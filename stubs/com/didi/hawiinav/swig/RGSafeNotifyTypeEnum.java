/*
 * Stands in for the native route-guidance engine's RGSafeNotifyTypeEnum: a native enum (SWIG typesafe enum keyed by the engine's number).
 */
package com.didi.hawiinav.swig;

/**
 * Only NONE_SAFE_NOTIFY is defined, and other numbers get a new instance rather than SWIG's
 * IllegalArgumentException.
 */
public final class RGSafeNotifyTypeEnum {
    public static final RGSafeNotifyTypeEnum NONE_SAFE_NOTIFY = new RGSafeNotifyTypeEnum("NONE_SAFE_NOTIFY", 0);
    private static final RGSafeNotifyTypeEnum[] swigValues = {NONE_SAFE_NOTIFY};
    private final String swigName;
    private final int swigValue;

    private RGSafeNotifyTypeEnum(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
    }

    public int swigValue() {
        return swigValue;
    }

    public String toString() {
        return swigName;
    }

    public static RGSafeNotifyTypeEnum swigToEnum(int swigValue) {
        for (RGSafeNotifyTypeEnum value : swigValues) {
            if (value.swigValue == swigValue) {
                return value;
            }
        }
        return new RGSafeNotifyTypeEnum("RGSafeNotifyTypeEnum_" + swigValue, swigValue);
    }
}
