/*
 * Stands in for the map SDK's shared bubble picture layer (com.didi.map.base.bubble.BubbleLayer),
 * used by the "noting" bubble style: one picture (its options and size) a bubble stands as.
 */
package com.didi.map.base.bubble;

public class BubbleLayer {
    public final BubbleBitmapManager.BitmapKey key;
    public final boolean visible;

    public BubbleLayer(BubbleBitmapManager.BitmapKey key, boolean visible) {
        this.key = key;
        this.visible = visible;
    }
}
