/*
 * Stands in for the native route-guidance engine's RGTemporaryVoiceTypeEnum: a native enum (SWIG typesafe enum keyed by the engine's number).
 */
package com.didi.hawiinav.swig;

public final class RGTemporaryVoiceTypeEnum {
    private static final RGTemporaryVoiceTypeEnum[] swigValues = {};
    private final String swigName;
    private final int swigValue;

    private RGTemporaryVoiceTypeEnum(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
    }

    public int swigValue() {
        return swigValue;
    }

    public String toString() {
        return swigName;
    }

    public static RGTemporaryVoiceTypeEnum swigToEnum(int swigValue) {
        for (RGTemporaryVoiceTypeEnum value : swigValues) {
            if (value.swigValue == swigValue) {
                return value;
            }
        }
        return new RGTemporaryVoiceTypeEnum("RGTemporaryVoiceTypeEnum_" + swigValue, swigValue);
    }
}
