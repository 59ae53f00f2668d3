package com.didi.sdk.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Bitmap scaling as the app's callers use it.
 */
public final class BitmapScaler {
    private BitmapScaler() {
    }

    /** The bitmap scaled to the size (at least 1x1); the scale type and filter flag pick nothing else here. */
    public static Bitmap scale(Bitmap bitmap, float width, float height, ImageView.ScaleType scaleType,
                               boolean filter) {
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width)), Math.max(1, Math.round(height)), filter);
    }
}
