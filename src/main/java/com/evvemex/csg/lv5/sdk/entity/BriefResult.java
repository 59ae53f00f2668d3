/*
 * Immutable pair of a float zero_peak and an int peak_count, set once by the constructor and read
 * back through getters.
 */
package com.evvemex.csg.lv5.sdk.entity;

public class BriefResult {

    private float zero_peak;
    private int peak_count;

    public BriefResult(float zero_peak, int peak_count) {
        this.zero_peak = zero_peak;
        this.peak_count = peak_count;
    }

    public int getPeak_count() {
        return peak_count;
    }

    public float getZero_peak() {
        return zero_peak;
    }

}
