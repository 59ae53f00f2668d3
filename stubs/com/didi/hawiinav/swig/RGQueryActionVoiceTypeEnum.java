/*
 * Stands in for the native route-guidance engine's RGQueryActionVoiceTypeEnum: a native enum (SWIG typesafe enum keyed by the engine's number).
 */
package com.didi.hawiinav.swig;

public final class RGQueryActionVoiceTypeEnum {
    private static final RGQueryActionVoiceTypeEnum[] swigValues = {};
    private final String swigName;
    private final int swigValue;

    private RGQueryActionVoiceTypeEnum(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
    }

    public int swigValue() {
        return swigValue;
    }

    public String toString() {
        return swigName;
    }

    public static RGQueryActionVoiceTypeEnum swigToEnum(int swigValue) {
        for (RGQueryActionVoiceTypeEnum value : swigValues) {
            if (value.swigValue == swigValue) {
                return value;
            }
        }
        return new RGQueryActionVoiceTypeEnum("RGQueryActionVoiceTypeEnum_" + swigValue, swigValue);
    }
}
