package com.didi.map.outer;

/*
 * Stands in for the map SDK's enlarged-intersection picture setting
 * (com.didi.map.outer.EnlargPicSetting): the size and width/height ratio the guidance view lays
 * its enlarged picture out with, which the renderer draws its pictures at.
 */
public final class EnlargPicSetting {
    public static volatile float whRatio = 1.6f;
    public static volatile int width;
    public static volatile int height;

    private EnlargPicSetting() {
    }
}
