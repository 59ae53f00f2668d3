/*
 * Gathers what is needed to place one bubble marker: a position, pixel offsets, a direction,
 * visibility, the loader for its bitmaps and one bitmap option per direction. Most setters return
 * this so calls can be chained. putOption fills the direction map, and getBitmapOptions returns
 * that same live map.
 */
package com.didi.hawiinav.outer.navigation.bubble;

import android.util.Pair;

import com.didi.map.base.bubble.BaseBubbleBitmapLoader;
import com.didi.map.base.bubble.BaseBubbleBitmapOpt;
import com.didi.map.outer.model.LatLng;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

public class BubbleMarkerOptions {
    /**
     * Direction codes 0 to 4. putOption accepts any int as a key, so nothing limits the keys of
     * bitmapOptions to these codes.
     */
    public static final int MARKER_DIRECTION_ORIGINAL = 0;
    public static final int MARKER_DIRECTION_LEFT = 1;
    public static final int MARKER_DIRECTION_RIGHT = 2;
    public static final int MARKER_DIRECTION_LEFT_BOTTOM = 3;
    public static final int MARKER_DIRECTION_RIGHT_BOTTOM = 4;

    public LatLng position;
    /**
     * A marker that is never configured uses offsets of 13 and 16, starts hidden and keeps the
     * original direction.
     */
    public int offsetY = 16;
    public int offsetX = 13;
    public int direction = MARKER_DIRECTION_ORIGINAL;
    public boolean visible = false;
    public final BaseBubbleBitmapLoader loader;
    public HashMap<Integer, Pair<BaseBubbleBitmapOpt, int[]>> bitmapOptions
            = new HashMap<>(4);

    public BubbleMarkerOptions(BaseBubbleBitmapLoader loader) {
        this.loader = loader;
    }

    public BubbleMarkerOptions setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    /**
     * A null opt leaves the map untouched. Otherwise the new pair replaces any earlier entry for
     * the same direction, and vehicleImageInfo is stored as given, even when it is null. The map
     * is recreated when it is null because the public field can be cleared from outside.
     */
    public BubbleMarkerOptions putOption(
            int direction, BaseBubbleBitmapOpt opt, int[] vehicleImageInfo) {
        if (opt != null) {
            if (bitmapOptions == null) {
                bitmapOptions = new HashMap<>(4);
            }
            Pair<BaseBubbleBitmapOpt, int[]> pair = new Pair<>(opt, vehicleImageInfo);
            bitmapOptions.put(direction, pair);
        }
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getDirection() {
        return direction;
    }

    public boolean isVisible() {
        return visible;
    }

    public HashMap<Integer, Pair<BaseBubbleBitmapOpt, int[]>> getBitmapOptions() {
        return bitmapOptions;
    }

    public BubbleMarkerOptions setDirection(int direction) {
        this.direction = direction;
        return this;
    }

    public BubbleMarkerOptions setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public BubbleMarkerOptions setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public BaseBubbleBitmapLoader getLoader() {
        return loader;
    }

    public BubbleMarkerOptions setPosition(LatLng position) {
        this.position = position;
        return this;
    }

    public int getOffsetY() {
        return offsetY;
    }

    /**
     * Retained only in source, so the annotation is gone at run time and checks nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MarkerDirection {
    }
}
