/*
 * Stands in for the map SDK's street view of a boarding point (com.didi.map.core.element
 * .StreetViewOfBoardingPoint): the panorama id and the picture the engine found for it.
 */
package com.didi.map.core.element;

import android.graphics.drawable.Drawable;

public class StreetViewOfBoardingPoint {
    public final String panoId;
    public final Drawable drawable;

    public StreetViewOfBoardingPoint(String panoId, Drawable drawable) {
        this.panoId = panoId;
        this.drawable = drawable;
    }

    public String getPicUrl() {
        return panoId;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
