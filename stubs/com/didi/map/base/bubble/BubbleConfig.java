/*
 * Stands in for the map SDK's bubble settings (com.didi.map.base.bubble.BubbleConfig):
 * useNoting puts the day/night state into the bubble bitmaps' cache keys.
 */
package com.didi.map.base.bubble;

public final class BubbleConfig {
    public static boolean useNoting = false;

    private BubbleConfig() {
    }
}
