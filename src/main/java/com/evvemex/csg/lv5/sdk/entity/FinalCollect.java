/*
 * Immutable holder that bundles a float zero_peak and an int peak_count with a total frame count,
 * two float averages and a byte array. All six values are fixed by the constructor and read back
 * through getters.
 */
package com.evvemex.csg.lv5.sdk.entity;

public class FinalCollect {

    private float zero_peak;
    private int peak_count;
    private int total_frames;
    private float average_peak_count;
    private float average_zero_peak;
    private byte[] compressed_data;

    public FinalCollect(float zero_peak, int peak_count, int total_frames, float average_peak_count,
                        float average_zero_peak, byte[] compressed_data){
        this.zero_peak = zero_peak;
        this.peak_count = peak_count;
        this.total_frames = total_frames;
        // The averages are stored exactly as passed; nothing here derives them from total_frames
        // or peak_count.
        this.average_peak_count = average_peak_count;
        this.average_zero_peak = average_zero_peak;
        this.compressed_data = compressed_data;
    }

    public float getAverage_peak_count() {
        return average_peak_count;
    }

    public float getAverage_zero_peak() {
        return average_zero_peak;
    }

    /**
     * Returns the same array reference the constructor received, so a caller's writes to it show
     * through in this object.
     */
    public byte[] getCompressed_data() {
        return compressed_data;
    }

    public int getPeak_count() {
        return peak_count;
    }

    public int getTotal_frames() {
        return total_frames;
    }

    public float getZero_peak() {
        return zero_peak;
    }

}
