/*
 * Stands in for the map SDK's bubble overlay helper (com.didi.map.base.bubble.BubbleOverlayHelper),
 * the route reason bubbles' name for the SDK's bubble asset pack (BubbleAssetManager) in the
 * "noting" style: an icon of a picture and the overlay rects of a bubble made of a left and a
 * right icon.
 */
package com.didi.map.base.bubble;

import android.content.Context;

import java.util.List;

public final class BubbleOverlayHelper {
    private static BubbleOverlayHelper instance;
    private final BubbleAssetManager assets;

    /** What an icon is made from: the picture's options and size. */
    public static class BitmapOptions extends BubbleAssetManager.IconParam {
    }

    private BubbleOverlayHelper(Context context) {
        assets = BubbleAssetManager.getInstance(context);
    }

    public static synchronized BubbleOverlayHelper getInstance(Context context) {
        if (instance == null) {
            instance = new BubbleOverlayHelper(context);
        }
        return instance;
    }

    public BubbleIcon createOverlayRect(BitmapOptions options, boolean night) {
        return assets.getIcon(options, night);
    }

    public List<Bubble.OverlayRect> createOverlayRectList(long bubbleId, BubbleIcon left, BubbleIcon right) {
        return assets.createOverlayRects(bubbleId, left, right);
    }
}
