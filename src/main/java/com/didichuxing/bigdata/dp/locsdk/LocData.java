package com.didichuxing.bigdata.dp.locsdk;

/**
 * One position a network-location request answered: where (GCJ-02), how sure, and when.
 * provider is "didi_wifi" or "didi_cell" (by what the server located), or "gps" when the
 * request's own GPS fix was given back.
 */
public class LocData {
    public double lon;
    public double lat;
    public float accuracy;
    /** The server's confidence in the position, in percent. */
    public double confidence;
    /** The server's transition probability from the previous position, 0..1. */
    public double transprob;
    public String provider = "";
    /** When the answer came (System.currentTimeMillis); NTP-corrected by LocNTPHelper. */
    public long timestamp;
    /** When the answer came (SystemClock.elapsedRealtime). */
    public long elapsedRealtime;

    @Override
    public String toString() {
        return "LocData{" + lon + "," + lat + ", acc=" + accuracy + ", conf=" + confidence
                + ", provider=" + provider + ", ts=" + timestamp + "}";
    }
}
