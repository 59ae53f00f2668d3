/*
 * Stands in for the native route-guidance engine's LinkBrief_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class LinkBrief_t {
    private SWIGTYPE_p_unsigned_short roadName;
    private RGRoadTypeEnum roadType = RGRoadTypeEnum.RG_RoadType_Normal;
    private BigInteger linkId = BigInteger.ZERO;

    public SWIGTYPE_p_unsigned_short getRoadName() {
        return roadName;
    }

    public RGRoadTypeEnum getRoadType() {
        return roadType;
    }

    public void setRoadType(RGRoadTypeEnum roadType) {
        this.roadType = roadType;
    }

    public BigInteger getLinkId() {
        return linkId;
    }

    public void setLinkId(BigInteger linkId) {
        this.linkId = linkId;
    }
}
