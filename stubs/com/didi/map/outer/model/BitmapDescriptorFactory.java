/*
 * Stands in for the map SDK's icon factory (com.didi.map.outer.model.BitmapDescriptorFactory): makes
 * a {@link BitmapDescriptor2} from a drawable resource id, a bitmap or an asset.
 */
package com.didi.map.outer.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    /** Icon from a drawable resource. */
    public static BitmapDescriptor2 fromResource(int resourceId) {
        return new BitmapDescriptor2(resourceId, null, null, false);
    }

    /** Icon from a bitmap. */
    public static BitmapDescriptor2 fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor2(0, bitmap, null, false);
    }

    /** An icon from a file of the app's assets. */
    public static BitmapDescriptor2 fromAsset(String assetName) {
        return new BitmapDescriptor2(0, null, assetName, false);
    }
}
