package com.didi.flp.data_structure;

/**
 * A network (Wi-Fi/cell) position as the GPS quality check keeps it: where it is, when, and its
 * projection onto the nearest planned-route link (minDistPlanLinks -1: none found yet). Written
 * from its caller (k1.GpsQualityEstimator), with the members it uses.
 */
public class QualityNL {
    public double lon;
    public double lat;
    public long timeStamp;
    public float minDistPlanLinks = -1;
    public LinkGeoPointGcj startProj;
    public LinkGeoPointGcj endProj;
    public float projLon;
    public float projLat;

    public QualityNL(NetLocation net) {
        lon = net.getLon();
        lat = net.getLat();
        timeStamp = net.getTimeStamp();
    }
}
