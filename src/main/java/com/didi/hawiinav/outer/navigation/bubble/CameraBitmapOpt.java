package com.didi.hawiinav.outer.navigation.bubble;

import com.didi.map.base.bubble.BaseBubbleBitmapOpt;
import com.didi.map.base.bubble.BubbleConfig;

/**
 * Bitmap option tagged with a camera type.
 */
public class CameraBitmapOpt extends BaseBubbleBitmapOpt {
    /**
     * Width and height in that order; both stay 0 until setSize is called.
     */
    public int[] size = new int[2];
    public int padding;
    public final int type;

    public CameraBitmapOpt(long id, String key, int type) {
        super(key, id);
        this.type = type;
    }

    @Override
    public String getResourcePaths() {
        // The base class string plus a camera marker.
        // The path string ends with "|" and adds the night state only when BubbleConfig.useNoting
        // is set, so the same data gives a different path per day/night in that mode.
        return super.toString() + "camera" + (BubbleConfig.useNoting ? isNight() : "") + "|";
    }

    public int[] getSize() {
        return size;
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public int getType() {
        return type;
    }

    public void setSize(int w, int h) {
        size[0] = w;
        size[1] = h;
    }
}
