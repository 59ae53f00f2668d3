package com.didi.map.outer.model;

import android.graphics.Bitmap;

/**
 * Stand-in for the map SDK's icon factory (com.didi.map.outer.model.DescriptorFactory).
 */
public final class DescriptorFactory {
    private DescriptorFactory() {
    }

    public static BitmapDescriptor2 fromBitmap(Bitmap bitmap) {
        return fromBitmap(bitmap, true);
    }

    /** An icon of the bitmap; {@code recycle}: the map may recycle the bitmap with the icon. */
    public static BitmapDescriptor2 fromBitmap(Bitmap bitmap, boolean recycle) {
        return new BitmapDescriptor2(0, bitmap, null, recycle);
    }

    public static BitmapDescriptor2 fromResource(int resourceId) {
        return new BitmapDescriptor2(resourceId, null, null, false);
    }

    public static BitmapDescriptor2 fromAsset(String assetName) {
        return new BitmapDescriptor2(0, null, assetName, false);
    }
}
