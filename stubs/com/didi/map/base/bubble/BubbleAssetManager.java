/*
 * Stands in for the map SDK's bubble asset pack (com.didi.map.base.bubble.BubbleAssetManager),
 * used for the "noting" bubble style: an icon of the asked size and picture, and the overlay rects
 * a bubble with that icon stands in (one at each corner of the point; an enlarged bubble the same,
 * the angle is not drawn).
 */
package com.didi.map.base.bubble;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class BubbleAssetManager {
    public static final float ENLARGE_STANDARD_ANGLE = 45f;
    private static BubbleAssetManager instance;

    /** What an icon is asked for with. */
    public static class IconParam {
        public int width;
        public int height;
        public BaseBubbleBitmapOpt bitmapOpt;
    }

    private BubbleAssetManager() {
    }

    public static synchronized BubbleAssetManager getInstance(Context context) {
        if (instance == null) {
            instance = new BubbleAssetManager();
        }
        return instance;
    }

    public BubbleIcon getIcon(IconParam param, boolean night) {
        return new BubbleIcon(param.width, param.height, param.bitmapOpt, night);
    }

    /** Rects at the point's corners: the left icon anchored at its right edge, the right icon at its left. */
    public List<Bubble.OverlayRect> createOverlayRects(long bubbleId, BubbleIcon leftIcon, BubbleIcon rightIcon) {
        List<Bubble.OverlayRect> rects = new ArrayList<>();
        rects.add(rect(bubbleId, leftIcon, 1f));
        rects.add(rect(bubbleId, rightIcon, 0f));
        return rects;
    }

    public List<Bubble.OverlayRect> createEnlargedOverlayRects(long bubbleId, float angle, BubbleIcon leftIcon,
                                                               BubbleIcon rightIcon, Object leftExtra, Object rightExtra) {
        return createOverlayRects(bubbleId, leftIcon, rightIcon);
    }

    private static Bubble.OverlayRect rect(long bubbleId, BubbleIcon icon, float anchorX) {
        Bubble.OverlayRect rect = new Bubble.OverlayRect(bubbleId);
        rect.anchorX = anchorX;
        rect.anchorY = 1f;
        rect.width = icon.width;
        rect.height = icon.height;
        rect.resourcePaths = icon.bitmapOpt;
        rect.isV2 = true;
        return rect;
    }
}
