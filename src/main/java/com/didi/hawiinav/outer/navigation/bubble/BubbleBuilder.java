/*
 * Turns a BubbleModel into a bubble's position, z-order, type, collision type, priority and list
 * of bitmap-bearing overlay rectangles. When no bubble is passed it creates one; otherwise it
 * updates the given one in place. buildBubble picks one of two paths by a global flag. The icon
 * path resolves one shared layer through BubbleBitmapManager, while the overlay path lays out up
 * to five anchored rectangles itself. Both end by storing a visibility-plus-hash string as the
 * bubble's show info.
 */
package com.didi.hawiinav.outer.navigation.bubble;

import android.graphics.Rect;
import android.util.Pair;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawaii.utils.CollectionsUtils;
import com.didi.map.base.bubble.BaseBubbleBitmapOpt;
import com.didi.map.base.bubble.Bubble;
import com.didi.map.base.bubble.BubbleBitmapManager;
import com.didi.map.base.bubble.BubbleConfig;
import com.didi.map.base.bubble.BubbleLayer;
import com.didi.map.base.bubble.BubbleManager;
import com.didi.map.outer.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Builds or refreshes a map Bubble from a BubbleModel; every builder returns null without touching
 * the passed bubble when info, its position or its bitmap map is null.
 */
public class BubbleBuilder {
    /**
     * Icon path: only the bitmap entry under key 1 is read. Its size and bitmap option form the
     * cache key for the layer, and that layer is given to buildOverlayRects as both of its layer
     * arguments.
     */
    public static Bubble buildIconBubble(Bubble bubble, BubbleModel info) {
        if (info == null || info.getPosition() == null || info.getBitmaps() == null) {
            return null;
        }
        // The options are only used when a new bubble must be created; an existing bubble is moved
        // by the position call below.
        MarkerOptions markerOptions = new MarkerOptions(info.getPosition());

        if (bubble == null) {
            bubble = new Bubble(markerOptions);
        }
        bubble.position(info.getPosition());
        bubble.setNeedSelectBottomRect(true);
        bubble.setzIndex(info.getZIndex());
        bubble.setType(info.getOffsetY());
        bubble.setCollisionType(BubbleManager.getCollisionType(16));
        // Priority is read back from the type set on the previous line, so these two calls must
        // keep this order.
        bubble.setPriority(BubbleManager.getPriority(bubble.getType()));

        // getBitmaps must return a HashMap or this cast throws ClassCastException. Each int[]
        // holds width at index 0 and height at index 1.
        HashMap<Integer, Pair<BaseBubbleBitmapOpt, int[]>> bitmaps = (HashMap<Integer, Pair<BaseBubbleBitmapOpt, int[]>>) info.getBitmaps();
        int preHascOde = 0;
        if (!CollectionsUtils.isEmpty(bitmaps)) {
            // If the map has entries but none under key 1, the layer is looked up with an unfilled
            // key and preHascOde stays 0.
            BubbleBitmapManager.BitmapKey key = new BubbleBitmapManager.BitmapKey();
            Pair<BaseBubbleBitmapOpt, int[]> pair = bitmaps.get(1);
            if (pair != null) {
                pair.first.attachBubble(bubble.getId());
                key.width = pair.second[0];
                key.height = pair.second[1];
                key.bitmapOpt = pair.first;
                preHascOde = key.hashCode();
            }
            BubbleBitmapManager bubbleBitmapManager = BubbleBitmapManager.getInstance(HWContextProvider.getContext());
            BubbleLayer selfLayer = bubbleBitmapManager.getLayer(key, info.isVisible());
            List<Bubble.OverlayRect> layers = bubbleBitmapManager.buildOverlayRects(bubble.getId(), selfLayer, selfLayer);
            bubble.updateOverlayRectList(layers);
        }
        // Show info is the visibility text followed by the key hash, so a change in either part
        // gives a different string.
        bubble.setShowInfo(info.isVisible() + String.valueOf(preHascOde));
        return bubble;
    }

    /**
     * Overlay path: keys 0 to 4 each add one rectangle in that order, and absent keys are skipped.
     * Each rectangle gets the bubble id and is sized from its int[].
     */
    public static Bubble buildOverlayBubble(Bubble bubble, BubbleModel info) {
        if (info == null || info.getPosition() == null || info.getBitmaps() == null) {
            return null;
        }
        MarkerOptions markerOptions = new MarkerOptions(info.getPosition());

        if (bubble == null) {
            bubble = new Bubble(markerOptions);
        }
        bubble.position(info.getPosition());
        bubble.setNeedSelectBottomRect(true);
        bubble.setzIndex(info.getZIndex());
        bubble.setType(info.getOffsetY());
        bubble.setCollisionType(BubbleManager.getCollisionType(16));
        bubble.setPriority(BubbleManager.getPriority(bubble.getType()));

        HashMap<Integer, Pair<BaseBubbleBitmapOpt, int[]>> bitmaps = (HashMap<Integer, Pair<BaseBubbleBitmapOpt, int[]>>) info.getBitmaps();
        List<Bubble.OverlayRect> overlayRects = new ArrayList<Bubble.OverlayRect>();
        int preHascOde = 0;
        if (bitmaps != null) {
            Pair<BaseBubbleBitmapOpt, int[]> centerPair = bitmaps.get(0);
            if (centerPair != null) {
                centerPair.first.attachBubble(bubble.getId());
                Bubble.OverlayRect rect = new Bubble.OverlayRect(bubble.getId());
                // Anchoring at the bottom middle places the center rectangle above the marker
                // point.
                rect.anchorX = 0.5f;
                rect.anchorY = 1f;
                rect.width = centerPair.second[0];
                rect.height = centerPair.second[1];
                rect.resourcePaths = centerPair.first;
                overlayRects.add(rect);
            }
            Pair<BaseBubbleBitmapOpt, int[]> leftPair = bitmaps.get(1);
            if (leftPair != null) {
                leftPair.first.attachBubble(bubble.getId());
                Bubble.OverlayRect rect = new Bubble.OverlayRect(bubble.getId());
                rect.width = leftPair.second[0];
                rect.height = leftPair.second[1];
                // The marker point sits 16 units inside the lower-left corner; for example, an 80
                // by 40 bitmap gives anchorX 0.2 and anchorY 0.6. The other corners use 1f minus
                // the fraction on their right or bottom side.
                rect.anchorX = 16f / rect.width;
                rect.anchorY = 1f - 16f / rect.height;
                rect.resourcePaths = leftPair.first;
                // Rect arguments are left, top, right, bottom, so padding goes on the left and
                // bottom here; each corner rectangle pads the two sides of its own anchor corner.
                rect.paddingCollision = new Rect(info.getPadding(), 0, 0, info.getPadding());
                overlayRects.add(rect);
                // Only this rectangle's hash feeds the saved show info; without a key-1 entry it
                // stays 0.
                preHascOde = rect.hashCode();
            }
            Pair<BaseBubbleBitmapOpt, int[]> rightPair = bitmaps.get(2);
            if (rightPair != null) {
                rightPair.first.attachBubble(bubble.getId());
                Bubble.OverlayRect rect = new Bubble.OverlayRect(bubble.getId());
                rect.width = rightPair.second[0];
                rect.height = rightPair.second[1];
                rect.anchorX = 1f - 16f / rect.width;
                rect.anchorY = 1f - 16f / rect.height;
                rect.resourcePaths = rightPair.first;
                rect.paddingCollision = new Rect(0, 0, info.getPadding(), info.getPadding());
                overlayRects.add(rect);
            }
            Pair<BaseBubbleBitmapOpt, int[]> topLeftPair = bitmaps.get(3);
            if (topLeftPair != null) {
                topLeftPair.first.attachBubble(bubble.getId());
                Bubble.OverlayRect rect = new Bubble.OverlayRect(bubble.getId());
                rect.width = topLeftPair.second[0];
                rect.height = topLeftPair.second[1];
                rect.anchorX = 16f / rect.width;
                rect.anchorY = 16f / rect.height;
                rect.resourcePaths = topLeftPair.first;
                rect.paddingCollision = new Rect(info.getPadding(), info.getPadding(), 0, 0);
                overlayRects.add(rect);
            }
            Pair<BaseBubbleBitmapOpt, int[]> topRightPair = bitmaps.get(4);
            if (topRightPair != null) {
                topRightPair.first.attachBubble(bubble.getId());
                Bubble.OverlayRect rect = new Bubble.OverlayRect(bubble.getId());
                rect.width = topRightPair.second[0];
                rect.height = topRightPair.second[1];
                rect.anchorX = 1f - 16f / rect.width;
                rect.anchorY = 16f / rect.height;
                rect.resourcePaths = topRightPair.first;
                rect.paddingCollision = new Rect(0, info.getPadding(), info.getPadding(), 0);
                overlayRects.add(rect);
            }
        }
        bubble.updateOverlayRectList(overlayRects);
        //save状态
        bubble.setShowInfo(info.isVisible() + String.valueOf(preHascOde));
        return bubble;
    }

    public static Bubble buildBubble(Bubble bubble, BubbleModel info) {
        // A true useNoting selects the single-layer icon path; false selects the five-slot overlay
        // layout.
        return BubbleConfig.useNoting ? buildIconBubble(bubble, info) : buildOverlayBubble(bubble, info);
    }
}
