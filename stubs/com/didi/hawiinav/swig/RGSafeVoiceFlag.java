/*
 * Stands in for the native route-guidance engine's RGSafeVoiceFlag: a native enum (SWIG typesafe enum keyed by the engine's number).
 */
package com.didi.hawiinav.swig;

/**
 * swigToEnum here maps any number but zero to a new instance, where SWIG throws
 * IllegalArgumentException.
 */
public final class RGSafeVoiceFlag {
    public static final RGSafeVoiceFlag RG_SAFE_VOICE_FLAG_ONLE_TTS = new RGSafeVoiceFlag("RG_SAFE_VOICE_FLAG_ONLE_TTS", 0);
    private static final RGSafeVoiceFlag[] swigValues = {RG_SAFE_VOICE_FLAG_ONLE_TTS};
    private final String swigName;
    private final int swigValue;

    private RGSafeVoiceFlag(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
    }

    public int swigValue() {
        return swigValue;
    }

    public String toString() {
        return swigName;
    }

    public static RGSafeVoiceFlag swigToEnum(int swigValue) {
        for (RGSafeVoiceFlag value : swigValues) {
            if (value.swigValue == swigValue) {
                return value;
            }
        }
        return new RGSafeVoiceFlag("RGSafeVoiceFlag_" + swigValue, swigValue);
    }
}
