/*
 * Stands in for the native route-guidance engine's RGShowParams: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGShowParams {
    private int fillColor = 0;
    private int strokeColor = 0;
    private int strokeWidth = 0;

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }
}
