package com.didi.hawiinav.outer.navigation.bubble;

import com.didi.map.base.bubble.BaseBubbleBitmapOpt;

/**
 * Bitmap option tagged with a camera type.
 */
public class CameraBitmapOpt extends BaseBubbleBitmapOpt {
    public final int type;

    public CameraBitmapOpt(long id, String key, int type) {
        super(key, id);
        this.type = type;
    }

    @Override
    public String getResourcePaths() {
        // The base class string plus a camera marker.
        return super.toString() + "camera|";
    }

    public int getType() {
        return type;
    }
}
