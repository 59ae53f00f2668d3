/*
 * Stands in for the native route-guidance engine's RGRoadTypeEnum: a native enum (SWIG typesafe enum keyed by the engine's number), the kinds of road a link is.
 */
package com.didi.hawiinav.swig;

public final class RGRoadTypeEnum {
    public static final RGRoadTypeEnum RG_RoadType_Normal = new RGRoadTypeEnum("RG_RoadType_Normal", 0);
    public static final RGRoadTypeEnum RG_RoadType_Freeway = new RGRoadTypeEnum("RG_RoadType_Freeway", 1);
    public static final RGRoadTypeEnum RG_RoadType_UrbanFreeway = new RGRoadTypeEnum("RG_RoadType_UrbanFreeway", 2);
    private final String swigName;
    private final int swigValue;

    private RGRoadTypeEnum(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
    }

    public int swigValue() {
        return swigValue;
    }

    public String toString() {
        return swigName;
    }
}
