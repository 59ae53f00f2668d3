/*
 * Stands in for the native route-guidance engine's GpsHealth_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class GpsHealth_t {
    private int all_gps = 0;
    private int angle_gps = 0;
    private int av_gps = 0;
    private int back_gps = 0;
    private int no_gps = 0;

    public int getAll_gps() {
        return all_gps;
    }

    public int getAngle_gps() {
        return angle_gps;
    }

    public int getAv_gps() {
        return av_gps;
    }

    public int getBack_gps() {
        return back_gps;
    }

    public int getNo_gps() {
        return no_gps;
    }
}
