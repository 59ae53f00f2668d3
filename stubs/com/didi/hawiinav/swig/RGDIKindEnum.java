/*
 * Stands in for the native route-guidance engine's RGDIKindEnum: a native enum (SWIG typesafe enum keyed by the engine's number).
 */
package com.didi.hawiinav.swig;

/**
 * Maps engine numbers 0 to 3 to these constants; for any other number swigToEnum builds a new
 * instance, where SWIG-generated code throws IllegalArgumentException.
 */
public final class RGDIKindEnum {
    public static final RGDIKindEnum RGDIKind_Intersection = new RGDIKindEnum("RGDIKind_Intersection", 0);
    public static final RGDIKindEnum RGDIKind_Destination = new RGDIKindEnum("RGDIKind_Destination", 1);
    public static final RGDIKindEnum RGDIKind_Lane = new RGDIKindEnum("RGDIKind_Lane", 2);
    public static final RGDIKindEnum RGDIKind_Hint = new RGDIKindEnum("RGDIKind_Hint", 3);
    private static final RGDIKindEnum[] swigValues = {RGDIKind_Intersection, RGDIKind_Destination, RGDIKind_Lane, RGDIKind_Hint};
    private final String swigName;
    private final int swigValue;

    private RGDIKindEnum(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
    }

    public int swigValue() {
        return swigValue;
    }

    public String toString() {
        return swigName;
    }

    public static RGDIKindEnum swigToEnum(int swigValue) {
        for (RGDIKindEnum value : swigValues) {
            if (value.swigValue == swigValue) {
                return value;
            }
        }
        return new RGDIKindEnum("RGDIKindEnum_" + swigValue, swigValue);
    }
}
