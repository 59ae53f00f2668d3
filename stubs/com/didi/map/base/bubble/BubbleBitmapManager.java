/*
 * Stands in for the map SDK's shared bubble pictures (com.didi.map.base.bubble.BubbleBitmapManager),
 * used by the "noting" bubble style: the layer of a picture and the overlay rects of a bubble made
 * of a left and a right layer (the left anchored at its right edge, the right at its left).
 */
package com.didi.map.base.bubble;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class BubbleBitmapManager {
    private static BubbleBitmapManager instance;

    /** A picture's options and size. */
    public static class BitmapKey {
        public int width;
        public int height;
        public BaseBubbleBitmapOpt bitmapOpt;

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof BitmapKey)) {
                return false;
            }
            BitmapKey other = (BitmapKey) o;
            return width == other.width && height == other.height && Objects.equals(bitmapOpt, other.bitmapOpt);
        }

        @Override
        public int hashCode() {
            return Objects.hash(width, height, bitmapOpt);
        }
    }

    private BubbleBitmapManager() {
    }

    public static synchronized BubbleBitmapManager getInstance(Context context) {
        if (instance == null) {
            instance = new BubbleBitmapManager();
        }
        return instance;
    }

    public BubbleLayer getLayer(BitmapKey key, boolean visible) {
        return new BubbleLayer(key, visible);
    }

    public List<Bubble.OverlayRect> buildOverlayRects(long bubbleId, BubbleLayer left, BubbleLayer right) {
        List<Bubble.OverlayRect> rects = new ArrayList<>();
        rects.add(rect(bubbleId, left, 1f));
        rects.add(rect(bubbleId, right, 0f));
        return rects;
    }

    private static Bubble.OverlayRect rect(long bubbleId, BubbleLayer layer, float anchorX) {
        Bubble.OverlayRect rect = new Bubble.OverlayRect(bubbleId);
        rect.anchorX = anchorX;
        rect.anchorY = 1f;
        rect.width = layer.key.width;
        rect.height = layer.key.height;
        rect.resourcePaths = layer.key.bitmapOpt;
        rect.isV2 = true;
        return rect;
    }
}
