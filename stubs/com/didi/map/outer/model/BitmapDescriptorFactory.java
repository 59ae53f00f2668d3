/*
 * Stands in for the map SDK's icon factory (com.didi.map.outer.model.BitmapDescriptorFactory): an
 * icon from a drawable resource or a bitmap (see hundredthirteenpcuaoppbf_2, the same factory under
 * its short name).
 */
package com.didi.map.outer.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor2 fromResource(int resourceId) {
        return hundredthirteenpcuaoppbf_2.hundredthirteenydyux(resourceId);
    }

    public static BitmapDescriptor2 fromBitmap(Bitmap bitmap) {
        return hundredthirteenpcuaoppbf_2.fromBitmap(bitmap);
    }

    /** An icon from a file of the app's assets. */
    public static BitmapDescriptor2 fromAsset(String assetName) {
        return new BitmapDescriptor2(0, null, assetName, false);
    }
}
