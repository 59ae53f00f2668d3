/*
 * Stands in for the native route-guidance engine's lane flash state (SWIG binding, a typesafe
 * enum keyed by the engine's number).
 */
package com.didi.hawiinav.swig;

public final class RGDIFlashStateEnum {
    private final int swigValue;

    private RGDIFlashStateEnum(int swigValue) {
        this.swigValue = swigValue;
    }

    public int swigValue() {
        return swigValue;
    }

    public static RGDIFlashStateEnum swigToEnum(int swigValue) {
        return new RGDIFlashStateEnum(swigValue);
    }
}
