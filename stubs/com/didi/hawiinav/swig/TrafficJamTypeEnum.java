/*
 * Stands in for the native route-guidance engine's kinds of a traffic jam record
 * (com.didi.hawiinav.swig.TrafficJamTypeEnum, the engine's SWIG binding): the kinds its callers name.
 */
package com.didi.hawiinav.swig;

public enum TrafficJamTypeEnum {
    TRAFFIC_JAM_ACCIDENT,
    TRAFFIC_JAM_CONSTRUCTION,
    TRAFFIC_JAM_TRAFFIC_CONTROL,
    TRAFFIC_JAM_PUDDLE,
    TRAFFIC_JAM_LIGHT,
    TRAFFIC_JAM_CHARGE,
    TRAFFIC_JAM_EXIT,
    TRAFFIC_JAM_REASON_JOIN_MAIN,
    TRAFFIC_JAM_REASON_TRAFFIC_INFLOWS,
    TRAFFIC_JAM_SCHOOL,
    TRAFFIC_JAM_HOSPITAL,
    TRAFFIC_JAM_POI_RAILWAY_STATION,
    TRAFFIC_JAM_POI_BUS_STATION,
    TRAFFIC_JAM_POI_MALL,
    TRAFFIC_JAM_POI_INDUSTRIAL_PARK,
    TRAFFIC_JAM_POI_MARKET
}
