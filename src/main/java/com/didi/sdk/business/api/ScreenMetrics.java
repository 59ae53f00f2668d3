package com.didi.sdk.business.api;

/** The screen the server config was asked for: its size in pixels and its density. */
public class ScreenMetrics {
    public final int widthPixels;
    public final int heightPixels;
    public final float density;

    public ScreenMetrics(int widthPixels, int heightPixels, float density) {
        this.widthPixels = widthPixels;
        this.heightPixels = heightPixels;
        this.density = density;
    }
}
