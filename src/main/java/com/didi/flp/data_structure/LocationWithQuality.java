package com.didi.flp.data_structure;

import com.didi.flp.v2.entity.InternalLocation;

/**
 * A GPS position with its bearing (0 or less: unknown), as the GPS quality check compares it with
 * road links, and what the check works out for it: its distances to the nearest links and to the
 * planned route's links (-1: not worked out), its projection onto the route (-1: none), the median
 * link distance, and the quality it gave (GpsQualityEstimator's QUALITY_*). Written from its
 * callers, with the members they use.
 */
public class LocationWithQuality {
    public double lon;
    public double lat;
    public float bearing;
    public float speed;
    public long timeStamp;
    public float vdrAngle;
    public int vdrBearingSrc;
    public float vdrAngleChange;
    public float minDistAllLinks = -1;
    public float minDistPlanLinks = -1;
    public float planLinkProjX = -1;
    public float planLinkProjY = -1;
    public LinkGeoPointGcj startProj;
    public LinkGeoPointGcj endProj;
    public float percentDist50 = -1;
    public int qualityOut = -1;

    public LocationWithQuality(InternalLocation loc) {
        lon = loc.getLongitude();
        lat = loc.getLatitude();
        bearing = loc.getBearing();
        speed = loc.getSpeed();
        timeStamp = loc.getTimestamp();
        vdrAngle = loc.getVdrBearing();
        vdrBearingSrc = loc.getVdrBearingSrc();
        vdrAngleChange = loc.getVdrAngleDiff();
    }
}
