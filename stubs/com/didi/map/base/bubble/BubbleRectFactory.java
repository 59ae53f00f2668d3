/*
 * Stands in for the map SDK's bubble rect factory (com.didi.map.base.bubble.BubbleRectFactory), the
 * camera bubbles' name for the SDK's bubble asset pack (BubbleAssetManager): items of a picture and
 * the overlay rects of a bubble made of a left and a right item (angled rects are laid out the
 * same way; the angle is not drawn).
 */
package com.didi.map.base.bubble;

import android.content.Context;

import java.util.List;

public final class BubbleRectFactory {
    public static final float STANDARD_ANGLE_LEFT = 135f;
    public static final float ENLARGE_STANDARD_ANGLE = BubbleAssetManager.ENLARGE_STANDARD_ANGLE;
    public static final float ENLARGE_STANDARD_ANGLE_LEFT = 180f - BubbleAssetManager.ENLARGE_STANDARD_ANGLE;
    private static BubbleRectFactory instance;
    private final BubbleAssetManager assets;

    /** What an item is made from: the picture's options and size. */
    public static class RectInfo extends BubbleAssetManager.IconParam {
    }

    private BubbleRectFactory(Context context) {
        assets = BubbleAssetManager.getInstance(context);
    }

    public static synchronized BubbleRectFactory getInstance(Context context) {
        if (instance == null) {
            instance = new BubbleRectFactory(context);
        }
        return instance;
    }

    public BubbleItem createItem(RectInfo info, boolean night) {
        return new BubbleItem(info.width, info.height, info.bitmapOpt, night);
    }

    /** The item of a bubble that only snaps (photo camera); drawn like any item. */
    public BubbleItem createPhotoItem(RectInfo info, boolean night) {
        return createItem(info, night);
    }

    public List<Bubble.OverlayRect> buildRects(long bubbleId, BubbleItem left, BubbleItem right) {
        return assets.createOverlayRects(bubbleId, left, right);
    }

    public List<Bubble.OverlayRect> buildAngledRects(long bubbleId, float angle, BubbleItem left, BubbleItem right,
                                                     Object leftExtra, Object rightExtra) {
        return assets.createEnlargedOverlayRects(bubbleId, angle, left, right, leftExtra, rightExtra);
    }
}
