package com.didi.hawiinav.outer.navigation.bubble;

import android.util.Pair;

import com.didi.map.base.bubble.BaseBubbleBitmapLoader;
import com.didi.map.base.bubble.BaseBubbleBitmapOpt;
import com.didi.map.outer.model.LatLng;

import java.util.HashMap;
import java.util.Map;

/**
 * What a bubble is built from (BubbleBuilder.buildBubble): its position, z-index, priority (taken
 * as the bubble's type), day or night, collision padding, the loader that draws its pictures and
 * its pictures by place (0 centre, 1 left, 2 right, 3 left bottom, 4 right bottom), each with the
 * picture's size.
 */
public class BubbleModel {
    public final BaseBubbleBitmapLoader bitmapLoader;
    public final Map<Integer, Pair<BaseBubbleBitmapOpt, int[]>> bitmaps = new HashMap<>();
    public LatLng position;
    public int zIndex;
    public int priority;
    public boolean night;
    public boolean visible = true;
    public int collisionPadding;

    public BubbleModel(BaseBubbleBitmapLoader bitmapLoader) {
        this.bitmapLoader = bitmapLoader;
    }

    public BubbleModel setNight(boolean night) {
        this.night = night;
        return this;
    }

    public BubbleModel setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public BubbleModel setPosition(LatLng position) {
        this.position = position;
        return this;
    }

    public BubbleModel setZIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public BubbleModel addOverlayRect(int place, BaseBubbleBitmapOpt bitmapOpt, int[] size) {
        bitmaps.put(place, new Pair<>(bitmapOpt, size));
        return this;
    }

    public BubbleModel setCollisionPadding(int collisionPadding) {
        this.collisionPadding = collisionPadding;
        return this;
    }

    public BaseBubbleBitmapLoader getBitmapLoader() {
        return bitmapLoader;
    }

    public LatLng getPosition() {
        return position;
    }

    public Map<Integer, Pair<BaseBubbleBitmapOpt, int[]>> getBitmaps() {
        return bitmaps;
    }

    public int getZIndex() {
        return zIndex;
    }

    /** The bubble's type: its priority class. */
    public int getOffsetY() {
        return priority;
    }

    public int getPadding() {
        return collisionPadding;
    }

    public boolean isVisible() {
        return visible;
    }
}
