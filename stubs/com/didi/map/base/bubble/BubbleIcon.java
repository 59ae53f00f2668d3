/*
 * Stands in for the map SDK's shared bubble icon (com.didi.map.base.bubble.BubbleIcon): the size
 * and picture options of one icon from the SDK's bubble asset pack.
 */
package com.didi.map.base.bubble;

public class BubbleIcon {
    public final int width;
    public final int height;
    public final BaseBubbleBitmapOpt bitmapOpt;
    public final boolean night;

    public BubbleIcon(int width, int height, BaseBubbleBitmapOpt bitmapOpt, boolean night) {
        this.width = width;
        this.height = height;
        this.bitmapOpt = bitmapOpt;
        this.night = night;
    }
}
