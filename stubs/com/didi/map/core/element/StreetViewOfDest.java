package com.didi.map.core.element;

/**
 * Stand-in for the navigation/map SDK's street view of dest (com.didi.map.core.element.StreetViewOfDest); the engine hands the
 * destination's street view picture and whether to show it.
 */
public class StreetViewOfDest {
    public final android.graphics.drawable.Drawable drawable;
    public final boolean isShow;

    public StreetViewOfDest(android.graphics.drawable.Drawable drawable, boolean isShow) {
        this.drawable = drawable;
        this.isShow = isShow;
    }
}
