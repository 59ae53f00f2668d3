package com.didi.map.outer.model;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the map SDK's icon descriptor (com.didi.map.outer.model.BitmapDescriptor2): a
 * bitmap, a drawable resource or an asset the map draws.
 */
public class BitmapDescriptor2 extends BitmapDescriptor {
    public final String assetName;
    public final boolean recycleWithMap;

    public BitmapDescriptor2(int resourceId, Bitmap bitmap, String assetName, boolean recycleWithMap) {
        super(resourceId, bitmap);
        this.assetName = assetName;
        this.recycleWithMap = recycleWithMap;
    }

    /** The drawable resource id (0 for a bitmap or an asset). */
    public int getResId(Context context) {
        return resourceId;
    }
}
