package com.didi.map.outer.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Stand-in for the map SDK's icon (com.didi.map.outer.model.BitmapDescriptor): the drawable
 * resource id or bitmap a marker shows.
 */
public class BitmapDescriptor {
    public final int resourceId;
    public final Bitmap bitmap;

    public BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** The icon's picture: the bitmap, or the drawable resource decoded (a 1x1 picture if it has none). */
    public Bitmap getBitmap(Context context) {
        if (bitmap != null) {
            return bitmap;
        }
        Bitmap decoded = resourceId == 0 ? null : BitmapFactory.decodeResource(context.getResources(), resourceId);
        return decoded != null ? decoded : Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }
}
