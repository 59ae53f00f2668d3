/*
 * Stands in for the native route-guidance engine's RGShowParams: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGShowParams {
    private String fillColor = "";
    private String strokeColor = "";
    private int strokeWidth = 0;

    public String getFillColor() {
        return fillColor;
    }

    public String getStrokeColor() {
        return strokeColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }
}
