/*
 * Stands in for the native route-guidance engine's RGVoiceAssistantStateEnum: a native enum (SWIG typesafe enum keyed by the engine's number).
 */
package com.didi.hawiinav.swig;

public final class RGVoiceAssistantStateEnum {
    private static final RGVoiceAssistantStateEnum[] swigValues = {};
    private final String swigName;
    private final int swigValue;

    private RGVoiceAssistantStateEnum(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
    }

    public int swigValue() {
        return swigValue;
    }

    public String toString() {
        return swigName;
    }

    public static RGVoiceAssistantStateEnum swigToEnum(int swigValue) {
        for (RGVoiceAssistantStateEnum value : swigValues) {
            if (value.swigValue == swigValue) {
                return value;
            }
        }
        return new RGVoiceAssistantStateEnum("RGVoiceAssistantStateEnum_" + swigValue, swigValue);
    }
}
