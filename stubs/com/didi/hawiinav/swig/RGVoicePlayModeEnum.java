/*
 * Stands in for the native route-guidance engine's RGVoicePlayModeEnum: a native enum (SWIG typesafe enum keyed by the engine's number).
 */
package com.didi.hawiinav.swig;

public final class RGVoicePlayModeEnum {
    private static final RGVoicePlayModeEnum[] swigValues = {};
    private final String swigName;
    private final int swigValue;

    private RGVoicePlayModeEnum(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
    }

    public int swigValue() {
        return swigValue;
    }

    public String toString() {
        return swigName;
    }

    public static RGVoicePlayModeEnum swigToEnum(int swigValue) {
        for (RGVoicePlayModeEnum value : swigValues) {
            if (value.swigValue == swigValue) {
                return value;
            }
        }
        return new RGVoicePlayModeEnum("RGVoicePlayModeEnum_" + swigValue, swigValue);
    }
}
