/*
 * Stands in for the native route-guidance engine's GpsHealth_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class GpsHealth_t {
    private Long all_gps;
    private Long angle_gps;
    private Long av_gps;
    private Long back_gps;
    private Long no_gps;

    public Long getAll_gps() {
        return all_gps;
    }

    public Long getAngle_gps() {
        return angle_gps;
    }

    public Long getAv_gps() {
        return av_gps;
    }

    public Long getBack_gps() {
        return back_gps;
    }

    public Long getNo_gps() {
        return no_gps;
    }
}
