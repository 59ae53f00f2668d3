package com.didichuxing.tracklib.model;

/**
 * One sensor reading of the tracker: its axis values at one time.
 */
public class SensorData extends TimestampedData {

    public final double[] data = new double[3];

    public double[] getData() {
        return data;
    }
}
