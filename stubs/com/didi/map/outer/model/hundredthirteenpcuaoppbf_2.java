package com.didi.map.outer.model;

import android.graphics.Bitmap;

/**
 * Stand-in for the map SDK's icon factory under the name its callers import
 * (com.didi.map.outer.model.hundredthirteenpcuaoppbf_2): makes a {@link BitmapDescriptor2} from a
 * drawable resource id or a bitmap.
 */
public final class hundredthirteenpcuaoppbf_2 {
    private hundredthirteenpcuaoppbf_2() {
    }

    /** Icon from a drawable resource. */
    public static BitmapDescriptor2 hundredthirteenydyux(int resourceId) {
        return new BitmapDescriptor2(resourceId, null, null, false);
    }

    /** Icon from a bitmap (the SDK's short name). */
    public static BitmapDescriptor2 hundredthirteenzmkrpemfe(Bitmap bitmap) {
        return fromBitmap(bitmap);
    }

    /** Icon from a bitmap. */
    public static BitmapDescriptor2 fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor2(0, bitmap, null, false);
    }
}
