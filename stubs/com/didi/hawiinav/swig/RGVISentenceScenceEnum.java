/*
 * Stands in for the native route-guidance engine's RGVISentenceScenceEnum: a native enum (SWIG typesafe enum keyed by the engine's number).
 */
package com.didi.hawiinav.swig;

public final class RGVISentenceScenceEnum {
    private static final RGVISentenceScenceEnum[] swigValues = {};
    private final String swigName;
    private final int swigValue;

    private RGVISentenceScenceEnum(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
    }

    public int swigValue() {
        return swigValue;
    }

    public String toString() {
        return swigName;
    }

    public static RGVISentenceScenceEnum swigToEnum(int swigValue) {
        for (RGVISentenceScenceEnum value : swigValues) {
            if (value.swigValue == swigValue) {
                return value;
            }
        }
        return new RGVISentenceScenceEnum("RGVISentenceScenceEnum_" + swigValue, swigValue);
    }
}
