/*
 * Stands in for the native route-guidance engine's RGCameraDisplayStyle: a native enum (SWIG typesafe enum keyed by the engine's number).
 */
package com.didi.hawiinav.swig;

public final class RGCameraDisplayStyle {
    public static final RGCameraDisplayStyle Camera_Display_Style_New = new RGCameraDisplayStyle("Camera_Display_Style_New", 0);
    private static final RGCameraDisplayStyle[] swigValues = {Camera_Display_Style_New};
    private final String swigName;
    private final int swigValue;

    private RGCameraDisplayStyle(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
    }

    public int swigValue() {
        return swigValue;
    }

    public String toString() {
        return swigName;
    }

    public static RGCameraDisplayStyle swigToEnum(int swigValue) {
        for (RGCameraDisplayStyle value : swigValues) {
            if (value.swigValue == swigValue) {
                return value;
            }
        }
        // An unknown number yields a new named instance in this stub, while SWIG's generated
        // swigToEnum throws IllegalArgumentException instead.
        return new RGCameraDisplayStyle("RGCameraDisplayStyle_" + swigValue, swigValue);
    }
}
