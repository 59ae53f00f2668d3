/*
 * Stands in for the guidance engine's highway facility record (com.didi.navi.core.model
 * .NavHighwayFacility): a service area or toll station ahead, with its kind (1 service area, other
 * values toll/charge), name, remaining distance in metres and the kinds of services it offers.
 */
package com.didi.navi.core.model;

import java.util.ArrayList;
import java.util.List;

public class NavHighwayFacility {
    public int kind;
    public String facilityName;
    public long remanenDistance;
    public List<Integer> subKinds = new ArrayList<>();

    public int getKind() {
        return kind;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public long getRemanenDistance() {
        return remanenDistance;
    }

    public List<Integer> getSubKinds() {
        return subKinds;
    }
}
