/*
 * Stands in for the map SDK's bubble picture item (com.didi.map.base.bubble.BubbleItem), the camera
 * bubbles' name for the SDK's bubble icon: the size and picture options of one bubble picture.
 */
package com.didi.map.base.bubble;

public class BubbleItem extends BubbleIcon {
    public BubbleItem(int width, int height, BaseBubbleBitmapOpt bitmapOpt, boolean night) {
        super(width, height, bitmapOpt, night);
    }
}
