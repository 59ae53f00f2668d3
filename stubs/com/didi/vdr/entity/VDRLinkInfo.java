/*
 * Stands in for the dead-reckoning (VDR) SDK's matched-link info (com.didi.vdr.entity.VDRLinkInfo),
 * which its native engine makes; the engine is not here, so none is made. It holds what the GNSS
 * shade check (h1.GnssShadeIdentifier) reads of it: the planned route's link the car is matched to
 * (0 or less: none) and that link's direction in degrees.
 */
package com.didi.vdr.entity;

public class VDRLinkInfo {
    public long mPlanLinkID;
    public float mPlanDirection;
}
